/*
 * Routes panel and task callbacks back into the screen or user object held in payload.
 * onPanelOpened hides the keyboard for a messages screen, then serves as a Continuation that
 * requests an email verification, and onComplete switches on kind to handle a post-count query,
 * registration, room post creation, or login. Registration and unverified login chain a new
 * kind-16 instance after getIdToken, so the verification request starts only after the token task,
 * and an AuthResultListener receives the outcome. The login and post branches always dismiss an
 * existing progress dialog, but registration dismisses it only on failure.
 */
package app.metadata;

import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import app.events.PaddingAnimationListener;

import app.account.CreateAccountFragment;
import app.account.LoginFragment;
import app.account.NewRoomPostFragment;
import app.account.RoomFragment;

import java.util.Iterator;

import app.reader.BookUtils;

import callbacks.AuthResultListener;
import app.popup.PanelListener;

/**
 * One class serves many callback interfaces. Each method casts payload to the type it needs, so an
 * instance must only be used through the interface that matches its payload; a mismatch throws
 * ClassCastException. kind selects the branch in onComplete.
 */
public final class CallbackDispatcher implements PanelListener, OnCompleteListener, Continuation {
    /**
     * Fixed at construction: 8, 13 and 14 pick their onComplete branches, 16 marks a Continuation,
     * and any other value falls through to the login branch.
     */
    public final int kind;
    /**
     * Not final, and its runtime type must match whichever interface method will be called on this
     * instance.
     */
    public Object payload;

    public CallbackDispatcher(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void onPanelOpened() {
        LastMessagesActivity lastMessagesActivity = (LastMessagesActivity) this.payload;
        BookUtils.hideSoftKeyboard(lastMessagesActivity, lastMessagesActivity.communityPanel);
        // Set after hiding so the activity's flag agrees with the keyboard's actual state.
        lastMessagesActivity.keyboardHidden = true;
    }

    /**
     * Height changes and panel closing need no action, so these stay empty.
     */
    @Override
    public void onHeightChanged() {
    }

    @Override
    public void onPanelClosed() {
    }

    @Override
    public Object then(Task task) {
        // Only kind 16 serves as a Continuation.
        return ((FirebaseUser) this.payload).sendEmailVerification();
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 8:
                // A failed task or a null result leaves the badge exactly as it was.
                if (task.isSuccessful() && task.getResult() != null) {
                    QuerySnapshot snapshot = (QuerySnapshot) task.getResult();
                    // Counting starts from the snapshot size. Each document whose userId equals the
                    // current user's uid is subtracted, so 5 documents with 2 such matches give 3.
                    int size = snapshot.size();
                    Iterator it = snapshot.getDocuments().iterator();
                    while (it.hasNext()) {
                        DocumentSnapshot document = (DocumentSnapshot) it.next();
                        // A document without a userId is still counted, since only a non-null
                        // match with the current uid is subtracted.
                        if (document.getString("userId") != null && document.getString("userId").equals(((ManagerActivity) this.payload).currentUser.getUid())) {
                            size--;
                        }
                    }
                    // A count of zero or less, meaning every post is the user's own, hides the
                    // badge; 21 or more shows "20+", and 7 shows "7".
                    if (size > 0) {
                        if (size > 20) {
                            ((ManagerActivity) this.payload).communityNewPostCount.setText("20+");
                        } else {
                            ((ManagerActivity) this.payload).communityNewPostCount.setText(String.valueOf(size));
                        }
                        ManagerActivity managerActivity = (ManagerActivity) this.payload;
                        // Fades the badge in over 300 ms, with a listener given this dispatcher
                        // and kind 2; the return skips the hide below.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(300);
                        alphaAnimation.setAnimationListener(new PaddingAnimationListener(this, 2));
                        managerActivity.communityNewPostCount.startAnimation(alphaAnimation);
                        return;
                    }
                    ((ManagerActivity) this.payload).communityNewPostCount.setVisibility(4);
                    return;
                }
                return;
            case 13:
                if (task.isSuccessful()) {
                    // The user is read from the fragment's auth instance rather than from the task
                    // result.
                    FirebaseUser authUser = ((CreateAccountFragment) this.payload).auth.getCurrentUser();
                    if (authUser != null) {
                        // continueWithTask runs the kind-16 instance only after the token task
                        // finishes, and the activity-scoped listener is dropped when that activity
                        // stops; if there is no current user, nothing runs and the dialog stays
                        // open.
                        authUser.getIdToken(false).continueWithTask(new CallbackDispatcher(authUser, 16)).addOnCompleteListener(((CreateAccountFragment) this.payload).getActivity(), new AuthResultListener((CreateAccountFragment) this.payload, 16, authUser, false));
                    }
                } else {
                    // Only this failure path closes the dialog; the success path leaves it open.
                    Toast.makeText(((CreateAccountFragment) this.payload).getContext(), "registration failed.", 0).show();
                    if (((CreateAccountFragment) this.payload).progressDialog != null) {
                        ((CreateAccountFragment) this.payload).progressDialog.dismiss();
                    }
                }
                return;
            case 14:
                if (task.isSuccessful()) {
                    androidx.fragment.app.FragmentManager fragmentManager = ((NewRoomPostFragment) this.payload).getFragmentManager();
                    // A null manager skips navigation, but the dialog below is still dismissed.
                    if (fragmentManager != null) {
                        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
                        beginTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                        RoomFragment roomFragment = new RoomFragment();
                        roomFragment.setArguments(((NewRoomPostFragment) this.payload).packArguments(roomFragment));
                        // The post fragment is hidden, not removed, so it remains under the new
                        // room fragment in the same container.
                        beginTransaction.hide((androidx.fragment.app.Fragment) this.payload);
                        beginTransaction.add(R.id.community_fragment, roomFragment);
                        beginTransaction.commit();
                        if (((NewRoomPostFragment) this.payload).listener != null) {
                            ((NewRoomPostFragment) this.payload).listener.updateTitle(RoomFragment.class.getSimpleName());
                        }
                    }
                }
                // Runs whether or not the post task succeeded.
                if (((NewRoomPostFragment) this.payload).progressDialog != null) {
                    ((NewRoomPostFragment) this.payload).progressDialog.dismiss();
                    return;
                }
                return;
            default:
                // Every kind not matched above lands here, so payload must then be a
                // LoginFragment.
                if (task.isSuccessful()) {
                    FirebaseUser authUser2 = ((LoginFragment) this.payload).auth.getCurrentUser();
                    if (authUser2 != null) {
                        if (!authUser2.isEmailVerified()) {
                            // Unverified users get a new verification email through the same chain
                            // as registration, with 17 passed to the listener instead of 16.
                            authUser2.getIdToken(false).continueWithTask(new CallbackDispatcher(authUser2, 16)).addOnCompleteListener(((LoginFragment) this.payload).getActivity(), new AuthResultListener((LoginFragment) this.payload, 17, authUser2, false));
                        } else {
                            androidx.fragment.app.FragmentManager fragmentManager2 = ((LoginFragment) this.payload).getFragmentManager();
                            if (fragmentManager2 != null) {
                                FragmentTransaction beginTransaction2 = fragmentManager2.beginTransaction();
                                beginTransaction2.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);
                                RoomFragment roomFragment2 = new RoomFragment();
                                roomFragment2.setArguments(((LoginFragment) this.payload).packArguments(roomFragment2));
                                // Replace removes whatever fragment is in the container, unlike
                                // the hide-and-add used for posts.
                                beginTransaction2.replace(R.id.community_fragment, roomFragment2);
                                beginTransaction2.commit();
                                if (((LoginFragment) this.payload).listener != null) {
                                    ((LoginFragment) this.payload).listener.updateTitle(RoomFragment.class.getSimpleName());
                                }
                            }
                        }
                    }
                } else {
                    Toast.makeText(((LoginFragment) this.payload).getContext(), "Authentication failed.", 0).show();
                }
                // Dismissed after success or failure alike.
                if (((LoginFragment) this.payload).progressDialog != null) {
                    ((LoginFragment) this.payload).progressDialog.dismiss();
                    return;
                }
                return;
        }
    }
}
