/* Stand-in for the Remote Config object under the made-up name that CreateAccountFragment names (not served by any
 * registry): it hands on to the one FirebaseRemoteConfig stand-in, so that the defaults set here are the values that
 * every screen reads. configClient stores the defaults container that the fragment builds. */
package remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import configstore.ConfigContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ProfileRepository {
    public final Context context = FirebaseApp.getInstance(FirebaseApp.DEFAULT_APP_NAME).getApplicationContext();
    public final DefaultsClient configClient = new DefaultsClient();

    public Task<Void> fetch() {
        return FirebaseRemoteConfig.getInstance().fetch();
    }

    public Task<Boolean> activate() {
        return FirebaseRemoteConfig.getInstance().activate();
    }

    public String getString(String key) {
        return FirebaseRemoteConfig.getInstance().getString(key);
    }

    public static class DefaultsClient {
        /** The container's defaults become Remote Config's defaults; the task gives the container back. */
        public Task<ConfigContainer> put(ConfigContainer container) {
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = container.defaults.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, container.defaults.opt(key));
            }
            return FirebaseRemoteConfig.getInstance().setDefaultsAsync(values).continueWith(task -> container);
        }
    }
}
