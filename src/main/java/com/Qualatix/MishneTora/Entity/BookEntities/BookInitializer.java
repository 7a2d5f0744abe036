/*
 * Turns a book name into a fresh Book instance through one string switch, so each call builds new
 * lists rather than sharing one object.
 */
package com.Qualatix.MishneTora.Entity.BookEntities;

public class BookInitializer {

    /**
     * Names must match a case exactly: "Amada" builds an Amada, while "amada" matches nothing; a
     * null name makes the string switch throw NullPointerException.
     */
    public static Book InitBookByName(String BookName) {

        Book currentBook = null;

        // There is no default branch, so any name not listed leaves currentBook as null.
        switch (BookName) {

            case "Amada":
                currentBook = new Amada();
                break;

            case "Ahava":
                currentBook = new Ahava();
                break;

            case "Zmanim":
                currentBook = new Zmanim();
                break;

            case "Nashim":
                currentBook = new Nashim();
                break;

            case "Kedusha":
                currentBook = new Kedusha();
                break;

            case "Aflaa":
                currentBook = new Aflaa();
                break;

            case "Avoda":
                currentBook = new Avoda();
                break;

            case "Akorbanot":
                currentBook = new Akorbanot();
                break;

            case "Zeraim":
                currentBook = new Zeraim();
                break;

            case "Shoftim":
                currentBook = new Shoftim();
                break;

            case "Mishpatim":
                currentBook = new Mishpatim();
                break;

            case "Knian":
                currentBook = new Knian();
                break;

            case "Tahara":
                currentBook = new Tahara();
                break;

            case "Nezikim":
                currentBook = new Nezikim();
                break;

            case "More1":
                currentBook = new More1();
                break;

            case "More2":
                currentBook = new More2();
                break;

            case "More3":
                currentBook = new More3();
                break;

        }
        // Callers must check for null before using the result, because unknown names reach this
        // point unchanged.
        return currentBook;
    }

}
