package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.Qualatix.MishneTora.R;

import java.util.List;

/**
 * The rows of the topic and chapter indexes, each shown in the textViewListAdapter view of this
 * adapter's own row layout; the row layout that callers name is not used.
 */
public class ItemListAdapter extends ArrayAdapter {
    public List items;
    public final int kind;

    public ItemListAdapter(Context context, int resource, int textViewResourceId, List items, int kind) {
        super(context, R.layout.item_list_row, textViewResourceId, items);
        this.items = items;
        this.kind = kind;
    }
}
