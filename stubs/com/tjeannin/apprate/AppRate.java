/* Stand-in for the AppRate library (not served by any registry): counts launches in the "apprate_prefs" file and,
 * from the given launch on, shows the rate dialog until the user rates or declines. The rater that answers the
 * dialog's buttons is f7.a_2. */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import f7.a_2;

public class AppRate extends a_2 {
    public AppRate(Activity host) {
        this.a = host;
        this.b = host.getSharedPreferences("apprate_prefs", 0);
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.d = minLaunchesUntilPrompt;
        return this;
    }

    public AppRate setCustomDialog(AlertDialog.Builder customDialog) {
        this.c = customDialog;
        return this;
    }

    public void init() {
        if (b.getBoolean("dont_show_again", false)) {
            return;
        }
        long launchCount = b.getLong("launch_count", 0L) + 1L;
        b.edit().putLong("launch_count", launchCount).commit();
        if (launchCount < d) {
            return;
        }
        AlertDialog.Builder builder = c != null ? c : new AlertDialog.Builder(a)
                .setMessage("Rate it").setPositiveButton("Rate it !", null)
                .setNegativeButton("No thanks", null).setNeutralButton("Remind me later", null);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The builder's buttons are re-set so that their clicks reach this rater.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE}) {
            if (dialog.getButton(which) != null) {
                dialog.setButton(which, dialog.getButton(which).getText(), this);
            }
        }
        dialog.setOnCancelListener(this);
    }
}
