/*
 * Watches touches on the book list and, when the gesture detector recognises a tap over a card,
 * decides how to open that book. The tapped card is stored as the activity's purchasingBook and
 * plays a click animation. Per-book preference flags and the state of the local database file then
 * choose between opening it directly, starting Google sign-in, opening with the third argument
 * set, or running a navigation task under a progress dialog. Both fields must be set before the
 * first touch, and the listener's payload must be the navigation activity. Interception always
 * returns false, so the list keeps handling its own scrolling.
 */
package app.reader;

import android.app.ProgressDialog;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.events.BookNavigationTask;
import app.events.BookOpenTask;
import app.metadata.CallbackDispatcher;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;
import com.google.firebase.auth.FirebaseAuth;

import java.io.File;

public final class BookTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Decides which touches count as taps; a book is opened only when it returns true.
     */
    public GestureDetector gestureDetector;
    public CallbackDispatcher listener;

    /**
     * A RecyclerView only sends events here after interception returns true, which never happens
     * with this listener.
     */
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child != null) {

            CallbackDispatcher dispatcher = this.listener;
            // Every event over a card goes to the detector so it can follow the whole gesture.
            // Only the event that completes a tap passes this check.
            if (this.gestureDetector.onTouchEvent(e)) {
                int position = rv.getChildAdapterPosition(child);
                // A negative adapter position means the card is not bound to data, so nothing
                // opens.
                if (position < 0) {
                    return false;
                }

                int index = rv.getChildAdapterPosition(child);
                BookNavigationActivityBase activity = (BookNavigationActivityBase) dispatcher.payload;
                BookCardData field = (BookCardData) activity.books.get(index);
                String bookToOpen = field.getBookCardCatalogName();
                activity.purchasingBook = field;
                Animation bookClick = AnimationUtils.loadAnimation(activity, R.anim.image_click);
                child.startAnimation(bookClick);

                // Each flag is read from a key made of a fixed prefix and the catalog name, and
                // defaults to false if it was never written.
                boolean alreadyPi = activity.preferences.getBoolean("jaComprou" + bookToOpen, false);
                boolean alreadyPiFree = activity.preferences.getBoolean("jaComprouFree" + bookToOpen, false);
                boolean realizandoDownload = activity.preferences.getBoolean("realizandoDownload" + bookToOpen, false);
                long sizeDb;
                boolean fileExists;
                File dbFile = BookUtils.getDatabaseFile(activity, bookToOpen);
                fileExists = dbFile.exists();
                sizeDb = dbFile.length();
                // The book opens at once only when one of the two purchase flags is set, no
                // download is marked, and the file exists with more than 2048 bytes. For example,
                // a 1024-byte file falls through to the else branch.
                if ((alreadyPi || alreadyPiFree) && !realizandoDownload && fileExists &&  sizeDb > 2048) {
                    BookOpenTask task = new BookOpenTask(activity, field, false, alreadyPi);
                    task.execute();
                } else {
                    // A book with no catalog entry gets no action at all.
                    if (BookNavigationActivityBase.findCatalogEntry(activity, field) != null) {
                        FirebaseAuth mAuth = FirebaseAuth.getInstance();

                        // When nobody is signed in, sign-in starts under a progress dialog and the
                        // book is not opened here.
                        if (mAuth.getCurrentUser() == null) {
                            activity.progressDialog = ProgressDialog.show(activity, "התחברות", "אנא המתן...", true);
                            BookUtils.signInWithGoogle(activity, activity);
                        } else if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) && (!fileExists) && (alreadyPi || alreadyPiFree)) {
                            BookOpenTask task = new BookOpenTask(activity, field, true, alreadyPi);
                            task.execute();
                        } else {
                            // The database is not well downloaded open asynctask
                            activity.progressDialog = ProgressDialog.show(activity, "התחברות", "אנא המתן...", true);

                            // This branch is also reached when the file exists but is 2048 bytes
                            // or smaller, or when a download flag is set.
                            BookNavigationTask task = new BookNavigationTask(activity, field);
                            task.execute();
                        }
                    }
                }
            }
        }
        return false;
    }

}
