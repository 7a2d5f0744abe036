/* Stand-in for SQLCipher for Android (its native code does not load on the JVM). The app calls n() on the connection;
 * with no cipher there is nothing for it to do. */
package net.zetetic.database.sqlcipher;

public final class SQLiteConnection {
    SQLiteConnection() {
    }

    public void n() {
    }
}
