/*
 * Builds one book entry: a list of seven titles, starting with the book's own title, and a
 * parallel list of positions 0 to 6, exposed through the Book getters.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Akorbanot implements Book {

    private String BookName = "Akorbanot";
    private String HebBookName = "הקרבנות";
    private int BookIndex = 9;
    private List<String> BookItems = new ArrayList<>();
    private List<Integer> BookIndexes;

    public Akorbanot() {
        BookItems.add("ספר הקורבנות");
        BookItems.add("הלכות קורבן פסח");
        BookItems.add("הלכות חגיגה");
        BookItems.add("הלכות בכורות");
        BookItems.add("הלכות שגגות");
        BookItems.add("הלכות מחוסרי כפרה");
        BookItems.add("הלכות תמורה");

        // Each position matches the title at the same index, so 0 pairs with the book title and 6
        // with the last title.
        BookIndexes = new ArrayList<>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
        BookIndexes.add(5);
        BookIndexes.add(6);
    }

    public int getBookIndex() {
        return BookIndex;
    }

    @Override
    public List<Integer> getBookIndexes() {
        return BookIndexes;
    }

    @Override
    public List<String> getBookItems() {
        // Hands back the live list, so a caller that adds to it changes what later calls see.
        return BookItems;
    }

    public String getBookName() {
        return BookName;
    }

    public String getHebBookName() {
        return HebBookName;
    }


}
