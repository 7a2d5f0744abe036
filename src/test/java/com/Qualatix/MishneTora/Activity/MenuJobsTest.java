/*
 * Tests ManagerActivity's daily-study intents, the bookmarks list, the community post counter, the
 * News bulk download, the topic index offers, the menu buttons and the resume card. Book ownership
 * is set through "jaComprou" preference flags, and book files are built with testdata.Books. The
 * expected daily rows are looked up in the yomi.json and yomi3.json assets, at an index computed
 * by today(). Each test starts testdata.Work first, which the DownloadWorker checks rely on. The
 * @After method clears TextDatabase.instance so no test inherits an open book.
 */
package com.Qualatix.MishneTora.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

import app.events.YomiChapterTask;
import app.events.YomiIntentTask;
import app.quavozo.books.BookInfo;
import app.reader.BookUtils;
import testdata.Books;

/** The main menu's daily study, and the bookmarks list. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * Default shared preferences of the Robolectric application. Tests write ownership flags and
     * menu state here before building the activity under test.
     */
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void startUp() {
        // Sets up the work framework before any test builds an activity, so
        // WorkManager.getInstance works in the download tests.
        testdata.Work.start();
    }

    @After
    public void release() {
        // The indexes keep their book open for the process; each test has its own files.
        app.reader.TextDatabase.instance = null;
    }

    /** Today's number in a cycle of the given length, counted from day 147 in the device's time zone. */
    private static long today(int cycle) {
        TimeZone zone = Calendar.getInstance().getTimeZone();
        long now = System.currentTimeMillis();
        // Adding the zone offset and dividing by 86,400,000 ms turns the time into a local day
        // number. For local day 20000 and a cycle of 1017: (20000 - 147) % 1017 + 1 = 19853 % 1017
        // + 1 = 530 + 1 = 531.
        return ((now + zone.getOffset(now)) / 86400000L - 147) % cycle + 1;
    }

    private static void ownAll() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String name : BookInfo.SECTION_NAMES) {
            // Each name in BookInfo.SECTION_NAMES gets its "jaComprouFree" flag, so whichever book
            // today's study names counts as owned.
            editor.putBoolean("jaComprouFree" + name, true);
        }
        editor.commit();
    }

    @Test
    public void theDailyStudyOpensTodaysChaptersWithoutALocation() throws Exception {
        ownAll();
        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // The three chapters' books are downloaded from the host; with no host, the error shows instead of the reader.
        testdata.Hosts.at(testdata.Hosts.none(), () -> assertEquals(1, new YomiChapterTask(menu).prepareIntent(new Location[0]).getIntExtra("error", 0)));
        // The asset holds one JSON object per cycle day. today(1017) is 1-based, so 1 is
        // subtracted to get the array index.
        JSONObject one = new JSONArray(BookUtils.readAssetText(menu, "yomi.json")).getJSONObject((int) today(1017) - 1);
        // A book whose file is missing is downloaded first; here today's book is installed.
        File book = BookUtils.getDatabaseFile(menu, BookInfo.SECTION_NAMES[one.getInt("book")]);
        book.getParentFile().mkdirs();
        book.createNewFile();
        Intent daily = new YomiIntentTask(menu).prepareIntent(new Location[0]);
        // The extras "livro", "HalachaSelecionada" and "capituloSelecionado" come from the row's
        // "book", "part" and "chap". Their default of -9 would show up if an extra were missing.
        assertEquals(BookInfo.SECTION_NAMES[one.getInt("book")], daily.getStringExtra("livro"));
        assertEquals(one.getInt("part"), daily.getIntExtra("HalachaSelecionada", -9));
        assertEquals(one.getInt("chap"), daily.getIntExtra("capituloSelecionado", -9));

        // The three-chapter study uses its own asset and a cycle of 339 days, indexed the same
        // 1-based way.
        JSONObject three = new JSONArray(BookUtils.readAssetText(menu, "yomi3.json")).getJSONObject((int) today(339) - 1);
        Intent daily3 = new YomiChapterTask(menu).prepareIntent(new Location[0]);
        // The three-chapter intent spans two books: "livro" is the starting book and "bookName2"
        // with "chapter2" mark where the range ends.
        assertEquals(BookInfo.SECTION_NAMES[three.getInt("fromBook")], daily3.getStringExtra("livro"));
        assertEquals(BookInfo.SECTION_NAMES[three.getInt("toBook")], daily3.getStringExtra("bookName2"));
        assertEquals(three.getInt("toChap"), daily3.getIntExtra("chapter2", -9));
    }

    @Test
    public void theDailyStudyOfABookNotOwnedOpensNothing() {
        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // With no ownership flags set, the three-chapter study yields no intent at all.
        assertNull(new YomiChapterTask(menu).prepareIntent(new Location[0]));
    }

    @Test
    public void aBookmarkOpensTheReaderAndCanBeDeleted() throws Exception {
        // Builds a real Zmanim book file, so the reader that the bookmark opens has a book to
        // point at.
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
        SQLiteDatabase db = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues mark = new ContentValues();
        mark.put("book", "Zmanim");
        mark.put("hativa", 1);
        mark.put("chapter", 1);
        mark.put("title", "שבת, פרק ב");
        mark.put("scroll", 0.5f);
        // One bookmark row in the app's own database: topic 1, chapter 1, scrolled halfway.
        db.insert("bookmarks", null, mark);
        db.close();

        BookmarkActivity bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        ListView list = bookmarks.getListView();
        assertEquals(1, list.getAdapter().getCount());
        // Clicking position 0 opens ReadingChapter with the stored chapter in
        // "capituloSelecionado".
        list.performItemClick(null, 0, 0);
        Intent reader = shadowOf(bookmarks).getNextStartedActivity();
        assertEquals(ReadingChapter.class.getName(), reader.getComponent().getClassName());
        assertEquals(1, reader.getIntExtra("capituloSelecionado", -1));

        // A fresh activity is built for the deletion. Laying out its list creates row 0, whose
        // delete button is clicked.
        bookmarks = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        list = bookmarks.getListView();
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.deleteBookmark).performClick();
        SQLiteDatabase check = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // The delete removes the row from the bookmarks table, not just from the list.
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(check, "bookmarks"));
        check.close();
    }

    @Test
    public void theMenuCountsTheCommunityPostsOfOthersSinceTheLastVisit() {
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.GoogleAuthProvider.getCredential("google:counter@mail.example", null));
        String me = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        testdata.Posts.clear();
        com.google.firebase.firestore.CollectionReference posts = com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("post");
        // A fixed instant is used so every post's date can be set relative to it.
        long visit = 4_000_000_000_000L;
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("other", "ראובן", new java.util.Date(visit + 1000), new java.util.Date(visit + 1000), "חדשה", "", 0, 0, false));
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage(me, "אני", new java.util.Date(visit + 2000), new java.util.Date(visit + 2000), "שלי", "", 0, 0, false));
        posts.add(new com.Qualatix.MishneTora.Entity.PostMessage("other", "שמעון", new java.util.Date(visit - 1000), new java.util.Date(visit - 1000), "ישנה", "", 0, 0, false));
        // The visit time is stored in "dd-MM-yyyy HH:mm:ss" form, with a resolution of one second.
        // The ±1000 ms offsets above therefore fall one second on either side of it.
        settings.edit().putString("LAST_TIME_IN_NEW_POST_MESSAGES_ACTIVITY", new java.text.SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new java.util.Date(visit))).commit();

        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // Of the three posts, only the other user's post at visit + 1000 ms counts. The user's own
        // post at +2000 ms is left out, and the post at -1000 ms predates the visit, so the
        // counter shows "1".
        assertEquals("1", menu.communityNewPostCount.getText().toString());
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void newsDownloadsEveryFreeBookNotBought() throws Exception {
        // Amada is marked bought, so it must be left out of the bulk download.
        settings.edit().putBoolean("jaComprouAmada", true).commit();
        News news = Robolectric.buildActivity(News.class).setup().get();
        // The DownloadWorker jobs that already exist are counted first, so the check below sees
        // only the work this click adds.
        int before = androidx.work.WorkManager.getInstance(news).getWorkInfosByTag(com.Qualatix.MishneTora.Services.DownloadWorker.class.getName()).get().size();
        news.findViewById(R.id.DownloadAll).performClick();
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // The download only starts after the confirmation dialog's positive button.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<androidx.work.WorkInfo> work = androidx.work.WorkManager.getInstance(news).getWorkInfosByTag(com.Qualatix.MishneTora.Services.DownloadWorker.class.getName()).get();
        // All the books go into a single DownloadWorker request, not one request per book.
        assertEquals(before + 1, work.size());
        // The flag lists thirteen book indexes, each followed by a comma.
        assertEquals("1,2,3,4,5,6,7,8,9,10,11,12,13,", news.fromNetNewsFlag);
    }

    @Test
    public void theTopicIndexOffersTheCommentaryToAFreeBookAndThePicturesToTahara() throws Exception {
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Tahara"), "Tahara");
        // Zmanim is owned only as a free book, while Tahara is fully bought; the two indexes must
        // show different offers.
        settings.edit().putBoolean("jaComprouFreeZmanim", true).putBoolean("jaComprouTahara", true).commit();
        HalachotIndex free = Robolectric.buildActivity(HalachotIndex.class, new Intent(RuntimeEnvironment.getApplication(), HalachotIndex.class).putExtra("livro", "Zmanim")).setup().get();
        // The free book offers the commentary and no Tahara pictures.
        assertEquals(android.view.View.VISIBLE, free.findViewById(R.id.getBeur).getVisibility());
        assertEquals(android.view.View.GONE, free.findViewById(R.id.getTaharaPictures).getVisibility());

        HalachotIndex tahara = Robolectric.buildActivity(HalachotIndex.class, new Intent(RuntimeEnvironment.getApplication(), HalachotIndex.class).putExtra("livro", "Tahara")).setup().get();
        assertEquals(android.view.View.GONE, tahara.findViewById(R.id.getBeur).getVisibility());
        // For Tahara the pictures item opens the sliding panel that asks whether to download.
        tahara.taharaPicturesLayout.performClick();
        assertTrue(!tahara.messagesPanel.isClosed());
        int before = androidx.work.WorkManager.getInstance(tahara).getWorkInfosByTag(com.Qualatix.MishneTora.Services.DownloadWorker.class.getName()).get().size();
        // Answering yes enqueues exactly one more DownloadWorker job and closes the index.
        tahara.findViewById(R.id.yes).performClick();
        assertEquals(before + 1, androidx.work.WorkManager.getInstance(tahara).getWorkInfosByTag(com.Qualatix.MishneTora.Services.DownloadWorker.class.getName()).get().size());
        assertTrue(tahara.isFinishing());
    }

    @Test
    public void theMenuButtonsOpenTheShelvesTheCommunityAndTheOverflowMenu() {
        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // Each button's click is checked by the class of the next started activity, polled right
        // after that click.
        menu.searchButton.performClick();
        assertEquals(BookNavigationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.community_button).performClick();
        assertEquals(LastMessagesActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.moreButton.performClick();
        assertEquals(MoreNavigationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The settings button opens a PopupMenu. Its settings item is passed straight to
        // onMenuItemClick, which starts Preferences.
        menu.findViewById(R.id.settings_button).performClick();
        android.widget.PopupMenu overflow = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        menu.onMenuItemClick(overflow.getMenu().findItem(R.id.settings));
        assertEquals(Preferences.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theResumeCardAfterADailyStudyOpensTheReaderAtTheSavedPlace() throws Exception {
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
        // Menu position 3 together with the saved reading place and isYomi1 = true makes the pager
        // show a card for resuming the daily study.
        settings.edit().putBoolean("jaComprouZmanim", true).putInt("LAST_MENU_POSITION", 3).putString("readingBook", "Zmanim")
                .putFloat("readingScroll", 0f).putInt("readingHalacha", 1).putInt("readingChapter", 2).putBoolean("isYomi1", true).commit();
        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager cards = menu.pagerView.getPager();
        for (int i = 0; i < cards.getChildCount(); i++) {
            // Each card child currently laid out in the pager is clicked, and the first started
            // activity must be the topic index with "yomi1" set.
            cards.getChildAt(i).performClick();
        }
        Intent resume = shadowOf(menu).getNextStartedActivity();
        assertEquals(HalachotIndex.class.getName(), resume.getComponent().getClassName());
        assertTrue(resume.getBooleanExtra("yomi1", false));
        // The topic and chapter indexes hand the intent on to the reader.
        ReadingChapter reader = Robolectric.buildActivity(ReadingChapter.class, new Intent(resume).setClass(menu, ReadingChapter.class)).setup().get();
        // Hebrew points and accents (U+0591 to U+05C7) are removed from the loaded page before
        // searching, so pointed text matches the plain phrase.
        assertTrue(shadowOf(reader.nosahWebView).getLastLoadDataWithBaseURL().data.replaceAll("[\u0591-\u05C7]", "").contains("סכנת נפשות"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w480dp-h800dp-mdpi")
    public void theDailyStudyOfferShowsItsWholePanelOnA480x800Screen() throws Exception {
        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().visible().get();
        // With true the daily-study offer is requested; Wait.until then polls until its panel has
        // opened.
        menu.updateSunsetYomi(true);
        testdata.Wait.until(() -> !menu.messagesPanel.isClosed());
        android.view.View root = menu.getWindow().getDecorView();
        // Measure, layout and idle are run three times, so layout work posted during one pass can
        // settle in the next.
        for (int pass = 0; pass < 3; pass++) {
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        int[] at = new int[2];
        android.view.View yes = menu.findViewById(R.id.yes);
        yes.getLocationInWindow(at);
        assertTrue(yes.getHeight() > 0);
        // The yes button must have a height and end inside the 800 px window, so it is fully
        // visible.
        assertTrue(at[1] + yes.getHeight() <= 800);
    }
}
