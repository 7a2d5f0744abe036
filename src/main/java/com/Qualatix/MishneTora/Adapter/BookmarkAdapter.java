/*
 * Renders each Bookmark as a row showing its toString text, an optional typeface and a delete
 * button. Pressing delete removes rows from the bookmarks table that match the bookmark's book,
 * hativa and chapter, then removes the item from the adapter, which refreshes the list. Title and
 * scroll are not part of the match, so every stored row sharing those three values is deleted.
 */
package com.Qualatix.MishneTora.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.Entity.Bookmark;
import com.Qualatix.MishneTora.R;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<Bookmark> {

	public Context context;
	public String[] columns;
	public Typeface typeface;
	public Activity activity;
	public List items;
	/**
	 * Same list given to the super constructor, so get(position) here matches the adapter's own
	 * items.
	 */
	private List<Bookmark> objects;

	// sql
	private MySQLiteHelper dbHelperSQL;
	private SQLiteDatabase database;

	/**
	 * Only indexes 0 to 2 are used, to build the delete's where-clause.
	 */
	private String[] allColumnsBookmarks = { MySQLiteHelper.COLUMN_BOOK,
			MySQLiteHelper.COLUMN_HATIVA, MySQLiteHelper.COLUMN_CHAPTER,
			MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_SCROLL };

	public BookmarkAdapter(Context context, int resource, List<Bookmark> objects) {
		super(context, resource, objects);

		this.context = context;
		this.objects = objects;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final Bookmark bookmark = objects.get(position);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.bookmark_item, null);

		TextView textview = (TextView) view.findViewById(R.id.bookmarkName);

		textview.setText(bookmark.toString());
		// typeface is public and stays null unless a caller sets it, in which case the default
		// font is kept.
		if (typeface != null) {
			textview.setTypeface(typeface);
		}

		Button deleteBookmark = (Button) view.findViewById(R.id.deleteBookmark);

		deleteBookmark.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteBookmark(bookmark);
			}

			// Metodo que deleta o bookmark
			private void deleteBookmark(Bookmark bookmark) {

				dbHelperSQL = new MySQLiteHelper(context);
				database = dbHelperSQL.getWritableDatabase();

				// Values are bound through ? placeholders. status is the number of rows deleted
				// and is 0 when nothing matched.
				int status = database.delete(
						MySQLiteHelper.BOOKMARKS_CONTENT,
						allColumnsBookmarks[0] + " = ? AND "
								+ allColumnsBookmarks[1] + " = ? AND "
								+ allColumnsBookmarks[2] + " = ?",
						new String[] { String.valueOf(bookmark.getBookName()),
								String.valueOf(bookmark.getHativa()),
								String.valueOf(bookmark.getChapter()) });

				System.out.println("delete row: " + status);
				dbHelperSQL.close();

				// Removing the item from the adapter updates the list on screen; this happens even
				// when status is 0.
				BookmarkAdapter.this.remove(bookmark);
			}

		});

		return view;

	}

}
