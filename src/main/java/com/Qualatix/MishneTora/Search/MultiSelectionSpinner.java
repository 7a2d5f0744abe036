/*
 * Keeps a list of names and a parallel array of checked flags, and shows a multi-choice dialog on
 * a tap. After each change it rewrites the spinner's single adapter row with the checked names
 * joined by commas. setItems must run before the selection is used, because it sizes selection to
 * match items; setSelection, selectAll and deselectAll only fill the existing array. The getters
 * read both arrays through joinSelected, turning the checked positions into names, positions, or
 * book codes found by reversing BookNameMaps.
 */
package com.Qualatix.MishneTora.Search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntFunction;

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
        // The adapter only ever holds one row, the summary text, so the closed spinner shows the
        // whole selection instead of one item.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Ignores a position that has no flag behind it.
        if (which < selection.length) {
            selection[which] = isChecked;
            showSelection();
        }
    }

    @Override
    public boolean performClick() {
        // The dialog gets the same selection array that onClick writes into, so its check boxes
        // start from the current flags.
        new AlertDialog.Builder(getContext()).setMultiChoiceItems(items, selection, this).show();
        return true;
    }

    public void setItems(String[] items) {
        this.items = items;
        // Each new list gets a fresh all-false array, so earlier choices never carry over to a
        // list of a different length.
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
        return joinSelected(", ", i -> items[i]);
    }

    /** The chosen books' codes, joined by commas. */
    public String getSelectedItemsAsInt() {
        // Reverses BookNameMaps from number-to-name into name-to-number; if two numbers share a
        // name, the one the iteration reaches last wins.
        Map<String, String> codes = new HashMap<>();
        for (Map.Entry<String, String> book : BookNameMaps.getBookNames().entrySet()) {
            codes.put(book.getValue(), book.getKey());
        }
        // A checked name missing from the reversed map gives null, which joinSelected skips, so
        // the result can hold fewer codes than there are checked rows.
        return joinSelected(",", i -> codes.get(items[i]));
    }

    /** The chosen positions, joined by commas. */
    public String getSelectedItemsIndexAsInt() {
        return joinSelected(",", String::valueOf);
    }

    public String getSelectedItemsAsString() {
        return buildSelectedItemsString();
    }

    /** The chosen items' values, joined; an item with no value is left out. */
    private String joinSelected(String separator, IntFunction<String> value) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            // Example: with items A, B, C and only B and C checked, the names come out as "B, C"
            // and the positions as "1,2".
            String text = selection[i] ? value.apply(i) : null;
            if (text != null) {
                joined.append(joined.length() > 0 ? separator : "").append(text);
            }
        }
        return joined.toString();
    }

    private void showSelection() {
        adapter.clear();
        adapter.add(buildSelectedItemsString());
    }
}
