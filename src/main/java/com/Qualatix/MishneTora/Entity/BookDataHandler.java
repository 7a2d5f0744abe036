/*
 * Keeps the reader's current position (book, topic number, chapter, and an optional second book,
 * topic and chapter that end a range) and reads the matching text from that book's SQLite file,
 * opened through TextDatabase.open with the file from BookUtils.getDatabaseFile.
 * getTitleAndContent builds the page title and HTML body, and may leave maxBeurId set from the
 * body's first plain numeric link. getBeur then uses maxBeurId and hativatHalacha2 to decide which
 * book and topic a clicked link belongs to, so it should run after getTitleAndContent. Any
 * SQLiteException is sent to Crashlytics and an error screen is started with the message and book
 * name, while other exceptions are swallowed and the method returns its default empty result.
 */
package com.Qualatix.MishneTora.Entity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.reader.BookUtils;
import app.reader.TextDatabase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The position fields are plain mutable state: callers set them through the setters before calling
 * the query methods, and every query reads them at the moment it runs.
 */
public class BookDataHandler {
    private String bookName = "";
    private String bookName2;
    private int hativatHalacha = 0;
    /**
     * The value -99 means no second topic is set; getBeur checks for exactly this value before it
     * compares link ids against maxBeurId.
     */
    private int hativatHalacha2 = -99;
    private int chapter = 0;
    private int chapter2;
    /**
     * Holds the last count read from the database, so it is still returned when a later count
     * query yields no row.
     */
    private int ChaptersCountInCurrentHativatHalacha = 0;
    private float scroll = 0;
    private String textToSearch = "";
    private boolean yomiPartJs;
    private boolean addSearchJs = false;
    /**
     * This flag and isYomi3 are used once: getTitleAndContent clears each one after it picks its
     * chapter range, so the next call loads a single chapter unless the flag is set again.
     */
    private boolean isYomi1;
    private boolean isYomi3;
    private int yomiPart;
    private int instance = 0;
    private int beurLink = -1;
    /**
     * While this is -1, no non-negative link id is below it, so getBeur keeps the first book and
     * topic.
     */
    private int maxBeurId = -1;
    private Context context;

    public BookDataHandler(Context context){
        this.context = context;
    }

    /**
     * Closes the shared static TextDatabase and its inner database handle, then clears both
     * references, so a later TextDatabase.open call does not get the closed object back.
     */
    public void closeInstance() {
        if (TextDatabase.instance != null) {
            if (TextDatabase.instance.database != null) {
                TextDatabase.instance.database.close();
                TextDatabase.instance.database = null;
            }
            TextDatabase.instance.close();
            TextDatabase.instance = null;
        }
    }

    /**
     * Returns the text for a link target in one of two forms: a bare id such as "17", or a
     * topic-prefixed id such as "3_17" as written by getTitleAndContent.
     */
    public String getBeur(String rel) {
        String result = "";
        String beur = rel;

        int tempHativatHalacha = hativatHalacha;
        String tempBookName = bookName;
        Cursor cursor = null;
        try {
            String parentTopic = "";
            if (rel.contains("_")) {
                // For "3_17" the topic is "3" and the id is "17"; the topic replaces whichever
                // topic was chosen below, but it does not change the book.
                String[] relArr = beur.split("_");
                parentTopic = relArr[0];
                beur = relArr[1];
            }

            if (hativatHalacha2 != -99) {
                // If the id is not numeric, NumberFormatException falls into the empty catch and
                // the method returns "". For example, with hativatHalacha2 = 5, maxBeurId = 30 and
                // id 12, 12 < 30, so topic 5 of the second book is used.
                int beurRaw = Integer.valueOf(beur);
                if (beurRaw < maxBeurId) {
                    tempHativatHalacha = hativatHalacha2;
                    tempBookName = (!bookName.equals(bookName2)) ? bookName2 : bookName;
                }
            } else {
                tempBookName = bookName;
            }

            if (!parentTopic.isEmpty()) {
                tempHativatHalacha = Integer.valueOf(parentTopic);
            }

            File databaseFile = BookUtils.getDatabaseFile(context, tempBookName);
            cursor = TextDatabase.open(context, databaseFile).getBeursContentLength(tempHativatHalacha, beur);

            // A missing row counts as length 0, which takes the single-read path.
            int length = cursor.isAfterLast() ? 0 : cursor.getInt(0);
            cursor.close();

            // Texts up to 524288 characters are read in one query; longer texts are read as
            // substrings.
            int chunkSize = 524288;
            if (length <= chunkSize) {
                cursor = TextDatabase.open(context, databaseFile).getBeursContent(tempHativatHalacha, beur);
                if (!cursor.isAfterLast()) {
                    result = cursor.getString(0);
                }
                cursor.close();
            } else {
                // Long texts are read piece by piece, at most chunkSize characters at a time
                int posInc = 0;
                // For a length of 1,200,000, the loop reads at offsets 0, 524288 and 1048576, with
                // sizes 524288, 524288 and 151424, and exits with posInc equal to length.
                for (posInc = 0; posInc < length; posInc += Math.min(chunkSize, length - posInc)) {
                    cursor = TextDatabase.open(context, databaseFile).getBeursSubstring(posInc, Math.min(chunkSize, length - posInc), tempHativatHalacha, beur);
                    if (!cursor.isAfterLast()) {
                        result += cursor.getString(0);
                    }
                    cursor.close();
                }
                cursor = TextDatabase.open(context, databaseFile).getBeursSubstring(posInc, length, tempHativatHalacha, beur);
                if (!cursor.isAfterLast()) {
                    result += cursor.getString(0);
                }
                cursor.close();
            }
        } catch (SQLiteException e) {
            // The error screen is started with FLAG_ACTIVITY_CLEAR_TOP, and the method still
            // returns whatever text it had built so far, which may be "".
            FirebaseCrashlytics.getInstance().recordException(e);
            Intent intent = BookUtils.createActivityIntent(context, null);
            intent.putExtra("error", e.toString());
            intent.putExtra("bookName", bookName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    public int getBeurLink() {
        return beurLink;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookName2() {
        return bookName2;
    }

    public int getChapter() {
        return chapter;
    }

    public int getChapter2() {
        return chapter2;
    }

    /**
     * Runs a fresh count of the current topic's rows with chapter_num above -1, stores it in the
     * cached field, and returns it. Unlike the other readers, this method does not catch database
     * errors.
     */
    public int getChaptersCountInCurrentHativatHalacha() {
        File databaseFile = BookUtils.getDatabaseFile(context, bookName);
        TextDatabase textDB = TextDatabase.open(context, databaseFile);
        // The topic number is formatted straight into the SQL as a quoted literal; it is an int,
        // so only digits and a minus sign can appear.
        String sql = String.format("select count(*) from texts where topic_id = '%1$s' AND chapter_num > -1;", getHativatHalacha());
        Cursor cursor = textDB.database.rawQuery(sql, null);
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            setChaptersCountInCurrentHativatHalacha(cursor.getInt(0));
        }
        cursor.close();
        return ChaptersCountInCurrentHativatHalacha;
    }

    public int getHativatHalacha() {
        return hativatHalacha;
    }

    public int getHativatHalacha2() {
        return hativatHalacha2;
    }

    public int getInstance() {
        return instance;
    }

    public boolean getIsYomi1() {
        return isYomi1;
    }

    public boolean getIsYomi3() {
        return isYomi3;
    }

    /**
     * Reads the header text of the current topic from the current book; it returns "" when there
     * is no row or when any error occurs.
     */
    public String getMivne() {
        String result = "";
        Cursor cursor = null;
        try {
            File databaseFile = BookUtils.getDatabaseFile(context, bookName);
            cursor = TextDatabase.open(context, databaseFile).getHeaderText(hativatHalacha);
            if (!cursor.isAfterLast()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Intent intent = BookUtils.createActivityIntent(context, null);
            intent.putExtra("error", e.toString());
            intent.putExtra("bookName", bookName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Reads the footer text of the current topic in the same way as getMivne; it returns "" when
     * there is no row or on error.
     */
    public String getPsukim() {
        String result = "";
        Cursor cursor = null;
        try {
            File databaseFile = BookUtils.getDatabaseFile(context, bookName);
            cursor = TextDatabase.open(context, databaseFile).getFooterText(hativatHalacha);
            if (!cursor.isAfterLast()) {
                result = cursor.getString(0);
            }
            cursor.close();
        } catch (SQLiteException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Intent intent = BookUtils.createActivityIntent(context, null);
            intent.putExtra("error", e.toString());
            intent.putExtra("bookName", bookName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    public float getScroll() {
        return scroll;
    }

    public String getTextToSearch() {
        return textToSearch;
    }

    /**
     * Returns a two-element array: the title joined from the topic title and the row titles, and
     * the HTML body joined from the row texts. It also changes state: it clears the yomi flags,
     * may rewrite chapter and hativatHalacha, and may set maxBeurId.
     */
    public String[] getTitleAndContent() {
        String[] result = new String[]{"", ""};
        Cursor additionCursor = null;
        Cursor cursor = null;

        try {
            File textfile = BookUtils.getDatabaseFile(context, bookName);
            TextDatabase text = TextDatabase.open(context, textfile);
            String sql = String.format("select title from topics where id = '%1$s';", hativatHalacha);
            cursor = text.database.rawQuery(sql, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                String temp = cursor.getString(0);
                // result[0] is never null after this point, so the loops below always append
                // titles after ", " instead of replacing the title.
                result[0] = temp != null ? temp : "";
            }
            cursor.close();

            // When both positions are in one book, a single range query over the two topics and
            // chapters is used. When they differ, the first book is read from the start position
            // onward, and the second book is read from topic hativatHalacha2 - 1, chapter 0, up to
            // chapter2.
            if (getIsYomi3()) {
                if (bookName.equals(bookName2)) {
                    // Chapter 1 is widened to start at chapter 0, and topic 1 also moves back to
                    // topic 0. These new values are written into the stored fields, so later calls
                    // see them too.
                    if (chapter == 1 && hativatHalacha != -1) {
                        chapter = 0;
                        if (hativatHalacha == 1) {
                            hativatHalacha = 0;
                        }
                    }
                    cursor = TextDatabase.open(context, textfile).getChaptersForTopics(hativatHalacha, hativatHalacha2, chapter, chapter2);
                } else {
                    cursor = TextDatabase.open(context, textfile).getChaptersFrom(hativatHalacha, chapter);
                    File textfile2 = BookUtils.getDatabaseFile(context, bookName2);
                    additionCursor = TextDatabase.open(context, textfile2).getChaptersForTopics(hativatHalacha2 - 1, hativatHalacha2, 0, chapter2);
                }
                isYomi3 = false;
            } else if (getIsYomi1()) {
                isYomi1 = false;
                // yomiPart selects how many chapters to load; for example, with yomiPart 10 and
                // chapter 7 the call passes bounds 7 and 11 to getChapterRange.
                switch (yomiPart) {
                    case 4:
                    case 5:
                    case 6:
                        cursor = TextDatabase.open(context, textfile).getChapter(hativatHalacha, chapter);
                        break;
                    case 9:
                        cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, chapter, chapter + 1);
                        break;
                    case 10:
                    case 11:
                    case 12:
                        cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, chapter, chapter + 4);
                        break;
                    case 105:
                        cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, 0, chapter + 1);
                        break;
                    case 106:
                    case 107:
                        cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, chapter, chapter + 1);
                        break;
                    case 108:
                        cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, chapter, chapter + 2);
                        break;
                    default:
                        // In the default case, chapter 1 also pulls in chapter 0, and topic 1
                        // additionally pulls in topic 0.
                        if (chapter == 1 && hativatHalacha == 1) {
                            cursor = TextDatabase.open(context, textfile).getChaptersForTopics(0, hativatHalacha, 0, chapter);
                        } else if (chapter == 1) {
                            cursor = TextDatabase.open(context, textfile).getChapterRange(hativatHalacha, 0, chapter);
                        } else {
                            cursor = TextDatabase.open(context, textfile).getChapter(hativatHalacha, chapter);
                        }
                        break;
                }
            } else {
                cursor = TextDatabase.open(context, textfile).getChapter(hativatHalacha, chapter);
            }

            // For each row, column 0 is the text, column 1 is the title, and column 2 (when
            // present) is the topic id used to prefix link targets.
            while (!cursor.isAfterLast()) {
                String newTitle = cursor.getString(1);
                if (result[0] == null && newTitle != null) {
                    result[0] = newTitle;
                } else if (newTitle != null) {
                    result[0] = result[0] + ", " + newTitle;
                }

                String s = cursor.getString(0);
                if (s != null && cursor.getColumnCount() > 2) {
                    // A topic id of 3 turns href="17" into href="3_17", which getBeur later splits
                    // on the underscore.
                    s = s.replaceAll("href=\"(\\d*)\"", "href=\"" + cursor.getInt(2) + "_$1\"");
                }
                if (s != null) {
                    // Texts are separated by "<hr />", and no separator is placed before the first
                    // text.
                    result[1] += ((result[1].isEmpty()) ? "" : "<hr />") + s;
                }
                cursor.moveToNext();
            }
            cursor.close();

            if (additionCursor != null) {
                while (!additionCursor.isAfterLast()) {
                    String newTitle = additionCursor.getString(1);
                    if (result[0] == null && newTitle != null) {
                        result[0] = newTitle;
                    } else if (newTitle != null) {
                        result[0] = result[0] + ", " + newTitle;
                    }
                    String s = additionCursor.getString(0);
                    // This reads column 2 without a column-count check. When it is "0", links get
                    // a "0_" prefix that points getBeur at topic 0.
                    if (additionCursor.getString(2).equals("0")) {
                        s = s.replaceAll("href=\"(\\d*)\"", "href=\"0_$1\"");
                    }
                    if (s != null) {
                        result[1] += "<hr />" + s;
                    }
                    additionCursor.moveToNext();
                }
                additionCursor.close();
            }

            // Only links that are still bare numbers match this pattern, because prefixed links
            // contain an underscore. The first such id becomes the bound that getBeur uses to
            // choose the second topic.
            if (hativatHalacha != hativatHalacha2) {
                Pattern pt = Pattern.compile("href=\"(\\d*)\"");
                Matcher m = pt.matcher(result[1]);
                if (m.find()) {
                    maxBeurId = Integer.valueOf(m.group(1));
                }
            }
        } catch (SQLiteException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            Intent intent = BookUtils.createActivityIntent(context, null);
            intent.putExtra("error", e.toString());
            intent.putExtra("bookName", bookName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ACTIVITY_NEW_TASK is added here because Android requires it when an activity is
            // started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (additionCursor != null && !additionCursor.isClosed()) {
                additionCursor.close();
            }
        }

        return result;
    }

    public int getYomiPart() {
        return yomiPart;
    }

    public boolean isAddSearchJs() {
        return addSearchJs;
    }

    public boolean isYomiPartJs() {
        return yomiPartJs;
    }

    public void setAddSearchJs(boolean addSearchJs) {
        this.addSearchJs = addSearchJs;
    }

    public void setBeurLink(int beurLink) {
        this.beurLink = beurLink;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookName2(String bookName2) {
        this.bookName2 = bookName2;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setChapter2(int chapter2) {
        this.chapter2 = chapter2;
    }

    public void setChaptersCountInCurrentHativatHalacha(int ChaptersCountInCurrentHativatHalacha) {
        this.ChaptersCountInCurrentHativatHalacha = ChaptersCountInCurrentHativatHalacha;
    }

    public void setHativatHalacha(int hativatHalacha) {
        this.hativatHalacha = hativatHalacha;
    }

    public void setHativatHalacha2(int hativatHalacha2) {
        this.hativatHalacha2 = hativatHalacha2;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public void setIsYomi1(boolean isYomi1) {
        this.isYomi1 = isYomi1;
    }

    public void setIsYomi3(boolean isYomi3) {
        this.isYomi3 = isYomi3;
    }

    public void setScroll(float scroll) {
        this.scroll = scroll;
    }

    public void setTextToSearch(String textToSearch) {
        this.textToSearch = textToSearch;
    }

    public void setYomiPart(int yomiPart) {
        this.yomiPart = yomiPart;
    }

    public void setYomiPartJs(boolean yomiPartJs) {
        this.yomiPartJs = yomiPartJs;
    }
}
