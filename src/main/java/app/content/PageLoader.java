/*
 * Reads a whole HTTP response body into a UTF-8 string in one blocking call. It must not run on
 * the main thread.
 */
package app.content;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads a page as UTF-8 text.
 */
public final class PageLoader {
    private PageLoader() {
    }

    /**
     * Throws IOException when the page cannot be read or the server answers with an error status.
     */
    public static String loadPage(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Any status of 400 or more is an error; 3xx and other codes below 400 go on to read
            // the body.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + address);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The body is read in chunks of up to 8192 bytes; a body of 20000 bytes takes
                // three reads of 8192, 8192 and 3616 bytes.
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                // Decoding only after the whole body is in means a multi-byte character split
                // between two reads still comes out whole.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the error status and a failed read.
            connection.disconnect();
        }
    }
}
