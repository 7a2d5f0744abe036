/*
 * Stores one saved reading position: the book name, topic (hativa), chapter, page title and scroll
 * offset. Its text form is "ספר " followed by the book's Hebrew name and the page title.
 */
package com.Qualatix.MishneTora.Entity;

import java.util.Map;

import app.reader.BookUtils;

public class Bookmark {

    private String bookName;
    private String pageTitle;
    private float scroll;
    private int hativa;
    private int chapter;
    /**
     * Each bookmark builds its own lookup table that maps book names to Hebrew names.
     */
    Map<String, String> map = BookUtils.buildHebrewBookNames();

    public Bookmark(String bookName, int hativa, int chapter, String pageTitle, float scroll) {

        this.bookName = bookName;
        this.hativa = hativa;
        this.chapter = chapter;
        this.pageTitle = pageTitle;
        this.scroll = scroll;
    }

    public String getBookName() {
        return bookName;
    }

    public int getChapter() {
        return chapter;
    }

    public int getHativa() {
        return hativa;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public float getScroll() {
        return scroll;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setHativa(int hativa) {
        this.hativa = hativa;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setScroll(float scroll) {
        this.scroll = scroll;
    }

    @Override
    public String toString() {
        // If bookName has no entry in the map, the string concatenation inserts "null" in place of
        // the Hebrew name.
        return "ספר " + map.get(bookName) + ", " + pageTitle;
    }
}
