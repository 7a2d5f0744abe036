/*
 * Re-fills the dialog's book list on every spinner selection; a cleared selection is ignored.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final BookFilterDialog dialog;

    public SpinnerSelectionListener(BookFilterDialog dialog2) {
        this.dialog = dialog2;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Position and id are unused; the dialog reads the current state itself.
        this.dialog.populateBookList();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
