/*
 * Describes one book with four titles and positions 0 to 3 in the same order, filled in the
 * constructor and handed out unchanged by the getters; its fixed place is 5.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Kedusha implements Book {

    private String BookName = "Kedusha";
    private String HebBookName = "קדושה";
    private int BookIndex = 5;
    private List<String> BookItems = new ArrayList<>();
    private List<Integer> BookIndexes;

    public Kedusha() {
        BookItems.add("ספר קדושה");
        BookItems.add("הלכות איסורי ביאה");
        BookItems.add("הלכות מאכלות אסורות");
        BookItems.add("הלכות שחיטה");

        // Position i pairs with title i, so position 0 is the book title and 3 is the last entry.
        BookIndexes = new ArrayList<>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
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
        return BookItems;
    }

    public String getBookName() {
        return BookName;
    }

    public String getHebBookName() {
        return HebBookName;
    }

}
