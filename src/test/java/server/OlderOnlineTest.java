/*
 * Runs older screens and services against LocalHosts, started before each test, which answers the
 * network requests they make. Download tests start the Download activity and wait with Wait.until
 * for its dialog or its next activity, then open the book file in Main.appDirectory to check it.
 * Other tests build book databases with Books.build, set purchase flags, and call a service's
 * onHandleIntent directly or on a thread. Because work finishes off the main thread, the tests
 * wait on a condition rather than a fixed time.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.Download;
import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Search.MultiSelectionSpinner;
import com.Qualatix.MishneTora.Search.SearchActivity;
import com.Qualatix.MishneTora.Services.AppUpdaterService;
import com.Qualatix.MishneTora.Services.BooksUpdateService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import testdata.Books;
import testdata.Wait;

/** The older download screen, search and services against the local web host. */
@RunWith(RobolectricTestRunner.class)
public class OlderOnlineTest {
    @Before
    public void hosts() throws Exception {
        // Started before each test, since every test here reaches the network through it.
        LocalHosts.start();
    }

    @Test
    public void theOldDownloadScreenFetchesABookFile() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Download.class)
                .putExtra("livro", "Tahara").putExtra("url", "https://files.example/dbs46/taharaEncripted.sqlite");
        Download screen = Robolectric.buildActivity(Download.class, intent).setup().get();
        // Waits until the latest dialog shows the DownloadCompleted message; the check then runs
        // again as an assertion.
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && screen.getString(R.string.DownloadCompleted).equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals(screen.getString(R.string.DownloadCompleted), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The downloaded file must open as a SQLite database with one beurs row, and the book's
        // purchase flag must be set.
        SQLiteDatabase book = SQLiteDatabase.openDatabase(Main.appDirectory + "Tahara.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, android.database.DatabaseUtils.longForQuery(book, "select count(*) from beurs", null));
        book.close();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("jaComprouTahara", false));
    }

    @Test
    public void aDroppedDownloadKeepsTheInstalledBook() throws Exception {
        // The book is installed first, so the test can show that a failed download leaves it
        // intact.
        Books.build(new File(Main.appDirectory + "Tahara.sqlite"), "Tahara");
        // Hosts.dropping is given the Tahara book file, and Hosts.at points the download at its
        // port for the lambda's run. try-with-resources closes the socket afterwards.
        try (java.net.ServerSocket dropping = testdata.Hosts.dropping(LocalHosts.bookFile("Tahara", true))) {
            testdata.Hosts.at(dropping.getLocalPort(), () -> {
                Download screen = Robolectric.buildActivity(Download.class, new Intent(RuntimeEnvironment.getApplication(), Download.class)
                        .putExtra("livro", "Tahara").putExtra("url", "https://files.example/dbs46/taharaEncripted.sqlite")).setup().get();
                // Waits until some dialog other than the progress dialog is the latest, which must
                // carry the DownloadFailed message.
                Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != screen.progressDialog);
                assertEquals(screen.getString(R.string.DownloadFailed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            });
        }
        // After the failure, the installed book still has its one beurs row.
        SQLiteDatabase installed = SQLiteDatabase.openDatabase(Main.appDirectory + "Tahara.sqlite", null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, android.database.DatabaseUtils.longForQuery(installed, "select count(*) from beurs", null));
        installed.close();
    }

    @Test
    public void aManyPartUpdateGoesOnWithTheNextPartsBook() throws Exception {
        // An update to version 2 in two parts: after the first URL, the screen is expected to
        // start another activity for the second URL and its book.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Download.class).putExtra("livro", "Amada").putExtra("updateParaVersao", 2)
                .putExtra("arrayUrls", new String[]{"https://files.example/dbs46/amadaEncripted.sqlite", "https://files.example/dbs46/zmanimEncripted.sqlite"});
        Download screen = Robolectric.buildActivity(Download.class, intent).setup().get();
        Wait.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Zmanim", next.getStringExtra("livro"));
        assertEquals("https://files.example/dbs46/zmanimEncripted.sqlite", next.getStringExtra("url"));
    }

    @Test
    public void theTrialIndexOpensItsTopicsAfterItsDownload() throws Exception {
        com.Qualatix.MishneTora.Activity.IndiceVersaoTeste index = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.IndiceVersaoTeste.class).setup().get();
        // Clicks position 1 with id 1; the intent the index starts is then used to build the
        // Download screen.
        index.getListView().performItemClick(null, 1, 1);
        Download download = Robolectric.buildActivity(Download.class, shadowOf(index).getNextStartedActivity()).setup().get();
        // Waits for the purchase flag to be set and the downloading flag cleared. The fallback of
        // true means an absent downloading flag still counts as in progress.
        Wait.until(() -> PreferenceManager.getDefaultSharedPreferences(download).getBoolean("jaComprouVersaoTeste", false)
                && !PreferenceManager.getDefaultSharedPreferences(download).getBoolean("realizandoDownloadVersaoTeste", true));
        // A fresh index is built so that, with the trial book now present, the same click leads to
        // ChapterIndex, which must list 3 chapters.
        index = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.IndiceVersaoTeste.class).setup().get();
        index.getListView().performItemClick(null, 1, 1);
        com.Qualatix.MishneTora.Activity.ChapterIndex chapters = Robolectric.buildActivity(com.Qualatix.MishneTora.Activity.ChapterIndex.class, shadowOf(index).getNextStartedActivity()).setup().get();
        assertEquals(3, chapters.getListView().getAdapter().getCount());
    }

    @Test
    public void theOldUpdateServiceAnnouncesAnOutdatedBook() throws Exception {
        File zmanim = Books.build(new File(Main.appDirectory + "Zmanim.sqlite"), "Zmanim");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(zmanim.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Lowering the stored book_version to 1 makes the installed book older than the version
        // the host offers, and the free flag below marks it as owned.
        db.execSQL("update version set book_version = 1");
        db.close();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouFreeZmanim", true).commit();
        BooksUpdateService service = Robolectric.buildIntentService(BooksUpdateService.class).create().get();
        // onHandleIntent runs on its own thread, and the test waits for that thread to end before
        // looking for the service's broadcast.
        Thread check = new Thread(() -> service.onHandleIntent(new Intent()));
        check.start();
        Wait.until(() -> !check.isAlive());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(sent -> BooksUpdateService.class.getName().equals(sent.getAction())));
    }

    @Test
    public void theOldSearchListsTheHitsOfATwoWordQueryAfterABookWithout() throws Exception {
        // Both books are installed, but the query matches only in Zmanim, so the search passes
        // through Amada's database without a hit.
        Books.build(new File(Main.appDirectory + "Amada.sqlite"), "Amada");
        Books.build(new File(Main.appDirectory + "Zmanim.sqlite"), "Zmanim");
        // The chapter of the hit made long, with the hit near its start.
        SQLiteDatabase zmanim = SQLiteDatabase.openDatabase(Main.appDirectory + "Zmanim.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // The hit sits at the start of a long chapter: after it come 60 repeats of one word and a
        // closing word. Each repeat ends with a space, and the excerpt's " ..." adds another,
        // which is why the expected end has two spaces.
        zmanim.execSQL("update texts set content = ? where topic_id = 2 and chapter_num = 1", new Object[]{"<p>דבר תורה מותר לאדם להוציא מרשות לרשות " + "ועוד ".repeat(60) + "סוף</p>"});
        zmanim.close();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("jaComprouFreeAmada", true).putBoolean("jaComprouFreeZmanim", true).commit();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        MultiSelectionSpinner books = search.findViewById(R.id.mySpinner1);
        // Selects every book in the spinner and checks nosach3 as the text to search.
        books.selectAll();
        ((CheckBox) search.findViewById(R.id.nosach3)).setChecked(true);
        ((EditText) search.findViewById(R.id.editText1)).setText("מרשות לרשות");
        search.findViewById(R.id.search_button).performClick();
        ExpandableListView hits = search.findViewById(R.id.searchResult);
        // The result adapter is set only when the search finishes, so its presence is the signal
        // to read it.
        Wait.until(() -> hits.getExpandableListAdapter() != null);
        // One group with one child: the single chapter that holds the phrase.
        assertEquals(1, hits.getExpandableListAdapter().getGroupCount());
        assertEquals(1, hits.getExpandableListAdapter().getChildrenCount(0));
        // Near the start of the chapter, the excerpt keeps its first word and ends on a whole one.
        String excerpt = ((core.app.data.search.SearchHit) hits.getExpandableListAdapter().getChild(0, 0)).getWholeText();
        assertTrue(excerpt, excerpt.startsWith("... דבר תורה מותר") && excerpt.endsWith("ועוד  ..."));

        // With the commentary box checked too, the same places are listed.
        android.widget.ExpandableListAdapter first = hits.getExpandableListAdapter();
        ((CheckBox) search.findViewById(R.id.beur3)).setChecked(true);
        search.findViewById(R.id.search_button).performClick();
        Wait.until(() -> hits.getExpandableListAdapter() != first);
        // Adding the beur3 box still yields one group, so the same place is not listed twice.
        assertEquals(1, hits.getExpandableListAdapter().getGroupCount());
    }

    @Test
    public void theAppUpdateCheckFindsTheInstalledVersionCurrent() throws Exception {
        AppUpdaterService service = Robolectric.buildIntentService(AppUpdaterService.class).create().get();
        // Called on the test thread; the check result is read from the log entries under the
        // AppUpdater tag once any appear.
        service.onHandleIntent(new Intent());
        Wait.until(() -> !ShadowLog.getLogsForTag("AppUpdater").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("AppUpdater").stream().anyMatch(entry -> entry.msg.startsWith("The installed version is the latest")));
    }
}
