/*
 * Describes one book as a fixed list of item titles plus a parallel list of integer positions,
 * both built in the constructor and returned by the getters.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Aflaa implements Book {

    private String BookName = "Aflaa";
    private String HebBookName = "הפלאה";
    private int BookIndex = 6;
    private List<String> BookItems = new ArrayList<>();
    /**
     * Holds one entry per title in BookItems, in the same order, so entry i here (0 to 4) belongs
     * to title i.
     */
    private List<Integer> BookIndexes;

    public Aflaa() {
        BookItems.add("ספר הפלאה");
        BookItems.add("הלכות שבועות");
        BookItems.add("הלכות נדרים");
        BookItems.add("הלכות נזירות");
        BookItems.add("הלכות ערכים וחרמים");

        BookIndexes = new ArrayList<>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
    }

    public int getBookIndex() {
        return BookIndex;
    }

    @Override
    public List<Integer> getBookIndexes() {
        // Returns the stored list itself rather than a copy.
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
