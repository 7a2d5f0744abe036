package com.Qualatix.MishneTora.Utils;

/**
 * The address of a chapter's audio lesson, built as the older reader's default address is:
 * .../quavozo/&lt;book folder&gt;/&lt;book&gt;-&lt;topic&gt;-&lt;chapter&gt;.mp3, each number in two digits.
 */
public class musicLinkGenerator {
    static final String PATH = "http://www.pixelweb.co.il/vod/kolnoa/MP3/quavozo/";
    static final String[] FOLDERS = {"hakdama", "hamada", "ahava", "zmanim", "nashim", "kdusha", "haflaa", "zraim", "avoda", "hakorbanot", "tahara", "nezakim", "kinyan", "mishpatim", "shoftim"};
    static final String[] BOOKS = {"", "Amada", "Ahava", "Zmanim", "Nashim", "Kedusha", "Aflaa", "Zeraim", "Avoda", "Akorbanot", "Tahara", "Nezikim", "Knian", "Mishpatim", "Shoftim"};
    private final String bookName;
    private final int chapter;
    private final int hativatHalacha;

    public musicLinkGenerator(String bookName, int chapter, int hativatHalacha) {
        this.bookName = bookName;
        this.chapter = chapter;
        this.hativatHalacha = hativatHalacha;
    }

    public String getFinalPath() {
        int book = java.util.Arrays.asList(BOOKS).indexOf(bookName);
        // The introduction (book 0) is the one file of an unknown book.
        if (book < 0) {
            book = 0;
        }
        return PATH + FOLDERS[book] + "/" + String.format("%02d-%02d-%02d", book, hativatHalacha, chapter) + ".mp3";
    }
}
