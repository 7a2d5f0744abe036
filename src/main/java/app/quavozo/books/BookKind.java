/*
 * Lists book kinds; MANAGED is its only constant, and every BOOKS entry uses it.
 */
package app.quavozo.books;

public enum BookKind {
    MANAGED,
}
