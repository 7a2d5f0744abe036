package core.app.data.search;

import app.reader.BookUtils;
import app.search.BookNameMaps;

import java.util.HashMap;
import java.util.Map;

/**
 * app.search.BookNameMaps, as the older search screen names it: book number to Hebrew name, and
 * catalog name to book number and back.
 */
public final class BookMaps {
    private BookMaps() {
    }

    public static Map<String, String> numberToName() {
        return BookNameMaps.getBookNames();
    }

    /** Both ways: the catalog name to the book number, and the number back to the name. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> nameToNumber() {
        Map<String, String> names = new HashMap<>(BookUtils.buildBookNumbers());
        for (Map.Entry<String, String> book : new HashMap<>(names).entrySet()) {
            names.put(book.getValue(), book.getKey());
        }
        return names;
    }

    /** The value under key; else the key whose value it is; else null. */
    public static String lookup(Map<String, String> map, String key) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue() != null && entry.getValue().equals(key)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
