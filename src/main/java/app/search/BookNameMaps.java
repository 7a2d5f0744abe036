/*
 * Turns the catalog-name-to-code map from BookUtils.buildBookNumbers around into maps keyed by
 * code. Each call builds new maps.
 */
package app.search;

import java.util.HashMap;
import java.util.Map;

import app.reader.BookUtils;

/**
 * Book code (BookUtils.buildBookNumbers) to Hebrew name, and to catalog name.
 */
public final class BookNameMaps {
    private BookNameMaps() {
    }

    public static HashMap<String, String> getBookNames() {
        HashMap<String, String> hebrewNames = new HashMap<>();
        Map<String, String> hebrew = BookUtils.buildHebrewBookNames();
        for (Map.Entry<String, String> book : getCodes().entrySet()) {
            // A code with no Hebrew entry maps to null; when two names share a code, the one
            // iterated last wins.
            hebrewNames.put(book.getValue(), hebrew.get(book.getKey()));
        }
        return hebrewNames;
    }

    public static HashMap<String, String> getBookLabels() {
        HashMap<String, String> labels = new HashMap<>();
        for (Map.Entry<String, String> book : getCodes().entrySet()) {
            // Keys become values, so a code maps back to its catalog name.
            labels.put(book.getValue(), book.getKey());
        }
        return labels;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> getCodes() {
        // Built again on each call; the cast to String pairs is unchecked.
        return BookUtils.buildBookNumbers();
    }
}
