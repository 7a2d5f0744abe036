/* Stand-in for SQLCipher for Android (its native code does not load on the JVM): told when a database is corrupt. */
package net.zetetic.database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public interface DatabaseErrorHandler {
    void onCorruption(SQLiteDatabase dbObj);
}
