/*
 * Handles a click in one of four ways, chosen by mode. Mode 0 checks sign-in and purchase for the
 * current book. Mode 1 deletes a bookmark from the local database and from its list. Mode 2 passes
 * a post click to a like manager. Mode 3 closes a consent overlay and records that the first run
 * is done. target and payload are cast for each mode at click time, so a pairing that does not
 * match throws ClassCastException only when the click happens.
 */
package app.events;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import consent.ConsentOverlay;
import consent.ConsentView;
import com.Qualatix.MishneTora.Adapter.BookmarkAdapter;
import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.google.firebase.firestore.DocumentSnapshot;
import app.firestore.PostLikeManager;
import app.reader.BookUtils;
import app.quavozo.books.BookInfo;

import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Entity.Bookmark;
import com.google.firebase.auth.FirebaseAuth;

/**
 * mode fixes what target and payload must be. 0 takes a HalachotIndex. 1 takes a
 * BookmarkCollection and a Bookmark. 2 takes a Firestore document and a PostLikeManager. 3 takes a
 * ConsentOverlay and an overlay View.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * Not final because mode 0 replaces it on every click with the activity's current book, so a
     * value passed in is not kept.
     */
    public Object payload;
    public final int mode;

    /**
     * General form: mode picks the branch in onClick, which then casts target and payload to the
     * types that branch expects.
     */
    public ActionClickListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Shortcut for mode 2; note the argument order, manager first, differs from the general
     * constructor.
     */
    public ActionClickListener(PostLikeManager payload, DocumentSnapshot target) {
        this.mode = 2;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Shortcut for mode 0; payload starts null and onClick fills it in.
     */
    public ActionClickListener(HalachotIndex activity) {
        this.mode = 0;
        this.target = activity;
        this.payload = null;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {

                HalachotIndex activity = (HalachotIndex) this.target;

                // The dialog is stored on the activity so dismissProgressDialog can close it
                // later, either just below or from CheckPurchaseTask once the check finishes.
                activity.progressDialog = ProgressDialog.show(activity, "התחברות", "אנא המתן...", true);
                payload = activity.getCurrentBook();

                // With no current book the dialog is closed and nothing else happens.
                if (payload == null) {
                    activity.dismissProgressDialog();
                } else {

                    // A user who is not signed in goes to Google sign-in, with the activity as
                    // both context and callback. A signed-in user gets the purchase check on a
                    // background task.
                    if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                        BookUtils.signInWithGoogle(activity, activity);
                    } else {
                        new CheckPurchaseTask(activity, (BookInfo) payload).execute(new Void[0]);
                    }
                }
                break;
            }

            case 1: {
                BookmarkAdapter bookmarkCollection = (BookmarkAdapter) target;
                MySQLiteHelper helper = new MySQLiteHelper(bookmarkCollection.context);
                SQLiteDatabase db = helper.getWritableDatabase();

                // A row matches on book name, hativa and chapter, using the adapter's first three
                // column names; each value is passed through String.valueOf as a bound argument.
                int DeletedRows = db.delete("bookmarks", bookmarkCollection.columns[ 0] + " = ? AND " + bookmarkCollection.columns[ 1] + " = ? AND " + bookmarkCollection.columns[ 2] + " = ?", new String[]{String.valueOf(((Bookmark) payload).getBookName()), String.valueOf(((Bookmark) payload).getHativa()), String.valueOf(((Bookmark) payload).getChapter())});
                System.out.println("delete row: " + DeletedRows);
                helper.close();

                // The in-memory list drops the bookmark after the delete, even when zero rows were
                // deleted.
                bookmarkCollection.remove((Bookmark) payload);
                break;
            }

            case 2: {
                // A null manager makes the click do nothing.
                if (payload != null) {
                    ((PostLikeManager) payload).onPostClicked((DocumentSnapshot) target);
                }
                break;
            }
            case 3:
                // The overlay is hidden before the preference is written, so it disappears even
                // when no callback follows.
                View overlayContainer = ((View) payload);
                overlayContainer.setVisibility(View.GONE);

                ConsentView cookieDialog = ((ConsentOverlay) target);

                // סימון שההפעלה הראשונה הסתיימה
                ((Activity) cookieDialog.host).getSharedPreferences("CookiesConsent", Context.MODE_PRIVATE)
                        .edit()
                        .putBoolean("isFirstRun", false)
                        .apply();

                // The callback, when there is one, goes on as after ConsentDialog's continue button.
                if (cookieDialog.container != null) {
                    ((Runnable) cookieDialog.container).run();
                }
                break;
        }

    }
}
