/*
 * Reacts to a checkbox change by kind; only kind 0 does any work, and other kinds ignore the
 * event.
 */
package app.account;

import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.Qualatix.MishneTora.Search.MultiSelectionSpinner;

/**
 * Kind 0 is a BookFilterDialog's "all books" checkbox.
 */
public final class FilterCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public FilterCheckListener(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking selects every book and disables the spinner. Unchecking clears every selection,
        // re-applies the spinner's own items and enables it again.
        switch (this.kind) {
            case 0:
                BookFilterDialog dialog = (BookFilterDialog) this.target;
                MultiSelectionSpinner multiSelectionSpinner = dialog.bookSpinner;
                if (isChecked) {
                    int index = 0;
                    while (true) {
                        // The summary text is rebuilt on each pass, so after the loop the adapter
                        // shows the all-selected summary. An empty selection array goes straight
                        // to disabling.
                        boolean[] selection = multiSelectionSpinner.selection;
                        if (index < selection.length) {
                            selection[index] = true;
                            ArrayAdapter arrayAdapter = multiSelectionSpinner.adapter;
                            arrayAdapter.clear();
                            arrayAdapter.add(multiSelectionSpinner.buildSelectedItemsString());
                            index++;
                        } else {
                            // Stays disabled while all books remain selected.
                            dialog.bookSpinner.setEnabled(false);
                            return;
                        }
                    }
                } else {
                    int index2 = 0;
                    while (true) {
                        boolean[] selection2 = multiSelectionSpinner.selection;
                        if (index2 < selection2.length) {
                            selection2[index2] = false;
                            ArrayAdapter arrayAdapter2 = multiSelectionSpinner.adapter;
                            arrayAdapter2.clear();
                            arrayAdapter2.add(multiSelectionSpinner.buildSelectedItemsString());
                            index2++;
                        } else {
                            // The spinner is re-applied with its own item list from the cleared
                            // state before it is enabled.
                            multiSelectionSpinner.setItems(multiSelectionSpinner.items);
                            dialog.bookSpinner.setEnabled(true);
                            return;
                        }
                    }
                }
        }
    }
}
