/* Stand-in for the app-update checker's result listener that AppUpdaterService hands in (an app store, not
 * rebuilt): a newer version than the installed one goes to the updater's display callback. */
package appupdater;

import android.content.pm.PackageManager;
import android.util.Log;

public class VersionResultListener {
    private final AppUpdater updater;

    public VersionResultListener(AppUpdater updater) {
        this.updater = updater;
    }

    public void onResult(String latestVersion) {
        String installed = null;
        try {
            installed = updater.context.getPackageManager().getPackageInfo(updater.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("AppUpdater", e);
        }
        if (latestVersion != null && !latestVersion.equals(installed) && updater.display != null) {
            updater.display.onUpdateAvailable(latestVersion);
        } else {
            Log.i("AppUpdater", "The installed version is the latest: " + installed);
        }
    }
}
