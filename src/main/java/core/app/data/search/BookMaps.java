package core.app.data.search;

import app.reader.BookUtils;
import app.search.BookNameMaps;

import java.util.Map;

/**
 * app.search.BookNameMaps, as the older search screen names it: book number to Hebrew name, and
 * catalog name to book number.
 */
public final class BookMaps {
    private BookMaps() {
    }

    public static Map<String, String> numberToName() {
        return BookNameMaps.getBookNames();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, String> nameToNumber() {
        return BookUtils.buildBookNumbers();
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
