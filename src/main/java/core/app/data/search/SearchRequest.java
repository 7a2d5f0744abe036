package core.app.data.search;

import android.app.ProgressDialog;

/**
 * One query of the older search screen: the encoded text, the books it covers and the progress
 * dialog to close. It goes to the search host; useLocal (the in-house address) and useWeb (the
 * site's search page) stay off.
 */
public class SearchRequest {
    public final String query;
    public final String searchType;
    public final ProgressDialog dialog;
    public boolean useLocal;
    public boolean useWeb;

    public SearchRequest(String query, String searchType, ProgressDialog dialog) {
        this.query = query;
        this.searchType = searchType;
        this.dialog = dialog;
    }
}
