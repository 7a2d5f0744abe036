/*
 * Holds one search result or one group header: the matched text, the searched term, where that
 * term starts, and the list of child results under it. One constructor also stores a JSON
 * location, a book name and an instance number, and the other stores a numeric book id. Each
 * constructor leaves the other's fields at null or zero. Both constructors wrap the text in
 * leading and trailing ellipses.
 */
package com.Qualatix.MishneTora.Search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchItem {
    private String wholeText;
    private String bookName;
    private String textToSearch;
    private int startIndex;
    private int Instance;
    private JSONObject location;
    /**
     * Callers fill this after construction. The expandable adapter reads it to count and fetch
     * each group's children.
     */
    public final List<SearchItem> children = new ArrayList<SearchItem>();
	private String header;
    private boolean isHeader;
    private int bookId;


    public SearchItem(String wholeText, String textToSearch, int startIndex, JSONObject location, boolean isHeader, String header, String bookName, int Instance ){
        // The wrap adds four characters before the text. For "abc" with search term "b", the
        // stored text is "... abc ..." and getStartIndexOfSearchText returns 5, while startIndex
        // keeps whatever value was passed in.
        this.wholeText = "... "+wholeText+" ...";
        this.textToSearch = textToSearch;
        this.startIndex = startIndex;
        this.location = location;
        this.isHeader = isHeader;
        this.header = header;
        this.bookName = bookName;
        this.Instance = Instance;


    }
    public SearchItem(String wholeText, String textToSearch, int startIndex,  boolean isHeader, String header, int bookId ){
        this.wholeText = "... "+wholeText+" ...";
        this.textToSearch = textToSearch;
        this.startIndex = startIndex;
        this.isHeader = isHeader;
        this.header = header;
        this.bookId = bookId;
    }

	public String getHeader() {
		return header;
	}
	public void setHeader(String header) {
		this.header = header;
	}

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * This overload sets the header flag, not the header text, even though it shares its name with
     * the String setter.
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getWholeText() {
        return wholeText;
    }

    /**
     * Unlike the constructors, this setter stores the text without adding the ellipses.
     */
    public void setWholeText(String wholeText) {
        this.wholeText = wholeText;
    }

    public String getTextToSearch() {
        return textToSearch;
    }

    public void setTextToSearch(String textToSearch) {
        this.textToSearch = textToSearch;
    }
    public int getStartIndexOfSearchText() {
        // Returns -1 when the term is absent, which the adapters use to skip highlighting. A null
        // term or text throws.
        return wholeText.indexOf(textToSearch);
    }
    public int getStartIndex() {

        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public JSONObject getLocation() {
        return location;
    }

    public void setLocation(JSONObject location) {
        this.location = location;
    }
    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }
    public String getBookName(){
        return this.bookName;
    }
    public int getHativa(){
        int hativa = -100;
        try {
            // Returns -100 when the key is missing. A null location, as left by the book-id
            // constructor, throws instead, because only JSONException is caught.
            hativa = this.location.getInt("topic_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hativa;
    }
     public int getChapter(){
         int chapter = -100;
         try {
             chapter = this.location.getInt("chapter_num");
         } catch (JSONException e) {
             e.printStackTrace();
         }
         return chapter;
     }
    public SearchItem getChild(int childPosition) {
        return children.get(childPosition);
    }
    public int getInstance(){
        return this.Instance;
    }

}
