/*
 * Serves both as a SQLCipher database error handler and as a Tasks success continuation. The kind
 * field tags which caller created it, and TextDatabase passes 0. Both callbacks ignore their
 * input: corruption reports do nothing, and the continuation returns an already completed task
 * with a null result whatever the kind.
 */
package app.reader;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import net.zetetic.database.DatabaseErrorHandler;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class MultiCallback implements DatabaseErrorHandler, SuccessContinuation {
    public final int kind;

    public MultiCallback(int kind){
        super();
        this.kind = kind;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
    }

    @Override
    public Task then(Object arg) {
        // Kind 11 follows the Remote Config defaults being set.
        return Tasks.forResult(null);
    }
}
