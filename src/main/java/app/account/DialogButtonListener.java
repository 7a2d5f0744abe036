/*
 * Handles BookFilterDialog buttons. Kind 0 turns the dialog's current choices into a SearchFilters
 * object for the host, and every kind closes the dialog.
 */
package app.account;

import android.view.View;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

import app.search.SearchFilters;

public final class DialogButtonListener implements View.OnClickListener {
    public final int kind;
    public final BookFilterDialog dialog;

    public DialogButtonListener(BookFilterDialog dialog2, int kind2) {
        this.kind = kind2;
        this.dialog = dialog2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                // The listener is cast to BookNavigationActivityBase when the filters are stored,
                // so it must be that activity.
                NavigationHost listener = this.dialog.listener;
                if (listener != null) {
                    SearchFilters searchFilters = new SearchFilters();
                    // Without a root view, the host still receives a SearchFilters with default
                    // fields.
                    if (this.dialog.rootView != null) {
                        searchFilters.selectedBooks = this.dialog.bookSpinner.getSelectedItemsAsInt();
                        searchFilters.selectedBookIndexes = this.dialog.bookSpinner.getSelectedItemsIndexAsInt();
                        this.dialog.bookSpinner.getSelectedItemsAsString();
                        // Exact phrase is stored as the string "1" when checked and "0" otherwise;
                        // searchScope is the spinner's position.
                        searchFilters.exactPhrase = this.dialog.exactPhraseCheckBox.isChecked() ? "1" : "0";
                        searchFilters.searchScope = this.dialog.whereToSearchSpinner.getSelectedItemPosition();
                    }
                    ((BookNavigationActivityBase) listener).searchState = searchFilters;
                }
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
