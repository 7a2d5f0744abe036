package net.robotmedia.billing.example.auxiliary;

import app.quavozo.books.BookInfo;

/**
 * app.quavozo.books.BookInfo, as the older screens name it: nomeLivro is the title, id the
 * position in the catalog, freeUrl the free edition's address.
 */
public final class CatalogEntry {
    public static final String[] BOOK_NAMES = BookInfo.SECTION_NAMES;
    public static final CatalogEntry[] CATALOG = new CatalogEntry[BookInfo.BOOKS.length];

    static {
        for (int i = 0; i < CATALOG.length; i++) {
            CATALOG[i] = new CatalogEntry(BookInfo.BOOKS[i]);
        }
    }

    public final String nomeLivro;
    public final String url;
    public final int id;
    public final String freeUrl;

    private CatalogEntry(BookInfo book) {
        this.nomeLivro = book.title;
        this.url = book.url;
        this.id = book.order;
        this.freeUrl = book.backupUrl;
    }
}
