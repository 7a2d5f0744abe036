/* Stand-in for the executor under the made-up name that CreateAccountFragment hands to Remote Config's task (not
 * served by any registry): it runs each continuation at once, on the calling thread. */
package concurrency;

import java.util.concurrent.Executor;

public enum ConfigSuccessHandler implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
