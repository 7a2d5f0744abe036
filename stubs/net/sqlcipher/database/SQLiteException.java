/* Stand-in for the legacy SQLCipher's exception (its native code does not load on the JVM). */
package net.sqlcipher.database;

public class SQLiteException extends android.database.sqlite.SQLiteException {
    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
