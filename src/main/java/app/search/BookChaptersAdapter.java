/*
 * Shows search hits in an expandable list. Each group is a SearchResult holding one book's hits in
 * items, and the groups are kept in a SparseArray. Group rows show the book title with a check
 * that follows expansion. Child rows render the hit's HTML and open the reader through
 * MenuCardClickListener kind 1.
 */
package app.search;

import android.app.Activity;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.Qualatix.MishneTora.R;

import app.events.MenuCardClickListener;

/**
 * The search results, one group a book; a tap on a hit opens the reader there.
 */
public class BookChaptersAdapter extends BaseExpandableListAdapter {
    public final Activity activity;
    /**
     * Holds SearchResult groups; a value of any other type fails the cast in getGroup.
     */
    private final SparseArray groups;
    private final LayoutInflater inflater;

    public BookChaptersAdapter(Activity activity, SparseArray groups) {
        this.activity = activity;
        this.groups = groups;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getGroupCount() {
        // Zero groups gives an empty list.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group's items list is created with the object, so it is never null here.
        return getGroup(groupPosition).items.size();
    }

    @Override
    public SearchResult getGroup(int groupPosition) {
        // The groups are keyed by book id, so they are read by position.
        return (SearchResult) groups.valueAt(groupPosition);
    }

    @Override
    public SearchResult getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Plain positions serve as ids, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused and only its text and check are reset.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listrow_group, parent, false);
        }
        ((CheckedTextView) convertView).setText(getGroup(groupPosition).title);
        ((CheckedTextView) convertView).setChecked(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused, and its text and listener are set again below.
            convertView = inflater.inflate(R.layout.search_list_item, parent, false);
        }
        SearchResult hit = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.searchedText)).setText(Html.fromHtml(hit.displayHtml));
        // Set on every call, so a recycled row opens the hit it now shows.
        convertView.setOnClickListener(new MenuCardClickListener(this, hit, 1));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable in the list's own sense; the tap goes only through the
        // listener set on the row.
        return false;
    }
}
