/* Stand-in for the app-update checker library as AppUpdaterService uses it (an app store, not rebuilt): the context,
 * the store to ask, the running check and the display callback. */
package appupdater;

import android.content.Context;

public class AppUpdater {
    public static abstract class UpdateDisplay {
        /** Called when the store offers a newer version than the installed one. */
        public void onUpdateAvailable(String latestVersion) {
        }
    }

    public final Context context;
    public final String updateFrom = "GOOGLE_PLAY";
    public LatestVersionCheck latestVersionCheck;
    public UpdateDisplay display;

    public AppUpdater(Context context) {
        this.context = context;
    }
}
