/*
 * Holds a fixed, ordered catalogue of book entries, built once when the class initializes.
 * SECTION_NAMES supplies each entry's display title and, lowercased, its key. BOOKS pairs these
 * with a title string resource, a primary and a backup database address, a kind and an order.
 * SECTION_NAMES must stay declared above BOOKS, because static fields are set in textual order and
 * the BOOKS initializer reads it. BookListAdapter reads these entries and matches each key against
 * its managedIds to decide which rows are enabled.
 */
package app.quavozo.books;

import com.Qualatix.MishneTora.R;

import java.util.Locale;

/**
 * Plain value object whose fields are all public and final and set only by the constructor, so an
 * entry cannot change after it is created.
 */
public final class BookInfo {
    /**
     * Twenty names, indexed so that BOOKS entry n reads index n + 1; no entry uses index 0. For
     * example, index 9, "Akorbanot", becomes the entry with order 8, title "Akorbanot" and key
     * "akorbanot". Renaming a value here changes both the visible title and the key, and through
     * the key it changes the matching against managed ids in BookListAdapter.
     */
    public static final String[] SECTION_NAMES = {
            "",
            "Amada",
            "Ahava",
            "Zmanim",
            "Nashim",
            "Kedusha",
            "Aflaa",
            "Zeraim",
            "Avoda",
            "Akorbanot",
            "Tahara",
            "Nezikim",
            "Knian",
            "Mishpatim",
            "Shoftim",
            "Search_Quavozo",
            "More1",
            "More2",
            "More3",
            "Search_More"
    };

    /**
     * Each entry's order equals its position in BOOKS, running from 0 to 18. Adding, removing or
     * reordering entries needs the order values, the section indexes and the titleResId values
     * kept in step. The two search entries ("search_quavozo" and "search_more") have null url and
     * null backupUrl, so code that downloads must allow for null. The three More entries use the
     * same address for url and backupUrl, while the others point backupUrl at a separate NoBiur
     * file. File names are spelled out rather than built from key: the Akorbanot entry's files are
     * named with "hakorbanot", but its key is "akorbanot".
     */
    public static final BookInfo[] BOOKS = new BookInfo[] {
            new BookInfo(
                    SECTION_NAMES[1].toLowerCase(Locale.ENGLISH),
                    R.string.buy_amada,
                    SECTION_NAMES[1],
                    "https://files.example/dbs46/amadaEncripted.sqlite",
                    BookKind.MANAGED,
                    0,
                    "https://files.example/dbs46/amadaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[2].toLowerCase(Locale.ENGLISH),
                    R.string.buy_ahava,
                    SECTION_NAMES[2],
                    "https://files.example/dbs46/ahavaEncripted.sqlite",
                    BookKind.MANAGED,
                    1,
                    "https://files.example/dbs46/ahavaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[3].toLowerCase(Locale.ENGLISH),
                    R.string.zmanim,
                    SECTION_NAMES[3],
                    "https://files.example/dbs46/zmanimEncripted.sqlite",
                    BookKind.MANAGED,
                    2,
                    "https://files.example/dbs46/zmanimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[4].toLowerCase(Locale.ENGLISH),
                    R.string.buy_nashim,
                    SECTION_NAMES[4],
                    "https://files.example/dbs46/nashimEncripted.sqlite",
                    BookKind.MANAGED,
                    3,
                    "https://files.example/dbs46/nashimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[5].toLowerCase(Locale.ENGLISH),
                    R.string.buy_kedusha,
                    SECTION_NAMES[5],
                    "https://files.example/dbs46/kedushaEncripted.sqlite",
                    BookKind.MANAGED,
                    4,
                    "https://files.example/dbs46/kedushaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[6].toLowerCase(Locale.ENGLISH),
                    R.string.buy_aflaa,
                    SECTION_NAMES[6],
                    "https://files.example/dbs46/aflaaEncripted.sqlite",
                    BookKind.MANAGED,
                    5,
                    "https://files.example/dbs46/aflaaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[7].toLowerCase(Locale.ENGLISH),
                    R.string.buy_zeraim,
                    SECTION_NAMES[7],
                    "https://files.example/dbs46/zeraimEncripted.sqlite",
                    BookKind.MANAGED,
                    6,
                    "https://files.example/dbs46/zeraimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[8].toLowerCase(Locale.ENGLISH),
                    R.string.buy_avoda,
                    SECTION_NAMES[8],
                    "https://files.example/dbs46/avodaEncripted.sqlite",
                    BookKind.MANAGED,
                    7,
                    "https://files.example/dbs46/avodaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[9].toLowerCase(Locale.ENGLISH),
                    R.string.buy_akorbanot,
                    SECTION_NAMES[9],
                    "https://files.example/dbs46/hakorbanotEncripted.sqlite",
                    BookKind.MANAGED,
                    8,
                    "https://files.example/dbs46/hakorbanotEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[10].toLowerCase(Locale.ENGLISH),
                    R.string.buy_tahara,
                    SECTION_NAMES[10],
                    "https://files.example/dbs46/taharaEncripted.sqlite",
                    BookKind.MANAGED,
                    9,
                    "https://files.example/dbs46/taharaEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[11].toLowerCase(Locale.ENGLISH),
                    R.string.buy_nezikim,
                    SECTION_NAMES[11],
                    "https://files.example/dbs46/nezikimEncripted.sqlite",
                    BookKind.MANAGED,
                    10,
                    "https://files.example/dbs46/nezikimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[12].toLowerCase(Locale.ENGLISH),
                    R.string.buy_knian,
                    SECTION_NAMES[12],
                    "https://files.example/dbs46/knianEncripted.sqlite",
                    BookKind.MANAGED,
                    11,
                    "https://files.example/dbs46/knianEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[13].toLowerCase(Locale.ENGLISH),
                    R.string.buy_mishpatim,
                    SECTION_NAMES[13],
                    "https://files.example/dbs46/mishpatimEncripted.sqlite",
                    BookKind.MANAGED,
                    12,
                    "https://files.example/dbs46/mishpatimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[14].toLowerCase(Locale.ENGLISH),
                    R.string.buy_shoftim,
                    SECTION_NAMES[14],
                    "https://files.example/dbs46/shoftimEncripted.sqlite",
                    BookKind.MANAGED,
                    13,
                    "https://files.example/dbs46/shoftimEncriptedNoBiur.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[15].toLowerCase(Locale.ENGLISH),
                    R.string.buy_search,
                    SECTION_NAMES[15],
                    null,
                    BookKind.MANAGED,
                    14,
                    null
            ),
            new BookInfo(
                    SECTION_NAMES[16].toLowerCase(Locale.ENGLISH),
                    R.string.buy_more1,
                    SECTION_NAMES[16],
                    "https://files.example/dbs46/more1Encripted.sqlite",
                    BookKind.MANAGED,
                    15,
                    "https://files.example/dbs46/more1Encripted.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[17].toLowerCase(Locale.ENGLISH),
                    R.string.buy_more2,
                    SECTION_NAMES[17],
                    "https://files.example/dbs46/more2Encripted.sqlite",
                    BookKind.MANAGED,
                    16,
                    "https://files.example/dbs46/more2Encripted.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[18].toLowerCase(Locale.ENGLISH),
                    R.string.buy_more3,
                    SECTION_NAMES[18],
                    "https://files.example/dbs46/more3Encripted.sqlite",
                    BookKind.MANAGED,
                    17,
                    "https://files.example/dbs46/more3Encripted.sqlite"
            ),
            new BookInfo(
                    SECTION_NAMES[19].toLowerCase(Locale.ENGLISH),
                    R.string.buy_more_search,
                    SECTION_NAMES[19],
                    null,
                    BookKind.MANAGED,
                    18,
                    null
            ),
    };

    /**
     * Lowercased section name, compared with equals against managedIds in
     * BookListAdapter.isEnabled. That match is case-sensitive, so ids must be spelled exactly like
     * this, for example "Search_More" becomes "search_more". Lowercasing with Locale.ENGLISH keeps
     * the result the same whatever the device's default locale is.
     */
    public final String key;
    /**
     * Android string resource id from the app's R class; it has to be resolved through a Context
     * or Resources to get text, whereas title is already a String.
     */
    public final int titleResId;
    /**
     * The section name with its original casing, for example "Zmanim", held beside the resource id
     * rather than derived from it.
     */
    public final String title;
    /**
     * Primary database address kept as a plain string; nothing here parses or checks it, so a
     * malformed value only shows up where it is used.
     */
    public final String url;
    /**
     * Every entry in BOOKS is MANAGED, so BookListAdapter's kind check passes for all of them and
     * only the key match decides whether a row is disabled.
     */
    public final BookKind kind;
    /**
     * Stored as given; nothing in this class sorts BOOKS by it or checks it against the array
     * index.
     */
    public final int order;
    /**
     * Secondary database address, stored unchecked just like url.
     */
    public final String backupUrl;

    /**
     * Copies each argument into its field without validation, so null addresses, a null key or a
     * duplicate order are all accepted. A null key would make BookListAdapter.isEnabled throw when
     * it calls key.equals.
     */
    public BookInfo(
            String key,
            int titleResId,
            String title,
            String url,
            BookKind kind,
            int order,
            String backupUrl) {
        this.key = key;
        this.titleResId = titleResId;
        this.title = title;
        this.url = url;
        this.kind = kind;
        this.order = order;
        this.backupUrl = backupUrl;
    }
}
