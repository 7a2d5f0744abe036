/*
 * Handles two buttons of a post screen by kind: 0 toggles the signed-in user's like, and 1 loads
 * the reply form into the community panel and opens it. A like lives at post/{postId}/likes under
 * the user's uid, so a user has at most one like document per post. The icon is made unclickable
 * while the read and the write run. The add path makes it clickable again when the write
 * completes, and the removal path hands completion to PostLikeCompleteListener.
 */
package events;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.Activity.PostMessagesActivity;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;

import java.util.Collections;

import app.account.NewMessageFragment;
import app.events.PostLikeCompleteListener;

/**
 * Kind 0 is the like button: a signed-in user's like of the post is added, or taken back when
 * there is one. Kind 1 opens the reply form in the panel.
 */
public final class PostMessageClickListener implements View.OnClickListener {
    public final PostMessagesActivity activity;
    public final int kind;

    public PostMessageClickListener(PostMessagesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // A signed-out user's tap does nothing.
            if (user == null) {
                return;
            }
            // Blocks repeat taps until this toggle is done, so two taps cannot both read the same
            // state and act twice.
            activity.likeIcon.setClickable(false);
            // Using the uid as the document id lets the like be found by a direct read, with no
            // query.
            DocumentReference like = activity.firestore.collection("post/" + activity.postId + "/likes").document(user.getUid());
            like.get().addOnSuccessListener(snapshot -> {
                if (snapshot.exists()) {
                    like.delete().addOnCompleteListener(new PostLikeCompleteListener(activity, 2));
                } else {
                    // The icon turns red and becomes clickable when the write completes, whatever
                    // the task's result.
                    like.set(Collections.singletonMap("userId", user.getUid())).addOnCompleteListener(task -> {
                        activity.likeIcon.setImageResource(R.drawable.like_icon_red);
                        activity.likeIcon.setClickable(true);
                    });
                }
            });
        } else {
            NewMessageFragment fragment = new NewMessageFragment();
            Bundle args = new Bundle();
            // The post id is the form's only argument, under the key post_message_id.
            args.putString("post_message_id", activity.postId);
            fragment.setArguments(args);
            fragment.listener = activity.dataListener;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.community_fragment, fragment);
            transaction.commit();
            // commit only queues the transaction, so the panel is opened while the form is still
            // being attached.
            activity.communityPanel.open();
        }
    }
}
