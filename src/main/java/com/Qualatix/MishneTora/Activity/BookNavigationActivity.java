/*
 * Supplies the concrete book catalog for the shared navigation screen: fourteen catalog names, the
 * matching cards with Hebrew titles and drawable icons, the preference keys, the catalog prefix,
 * and the grid layout and spacing. The base activity calls these hooks from onCreate and when it
 * searches, downloads or clears progress. The card numbers and catalog names here must stay
 * aligned with each other and with BookInfo.BOOKS, which is indexed by card number minus one.
 */
package com.Qualatix.MishneTora.Activity;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.Entity.BookCardData;

import app.events.CardSpanSizeLookup;
import app.events.ListSpacingDecoration;

import java.util.ArrayList;

public class BookNavigationActivity extends BookNavigationActivityBase {
    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final ArrayList getBookList() {
        // Returns a fresh list from getBookCatalogNames, so a caller that modifies it does not
        // affect later calls.
        return getBookCatalogNames();
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final ArrayList getBookCatalogNames() {
        // Position follows the book number: Amada is 1, Ahava 2 and so on through Shoftim 14, the
        // same numbers the cards carry. buildPurchasedBooks walks this order, so it also fixes the
        // order of the comma-separated list used for searching.
        ArrayList bookCatalogNames = new ArrayList();
        bookCatalogNames.add("Amada");
        bookCatalogNames.add("Ahava");
        bookCatalogNames.add("Zmanim");
        bookCatalogNames.add("Nashim");
        bookCatalogNames.add("Kedusha");
        bookCatalogNames.add("Aflaa");
        bookCatalogNames.add("Zeraim");
        bookCatalogNames.add("Avoda");
        bookCatalogNames.add("Akorbanot");
        bookCatalogNames.add("Tahara");
        bookCatalogNames.add("Nezikim");
        bookCatalogNames.add("Knian");
        bookCatalogNames.add("Mishpatim");
        bookCatalogNames.add("Shoftim");
        return bookCatalogNames;
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final String getSearchPreferenceKey() {
        return "search_quavozo";
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final String getFreeSearchPreferenceKey() {
        return "is_search_free";
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new ListSpacingDecoration();
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final ArrayList createBookCards() {
        // Cards are added in groups reversed by number (3,2,1 then 7,6,5,4 then 10,9,8 then
        // 14,13,12,11), so grid order is not numeric order. The first argument is the 1-based book
        // number that startBookPurchase turns into BOOKS[number - 1], so Zmanim with 3 reads
        // BOOKS[2].
        ArrayList data = new ArrayList();
        // Icon resource names do not always match catalog names (Amada uses hamada_icon), so each
        // icon is looked up by its literal resource name.
        String packageName = getPackageName();
        data.add(new BookCardData(3, "זמנים", "Zmanim", getIconDrawable("zmanim_icon", packageName)));
        data.add(new BookCardData(2, "אהבה", "Ahava", getIconDrawable("ahava_icon", packageName)));
        data.add(new BookCardData(1, "המדע", "Amada", getIconDrawable("hamada_icon", packageName)));
        data.add(new BookCardData(7, "זרעים", "Zeraim", getIconDrawable("zraim_icon", packageName)));
        data.add(new BookCardData(6, "הפלאה", "Aflaa", getIconDrawable("haflaa_icon", packageName)));
        data.add(new BookCardData(5, "קדושה", "Kedusha", getIconDrawable("kdusha_icon", packageName)));
        data.add(new BookCardData(4, "נשים", "Nashim", getIconDrawable("nashim_icon", packageName)));
        data.add(new BookCardData(10, "טהרה", "Tahara", getIconDrawable("tahara_icon", packageName)));
        data.add(new BookCardData(9, "הקרבנות", "Akorbanot", getIconDrawable("hakorbanot_icon", packageName)));
        data.add(new BookCardData(8, "עבודה", "Avoda", getIconDrawable("avoda_icon", packageName)));
        data.add(new BookCardData(14, "שופטים", "Shoftim", getIconDrawable("shoftim_icon", packageName)));
        data.add(new BookCardData(13, "משפטים", "Mishpatim", getIconDrawable("mishpatim_icon", packageName)));
        data.add(new BookCardData(12, "קניין", "Knian", getIconDrawable("kinyan_icon", packageName)));
        data.add(new BookCardData(11, "נזקים", "Nezikim", getIconDrawable("nezakim_icon", packageName)));
        return data;
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final void clearReadingProgress(String bookName) {
        // Because the default is "not_exist", a missing readingBook key does not match an ordinary
        // book name, and nothing is cleared in that case.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        if (prefs.getString("readingBook", "not_exist").equals(bookName)) {
            // Resets the saved reading position to an empty book, with -1 sentinels for scroll,
            // chapter and halacha. apply writes the change asynchronously.
            prefs.edit().putString("readingBook", "").putFloat("readingScroll", -1.0F).putInt("readingChapter", -1).putInt("readingHalacha", -1).apply();
        }
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final String getCatalogPrefix() {
        return "mishne";
    }

    @Override // com.Qualatix.MishneTora.Activity.BookNavigationActivityBase
    public final GridLayoutManager createLayoutManager() {
        // Each row has twelve spans, and CardSpanSizeLookup decides how many of them each card
        // takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 12);
        layoutManager.setSpanSizeLookup(new CardSpanSizeLookup());
        return layoutManager;
    }

    public final Drawable getIconDrawable(String iconName, String packageName) {
        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
        // Resources.NotFoundException, so a missing icon makes card creation fail.
        int iconResId = getResources().getIdentifier(iconName, "drawable", packageName);
        return getResources().getDrawable(iconResId, null);
    }
}
