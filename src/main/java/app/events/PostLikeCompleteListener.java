/*
 * Completion callback for tasks started in PostMessagesActivity, with behavior chosen by mode.
 * Mode 0 reads the result as a DocumentSnapshot and shows the red icon when the document exists,
 * or the gray one when it does not or the task failed. Mode 1 activates the fetched remote config
 * values on success. Other modes set the icon to gray on success and make it clickable again after
 * any outcome.
 */
package app.events;

import com.Qualatix.MishneTora.Activity.PostMessagesActivity;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PostLikeCompleteListener implements OnCompleteListener {
    public final PostMessagesActivity activity;
    public final int mode;

    public PostLikeCompleteListener(PostMessagesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.mode) {
            case 0: {
                int i = PostMessagesActivity.ZERO;
                activity.getClass();
                if (task.isSuccessful()) {
                    com.google.firebase.firestore.DocumentSnapshot snapshot = (com.google.firebase.firestore.DocumentSnapshot) task.getResult();
                    // A successful task with a null snapshot leaves the icon unchanged.
                    if (snapshot != null) {
                        if (snapshot.exists()) {
                            this.activity.likeIcon.setImageResource(R.drawable.like_icon_red);
                        } else {
                            this.activity.likeIcon.setImageResource(R.drawable.like_icon_gray);
                        }
                    }
                } else {
                    this.activity.likeIcon.setImageResource(R.drawable.like_icon_gray);
                }
                break;


            }
            case 1: {
                int zero = PostMessagesActivity.ZERO;
                activity.getClass();
                if (task.isSuccessful()) {

                    // activate() applies the values the finished fetch brought in, so it runs only
                    // when the task succeeded.
                    activity.remoteConfig.activate();
                }
                break;

            }

            default: {
                int i = PostMessagesActivity.ZERO;
                this.activity.getClass();
                if (task.isSuccessful()) {
                    this.activity.likeIcon.setImageResource(R.drawable.like_icon_gray);
                }
                // The icon accepts taps again even when the task failed.
                this.activity.likeIcon.setClickable(true);
            }
        }

    }
}
