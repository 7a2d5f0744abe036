/* Stand-in for SQLCipher for Android (its native code does not load on the JVM): the helper base, whose create and
 * upgrade callbacks the app names h and k. The book files are opened with SQLiteDatabase.r, so it opens nothing. */
package net.zetetic.database.sqlcipher;

import android.content.Context;

public abstract class SQLiteOpenHelper {
    private final String name;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this.name = name;
    }

    public abstract void h(SQLiteDatabase db);

    public abstract void k(SQLiteDatabase db, int oldVersion, int newVersion);

    public String getDatabaseName() {
        return name;
    }

    public void close() {
    }
}
