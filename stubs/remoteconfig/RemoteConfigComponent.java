/* Stand-in for Remote Config's component under the made-up name that CreateAccountFragment names (not served by any
 * registry): it hands out the repository of the default Remote Config. */
package remoteconfig;

public class RemoteConfigComponent {
    public ProfileRepository getRepository() {
        return new ProfileRepository();
    }
}
