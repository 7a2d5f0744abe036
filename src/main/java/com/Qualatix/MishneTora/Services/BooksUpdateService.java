/*
 * Checks whether any locally stored, owned book is behind the server's versions, and if so sends a
 * broadcast whose action is this class's name. onHandleIntent fetches the versions page
 * synchronously through a Volley queue, pulls out and unescapes the embedded JSON, and passes it
 * to loadPurchasedBooks. That method builds Book objects for owned .sqlite files, and
 * Book.isUpToDate decides the outcome. onHandleIntent must set preferences before
 * loadPurchasedBooks runs, and onDestroy shuts down the shared queue.
 */
package com.Qualatix.MishneTora.Services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import app.core.common.model.Book;
import com.Qualatix.MishneTora.Utils.Utils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.Qualatix.MishneTora.Activity.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONObject;

public class BooksUpdateService extends IntentService {
    /**
     * A new queue is created for each handled intent, and onDestroy stops it.
     */
    public RequestQueue requestQueue;
    /**
     * Null until onHandleIntent assigns it; loadPurchasedBooks reads it for every matching file.
     */
    public SharedPreferences preferences;

    public BooksUpdateService() {
        super("BooksUpdateService");
    }

    /**
     * Lists only books with a .sqlite file in Main.appDirectory, a key in the books map, and a paid or free
     * flag in preferences; returns an empty list when the directory is missing.
     */
    public final List<Book> loadPurchasedBooks(JSONObject versions){
        List<Book> downloadedBooks = new ArrayList<>();
        Map<String, String> mapper = Utils.getBookMap();
        File file = new File(Main.appDirectory);
        if (file.exists()) {
            File[] books = file.listFiles();
            if (books.length != 0) {
                for(int i = 0; i < books.length; i++){
                    String file_name = books[i].getName();
                    if(file_name.endsWith(".sqlite")){
                        // cut the ".sqlite"
                        file_name = file_name.substring(0, file_name.length() - 7);

                        if(mapper.containsKey(file_name)){
                            // A paid flag is checked before the free flag. The third Book argument
                            // is true only for free books. The fourth is true only for a paid
                            // Tahara book whose pictures are marked as downloaded.
                            if(preferences.getBoolean("jaComprou"+file_name, false)){
                                if (file_name.equals("Tahara") && preferences.getBoolean("taharaPicturesDownloaded", false)) {
                                    downloadedBooks.add(new Book(books[i], versions, false, true));
                                }
                                else {
                                    downloadedBooks.add(new Book(books[i], versions, false, false));
                                }
                            }
                            else if(preferences.getBoolean("jaComprouFree"+file_name, false)){
                                downloadedBooks.add(new Book(books[i], versions, true, false));
                            }
                        }
                    }
                }
            }
        }
        // The order comes from Book's own compareTo.
        Collections.sort(downloadedBooks);
        return downloadedBooks;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls check for null because onDestroy can run before any queue was created, for
        // example after an offline return.
        if (requestQueue != null) requestQueue.cancelAll(BooksUpdateService.class.getName());
        if (requestQueue != null) requestQueue.stop();
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        try {
            // Offline intents return before preferences, libraries or the queue are touched.
            if (!Utils.isOnline(this)) return;

            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

            // The SQLCipher native libraries are loaded before any Book is built.
            SQLiteDatabase.loadLibs(this);

            // The queue of an earlier intent is stopped before a new one starts its threads.
            if (requestQueue != null) requestQueue.stop();
            requestQueue = Volley.newRequestQueue(this);
            String url = "http://library.example/page.php?name=book_versions";
            RequestFuture<String> future = RequestFuture.newFuture();
            Request<String> stringRequest = new StringRequest(Request.Method.GET, url, future, future);
            // Allows a 5000 ms first attempt and one retry. With multiplier 1.0, Volley doubles
            // the timeout, so the retry waits 10000 ms.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
            requestQueue.add(stringRequest);
            // Blocks this worker thread with no timeout. A request error comes back as an
            // exception and reaches the catch below.
            String versions = future.get();
            // The versions JSON comes HTML-escaped inside a page. Take everything from the first
            // {&quot;1&quot; through the last &quot;} (the +7 is its length) and unescape the
            // quotes: x{&quot;1&quot;:&quot;3&quot;}y becomes {"1":"3"}. Without the markers the
            // whole body is parsed as is.
            if (versions.contains("{&quot;1&quot;") && versions.lastIndexOf("&quot;}") >= 0) {
                versions = versions.substring(versions.indexOf("{&quot;1&quot;"), versions.lastIndexOf("&quot;}") + 7);
                versions = versions.replace("&quot;", "\"");
            }
            // Text that is not valid JSON throws here, so no broadcast is sent.
            List<Book> bookToUpdate = loadPurchasedBooks(new JSONObject(versions));

            // One outdated book is enough, so the loop stops at the first one.
            boolean shouldInform = false;
            for (Book book : bookToUpdate) {
                if (!book.isUpToDate()) {
                    shouldInform = true;
                    break;
                }
            }
            if (shouldInform) {
                // The broadcast carries no extras; receivers match on the action name only.
                Intent result = new Intent(BooksUpdateService.class.getName());
                sendBroadcast(result);
            }
        }
        catch (Exception e) {
            // Network, parsing and file errors all end here: they are logged to Crashlytics and
            // the service stops.
            FirebaseCrashlytics.getInstance().recordException(e);
            stopSelf();
        }
    }
}
