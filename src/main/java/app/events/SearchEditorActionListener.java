/*
 * Runs a book search when the keyboard's search action fires on the search field, passing the
 * field's text and true to searchBooks. It returns true only for IME_ACTION_SEARCH, so other
 * actions such as done or next keep their default handling.
 */
package app.events;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final BookNavigationActivityBase activity;

    public SearchEditorActionListener(BookNavigationActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean hadled = false;

        final int Default_mode = BookNavigationActivityBase.defaultMode;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// The page cache is replaced before the search, so pages cached for an earlier query
			// are dropped.
			activity.pageCache = new SparseArray<>();
            CharSequence textToSearch = v.getText();
            activity.searchBooks(textToSearch, true);
            hadled = true;
        }

        return hadled;
    }
}
