/*
 * Builds a Volley POST whose form body describes a search, read from the activity's searchState
 * and paging fields at send time. When no books are selected it searches the purchased books for
 * the current scope, and it sends exact-phrase "0" when none is set. The same SearchResultHandler
 * can serve as both response and error listener.
 */
package app.events;

import com.android.volley.toolbox.StringRequest;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

import java.util.HashMap;
import java.util.Map;

public final class BookPageRequest extends StringRequest {
    public final BookNavigationActivityBase activity;
    public final String phase;

    public BookPageRequest(BookNavigationActivityBase activity, String url, SearchResultHandler responseListener, SearchResultHandler errorListener, String phase) {
        // Method 1 is Volley's POST, so getParams supplies the request body.
        super(1, url, responseListener, errorListener);
        this.activity = activity;
        this.phase = phase;
    }

    @Override
    public final Map getParams() {
        HashMap map = new HashMap();
        BookNavigationActivityBase activity = this.activity;
        map.put("l", String.valueOf(activity.searchState.searchScope));
        String tmp = (String) activity.searchState.selectedBooks;
        if (tmp == null || tmp.equals(""))
            tmp = activity.buildPurchasedBooks(activity.searchState.searchScope);
        else {
            tmp = (String) activity.searchState.selectedBooks;
        }
        map.put("b", tmp);
        tmp = (String) activity.searchState.exactPhrase;
        if (tmp == null)
            tmp = "0";
        map.put("e", tmp);
        map.put("phase", phase);
        // from and size come from resultPage and maxResults, which SearchResultHandler updates
        // after each response, so the next request asks for the following page.
        map.put("from", String.valueOf(activity.resultPage));
        map.put("size", String.valueOf(activity.maxResults));
        map.put("book", activity.getCatalogPrefix());
        return map;
    }
}
