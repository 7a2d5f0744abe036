package app.events;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialog.MessageListDialog;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.R;

/**
 * Mode 0 opens the message list, 1 reloads messages, and any other value asks before deleting the
 * current user.
 */
public final class LastMessagesClickListener implements View.OnClickListener {
    public final int mode;
    public final LastMessagesActivity activity;

    public LastMessagesClickListener(LastMessagesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                int i = LastMessagesActivity.DEFAULT_VALUE;
                activity.getClass();
                MessageListDialog dialog = new MessageListDialog();
                dialog.listener = new androidx.core.view.inputmethod.a_2(this.activity, 20);
                dialog.show(this.activity);
                break;

            }

            case 1:
                // בדיקה ותחזוקה לפני טעינה מחדש
                if (activity.auth != null && activity.currentUser != null) {
                    // This runs only when both auth and currentUser are set; otherwise the click
                    // does nothing.
                    activity.auth.g();
                    if (activity.auth.r != null) {
                        // עצירת כל פעולות Refresh Token
                        activity.auth.r.tokenRefreshTask.handler.removeCallbacks(
                                activity.auth.r.tokenRefreshTask.refreshRunnable
                        );
                    }
                    // Pending token-refresh callbacks are removed before the messages reload.
                    activity.loadMessages();
                }
                break;

            default:

                int i = LastMessagesActivity.DEFAULT_VALUE;
                activity.getClass();
                // The delete runs only from the positive button, and the negative button just
                // closes the dialog.
                new AlertDialog.Builder(this.activity).setTitle("אזהרה").setMessage("המשתמש הנוכחי ימחק עם כל המידע. האם ברצונך למחוק את המשתמש?").setPositiveButton(R.string.yes, new ActionDialogClickListener(this.activity, 1)).setNegativeButton(R.string.no, null).show();
        }

    }
}
