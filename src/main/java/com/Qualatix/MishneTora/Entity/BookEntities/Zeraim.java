/*
 * Holds fixed data for one book, set once in the constructor and read through getters: a Latin
 * name, a Hebrew name, the number 7, and two lists matched by position, which are eight Hebrew
 * titles and the indexes 0 to 7.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Zeraim implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Zeraim(){
        
    this.BookName = "Zeraim";
    this.HebBookName = "זרעים";
    this.BookIndex = 7;
    
    // Entry 0 contains the HebBookName text, and seven titles follow it.
    this.BookItems = new ArrayList <String>();
    BookItems.add("ספר זרעים");
    BookItems.add("הלכות כלאים");
    BookItems.add("הלכות מתנות עניים");
    BookItems.add("הלכות תרומות");
    BookItems.add("הלכות מעשר");
    BookItems.add("הלכות מעשר שני ונטע רבעי");
    BookItems.add("הלכות בכורים עם שאר מתנות כהונה שבגבולין");
    BookItems.add("הלכות שמטה ויובל");
    
    // Each value equals its own position, so index 7 pairs with the eighth title; adding or
    // removing a title needs the same change here.
    this.BookIndexes = new ArrayList <Integer>();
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
     * Returns the stored list itself, so a caller's changes reach this object.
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
