/*
 * Lists every stored bookmark and opens the reader at the one chosen. onCreate reads all rows of
 * the bookmarks table into the bookmarks list, closes the database, and gives that list to
 * BookmarkAdapter. A click looks up the row by its position in the same list and starts
 * ReadingChapter with the saved book, halacha, chapter and scroll, but only when the book's
 * database file exists.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Qualatix.MishneTora.Entity.Bookmark;
import com.Qualatix.MishneTora.R;
import app.events.BackButtonListener;

import app.reader.BookUtils;

import com.Qualatix.MishneTora.Adapter.BookmarkAdapter;
import com.Qualatix.MishneTora.Data.MySQLiteHelper;

import java.util.ArrayList;

public class BookmarkActivity extends ListActivity {
    public SQLiteDatabase database;
    /**
     * Filled once in onCreate. List positions equal adapter positions, which onListItemClick
     * relies on.
     */
    public final ArrayList bookmarks;
    public TextView titleView;
    public Typeface titleTypeface;
    public static final int defaultFlag;

    static {
        defaultFlag = 0;
    }

    public BookmarkActivity() {
        super();
        bookmarks = new ArrayList<>();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indice);
        titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/Assistant.ttf");
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("סימניות");
        if (titleTypeface != null) {
            titleView.setTypeface(titleTypeface);
        }
        MySQLiteHelper helper = new MySQLiteHelper(this);
        database = helper.getWritableDatabase();
        // Columns are read by position as string, int, int, string and float, so the table's
        // column order must match the Bookmark constructor's argument order.
        Cursor bookmarklCursor = database.rawQuery("SELECT * FROM bookmarks", null);
        // For an empty table, isAfterLast is true straight away, so the list stays empty.
        for (bookmarklCursor.moveToFirst(); !bookmarklCursor.isAfterLast(); bookmarklCursor.moveToNext()) {
            Bookmark newMark = new Bookmark(bookmarklCursor.getString(0), bookmarklCursor.getInt(1), bookmarklCursor.getInt(2), bookmarklCursor.getString(3), bookmarklCursor.getFloat(4));
            bookmarks.add(newMark);
        }
        bookmarklCursor.close();
        // The database is closed right after reading, so the adapter works only from the in-memory
        // list.
        database.close();
        BookmarkAdapter adapter = new BookmarkAdapter(this, R.layout.bookmark_item, bookmarks);
        adapter.columns = new String[]{"book", "hativa", "chapter", "title", "scroll"};
        adapter.typeface = Typeface.createFromAsset(adapter.getContext().getAssets(), "fonts/Assistant.ttf");
        adapter.activity = this;
        adapter.items = bookmarks;
        setListAdapter(adapter);
        ImageView toMainMenu = (ImageView) findViewById(R.id.toMainMenu);
        toMainMenu.setOnClickListener(new BackButtonListener(this, 1));
    }

    @Override // android.app.ListActivity
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Bookmark selectedMark = (Bookmark) bookmarks.get(position);
        // If the book's database file is missing, the click does nothing. Otherwise the reader
        // starts and finish closes this list.
        if (BookUtils.getDatabaseFile(this, selectedMark.getBookName()).exists()) {
            Intent readerIntent = new Intent(this, ReadingChapter.class);
            // An existing reader on top is reused.
            readerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            readerIntent.putExtra("livro", selectedMark.getBookName());
            readerIntent.putExtra("HalachaSelecionada", selectedMark.getHativa());
            readerIntent.putExtra("capituloSelecionado", selectedMark.getChapter());
            readerIntent.putExtra("readingScroll", selectedMark.getScroll());
            startActivity(readerIntent);
            finish();
        }
    }
}
