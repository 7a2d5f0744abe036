package com.Qualatix.MishneTora.Services;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Listeners match on the class name as the action; an interrupted sleep is ignored and the
     * broadcast still goes out.
     */
    public final void sendResult(int result, String bookName, String url, boolean isFree){
        Intent flagIntent = new Intent(DownloadService.class.getName());
        flagIntent.putExtra("result", result);
        flagIntent.putExtra("book_name", bookName);
        flagIntent.putExtra("url", url);
        flagIntent.putExtra("is_free", isFree);

        // short delay before broadcasting the result
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {}

        sendBroadcast(flagIntent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {

        if (intent == null) return;

        String bookName, url, freeBooks, taharaImages;
        bookName = intent.getStringExtra("book_name");
        url = intent.getStringExtra("url");
        // A missing is_free extra counts as free.
        boolean isFree = intent.getBooleanExtra("is_free", true);
        freeBooks = intent.getStringExtra("all_free_books");
        taharaImages = intent.getStringExtra("tahara_images");

        // Checked in order: a single book, then all free books, then Tahara images. search_quavozo
        // matches in any case and needs no url. An empty all_free_books string falls through.
        if (bookName != null && (url != null || bookName.toLowerCase().equals("search_quavozo"))) {
            sendResult(-1, bookName, url, isFree);
        }
        else if(freeBooks != null && !freeBooks.equals("")) {

            Intent flagIntent = new Intent(DownloadService.class.getName());
            flagIntent.putExtra("result", -1);
            flagIntent.putExtra("all_free_books", freeBooks);

            // short delay before broadcasting the result
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {}

            sendBroadcast(flagIntent);
        }
        else if(taharaImages != null) {
            // The tahara_images value is sent as the url.
            sendResult(-1, "Tahara", taharaImages, false);
        }
    }
}
