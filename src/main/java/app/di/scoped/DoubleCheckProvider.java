/*
 * Wraps a ScopedProvider so that the first value it produces is cached and returned to every later
 * caller on any thread, using double-checked locking over two volatile fields. After the first
 * successful get, calls return the cached value without taking the lock, and the wrapped provider
 * is released.
 */
package app.di.scoped;

public final class DoubleCheckProvider implements inject.ValueProvider {
    /**
     * Sentinel that tells "not yet computed" apart from a computed null, so a provider that
     * returns null still has its result cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProvider factory;
    public volatile Object instance;

    public static inject.ValueProvider of(ScopedProvider scopedProvider) {
        if ((Object) scopedProvider instanceof DoubleCheckProvider) {
            return scopedProvider;
        }
        // A new wrapper starts with the sentinel and keeps the provider only until the first get
        // stores a value.
        var doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.factory = scopedProvider;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.factory.get();
                    // Re-reading catches a nested get on the same thread, which the reentrant lock
                    // allows, that already stored a value because the provider depends on itself;
                    // an equal nested result is accepted.
                    Object currentInstance = this.instance;
                    if (currentInstance != UNINITIALIZED && currentInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + currentInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    this.instance = result;
                    // The provider is dropped because it is never read again once instance holds a
                    // real value.
                    this.factory = null;
                }
            }
        }
        return result;
    }
}
