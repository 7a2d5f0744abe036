/* Stand-in for every web host that the app names (*.example): one small HTTP server on 127.0.0.1 at a free port,
 * answering from the data folder stubs/server/data. Each answer is computed from that data: book files are built from
 * schema.sql and books/<Book>.sql (the full edition with its commentary, the free "NoBiur" edition without),
 * book_versions from the served books' version tables, search results by matching the query over the served books'
 * texts, coupons by the address asked (coupons.txt), the news and dedications pages from their files, the free-search
 * flag from search_flags.txt, the old forum from forum.html, a chapter's additions from additions.txt; the Tahara
 * edition with pictures is the Tahara book, the trial edition the Zmanim book. What it does not hold is a 404. start()
 * also installs the hookup that sends the code's URLs for *.example hosts here, whichever client opens them through
 * java.net.URL (HttpURLConnection, Volley, Glide, the download manager stand-in); other hosts are unknown, as on this
 * machine's closed network. The code's URLs stay as written. */
package server;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class LocalHosts {
    /** The book numbers of the served books, as the catalog numbers them. */
    static final Map<String, Integer> NUMBERS = new LinkedHashMap<>();

    static {
        String[] names = {"Amada", "Ahava", "Zmanim", "Nashim", "Kedusha", "Aflaa", "Zeraim", "Avoda", "Akorbanot", "Tahara", "Nezikim", "Knian", "Mishpatim", "Shoftim"};
        for (int i = 0; i < names.length; i++) {
            NUMBERS.put(names[i], i + 1);
        }
        for (int i = 1; i <= 3; i++) {
            NUMBERS.put("More" + i, 15 + i);
        }
    }

    private static final File DATA = new File("stubs/server/data");
    private static final String PORT = "localhosts.port";

    private LocalHosts() {
    }

    /** Starts the server once per process and sends the code's hosts to it; returns its port. */
    public static synchronized int start() throws IOException {
        String running = System.getProperty(PORT);
        if (running != null) {
            return Integer.parseInt(running);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", LocalHosts::answer);
        server.start();
        int port = server.getAddress().getPort();
        // A URL made before the factory keeps Java's own handler, which then reaches this server.
        URL loopback = new URL("http://127.0.0.1/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("http") && !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return openConnection(url, null);
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                if (!url.getHost().endsWith(".example")) {
                    throw new UnknownHostException(url.getHost());
                }
                String path = "/" + url.getHost() + url.getFile();
                return new URL(loopback, "http://127.0.0.1:" + System.getProperty(PORT) + path).openConnection();
            }
        });
        System.setProperty(PORT, String.valueOf(port));
        return port;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        try {
            String[] parts = exchange.getRequestURI().getRawPath().split("/", 3);
            String host = parts.length > 1 ? parts[1] : "";
            String path = parts.length > 2 ? "/" + parts[2] : "/";
            Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(parameters(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            byte[] body = route(host, path, query);
            if (body == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, path.endsWith(".sqlite") ? "application/octet-stream" : "text/html; charset=utf-8", body);
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] route(String host, String path, Map<String, String> query) throws Exception {
        String name = query.getOrDefault("name", "");
        if (path.endsWith(".sqlite")) {
            String file = path.substring(path.lastIndexOf('/') + 1);
            boolean free = file.endsWith("EncriptedNoBiur.sqlite");
            String key = file.replace("EncriptedNoBiur.sqlite", "").replace("WithImagesEncripted.sqlite", "").replace("Encripted.sqlite", "");
            String book = book(key);
            return book == null ? null : bookFile(book, !free);
        }
        if (path.equals("/page.php") && name.equals("book_versions")) {
            return page(versions().toString().replace("\"", "&quot;"));
        }
        if (path.equals("/page.php") && name.equals("dedications") || path.equals("/news.php")) {
            return page(text(path.equals("/news.php") ? "news.html" : "dedications.html"));
        }
        if (path.equals("/page.php") && name.equals("elastic_search_link")) {
            return page("https://search.example/query");
        }
        if (host.equals("search.example") && path.equals("/page.php")) {
            // The search is free when its flag is listed in search_flags.txt.
            return page(text("search_flags.txt").lines().anyMatch(name::equals) ? "1" : "0");
        }
        if (host.equals("search.example") && path.equals("/query")) {
            return Search.results(query).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/search_quavozo/search2.php")) {
            return Search.places(query).toString().getBytes(StandardCharsets.UTF_8);
        }
        if (path.equals("/forum/")) {
            return page(text("forum.html"));
        }
        if (path.equals("/adding.php")) {
            // The additions to the chapter that b (book), p (topic) and c (chapter) name, from additions.txt.
            String place = query.get("b") + "_" + query.get("p") + "_" + query.get("c");
            return page(entry("additions.txt", place).orElse("אין תוספות הלכתיות לפרק זה."));
        }
        if (host.equals("coupons.example")) {
            return entry("coupons.txt", query.getOrDefault("email", "")).orElse("").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The served book whose file key (such as "amada" or "hakorbanot") names it, or null; the trial edition is Zmanim's. */
    static String book(String key) {
        key = key.equals("VersaoTeste") ? "Zmanim" : key;
        for (File sql : books()) {
            String book = sql.getName().replace(".sql", "");
            if (book.equalsIgnoreCase(key) || ("ha" + book.substring(1)).equalsIgnoreCase(key)) {
                return book;
            }
        }
        return null;
    }

    static File[] books() {
        File[] files = new File(DATA, "books").listFiles((dir, file) -> file.endsWith(".sql"));
        files = files == null ? new File[0] : files;
        // In catalog order, so that book 1 comes first in the versions page.
        java.util.Arrays.sort(files, java.util.Comparator.comparing(file -> NUMBERS.getOrDefault(file.getName().replace(".sql", ""), 99)));
        return files;
    }

    /** The book file, built from its SQL; the free edition has no commentary. */
    public static synchronized byte[] bookFile(String book, boolean full) throws Exception {
        File file = File.createTempFile(book, ".sqlite");
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            for (String statement : (text("schema.sql") + text("books/" + book + ".sql")).replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
            if (!full) {
                db.execSQL("DELETE FROM beurs");
            }
        } finally {
            db.close();
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    /** Each served book's version, keyed by its number (full edition) and number + "n" (free edition). */
    static JSONObject versions() throws Exception {
        JSONObject versions = new JSONObject();
        for (File sql : books()) {
            String book = sql.getName().replace(".sql", "");
            String version = read(book, db -> {
                try (Cursor row = db.rawQuery("select book_version from version", null)) {
                    row.moveToFirst();
                    return row.getString(0);
                }
            });
            versions.put(String.valueOf(NUMBERS.get(book)), version);
            versions.put(NUMBERS.get(book) + "n", version);
        }
        return versions;
    }

    /** Reads the served book (free edition) with the given query. */
    static <T> T read(String book, java.util.function.Function<SQLiteDatabase, T> query) throws Exception {
        File file = File.createTempFile(book, ".sqlite");
        Files.write(file.toPath(), bookFile(book, false));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return query.apply(db);
        } finally {
            db.close();
            file.delete();
        }
    }

    /** The value of the key's "key=value" line in the data file. */
    private static java.util.Optional<String> entry(String name, String key) throws IOException {
        return text(name).lines().filter(line -> line.startsWith(key + "=")).findFirst().map(line -> line.substring(key.length() + 1));
    }

    static String text(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8);
    }

    private static byte[] page(String body) {
        return ("<html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parameters(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                String key = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
