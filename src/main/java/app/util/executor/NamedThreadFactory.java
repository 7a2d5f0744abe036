/*
 * Creates FactoryThread objects whose names join a fixed prefix, this factory's name and a
 * per-factory counter that starts at 0. The factory passes itself to each thread along with the
 * task.
 */
package app.util.executor;

import threading.FactoryThread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;
    public int threadCount;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public synchronized Thread newThread(final Runnable runnable) {
        FactoryThread result = new FactoryThread(this, runnable, "glide-" + name + "-thread-" + threadCount);
        threadCount++;
        return result;
    }
}
