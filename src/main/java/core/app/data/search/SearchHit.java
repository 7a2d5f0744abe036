package core.app.data.search;

import com.Qualatix.MishneTora.Search.SearchItem;

import org.json.JSONObject;

import java.util.List;

/**
 * A search hit of the older search screen: a SearchItem, whose group row shows title and the
 * icon of bookNumber, with its hits under it.
 */
public class SearchHit extends SearchItem {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final List<SearchHit> hits = (List) children;
    public String title;
    public int bookNumber;

    public SearchHit(String wholeText, String textToSearch, int startIndex, JSONObject location, boolean isHeader, String header, String bookName, int instance) {
        super(wholeText, textToSearch, startIndex, location, isHeader, header, bookName, instance);
    }

    public SearchHit(String wholeText, String textToSearch, int startIndex, boolean isHeader, String header, int bookId) {
        super(wholeText, textToSearch, startIndex, isHeader, header, bookId);
    }

    @Override
    public String getHeader() {
        return title != null ? title : super.getHeader();
    }

    @Override
    public int getBookId() {
        return bookNumber != 0 ? bookNumber : super.getBookId();
    }
}
