/*
 * Holds the item titles of one book and a matching list of positions, both filled once in the
 * constructor; the Book getters hand them out, and getBookIndex gives the book's fixed place, 2.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Ahava implements Book {

    private String BookName = "Ahava";
    private String HebBookName = "אהבה";
    private int BookIndex = 2;
    private List<String> BookItems = new ArrayList<>();
    private List<Integer> BookIndexes;

    public Ahava() {
        BookItems.add("ספר אהבה");
        BookItems.add("הלכות קרית שמע");
        BookItems.add("הלכות תפלה וברכת כהנים");
        BookItems.add("הלכות תפלין ומזוזה וספר תורה");
        BookItems.add("הלכות ציצית");
        BookItems.add("הלכות ברכות");
        BookItems.add("הלכות מילה");
        BookItems.add("סדר התפלות");

        // Positions run from 0 to 7, one for each title above, so both lists hold eight entries
        // and must grow together if a title is added.
        BookIndexes = new ArrayList<>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
        BookIndexes.add(5);
        BookIndexes.add(6);
        BookIndexes.add(7);
    }

    /**
     * Not part of Book, so callers need the concrete type to reach it.
     */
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
