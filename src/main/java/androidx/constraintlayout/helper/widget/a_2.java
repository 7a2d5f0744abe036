/*
 * Runs one of many unrelated deferred actions, chosen by the integer kind fixed at construction,
 * with each case casting the stored target to the type it expects. Nothing ties the kind to the
 * target's type, so a mismatched pair fails with a ClassCastException only when run() executes.
 * Kinds 16 and 17 enqueue a fresh instance of the same kind after a delay, which makes them
 * repeat. Kind 10 blocks its thread in sleep loops until billing callbacks flip a shared flag.
 * Kind 25 never returns normally.
 */
package androidx.constraintlayout.helper.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;
import androidx.preference.PreferenceManager;
import androidx.room.InvalidationTracker;
import androidx.work.ListenableFutureKt;

import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.bumptech.glide.o_2;
import com.google.android.gms.common.api.internal.x_2;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.e_2;
import com.google.common.base.t_2;
import com.google.firebase.auth.FirebaseAuth;

import app.session.SessionController;

import app.tasks.TaskCallback;
import app.tasks.ToggleState;

import app.requests.CatalogRequest;

import app.products.ProductQueryBuilder;
import app.products.TaskState;

import app.users.AuthUser;

import app.services.ListenerSlot;
import app.services.ScheduledJob;
import app.services.ServiceBinding;
import app.services.ServiceClient;

import app.accounts.AccountRecord;

import app.reader.BookUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import app.connectivity.ConnectionState;
import app.connectivity.ConnectionTracker;

import kotlinx.coroutines.n1_2;

import app.retry.RetryPolicy;
import app.retry.StoreHolder;

import app.billing.BillingClient;
import app.billing.BillingClientBuilder;

import app.storage.CacheCollector;
import app.storage.CollectionParams;
import app.storage.CollectionResults;
import app.storage.DocumentStore;
import app.storage.IndexFiller;
import app.storage.IndexRegistry;
import app.storage.LocalDatabase;
import app.storage.OverlayStore;
import app.storage.PendingWriteQueue;
import app.storage.RowCallback;
import app.storage.SqlWriteQueue;

import app.mutations.WriteGroup;

import app.identity.UserKey;

import app.callables.TransactionTask;

import app.checks.Assertions;

import app.dropdown.DropdownIconDelegate;
import app.dropdown.IconDelegate;

import app.util.MultiTaskHandler;

import app.handlers.MessageClickHandler;

import app.auth.AuthResultListener;

import app.remote.ReachabilityTracker;
import app.remote.RemoteStream;
import app.remote.StreamState;
import app.remote.StreamTask;

import app.async.DebugLog;
import app.async.ResponseListener;
import app.async.TaskTimer;

import app.navigation.KeyValueStore;
import app.navigation.NavigationHost;

import app.reporting.PendingWrite;

/**
 * Runs one of several deferred actions, selected by the kind it was created with.
 */
public final class a_2 implements Runnable {
    /** Selects which action {@link #run()} performs. */
    public final int a_4;
    /** The object the selected action works on. */
    public final Object b_2;

    /**
     * Both values are stored as given. The constructor does no validation, so a null target or a
     * mismatched kind only fails later inside run().
     */
    public a_2(Object target, int kind) {
        this.a_4 = kind;
        this.b_2 = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Used only by the two polling loops of kind 10.
        boolean finished;
        // Kinds 0 through 27 each select a case. Any other value, including a negative one, falls
        // to the default branch.
        switch (this.a_4) {
            // Kinds 0 through 7 pass the target to a single method defined on the target's own
            // type. Their effect is whatever that method does.
            case 0:
                Carousel.a((Carousel) this.b_2);
                break;
            case 1:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.b_2);
                break;
            case 2:
                DefaultAnalyticsCollector.Q((DefaultAnalyticsCollector) this.b_2);
                break;
            case 3:
                DefaultPreloadManager.h((DefaultPreloadManager) this.b_2);
                break;
            case 4:
                PlaybackVideoGraphWrapper.b((PlaybackVideoGraphWrapper) this.b_2);
                break;
            case 5:
                InvalidationTracker.a((InvalidationTracker) this.b_2);
                break;
            case 6:
                ListenableFutureKt.e((n1_2) this.b_2);
                break;
            case 7:
                ((e_2) this.b_2).a();
                break;
            case 8:
                SessionController sessionController = (SessionController) this.b_2;
                // This getClass() call throws a NullPointerException on a null target before the
                // request field is read.
                sessionController.getClass();
                ((CatalogRequest) sessionController.request).post(new androidx.core.view.inputmethod.a_2(sessionController, 16));
                break;
            case 9:
                ToggleState toggleState = (ToggleState) this.b_2;
                boolean wasActive = toggleState.active;
                // Active stays true only when it was true and the toggle is not locked. For
                // example, active=true with locked=true gives false, and active=false is never
                // turned on here.
                toggleState.active = wasActive && !toggleState.locked;
                break;
            case 10:
                Main main = (Main) this.b_2;
                String appDirectory = Main.appDirectory;
                main.getClass();
                try {
                    // Without a network connection the whole check is skipped. Any exception
                    // inside the try is swallowed by the outer catch, which leaves every
                    // preference as it was.
                    if (BookUtils.isNetworkAvailable(main.getApplicationContext())) {
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(main.getApplicationContext());
                        HashMap map = new HashMap();
                        HashMap bookNumbers = BookUtils.buildBookNumbers();
                        File[] databaseFiles = BookUtils.listDatabaseFiles(main.getApplicationContext());
                        // A null or empty file listing leaves the map empty, so no book is
                        // checked.
                        if (databaseFiles != null && databaseFiles.length > 0) {
                            for (File file : databaseFiles) {
                                if (file.isFile() && file.getName().endsWith(".sqlite")) {
                                    // Drops the 7-character ".sqlite" suffix. For example,
                                    // "Name.sqlite" (11 characters) becomes substring(0, 4), which
                                    // is "Name".
                                    String bookName = file.getName().substring(0, file.getName().length() - 7);
                                    // Only books that have an entry in the number table and are
                                    // flagged as bought in preferences are checked. The map holds
                                    // book name to book number.
                                    if (bookNumbers.containsKey(bookName) && defaultSharedPreferences.getBoolean("jaComprou" + bookName, false)) {
                                        map.put(bookName, bookNumbers.get(bookName));
                                    }
                                }
                            }
                        }
                        if (!map.isEmpty()) {
                            // Stays empty if no user is signed in, the account name is null, or
                            // the lookup throws.
                            String coupons = "";
                            try {
                                AuthUser currentUser = FirebaseAuth.getInstance().f;
                                if (currentUser != null) {
                                    String accountName = ((AccountRecord) currentUser).details.accountName;
                                    if (accountName != null) {
                                        coupons = Cupons.lookupCoupons(accountName);
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Continues when the lookup returned null or a non-empty list. An
                            // empty string skips the store check, so purchase flags stay
                            // untouched.
                            if (coupons == null || !coupons.isEmpty()) {
                                // A one-element array lets the handlers passed below change a flag
                                // that the polling loops then read.
                                boolean[] done = new boolean[1];
                                done[0] = false;
                                Context applicationContext = main.getApplicationContext();
                                BillingClientBuilder billingClientBuilder = new BillingClientBuilder(applicationContext);
                                billingClientBuilder.callback = new TaskCallback(22);
                                billingClientBuilder.retryPolicy = new RetryPolicy(25);
                                BillingClient billingClient = billingClientBuilder.build();
                                // The loop below waits for done[0] to become true, so the
                                // connection handler, which holds the same array, has to set it.
                                billingClient.g(new MultiTaskHandler(done, 14));
                                // Poll until the connection callback has run.
                                while (true) {
                                    // Checks every 100 ms with no timeout, so the thread waits for
                                    // as long as the flag stays false. Interrupts are ignored and
                                    // polling goes on.
                                    finished = done[0];
                                    if (finished) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e2) {
                                    }
                                }
                                // Cleared so the second loop waits for the purchase query's
                                // callback and not the connection's earlier true.
                                done[0] = false;
                                ArrayList purchases = new ArrayList();
                                ProductQueryBuilder productQueryBuilder = new ProductQueryBuilder(2);
                                productQueryBuilder.productType = "inapp";
                                // The query asks for the "inapp" product type. The handler
                                // receives the purchases list and the shared flag, so results are
                                // read from that list after the wait.
                                billingClient.f(productQueryBuilder.build(), new androidx.media3.exoplayer.analytics.a_2(purchases, done, 27));
                                // Poll until the purchase query callback has run.
                                while (true) {
                                    finished = done[0];
                                    if (finished) {
                                        break;
                                    }
                                    try {
                                        Thread.sleep(100L);
                                    } catch (InterruptedException e3) {
                                    }
                                }
                                // Called once both waits have ended.
                                billingClient.b();
                                // Revoke books that neither a coupon nor a store purchase confirms.
                                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                    // The pattern matches the book number only as a whole
                                    // comma-separated item. With number "12", "3,12,40" and "12"
                                    // match but "112" and "123" do not. Purchases are compared
                                    // with the book name lower-cased in Locale.ROOT. A book is
                                    // revoked only when both checks fail.
                                    if (!(coupons != null && coupons.matches("(.*,)?" + ((String) entry.getValue()) + "(,.*)?")) && (purchases.isEmpty() || !purchases.contains(((String) entry.getKey()).toLowerCase(Locale.ROOT)))) {
                                        // Clears the bought flag and sets the free flag, keyed by
                                        // book name.
                                        main.savePreference("jaComprou" + ((String) entry.getKey()), Boolean.FALSE);
                                        main.savePreference("jaComprouFree" + ((String) entry.getKey()), Boolean.TRUE);
                                        // For this one book, the pictures-downloaded flag is also
                                        // cleared.
                                        if ("Tahara".equals(entry.getKey())) {
                                            main.savePreference("taharaPicturesDownloaded", Boolean.FALSE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e4) {
                }
                break;
            case 11:
                int chapterDefault = ReadingChapter.DEFAULT_INT;
                ReadingChapter readingChapter = (ReadingChapter) this.b_2;
                readingChapter.getClass();
                try {
                    // get() blocks until the controller future completes. The same result is
                    // attached to the view and kept in the field.
                    readingChapter.playerView.setPlayer((Player) readingChapter.mediaController.get());
                    readingChapter.player = (Player) readingChapter.mediaController.get();
                    break;
                } catch (ExecutionException | InterruptedException e5) {
                    // Checked failures from the future are rethrown unchecked, so a failed
                    // controller stops this run.
                    throw new RuntimeException(e5);
                }
            case 12:
                View view = (View) this.b_2;
                ((InputMethodManager) ContextCompat.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                break;
            case 13:
                ListenerSlot listenerSlot = (ListenerSlot) this.b_2;
                AuthResultListener authResultListener = listenerSlot.listener;
                if (authResultListener != null) {
                    TaskState taskState = (TaskState) authResultListener.state;
                    // The listener fires only while its task is neither completed nor cancelled.
                    if (!taskState.completed && !taskState.cancelled) {
                        authResultListener.fire();
                    }
                }
                // Cleared on every path, whether or not the listener fired.
                listenerSlot.pendingTask = null;
                break;
            case 14:
                ((ScheduledJob) this.b_2).execute();
                break;
            case 15:
                ServiceClient serviceClient = ((ServiceBinding) this.b_2).client;
                serviceClient.dispatcher.dispatch(new o_2(serviceClient, 14));
                break;
            case 16:
                ConnectionTracker connectionTracker = (ConnectionTracker) this.b_2;
                IndexFiller indexFiller = (IndexFiller) connectionTracker.backfiller;
                // The backfill runs inside a persistence transaction labelled "Backfill Indexes",
                // and its Integer result is the count that gets logged.
                Integer documentsWritten = (Integer) indexFiller.persistence.runTransaction("Backfill Indexes", new androidx.core.view.inputmethod.a_2(indexFiller, 28));
                // Throws if the transaction returned null, before the value is logged.
                documentsWritten.getClass();
                DebugLog.debug("IndexBackfiller", "Documents written: %s", new Object[]{documentsWritten});
                long backfillDelay = IndexFiller.backfillDelay;
                TaskTimer backfillTimer = TaskTimer.INDEX_BACKFILL;
                Object backfillQueue = connectionTracker.queue;
                ((ResponseListener) backfillQueue).enqueueAfterDelay(backfillTimer, backfillDelay, new a_2(connectionTracker, 16));
                break;
            case 17:
                t_2 collectionScheduler = (t_2) this.b_2;
                CacheCollector cacheCollector = (CacheCollector) collectionScheduler.d;
                CollectionParams collectionParams = (CollectionParams) collectionScheduler.e;
                // Collection runs inside a transaction labelled "Collect garbage", using the
                // parameters held by the scheduler.
                CollectionResults collectionResults = (CollectionResults) cacheCollector.persistence.runTransaction("Collect garbage", new TransactionTask(cacheCollector, collectionParams, 2));
                collectionScheduler.b = true;
                long collectionDelay = CollectionParams.collectionDelay;
                TaskTimer collectionTimer = TaskTimer.GARBAGE_COLLECTION;
                Object collectionQueue = collectionScheduler.c;
                ((ResponseListener) collectionQueue).enqueueAfterDelay(collectionTimer, collectionDelay, new a_2(collectionScheduler, 17));
                break;
            case 18:
                StoreHolder storeHolder = (StoreHolder) this.b_2;
                // An array holder lets the row callback record whether a pending migration was
                // found.
                Boolean[] migrationPending = {Boolean.FALSE};
                LocalDatabase database = (LocalDatabase) storeHolder.store;
                // Reads every migration name recorded in the data_migrations table.
                database.query("SELECT migration_name FROM data_migrations").forEach(new RowCallback(migrationPending, 1));
                if (migrationPending[0].booleanValue()) {
                    // A set removes duplicate uids, although DISTINCT already returns each uid
                    // once.
                    HashSet userIds = new HashSet();
                    Cursor cursor = database.query("SELECT DISTINCT uid FROM mutation_queues").openCursor();
                    // The cursor is closed on both paths. On failure, a close error is attached as
                    // suppressed so the original error still propagates.
                    try {
                        while (cursor.moveToNext()) {
                            userIds.add(cursor.getString(0));
                        }
                    } catch (Throwable th) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                    cursor.close();
                    Iterator userIterator = userIds.iterator();
                    while (userIterator.hasNext()) {
                        // For each user, the keys of every document touched by pending write
                        // batches are gathered, and the overlays for exactly those documents are
                        // rebuilt.
                        UserKey userKey = new UserKey((String) userIterator.next());
                        PendingWriteQueue writeQueue = database.getWriteQueue(userKey, database.getIndexRegistry(userKey));
                        HashSet documentKeys = new HashSet();
                        Iterator batchIterator = ((ArrayList) ((SqlWriteQueue) writeQueue).getAllBatches()).iterator();
                        while (batchIterator.hasNext()) {
                            documentKeys.addAll(((WriteGroup) batchIterator.next()).keys());
                        }
                        OverlayStore overlayStore = database.getOverlayStore(userKey);
                        IndexRegistry indexRegistry = database.getIndexRegistry(userKey);
                        DocumentStore documentStore = database.documentStore;
                        new MessageClickHandler(documentStore, writeQueue, overlayStore, indexRegistry).rebuild(documentStore.getAll(documentKeys));
                    }
                    // The marker row is removed only after every user has been rebuilt. If any
                    // rebuild throws, this line is not reached and the row stays.
                    database.execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                }
                break;
            case 19:
                x_2 settleTask = (x_2) this.b_2;
                settleTask.c = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleTask.e;
                ViewDragHelper viewDragHelper = sideSheetBehavior.i;
                // continueSettling(true) returns true while the drag helper is still animating,
                // and in that case the task is handed on again. Otherwise the behaviour's a(...)
                // runs only when its h field equals 2.
                if (viewDragHelper == null || !viewDragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.a(settleTask.b);
                    }
                } else {
                    settleTask.b(settleTask.b);
                }
                break;
            case 20:
                ((IconDelegate) this.b_2).setIconVisible(true);
                break;
            case 21:
                DropdownIconDelegate dropdownIconDelegate = (DropdownIconDelegate) this.b_2;
                // The current popup visibility is copied into both the icon's checked state and
                // the flag, which keeps them in step.
                boolean popupShowing = dropdownIconDelegate.autoCompleteView.isPopupShowing();
                dropdownIconDelegate.setIconChecked(popupShowing);
                dropdownIconDelegate.dropdownShowing = popupShowing;
                break;
            case 22:
                ((TextInputLayout) this.b_2).d_2.requestLayout();
                break;
            case 23:
                RemoteStream remoteStream = (RemoteStream) ((io.grpc.okhttp.internal.m_2) this.b_2).d;
                DebugLog.debug(remoteStream.getClass().getSimpleName(), "(%x) Stream is open", new Object[]{Integer.valueOf(System.identityHashCode(remoteStream))});
                // On open, the stream is marked Open and its backoff is reset.
                remoteStream.state = StreamState.Open;
                remoteStream.backoff.reset();
                // A timer is enqueued only when none is pending, so repeated open events do not
                // stack timers.
                if (remoteStream.pendingTimer == null) {
                    remoteStream.pendingTimer = remoteStream.queue.enqueueAfterDelay(remoteStream.timerId, RemoteStream.timerDelay, new StreamTask(remoteStream, 1));
                    break;
                }
                break;
            case 24:
                ReachabilityTracker reachabilityTracker = (ReachabilityTracker) this.b_2;
                // The reference is cleared first because this task is the timer now running.
                reachabilityTracker.timeoutTask = null;
                // Fails if the tracker has left the UNKNOWN state, since any other state should
                // have cancelled this timer.
                Assertions.check(reachabilityTracker.state == ConnectionState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                reachabilityTracker.logFailure("Backend didn't respond within 10 seconds\n");
                reachabilityTracker.setState(ConnectionState.OFFLINE);
                break;
            case 25:
                Throwable failure = (Throwable) this.b_2;
                // Always throws. An OutOfMemoryError is replaced by a new one that carries the
                // original as its cause, and anything else is wrapped in a RuntimeException.
                if (!(failure instanceof OutOfMemoryError)) {
                    throw new RuntimeException("Internal error in Cloud Firestore (25.1.1).", failure);
                }
                OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (25.1.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                outOfMemoryError.initCause(failure);
                throw outOfMemoryError;
            case 26:
                MessageClickHandler messageClickHandler = (MessageClickHandler) this.b_2;
                ((ResponseListener) messageClickHandler.queue).checkOnQueue();
                // The finish step and the stored task run only while a future is held. When it is
                // null, nothing happens.
                if (((ScheduledFuture) messageClickHandler.future) != null) {
                    messageClickHandler.finish();
                    ((Runnable) messageClickHandler.task).run();
                    break;
                }
                break;
            case 27:
                t_2 writeScheduler = (t_2) this.b_2;
                ((AtomicReference) writeScheduler.d).set(null);
                Map pendingEntries = null;
                // Under the scheduler's lock, a marked store is copied into an unmodifiable
                // snapshot while holding the store's own lock, then unmarked with the same
                // reference kept. A given mark therefore produces at most one snapshot.
                synchronized (writeScheduler) {
                    if (((AtomicMarkableReference) writeScheduler.c).isMarked()) {
                        KeyValueStore keyValueStore = (KeyValueStore) ((AtomicMarkableReference) writeScheduler.c).getReference();
                        synchronized (keyValueStore) {
                            pendingEntries = Collections.unmodifiableMap(new HashMap(keyValueStore.entries));
                        }
                        ((AtomicMarkableReference) writeScheduler.c).set((KeyValueStore) ((AtomicMarkableReference) writeScheduler.c).getReference(), false);
                    }
                }
                // The write happens outside both locks, and only when a marked snapshot was taken.
                if (pendingEntries != null) {
                    PendingWrite pendingWrite = (PendingWrite) writeScheduler.e;
                    ((NavigationHost) pendingWrite.host).write((String) pendingWrite.key, pendingEntries, writeScheduler.b);
                    break;
                }
                break;
            default:
                ((CarouselLayoutManager) this.b_2).requestLayout();
                break;
        }
    }
}
