/*
 * Click handler for LastMessagesActivity with three behaviors, chosen by mode. Mode 0 opens a
 * message-type picker. A community choice puts a new-post fragment into the community panel and
 * opens the panel; any other choice starts a feedback intent. Mode 1 signs the user out and
 * reloads messages. Other modes show a warning dialog whose yes button is handled by
 * ActionDialogClickListener in its mode 1.
 */
package app.events;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.account.NewRoomPostFragment;
import app.dialog.MessageListDialog;
import app.reader.FeedbackIntents;
import com.Qualatix.MishneTora.Entity.CategoryMessage;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.R;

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
                // A new post goes to the general room; support and purchase matters go by mail.
                dialog.listener = message -> {
                    if (message.getCategoryType() == CategoryMessage.CategoryType.COMMUNITY) {
                        NewRoomPostFragment fragment = new NewRoomPostFragment();
                        // The new fragment reports through the activity's signInListener.
                        fragment.listener = activity.signInListener;
                        // replace() swaps out whatever fragment currently fills
                        // community_fragment.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.community_fragment, fragment).commit();
                        activity.communityPanel.open();
                    } else {
                        // The feedback intent is built from the chosen category type and the
                        // activity, with a fixed Hebrew title as its first argument.
                        activity.startActivity(FeedbackIntents.createFeedbackIntent("קהילת משנה תורה", activity, message.getCategoryType()));
                    }
                };
                dialog.show(this.activity);
                break;

            }

            case 1:
                // בדיקה ותחזוקה לפני טעינה מחדש
                if (activity.auth != null && activity.currentUser != null) {
                    activity.auth.signOut();
                    // Signed out, the screen reloads in its signed-out state.
                    activity.loadMessages();
                }
                break;

            default:

                int i = LastMessagesActivity.DEFAULT_VALUE;
                activity.getClass();
                // A null listener on the no button means it only closes the dialog.
                new AlertDialog.Builder(this.activity).setTitle("אזהרה").setMessage("המשתמש הנוכחי ימחק עם כל המידע. האם ברצונך למחוק את המשתמש?").setPositiveButton(R.string.yes, new ActionDialogClickListener(this.activity, 1)).setNegativeButton(R.string.no, null).show();
        }

    }
}
