/*
 * Walks a HashTable's slots, and next returns the key stored in keysArray at the current slot. It
 * records that slot in lastIndex before calling advance from HashIterator, and throws
 * NoSuchElementException once index reaches table.length.
 */
package hashtable;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class KeyIterator extends HashIterator implements Iterator, markers.IteratorMarker {
    public KeyIterator(HashTable map) {
        super(map);
    }

    @Override // java.util.Iterator
    public final Object next() {
        int currentIndex = this.index;
        HashTable table = (HashTable) this.map;
        if (currentIndex >= table.length) {
            throw new NoSuchElementException();
        }
        this.lastIndex = this.index++;
        Object result = table.keysArray[this.lastIndex];
        advance();
        return result;
    }
}
