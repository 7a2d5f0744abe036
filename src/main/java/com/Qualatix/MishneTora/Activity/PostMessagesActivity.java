package com.Qualatix.MishneTora.Activity;

import platform.CrashReportingSetup;

import provider.MessageClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.arch.core.executor.a_2;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.datasource.c_2;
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
import com.google.firebase.firestore.Source;

import tasks.TaskContinuation;

import app.events.FragmentTitleUpdater;
import app.events.PostLikeCompleteListener;
import events.PostMessageClickListener;
import events.DecorLayoutListener;
import events.PostMessagesAdapter;

import auth.AuthUser;

import account.SignedInUser;

import core.AsyncEventListener;
import core.CoreQuery;
import core.FirestoreClient;
import core.ListenOptions;
import core.QueryListener;

import model.DocumentKey;

import app.reader.BookUtils;
import app.reader.Base64ImageGetter;
import reader.FetchContinuation;

import handlers.ConfigSuccessHandler;

import listeners.PostMessageListener;

import org.ny.popuppanel.PopUpPanel;

import concurrent.AsyncExecutors;

import config.ProfileRepository;
import config.RemoteConfigComponent;

import java.text.SimpleDateFormat;

/**
 * Shows one post with its replies and the current user's like state, plus a panel for writing a
 * new reply.
 */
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
    public ProfileRepository remoteConfig;

    @Override
    public final void onCreate(Bundle instanceState) {
        super.onCreate(instanceState);
        setContentView(R.layout.activity_post_messages);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // postMessage is read without a null check further down, so the intent must carry it.
        // postId stays null when there are no extras, and is "" when only the key is missing.
        postMessage = intent.getParcelableExtra("post_message");
        if (extras != null) {
            postId = extras.getString("post_message_id", "");
        }

        firestore = FirebaseFirestore.getInstance();
        remoteConfig = CrashReportingSetup.getInstance().get(RemoteConfigComponent.class).getDefault();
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

        // The like lookup runs only for a signed-in user. The like document's id is that user's
        // uid.
        AuthUser currentUser = FirebaseAuth.getInstance().f;
        if (currentUser != null) {
            String uid = ((SignedInUser) currentUser).userInfo.uid;
            DocumentReference docRef = firestore.collection("post/" + postId + "/likes").document(uid);
            Source source = Source.DEFAULT;
            Task task;
            // Reads the like document of the current user, from the cache or through a one-time listener
            if (source == Source.CACHE) {
                MessageClickHandler clientProvider = docRef.b.i;
                Task cachedTask;
                // The client is configured and used under one lock on clientProvider.
                synchronized (clientProvider) {
                    clientProvider.ensureConfigured();
                    FirestoreClient client = (FirestoreClient) clientProvider.client;
                    client.verifyNotTerminated();
                    DocumentKey key = docRef.a;
                    c_2 lookup = new c_2(client, key, 5);
                    cachedTask = client.asyncQueue.enqueue(lookup).continueWith(new TaskContinuation(29));
                }
                task = cachedTask.continueWith(AsyncExecutors.defaultExecutor, new com.google.firebase.firestore.b(docRef, 1));
            } else {
                TaskCompletionSource resultSource = new TaskCompletionSource<>();
                TaskCompletionSource registrationSource = new TaskCompletionSource<>();
                ListenOptions options = new ListenOptions();
                // These options make the one-time listener wait for a server-synced snapshot when
                // online, instead of completing with the first cached event.
                options.includeDocumentMetadataChanges = true;
                options.includeQueryMetadataChanges = true;
                options.waitForSyncWhenOnline = true;
                a_2 executor = AsyncExecutors.defaultExecutor;
                com.google.firebase.firestore.h_2 snapshotListener = new com.google.firebase.firestore.h_2(resultSource, registrationSource, source, 0);
                com.google.firebase.firestore.i_2 eventListener = new com.google.firebase.firestore.i_2(docRef, snapshotListener, 0);
                AsyncEventListener asyncListener = new AsyncEventListener(executor, eventListener);
                CoreQuery coreQuery = CoreQuery.atPath(docRef.a.path);
                MessageClickHandler clientProvider = docRef.b.i;
                com.google.firebase.firestore.j_2 registration;
                synchronized (clientProvider) {
                    clientProvider.ensureConfigured();
                    FirestoreClient client = (FirestoreClient) clientProvider.client;
                    QueryListener queryListener = client.listen(coreQuery, options, asyncListener);
                    registration = new com.google.firebase.firestore.j_2(asyncListener, client, queryListener, 0);
                }
                // registrationSource is completed only after client.listen has returned, so it
                // carries the registration that was just created.
                registrationSource.setResult(registration);
                task = resultSource.getTask();
            }
            task.addOnCompleteListener(new PostLikeCompleteListener(this, 0));
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.usernameView.setText(postMessage.getUserName());
        this.dateView.setText(dateFormat.format(postMessage.getMessageDate()));
        // Only messages with an image tag are parsed as HTML, with images decoded by
        // Base64ImageGetter. All other messages are set as raw text.
        if (BookUtils.containsImageTag(postMessage.getMessage())) {
            Base64ImageGetter imageGetter = new Base64ImageGetter();
            imageGetter.context = getApplicationContext();
            this.messageView.setText(Html.fromHtml(postMessage.getMessage(), imageGetter, null));
        } else {
            this.messageView.setText(postMessage.getMessage());
        }
        // The message is capped at a quarter of the screen height, for example 500 px on a 2000 px
        // display.
        this.messageView.setMaxHeight(dm.heightPixels / 4);
        messageView.setMovementMethod(new ScrollingMovementMethod());
        // This replaces the scrolling method set just above. LinkMovementMethod extends
        // ScrollingMovementMethod, so the text still scrolls and links become clickable.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        this.locationView.setText(BookUtils.formatBookReference(postMessage.getLocation()));
        this.replyCountView.setText(String.valueOf(postMessage.getNumberOfReplays()));
        this.likeCountView.setText(String.valueOf(postMessage.getNumberOfLikes()));
        this.stickyIcon.setVisibility((postMessage.isSticky() ? View.VISIBLE : View.GONE));

        this.likeIcon.setOnClickListener(new PostMessageClickListener(this, 0));
        this.addMessageButton.setOnClickListener(new PostMessageClickListener(this, 1));
        this.communityPanel.setPopUpPanelListener(new PostMessageListener((Object) this, 15));

        // The minimum fetch interval is 86400 seconds, 24 hours. A config fetched more recently
        // than that is reused.
        remoteConfig.fetchHandler.fetch(86400L)
                .onSuccessTask(ConfigSuccessHandler.INSTANCE, new FetchContinuation(12))
                .addOnCompleteListener(this, new PostLikeCompleteListener(this, 1));

        // This read does not wait for the fetch above, so it sees the values already active. A
        // missing or non-numeric value keeps the default of 25.
        String limitStr = remoteConfig.getString("new_posts_list_limit");
        int limit = 25;
        try {
            limit = Integer.parseInt(limitStr);
        } catch (Exception e) {
            // ignored error and kept the default
        }

        // Replies are shown oldest first and capped at limit. With 25, only the 25 oldest replies
        // appear.
        Query query = firestore.collection("post/" + postId + "/messages").orderBy("messageDate", com.google.firebase.firestore.e0_2.ASCENDING).c(limit);
        messagesAdapter = new PostMessagesAdapter(query);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messagesList.setLayoutManager(layoutManager);
        messagesList.setAdapter(messagesAdapter);
        try {
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this, decorView));
        } catch (Exception e) {
            // ignore the exception
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event closes an open panel, and that event is consumed. Repeats
        // and presses with the panel closed pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == ZERO) {
            if (!communityPanel.isClosed()) {
                communityPanel.close();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The adapter listens only between onStart and onStop.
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
