package app.reader;

/**
 * What CustomWebView tells of its scrolling; it hands the reader's buttons to the callback's
 * ReadingChapter.
 */
public interface ScrollCallback {
}
