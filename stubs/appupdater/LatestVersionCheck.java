/* Stand-in for the app-update checker's background check that AppUpdaterService starts (an app store, not
 * rebuilt): no store is reachable here, so the latest version known is the installed one. */
package appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class LatestVersionCheck extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final VersionResultListener listener;

    public LatestVersionCheck(Context context, Boolean fromUtils, String updateFrom, Object gitHubRepo, VersionResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... nothing) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        listener.onResult(latestVersion);
    }
}
