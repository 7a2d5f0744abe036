/*
 * Lists one book's titles, led by an extra introduction entry before the book title, with a
 * parallel list of positions returned through the Book getters.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Amada implements Book{

    private String BookName = "Amada";
    private String HebBookName = "המדע";
    private int BookIndex = 1;
    private List<String> BookItems = new ArrayList<>();
    private List<Integer> BookIndexes;

    public Amada() {
        BookItems.add("הקדמה");
        BookItems.add("ספר המדע");
        BookItems.add("הלכות יסודי התורה");
        BookItems.add("הלכות דעות");
        BookItems.add("הלכות תלמוד תורה");
        BookItems.add("הלכות עבודה זרה וחוקות הגויים");
        BookItems.add("הלכות תשובה");

        BookIndexes = new ArrayList<>();
        // Unlike the other books shown, the positions start at -1 for the introduction entry, so
        // the book title pairs with 0 and the last title with 5, giving seven entries in each
        // list.
        BookIndexes.add(-1);
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
        BookIndexes.add(5);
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
