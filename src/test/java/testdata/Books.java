package testdata;

import java.io.File;
import java.nio.file.Files;

import server.LocalHosts;

/** Installs a book file (full edition) as the local web host serves it, from its book data (stubs/server/data/books). */
public final class Books {
    private Books() {
    }

    public static File build(File target, String book) throws Exception {
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), LocalHosts.bookFile(book, true));
        return target;
    }
}
