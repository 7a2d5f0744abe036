package testdata;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Builds a book file from the local web host's book data (stubs/server/data/books), as the host serves it. */
public final class Books {
    private Books() {
    }

    public static File build(File target, String book) throws Exception {
        target.getParentFile().mkdirs();
        target.delete();
        String sql = new String(Files.readAllBytes(Paths.get("stubs/server/data/books", book + ".sql")), StandardCharsets.UTF_8);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(target, null);
        for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
        db.close();
        return target;
    }
}
