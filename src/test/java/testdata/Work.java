package testdata;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;

/**
 * WorkManager for this test's application, as the manifest's start-up provider makes it at start-up. The provider
 * runs once per process, so each test makes its own instance instead of reusing one bound to an earlier application.
 */
public final class Work {
    private Work() {
    }

    public static void start() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
    }
}
