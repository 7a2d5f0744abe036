/*
 * Handles three kinds of click on the book-navigation search screen, picked by the action code
 * given at construction. Code 0 opens the filter dialog, code 1 searches the current text, and any
 * other code resets the search. Each branch reads or replaces fields of the shared activity, so
 * the filter dialog, search state and page cache it touches belong to that activity.
 */
package app.events;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import app.search.SearchFilters;
import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

public final class BookNavigationClickListener implements View.OnClickListener {
    public final int action;

    public final BookNavigationActivityBase activity;

    public BookNavigationClickListener(final BookNavigationActivityBase activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                // show() is skipped while the dialog is already added, so the same fragment is
                // never shown twice. The last selected books go into its arguments only when a
                // search state exists.
                if (!activity.filterDialog.isAdded()) {
                    if (activity.searchState != null) {
                        Bundle args = new Bundle();
                        args.putString("SELECTED_BOOKS", (String) activity.searchState.selectedBookIndexes);
                        activity.filterDialog.setArguments(args);
                    }
                    activity.filterDialog.show(activity.getSupportFragmentManager(), "FilterDialog");
                }
                break;
            case 1:
                activity.searchBooks(activity.searchText.getText(), false);
                break;
            default:
                activity.searchText.setText("");
                // The checkboxes are touched only once the dialog's root view exists; before that
                // they are not reached.
                if (activity.filterDialog.rootView != null) {
                    activity.filterDialog.searchAllBooksCheckBox.setChecked(true);
                    activity.filterDialog.exactPhraseCheckBox.setChecked(false);
                }
                // Fresh filters and an empty page cache mean the next search starts with nothing
                // carried over.
                activity.searchState = new SearchFilters();
                activity.searchLayout.setVisibility(View.GONE);
                activity.pageCache = new SparseArray<>();
                break;
        }

    }
}
