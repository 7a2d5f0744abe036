/*
 * Copies the tapped row's BookInfo, found by the row's position in BookInfo.BOOKS, into the
 * purchase activity's selected book fields, and sets the buy button's label for that row. The
 * list's order must therefore match BOOKS.
 */
package app.billing;

import android.view.View;
import android.widget.AdapterView;

import com.Qualatix.MishneTora.R;

import app.quavozo.books.BookInfo;

import net.robotmedia.billing.example.Dungeons;

/**
 * A row of the purchase screen's list picks that book, or the search, as the one to buy.
 */
public final class BookItemClickListener implements AdapterView.OnItemClickListener {
    public final Dungeons activity;

    public BookItemClickListener(Dungeons activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes BOOKS directly, so a list longer than BOOKS would go out of range.
        BookInfo book = BookInfo.BOOKS[position];
        activity.selectedIndex = position;
        activity.bookName = book.title;
        activity.lowerBookName = book.key;
        activity.bookUrl = book.url;
        // Rows 14 and 18 get their own label; every other row gets R.string.buy.
        if (position == 14 || position == 18) {
            activity.buyButton.setText("לרכישת החיפוש");
        } else {
            activity.buyButton.setText(activity.getText(R.string.buy));
        }
    }
}
