/*
 * Holds fixed data for one book, set once in the constructor and read through getters: a Latin
 * name, a Hebrew name, the number 12, and two lists matched by position, which are six Hebrew
 * titles and the indexes 0 to 5.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Knian implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Knian(){
        
    this.BookName = "Knian";
    this.HebBookName = "קניין";
    this.BookIndex = 12;
    
    // Entry 0 contains the HebBookName text, and the other five titles follow it.
    this.BookItems = new ArrayList <String>();
    BookItems.add("ספר קניין");
    BookItems.add("הלכות מכירה");
    BookItems.add("הלכות זכיה ומתנה");
    BookItems.add("הלכות שכנים");
    BookItems.add("הלכות שלוחין ושותפין");
    BookItems.add("הלכות עבדים");
    
    this.BookIndexes = new ArrayList <Integer>();
    BookIndexes.add(0);
    BookIndexes.add(1);
    BookIndexes.add(2);
    BookIndexes.add(3);
    BookIndexes.add(4);
    BookIndexes.add(5);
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
