/*
 * Handles Volley responses for a search. On error it dismisses the search dialog and shows a
 * toast. On success it reads the paging block to advance resultPage and show or hide the
 * next-results button, then walks each match, grouping entries by book into SearchResult groups
 * stored in pageCache, with one child per content snippet. It then shows the results list or the
 * no-results view and dismisses the dialog.
 */
package app.events;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.search.BookChaptersAdapter;
import app.search.BookNameMaps;
import app.search.SearchResult;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class SearchResultHandler implements Response.Listener<String>, Response.ErrorListener {
    public final BookNavigationActivityBase activity;

    public SearchResultHandler(BookNavigationActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BookNavigationActivityBase activity = this.activity;
        Dialog searchDialog = activity.searchDialog;
        if (searchDialog != null && searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity, "בעיה בחיבור לרשת", 0).show();
    }

    @Override
    public void onResponse(String json) {
        BookNavigationActivityBase activity = this.activity;
        try {
            JSONObject obj = new JSONObject(json);

            JSONObject maches = obj.getJSONObject("maches");
            JSONObject paging = obj.getJSONObject("paging");

            // searchOffset holds the total number of hits reported by the server.
            activity.searchOffset = paging.getInt("total");
            activity.resultPage = paging.getInt("from");
            activity.maxResults = paging.getInt("size");
            // Example: total 45, from 0, size 20 gives 20 < 45, so resultPage becomes 20 and the
            // button shows; from 40, size 20 gives 60 >= 45, so the button hides and resultPage
            // stays 40.
            int actualRes = activity.resultPage + activity.maxResults;
            if (actualRes < activity.searchOffset) {
                activity.resultPage = actualRes;
                activity.nextResultsButton.setVisibility(View.VISIBLE);
            } else {
                activity.nextResultsButton.setVisibility(View.GONE);
            }
            Iterator<String> places = maches.keys();

            SearchResult currentSearchResultsGroup = null;

            int currentBookId = -1;

            HashMap<String, String> bookNames = BookNameMaps.getBookNames();
            HashMap<String, String> books = BookNameMaps.getBookLabels();

            while (places.hasNext()) {
                JSONObject place = maches.getJSONObject(places.next());
                // Location keys are "0" book, "1" chapter, "2" perek and an optional "3" beur
                // link; only the first three are required.
                JSONObject p = place.getJSONObject("l");
                int bookIndex = p.getInt("0");
                int chapterIndex = p.getInt("1");
                int perakIndex = p.getInt("2");
                int beurIndex = -1;
                if (p.length() > 3)
                    beurIndex = p.getInt("3");
                // On a change of book, the finished group gets its title and match count and is
                // stored; the new group is taken from pageCache when present, so matches for a
                // book already cached by an earlier response join its existing group.
                if (bookIndex != currentBookId) {
                    if (currentSearchResultsGroup != null) {
                        currentSearchResultsGroup.title = "ספר " + bookNames.get(String.valueOf(currentBookId)) + " (נמצאו " + currentSearchResultsGroup.items.size() + " התאמות)";
                        currentSearchResultsGroup.bookId = currentBookId;
                        activity.pageCache.append(currentBookId, currentSearchResultsGroup);
                    }
                    currentSearchResultsGroup = (SearchResult) activity.pageCache.get(bookIndex);
                    if (currentSearchResultsGroup == null) {
                        currentSearchResultsGroup = new SearchResult(bookIndex);
                    }
                }
                currentBookId = bookIndex;

                // One location object is shared by every snippet of this match, with all values
                // stored as strings.
                JSONObject p1 = new JSONObject();
                p1.put("book_id", String.valueOf(bookIndex));
                p1.put("topic_id", String.valueOf(chapterIndex));
                p1.put("chapter_num", String.valueOf(perakIndex));
                if (beurIndex != -1)
                    p1.put("beur_link", String.valueOf(beurIndex));
                JSONObject content = place.getJSONObject("c");
                Iterator<String> contentsIterator = content.keys();

                int contentIndex = 0;
                while (contentsIterator.hasNext()) {
                    String textoRes = content.getString(contentsIterator.next());
                    // The highlight is the text between the first <em> and the first </em>: for "a
                    // <em>word</em> b", start is 2 + 4 = 6 and end is 10, giving "word"; if a tag
                    // is missing, substring throws and the catch below handles the whole response.
                    int initBold = textoRes.indexOf("<em>");
                    int contentIndexPlus4 = initBold + 4;
                    int finalBold = textoRes.indexOf("</em>");

                    // contentIndex numbers the snippets of one match from 0.
                    SearchResult s = new SearchResult(textoRes, textoRes.substring(contentIndexPlus4, finalBold), p1, books.get(String.valueOf(bookIndex)), contentIndex++);
                    currentSearchResultsGroup.items.add(s);
                }
            }
            // The last group is closed here, since no later book change closes it inside the loop.
            if (currentSearchResultsGroup != null) {
                currentSearchResultsGroup.title = "ספר " + bookNames.get(String.valueOf(currentBookId)) + " (נמצאו " + currentSearchResultsGroup.items.size() + " התאמות)";
                currentSearchResultsGroup.bookId = currentBookId;
                activity.pageCache.append(currentBookId, currentSearchResultsGroup);
            }
            activity.searchLayout.setVisibility(View.VISIBLE);
            // The count covers every group in pageCache, including groups stored before this
            // response.
            if (activity.pageCache.size() > 0) {
                BookChaptersAdapter adapter = new BookChaptersAdapter(activity, activity.pageCache);
                activity.searchResults.setAdapter(adapter);
                activity.searchResults.setVisibility(View.VISIBLE);
                activity.noResultsView.setVisibility(View.GONE);
            } else {
                activity.searchResults.setVisibility(View.GONE);
                activity.noResultsView.setVisibility(View.VISIBLE);
            }
            if (activity.searchDialog != null)
                activity.searchDialog.dismiss();
        } catch (Exception e) {
            // On a parse failure the list view stays visible, the no-results view is hidden, and a
            // long toast is shown.
            activity.searchResults.setVisibility(View.VISIBLE);
            activity.noResultsView.setVisibility(View.GONE);
            Toast.makeText(activity, "ארעה שגיאה, אנא נסה מאוחר יותר או פנה לתמיכה", Toast.LENGTH_LONG).show();
            if (activity.searchDialog != null)
                activity.searchDialog.dismiss();
        }
    }
}
