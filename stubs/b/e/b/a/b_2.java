/* Stand-in for the app-update checker library under the made-up names that AppUpdaterService uses (an app store,
 * not rebuilt): a is the context, d the store to ask, e the running check, b_4 the display callback. */
package b.e.b.a;

import android.content.Context;

public class b_2 {
    public static abstract class b_3 {
        /** Called when the store offers a newer version than the installed one. */
        public void onUpdateAvailable(String latestVersion) {
        }
    }

    public final Context a;
    public final String d = "GOOGLE_PLAY";
    public g_2 e;
    public b_3 b_4;

    public b_2(Context context) {
        this.a = context;
    }
}
