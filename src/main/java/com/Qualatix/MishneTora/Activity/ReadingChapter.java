/*
 * Shows one chapter of a book and the panels around it: chapter text passes through applyNikud and
 * buildHtml into nosahWebView, and the text from getPsukim or getMivne follows the same path into
 * beurWebView inside beurPanel. A BookDataHandler holds the current book, hativa and chapter.
 * nextChapter and previousChapter change those values, refresh the bookmark flag from SQLite and
 * call loadChapter again. Preference changes either adjust WebView settings directly or rebuild
 * the page. Audio and video links for the chapter ids come from an asset JSON file and play
 * through a media3 MediaController that connects asynchronously, so player stays null until that
 * connection completes.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.PlayerView;
import androidx.preference.PreferenceManager;

import app.events.ChapterLayoutListener;
import app.events.ChapterWebViewClient;
import app.events.AppBroadcastReceiver;
import events.DecorLayoutListener;
import app.events.FragmentTitleUpdater;
import app.events.PaddingAnimationListener;
import app.events.ReadingChapterClickListener;
import app.events.ReadingChapterScrollListener;
import app.reader.BookUtils;
import app.reader.ChapterFlingListener;
import app.reader.FeedbackIntents;
import app.reader.ScaleListener;
import app.remote.AppUtils;
import app.util.MultiTaskHandler;

import com.Qualatix.MishneTora.Entity.BookDataHandler;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.PlaybackService;
import com.Qualatix.MishneTora.Utils.CustomWebView;
import com.anshul.gooey.GooeyMenu;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;

import core.ReaderPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;

import org.json.JSONObject;
import org.ny.popuppanel.PopUpPanel;

/**
 * Registers itself both as the listener for its own default SharedPreferences (in onCreate,
 * removed in onDestroy) and as the GooeyMenu listener, so menu clicks and preference edits both
 * arrive as callbacks on this activity.
 */
public class ReadingChapter extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener, GooeyMenu.GooeyMenuInterface {

    public enum MediaType {VIDEO, AUDIO}

    /**
     * Zero used as a default for indices, the back-key repeat count and scroll resets; the default
     * font size is written as DEFAULT_INT + 15, which gives 15.
     */
    public static final int DEFAULT_INT = 0;
    /**
     * Three sliding panels; only one of beurPanel and bookmarkPanel is left open by the menu
     * actions, and onKeyDown closes them in a fixed order.
     */
    public PopUpPanel beurPanel, bookmarkPanel, communityPanel;
    public RelativeLayout nosahLayout;
    public GooeyMenu gooeyMenu;
    public ImageView leftArrow, rightArrow;
    public TextView title;
    public EditText bookmarkEditText;
    public Button bookmarkSaveButton;
    public CustomWebView nosahWebView;
    public CustomWebView beurWebView;
    public PlayerView playerView;
    public ImageView fullscreenIcon;
    public Button speedButton;
    public FloatingActionButton videoFab, audioFab;
    /**
     * Filled by updateMediaButtons with one entry per chapter id, taken from each JSON object's
     * "v" and "a" fields, so both lists have the same length.
     */
    public ArrayList videoUrls, audioUrls;
    public MediaType mediaType;
    /**
     * Pending connection to PlaybackService, built in onCreate and released in onDestroy.
     */
    public ListenableFuture<MediaController> mediaController;
    /**
     * Assigned only when the controller future completes, so every method that uses it
     * (changePlaybackSpeed, clearMediaItems, playMediaItems) needs that connection to exist first.
     */
    public Player player;
    public boolean loaded = false;
    public int currentIndex = DEFAULT_INT;

    public FragmentTitleUpdater dataListener;
    public ReaderPreferences prefs;
    /**
     * Index 0 is the title and index 1 the chapter body; after loadChapter, index 1 holds the full
     * built HTML, not the raw text.
     */
    public String[] titleAndContent;
    public BookDataHandler bookDataHandler;
    public MySQLiteHelper dbHelper;
    public SQLiteDatabase database;
    /**
     * Only the first three keys are used in the shown queries, as the columns that identify one
     * chapter's bookmark row.
     */
    public final String[] bookmarkKeys = new String[]{"book", "hativa", "chapter", "title", "scroll"};
    /**
     * Refreshed through hasBookmark after onCreate, after each chapter change and after a bookmark
     * is deleted, and read by menu item 3 to choose between adding and deleting.
     */
    public boolean isBookmarked = false;
    public boolean purchased;
    public String lastMessageTime;
    public FirebaseUser currentUser;
    /**
     * Shown as the badge on menu item 4 in menuOpen; a value of zero or below clears the badge.
     */
    public int newMessagesCount = 0;
    public FirebaseFirestore firestore;
    /**
     * Starts from the "mediaSpeed" preference in onCreate and changes in steps of 0.1 through
     * changePlaybackSpeed.
     */
    public float playbackSpeed = 1;

    /**
     * Registered for three actions in onResume and unregistered in onPause, so chapter and scale
     * broadcasts are handled only while the activity is in the foreground.
     */
    public final AppBroadcastReceiver broadcastReceiver = new AppBroadcastReceiver(this, 1);

    /**
     * Returns the raw vertical scroll offset in pixels; the top offset and content height are read
     * only to log a ratio and do not affect the result, which onPause stores as "readingScroll".
     */
    public static float calculateProgression(WebView content) {
        final float positionTopView = content.getTop();
        final float contentHeight = content.getContentHeight();
        final float currentScrollPosition = content.getScrollY();
        Log.d("calculateProgression", "================================================");
        Log.d("calculateProgression", "positionTopView: " + positionTopView);
        Log.d("calculateProgression", "contentHeight: " + contentHeight);
        Log.d("calculateProgression", "currentScrollPosition: " + currentScrollPosition);
        Log.d("calculateProgression", "percentWebview: " + ((currentScrollPosition - positionTopView) / contentHeight));
        Log.d("calculateProgression", "================================================");
        return currentScrollPosition;
    }
    /**
     * Shows text from getPsukim or getMivne in the beur panel. It closes the other two panels
     * first so that only this panel is open, and scrolls to the top so a new text does not keep
     * the previous offset.
     */
    public final void loadHtml(String text) {
        String textWithNikkud = applyNikud(text);
        textWithNikkud = buildHtml(textWithNikkud);
        // Using the asset folder as base URL lets the relative stylesheet links and the font URL
        // in buildHtml resolve to files inside the app's assets.
        beurWebView.loadDataWithBaseURL("file:///android_asset/", textWithNikkud, "text/html", null, null);
        bookmarkPanel.close();
        communityPanel.close();
        beurPanel.open();
        beurWebView.scrollTo(0, 0);
    }
    /**
     * Wraps a body fragment in a full XHTML page. The stylesheet is chosen by "nikudPref" (the
     * nikkud sheet only when the value is "1"), a night stylesheet is added when "nightMode" is
     * on, and a font-face rule is built from "fontPref". The default "Assistant" becomes
     * "Assistant.ttf" loaded from the asset root.
     */
    public final String buildHtml(String text) {
        String ft = ((SharedPreferences) prefs.preferences).getString("fontPref", "Assistant") + ".ttf";
        int screenWidth = 0;
        int screenHeight = 0;
        // If the display metrics cannot be read, the width stays 0 and the side margins below
        // become 0 px rather than failing the page build.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception ignored) {
        }
        // Side margins are 2% of the screen width, truncated. Example: a width of 1080 px gives
        // 21.6, stored as 21 px.
        int padding = (screenWidth != 0) ? (int) (screenWidth * 0.02) : 0;
        String headerHtml = ("1".equals(((SharedPreferences) prefs.preferences).getString("nikudPref", "1")))
                ? "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"he-IL\">\n" +
                "        <head>\n" +
                "                <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                "        <meta name=\"viewport\" content=\"user-scalable=yes,width=device-width,target-densitydpi=device-dpi\"/>\n" +
                "                <link rel=\"stylesheet\" type=\"text/css\" href=\"all2_nikkud.css\"/>"
                : "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"he-IL\">\n" +
                "        <head>\n" +
                "                <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                "        <meta name=\"viewport\" content=\"user-scalable=yes,width=device-width,target-densitydpi=device-dpi\"/>\n" +
                "                <link rel=\"stylesheet\" type=\"text/css\" href=\"all2.css\"/>";
        StringBuilder htmlData = new StringBuilder(headerHtml);
        if (((SharedPreferences) prefs.preferences).getBoolean("nightMode", false)) {
            htmlData.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"night_view.css\"/>");
        }
        htmlData.append("</head>");

        // The fixed 54 px bottom margin keeps the end of the text clear of controls overlapping
        // the bottom of the WebView; the same font is also forced on tables, which do not always
        // inherit the body font.
        htmlData.append("<style>@font-face { font-family: \"").append(ft).append("\"; src: url(\"file:///android_asset/").append(ft).append("\"); } body { font-family: '").append(ft).append("'; margin-left: ").append(padding).append("px; margin-right: ").append(padding).append("px; margin-bottom: ").append(54).append("px; } table { font-family: '").append(ft).append("'; } </style>");

        htmlData.append("<body class=\"t\" >").append(text).append("</body>\n</html>");
        return htmlData.toString();
    }
    /**
     * Each call moves the speed by 0.1. Raising stops once the speed is above 2.9, so the top is
     * about 3.0, and lowering stops once it is at or below 0.2. The new value goes straight to
     * player, which must already be connected. The value is not written back to "mediaSpeed" here.
     */
    public final void changePlaybackSpeed(boolean faster) {
        if (faster) {
            if (playbackSpeed <= 2.9f) {
                playbackSpeed = playbackSpeed + 0.1f;
            }
        } else {
            if (playbackSpeed > 0.2f) {
                playbackSpeed = playbackSpeed - 0.1f;
            }
        }
        player.setPlaybackSpeed(playbackSpeed);
    }
    /**
     * Runs a query only when a stored last-visit time exists and the signed-in user has a verified
     * email. It asks Firestore for "post" documents whose "location" is one of this chapter's ids
     * and whose "messageDate" is later than that time, and hands the result to
     * ReadingChapterScrollListener.
     */
    public final void loadNewMessages() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        if (sharedPref != null) {
            lastMessageTime = sharedPref.getString("LAST_TIME_IN_NEW_POST_MESSAGES_ACTIVITY", null);
        }
        if (!TextUtils.isEmpty(lastMessageTime)) {
            currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser != null && currentUser.isEmailVerified()) {
                // The stored time must match this day-month-year pattern; if parsing fails, the
                // ParseException is swallowed and no query is sent.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                try {
                    firestore.collection("post")
                            .whereIn("location", getChapterIds()).whereGreaterThan("messageDate", sdf.parse(lastMessageTime))
                            .get().addOnCompleteListener(new ReadingChapterScrollListener(this));
                } catch (ParseException e) {
                }
            }
        }
    }
    //region Methods from GooeyMenu.GooeyMenuInterface

    @Override
    public final void menuItemClicked(int menuNumber) {
        // Item numbers match GooeyMenu positions: 1 returns to the book screen, 2 opens
        // preferences, 3 adds or removes a bookmark, 4 opens the community panel, and 5 and 6 load
        // verses or mivne text into the beur panel.
        switch (menuNumber) {
            case 1:
                // The keep-screen-on flag is cleared before leaving only if this screen set it,
                // which it does when "powerScreenPref" is true.
                if (((SharedPreferences) prefs.preferences).getBoolean("powerScreenPref", true))
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                Intent returnIntent = BookUtils.createActivityIntent(ReadingChapter.this, null);
                // CLEAR_TOP together with finish() returns to an existing book screen instance
                // instead of stacking a new one above this reader.
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(returnIntent);
                this.finish();
                break;
            case 2:
                Intent intentPref = new Intent(ReadingChapter.this, Preferences.class);
                startActivity(intentPref);
                break;
            case 3:
                String[] bm = bookmarkKeys;
                // With no bookmark yet, the bookmark panel opens with the chapter title as the
                // hint; saving is done by the listener on bookmarkSaveButton.
                if (!isBookmarked) {
                    communityPanel.getLayoutParams();
                    beurPanel.close();
                    bookmarkPanel.open();
                    bookmarkEditText.setHint(title.getText().toString());
                } else {
                    try {
                        dbHelper = new MySQLiteHelper(this);
                        database = dbHelper.getWritableDatabase();
                        // Deletes every row matching the current book, hativa and chapter, so
                        // duplicates are removed together. The flag is then recomputed from the
                        // table instead of being set to false. Any database exception leaves
                        // isBookmarked unchanged.
                        int delete = database.delete("bookmarks", (bm[0] + " = ? AND " +
                                bm[1] + " = ? AND " +
                                bm[2] + " = ?"), new String[]{String.valueOf(bookDataHandler.getBookName()),
                                String.valueOf(bookDataHandler.getHativatHalacha()),
                                String.valueOf(bookDataHandler.getChapter())});
                        System.out.println("delete row: " + delete);
                        database.close();
                        dbHelper.close();
                        isBookmarked = hasBookmark();
                    } catch (Exception ignored) {
                    }
                }
                gooeyMenu.close();
                break;
            case 4:
                communityPanel.open();
                gooeyMenu.close();
                break;
            case 5:
                String pesukim = bookDataHandler.getPsukim();
                // An empty verse text shows an alert instead of opening an empty panel; the same
                // rule applies to mivne in case 6 and in onOptionsItemSelected.
                if (pesukim.isEmpty()) {
                    new AlertDialog.Builder(ReadingChapter.this)
                            .setMessage(getString(R.string.nao_tem_psukim))
                            .setPositiveButton(getString(R.string.Ok), null)
                            .show();
                } else {
                    loadHtml(pesukim);
                }
                gooeyMenu.close();
                break;
            case 6:
                String mivne = bookDataHandler.getMivne();
                if (mivne.isEmpty()) {
                    new AlertDialog.Builder(ReadingChapter.this)
                            .setMessage(getString(R.string.nao_tem_mivne))
                            .setPositiveButton(getString(R.string.Ok), null)
                            .show();
                } else {
                    loadHtml(mivne);
                }
                gooeyMenu.close();
                break;
        }
    }

    @Override
    public final void menuClose() {
    }

    @Override
    public final void menuOpen() {
        // Badges: "!" on item 3 when this chapter is bookmarked, the new-message count on item 4
        // when above zero; an empty string clears a badge.
        if (hasBookmark()) {
            gooeyMenu.setSubMenuText(3, "!");
        } else {
            gooeyMenu.setSubMenuText(3, "");
        }
        if (newMessagesCount > 0) {
            gooeyMenu.setSubMenuText(4, String.valueOf(newMessagesCount));
        } else {
            gooeyMenu.setSubMenuText(4, "");
        }
    }

    //endregion

    //region Overridden Activity Methods

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_chapter);
        // Loads the native sqlcipher library before hasBookmark, later in this method, opens the
        // bookmark database.
        System.loadLibrary("sqlcipher");

        beurPanel = findViewById(R.id.beur_layout);
        bookmarkPanel = findViewById(R.id.bookmark_layout);
        communityPanel = findViewById(R.id.community_layout);
        nosahLayout = findViewById(R.id.nosah_webview_layout);
        gooeyMenu = findViewById(R.id.gooey_menu);

        leftArrow = findViewById(R.id.left_arrow);
        rightArrow = findViewById(R.id.right_arrow);

        title = findViewById(R.id.title);
        bookmarkEditText = findViewById(R.id.bookmark_edit_text);
        bookmarkSaveButton = findViewById(R.id.bookmark_save_button);


        nosahWebView = findViewById(R.id.nosah_webview);
        beurWebView = findViewById(R.id.beur_webview);
        //region media player
        videoFab = findViewById(R.id.video_fab);
        audioFab = findViewById(R.id.audio_fab);
        playerView = findViewById(R.id.player_view);
        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        speedButton = playerView.findViewById(R.id.speed_btn);
        //endregion
        prefs = new ReaderPreferences(2, false);
        // ReaderPreferences keeps preferences and editor as untyped fields, so every use casts
        // them.
        prefs.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.editor = ((SharedPreferences) prefs.preferences).edit();
        ((SharedPreferences) prefs.preferences).registerOnSharedPreferenceChangeListener(this);

        // Swipe gestures on the chapter text go to ChapterFlingListener, which is given this
        // activity so it can act on it. Only nosahWebView gets a fling detector; both WebViews get
        // a scale detector, each labelled with its own name.
        ChapterFlingListener flingListener = new ChapterFlingListener();
        flingListener.activity = this;
        nosahWebView.setGestureDetector(new GestureDetector(this, flingListener));
        
        nosahWebView.setScaleGestureDetector(new ScaleGestureDetector(this, new ScaleListener(this, "nosahWebView")));
        beurWebView.setScaleGestureDetector(new ScaleGestureDetector(this, new ScaleListener(this, "beurWebView")));
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/Assistant.ttf");
        title.setTypeface(tf);
        beurPanel.setTitleTypeface(tf);
        communityPanel.setTitleTypeface(tf);

        firestore = FirebaseFirestore.getInstance();
        //---------Menu--------------
        gooeyMenu.setOnMenuListener(this);
        // Listener objects are shared classes told apart by their integer argument; each view gets
        // its own instance built with this activity.
        beurPanel.setPopUpPanelListener(new ChapterLayoutListener(this, 0));
        beurPanel.setSlideUpAnimationListener(new PaddingAnimationListener(this, 0));
        beurPanel.setSlideDownAnimationListener(new PaddingAnimationListener(this, 1));
        bookmarkPanel.setPopUpPanelListener(new MultiTaskHandler(this, 16));
        communityPanel.setPopUpPanelListener(new ChapterLayoutListener(this, 1));

        leftArrow.setOnClickListener(new ReadingChapterClickListener(this, 2));
        rightArrow.setOnClickListener(new ReadingChapterClickListener(this, 3));
        bookmarkSaveButton.setOnClickListener(new ReadingChapterClickListener(this, 4));
        this.dataListener = new FragmentTitleUpdater(this, 2);
        fullscreenIcon.setOnClickListener(new ReadingChapterClickListener(this, 5));
        speedButton.setOnClickListener(new ReadingChapterClickListener(this, 6));

        nosahWebView.setWebViewClient(new ChapterWebViewClient(this, 1));
        nosahWebView.setOnScrollChangedCallback(new ReadingChapterScrollListener(this));
        // The text size comes from "tamanhoTexto", default 15; onSharedPreferenceChanged reapplies
        // it when the preference changes.
        nosahWebView.getSettings().setDefaultFontSize(((SharedPreferences) prefs.preferences).getInt("tamanhoTexto", DEFAULT_INT + 15)); //Uses the font size set in the preferences.

        beurWebView.setWebViewClient(new ChapterWebViewClient(this, 0));
        beurWebView.getSettings().setDefaultFontSize(((SharedPreferences) prefs.preferences).getInt("tamanhoComentario", DEFAULT_INT + 15)); //Uses the font size set in the preferences.

        // Watches global layout changes of the whole window; any failure while attaching is
        // ignored, and the reader then works without that listener.
        try {
            final View activityRootView = getWindow().getDecorView();
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new DecorLayoutListener(this, activityRootView));
        } catch (Exception ignored) {
        }

        // Keep the screen on if the preference is set
        if (((SharedPreferences) prefs.preferences).getBoolean("powerScreenPref", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        playbackSpeed = ((SharedPreferences) prefs.preferences).getFloat("mediaSpeed", 1);
        //Get info from the bundle, in order to set up the activity data correctly.
        final Bundle extras = this.getIntent().getExtras();
        // Everything after this block, from hasBookmark to loadChapter, uses bookDataHandler, so
        // the activity depends on being started with extras. On a restore, the position comes from
        // the saved bundle, but the yomi, search and part values are always read from the intent.
        if (extras != null) {
            bookDataHandler = new BookDataHandler(this);
            if (savedInstanceState == null) {
                bookDataHandler.setBookName(extras.getString("livro"));
                bookDataHandler.setHativatHalacha(extras.getInt("HalachaSelecionada"));
                bookDataHandler.setChapter(extras.getInt("capituloSelecionado"));
                bookDataHandler.setScroll(extras.getFloat("readingScroll", DEFAULT_INT)); //The scroll position.
            } else {
                bookDataHandler.setBookName(savedInstanceState.getString("bookName")); //If is a saved instance, restore the saved state.
                bookDataHandler.setHativatHalacha(savedInstanceState.getInt("hativatHalacha"));
                bookDataHandler.setChapter(savedInstanceState.getInt("chapter"));
                // A restored scroll defaults to -1 rather than 0, which separates a missing saved
                // value from a real top-of-page position.
                bookDataHandler.setScroll(savedInstanceState.getFloat("scroll", -1)); //The saved scroll position.
            }
            //region check is Yomi
            bookDataHandler.setIsYomi1(extras.getBoolean("yomi1", false));
            bookDataHandler.setIsYomi3(extras.getBoolean("yomi3", false));
            bookDataHandler.setBookName2(extras.getString("bookName2", ""));
            bookDataHandler.setHativatHalacha2(extras.getInt("hativatHalacha2", -99));
            bookDataHandler.setChapter2(extras.getInt("chapter2", -1));
            // The daily-study fields are persisted only when one of the yomi flags is set, and
            // each put is committed at once, synchronously.
            if (bookDataHandler.getIsYomi1() || bookDataHandler.getIsYomi3()) {
                ((SharedPreferences.Editor) prefs.editor).putBoolean("isYomi1", bookDataHandler.getIsYomi1());
                ((SharedPreferences.Editor) prefs.editor).commit();
                ((SharedPreferences.Editor) prefs.editor).putBoolean("isYomi3", bookDataHandler.getIsYomi3());
                ((SharedPreferences.Editor) prefs.editor).commit();
                ((SharedPreferences.Editor) prefs.editor).putString("bookName2", bookDataHandler.getBookName2());
                ((SharedPreferences.Editor) prefs.editor).commit();
                ((SharedPreferences.Editor) prefs.editor).putInt("hativatHalacha2", bookDataHandler.getHativatHalacha2());
                ((SharedPreferences.Editor) prefs.editor).commit();
                ((SharedPreferences.Editor) prefs.editor).putInt("chapter2", bookDataHandler.getChapter2());
                ((SharedPreferences.Editor) prefs.editor).commit();
                ((SharedPreferences.Editor) prefs.editor).putInt("yomiPart", bookDataHandler.getYomiPart());
                ((SharedPreferences.Editor) prefs.editor).commit();
            }
            //endregion
            //region check if has search
            bookDataHandler.setTextToSearch(extras.getString("textToSearch"));
            // A non-null search text turns on the search script and keeps the match instance and
            // beur link to use with it.
            if (bookDataHandler.getTextToSearch() != null) {
                bookDataHandler.setAddSearchJs(true);
                bookDataHandler.setInstance(extras.getInt("instance"));
                bookDataHandler.setBeurLink(extras.getInt("beurLink"));
            }
            //endregion
            bookDataHandler.setYomiPart(extras.getInt("part"));
            // Part 0 means no part was given; any other value turns on the part script.
            if (bookDataHandler.getYomiPart() != 0) {
                bookDataHandler.setYomiPartJs(true);
            }
            String msg = extras.getString("massage");
            if (msg != null && !msg.isEmpty()) {
                Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
            }
            // The purchase flag is read from a per-book preference key made by appending the book
            // name to a fixed prefix.
            if (((SharedPreferences) prefs.preferences).getBoolean("jaComprouFree" + bookDataHandler.getBookName(), false)) {
                purchased = true;
            }
            // Runs only after the book position is set, because it builds chapter ids from
            // bookDataHandler.
            updateMediaButtons();
        }
        //region Check if chapter is bookmarked
        isBookmarked = hasBookmark();
        loadChapter();
        loadNewMessages();
        //endregion
        //region loadmedia controller
        SessionToken sessionToken = new SessionToken(this, new ComponentName(this, PlaybackService.class));
        mediaController = new MediaController.Builder(this, sessionToken).buildAsync();
        mediaController.addListener(() -> {
            try {
                playerView.setPlayer(mediaController.get());
                player = mediaController.get();
            } catch (ExecutionException | InterruptedException e) {
                // get() is called only after the future is done, so these exceptions mean the
                // connection itself failed; they are rethrown unchecked.
                throw new RuntimeException(e);
            }
        }, MoreExecutors.directExecutor());
        //endregion
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The chapter data is closed first because nothing after this point reads it.
        bookDataHandler.closeInstance();
        // Check if media player instance is not null before releasing it
        if (player != null) {
            // Stop the player if it's currently playing media
            if (player.isPlaying()) {
                player.stop();
            }
            // Release the media controller if it's not null
            if (mediaController != null) {
                // Releasing the future disconnects the controller, and the field is nulled so the
                // check below does not release it a second time.
                MediaController.releaseFuture(mediaController);
                mediaController = null;
            }
            clearMediaItems();
            // Release the player resources
            player.release();
            player = null;
        }
        // A controller that never connected is released too.
        if (mediaController != null) {
            MediaController.releaseFuture(mediaController);
            mediaController = null;
        }
        ((SharedPreferences) prefs.preferences).unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) { //Check for back button pressed.
        // Only the first key-down event is handled; repeats from a held key go straight to the
        // default handling.
        if (event.getRepeatCount() == DEFAULT_INT) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back is consumed by the first panel, in the order beur, bookmark, community,
                    // that is open; only when all three are closed does the
                    // default back action run. For the community panel a fragment on the back
                    // stack is popped before the panel itself is handled.
                    if (!beurPanel.isClosed()) {
                        beurPanel.close();
                        return true;
                    } else if (!bookmarkPanel.isClosed()) {
                        bookmarkPanel.close();
                        return true;
                    } else if (!communityPanel.isClosed()) {
                        // Community panel content pushed as fragments is unwound one step per back
                        // press before the panel itself closes.
                        FragmentManager fm = getSupportFragmentManager();
                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStackImmediate();
                        } else {
                            communityPanel.close();
                        }
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Always returns false, including for handled items, so the event also continues to other
        // handlers.
        int id = item.getItemId();
        if (id == R.id.itemPesukim) {
            String pesukim = bookDataHandler.getPsukim();
            if (pesukim.isEmpty()) {
                new AlertDialog.Builder(ReadingChapter.this)
                        .setMessage(getString(R.string.nao_tem_psukim))
                        .setPositiveButton(getString(R.string.Ok), null)
                        .show();
            } else {
                loadHtml(pesukim);
            }
        } else if (id == R.id.itemMivne) {
            String mivne = bookDataHandler.getMivne();
            if (mivne.isEmpty()) {
                new AlertDialog.Builder(ReadingChapter.this)
                        .setMessage(getString(R.string.nao_tem_mivne))
                        .setPositiveButton(getString(R.string.Ok), null)
                        .show();
            } else {
                loadHtml(mivne);
            }
        } else if (id == R.id.itemPreferencias) {
            Intent preferences = new Intent(ReadingChapter.this, Preferences.class);
            startActivity(preferences);
        } else if (id == R.id.itemEmail) {
            // The feedback message is built around the current chapter title, which loadChapter
            // puts in titleAndContent[0].
            Intent reportIntent = FeedbackIntents.createFeedbackIntent(titleAndContent[0], this, null);
            startActivity(reportIntent);
        } else if (id == R.id.itemLoja) {
            Intent storeIntent = new Intent(Intent.ACTION_VIEW);
            storeIntent.setData(Uri.parse("https://www.bookstore-app.example/store/"));
            // The view intent is started only if some installed activity can handle it, so a
            // device without a browser does nothing instead of throwing.
            if (storeIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(storeIntent);
            }
        } else if (id == R.id.itemSite) {
            Intent siteIntent = new Intent(Intent.ACTION_VIEW);
            siteIntent.setData(Uri.parse("https://bookstore-app.example/"));
            if (siteIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(siteIntent);
            }
        } else if (id == R.id.itemRate) {
            Intent marketIntent = FeedbackIntents.createMarketIntent();
            // Rating also requires Play services to be available, not only an activity that
            // resolves the market intent.
            if ((marketIntent.resolveActivity(getPackageManager()) != null) && BookUtils.isPlayServicesAvailable(this)) {
                startActivity(marketIntent);
            }
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregistering throws if the receiver is not registered; the exception is swallowed so
        // pausing always continues to the save below.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ignored) {
        }
        //region Save config of the last being read
        if (bookDataHandler.getBookName() != null) {
            // Book names containing "More" are not saved as the last reading position; for other
            // books four keys are written and each is committed synchronously.
            if (!bookDataHandler.getBookName().contains("More")) {
                // Save the scroll position before pausing.
                float scrollPosition = calculateProgression(nosahWebView);
                // Save the position of the Current Book.
                ((SharedPreferences.Editor) prefs.editor).putString("readingBook", bookDataHandler.getBookName());
                ((SharedPreferences.Editor) prefs.editor).commit();
                // Save the line fraction position of the Current Book.
                ((SharedPreferences.Editor) prefs.editor).putInt("readingHalacha", bookDataHandler.getHativatHalacha());
                ((SharedPreferences.Editor) prefs.editor).commit();
                // Save the chapter position of the Current Book.
                ((SharedPreferences.Editor) prefs.editor).putInt("readingChapter", bookDataHandler.getChapter());
                ((SharedPreferences.Editor) prefs.editor).commit();
                // Save the scroll position of the Current Book.
                ((SharedPreferences.Editor) prefs.editor).putFloat("readingScroll", scrollPosition);
                ((SharedPreferences.Editor) prefs.editor).commit();
            }
        }
        //endregion

    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The same receiver is registered once for each action; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts from this app.
            registerReceiver(broadcastReceiver, new IntentFilter("PREV_CHAPTER"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcastReceiver, new IntentFilter("NEXT_CHAPTER"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(broadcastReceiver, new IntentFilter("SCALE"), Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception ae) {
            // A failed registration is reported to Crashlytics and the activity carries on without
            // broadcast handling.
            FirebaseCrashlytics.getInstance().recordException(ae);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("bookName", bookDataHandler.getBookName());
        outState.putInt("hativatHalacha", bookDataHandler.getHativatHalacha());
        outState.putInt("chapter", bookDataHandler.getChapter());
        // The scroll is taken from the value onPause last committed to "readingScroll", not read
        // from the WebView at this moment.
        outState.putFloat("scroll", ((SharedPreferences) prefs.preferences).getFloat("readingScroll", DEFAULT_INT));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // A null key is ignored, so no handler below runs for it.
        if (key != null) {
            switch (key) {
                case "tamanhoTexto":
                    nosahWebView.getSettings().setDefaultFontSize(((SharedPreferences) prefs.preferences).getInt("tamanhoTexto", DEFAULT_INT + 15));
                    break;
                case "powerScreenPref":
                    if (((SharedPreferences) prefs.preferences).getBoolean("powerScreenPref", true)) {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    break;
                // These three preferences change the HTML that applyNikud and buildHtml produce,
                // so the whole chapter is rebuilt; font sizes only need a WebView setting.
                case "nikudPref":
                case "fontPref":
                case "nightMode":
                    loadChapter();
                    break;
                case "tamanhoComentario":
                    beurWebView.getSettings().setDefaultFontSize(((SharedPreferences) prefs.preferences).getInt("tamanhoComentario", DEFAULT_INT + 15));
                    break;
                case "hideMediaButtonsPref":
                    updateMediaButtons();
                    break;
            }
        }
    }

    @Override
    public final void openOptionsMenu() { //On screens larger than "large", open the menu as a large screen and restore the layout afterwards.
        Configuration config = getResources().getConfiguration();
        // Masks out the size bits of screenLayout. Example: an xlarge screen has size value 4,
        // which is above large (3), so the menu opens while the configuration reports large.
        int sizeLayout = (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        if (sizeLayout > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int original = config.screenLayout;
            // The whole screenLayout field is replaced, not only its size bits, and the saved
            // value is restored as soon as the menu has opened.
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
            super.openOptionsMenu();
            config.screenLayout = original;
        } else {
            super.openOptionsMenu();
        }
    }

    //endregion

    //region Other Methods
    public final void updateMediaButtons() {
        // When the hide preference is on, both buttons are hidden and the JSON is not read.
        if (((SharedPreferences) prefs.preferences).getBoolean("hideMediaButtonsPref", false)) {
            videoFab.setVisibility(View.GONE);
            audioFab.setVisibility(View.GONE);
        } else
            try {
                // Any playing media is stopped and the player hidden first, because the URL lists
                // are about to be rebuilt for the current chapter ids.
                if (player != null && player.isPlaying()) {
                    player.stop();
                    playerView.setVisibility(View.GONE);
                }
                String jsonText = BookUtils.readAssetText(this, "avlinks.json");
                JSONObject avlinksJsonObject = new JSONObject(jsonText);
                final ArrayList chaptersIds = getChapterIds();
                ArrayList avLinks = new ArrayList();
                if (!chaptersIds.isEmpty()) {
                    Iterator<String> it = chaptersIds.iterator();
                    while (it.hasNext()) {
                        // getJSONObject throws when a chapter id has no entry; the catch below
                        // then skips all later steps, so the buttons keep their previous state.
                        avLinks.add(avlinksJsonObject.getJSONObject(it.next()));
                    }
                }
                // With no links at all, button visibility is left as it was.
                if (!avLinks.isEmpty()) {
                    videoUrls = new ArrayList();
                    audioUrls = new ArrayList();
                    Iterator<JSONObject> i = avLinks.iterator();
                    while (i.hasNext()) {
                        JSONObject o = i.next();
                        videoUrls.add((String) o.get("v"));
                        audioUrls.add((String) o.get("a"));
                    }
                    if (!videoUrls.isEmpty()) {
                        videoFab.setVisibility(View.VISIBLE);
                        videoFab.setImageResource(R.drawable.ic_videocam_white_24dp);
                        videoFab.setOnClickListener(new ReadingChapterClickListener(this, 0));
                    } else {
                        videoFab.setVisibility(View.GONE);
                    }
                    if (!audioUrls.isEmpty()) {
                        audioFab.setVisibility(View.VISIBLE);
                        audioFab.setImageResource(R.drawable.ic_audiotrack_white_24dp);
                        audioFab.setOnClickListener(new ReadingChapterClickListener(this, 1));
                    } else {
                        audioFab.setVisibility(View.GONE);
                    }
                }
            } catch (Exception ignored) {
            }
    }

    /**
     * Opens a new helper and database on each call and closes both before returning. The three key
     * values are passed as strings. Example: book "X", hativa 2, chapter 5 queries with "X", "2",
     * "5", and any matching row gives true.
     */
    public final boolean hasBookmark() {
        boolean getRowCount;
        dbHelper = new MySQLiteHelper(this);
        database = dbHelper.getWritableDatabase();
        ContentValues args = new ContentValues();
        String[] bm = bookmarkKeys;
        args.put(bm[0], bookDataHandler.getBookName());
        args.put(bm[1], bookDataHandler.getHativatHalacha());
        args.put(bm[2], bookDataHandler.getChapter());
        String query = "Select * from bookmarks where " + bm[0] + "=? and "
                + bm[1] + "=? and " + bm[2] + "=?;";
        Cursor mCursor = database.rawQuery(query, new String[]{String.valueOf(args.get(bm[0])),
                String.valueOf(args.get(bm[1])), String.valueOf(args.get(bm[2]))});
        int count1 = mCursor.getCount();
        mCursor.close();
        getRowCount = count1 > 0;
        database.close();
        dbHelper.close();
        return getRowCount;
    }
    /**
     * Builds ids of the form "<book number>_<hativa>_<chapter>". Without yomi3 the list holds only
     * the current chapter. With yomi3 it covers the range from the current position to bookName2,
     * hativatHalacha2 and chapter2.
     */
    public final ArrayList getChapterIds() {
        ArrayList chaptersIds = new ArrayList();
        // Same book and hativa: both ends are included. Example: chapter 3 and chapter2 5 give ids
        // ending _3, _4 and _5.
        if (bookDataHandler.getIsYomi3()) {
            if (bookDataHandler.getBookName().equals(bookDataHandler.getBookName2())) {
                if (bookDataHandler.getHativatHalacha() == bookDataHandler.getHativatHalacha2()) {
                    for (int i = bookDataHandler.getChapter(); i <= bookDataHandler.getChapter2(); i++) {
                        chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName()) + "_" + bookDataHandler.getHativatHalacha() + "_" + i);
                    }
                } else {
                    // Across hativot the first part runs from the current chapter to the last
                    // chapter of the current hativa (count minus 1), and the second part starts at
                    // chapter 0 of hativa2, as the text does, and includes chapter2. Example: chapter
                    // 8, count 10, chapter2 2 gives 8, 9, then 0, 1, 2.
                    for (int i = bookDataHandler.getChapter(); i < bookDataHandler.getChaptersCountInCurrentHativatHalacha(); i++) {
                        chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName()) + "_" + bookDataHandler.getHativatHalacha() + "_" + i);
                    }
                    for (int i = 0; i <= bookDataHandler.getChapter2(); i++) {
                        chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName()) + "_" + bookDataHandler.getHativatHalacha2() + "_" + i);
                    }
                }
            } else {
                // Different books: the first part ends at the last chapter of the current hativa,
                // and the second part counts from chapter 0 to chapter2 of hativatHalacha2, using
                // bookName2's number.
                for (int i = bookDataHandler.getChapter(); i < bookDataHandler.getChaptersCountInCurrentHativatHalacha(); i++) {
                    chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName()) + "_" + bookDataHandler.getHativatHalacha() + "_" + i);
                }
                for (int i = 0; i <= bookDataHandler.getChapter2(); i++) {
                    chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName2()) + "_" + bookDataHandler.getHativatHalacha2() + "_" + i);
                }
            }
        } else {
            chaptersIds.add(BookUtils.buildBookNumbers().get(bookDataHandler.getBookName()) + "_" + bookDataHandler.getHativatHalacha() + "_" + bookDataHandler.getChapter());
        }
        return chaptersIds;
    }
    /**
     * Only the "0" and "2" values change the text; "1" and any other value return it unchanged and
     * leave vowel display to the nikkud stylesheet chosen in buildHtml.
     */
    public final String applyNikud(String text) {//Apply the nikud preference
        String[] splittedContent;
        String[] splittedText;
        switch (((SharedPreferences) prefs.preferences).getString("nikudPref", "1")) {
            case "0":
                try {
                    // Each pattern's matches are replaced with the replacement at the same index,
                    // and indices 9 and 10 get a trailing space added. Running out of memory stops
                    // the loop and returns the text as processed so far.
                    if (text != null && AppUtils.nikkudPatterns != null) {
                        for (int i = DEFAULT_INT; i < AppUtils.nikkudPatterns.length; i++) {
                            Matcher matcher = AppUtils.nikkudPatterns[i].matcher(text);
                            text = matcher.replaceAll(AppUtils.nikkudReplacements[i] + ((i == 10 || i == 9) ? " " : ""));
                        }
                    }
                } catch (OutOfMemoryError ignored) {
                }
                break;
            case "2":
                // Tags are padded with spaces so that each tag splits off as its own token.
                // Example: "<b>שלום</b>" becomes " <b> שלום </b> ", which splits into "", "<b>",
                // "שלום", "</b>".
                text = text.replaceAll("<", " <");
                text = text.replaceAll(">", "> ");
                text = text.replaceAll("/>", "/> ");
                splittedContent = text.split(" ");
                StringBuilder htmlData = new StringBuilder();
                int contentControl = DEFAULT_INT;
                // contentControl counts tokens so that only the first one is appended without a
                // leading space. An empty token throws at charAt, is caught and dropped, but still
                // advances the counter.
                for (String s : splittedContent) {
                    try {
                        // A token counts as Hebrew when its first character lies strictly between
                        // U+0590 and U+05FF; the other characters are not checked.
                        if (s.charAt(DEFAULT_INT) > '\u0590' && s.charAt(DEFAULT_INT) < '\u05ff') {
                            char[] data = s.toCharArray();
                            String reversed;
                            Collections.reverse(Arrays.asList(data));
                            // Swaps from both ends toward the middle, reversing the token. In the
                            // example above, the Hebrew word is appended as " <font>םולש</font>",
                            // so the result is " <b> <font>םולש</font> </b>".
                            for (int i = DEFAULT_INT; i < (data.length / 2); i++) {
                                char temp = data[i];
                                data[i] = data[data.length - i - 1];
                                data[data.length - i - 1] = temp;
                            }
                            if (contentControl == 0) {
                                reversed = new String(data);
                                htmlData.append("<font>").append(reversed).append("</font>");
                            } else {
                                reversed = new String(data);
                                htmlData.append(" <font>").append(reversed).append("</font>");
                            }
                        } else {
                            char[] data = s.toCharArray();
                            if (contentControl == 0) {
                                htmlData.append(new String(data));
                            } else {
                                htmlData.append(" ").append(new String(data));
                            }
                        }

                    } catch (Exception ignored) {
                    }
                    contentControl++;
                }
                text = htmlData.toString();
                break;
            default:
                break;
        }
        return text;
    }
    /**
     * Rebuilds the chapter page from bookDataHandler's current position, so every navigation and
     * display preference change goes through here. The body is replaced in titleAndContent before
     * loading.
     */
    public final void loadChapter() {
        titleAndContent = bookDataHandler.getTitleAndContent();
        title.setText(titleAndContent[0]);
        titleAndContent[1] = applyNikud(titleAndContent[1]);
        titleAndContent[1] = buildHtml(titleAndContent[1]);
        nosahWebView.loadDataWithBaseURL("file:///android_asset/", titleAndContent[1], "text/html", null, null);
    }
    public final void nextChapter() {
        Toast.makeText(this, getString(R.string.NextChapter), Toast.LENGTH_SHORT).show();
        // Example: with 10 chapters, chapter 9 is the last, so the hativa advances. If the new
        // hativa reports 0 chapters, the hativa is restored and the chapter stays 9, so the same
        // chapter reloads. Otherwise chapter 0 of the new hativa loads.
        if (bookDataHandler.getChaptersCountInCurrentHativatHalacha() - 1 == bookDataHandler.getChapter()) { //At the last chapter of the current hativat halacha, move to the next hativat halacha.
            bookDataHandler.setHativatHalacha(bookDataHandler.getHativatHalacha() + 1);

            if (bookDataHandler.getChaptersCountInCurrentHativatHalacha() == 0) { //If now the selected hativa has 0 chapters, go back one hativa.
                bookDataHandler.setHativatHalacha(bookDataHandler.getHativatHalacha() - 1);
            } else {
                bookDataHandler.setChapter(0); //Otherwise, start from the beginning of the next hativa.
            }
        } else {
            bookDataHandler.setChapter(bookDataHandler.getChapter() + 1);
        }
        // Close gooeyMenu if it is open
        if (gooeyMenu != null) {
            gooeyMenu.close();
        }
        beurPanel.close();
        bookmarkPanel.close();
        // A new chapter starts at the top, and the bookmark state must be recomputed for the new
        // position before the page is rebuilt.
        bookDataHandler.setScroll(DEFAULT_INT);
        isBookmarked = hasBookmark();
        loadChapter();
    }
    public final void previousChapter() {
        // The first chapter of the book is hativa 0, chapter 0, except for "Amada", where it is
        // hativa -1, chapter 0; at that point only a toast is shown and nothing changes.
        if (bookDataHandler.getHativatHalacha() == DEFAULT_INT && bookDataHandler.getChapter() == DEFAULT_INT && !bookDataHandler.getBookName().equals("Amada") ||
                bookDataHandler.getHativatHalacha() == -1 && bookDataHandler.getChapter() == DEFAULT_INT && bookDataHandler.getBookName().equals("Amada")) {
            Toast.makeText(this, getString(R.string.BookHead), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.PreviousChapter), Toast.LENGTH_SHORT).show();
            // Chapter 0 or -2 moves to the previous hativa. The chapter count is read after the
            // hativa changes, so it is that hativa's count. Example: hativa 3, chapter 0, with 7
            // chapters in hativa 2, gives hativa 2, chapter 6.
            if (bookDataHandler.getChapter() == DEFAULT_INT || bookDataHandler.getChapter() == -2) { //Go to the last chapter of the previous hativa.
                bookDataHandler.setHativatHalacha(bookDataHandler.getHativatHalacha() - 1);
                bookDataHandler.setChapter(bookDataHandler.getChaptersCountInCurrentHativatHalacha() - 1);
            } else {
                bookDataHandler.setChapter(bookDataHandler.getChapter() - 1);
            }
            // Close gooeyMenu if it is open
            if (gooeyMenu != null) {
                gooeyMenu.close();
            }
            beurPanel.close();
            bookmarkPanel.close();
            bookDataHandler.setScroll(DEFAULT_INT);
            isBookmarked = hasBookmark();
            loadChapter();
        }
    }
    /**
     * Requires a connected player. Items are removed from the last index down so the remaining
     * indices stay valid during the loop. An empty playlist is left as it is without stopping
     * playback.
     */
    public final void clearMediaItems() {
        int count = player.getMediaItemCount();
        if (count > 0) {
            player.stop();
            for (int i = count - 1; i >= 0; i--) {
                player.removeMediaItem(i);
            }
        }
    }
    /**
     * The parent must use LinearLayout parameters for this cast. A non-negative height is in dp
     * and is scaled by screen density; example: 200 dp at density 2.75 gives 550 px. A negative
     * value such as MATCH_PARENT or WRAP_CONTENT passes through unchanged.
     */
    public final void setPlayerHeight(int heightInDp) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (heightInDp >= 0) {
            final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
            heightInDp = (int) (heightInDp * scale);
            layoutParams.height = heightInDp;
        } else {
            layoutParams.height = heightInDp;
        }
        playerView.setLayoutParams(layoutParams);
    }
    public final void playMediaItems(ArrayList urls) {
        clearMediaItems();
        Iterator<String> it = urls.iterator();
        while (it.hasNext()) {
            MediaItem newItem = new MediaItem.Builder()
                    .setUri(Uri.parse("https://" + it.next()))
                    .setMediaMetadata(new MediaMetadata.Builder()
                            .setTitle(title.getText().toString())
                            .setArtist("Sample Lecturer")
                            .build())
                    .build();
            player.addMediaItem(newItem);
        }
        player.prepare();
        player.setPlayWhenReady(true);
    }
//endregion

}
