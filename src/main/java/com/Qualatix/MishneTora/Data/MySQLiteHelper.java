package com.Qualatix.MishneTora.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQL
 * 
 * Aqui estão os métodos de criação das tabelas *
 * 
 */

public class MySQLiteHelper extends SDCardSQLiteOpenHelper {

	public static final String TABLE_CONTENT = "content";
	public static final String COLUMN_TITLE = "title";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_CONTENT = "content";

	public static final String BOOKMARKS_CONTENT = "bookmarks";
	public static final String COLUMN_BOOK = "book";
	public static final String COLUMN_HATIVA = "hativa";
	public static final String COLUMN_CHAPTER = "chapter";
	public static final String COLUMN_SCROLL = "scroll";

	private static final String DATABASE_NAME = "contents.db";
	private static final int DATABASE_VERSION = 7;

	// create table content(title text not null, date DATE not null,
	// content text not null);
	private static final String DATABASE_CREATE = "create table " + TABLE_CONTENT + "(" + COLUMN_TITLE
			+ " text not null, " + COLUMN_DATE + " DATE not null, " + COLUMN_CONTENT
			+ " text not null);";

	// create table bookmarks(book text not null, hativa int not null, chapter
	// int not null, title String not null, scroll float not null);
	private static final String BOOKMARKS_TABLE_CREATE = "create table " + BOOKMARKS_CONTENT + "(" + COLUMN_BOOK
			+ " text not null, " + COLUMN_HATIVA + " int not null, " + COLUMN_CHAPTER + " int not null, "
			+ COLUMN_TITLE + " String not null, " + COLUMN_SCROLL + " float not null);";

	public MySQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(DATABASE_CREATE);
		database.execSQL(BOOKMARKS_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion
				+ ", which will destroy all old data");

		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTENT);
		db.execSQL("DROP TABLE IF EXISTS " + BOOKMARKS_CONTENT);
		onCreate(db);
	}
}
