package com.Qualatix.MishneTora.Search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Map;

import app.search.BookNameMaps;

/**
 * A spinner of book names from which several can be chosen: a tap opens a list with check boxes,
 * and the spinner shows the chosen names joined by commas.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    public String[] items = new String[0];
    public boolean[] selection = new boolean[0];
    public ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (which < selection.length) {
            selection[which] = isChecked;
            showSelection();
        }
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selection, this).show();
        return true;
    }

    public void setItems(String[] items) {
        this.items = items;
        selection = new boolean[items.length];
        showSelection();
    }

    /** Positions outside the list are left out. */
    public void setSelection(int[] positions) {
        java.util.Arrays.fill(selection, false);
        for (int position : positions) {
            if (position >= 0 && position < selection.length) {
                selection[position] = true;
            }
        }
        showSelection();
    }

    public void selectAll() {
        java.util.Arrays.fill(selection, true);
        showSelection();
    }

    public void deselectAll() {
        java.util.Arrays.fill(selection, false);
        showSelection();
    }

    public String buildSelectedItemsString() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                names.append(names.length() > 0 ? ", " : "").append(items[i]);
            }
        }
        return names.toString();
    }

    /** The chosen books' codes, joined by commas. */
    public String getSelectedItemsAsInt() {
        StringBuilder codes = new StringBuilder();
        Map<String, String> names = BookNameMaps.getBookNames();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                for (Map.Entry<String, String> book : names.entrySet()) {
                    if (book.getValue().equals(items[i])) {
                        codes.append(codes.length() > 0 ? "," : "").append(book.getKey());
                    }
                }
            }
        }
        return codes.toString();
    }

    /** The chosen positions, joined by commas. */
    public String getSelectedItemsIndexAsInt() {
        StringBuilder positions = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                positions.append(positions.length() > 0 ? "," : "").append(i);
            }
        }
        return positions.toString();
    }

    public String getSelectedItemsAsString() {
        return buildSelectedItemsString();
    }

    private void showSelection() {
        adapter.clear();
        adapter.add(buildSelectedItemsString());
    }
}
