/*
 * Handles a click in MoreNavigationActivity in one of two ways, picked by mode. Mode 0 walks the
 * activity's book cards and starts a download from the backup URL for each card whose jaComprou
 * flag is not set. Any other mode shows the bundled aboutMore.html page in a WebView inside an
 * alert dialog.
 */
package app.events;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.Qualatix.MishneTora.Activity.MoreNavigationActivity;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;

import java.util.List;

import app.quavozo.books.BookInfo;

public final class MoreNavigationClickListener implements View.OnClickListener {

    public final int mode;
    public final MoreNavigationActivity activity;

    public MoreNavigationClickListener(MoreNavigationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MoreNavigationActivity activity = this.activity;
        switch (mode) {
            case 0 -> {
                // Download the free edition of every book not bought.
                for (BookCardData cardData : (List<BookCardData>) activity.books) {
                    // The card index reads SECTION_NAMES directly but BOOKS one lower, so index 3
                    // gives SECTION_NAMES[3] and BOOKS[2]; YomiIntentTask indexes the two arrays
                    // the same way.
                    String key = BookInfo.SECTION_NAMES[cardData.getBookIndex()];
                    if (!activity.preferences.getBoolean("jaComprou" + key, false)) {
                        activity.startBookDownload(cardData,
                                BookInfo.BOOKS[cardData.getBookIndex() - 1].backupUrl,
                                true);
                    }
                }
            }
            default -> {
                // About.
                try {
                    // Loading About.
                    String url = "file:///android_asset/aboutMore.html";
                    WebView wv = new WebView(activity);
                    wv.loadUrl(url);
                    AlertDialog.Builder alert = new AlertDialog.Builder(activity);
                    // A null listener gives the OK button no action beyond closing the dialog.
                    alert.setView(wv).setPositiveButton(activity.getString(R.string.Ok), null).show();
                } catch (Exception ignored) {
                }

            }
        }
    }
}
