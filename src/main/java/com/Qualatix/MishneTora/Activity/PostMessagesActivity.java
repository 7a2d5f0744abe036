/*
 * Shows a single community post and its replies. The post's fields come from a Parcelable Intent
 * extra, and its document id comes from a string extra. When a user is signed in, the user's like
 * document under the post is fetched. A Remote Config value sets how many replies the Firestore
 * query returns. The reply adapter listens only between onStart and onStop, and Back first closes
 * the new-reply panel if it is open.
 */
package com.Qualatix.MishneTora.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.CustomComponents.RPTextView;
import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;

import app.events.FragmentTitleUpdater;
import app.events.PostLikeCompleteListener;
import events.PostMessageClickListener;
import events.DecorLayoutListener;
import events.PostMessagesAdapter;

import app.reader.BookUtils;
import app.reader.Base64ImageGetter;

import org.ny.popuppanel.PopUpPanel;

import java.text.SimpleDateFormat;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.util.MultiTaskHandler;

public class PostMessagesActivity extends FragmentActivity {
    public static final int ZERO = 0;

    public RecyclerView messagesList;
    public PopUpPanel communityPanel;
    public RPButton addMessageButton;
    public PostMessagesAdapter messagesAdapter;
    public FirebaseFirestore firestore;
    public FragmentTitleUpdater dataListener;
    public RPTextView usernameView;
    public RPTextView dateView;
    public RPTextView messageView;
    public RPTextView locationView;
    public RPTextView replyCountView;
    public RPTextView likeCountView;
    public ImageView stickyIcon;
    public ImageView likeIcon;
    public SimpleDateFormat dateFormat;
    public PostMessage postMessage;
    public String postId;
    public FirebaseRemoteConfig remoteConfig;

    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_post_messages);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Required: onCreate dereferences postMessage without a check when filling the header.
        postMessage = intent.getParcelableExtra("post_message");
        if (extras != null) {
            // Falls back to an empty string when the extras exist but the id key is absent; the id
            // builds both the likes path and the messages path.
            postId = extras.getString("post_message_id", "");
        }

        firestore = FirebaseFirestore.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        messagesList = findViewById(R.id.post_messages_list);
        communityPanel = (PopUpPanel) findViewById(R.id.community_layout);
        communityPanel.setTitle("תגובה חדשה");
        addMessageButton = findViewById(R.id.add_message_button);

        dataListener = new FragmentTitleUpdater(this, 1);
        usernameView = findViewById(R.id.post_username);
        dateView = findViewById(R.id.post_date);
        messageView = findViewById(R.id.post_data);
        locationView = findViewById(R.id.post_location);
        replyCountView = findViewById(R.id.post_replay_number);
        likeCountView = findViewById(R.id.post_like_number);
        stickyIcon = findViewById(R.id.post_sticky);
        likeIcon = findViewById(R.id.post_like_icon);
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The like lookup runs only for a signed-in user; its document id is the user's uid, so
        // each user has at most one like document per post.
        if (currentUser != null) {
            String uid = currentUser.getUid();
            DocumentReference docRef = firestore.collection("post/" + postId + "/likes").document(uid);
            Task task = docRef.get();
            // The integer picks the mode of the shared listener; the Remote Config fetch below
            // uses the same class with 1.
            task.addOnCompleteListener(new PostLikeCompleteListener(this, 0));
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.usernameView.setText(postMessage.getUserName());
        this.dateView.setText(dateFormat.format(postMessage.getMessageDate()));
        // Messages with image tags go through Html.fromHtml with a Base64ImageGetter, which gets
        // the application context assigned directly before use; others are set as plain text.
        if (BookUtils.containsImageTag(postMessage.getMessage())) {
            Base64ImageGetter imageGetter = new Base64ImageGetter();
            imageGetter.context = getApplicationContext();
            this.messageView.setText(Html.fromHtml(postMessage.getMessage(), imageGetter, null));
        } else {
            this.messageView.setText(postMessage.getMessage());
        }
        // Caps the message at a quarter of the screen height; on a 2000 px tall display that is
        // 500 px, and the text scrolls beyond it.
        this.messageView.setMaxHeight(dm.heightPixels / 4);
        messageView.setMovementMethod(new ScrollingMovementMethod());
        // Replaces the scrolling method set just above; LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and links also become clickable.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        this.locationView.setText(BookUtils.formatBookReference(postMessage.getLocation()));
        this.replyCountView.setText(String.valueOf(postMessage.getNumberOfReplays()));
        this.likeCountView.setText(String.valueOf(postMessage.getNumberOfLikes()));
        this.stickyIcon.setVisibility((postMessage.isSticky() ? View.VISIBLE : View.GONE));

        // The same listener class serves the like icon (0) and the add-reply button (1).
        this.likeIcon.setOnClickListener(new PostMessageClickListener(this, 0));
        this.addMessageButton.setOnClickListener(new PostMessageClickListener(this, 1));
        this.communityPanel.setPopUpPanelListener(new MultiTaskHandler(this, 15));

        // Uses a cache expiration of 86400 seconds, one day; the completion listener is tied to
        // this activity's lifecycle.
        remoteConfig.fetch(86400L)
                .addOnCompleteListener(this, new PostLikeCompleteListener(this, 1));

        // fetch is asynchronous and does not activate values, so this reads whatever values were
        // active before the fetch above completes.
        String limitStr = remoteConfig.getString("new_posts_list_limit");
        int limit = 25;
        try {
            // An empty or non-numeric value throws here and the limit stays 25; "40" gives 40.
            limit = Integer.parseInt(limitStr);
        } catch (Exception e) {
            // ignored error and kept the default
        }

        // Ascending by messageDate, so the limit keeps the oldest replies.
        Query query = firestore.collection("post/" + postId + "/messages").orderBy("messageDate", Query.Direction.ASCENDING).limit(limit);
        messagesAdapter = new PostMessagesAdapter(query);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(messagesAdapter);
        try {
            View decorView = getWindow().getDecorView();
            // The layout listener gets both the activity and the decor view; a failure to register
            // it is ignored and the screen still works.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this, decorView));
        } catch (Exception e) {
            // ignore the exception
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press event is considered, so auto-repeat events from a held key
        // pass to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == ZERO) {
            if (!communityPanel.isClosed()) {
                // Consuming the event keeps the activity open while the panel closes.
                communityPanel.close();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Guarded because the adapter is created in onCreate; starting here and stopping in onStop
        // limits Firestore listening to the visible period.
        if (messagesAdapter != null) {
            messagesAdapter.startListening();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (messagesAdapter != null) {
            messagesAdapter.stopListening();
        }
    }
}
