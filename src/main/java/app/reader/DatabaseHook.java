/*
 * Implements the SQLCipher database hook by forwarding its one callback to a single call on the
 * connection it receives.
 */
package app.reader;

import net.zetetic.database.sqlcipher.SQLiteConnection;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;

public final class DatabaseHook implements SQLiteDatabaseHook {

    @Override
    public final void a(SQLiteConnection conexao) {
        conexao.n();
    }
}
