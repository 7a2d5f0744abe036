package app.search;

/**
 * The filters of a book search, as BookFilterDialog sets them. A new instance means no filter:
 * every purchased book, in either scope, without exact phrase.
 */
public class SearchFilters {
    /** Comma list of book codes; null for every purchased book. */
    public String selectedBooks;
    /** Comma list of the same books' positions in the dialog's book list. */
    public String selectedBookIndexes;
    /** 0 for text and commentary, 1 for commentary (bought books) only. */
    public int searchScope;
    /** "1" for an exact phrase, "0" otherwise. */
    public String exactPhrase;
}
