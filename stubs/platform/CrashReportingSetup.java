/* Stand-in for Firebase's app object under the made-up name that CreateAccountFragment's inlined Remote Config
 * set-up names (not served by any registry): it hands out the app's components, of which the app asks for Remote
 * Config's alone. */
package platform;

import remoteconfig.RemoteConfigComponent;

public class CrashReportingSetup {
    private static final CrashReportingSetup instance = new CrashReportingSetup();
    private final RemoteConfigComponent remoteConfig = new RemoteConfigComponent();

    public static CrashReportingSetup getInstance() {
        return instance;
    }

    public Object get(Class<?> type) {
        if (type == RemoteConfigComponent.class) {
            return remoteConfig;
        }
        throw new IllegalArgumentException("No component of type " + type.getName());
    }
}
