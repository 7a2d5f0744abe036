/*
 * Renders a flat list of SearchItems, where isHeader decides whether each item is a section header
 * or a result row. Result rows show the whole text, with the searched term in bold blue when it
 * occurs. Header rows show the header string. Every call inflates a new view, so convertView is
 * never reused.
 */
package com.Qualatix.MishneTora.Search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Qualatix.MishneTora.R;

import java.util.List;

public class SearchListAdapter extends ArrayAdapter<SearchItem> {

    /**
     * This is the same list handed to ArrayAdapter, and getView reads it directly by position.
     */
    private List<SearchItem> objects;
    private Context context;

    public SearchListAdapter(Context context, int resource,
                             List<SearchItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItem text = objects.get(position);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        if (!text.isHeader()) {
            view = inflater.inflate(R.layout.search_list_item, null);

            TextView textview = (TextView) view.findViewById(R.id.searchedText);
            if (text.getStartIndexOfSearchText() != -1) {
                Spannable spannable = new SpannableString(text.getWholeText());
                // A single empty state set matches every view state, so the color stays blue
                // whether the row is pressed, focused or neither.
                ColorStateList blueColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.BLUE});
                // A null family and a size of -1 keep the text's existing font and size, so only
                // the style and color change.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, blueColor, null);
                // The range uses the stored start index, not the position found by indexOf, so
                // that index must lie within the whole text.
                spannable.setSpan(highlightSpan, text.getStartIndex(), text.getStartIndex() + text.getTextToSearch().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textview.setText(spannable);
            } else {
                textview.setText(text.getWholeText());
            }

        } else {
            view = inflater.inflate(R.layout.header_list_item, null);
            TextView textview = (TextView) view.findViewById(R.id.textSeparator);
            textview.setText(text.getHeader());

        }
        return view;
    }
}
