/*
 * Holds one book's ten titles, with the book title first, and ten positions 0 to 9 in the same
 * order; the constructor fills both lists and the getters return them as stored.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Avoda implements Book {

    private String BookName = "Avoda";
    private String HebBookName = "עבודה";
    /**
     * The book's fixed place, 8, which is reachable only through the concrete type because Book
     * has no getBookIndex.
     */
    private int BookIndex = 8;
    private List<String> BookItems = new ArrayList<>();
    private List<Integer> BookIndexes;

    public Avoda() {
        BookItems.add("ספר עבודה");
        BookItems.add("הלכות בית הבחירה");
        BookItems.add("הלכות כלי המקדש והעובדים בו");
        BookItems.add("הלכות ביאת המקדש");
        BookItems.add("הלכות אסורי מזבח");
        BookItems.add("הלכות מעשה הקרבנות");
        BookItems.add("הלכות תמידין ומוספין");
        BookItems.add("פסולי המוקדשין");
        BookItems.add("הלכות עבודת יום הכיפורים");
        BookItems.add("הלכות מעילה");

        // Filled so that position i and title i describe the same entry; for example, position 9
        // pairs with the last title.
        BookIndexes = new ArrayList<>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
        BookIndexes.add(5);
        BookIndexes.add(6);
        BookIndexes.add(7);
        BookIndexes.add(8);
        BookIndexes.add(9);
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
