/*
 * Immutable holder that keeps a navigation activity, its selected-books string and an integer mode
 * together, all set once in the constructor.
 */
package app.events;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

public final class FilterRequest {

    public final String selectedBooks;

    public final BookNavigationActivityBase activity;

    public final int mode;

    public FilterRequest(BookNavigationActivityBase activity, String selectedBooks, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.selectedBooks = selectedBooks;
    }
}
