/* Stand-in for the AppRate library (not served by any registry): counts launches in the "apprate_prefs" file and,
 * from the given launch on, shows the rate dialog until the user rates or declines, and answers the dialog's buttons.
 * ManagerActivity counts the launches and shows the dialog itself, with this rater answering it. */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public Activity hostActivity;
    public SharedPreferences preferences;
    public AlertDialog.Builder customDialog;
    public long minLaunchesUntilPrompt;

    public AppRate(Activity host) {
        this.hostActivity = host;
        this.preferences = host.getSharedPreferences("apprate_prefs", 0);
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    public AppRate setCustomDialog(AlertDialog.Builder customDialog) {
        this.customDialog = customDialog;
        return this;
    }

    public void init() {
        if (preferences.getBoolean("dont_show_again", false)) {
            return;
        }
        long launchCount = preferences.getLong("launch_count", 0L) + 1L;
        preferences.edit().putLong("launch_count", launchCount).commit();
        if (launchCount < minLaunchesUntilPrompt) {
            return;
        }
        AlertDialog.Builder builder = customDialog != null ? customDialog : new AlertDialog.Builder(hostActivity)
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

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // Remind me later: the count starts again.
            preferences.edit().putLong("launch_count", 0L).commit();
            return;
        }
        preferences.edit().putBoolean("dont_show_again", true).commit();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            try {
                hostActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + hostActivity.getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No store on this device.
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        preferences.edit().putLong("launch_count", 0L).commit();
    }
}
