/*
 * Tests the older screens: the old menu Gerenciador, the reader Leitura, the trial index, the web
 * forum and the old menu's daily pages. Each screen is started straight from an Intent carrying
 * the extras its callers send, such as "livro", "HalachaSelecionada" and "capituloSelecionado".
 * Book files are built with testdata.Books under Main.appDirectory. Ownership and reading options
 * are set through default-preference flags before the activity is created. Assertions read what
 * the screen loaded into its WebViews, or the class and extras of the next started activity.
 */
package com.Qualatix.MishneTora.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import testdata.Books;

/** The older screens, each started directly with the extras its callers send. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {
    private final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    private static Intent intent(Class<?> screen) {
        // Plain explicit intent for a screen class, to which each test adds the extras it needs.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theOldMenuShowsBookStatesAndOpensTodaysLessonFromItsDatabase() {
        // Marks fourteen books as owned free; Tahara is then marked fully bought.
        for (String book : new String[]{"Amada", "Ahava", "Zmanim", "Nashim", "Kedusha", "Aflaa", "Zeraim", "Avoda", "Akorbanot", "Tahara", "Nezikim", "Knian", "Mishpatim", "Shoftim"}) {
            settings.edit().putBoolean("jaComprouFree" + book, true).commit();
        }
        settings.edit().putBoolean("jaComprouTahara", true).commit();
        Gerenciador menu = Robolectric.buildActivity(Gerenciador.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The purchase icon is visible for the bought book and invisible for a free one.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.pIconTahara).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.pIconAmada).getVisibility());

        menu.findViewById(R.id.buttonQuavozoYomi).performClick();
        Intent lesson = shadowOf(menu).getNextStartedActivity();
        assertEquals(Leitura.class.getName(), lesson.getComponent().getClassName());
        // Whole days since the epoch in UTC, with no zone offset, minus 147, modulo 1017, plus 1.
        // The result keys the yomi table row of today's lesson.
        long today = (System.currentTimeMillis() / 86400000 - 147) % 1017 + 1;
        SQLiteDatabase yomi = SQLiteDatabase.openDatabase(menu.getDatabasePath("Yomi").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The expected lesson comes from the app's own "Yomi" database, and the row's book index
        // is mapped through CatalogEntry.BOOK_NAMES.
        try (Cursor row = yomi.rawQuery("select book, part, chap from yomi where date = ?", new String[]{String.valueOf(today)})) {
            row.moveToFirst();
            assertEquals(net.robotmedia.billing.example.auxiliary.CatalogEntry.BOOK_NAMES[row.getInt(0)], lesson.getStringExtra("livro"));
            assertEquals(row.getInt(1), lesson.getIntExtra("HalachaSelecionada", -9));
            assertEquals(row.getInt(2), lesson.getIntExtra("capituloSelecionado", -9));
        }
        yomi.close();

        // A long press asks to delete the book, and the click does not run behind it.
        View amada = menu.findViewById(R.id.imageButtonAmada);
        long down = android.os.SystemClock.uptimeMillis();
        // A touch held for one second of idled time counts as a long press before the ACTION_UP
        // arrives.
        amada.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        amada.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press shows a delete confirmation, and the following release starts no
        // activity.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void theOldReaderShowsAChapterAndMovesToTheNext() throws Exception {
        Books.build(new File(Main.appDirectory + "Amada.sqlite"), "Amada");
        Leitura reader = Robolectric.buildActivity(Leitura.class, intent(Leitura.class)
                .putExtra("livro", "Amada").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 1)).setup().get();
        TextView title = reader.findViewById(R.id.textTitulo);
        assertEquals("יסודי התורה, פרק א", title.getText().toString());
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.WebViewTexto)).getLastLoadDataWithBaseURL().data.contains("יְסוֹד"));
        // The next-chapter button moves from chapter 1 to chapter 2 of the same topic, and the
        // title follows.
        reader.findViewById(R.id.imageButtonProximoPerek).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("יסודי התורה, פרק ב", title.getText().toString());
    }

    @Test
    public void theTrialIndexSendsToTheDownloadUntilTheTrialIsDownloaded() {
        IndiceVersaoTeste index = Robolectric.buildActivity(IndiceVersaoTeste.class).setup().get();
        ListView topics = index.getListView();
        // Before the trial is downloaded, a topic click sends the user to Download.
        topics.performItemClick(topics.getChildAt(1), 1, 1);
        assertEquals(Download.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

        // Once "jaComprouVersaoTeste" is set, the same position 1 opens ChapterIndex, with 1 in
        // "HalachaSelecionada".
        settings.edit().putBoolean("jaComprouVersaoTeste", true).commit();
        index = Robolectric.buildActivity(IndiceVersaoTeste.class).setup().get();
        index.getListView().performItemClick(null, 1, 1);
        Intent chapters = shadowOf(index).getNextStartedActivity();
        assertEquals(ChapterIndex.class.getName(), chapters.getComponent().getClassName());
        assertEquals(1, chapters.getIntExtra("HalachaSelecionada", -1));
    }

    @Test
    public void theOldForumOpensInAWebView() {
        Community forum = Robolectric.buildActivity(Community.class).setup().get();
        // The forum is only checked to load some URL into its WebView.
        assertFalse(shadowOf((WebView) forum.findViewById(R.id.community_view)).getLastLoadedUrl().isEmpty());
    }

    @Test
    public void theOldReaderWithoutNikudShowsTheChapterItsVersesAndACommentary() throws Exception {
        Books.build(new File(Main.appDirectory + "Amada.sqlite"), "Amada");
        // With nikudPref "0" the page is loaded along with a stylesheet link, checked by ".css" in
        // the data.
        settings.edit().putString("nikudPref", "0").putBoolean("jaComprouAmada", true).commit();
        Leitura reader = Robolectric.buildActivity(Leitura.class, intent(Leitura.class)
                .putExtra("livro", "Amada").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 1)).setup().get();
        WebView text = reader.findViewById(R.id.WebViewTexto);
        String page = shadowOf(text).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("יסוד היסודות") && page.contains(".css"));
        WebView side = reader.findViewById(R.id.WebViewComentario);
        // The verses menu item loads the chapter's verses into the side WebView.
        shadowOf(reader).clickMenuItem(R.id.itemPesukim);
        assertTrue(shadowOf(side).getLastLoadDataWithBaseURL().data.contains("אנכי יהוה"));
        // A click on a link in the text is handed to the WebViewClient, which loads the matching
        // commentary into the side view.
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "file:///android_asset/yesod1.nikkud.htm");
        assertTrue(shadowOf(side).getLastLoadDataWithBaseURL().data.contains("הידיעה היא יסוד"));

        // Full nikud: the commentary is forced like the text.
        settings.edit().putString("nikudPref", "2").commit();
        reader = Robolectric.buildActivity(Leitura.class, intent(Leitura.class)
                .putExtra("livro", "Amada").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 1)).setup().get();
        text = reader.findViewById(R.id.WebViewTexto);
        side = reader.findViewById(R.id.WebViewComentario);
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, "file:///android_asset/yesod1.nikkud.htm");
        assertTrue(shadowOf(side).getLastLoadDataWithBaseURL().data.contains("<font>"));
    }

    @Test
    public void theOldReadersStoredAdditionsOutliveAFailedDownload() throws Exception {
        Books.build(new File(Main.appDirectory + "Amada.sqlite"), "Amada");
        // The additions of topic 1, chapter 1, stored by an earlier visit.
        SQLiteDatabase stored = new com.Qualatix.MishneTora.Data.MySQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The stored row's title follows book-topic-chapter, here Amada, topic 1, chapter 1, which
        // is what the reader opens below.
        stored.execSQL("insert into content (title, date, content) values ('Amada-1-1', '2026-01-01 10:00:00', '<p>תוספת שמורה</p>')");
        stored.close();
        // AsyncTask work is run on the calling thread, so each download attempt finishes within
        // the click that starts it.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Leitura reader = Robolectric.buildActivity(Leitura.class, intent(Leitura.class)
                .putExtra("livro", "Amada").putExtra("HalachaSelecionada", 1).putExtra("capituloSelecionado", 1)).setup().get();
        // Online, the additions page cannot be fetched (the client finds no host).
        reader.findViewById(R.id.tosafotHilchatiyot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no active network the reader falls back to the stored additions, which must still
        // hold the saved content.
        shadowOf(reader.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        reader.findViewById(R.id.tosafotHilchatiyot).performClick();
        assertTrue(shadowOf((WebView) reader.findViewById(R.id.WebViewComentario)).getLastLoadDataWithBaseURL().data.contains("תוספת שמורה"));
    }

    @Test
    public void theOldMenuSwipesToItsDailyLessons() {
        Gerenciador menu = Robolectric.buildActivity(Gerenciador.class).setup().get();
        androidx.viewpager.widget.ViewPager pages = menu.findViewById(R.id.viewPager);
        // The old menu's pager has three daily-lesson pages.
        assertEquals(3, pages.getAdapter().getCount());
        // Jumps to page 1 without animation, so one idle is enough for the page view to be
        // attached and found.
        pages.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findViewById(R.id.buttonPerekYomi) != null);
    }
}
