/*
 * Handles long presses on the book list by finding the card under the finger and asking the user
 * to confirm deleting that book. The dispatcher's payload must be the navigation activity whose
 * books list matches the recycler's child positions. Confirming hands the book's catalog name and
 * the dispatcher to DeleteBookListener, and declining only closes the dialog.
 */
package app.reader;

import android.app.AlertDialog;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.events.DeleteBookListener;
import app.metadata.CallbackDispatcher;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;

public final class BookLongPressListener extends GestureDetector.SimpleOnGestureListener {
    public final RecyclerView recyclerView;
    public final CallbackDispatcher listener;

    public BookLongPressListener(RecyclerView recyclerView, CallbackDispatcher listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true marks single taps as consumed, so a detector built on this listener
        // reports them as handled.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        RecyclerView view = this.recyclerView;
        View child = view.findChildViewUnder(x, y);

        if (child != null) {
            CallbackDispatcher dispatcher = this.listener;
            // The position is used directly as an index into the activity's books list.
            int index = view.getChildPosition(child);
            // A child without a position, e.g. one being removed, is ignored, as a tap is.
            if (index < 0) {
                return;
            }
            BookNavigationActivityBase activity = (BookNavigationActivityBase) dispatcher.payload;
            BookCardData bookCardData = (BookCardData) activity.books.get(index);
            // The catalog name identifies the book to delete. The display name below is used only
            // in the dialog title.
            String bookToDelete = bookCardData.getBookCardCatalogName();

            String mBookName = bookCardData.getBookCardName();

            AlertDialog.Builder confirmDeleteDialog = new AlertDialog.Builder(activity);

            // The title joins the localized delete prompt, a space, the book name and a question
            // mark.
            confirmDeleteDialog.setTitle(activity.getString(R.string.deleteBook) + " " + mBookName + "?");

            confirmDeleteDialog.setPositiveButton(R.string.yes, new DeleteBookListener(bookToDelete, dispatcher));
            confirmDeleteDialog.setNegativeButton(R.string.no, NoOpClickListener.INSTANCE);
            AlertDialog dialogView = confirmDeleteDialog.create();

            dialogView.show();
        }

    }
}
