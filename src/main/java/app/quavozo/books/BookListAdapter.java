/*
 * Android ArrayAdapter for a list of books that disables a row when its BookInfo is MANAGED and
 * its key appears in managedIds, in both list and dropdown views. Callers set entries and
 * managedIds after construction; isEnabled throws if either is still null when it is called.
 */
package app.quavozo.books;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public final class BookListAdapter extends ArrayAdapter {
    public BookInfo[] entries;
    public ArrayList managedIds;

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes list views ask isEnabled row by row instead of treating every row
        // as clickable.
        return false;
    }

    @Override
    public final boolean isEnabled(int position) {
        // The position indexes entries, not the adapter's own items, so entries must line up
        // position for position with what was added to the ArrayAdapter.
        BookInfo entry = entries[position];
        if (entry.kind == BookKind.MANAGED) {
            for (int i = 0; i < managedIds.size(); ++i) {
                Object id = managedIds.get(i);
                if (entry.key.equals(id)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        view.setEnabled(isEnabled(position));
        return view;
    }

    public BookListAdapter(Context context, int layout) {
        super(context, layout);
    }
}
