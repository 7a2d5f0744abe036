/*
 * Tests TextDatabase against book files built on the fly as plain SQLite databases with a texts
 * table and a beurs table. It checks the query helpers on those files, and that an open for the
 * same path returns the cached TextDatabase.instance. The @After method clears that static field,
 * so each test opens its own file. A file holding plain text must fail to open with
 * SQLiteException.
 */
package app.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A book file is opened through the SQLCipher stand-in and read with TextDatabase's own queries. */
@RunWith(RobolectricTestRunner.class)
public class TextDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * In texts, chapter_num -2 holds the header row of topic 1, and chapters 0, 1 and 2 hold the
     * body texts. In beurs, one commentary row has a name with an apostrophe.
     */
    private File book(String name) {
        File file = new File(context.getFilesDir(), name + ".sqlite");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("create table texts (topic_id int, chapter_num int, title text, content text)");
        db.execSQL("create table beurs (topic_id int, name text, content text)");
        db.execSQL("insert into texts values (1, -2, 'head', '<h1>head</h1>'), (1, 0, 'פרק א', 'text 0'), (1, 1, 'פרק ב', 'text 1'), (1, 2, 'פרק ג', 'text 2')");
        // Inside the SQL literal '' stands for one quote, so the stored name is b'1.
        db.execSQL("insert into beurs values (1, 'b''1', 'commentary')");
        db.close();
        return file;
    }

    @After
    public void release() {
        // TextDatabase keeps one open instance in a static field, so it is cleared; otherwise the
        // next test would get this test's database back.
        TextDatabase.instance = null;
    }

    @Test
    public void readsChaptersHeadersAndCommentaryOfABookFile() {
        TextDatabase database = TextDatabase.open(context, book("Amada"));
        // The range 1 to 2 of topic 1 returns two rows, so both ends are included. The cursor is
        // already on its first row, since getString(0) is read without a move, and that row is
        // chapter 1's "text 1".
        Cursor range = database.getChapterRange(1, 1, 2);
        assertEquals(2, range.getCount());
        assertEquals("text 1", range.getString(0));
        // The header of topic 1 is the chapter -2 row.
        assertEquals("<h1>head</h1>", database.getHeaderText(1).getString(0));
        // The name is quoted for the SQL literal, so a quote in it still matches.
        assertEquals("commentary", database.getBeursContent(1, "b'1").getString(0));
        // Opening the same path again returns the identical cached object, not a new one.
        assertSame(database, TextDatabase.open(context, new File(context.getFilesDir(), "Amada.sqlite")));
    }

    @Test
    public void aFileThatIsNoDatabaseFailsToOpen() throws Exception {
        File broken = new File(context.getFilesDir(), "Zmanim.sqlite");
        try (FileWriter writer = new FileWriter(broken)) {
            // Forty copies of a short sentence give a file of some 1,600 bytes that has no SQLite
            // header, so opening it must throw.
            writer.write("not a database, not even close to one: ".repeat(40));
        }
        assertThrows(SQLiteException.class, () -> TextDatabase.open(context, broken));
    }
}
