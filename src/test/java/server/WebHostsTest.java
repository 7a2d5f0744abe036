/*
 * Robolectric tests of the jobs that reach the web hosts, with the local server started before
 * each test. They cover the background update check that fills the main menu's message banner,
 * news fetched and stored in the app's SQLite content table, the coupon list of a signed-in user,
 * and the update center. In the update center, versions are compared and a book is updated,
 * including a dropped download that must leave the installed file at its old version. The cached
 * and status helpers read back the stored news row and a row's status line.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.News;
import com.Qualatix.MishneTora.Activity.UpdateCenterActivity;
import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.reader.BookUtils;
import testdata.Books;
import testdata.Wait;

/** The jobs that reach the web hosts, through the local server that stands in for them. */
@RunWith(RobolectricTestRunner.class)
public class WebHostsTest {
    /**
     * The tests write the jaComprou flags for a book here before the screens under test open.
     */
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void hosts() throws Exception {
        LocalHosts.start();
    }

    /**
     * Reads the content column of the first row with the given title from the app's own database
     * helper. Returns null when no row matches. The cursor is closed by the try block and the
     * database in finally, even if the query throws.
     */
    private static String cached(String title) {
        SQLiteDatabase db = new MySQLiteHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        try (Cursor row = db.rawQuery("select content from content where title = ?", new String[]{title})) {
            return row.moveToFirst() ? row.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static TextView status(ListView rows, int row) {
        // getChildAt only sees rows that have been laid out, so callers lay the list out first.
        return rows.getChildAt(row).findViewById(R.id.secondLine);
    }

    @Test
    public void theBackgroundCheckFindsAnOutdatedBookAndTheMenuShowsItsBanner() throws Exception {
        File amada = Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Amada"), "Amada");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(amada.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The installed book's version row is rewritten to 2 and the book flagged as bought. This
        // gives the background work started by Work.start an installed book whose version it
        // checks.
        db.execSQL("update version set book_version = 2");
        db.close();
        settings.edit().putBoolean("jaComprouAmada", true).commit();
        testdata.Work.start();

        ManagerActivity menu = Robolectric.buildActivity(ManagerActivity.class).setup().get();
        // The test passes only if the banner text starts with the expected update notice and the
        // messages panel is left open.
        Wait.until(() -> menu.messageText.getText().toString().startsWith("קיימים עדכונים לספרים"));
        assertTrue(menu.messageText.getText().toString().startsWith("קיימים עדכונים לספרים"));
        assertFalse(menu.messagesPanel.isClosed());
    }

    @Test
    public void newsOnlineIsFetchedAndKeptForOffline() throws Exception {
        // No news row may exist yet, so the row found later must come from this load.
        assertEquals(null, cached("fromNetNews"));
        Robolectric.buildActivity(News.class, new Intent(RuntimeEnvironment.getApplication(), News.class).putExtra("fromNetNews", true)).setup();
        Wait.until(() -> cached("fromNetNews") != null);
        assertTrue(cached("fromNetNews").contains("נוספו ספר זמנים וספר טהרה"));

        // A later load that fails keeps the stored copy.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The hosts point at a port with no listener, so the load fails while it is being set up.
        testdata.Hosts.at(testdata.Hosts.none(), () -> Robolectric.buildActivity(News.class, new Intent(RuntimeEnvironment.getApplication(), News.class).putExtra("fromNetNews", true)).setup());
        // Idling the main looper delivers whatever results that load posted before the stored copy
        // is checked again.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(cached("fromNetNews").contains("נוספו ספר זמנים וספר טהרה"));
    }

    @Test
    public void theCouponsOfTheSignedInAddressAreListed() throws Exception {
        // Coupons are listed for the signed-in user, so the sign-in comes before the screen is
        // built.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("google:reader@mail.example", null));
        Cupons coupons = Robolectric.buildActivity(Cupons.class).setup().get();
        TextView text = coupons.findViewById(R.id.cuponsListTextView);
        Wait.until(() -> text.getText().toString().contains("הקופונים הבאים"));
        assertTrue(text.getText().toString().contains("המדע"));
        assertTrue(text.getText().toString().contains("טהרה"));
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theUpdateCenterComparesVersionsAndUpdatesABook() throws Exception {
        File amada = Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Amada"), "Amada");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(amada.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Amada is installed at version 1 and Zmanim as served, so one row is expected stale and
        // the other current.
        db.execSQL("update version set book_version = 1");
        db.close();
        Books.build(BookUtils.getDatabaseFile(RuntimeEnvironment.getApplication(), "Zmanim"), "Zmanim");
        settings.edit().putBoolean("jaComprouAmada", true).putBoolean("jaComprouZmanim", true).commit();

        UpdateCenterActivity center = Robolectric.buildActivity(UpdateCenterActivity.class).setup().get();
        ListView rows = center.findViewById(R.id.listview);
        Wait.until(() -> rows.getAdapter() != null);
        assertEquals(2, rows.getAdapter().getCount());
        // Laying the list out creates the row views that status reads; row 0 is Amada and row 1 is
        // Zmanim.
        rows.layout(0, 0, 480, 800);
        assertEquals("לא מעודכן", status(rows, 0).getText().toString());
        assertEquals("מעודכן", status(rows, 1).getText().toString());

        // A dropped download leaves the installed book whole, at its version.
        try (java.net.ServerSocket dropping = testdata.Hosts.dropping(LocalHosts.bookFile("Amada", true))) {
            testdata.Hosts.at(dropping.getLocalPort(), () -> {
                ((Button) rows.getChildAt(0).findViewById(R.id.updateButton)).performClick();
                Wait.until(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Download error"));
            });
        }
        db = SQLiteDatabase.openDatabase(amada.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The installed book must still read version 1 after the failed download.
        assertEquals(1, android.database.DatabaseUtils.longForQuery(db, "select book_version from version", null));
        db.close();

        ((Button) rows.getChildAt(0).findViewById(R.id.updateButton)).performClick();
        // With the normal host restored, a second click updates the book and its row's status
        // changes to the current-version text.
        Wait.until(() -> "מעודכן".equals(status(rows, 0).getText().toString()));
        assertEquals("מעודכן", status(rows, 0).getText().toString());
    }
}
