/* Stand-in for SQLCipher for Android (its native code does not load on the JVM): it hands on to Android's own SQLite
 * and opens the book files, read only, without a cipher. The app opens them under the name r. */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;

import net.zetetic.database.DatabaseErrorHandler;

public final class SQLiteDatabase {
    public interface CursorFactory {
    }

    private android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase() {
    }

    /** Opens the file at path; the hook runs on the connection first. Throws SQLiteException when it cannot be read. */
    public static SQLiteDatabase r(String path, DatabaseErrorHandler errorHandler, SQLiteDatabaseHook hook) {
        SQLiteDatabase opened = new SQLiteDatabase();
        if (hook != null) {
            hook.a(new SQLiteConnection());
        }
        opened.database = android.database.sqlite.SQLiteDatabase.openDatabase(path, null,
                android.database.sqlite.SQLiteDatabase.OPEN_READONLY,
                errorHandler == null ? null : corrupt -> errorHandler.onCorruption(opened));
        // Reading the schema fails at once on a file that is not a readable database.
        opened.database.rawQuery("select count(*) from sqlite_master", null).close();
        return opened;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public void close() {
        database.close();
    }

    public String getPath() {
        return database.getPath();
    }
}
