package hooks;

import app.reader.DatabaseHook;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

/**
 * The hook of a book file's retry open (kind 14: the update center's version read); it prepares
 * the connection as app.reader.DatabaseHook does.
 */
public final class DatabaseKeyHook implements SQLiteDatabaseHook {
    public final int kind;

    public DatabaseKeyHook(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(SQLiteConnection connection) {
        new DatabaseHook().a(connection);
    }
}
