/*
 * Follows one download for one book card. Progress and retry events move the card's installation
 * indicator; failure and success hide it and re-enable a disabled book button. On success it
 * records purchase preferences keyed by the catalog name, and once the shared DownloadManager
 * reports no remaining downloads it refreshes purchase status, redraws the book list and releases
 * the manager. Each event is logged under the tag "DMMT".
 */
package app.events;

import android.util.Log;
import android.view.View;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Entity.BookCardData;

// Tracks a book download and updates its card
public final class BookDownloadListener extends DownloadCallback {
    public final BookNavigationActivityBase activity;
    public final BookCardData bookCard;
    /**
     * Chooses which purchase preferences onSuccess writes.
     */
    public final boolean isFree;
    /**
     * Compared in onSuccess to set the pictures flag for one particular download.
     */
    public final String url;

    public BookDownloadListener(BookNavigationActivityBase activity, BookCardData bookCard, boolean isFree, String url) {

        this.activity = activity;
        this.bookCard = bookCard;
        this.isFree = isFree;
        this.url = url;
    }

    @Override
    public final void onFailure(int downloadId, int statusCode, String errMsg) {
        Log.i("DMMT", "onFailure, downloadId: " + downloadId + ", statusCode: " + statusCode + ", errMsg: " + errMsg);

        BookCardData bookCard = this.bookCard;
        // The indicator and button may be null, so each is checked before use.
        if (bookCard.getInstallationIndicator() != null) {
            bookCard.getInstallationIndicator().setVisibility(View.GONE);
        }
        if (bookCard.getBookButton() != null && !bookCard.getBookButton().isEnabled()) {
            bookCard.getBookButton().setEnabled(true);
        }
    }

    @Override
    public final void onProgress(int downloadId, long bytesWritten, long totalBytes) {
        Log.i("DMMT", "onProgress, downloadId: " + downloadId + ", bytesWritten: " + bytesWritten + ", totalBytes: " + totalBytes);

        BookCardData bookCard = this.bookCard;
        if (bookCard.getInstallationIndicator() != null) {
            // Percentage is 100 / total * written; 250 of 1000 bytes gives 25.
            bookCard.getInstallationIndicator().setProgress((100f / (float) totalBytes) * (float) bytesWritten);
        }
    }

    @Override
    public final void onRetry(int downloadId) {
        Log.i("DMMT", "onRetry, downloadId: " + downloadId);

        BookCardData bookCard = this.bookCard;
        if (bookCard.getInstallationIndicator() != null) {
            // A retry sets the indicator back to 0.
            bookCard.getInstallationIndicator().setProgress(0f);
        }
    }

    @Override
    public final void onStart(int downloadId, long totalBytes) {
        Log.i("DMMT", "onStart, downloadId: " + downloadId + ", totalBytes: " + totalBytes);
    }

    @Override
    public final void onSuccess(int downloadId, String filePath) {
        Log.i("DMMT", "onSuccess, downloadId: " + downloadId + ", filePath: " + filePath);
        BookCardData bookCard = this.bookCard;
        if (bookCard.getBookButton() != null) {
            bookCard.getBookButton().clearColorFilter();
        }
        BookNavigationActivityBase activity;
        String key;
        // A free download sets jaComprouFree plus the name to true; a paid one sets jaComprou plus
        // the name to true and the free flag to false, so a book bought after a free download is
        // no longer marked free.
        if (this.isFree) {
            activity = this.activity;
            key = "jaComprouFree" + bookCard.getBookCardCatalogName();
            Boolean purchased = Boolean.TRUE;
            activity.saveBooleanPreference(key, purchased);
        } else {
            activity = this.activity;
            key = "jaComprou" + bookCard.getBookCardCatalogName();
            Boolean purchased = Boolean.TRUE;
            activity.saveBooleanPreference(key, purchased);

            BookNavigationActivityBase owner = this.activity;
            String freeKey = "jaComprouFree" + bookCard.getBookCardCatalogName();
            Boolean notFree = Boolean.FALSE;
            owner.saveBooleanPreference(freeKey, notFree);
        }

        bookCard = this.bookCard;
        if (bookCard.getInstallationIndicator() != null) {
            bookCard.getInstallationIndicator().setVisibility(View.GONE);
        }
        if (bookCard.getBookButton() != null && !bookCard.getBookButton().isEnabled()) {
            bookCard.getBookButton().setEnabled(true);
        }
        // With no adapter, the refresh and the manager release are both skipped.
        if (activity.booksAdapter != null) {
            DownloadManager downloadManager = DownloadManager.getInstance(activity.getApplicationContext());
            // Only when no download is left does this refresh purchase status,
            // redraw the list, and tear down the shared download manager.
            if (downloadManager.getDownloadCount() == 0) {
                activity.refreshPurchaseStatus();
                activity.booksAdapter.notifyDataSetChanged();
                // No downloads left: cancel everything and release the shared download manager
                downloadManager.release();
            }
        }
        // This flag is cleared again by DeleteBookListener when the book "Tahara" is deleted.
        if (this.url.equals("https://downloads.example/dbs46/taharaWithImagesEncripted.sqlite")) {
            this.activity.saveBooleanPreference("taharaPicturesDownloaded", Boolean.TRUE);
        }
    }
}
