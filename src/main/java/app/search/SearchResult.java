package app.search;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A search hit, or the group of one book's hits (title, bookId and items).
 */
public class SearchResult {
    public String title;
    public int bookId;
    public final List<SearchResult> items = new ArrayList<>();

    /** The hit's text as HTML, the matched words marked with em. */
    public String displayHtml;
    public String textToSearch;
    /** Where the hit is: book_id, topic_id, chapter_num and, when there is one, beur_link. */
    public JSONObject data;
    public String bookName;
    /** Which hit of its place this is, counted from 0. */
    public int instance;

    public SearchResult(int bookId) {
        this.bookId = bookId;
    }

    public SearchResult(String displayHtml, String textToSearch, JSONObject data, String bookName, int instance) {
        this.displayHtml = displayHtml;
        this.textToSearch = textToSearch;
        this.data = data;
        this.bookName = bookName;
        this.instance = instance;
    }
}
