/*
 * Routes broadcasts to one of two hosts, chosen by kind. For kind 0, a download-service broadcast
 * either sets a search flag, starts one download for the card whose catalog name matches
 * book_name, or starts a free download for each index in the comma-separated all_free_books list,
 * using the backup URL from BookInfo.BOOKS. For kind 1, chapter actions move the ReadingChapter
 * and refresh it, and SCALE stores a text size in its preferences. Exceptions in either branch are
 * recorded to Crashlytics and not rethrown.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.quavozo.books.BookInfo;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.Entity.BookCardData;

import java.util.List;
import java.util.StringTokenizer;

/**
 * One receiver with two roles chosen by kind. 0 handles downloads for a
 * BookNavigationActivityBase, and 1 handles reading controls for ReadingChapter.
 * target must match kind, or the cast throws.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {
    /**
     * Selects the branch in onReceive; any value other than 0 or 1 matches no case, so the
     * broadcast is ignored.
     */
    public final int kind;
    public final Object target;

    public AppBroadcastReceiver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override

    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                try {
                    BookNavigationActivityBase activity = (BookNavigationActivityBase) target;
                    if (intent.getAction() != null && intent.getAction().equals("com.Qualatix.MishneTora.Services.DownloadService")) {
                        String bookName = intent.getStringExtra("book_name");
                        String url = intent.getStringExtra("url");
                        // Defaults to true when the extra is absent, so a single download without
                        // is_free is treated as free.
                        boolean isFree = intent.getBooleanExtra("is_free", true);
                        String allFreeBooks = intent.getStringExtra("all_free_books");

                        // "search_quavozo" is not a book. It only sets a preference flag and ends
                        // handling.
                        if (bookName != null && bookName.equalsIgnoreCase("search_quavozo")) {
                            activity.preferences.edit().putBoolean("search_quavozo", true).apply();
                            return;
                        }
                        BookCardData bookCard = null;
                        // Name matching is skipped whenever all_free_books is present, so bookCard
                        // stays null and the batch branch below runs instead; it is also skipped
                        // when books is null or empty.
                        if(activity.books != null && !activity.books.isEmpty() && allFreeBooks==null){
                            for(BookCardData card : (List<BookCardData>) activity.books){
                                // The first card whose catalog name equals bookName exactly
                                // (case-sensitive) wins.
                                if(card.getBookCardCatalogName().equals(bookName)){
                                    bookCard = card;
                                    break;
                                }
                            }
                        }


                        // A single download needs all three values; if any is missing, the batch
                        // branch runs only when all_free_books is non-empty, otherwise nothing
                        // happens.
                        if(bookName != null && url != null && bookCard != null){
                            activity.startBookDownload(bookCard, url, isFree);
                        }
                        else if (allFreeBooks != null && !allFreeBooks.isEmpty()) {
 
                            // Each comma-separated token must parse as an integer; a token such as
                            // "x" throws NumberFormatException, which the catch below records, and
                            // the remaining tokens are not processed, while downloads already
                            // started keep running.
                            StringTokenizer tokenizer = new StringTokenizer(allFreeBooks, ",");
                            while (tokenizer.hasMoreTokens()) {
                                int bookIndex = Integer.parseInt(tokenizer.nextToken());
                                bookCard = null;
                                for(BookCardData card : (List<BookCardData>) activity.books){
                                    // Card indices are one higher than the token: token "3"
                                    // matches the card with getBookIndex() 4, while
                                    // BookInfo.BOOKS[3] supplies the URL by zero-based index.
                                    if(card.getBookIndex() == (bookIndex + 1)){
                                        bookCard = card;
                                        break;
                                    }
                                }
                                // Tokens with no matching card are skipped, and every batch
                                // download is started as free.
                                if(bookCard != null)
                                    activity.startBookDownload(bookCard, BookInfo.BOOKS[bookIndex].backupUrl, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
            case 1:
                try {
                    // Both chapter actions make the same two calls after moving: loadNewMessages,
                    // then updateMediaButtons.
                    if (intent.getAction() != null && intent.getAction().equals("PREV_CHAPTER")) {
                        ReadingChapter reading = (ReadingChapter) target;

                        reading.previousChapter();
                        reading.loadNewMessages();
                        reading.updateMediaButtons();

                    } else if (intent.getAction().equals("NEXT_CHAPTER")) {
                        ReadingChapter reading = (ReadingChapter) target;

                        reading.nextChapter();
                        reading.loadNewMessages();
                        reading.updateMediaButtons();

                    } else if (intent.getAction().equals("SCALE")) {
                        // -1 marks a missing extra; the check below accepts only values above it.
                        float actualScale = intent.getFloatExtra("scale", -1);
                        String source = intent.getStringExtra("source");

                        ReadingChapter reading = (ReadingChapter) target;



                        if (actualScale > -1 && source != null) {
                            // Map the pinch scale onto the stored text size (0..60)
                            float scalled = (actualScale * 60) / 4;
                            // Examples: scale 2.0 gives 30 and scale 4.0 gives 60; scale 5.0 gives
                            // 75 and is dropped, as is any scale between -1 and 0, which gives a
                            // negative size.
                            if (scalled >= 0 && scalled <= 60) {
                                //salva no shared preferences
                                if (source.equals("nosahWebView")) {
                                    ((SharedPreferences.Editor) reading.prefs.editor).putInt("tamanhoTexto", (int) scalled);
                                    ((SharedPreferences.Editor) reading.prefs.editor).commit();
                                } else {
                                    ((SharedPreferences.Editor) reading.prefs.editor).putInt("tamanhoComentario", (int) scalled);
                                    ((SharedPreferences.Editor) reading.prefs.editor).commit();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                break;
        }
    }
}
