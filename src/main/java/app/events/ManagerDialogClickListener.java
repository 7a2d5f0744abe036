/*
 * Maps a request code to a manager update: 20 calls updateSunsetYomi(true), 21 calls
 * updateSunsetYomiFine(true), and other codes do nothing. Which button was pressed is ignored.
 */
package app.events;

import android.content.DialogInterface;

import com.Qualatix.MishneTora.Activity.ManagerActivity;

public final class ManagerDialogClickListener implements DialogInterface.OnClickListener {
    public final ManagerActivity activity;

    public final int requestCode;

    public ManagerDialogClickListener(final ManagerActivity activity,final int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int Default_Position = ManagerActivity.DEFAULT_POSITION;
        if (requestCode == 20) {
        	activity.updateSunsetYomi(true);
        } else if (requestCode == 21) {
        	activity.updateSunsetYomiFine(true);
        }
    }
}
