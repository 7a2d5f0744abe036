/* The local web host's search (see LocalHosts): the query (phase) is matched, without vowel marks, over the texts of
 * the served books that b lists by number; the places found come back a page at a time (from, size), each with its
 * book, topic and chapter and the matched words in <em>. */
package server;

import android.database.Cursor;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Search {
    private Search() {
    }

    static JSONObject results(Map<String, String> query) throws Exception {
        String phrase = plain(query.getOrDefault("phase", "")).trim();
        int from = Integer.parseInt(query.getOrDefault("from", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        List<JSONObject> places = new ArrayList<>();
        for (String number : query.getOrDefault("b", "").split(",")) {
            for (Map.Entry<String, Integer> book : LocalHosts.NUMBERS.entrySet()) {
                if (phrase.isEmpty() || !String.valueOf(book.getValue()).equals(number.trim()) || LocalHosts.book(book.getKey()) == null) {
                    continue;
                }
                for (Object[] text : texts(book.getKey())) {
                    String plain = plain((String) text[2]);
                    int at = plain.indexOf(phrase);
                    if (at >= 0) {
                        JSONObject place = new JSONObject();
                        place.put("l", new JSONObject().put("0", book.getValue()).put("1", text[0]).put("2", text[1]));
                        String shown = plain.substring(Math.max(0, at - 30), at) + "<em>" + phrase + "</em>"
                                + plain.substring(at + phrase.length(), Math.min(plain.length(), at + phrase.length() + 30));
                        place.put("c", new JSONObject().put("0", shown));
                        places.add(place);
                    }
                }
            }
        }
        JSONObject matches = new JSONObject();
        for (int i = from; i < Math.min(places.size(), from + size); i++) {
            matches.put(String.valueOf(i), places.get(i));
        }
        return new JSONObject().put("maches", matches)
                .put("paging", new JSONObject().put("total", places.size()).put("from", from).put("size", size));
    }

    /** The older search: for each book that at lists (by number, in order), the places whose text holds the query. */
    static JSONObject places(Map<String, String> query) throws Exception {
        // The screen sends its spaces as %20 inside the encoded text.
        String phrase = plain(query.getOrDefault("search", "").replace("%20", " ")).trim();
        JSONObject books = new JSONObject();
        String[] numbers = query.getOrDefault("at", "").split(",");
        for (int i = 0; i < numbers.length; i++) {
            org.json.JSONArray found = new org.json.JSONArray();
            for (Map.Entry<String, Integer> book : LocalHosts.NUMBERS.entrySet()) {
                if (phrase.isEmpty() || !String.valueOf(book.getValue()).equals(numbers[i].trim()) || LocalHosts.book(book.getKey()) == null) {
                    continue;
                }
                for (int[] place : matches(book.getKey(), phrase)) {
                    found.put(new JSONObject().put("topic_id", place[0]).put("chapter_num", place[1]));
                }
            }
            books.put(i + " ", found);
        }
        return books;
    }

    /** The topic and chapter of each text of the book that holds the phrase. */
    static List<int[]> matches(String book, String phrase) throws Exception {
        List<int[]> places = new ArrayList<>();
        for (Object[] text : texts(book)) {
            if (plain((String) text[2]).contains(phrase)) {
                places.add(new int[]{(Integer) text[0], (Integer) text[1]});
            }
        }
        return places;
    }

    /** Each chapter text of the served book (topic, chapter, content), in order. */
    private static List<Object[]> texts(String book) throws Exception {
        return LocalHosts.read(book, db -> {
            List<Object[]> texts = new ArrayList<>();
            try (Cursor rows = db.rawQuery("select topic_id, chapter_num, content from texts where chapter_num >= 0 order by topic_id, chapter_num", null)) {
                while (rows.moveToNext()) {
                    texts.add(new Object[]{rows.getInt(0), rows.getInt(1), rows.getString(2)});
                }
            }
            return texts;
        });
    }

    /** The text without markup and vowel marks. */
    static String plain(String html) {
        return html.replaceAll("<[^>]*>", "").replaceAll("[\u0591-\u05C7]", "");
    }
}
