/*
 * Holds fixed data for one book, filled in by the constructor and read through getters: a Latin
 * name, a Hebrew name, the number 11, and two lists matched by position, which are six Hebrew
 * titles and the indexes 0 to 5.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.ArrayList;
import java.util.List;

public class Nezikim implements Book {
    
    private String BookName;
    private String HebBookName;
    private int BookIndex;
    
    private List <String> BookItems;
    private List <Integer> BookIndexes;
    
    public Nezikim(){
        
    this.BookName = "Nezikim";
    this.HebBookName = "נזקים";
    this.BookIndex = 11;
    
    // Entry 0 contains the HebBookName text, so the list holds that name plus five further titles.
    this.BookItems = new ArrayList <String>();
    BookItems.add("ספר נזקים");
    BookItems.add("הלכות נזקי ממון");
    BookItems.add("הלכות גנבה");
    BookItems.add("הלכות גזלה ואבדה");
    BookItems.add("הלכות חובל ומזיק");
    BookItems.add("הלכות רוצח ושמירת נפש");
    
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
