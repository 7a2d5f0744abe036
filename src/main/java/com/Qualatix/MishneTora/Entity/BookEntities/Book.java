/*
 * Common view of a book: parallel title and position lists, plus a Hebrew name.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

import java.util.List;

public interface Book {

    List<Integer> getBookIndexes();

    List<String> getBookItems();

    String getHebBookName();

}
