/*
 * Formats library sets as space-separated "name/version" text. The constructor formats its given
 * set once, and toDisplayString appends whatever libraries are in the HashSet carried in storage's
 * payload, locking that set on each read, so storage must hold a HashSet of LibraryVersion.
 */
package app.metadata;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final String currentLibraries;
    public final CallbackDispatcher storage;

    public LibraryVersionList(Set<LibraryVersion> currentLibraries, CallbackDispatcher storage) {
        this.currentLibraries = formatVersions(currentLibraries);
        this.storage = storage;
    }

    /**
     * Uses the set's iteration order, with spaces only between entries: {a/1, b/2} gives "a/1
     * b/2", and an empty set gives "".
     */
    public static String formatVersions(Set<LibraryVersion> versions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> iterator = versions.iterator();
        while (iterator.hasNext()) {
            LibraryVersion version = iterator.next();
            builder.append(version.libraryName);
            builder.append('/');
            builder.append(version.version);
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    public final String toDisplayString() {
        CallbackDispatcher registrar = this.storage;
        Set<LibraryVersion> storedLibraries;
        // Locks on the set itself, so writers that synchronize on it cannot change it during this
        // read.
        synchronized ((HashSet) registrar.payload) {
            storedLibraries = Collections.unmodifiableSet((HashSet) registrar.payload);
        }
        // With nothing stored, the constructor's string is returned alone, with no trailing space.
        if (storedLibraries.isEmpty()) {
            return this.currentLibraries;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(this.currentLibraries);
        builder.append(' ');
        Set<LibraryVersion> latestLibraries;
        // Copies the set under its lock so the formatting below iterates a private snapshot.
        synchronized ((HashSet) registrar.payload) {
            latestLibraries = new HashSet<LibraryVersion>((HashSet) registrar.payload);
        }
        builder.append(formatVersions(latestLibraries));
        return builder.toString();
    }
}
