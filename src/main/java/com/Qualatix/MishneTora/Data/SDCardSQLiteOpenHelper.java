package com.Qualatix.MishneTora.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The base of the app's own databases, under the name that the older reader holds its helper by.
 */
public abstract class SDCardSQLiteOpenHelper extends SQLiteOpenHelper {
    public SDCardSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
