/*
 * Binds search results to a two-level expandable list: each group is a SearchItem whose children
 * list holds its matching SearchItems, and groups are looked up by position in the SparseArray.
 * Group rows show the header text, a check mark for the expanded state, and a book icon picked
 * from bookIcons by the group's book id. Child rows show the match text with the found term on a
 * yellow background. Tapping a child opens the Leitura activity at that result's location. Both
 * kinds of row reuse the recycled view when the list passes one in.
 */
package com.Qualatix.MishneTora.Search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.Qualatix.MishneTora.Activity.Leitura;
import com.Qualatix.MishneTora.R;

import java.util.HashMap;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {

	private final SparseArray<SearchItem> groups;
	public LayoutInflater inflater;
	public Activity activity;
	/**
	 * Static and shared by every adapter. Each constructor call re-puts the same fourteen
	 * book-id-to-drawable pairs, so building the adapter again leaves the map unchanged.
	 */
	public static HashMap<Integer,Integer> bookIcons = new HashMap<Integer, Integer>();

	public MyExpandableListAdapter(Activity act, SparseArray<SearchItem> groups) {
		this.activity = act;
		this.groups = groups;
		inflater = act.getLayoutInflater();
        bookIcons.put(1,R.drawable.hamada);
        bookIcons.put(2,R.drawable.ahava);
        bookIcons.put(3,R.drawable.zmanim);
        bookIcons.put(4,R.drawable.nashim);
        bookIcons.put(5,R.drawable.kdusha);
        bookIcons.put(6,R.drawable.haflaa);
        bookIcons.put(7,R.drawable.zraim);
        bookIcons.put(8,R.drawable.avoda);
        bookIcons.put(9,R.drawable.hakorbanot);
        bookIcons.put(10,R.drawable.tahara);
        bookIcons.put(11,R.drawable.nezakim);
        bookIcons.put(12,R.drawable.kinyan);
        bookIcons.put(13,R.drawable.mishpatim);
        bookIcons.put(14,R.drawable.shoftim);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// SparseArray.get looks up by key, not by index, so the group keys must be exactly 0 to
		// size()-1. A missing key returns null, and the chained call then throws.
		return groups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child and group id is zero and hasStableIds is false, so the list cannot use ids
		// to track rows across data changes.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		final SearchItem children = (SearchItem) getChild(groupPosition,
				childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_list_item, null);
		}
		TextView textview = (TextView) convertView.findViewById(R.id.searchedText);

		 // The check only asks whether the search text occurs anywhere in the wrapped whole text.
		 // The highlight range comes from the stored start index instead, and that range must fit
		 // inside the text or setSpan throws.
		 if(children.getStartIndexOfSearchText() !=-1)
	     {
	         Spannable spannable = new SpannableString(children.getWholeText());
	         BackgroundColorSpan bcs = new BackgroundColorSpan(Color.YELLOW);
	         // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. With start index 5 and a search text of
	         // length 3, characters 5 to 7 get the yellow background.
	         spannable.setSpan(bcs,(int) children.getStartIndex(), (int)(children.getStartIndex()+children.getTextToSearch().length()), 33);
	         textview.setText(spannable);
	     } 
		 else
	     {
	     	textview.setText(children.getWholeText());
	     }


		// A new listener is set on every bind, so a recycled row opens the child it currently
		// shows, not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
                Toast.makeText(activity, children.getWholeText(), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(activity.getApplicationContext(),Leitura.class);
                i.putExtra("livro", children.getBookName());
                // getHativa and getChapter read the item's location JSON, so children must come
                // from the constructor that takes a location. Either value is -100 when its key is
                // missing.
                i.putExtra("HalachaSelecionada", children.getHativa());
                i.putExtra("capituloSelecionado", children.getChapter());
                i.putExtra("textToSearch", children.getTextToSearch());
                i.putExtra("instance", children.getInstance());
            activity.startActivity(i);

			}
		});
		return convertView;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
		super.onGroupCollapsed(groupPosition);
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
		super.onGroupExpanded(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listrow_group, null);
		}
		SearchItem group = (SearchItem) getGroup(groupPosition);
		((CheckedTextView) convertView).setText(group.getHeader());
		((CheckedTextView) convertView).setChecked(isExpanded);
		((CheckedTextView) convertView).setCompoundDrawablesWithIntrinsicBounds(0, 0, bookIcons.get(group.getBookId()), 0);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Selection is off, and taps are handled by the click listener set on each child row in
		// getChildView.
		return false;
	}

}
