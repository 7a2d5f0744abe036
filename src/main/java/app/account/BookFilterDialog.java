/*
 * Lets the user pick which books a search covers. onCreateView wires the checkbox, both buttons
 * and the where-to-search spinner to listener objects that receive this dialog, then fills the
 * book spinner through populateBookList, whose list depends on the where-to-search position and
 * per-book preference flags. A prior choice arrives as a comma-separated string under
 * "SELECTED_BOOKS"; with no arguments the all-books box starts checked.
 */
package app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Search.MultiSelectionSpinner;

import app.reader.BookUtils;
import app.reader.StringHashMap;
import app.search.BookNameMaps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookFilterDialog extends DialogFragment {

    /**
     * Set in onAttach only when the host implements NavigationHost; populateBookList needs it
     * non-null and casts it to BookNavigationActivityBase.
     */
    public NavigationHost listener;
    public View rootView;
    public MultiSelectionSpinner bookSpinner;
    public Spinner whereToSearchSpinner;
    public CheckBox searchAllBooksCheckBox;
    public CheckBox exactPhraseCheckBox;

    public final HashMap<String, String> bookNamesByCode = BookNameMaps.getBookNames();
    public SharedPreferences prefs;
    /**
     * Database base name to book code as a string; populateBookList parses the code as a number.
     */
    public final StringHashMap bookCodeKey = BookUtils.buildBookNumbers();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationHost) {
            this.listener = (NavigationHost) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_filters, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        bookSpinner = rootView.findViewById(R.id.spinner_books);
        whereToSearchSpinner = rootView.findViewById(R.id.where_to_search_spinner);
        searchAllBooksCheckBox = rootView.findViewById(R.id.search_in_all_books_checkbox);
        exactPhraseCheckBox = rootView.findViewById(R.id.search_exact_phrase);

        searchAllBooksCheckBox.setOnCheckedChangeListener(new FilterCheckListener(this, 0));

        rootView.findViewById(R.id.button_confirm).setOnClickListener(new DialogButtonListener(this, 0));
        // Both buttons share DialogButtonListener and differ only in the second argument: 0 for
        // confirm, 1 for cancel.
        rootView.findViewById(R.id.button_cancel).setOnClickListener(new DialogButtonListener(this, 1));

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.where_to_search,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        whereToSearchSpinner.setAdapter(adapter);
        whereToSearchSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));

        // Must come after the spinner adapter and prefs are set, because populateBookList reads
        // the selected where-to-search position and the preference flags.
        populateBookList();

        Bundle args = this.getArguments();
        if (args != null) {
            String selectedBooks = args.getString("SELECTED_BOOKS");
            if (selectedBooks != null && !TextUtils.isEmpty(selectedBooks)) {
                String[] selectedBookNos = selectedBooks.split(",");
                int[] selectedBookIndices = new int[selectedBookNos.length];
                for (int i = 0; i < selectedBookNos.length; i++) {
                    // "2,5" gives {2, 5}; a piece that is not a plain integer, such as a
                    // space-padded " 5", throws NumberFormatException.
                    selectedBookIndices[i] = Integer.parseInt(selectedBookNos[i]);
                }
                bookSpinner.setSelection(selectedBookIndices);
            }
        } else {
            // Only a missing bundle checks this box; a bundle without SELECTED_BOOKS, or with an
            // empty value, leaves it unchecked and nothing selected.
            searchAllBooksCheckBox.setChecked(true);
        }

        return rootView;
    }

    @Override
    public final void onResume(){
        super.onResume();
        // Applied on each resume so the dialog spans the screen width while its height wraps the
        // content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Keeps a .sqlite file only if its base name is in the host's book list and a purchase flag
     * fits the where-to-search position, then shows the kept names in book-code order.
     */
    public final void populateBookList() {
        File[] dbFiles = BookUtils.listDatabaseFiles(getContext());
        List<String> dbNames = new ArrayList<>();
        List<String> appBookNames = ((BookNavigationActivityBase)listener).getBookList();

        int selectedIndex = whereToSearchSpinner.getSelectedItemPosition();
        if (dbFiles != null) {
            for (int i = 0; i < dbFiles.length; i++) {
                String fileName = dbFiles[i].getName();
                if (fileName.endsWith(".sqlite")) {
                    // The base name drops the 7-character ".sqlite", so "abc.sqlite" gives "abc".
                    // At position 0 either jaComprouabc or jaComprouFreeabc admits it, at position
                    // 1 only jaComprouabc, and at any other position nothing passes.
                    if(appBookNames.contains(fileName.substring(0,fileName.length() - 7))
                            && (((selectedIndex == 0 || selectedIndex == 1) && prefs.getBoolean("jaComprou"+fileName.substring(0,fileName.length() - 7), false))
                            || (selectedIndex == 0 && prefs.getBoolean("jaComprouFree"+fileName.substring(0,fileName.length() - 7),false))))
                        dbNames.add(dbFiles[i].getName());
                }
            }
        }
        // There is one slot per book code, stored at code minus one. This puts the list in code
        // order whatever order the files come in. A code outside 1..18 throws.
        String[] bookNames = new String[18];
        for (int i = 0; i < dbNames.size(); i++){
            //iterate list and add names to the respective elements in the array based on the appropriate position chosen
            String bookCode = (String) bookCodeKey.get(dbNames.get(i).substring(0, dbNames.get(i).length() - 7));
            // Code "3" fills slot 2. A base name with no entry in bookCodeKey gives a null code,
            // and parseInt throws.
            bookNames[Integer.parseInt(bookCode)-1] = bookNamesByCode.get(bookCode);
        }
        //remove nulls
        List<String> cleanedBookNames = new ArrayList<>();
        for (int i =0; i < bookNames.length; i++){
            if (bookNames[i] != null)
                cleanedBookNames.add(bookNames[i]);
        }

        String[] str = cleanedBookNames.toArray(new String[0]);
        bookSpinner.setItems(str);
    }
}
