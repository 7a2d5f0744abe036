/*
 * Holds fixed data for one book, set once in the constructor and read through getters: a Latin
 * name, a Hebrew name, the number 10, and two lists matched by position, which are nine Hebrew
 * titles and the indexes 0 to 8.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Tahara implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Tahara(){
        
    this.BookName = "Tahara";
    this.HebBookName = "טהרה";
    this.BookIndex = 10;
    
    // Entry 0 contains the HebBookName text, and the other eight titles follow it.
    this.BookItems = new ArrayList <String>();
    BookItems.add("ספר טהרה");
    BookItems.add("הלכות טמאת מת");
    BookItems.add("הלכות פרה אדומה");
    BookItems.add("הלכות טמאת צרעת");
    BookItems.add("הלכות מטמאי משכב ומושב");
    BookItems.add("הלכות שאר אבות הטמאות");
    BookItems.add("הלכות טומאת אוכלין");
    BookItems.add("הלכות כלים");
    BookItems.add("הלכות מקוות");
    
    // Each value equals its own position, so index 8 pairs with the ninth title; adding or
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
    BookIndexes.add(8);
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
