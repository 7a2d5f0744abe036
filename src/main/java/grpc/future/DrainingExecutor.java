/*
 * Queues tasks from any thread and runs them on the single thread waiting in waitAndDrain, or on
 * the thread that calls shutdown. The shared waiter field is null when no thread is parked, holds
 * the waiting thread while one is, and holds shutdownMarker once shutdown has begun. execute adds
 * before reading waiter, and waitAndDrain publishes its thread before polling again, so a task
 * added between a poll and a park still wakes the waiter.
 */
package grpc.future;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.LockSupport;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class DrainingExecutor extends ConcurrentLinkedQueue implements Executor {
    /**
     * Identity-only sentinel stored in waiter once shutdown starts; no thread can ever equal it.
     */
    public static final Object shutdownMarker;
    private volatile Object waiter = null;
    public static final Logger logger = Logger.getLogger(DrainingExecutor.class.getName());

    static {
        Object obj = new Object();
        shutdownMarker = obj;
    }

    @Override
    public void execute(Runnable task) {
        add(task);
        Object obj = waiter;
        // Unparking a null waiter does nothing, so tasks added while no thread waits simply stay
        // queued for the next drain.
        if (obj != shutdownMarker) {
            LockSupport.unpark((Thread) obj);
        } else if (remove(task) && CallSettings.rejectAfterShutdown) {
            throw new RejectedExecutionException();
        }
    }

    public void shutdown() {
        waiter = shutdownMarker;
        while (true) {
            Runnable task = (Runnable) poll();
            if (task != null) {
                try {
                    task.run();
                } catch (Throwable t) {
                    Level level = Level.WARNING;
                    logger.log(level, "Runnable threw exception", t);
                }
            } else {
                return;
            }
        }
    }

    public void waitAndDrain() {
        Runnable task;
        try {
            if (!Thread.interrupted()) {
                task = (Runnable) poll();
                if (task == null) {
                    waiter = Thread.currentThread();
                    try {
                        while (true) {
                            task = (Runnable) poll();
                            if (task != null) {
                                break;
                            }
                            LockSupport.park(this);
                            if (Thread.interrupted()) {
                                throw new InterruptedException();
                            }
                        }
                    } finally {
                        // Cleared on every exit, including interruption, so execute stops
                        // unparking a thread that has left.
                        waiter = null;
                    }
                }
                do {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        Level level = Level.WARNING;
                        logger.log(level, "Runnable threw exception", t);
                    }
                    task = (Runnable) poll();
                } while (task != null);
            } else {
                throw new InterruptedException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
