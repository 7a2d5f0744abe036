/*
 * Keeps one SQLCipher database of book text open at a time and runs read queries on its beurs and
 * texts tables. open returns the shared instance and replaces it when there is none, when its
 * connection is null, or when it points at a file with a different name; queries rely on the
 * database field that open sets. Each query is built with String.format, run through rawQuery, and
 * returned as a cursor already moved to its first row.
 */
package app.reader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.io.File;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public final class TextDatabase extends SQLiteOpenHelper {
    /**
     * The shared instance. open replaces it whenever a file with a different name is requested.
     */
    public static TextDatabase instance;
    public SQLiteDatabase database;

    public static TextDatabase open(Context context, File file) {
        TextDatabase dataBase = TextDatabase.instance;
        // The instance is reused only when the name after the last "/" of the open path equals the
        // file's name; for example, ".../books/a.db" matches any file named "a.db". A null file
        // keeps whatever instance is already open.
        if ((dataBase == null) || (dataBase.database == null) || ((file != null) && (!dataBase.database.getPath().substring(TextDatabase.instance.database.getPath().lastIndexOf("/") + 1).equals(file.getName())))) {

            // Both the old connection and the old helper are closed and cleared before the new
            // helper is built.
            if (TextDatabase.instance != null && TextDatabase.instance.database != null) {
                TextDatabase.instance.database.close();
                TextDatabase.instance.database = null;
            }
            if (TextDatabase.instance != null) {

                TextDatabase.instance.close();
                TextDatabase.instance = null;
            }
            dataBase = new TextDatabase(context, file.getName(), null, 1);
            dataBase.database = null;
            TextDatabase.instance = dataBase;
            try {
                // The first call passes no hook. If it throws SQLiteException, the same call is
                // repeated with a DatabaseHook, each time with MultiCallback(0) as the error
                // handler.
                dataBase.database = SQLiteDatabase.r(file.getAbsolutePath(), new MultiCallback(0), null);
            } catch (SQLiteException e) {
                TextDatabase.instance.database = SQLiteDatabase.r(file.getAbsolutePath(), new MultiCallback(0), new DatabaseHook());

            }
        }

        return TextDatabase.instance;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    @Override
    public final void h(SQLiteDatabase db) {
    }

    @Override
    public final void k(SQLiteDatabase db, int a, int b) {
    }

    public final Cursor getBeursContent(int topicId, String bookName) {
        // topic_id goes in unquoted as a number, while the book name is quote-escaped and wrapped
        // in quotes.
        String query = String.format("select content from beurs where topic_id = %1$s and name = '%2$s';", topicId, escapeQuotes(bookName));
        Cursor mCursor = this.database.rawQuery(query, null);
        // With no matching row the cursor is empty, and moveToFirst's false result is not checked.
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getBeursContentLength(int topicId, String bookName) {
        // Returns a single column holding the length of content, without loading the text itself.
        String query = String.format("select length(content) from beurs where topic_id = %1$s and name = '%2$s';", topicId, escapeQuotes(bookName));
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getChaptersFrom(int topicId, int startChapter) {
        // There is no ORDER BY, so the order of the returned chapters is left to SQLite.
        String query = String.format("select content, title from texts where topic_id = '%1$s' AND chapter_num >= '%2$s';", topicId, startChapter);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getChapter(int topicId, int chapter) {
        String query = String.format("select content, title from texts where topic_id = '%1$s' AND chapter_num = '%2$s';", topicId, chapter);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getChapterRange(int topicId, int startChapter, int endChapter) {
        // Both bounds are inclusive; for example, 3 and 5 select chapters 3, 4 and 5.
        String query = String.format("select content, title from texts where topic_id = '%1$s' AND chapter_num >= '%2$s' AND chapter_num <= '%3$s';", topicId, startChapter, endChapter);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getChaptersForTopics(int startTopicId, int endTopicId, int startChapter, int endChapter) {
        String query;
        // Within one topic the chapter range applies to that topic. Across two topics it takes the
        // first topic from startChapter onward and the last topic from chapter 0 to endChapter;
        // for example, (7, 8, 10, 2) returns chapters 10 and up of topic 7 and chapters 0–2 of
        // topic 8. The topic_id column tells the rows apart.
        if (startTopicId == endTopicId)
            query = String.format("select content, title, topic_id from texts where topic_id = '%1$s' AND chapter_num >= '%2$s' AND chapter_num <= '%3$s';", startTopicId, startChapter, endChapter);
        else
            query = String.format("select content, title, topic_id from texts where (topic_id = '%1$s' AND chapter_num >= '%2$s') OR (topic_id = '%3$s' AND chapter_num >= '0' AND chapter_num <= '%4$s');", startTopicId, startChapter, endTopicId, endChapter);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getHeaderText(int topicId) {
        // Chapter number -2 holds a topic's header and -1 its footer, so chapter ranges that start
        // at 0 or above leave them out.
        String query = String.format("select content from texts where topic_id = '%1$s' AND chapter_num ='-2';", topicId);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getFooterText(int topicId) {
        String query = String.format("select content from texts where topic_id = '%1$s' AND chapter_num ='-1';", topicId);
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    public final Cursor getBeursSubstring(int startOffset, int endOffset, int topicId, String bookName) {
        // The offsets are inserted into the SQL as they are. SQLite substr takes a 1-based start
        // and a length, so (1, 500) returns the first 500 characters and (501, 500) the next 500.
        String query = String.format("select substr(content," + startOffset + "," + endOffset + ") from beurs where topic_id = %1$s and name = '%2$s' ;", topicId, escapeQuotes(bookName));
        Cursor mCursor = this.database.rawQuery(query, null);
        mCursor.moveToFirst();
        return mCursor;
    }

    /**
     * open builds the helper with the file's name and version 1, then places the connection in the
     * database field itself.
     */
    public TextDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
