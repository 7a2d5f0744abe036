/*
 * Holds fixed data for one book, filled in by the constructor and read through getters: a Latin
 * name, a Hebrew name, the number 13, and two lists matched by position, which are six Hebrew
 * titles and the indexes 0 to 5.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Mishpatim implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Mishpatim(){
        
    this.BookName = "Mishpatim";
    this.HebBookName = "משפטים";
    this.BookIndex = 13;
    
    // Entry 0 contains the HebBookName text, so the list holds that name plus five further titles.
    this.BookItems = new ArrayList <String>();
    BookItems.add("ספר משפטים");
    BookItems.add("הלכות שכירות");
    BookItems.add("הלכות שאלה ופקדון");
    BookItems.add("הלכות מלוה ולווה");
    BookItems.add("הלכות טוען ונטען");
    BookItems.add("הלכות נחלות");
    
    this.BookIndexes = new ArrayList <Integer>();
    BookIndexes.add(0);
    BookIndexes.add(1);
    BookIndexes.add(2);
    BookIndexes.add(3);
    BookIndexes.add(4);
    BookIndexes.add(5);
    }

    /**
     * Hands out the same list object on every call, so adding to it leaves the six-entry BookItems
     * unmatched.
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
