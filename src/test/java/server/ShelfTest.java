/*
 * Robolectric tests of the shelf screens, run against the local server and signed in with a Google
 * credential. One test taps a book card to download the book, taps it again, and walks the topic
 * index, chapter index and reader, then checks the reader's web view text. Other tests send the
 * free-books broadcast and count the downloads it starts. Two search tests check that a search
 * either lists hits that open the reader or opens the purchase screen. The tap and next helpers
 * turn a card position into a click and turn the next started intent into a built activity.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Activity.BookNavigationActivity;
import com.Qualatix.MishneTora.Activity.ChapterIndex;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.reader.BookUtils;
import app.reader.TextDatabase;
import testdata.Books;
import testdata.Wait;

/** The shelf: a book downloaded from the local host and read through the indexes; a search and one of its hits. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    /**
     * Runs before each test, so every test starts with the local server running and a Firebase
     * user signed in.
     */
    @Before
    public void hosts() throws Exception {
        LocalHosts.start();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google:reader@mail.example", null));
    }

    @After
    public void signOut() {
        // Undoes the sign-in done before the test, so the next test starts from the same auth
        // state.
        FirebaseAuth.getInstance().signOut();
        // The reader's book stays open for the process; each test has its own files.
        TextDatabase.instance = null;
    }

    /**
     * Lays the list out at a fixed 480 by 1600 pixels so the card at the given position has real
     * bounds. If that position does not fit in the laid-out area, findViewByPosition returns null
     * and the tap fails with a NullPointerException.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View card = list.getLayoutManager().findViewByPosition(position);
        // The touch lands at the card's centre: a card at left 0 with width 480 gives x = 240.
        float x = card.getLeft() + card.getWidth() / 2f;
        float y = card.getTop() + card.getHeight() / 2f;
        // Both events share one down time, and the up comes 50 ms after the down, well inside the
        // long-press timeout, so the list reads the pair as a plain tap.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Takes the next started intent off the shadow, which removes it, and checks that it targets
     * the expected screen. It then builds that screen from the same intent so the extras reach it.
     * If nothing was started, the intent is null and the call fails.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCouponBookIsDownloadedThenReadThroughTheIndexes() throws Exception {
        BookNavigationActivity shelf = Robolectric.buildActivity(BookNavigationActivity.class).setup().get();
        File amada = BookUtils.getDatabaseFile(shelf, "Amada");
        // Finds the index of the card whose catalog name is Amada; the loop has no bound, so a
        // missing card ends in IndexOutOfBoundsException.
        int card = 0;
        while (!((BookCardData) shelf.books.get(card)).getBookCardCatalogName().equals("Amada")) {
            card++;
        }
        tap(shelf.booksRecyclerView, card);
        // The first tap starts the download. The test goes on only once the purchase flag is true,
        // and then expects a book file larger than 2048 bytes.
        Wait.until(() -> PreferenceManager.getDefaultSharedPreferences(shelf).getBoolean("jaComprouAmada", false));
         assertTrue(amada.length() > 2048);

        // Lets main-looper work posted after the download run, advancing the clock one second,
        // before the same card is tapped again to open the book.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(shelf.booksRecyclerView, card);
        Wait.until(() -> shadowOf(shelf).peekNextStartedActivity() != null);
        HalachotIndex topics = next(shelf, HalachotIndex.class);
        ListView topicList = topics.getListView();
        int topic = 0;
        // Finds the topic by its displayed title; the click then passes a null view, with the
        // position used as the id too.
        while (!topicList.getAdapter().getItem(topic).toString().equals("הלכות יסודי התורה")) {
            topic++;
        }
        topicList.performItemClick(null, topic, topic);
        ChapterIndex chapters = next(topics, ChapterIndex.class);
        ListView chapterList = chapters.getListView();
        int chapter = 0;
        while (!chapterList.getAdapter().getItem(chapter).toString().equals("פרק ב")) {
            chapter++;
        }
        chapterList.performItemClick(null, chapter, chapter);
        ReadingChapter reader = next(chapters, ReadingChapter.class);
        // Waits until the reader has handed HTML to the web view through loadDataWithBaseURL, then
        // reads back that data.
        Wait.until(() -> shadowOf((WebView) reader.findViewById(R.id.nosah_webview)).getLastLoadDataWithBaseURL() != null);
        String shown = shadowOf((WebView) reader.findViewById(R.id.nosah_webview)).getLastLoadDataWithBaseURL().data;
        // Strips the Unicode range U+0591 to U+05C7, the Hebrew cantillation marks and points, so
        // the phrase matches on bare letters.
        assertTrue(shown.replaceAll("[\u0591-\u05C7]", "").contains("מצוה לאהבו"));
    }

    @Test
    public void everyFreeBookAndMorePartIsDownloadedAndShownInstalled() throws Exception {
        BookNavigationActivity shelf = Robolectric.buildActivity(BookNavigationActivity.class).setup().get();
        // News' button hands the free books to the shelf as the download worker does.
        shelf.sendBroadcast(new Intent(com.Qualatix.MishneTora.Services.DownloadService.class.getName()).putExtra("all_free_books", "0,1,2,3,4,5,6,7,8,9,10,11,12,13,"));
        // Passes once every card on the shelf reports its book file as present.
        Wait.until(() -> shelf.books.stream().allMatch(card -> ((BookCardData) card).isExists()));
        assertTrue(shelf.books.stream().allMatch(card -> ((BookCardData) card).isExists()));

        com.Qualatix.MishneTora.Activity.MoreNavigationActivity more = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.MoreNavigationActivity.class).setup().get();
        // The More screen's free-download button is expected to install each of that screen's
        // cards in the same way.
        more.findViewById(R.id.download_free_more_button).performClick();
        Wait.until(() -> more.books.stream().allMatch(card -> ((BookCardData) card).isExists()));
        assertTrue(more.books.stream().allMatch(card -> ((BookCardData) card).isExists()));
    }

    @Test
    public void aFreeBooksListWithABookOfAnotherShelfDownloadsOnlyThisShelfsBooks() throws Exception {
        com.Qualatix.MishneTora.Activity.MoreNavigationActivity more = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.MoreNavigationActivity.class).setup().get();
        // Releasing the shared download manager first clears downloads queued by earlier work, so
        // the count below covers only this broadcast.
        com.coolerfall.download.DownloadManager.getInstance(more).release();
        // A host that never answers keeps the downloads waiting, to be counted.
        try (java.net.ServerSocket silent = testdata.Hosts.silent()) {
            testdata.Hosts.at(silent.getLocalPort(), () -> {
                // Of the two ids sent, the test expects exactly one queued download on this
                // screen.
                more.sendBroadcast(new Intent(com.Qualatix.MishneTora.Services.DownloadService.class.getName()).putExtra("all_free_books", "15,0"));
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(1, com.coolerfall.download.DownloadManager.getInstance(more).getDownloadCount());
            });
        } finally {
            // Released again so downloads stuck on the silent host do not carry into later tests.
            com.coolerfall.download.DownloadManager.getInstance(more).release();
        }
    }

    @Test
    public void aSearchListsTheHitsOfTheServedTextsAndOpensOne() throws Exception {
        // The Zmanim book file and its free-purchase flag are put in place before the shelf is
        // built, so the search has one served text to look in.
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouFreeZmanim", true).commit();
        BookNavigationActivity shelf = Robolectric.buildActivity(BookNavigationActivity.class).setup().get();
        shelf.searchText.setText("שבת");
        // Sending IME_ACTION_SEARCH to the field starts the search as the keyboard's search key
        // would.
        shelf.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpandableListView hits = shelf.searchResults;
        Wait.until(() -> hits.getExpandableListAdapter() != null);
        // One group with one hit is expected.
        assertEquals(1, hits.getExpandableListAdapter().getGroupCount());
        assertEquals(1, hits.getExpandableListAdapter().getChildrenCount(0));
        // The group is expanded and the list laid out so its rows exist as child views. Index 0 is
        // the group header and index 1 its single hit.
        hits.expandGroup(0);
        hits.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        hits.layout(0, 0, 480, 1600);
        hits.getChildAt(1).performClick();
        Intent opened = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ReadingChapter.class.getName(), opened.getComponent().getClassName());
        // The reader is opened with the book named in the livro extra.
        assertEquals("Zmanim", opened.getStringExtra("livro"));
    }

    @Test
    public void aSearchThatIsNotFreeLeadsToItsPurchase() throws Exception {
        com.Qualatix.MishneTora.Activity.MoreNavigationActivity shelf = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.MoreNavigationActivity.class).setup().get();
        shelf.searchText.setText("מורה");
        shelf.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Wait.until(() -> shadowOf(shelf).peekNextStartedActivity() != null);
        Intent purchase = shadowOf(shelf).getNextStartedActivity();
        // A search on this screen leads to the purchase activity instead of results.
        assertEquals(net.robotmedia.billing.example.Dungeons.class.getName(), purchase.getComponent().getClassName());
        // The purchase screen is given the screen's search preference key as the book to buy.
        assertEquals(shelf.getSearchPreferenceKey(), purchase.getStringExtra("livro"));
    }
}
