/*
 * Runs one of two background jobs, picked by the constructor and stored in kind, which every
 * callback switches on. The book-data job fetches the user's coupon list, then dismisses the
 * progress dialog and starts either the book download or the purchase flow. The search job keeps a
 * page's body text; in FilterRequest mode 0 that text decides whether search may go ahead, and if
 * so chains a mode 1 task, whose fetched text becomes the address of a Volley request.
 */
package app.events;

import android.content.Intent;
import android.os.AsyncTask;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;
import java.util.List;

import app.quavozo.books.BookInfo;
import net.robotmedia.billing.example.Dungeons;
import app.content.PageLoader;

import com.android.volley.toolbox.Volley;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class BookNavigationTask extends AsyncTask
{
    static final int GET_BOOK_DATA = 0;
    static final int DO_ELASTIC_SEACRH = 1;
    /**
     * For GET_BOOK_DATA, target is the activity and payload the BookCardData; for the search job,
     * target is the page URL and payload the FilterRequest, so each branch's casts rely on kind,
     * and any kind other than GET_BOOK_DATA takes the search path.
     */
    public final Object target;
    public final Object payload;
    public final int kind;

    public BookNavigationTask(BookNavigationActivityBase bookNavigationActivityBase, BookCardData sender) {
        kind = GET_BOOK_DATA;
        target = bookNavigationActivityBase;
        payload = sender;
    }

    public BookNavigationTask(String pageName, FilterRequest _mode)
    {
        kind = DO_ELASTIC_SEACRH;
        payload = _mode;
        target = pageName;

    }

    @Override
    public final Object doInBackground(final Object[] p1) {

        switch (kind) {
            case GET_BOOK_DATA: {
                // Needs a signed-in Firebase user; the coupon string reaches onPostExecute
                // unchanged and is read there as a comma-separated list.
                String result2 = Cupons.fetchCoupons(FirebaseAuth.getInstance().getCurrentUser().getEmail());
                return result2;
            }
            default:
                String result = "";
                try {
                    String page = PageLoader.loadPage((String) target);
                    // Skips the six characters of "<body>" and stops before "</body>"; any
                    // exception, such as when "</body>" is absent, is recorded and the empty
                    // string is returned.
                    int start = page.indexOf("<body>");
                    int end = page.indexOf("</body>");
                    result = page.substring(start + 6, end);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                return result;
        }
    }

    /**
     * AsyncTask calls this in place of onPostExecute after cancel(); a cancelled book-data job
     * ignores the coupons and goes straight to purchase.
     */
    @Override
    public void onCancelled(Object obj) {
        switch  (kind) {
            case GET_BOOK_DATA:
                String result = (String)obj;

                BookNavigationActivityBase ref = (BookNavigationActivityBase) target;
                if (ref.progressDialog != null) {
                    ref.progressDialog.dismiss();
                }

                ref.startBookPurchase((BookCardData)payload);
                break;
            default:
                super.onCancelled(obj);
                break;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch  (kind) {
            case GET_BOOK_DATA:
                String result = (String)obj;

                super.onPostExecute(result);

                BookNavigationActivityBase ref = (BookNavigationActivityBase) target;
                if (ref.progressDialog != null) {
                    ref.progressDialog.dismiss();
                }

                List<String> list = Arrays.asList(BookInfo.SECTION_NAMES);
                BookCardData card = (BookCardData) payload;
                // Coupons are matched against the card's position in SECTION_NAMES (-1 if its
                // catalog name is absent), not against its book index.
                int pos = list.indexOf(card.getBookCardCatalogName());
                // Matches only when pos is a whole element: with pos 12, "3,12,7" matches but
                // "3,120" does not; a null result leads to purchase.
                if (result != null && result.matches("(.*,)?"+pos+"(,.*)?")) {
                    ref.startBookDownload(card, BookInfo.BOOKS[card.getBookIndex() - 1].url, false);
                } else {
                    ref.startBookPurchase(card);
                }
                break;
        default:
            String text = (String) obj;
            FilterRequest foundMode = (FilterRequest) payload;
            switch (foundMode.mode) {
                case 0:
                    BookNavigationActivityBase activity2 = foundMode.activity;

                    // Unless the page text is exactly "1" or the activity's search preference is
                    // already true, the search dialog closes and Dungeons opens; otherwise a mode
                    // 1 task fetches the search link page.
                    if (!text.equals("1") && !activity2.preferences.getBoolean(activity2.getSearchPreferenceKey(), false)) {
                        activity2.searchDialog.dismiss();
                        Intent intent = new Intent(activity2, Dungeons.class);
                        intent.putExtra("livro", activity2.getSearchPreferenceKey());
                        activity2.startActivity(intent);
                        break;
                    }
                    new BookNavigationTask("https://app.torah-reader.example/page.php?name=elastic_search_link", new FilterRequest(activity2, foundMode.selectedBooks, 1)).execute(new String[0]);
                    break;
                default:
                    // Mode 1 uses the body fetched by this task as the request address and passes
                    // selectedBooks as the cookie argument.
                    String cookie = foundMode.selectedBooks;
                    String pageName = text;
                    BookNavigationActivityBase activity = foundMode.activity;

                    try {
                        BookPageRequest bookRequest = new BookPageRequest(activity, pageName, new SearchResultHandler(activity), new SearchResultHandler(activity), cookie);
                        // Each run builds a new queue that replaces activity.requestQueue, and the
                        // tag allows cancelling by tag; any exception while building or queueing
                        // is dropped.
                        bookRequest.setTag("BookNavigationActivityBase");
                        (activity.requestQueue = Volley.newRequestQueue(activity)).add(bookRequest);
                    } catch (Exception e) {
                    }

                    break;
            }
            break;
        }
    }

}
