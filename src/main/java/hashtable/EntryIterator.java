/*
 * Walks a HashTable's slots and returns, for each one, a new MapEntry built from the table and the
 * slot index. next records that slot in lastIndex and then calls advance from HashIterator.
 */
package hashtable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EntryIterator extends HashIterator implements Iterator, markers.IteratorMarker {
    public EntryIterator(HashTable map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        int currentIndex = this.index;
        HashTable table = (HashTable) this.map;
        // Once index reaches table.length, next throws NoSuchElementException.
        if (currentIndex >= table.length) {
            throw new NoSuchElementException();
        }
        int entryIndex = this.index;
        this.index = entryIndex + 1;
        this.lastIndex = entryIndex;
        MapEntry result = new MapEntry(table, entryIndex);
        advance();
        return result;
    }
}
