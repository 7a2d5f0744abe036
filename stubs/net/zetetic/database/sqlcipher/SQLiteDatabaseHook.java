/* Stand-in for SQLCipher for Android (its native code does not load on the JVM): runs on a connection as it opens. */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {
    void a(SQLiteConnection connection);
}
