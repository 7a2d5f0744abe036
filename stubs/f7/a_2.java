/* Stand-in for the AppRate library's rater under the made-up name that ManagerActivity's inlined prompt names (not
 * served by any registry): a is the host, b the "apprate_prefs" file, c the custom dialog, d the launches until the
 * prompt. It answers the dialog's buttons; ManagerActivity counts the launches and shows the dialog itself. */
package f7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class a_2 implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public Activity a;
    public SharedPreferences b;
    public AlertDialog.Builder c;
    public long d;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // Remind me later: the count starts again.
            b.edit().putLong("launch_count", 0L).commit();
            return;
        }
        b.edit().putBoolean("dont_show_again", true).commit();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No store on this device.
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        b.edit().putLong("launch_count", 0L).commit();
    }
}
