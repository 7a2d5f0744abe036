/* Stand-in for the app-update checker's result listener under the made-up name that AppUpdaterService hands in (an
 * app store, not rebuilt): a newer version than the installed one goes to the updater's display callback. */
package b.e.b.a;

import android.content.pm.PackageManager;
import android.util.Log;

public class a_2 {
    private final b_2 updater;

    public a_2(b_2 updater) {
        this.updater = updater;
    }

    public void onResult(String latestVersion) {
        String installed = null;
        try {
            installed = updater.a.getPackageManager().getPackageInfo(updater.a.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AppUpdater", e);
        }
        if (latestVersion != null && !latestVersion.equals(installed) && updater.b_4 != null) {
            updater.b_4.onUpdateAvailable(latestVersion);
        } else {
            Log.i("AppUpdater", "The installed version is the latest: " + installed);
        }
    }
}
