/*
 * Holds fixed data for one book, set in the constructor and read through getters: a Latin name, a
 * Hebrew name, the number 18, and two lists paired by position, which are five Hebrew titles and
 * the indexes 0 to 4.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class More3 implements Book {

    private String BookName;
    private String HebBookName;
    private int BookIndex;

    private List<String> BookItems;
    private List<Integer> BookIndexes;

    public More3() {

        this.BookName = "More3";
        this.HebBookName = "מורה הנבוכים חלק ג";
        this.BookIndex = 18;

        // Entry 0 equals HebBookName exactly, and entries 1 to 4 are the further titles.
        this.BookItems = new ArrayList<String>();
        BookItems.add("מורה הנבוכים חלק ג");
        BookItems.add("פרקי מעשה מרכבה");
        BookItems.add("פרקי ההשגחה");
        BookItems.add("פרקי טעמי המצוות");
        BookItems.add("פרקי שיא השלמות");

        this.BookIndexes = new ArrayList<Integer>();
        BookIndexes.add(0);
        BookIndexes.add(1);
        BookIndexes.add(2);
        BookIndexes.add(3);
        BookIndexes.add(4);
    }

    /**
     * Returns the field list itself, so a caller adding to it breaks the five-to-five match.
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
