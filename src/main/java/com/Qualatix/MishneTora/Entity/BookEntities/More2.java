/*
 * Holds fixed data for one book, set in the constructor and read through getters: a Latin name, a
 * Hebrew name, the number 17, and two lists paired by position, which are four Hebrew titles and
 * the indexes 0 to 3.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class More2 implements Book {

    private String BookName;
    private String HebBookName;
    private int BookIndex;

    private List<String> BookItems;
    private List<Integer> BookIndexes;

    public More2() {

        this.BookName = "More2";
        this.HebBookName = "מורה הנבוכים חלק ב";
        this.BookIndex = 17;

        // Entry 0 equals HebBookName exactly, and three titles follow.
        this.BookItems = new ArrayList<String>();
        BookItems.add("מורה הנבוכים חלק ב");
        BookItems.add("פרקי האל והעולם");
        BookItems.add("פרקי הבריאה");
        BookItems.add("פרקי הנבואה");

        this.BookIndexes = new ArrayList<Integer>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
    }

    /**
     * Returns the list object held here, not a copy.
     */
    @Override
    public List<Integer> getBookIndexes() {
        return this.BookIndexes;
    }

    @Override
    public List<String> getBookItems() {
        return this.BookItems;
    }

    @Override
    public String getHebBookName() {
        return this.HebBookName;
    }

    public int getBookIndex() {
        return this.BookIndex;
    }

    public String getBookName() {
        return this.BookName;
    }

}
