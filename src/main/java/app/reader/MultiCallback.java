package app.reader;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.callbacks.ResultHandler;
import app.components.ComponentFactory;
import app.components.DependencyKey;
import app.components.LazyValue;
import app.config.ConfigContainer;
import app.config.ConfigSnapshot;
import app.dependencies.DependencyContainer;
import app.encoding.Encoders;
import app.executors.InlineExecutor;
import app.logging.MessageLogger;
import app.metadata.CallbackDispatcher;
import app.metadata.LibraryVersion;
import app.metadata.LibraryVersionList;
import app.model.EncodableEvent;
import app.remote.RpcStatusError;
import app.remote.RpcStatusException;
import app.remote.Startable;
import app.requests.RequestFlags;
import app.requests.RequestListener;
import app.status.StatusErrors;
import app.transport.PayloadTransformer;
import app.transport.ScheduleCallback;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import net.zetetic.database.DatabaseErrorHandler;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * One class serves many callback roles. The constructor's kind picks the behavior where a method
 * has more than one.
 */
public final class MultiCallback implements DatabaseErrorHandler, RequestListener, ComponentFactory, OnFailureListener, ResultHandler, OnSuccessListener, Continuation, SuccessContinuation, PayloadTransformer, ScheduleCallback {
    public final int kind;

    public MultiCallback(int kind){
        super();
        this.kind = kind;
    }

    @Override
    public void onCorruption(SQLiteDatabase dbObj) {
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Passes a successful result through. Any failure reaches callers as a
     * FirebaseFirestoreException.
     */
    @Override
    public Object then(Task task) {
        if (task.isSuccessful()) {
            return (Void) task.getResult();
        }
        Throwable e = task.getException();
        // RPC status failures become the exception that StatusErrors builds from their status.
        if (e instanceof RpcStatusException) {
            e = StatusErrors.toException(((RpcStatusException) e).getStatus());
        } else if (e instanceof RpcStatusError) {
            e = StatusErrors.toException(((RpcStatusError) e).getStatus());
        }
        if (e instanceof FirebaseFirestoreException) {
            throw rethrow(e);
        } else {
            // Other failures are wrapped with code UNKNOWN, keeping the original as the cause.
            throw rethrow(new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, e));
        }
    }

    /**
     * Each kind casts its argument, so the wrong type fails the continuation with a
     * ClassCastException. Success completes with null.
     */
    @Override
    public Task then(Object arg) {
        switch (kind) {
            case 11:
                // Kind 11 takes a ConfigContainer; all other kinds take a ConfigSnapshot.
                ConfigContainer configContainer = (ConfigContainer) arg;
                return Tasks.forResult(null);
            case 12:
                ConfigSnapshot configSnapshot = (ConfigSnapshot) arg;
                return Tasks.forResult(null);
            default:
                ConfigSnapshot snapshot = (ConfigSnapshot) arg;
                return Tasks.forResult(null);
        }
    }

    @Override
    public Object apply(Object value) {
        EncodableEvent event = (EncodableEvent) value;
        // The event is encoded to a string and sent as UTF-8 bytes.
        return Encoders.ENCODER.encode(event).getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public void onComplete(Exception exc) {
    }

    @Override
    public Object create(DependencyContainer obj) {
        // Kinds 2 to 4 return scheduled executors from ExecutorsRegistrar. Kind 5 runs work
        // inline.
        switch (kind) {
            case (2):
                return (ScheduledExecutorService) ExecutorsRegistrar.a_4.get();
            case (3):
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case (4):
                return (ScheduledExecutorService) ExecutorsRegistrar.b_2.get();
            case (5):
                LazyValue lazyExecutor = ExecutorsRegistrar.a_4;
                return InlineExecutor.INSTANCE;
            default:
                Set builtInLibraries = obj.getSet(DependencyKey.of(LibraryVersion.class));
                // Lazily creates the shared dispatcher.
                CallbackDispatcher singleton = CallbackDispatcher.instance;
                // The second read inside the lock stops two racing threads from each creating a
                // dispatcher.
                if (singleton == null) {
                    synchronized (CallbackDispatcher.class) {
                        singleton = CallbackDispatcher.instance;
                        if (singleton == null) {
                            singleton = new CallbackDispatcher(0);
                            CallbackDispatcher.instance = singleton;
                        }
                    }
                }
                // Pairs the registered LibraryVersion set with the shared dispatcher.
                return new LibraryVersionList(builtInLibraries, singleton);
        }
    }

    @Override
    public void onRequestResult(RequestFlags request, List list) {
        StringHashMap bookNumbers = BookUtils.bookNumbers;
    }

    @Override
    public void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 8 starts the given Startable. Every other kind expects an installation ID string
        // and logs it.
        switch (kind) {
            case 8:
                Startable startable = (Startable) obj;
                startable.start();
                return;
            default:
                String iid = (String) obj;
                String log = "Starting InAppMessaging runtime with Installation ID " + iid;
                MessageLogger.log(log);
        }
    }
}
