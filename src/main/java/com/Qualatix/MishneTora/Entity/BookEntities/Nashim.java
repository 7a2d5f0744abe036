/*
 * Holds fixed data for one book, built in the constructor and read through getters: a Latin name,
 * a Hebrew name, the number 4, and two lists matched by position, which are six Hebrew titles and
 * the indexes 0 to 5.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Nashim implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Nashim(){
        
    this.BookName = "Nashim";
    this.HebBookName = "נשים";
    this.BookIndex = 4;
    
    // Entry 0 is the same text as HebBookName, and five titles follow it.
    this.BookItems = new ArrayList <String>();
    BookItems.add("נשים");
    BookItems.add("הלכות אישות");
    BookItems.add("הלכות גרושין");
    BookItems.add("הלכות יבום וחליצה");
    BookItems.add("הלכות נערה בתולה");
    BookItems.add("הלכות שוטה");
    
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
