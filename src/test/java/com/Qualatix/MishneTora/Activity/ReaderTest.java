/*
 * Drives the reader activity under Robolectric against book databases that testdata.Books builds,
 * and checks what it shows and stores. It covers the commentary or the free edition's notice by
 * purchase flag, a saved bookmark, audio through the playback service, the lesson list of a
 * three-chapter study, the new-posts count and room panel, and resuming the last place from the
 * main screen. A test starts the reader with an intent carrying the book, topic and chapter
 * extras, then idles the main looper so posted work lands before asserting. The static
 * TextDatabase.instance is cleared after each test, and within a test when purchase flags change,
 * so each reader opens its database afresh.
 */
package com.Qualatix.MishneTora.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.webkit.WebView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.R;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.reader.BookUtils;
import app.reader.TextDatabase;
import testdata.Books;

/** The reader: a commentary link of the full edition, the free edition's notice instead, and a bookmark saved. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    @Before
    public void install() throws Exception {
        // Later tests take FirebaseAuth and Firestore instances, which need the default app
        // initialised first.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The Zmanim book is built at the path BookUtils gives, which is where the reader looks
        // for it.
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
    }

    @After
    public void release() {
        // TextDatabase keeps one static instance. Without clearing it, the next test would reuse a
        // database opened under other flags and files.
        TextDatabase.instance = null;
    }

    /**
     * Opens Zmanim at topic 1, chapter index 0, whose room key in the posts test is 3_1_0.
     */
    private static ReadingChapter open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingChapter.class)
                .putExtra("livro", "Zmanim").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 0);
        ReadingChapter reader = Robolectric.buildActivity(ReadingChapter.class, intent).setup().get();
        // Idling runs the runnables the reader posted during setup, so the web views hold their
        // content before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    /**
     * Stands in for a tap on a link in the text by passing the asset address to the text web
     * view's client. It then returns the HTML last loaded into the commentary web view.
     */
    private static String commentary(ReadingChapter reader) {
        WebView text = reader.nosahWebView;
        // Links in the text are routed through this client's shouldOverrideUrlLoading, which is
        // expected to fill the commentary pane.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "file:///android_asset/shabat1.nikkud.htm");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(reader.beurWebView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theFullEditionShowsTheCommentaryAndTheFreeOneItsNotice() {
        // commit() rather than apply() writes the flag before the reader reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouZmanim", true).commit();
        assertTrue(commentary(open()).contains("השביתה ממלאכה היא מצוות עשה"));

        // The full flag is turned off and only the free flag set, so the second reader must fall
        // back to the free edition's notice.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouZmanim", false).putBoolean("jaComprouFreeZmanim", true).commit();
        // The cached database from the first reader is dropped so the second open reads the new
        // flags.
        TextDatabase.instance = null;
        assertTrue(commentary(open()).contains("המהדורה החינמית"));
    }

    @Test
    public void aBookmarkIsSavedWithItsPlace() {
        ReadingChapter reader = open();
        reader.bookmarkEditText.setText("מנוחת שבת");
        // The save is expected to write one row to the bookmarks table of MySQLiteHelper's
        // database. It is read back by the entered title.
        reader.bookmarkSaveButton.performClick();
        SQLiteDatabase db = new MySQLiteHelper(reader).getReadableDatabase();
        assertEquals("Zmanim", DatabaseUtils.stringForQuery(db, "select book from bookmarks where title = ?", new String[]{"מנוחת שבת"}));
        // With no where clause, longForQuery takes the first row, so this relies on the save
        // having written a single bookmark. Its hativa must be 1, the topic given in the intent.
        assertEquals(1, DatabaseUtils.longForQuery(db, "select hativa from bookmarks", null));
        db.close();
    }

    @Test
    public void theAudioLessonPlaysThroughThePlaybackServiceAndLeavingTheReaderThrowsNothing() throws Exception {
        // The playback service is made bindable before the reader starts, so the reader binds to
        // this controller's instance and the test can read its media session's player.
        org.robolectric.android.controller.ServiceController<com.Qualatix.MishneTora.Services.PlaybackService> service = testdata.Services.bindable(com.Qualatix.MishneTora.Services.PlaybackService.class);
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Amada"), "Amada");
        // Only with the Amada purchase flag is the audio button expected to be visible.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouAmada", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingChapter.class)
                .putExtra("livro", "Amada").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 0);
        org.robolectric.android.controller.ActivityController<ReadingChapter> controller = Robolectric.buildActivity(ReadingChapter.class, intent).setup();
        ReadingChapter reader = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, reader.audioFab.getVisibility());
        reader.audioFab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.media3.common.BasePlayer played = (androidx.media3.common.BasePlayer) service.get().mediaSession.getPlayer();
        assertEquals(1, played.getMediaItemCount());
        // The single queued item is the lesson of book 1, topic 1, chapter 0, named 1_1_0 after
        // the intent's extras.
        assertEquals("https://lessons.example/audio/1_1_0.mp3", played.getMediaItemAt(0).uri.toString());
        assertTrue(played.isPlaying());
        // Leaving the reader through pause, stop and destroy must not throw, and must stop the
        // player.
        controller.pause().stop().destroy();
        assertFalse(played.isPlaying());
    }

    @Test
    public void aThreeChapterStudyAcrossTwoTopicsHasTheLessonOfEachChapter() {
        // The study starts at Zmanim topic 1, chapter 2, and its second part is named by
        // bookName2, hativatHalacha2 and chapter2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingChapter.class)
                .putExtra("livro", "Zmanim").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 2)
                .putExtra("yomi3", true).putExtra("bookName2", "Zmanim").putExtra("hativatHalacha2", 2).putExtra("chapter2", 1);
        ReadingChapter reader = Robolectric.buildActivity(ReadingChapter.class, intent).setup().get();
        // Trace: chapter 2 of topic 1 gives 3_1_2, then topic 2 runs from chapter 0 through
        // chapter2's value 1, giving 3_2_0 and 3_2_1. These entries carry no scheme, unlike the
        // played item's URI in the audio test.
        assertEquals(java.util.Arrays.asList("lessons.example/audio/3_1_2.mp3", "lessons.example/audio/3_2_0.mp3", "lessons.example/audio/3_2_1.mp3"), reader.audioUrls);
    }

    @Test
    public void theRoomPanelAndTheNewPostsCountFollowTheChapter() {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential("google:learner@mail.example", null));
        // The last visit to the new-posts screen is stored as a formatted date string. Posts dated
        // after it count as new, so the posts below are placed a second or two either side of it.
        long visit = 4_100_000_000_000L;
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LAST_TIME_IN_NEW_POST_MESSAGES_ACTIVITY", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date(visit))).commit();
        // Empties the posts the test store holds, so the counts include only the four added here.
        testdata.Posts.clear();
        com.google.firebase.firestore.CollectionReference posts = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("post");
        // Posts are keyed by chapter. For 3_1_0, one post is a second after the visit and one a
        // second before, so the first count is 1. Both 3_1_1 posts are after the visit, so the
        // count becomes 2 once the arrow moves there.
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("u", "ראובן", new java.util.Date(visit + 1000), new java.util.Date(visit + 1000), "על הפרק", "3_1_0", 0, 0, false));
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("u", "שמעון", new java.util.Date(visit + 1000), new java.util.Date(visit + 1000), "על הפרק הבא", "3_1_1", 0, 0, false));
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("u", "יהודה", new java.util.Date(visit + 2000), new java.util.Date(visit + 2000), "גם על הבא", "3_1_1", 0, 0, false));
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("u", "לוי", new java.util.Date(visit - 1000), new java.util.Date(visit - 1000), "ישנה", "3_1_0", 0, 0, false));
        ReadingChapter reader = open();
        assertEquals(1, reader.newMessagesCount);
        // The left arrow moves to the next chapter index, here from 0 to 1; the last test relies
        // on the same step from 1 to 2.
        reader.leftArrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, reader.newMessagesCount);
        // The round menu: the count stands on item 4, the room, which opens with the room on its first opening.
        reader.gooeyMenu.getChildAt(6).performClick();
        assertEquals("4 2", ((android.widget.Button) reader.gooeyMenu.getChildAt(3)).getText().toString());
        reader.gooeyMenu.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the room puts a RoomFragment into the community_fragment container.
        assertTrue(reader.getSupportFragmentManager().findFragmentById(R.id.community_fragment) instanceof app.account.RoomFragment);
        // Signs out so later tests in the same process do not start signed in.
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theArrowsChangeTheChapterAndTheLastPlaceIsResumedAtTheNextStart() {
        // autoGoToLastLocationPref is what lets Main carry the saved place on at its next start.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouZmanim", true).putBoolean("autoGoToLastLocationPref", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadingChapter.class)
                .putExtra("livro", "Zmanim").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 1);
        org.robolectric.android.controller.ActivityController<ReadingChapter> controller = Robolectric.buildActivity(ReadingChapter.class, intent).setup();
        ReadingChapter reader = controller.get();
        reader.leftArrow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The regex strips the Hebrew marks in U+0591–U+05C7, so the phrase matches whether or not
        // the text carries nikud.
        assertTrue(shadowOf(reader.nosahWebView).getLastLoadDataWithBaseURL().data.replaceAll("[\u0591-\u05C7]", "").contains("סכנת נפשות"));
        assertEquals("lessons.example/audio/3_1_2.mp3", reader.audioUrls.get(0));
        // Pausing is where the place is expected to be saved: readingChapter holds 2 after one
        // arrow step from chapter 1.
        controller.pause();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(reader).getInt("readingChapter", -1));

        // These stored values and granted permissions prepare Main's start, so that within two
        // seconds it starts the next activity with the saved place.
        RuntimeEnvironment.getApplication().getSharedPreferences("CookiesConsent", 0).edit().putBoolean("isFirstRun", false).commit();
        PreferenceManager.getDefaultSharedPreferences(reader).edit().putInt("presentNews", 1).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.WAKE_LOCK, android.Manifest.permission.ACCESS_NETWORK_STATE);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // idleFor runs every task posted with a delay of up to two seconds, which a plain idle()
        // would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The main menu is opened with the place, and hands it on towards the reader.
        Intent resumed = shadowOf(main).getNextStartedActivity();
        // The place goes to ManagerActivity rather than straight to the reader, carrying book
        // Zmanim and chapter 2.
        assertEquals(ManagerActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals("Zmanim", resumed.getStringExtra("livro"));
        assertEquals(2, resumed.getIntExtra("capituloSelecionado", -1));
    }
}
