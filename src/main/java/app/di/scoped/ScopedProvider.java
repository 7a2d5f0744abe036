/*
 * Marker interface adding nothing to ValueProvider; it is the type that DoubleCheckProvider.of
 * accepts.
 */
package app.di.scoped;

public interface ScopedProvider extends inject.ValueProvider {}
