/*
 * Handles the confirm button of a delete dialog by removing the book's database file. Only when
 * the delete succeeds does it clear both purchase flags, the pictures flag for the book "Tahara"
 * and the reading progress, then show a confirmation dialog. owner.payload must be a
 * BookNavigationActivityBase, or the cast throws; the which argument is ignored.
 */
package app.events;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.metadata.CallbackDispatcher;
import app.reader.BookUtils;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.R;

import java.io.File;

public final class DeleteBookListener implements DialogInterface.OnClickListener {
    public final CallbackDispatcher owner;
    public final String bookName;

    public DeleteBookListener(String bookName, CallbackDispatcher owner) {
        this.owner = owner;
        this.bookName = bookName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CallbackDispatcher dispatcher = owner;
        BookNavigationActivityBase activity = (BookNavigationActivityBase) dispatcher.payload;
        File isBookSqlite = BookUtils.getDatabaseFile(activity, bookName);
        // If delete returns false, no preference changes and no message follow.
        if (isBookSqlite.delete()) {
            activity.saveBooleanPreference("jaComprou" + bookName, Boolean.FALSE);
            activity.saveBooleanPreference("jaComprouFree" + bookName, Boolean.FALSE);
            if (bookName.equals("Tahara"))
                activity.saveBooleanPreference("taharaPicturesDownloaded", Boolean.FALSE);
            activity.clearReadingProgress(bookName);

            AlertDialog.Builder b = new AlertDialog.Builder(activity);
            b.setTitle(activity.getString(R.string.bookWasDeleted));
            b.setPositiveButton(R.string.Ok,
                    new ActionDialogClickListener(activity, 0));
            AlertDialog dialog1 = b.create();
            dialog1.show();
        }

    }
}
