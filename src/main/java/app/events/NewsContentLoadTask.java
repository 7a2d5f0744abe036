/*
 * Fetches a page in the background and stores it in the local content table, keeping one row for
 * each source key. The first argument is the page address. The second picks the key: fromNetNews
 * stays fromNetNews, and any other value becomes fromdedications. doInBackground opens the
 * database and sets the key, then onPostExecute, on the UI thread, inserts or updates the row and
 * closes the database. Both steps share the database and source fields, so onPostExecute depends
 * on doInBackground having run first.
 */
package app.events;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import app.content.PageLoader;
import app.reader.BookUtils;

import com.Qualatix.MishneTora.Activity.News;
import com.Qualatix.MishneTora.Data.MySQLiteHelper;

public final class NewsContentLoadTask extends AsyncTask {
    public final News news;
    public String source;
    public SQLiteDatabase database;
    public MySQLiteHelper dbHelper;

    /**
     * Order matters: index 0 is the key column, 1 the timestamp and 2 the page text.
     */
    public final String[] columns = new String[]{
            "title", "date", "content"
    };

    public NewsContentLoadTask(News activity) {
        super();
        this.source = "";
        this.news = activity;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        // Copying into String[] throws ArrayStoreException if any argument is not a String, and
        // fewer than two arguments fail at strArray[1].
        String[] strArray = java.util.Arrays.copyOf(args, args.length, String[].class);
        String page;
        this.dbHelper = new MySQLiteHelper(this.news);
        this.database = this.dbHelper.getWritableDatabase();

        if (strArray[1].equals("fromNetNews")) {
            this.source = "fromNetNews";
        } else {
            this.source = "fromdedications";
        }

        try {
            page = PageLoader.loadPage(strArray[0]);
        } catch (Exception e) {
            // A failed load (null) stores nothing, so the copy kept earlier stays.
            page = null;
        }
        return page;
    }

    @Override
    public final void onPostExecute(Object content) {
        String s = (String) content;
        super.onPostExecute(s);
        // source here is always fromNetNews or fromdedications, as set in doInBackground.
        String query = "Select * from content where " + this.columns[0] + "='" + this.source + "';";
        Cursor cursor = this.database.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        ContentValues values;
        StringBuilder strBuilder;
        // This unbraced if covers the whole insert-or-update block that follows; the close calls
        // at the end run in either case.
        if (s != null)
        if (count <= 0) {
            values = new ContentValues();
            values.put(this.columns[0], this.source);
            values.put(this.columns[1], BookUtils.getCurrentTimestamp());
            if (s != null) {
                values.put(this.columns[2], s);
            } else {
                values.put(this.columns[2], "");
            }
            this.database.insert("content", null, values);
        } else {
            values = new ContentValues();
            values.put(this.columns[1], BookUtils.getCurrentTimestamp());
            if (s != null) {
                values.put(this.columns[2], s);
            } else {
                values.put(this.columns[2], "");
            }
            strBuilder = new StringBuilder();
            // With no wildcard characters in either key, LIKE acts as an equality test, except
            // that SQLite's LIKE ignores ASCII case.
            String strData = strBuilder.append(this.columns[0]).append(" LIKE ?").toString();
            String source = this.source;
            String[] sourceArray = new String[]{source};
            this.database.update("content", values, strData, sourceArray);
        }

        // Both handles are closed here, so each task instance writes only once; the next load
        // needs a new task.
        this.database.close();
        this.dbHelper.close();
    }
}
