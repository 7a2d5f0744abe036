/*
 * Shows the community's latest posts to a signed-in user with a verified email, and a sign-in
 * screen to anyone else. onCreate binds the views and listeners and then calls loadMessages. That
 * method either builds a Firestore query with a LatestPostsAdapter, or opens the community panel
 * with a SignInFragment. onStart and onStop start and stop the adapter's listening, and
 * onAccountDeleted reruns loadMessages. For verified users the back key closes an open panel, and
 * each visit stores a timestamp in the default shared preferences.
 */
package com.Qualatix.MishneTora.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.BaseFragment;
import app.account.SignInFragment;
import app.account.RoomFragment;
import app.firestore.PostLikeManager;
import app.events.LatestPostsAdapter;
import app.events.FragmentTitleUpdater;
import app.events.LastMessagesClickListener;
import app.metadata.CallbackDispatcher;
import app.tasks.TaskListener;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.Entity.PostMessage;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import events.DecorLayoutListener;

import org.ny.popuppanel.PopUpPanel;

import java.util.Date;

public class LastMessagesActivity extends FragmentActivity implements PostLikeManager {
    public static final int DEFAULT_VALUE = 0;
    public LatestPostsAdapter messagesAdapter;
    public RecyclerView messagesList;
    public PopUpPanel communityPanel;
    public ImageButton newPostButton;
    public RPButton signOutButton;
    public RPButton deleteAccountButton;
    public TextView userNameView;
    public FirebaseUser currentUser;
    public FirebaseAuth auth;
    /**
     * Checked by onPostClicked; while it is false, tapping a post opens nothing.
     */
    public boolean clickEnabled = true;
    public FirebaseFirestore firestore;
    public FirebaseRemoteConfig remoteConfig;
    public Query postsQuery;
    public FragmentTitleUpdater signInListener;
    public RoomFragment roomFragment;
    public boolean keyboardHidden;


    @Override
    public final void onPostClicked(DocumentSnapshot post) {
        if (clickEnabled) {
            Intent editPostIntent = new Intent(this, PostMessagesActivity.class);
            editPostIntent.putExtra("post_message_id", post.getId());
            editPostIntent.putExtra("post_message", (Parcelable) post.toObject(PostMessage.class));
            startActivity(editPostIntent);
        }

    }

    public final void loadMessages() {
        auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
        // Requires both a signed-in user and a verified email; an unverified account takes the
        // sign-in path below.
        if (currentUser != null && currentUser.isEmailVerified()) {
            userNameView.setText("שלום " + currentUser.getDisplayName());
            messagesList.setVisibility(View.VISIBLE);
            newPostButton.setVisibility(View.VISIBLE);
            // fetch runs asynchronously, so getString on the next line reads the value that is
            // currently active, not the one being fetched.
            remoteConfig.fetch().addOnCompleteListener(this, new TaskListener(21));
            String value = remoteConfig.getString("new_posts_list_limit");
            // 25 is kept whenever the config value is not an integer. For example, an empty string
            // makes parseInt throw, and the limit stays 25.
            int limit = 25;
            try {
                limit = Integer.parseInt(value);
            } catch (Exception e) {
            }

            // Sticky posts sort first, then posts by most recent message date, capped at limit
            // documents.
            postsQuery = firestore.collection("post").orderBy("sticky", Query.Direction.DESCENDING)
                    .orderBy("lastMessageDate", Query.Direction.DESCENDING).limit(limit);
            // Each call creates a new adapter for the freshly built query.
            this.messagesAdapter = new LatestPostsAdapter(postsQuery, this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            messagesList.setLayoutManager(linearLayoutManager);

            messagesList.setAdapter(messagesAdapter);
            messagesAdapter.notifyDataSetChanged();
        } else {//user is not auth.
            messagesList.setVisibility(View.INVISIBLE);
            newPostButton.setVisibility(View.INVISIBLE);
            // An unsigned user gets the panel opened with its close button set not clickable.
            if (communityPanel.isClosed()) {
                communityPanel.setCloseButtonClicable(false);
                communityPanel.open();
            }
            // The SIGN_IN tag stops repeated calls from adding a second sign-in fragment. The
            // greeting is reset only when a fragment is actually added.
            if (getSupportFragmentManager().findFragmentByTag("SIGN_IN") == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                BaseFragment signInFragment = new SignInFragment();
                signInFragment.listener = signInListener;
                ft.replace(R.id.community_fragment, signInFragment, "SIGN_IN");
                ft.commit();
                userNameView.setText("שלום ");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_messages);
        firestore = FirebaseFirestore.getInstance();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        messagesList = (RecyclerView) findViewById(R.id.last_messages_list);
        communityPanel = (PopUpPanel) findViewById(R.id.community_layout);
        newPostButton = (ImageButton) findViewById(R.id.new_post_message);
        userNameView = (TextView) findViewById(R.id.user_name);
        signOutButton = (RPButton) findViewById(R.id.sign_out_button);
        deleteAccountButton = (RPButton) findViewById(R.id.delete_account_button);

        signInListener = new FragmentTitleUpdater(this, 0);

        newPostButton.setOnClickListener(new LastMessagesClickListener(this, DEFAULT_VALUE));
        communityPanel.setPopUpPanelListener(new CallbackDispatcher(this, 7));
        signOutButton.setOnClickListener(new LastMessagesClickListener(this, 1));

        deleteAccountButton.setOnClickListener(new LastMessagesClickListener(this, 2));

        // Runs only after every view and signInListener has been assigned above, because
        // loadMessages uses them all.
        loadMessages();
        Date date = new Date();
        DateFormat dateFormat = new DateFormat();
        // The visit time is stored as text in a day-month-year hour:minute:second pattern and
        // overwrites the previous visit.
        String lastTimeWatch = dateFormat.format("dd-MM-yyyy HH:mm:ss", date).toString();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("LAST_TIME_IN_NEW_POST_MESSAGES_ACTIVITY", lastTimeWatch).apply();

        // Attaching the decor layout listener is best effort, and any failure is ignored.
        try {
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this, decorView));
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the user is signed in with a verified email, the key is a
        // first, non-repeated press of back, and the community panel is open; in that case the
        // panel is closed. Every other case falls through to the default handling.
        if (((currentUser == null || !currentUser.isEmailVerified()) || keyCode != KeyEvent.KEYCODE_BACK || event.getRepeatCount() != 0) || communityPanel.isClosed()) {
            return super.onKeyDown(keyCode, event);
        }
        communityPanel.close();
        return true;
    }


    /**
     * After the account is deleted the screen shows the signed-out state.
     */
    public final void onAccountDeleted() {
        loadMessages();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The adapter exists only after loadMessages has taken the signed-in path, hence the null
        // check.
        if (messagesAdapter != null) {
            messagesAdapter.startListening();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the updates started in onStart, and is skipped when no adapter was ever built.
        if (messagesAdapter != null) {
            messagesAdapter.stopListening();
        }
    }

}
