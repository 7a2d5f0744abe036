/*
 * Tests the community screens under Robolectric against the Firebase auth and Firestore backends
 * that the test classpath provides. Posts are seeded into the "post" collection and a user is
 * signed in. The list, post, like, reply and new-post flows are then driven by clicking their
 * views. Each test calls FirebaseApp.initializeApp and testdata.Posts.clear() first, so it starts
 * from an empty "post" collection. After clicks that write to Firestore, the main looper is idled
 * so that queued snapshot callbacks reach the adapters before the assertions read them.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Activity.LastMessagesActivity;
import com.Qualatix.MishneTora.Activity.PostMessagesActivity;
import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** The community: the latest posts, sticky ones first, a post opened from the list, and a like given and taken back, a reply. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Runs after each test so the next test begins signed out, whatever user the finished test
     * signed in.
     */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theLatestPostsAreListedWithTheStickyOneFirstAndOpen() {
        // Firebase has to be initialised against the Robolectric application before
        // FirebaseFirestore.getInstance or the activity's own Firebase calls can be used.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // Empties the shared post store, so the item counts below count only the three posts added
        // here.
        testdata.Posts.clear();
        FirebaseFirestore posts = FirebaseFirestore.getInstance();
        // The sticky post has the oldest dates (1000 ms), yet it must be listed first. The order
        // therefore puts the last boolean ahead of the date.
        posts.collection("post").add(new PostMessage("u1", "ראובן", new Date(1000), new Date(1000), "הודעה קבועה", "", 0, 0, true));
        // Newest non-sticky post (3000 ms); the list is expected to show it second.
        posts.collection("post").add(new PostMessage("u2", "שמעון", new Date(3000), new Date(3000), "שאלה חדשה", "", 0, 0, false));
        // Older non-sticky post (2000 ms); it comes after the 3000 ms post, giving the order
        // sticky, 3000, 2000.
        posts.collection("post").add(new PostMessage("u3", "לוי", new Date(2000), new Date(2000), "שאלה ישנה", "", 0, 0, false));
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google:member@mail.example", null));

        LastMessagesActivity community = Robolectric.buildActivity(LastMessagesActivity.class).setup().get();
        // Idling delivers the Firestore query result that the activity started listening for in
        // its setup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = community.messagesList;
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt
        // would return null. A tall 480 by 1600 pass makes room for all three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        // All three seeded posts are listed, sticky one included.
        assertEquals(3, list.getAdapter().getItemCount());
        String[] shown = new String[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = ((TextView) list.getChildAt(i).findViewById(R.id.post_data)).getText().toString();
        }
        // Worked order: sticky (1000 ms) first, then 3000 ms, then 2000 ms, so the newer question
        // sits at index 1.
        assertEquals("הודעה קבועה", shown[0]);
        assertEquals("שאלה חדשה", shown[1]);
        assertEquals("שאלה ישנה", shown[2]);

        // Row 1 is the 3000 ms post. Its click must start PostMessagesActivity with an intent that
        // carries that post.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(community).getNextStartedActivity();
        assertEquals(PostMessagesActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is replayed into a new activity, because Robolectric records started
        // activities but does not launch them.
        PostMessagesActivity post = Robolectric.buildActivity(PostMessagesActivity.class, opened).setup().get();
        assertEquals("שאלה חדשה", ((TextView) post.findViewById(R.id.post_data)).getText().toString());

        // A like is the reader's own document under the post; a second tap takes it back.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // First tap writes the like document keyed by the reader's uid under post/<postId>/likes.
        post.likeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, posts.collection("post/" + post.postId + "/likes").document(uid).get().getResult().exists());
        // Second tap on the same icon removes that document again, so a like toggles.
        post.likeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, posts.collection("post/" + post.postId + "/likes").document(uid).get().getResult().exists());

        // A reply: blank text is refused, a written one is stored under the post.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new com.google.firebase.auth.UserProfileChangeRequest.Builder().setDisplayName("חבר").build());
        // The reply button opens the writing fragment inside R.id.community_fragment of the post
        // screen.
        post.addMessageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View reply = post.getSupportFragmentManager().findFragmentById(R.id.community_fragment).getView();
        // Committing with no text entered must store nothing; the next line checks that the
        // messages subcollection is still empty.
        reply.findViewById(R.id.commit_new_post_button).performClick();
        assertEquals(0, posts.collection("post/" + post.postId + "/messages").get().getResult().size());
        ((android.widget.EditText) reply.findViewById(R.id.new_post_text)).setText("תודה על ההסבר");
        // With text entered, the commit adds one message document whose "message" field holds the
        // text.
        reply.findViewById(R.id.commit_new_post_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("תודה על ההסבר", posts.collection("post/" + post.postId + "/messages").get().getResult().getDocuments().get(0).getString("message"));
    }

    /**
     * Two seeded posts, a sign-in completed through the title update, a new post written through
     * the category dialog, and then a like and reply that reorder the list.
     */
    @Test
    public void aSignInAndANewPostLeaveTheLatestPostsListedAndAReplyMovesItsPostFirstWithItsCounts() {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        testdata.Posts.clear();
        FirebaseFirestore posts = FirebaseFirestore.getInstance();
        posts.collection("post").add(new PostMessage("u2", "שמעון", new Date(3000), new Date(3000), "שאלה חדשה", "", 0, 0, false));
        // getResult().getId() keeps the generated document id of the older post, which the like
        // and reply below target.
        String older = posts.collection("post").add(new PostMessage("u3", "לוי", new Date(2000), new Date(2000), "שאלה ישנה", "", 0, 0, false)).getResult().getId();
        LastMessagesActivity community = Robolectric.buildActivity(LastMessagesActivity.class).setup().get();
        // Signed in, the sign-in's completion hands the screen on to its room, as the sign-in fragments do.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google:joiner@mail.example", null));
        // A display name is set before the post is written, so the new post has an author name.
        FirebaseAuth.getInstance().getCurrentUser().updateProfile(new com.google.firebase.auth.UserProfileChangeRequest.Builder().setDisplayName("מצטרף").build());
        community.signInListener.updateTitle("RoomFragment");
        shadowOf(Looper.getMainLooper()).idle();
        // After the sign-in hand-off the listing still shows exactly the two seeded posts.
        assertEquals(2, community.messagesList.getAdapter().getItemCount());

        // The new-post button first shows the category dialog; the latest dialog is fetched from
        // ShadowDialog.
        community.newPostButton.performClick();
        android.app.Dialog categories = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView kinds = categories.findViewById(R.id.message_list);
        // Measuring the dialog's list creates its rows, so row 0 (the first category) can be
        // clicked.
        kinds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        kinds.layout(0, 0, 480, 800);
        kinds.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a category puts the writing fragment into R.id.community_fragment of the
        // listing screen.
        View write = community.getSupportFragmentManager().findFragmentById(R.id.community_fragment).getView();
        ((android.widget.EditText) write.findViewById(R.id.new_post_text)).setText("שאלה שלישית");
        write.findViewById(R.id.commit_new_post_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The written post joins the two seeded ones, giving three rows.
        assertEquals(3, community.messagesList.getAdapter().getItemCount());

        // The backend keeps a post's counts and last-message date: a like and a reply move the older post first.
        posts.collection("post/" + older + "/likes").document("u9").set(java.util.Collections.singletonMap("userId", "u9"));
        // One like document and one reply, both by "u9", are added to the older post only.
        posts.collection("post/" + older + "/messages").add(new com.Qualatix.MishneTora.Entity.Message("u9", "ראובן", new Date(), "תשובה"));
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter is read through FirestoreListenerBase.snapshots, so the check uses the
        // ordered snapshot data and not laid-out rows.
        PostMessage first = ((app.firestore.FirestoreListenerBase) community.messagesList.getAdapter()).snapshots.get(0).toObject(PostMessage.class);
        assertEquals("שאלה ישנה", first.getMessage());
        // One like and one reply yield counts of 1 and 1 on that post, and its newer last-message
        // date moves it to index 0.
        assertEquals(1, first.getNumberOfLikes());
        assertEquals(1, first.getNumberOfReplays());
    }
}
