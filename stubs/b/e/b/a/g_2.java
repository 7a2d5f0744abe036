/* Stand-in for the app-update checker's background check under the made-up name that AppUpdaterService starts (an
 * app store, not rebuilt): no store is reachable here, so the latest version known is the installed one. */
package b.e.b.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class g_2 extends AsyncTask<Void, Void, String> {
    private final Context context;
    private final a_2 listener;

    public g_2(Context context, Boolean fromUtils, String updateFrom, Object gitHubRepo, a_2 listener) {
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
