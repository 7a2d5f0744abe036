/*
 * Dialog button listener chosen by an action code. Codes 1 and 2 dismiss the dialog. Code 0 and
 * any other code only read a constant into a local and take no action on the dialog.
 */
package app.events;

import android.content.DialogInterface;

import com.Qualatix.MishneTora.Activity.ManagerActivity;

import net.robotmedia.billing.example.Dungeons;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                final int Default_Position = ManagerActivity.DEFAULT_POSITION;
                break;
            case 1:
                dialog.dismiss();
                break;
            case 2:
                dialog.dismiss();
                break;
            default:
                final int Default_Index = Dungeons.r;
                break;
        }
    }
}
