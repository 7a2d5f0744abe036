package app.events;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * With every item taking one span, each row holds as many items as the layout manager's span
 * count.
 */
public final class SingleSpanLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public final int getSpanSize(int position) {
        return 1; // Each item will occupy one column.
    }
}
