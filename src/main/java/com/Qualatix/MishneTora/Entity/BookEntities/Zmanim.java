/*
 * Holds fixed catalogue data for one book: an English and a Hebrew name, a book position of 3, and
 * two parallel lists filled in the constructor, which hold Hebrew section titles and their
 * positions 0 to 10.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Zmanim implements Book {
    private String BookName = "Zmanim";
    private String HebBookName = "זמנים";
    private int BookIndex = 3;
    private List<String> BookItems;
    private List<Integer> BookIndexes;

    public Zmanim () {
        BookItems = new ArrayList<>();
        // Position 0 holds the book's own Hebrew name, the same as HebBookName, and the sections
        // follow at positions 1 to 10.
        BookItems.add("זמנים");
        BookItems.add("הלכות שבת");
        BookItems.add("הלכות ערובין");
        BookItems.add("הלכות שביתת עשור");
        BookItems.add("הלכות שביתת יום טוב");
        BookItems.add("הלכות חמץ ומצה");
        BookItems.add("הלכות שופר וסכה ולולב");
        BookItems.add("הלכות שקלים");
        BookItems.add("הלכות קדוש החדש");
        BookItems.add("הלכות תעניות");
        BookItems.add("הלכות מגלה וחנכה");

        // Each index equals its title's position in BookItems, so both lists have 11 entries, and
        // adding a title means adding the next index too.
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
        BookIndexes.add(10);
    }

    public String getBookName() {
        return this.BookName;
    }

    @Override
    public String getHebBookName() {
        return this.HebBookName;
    }

    public int getBookIndex() {
        return this.BookIndex;
    }

    @Override
    public List<String> getBookItems() {
        // Returns the field itself rather than a copy, so a caller's change shows in every later
        // call on this object.
        return this.BookItems;
    }

    @Override
    public List<Integer> getBookIndexes() {
        return this.BookIndexes;
    }
}
