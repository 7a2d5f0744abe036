/*
 * Static helpers for a reader app: locating and opening its SQLite book files, mapping book keys
 * to numbers and Hebrew titles, turning a stored "book_part_chapter" reference into a Hebrew
 * heading, and small Android tasks such as Google sign-in, intents, the keyboard, network checks
 * and asset reading. File locations split on Android R: from R on, data lives in the app's private
 * files directory; below R it lives under Main.appDirectory, which createDataDirectory creates on
 * demand. The two static maps stay empty until buildBookNumbers and buildHebrewBookNames are
 * called. formatBookReference repeats the same numbering in its own switch, so a change to book
 * numbers has to be made in both places.
 */
package app.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Entity.BookEntities.Book;
import com.Qualatix.MishneTora.Entity.BookEntities.BookInitializer;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.remote.AppUtils;

/**
 * Abstract holder with only static members; callers use the class directly and never create an
 * instance.
 */
public abstract class BookUtils {

    /**
     * Filled only by buildBookNumbers; it stays empty until that method has run at least once.
     */
    public static final StringHashMap bookNumbers = new StringHashMap();
    /**
     * Filled only by buildHebrewBookNames; it stays empty until that method has run at least once.
     */
    public static final StringHashMapAlt hebrewBookNames = new StringHashMapAlt();

    /**
     * Creates the legacy data directory, but only below Android R, because from R on files go to
     * the private files directory, which needs no setup. mkdir creates only the last path segment
     * and its result is ignored, so a failure here shows up later as a missing-file error.
     */
    public static void createDataDirectory() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            File directory = new File(Main.appDirectory);
            if (!directory.exists())
                directory.mkdir();
        }
    }

    /**
     * Resolves where a named database lives; the ".sqlite" suffix is added here, so callers pass
     * the bare name.
     */
    public static File getDatabaseFile(Context context, String fileName) {
        // Runs first so the legacy directory exists before a path into it is returned; on R and
        // above this call does nothing.
        createDataDirectory();
        // The trial edition comes only from the older download screen, which keeps it in the app directory.
        if (fileName.equals("VersaoTeste"))
            return new File(Main.appDirectory + fileName + ".sqlite");
        // getFileStreamPath resolves the name inside the app's private files directory. Below R
        // the name is appended directly to Main.appDirectory with no separator added, so that
        // string must already end with one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return context.getFileStreamPath(fileName + ".sqlite");
        else
            return new File(Main.appDirectory + fileName + ".sqlite");
    }

    /**
     * Fills the shared hebrewBookNames map from English book keys to Hebrew display titles and
     * returns that same static map, not a copy, so calling it again just rewrites the same
     * entries.
     */
    public static StringHashMapAlt buildHebrewBookNames() {
        hebrewBookNames.put("Amada", "המדע");
        hebrewBookNames.put("Ahava", "אהבה");
        hebrewBookNames.put("Zmanim", "זמנים");
        hebrewBookNames.put("Nashim", "נשים");
        hebrewBookNames.put("Kedusha", "קדושה");
        hebrewBookNames.put("Aflaa", "הפלאה");
        hebrewBookNames.put("Zeraim", "זרעים");
        hebrewBookNames.put("Avoda", "עבודה");
        hebrewBookNames.put("Akorbanot", "הקרבנות");
        hebrewBookNames.put("Tahara", "טהרה");
        hebrewBookNames.put("Nezikim", "נזקים");
        hebrewBookNames.put("Knian", "קנין");
        hebrewBookNames.put("Mishpatim", "משפטים");
        hebrewBookNames.put("Shoftim", "שופטים");
        // The search keys have a Hebrew title here but no entry in bookNumbers, so they can be
        // shown but not numbered.
        hebrewBookNames.put("Search_Quavozo", "חיפוש");

        hebrewBookNames.put("More1", "מורה הנבוכים חלק ראשון");
        hebrewBookNames.put("More2", "מורה הנבוכים חלק שני");
        hebrewBookNames.put("More3", "מורה הנבוכים חלק שלישי");
        hebrewBookNames.put("Search_More", "חיפוש במורה הנבוכים");
        return hebrewBookNames;
    }

    /**
     * Local time in 24-hour form, down to seconds; the default locale controls the digits and
     * separators used.
     */
    public static String getCurrentTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Launches the Google sign-in screen, but only after the "isFirstRun" flag in the
     * "CookiesConsent" preferences has been stored as false. Its default of true means nothing
     * happens on a fresh install.
     */
    public static void signInWithGoogle(Context context, Activity activity) {
        SharedPreferences prefs = context.getSharedPreferences("CookiesConsent", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("isFirstRun", true)) {
            try {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                        .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").build();
                Intent signInIntent = AppUtils.createGoogleSignInClient(context, gso).getSignInIntent();
                // The result comes back through the activity's onActivityResult with request code
                // 9001, so the code there must match this number.
                activity.startActivityForResult(signInIntent, 9001);
            } catch (Exception e) {
                // Any failure while building the options or the client is only logged, and the
                // caller gets no signal.
                Log.e("UTILS", e.toString());
            }
        }
    }

    //open an output stream to the database file. Returns null if it cannot be opened
    public static FileOutputStream openDatabaseOutputStream(Context context, String name) {
        // On R and above the path comes from getDatabaseFile, so the trial name still maps to the
        // legacy directory. FileOutputStream truncates an existing file, and the caller must close
        // the stream it receives.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File file = getDatabaseFile(context, name);
                return new FileOutputStream(file.getAbsolutePath());
            }
            else
                return new FileOutputStream(Main.appDirectory + name + ".sqlite");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    //return all files in the data directory
    public static File[] listDatabaseFiles(Context context) {
        // Makes sure the legacy directory exists so that listFiles has a directory to read.
        // listFiles returns every entry, not just ".sqlite" files, and returns null if the path is
        // not a readable directory.
        createDataDirectory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return context.getFilesDir().listFiles();
        else
            return new File(Main.appDirectory).listFiles();
    }

    /**
     * Fills the shared bookNumbers map with each book's database number and returns the same
     * static map.
     */
    public static StringHashMap buildBookNumbers() {
        bookNumbers.put("Amada", "1");
        bookNumbers.put("Ahava", "2");
        bookNumbers.put("Zmanim", "3");
        bookNumbers.put("Nashim", "4");
        bookNumbers.put("Kedusha", "5");
        bookNumbers.put("Aflaa", "6");
        bookNumbers.put("Zeraim", "7");
        bookNumbers.put("Avoda", "8");
        bookNumbers.put("Akorbanot", "9");
        bookNumbers.put("Tahara", "10");
        bookNumbers.put("Nezikim", "11");
        bookNumbers.put("Knian", "12");
        bookNumbers.put("Mishpatim", "13");
        bookNumbers.put("Shoftim", "14");

        // Number 15 is unused; the More books start at 16, the same values the switch in
        // formatBookReference expects.
        bookNumbers.put("More1", "16");
        bookNumbers.put("More2", "17");
        bookNumbers.put("More3", "18");
        return bookNumbers;
    }

    /**
     * Turns a reference such as "16_3_2" into "bookTitle, partTitle chapterLabel" in Hebrew. Any
     * parse failure, an unknown part, or a chapter with no label gives an empty string instead of
     * an exception.
     */
    public static String formatBookReference(String input) {
        try {
            if (input == null)
                return "";
            // The reference must have exactly three underscore-separated integers. parseInt throws
            // on anything else, and the catch block below turns that into "".
            String[] items = input.split("_");
            if (items.length != 3)
                return "";
            int bookNumber = Integer.parseInt(items[0]);
            int partNumber = Integer.parseInt(items[1]);
            int chapterNumber = Integer.parseInt(items[2]);

            String hebBookPart = "";
            String hebChapterNumber = "";
            String bookName = "";

            //from database number to book name
            switch (bookNumber) {
                // Book numbers missing here, including 15, leave bookName as the empty string that
                // is passed to InitBookByName.
                case 1:
                    bookName = "Amada";
                    break;
                case 2:
                    bookName = "Ahava";
                    break;
                case 3:
                    bookName = "Zmanim";
                    break;
                case 4:
                    bookName = "Nashim";
                    break;
                case 5:
                    bookName = "Kedusha";
                    break;
                case 6:
                    bookName = "Aflaa";
                    break;
                case 7:
                    bookName = "Zeraim";
                    break;
                case 8:
                    bookName = "Avoda";
                    break;
                case 9:
                    bookName = "Akorbanot";
                    break;
                case 10:
                    bookName = "Tahara";
                    break;
                case 11:
                    bookName = "Nezikim";
                    break;
                case 12:
                    bookName = "Knian";
                    break;
                case 13:
                    bookName = "Mishpatim";
                    break;
                case 14:
                    bookName = "Shoftim";
                    break;
                case 16:
                    bookName = "More1";
                    break;
                case 17:
                    bookName = "More2";
                    break;
                case 18:
                    bookName = "More3";
                    break;
            }

            //load the book by its English name
            Book myBook = BookInitializer.InitBookByName(bookName);

            //from partNumber to hebBookPart
            if (myBook.getBookItems() != null) {
                // The part number is looked up in getBookIndexes, and its position selects the
                // title in getBookItems, so those two lists must stay aligned.
                int partIndex = myBook.getBookIndexes().indexOf(partNumber);
                // Drops the leading Hebrew prefix word from part titles so the heading stays
                // short.
                hebBookPart = myBook.getBookItems().get(partIndex).replace("הלכות ", "");
                // From here bookName holds the Hebrew title instead of the English key.
                bookName = myBook.getHebBookName();
                //for the More books, offset the chapter number by part
                if (bookNumber > 15) {
                    switch (bookNumber) {
                        case 16: {
                            if (partNumber == 3)
                                chapterNumber += 49;
                            else if (partNumber == 4)
                                chapterNumber += 70;
                            break;
                        }
                        case 17: {
                            if (partNumber == 2)
                                chapterNumber += 12;
                            else if (partNumber == 3)
                                chapterNumber += 31;
                            break;
                        }
                        case 18: {
                            if (partNumber == 2)
                                chapterNumber += 7;
                            else if (partNumber == 3)
                                chapterNumber += 24;
                            else if (partNumber == 4)
                                chapterNumber += 50;
                            break;
                        }
                    }
                }
            } else
                hebBookPart = "";


            //from chapter number to chapter in hebrew
            switch (chapterNumber) {
                // Covers -2 through 76; the three values at or below 0 are section names rather
                // than chapters. Any other number leaves the label empty, so the whole result
                // becomes "".
                case -2:
                    hebChapterNumber = "מבנה ההלכות";
                    break;
                case -1:
                    hebChapterNumber = "פסוקי המקרא";
                    break;
                case 0:
                    hebChapterNumber = "מניין המצוות";
                    break;
                case 1:
                    hebChapterNumber = "פרק א";
                    break;
                case 2:
                    hebChapterNumber = "פרק ב";
                    break;
                case 3:
                    hebChapterNumber = "פרק ג";
                    break;
                case 4:
                    hebChapterNumber = "פרק ד";
                    break;
                case 5:
                    hebChapterNumber = "פרק ה";
                    break;
                case 6:
                    hebChapterNumber = "פרק ו";
                    break;
                case 7:
                    hebChapterNumber = "פרק ז";
                    break;
                case 8:
                    hebChapterNumber = "פרק ח";
                    break;
                case 9:
                    hebChapterNumber = "פרק ט";
                    break;
                case 10:
                    hebChapterNumber = "פרק י";
                    break;
                case 11:
                    hebChapterNumber = "פרק יא";
                    break;
                case 12:
                    hebChapterNumber = "פרק יב";
                    break;
                case 13:
                    hebChapterNumber = "פרק יג";
                    break;
                case 14:
                    hebChapterNumber = "פרק יד";
                    break;
                case 15:
                    hebChapterNumber = "פרק טו";
                    break;
                case 16:
                    hebChapterNumber = "פרק טז";
                    break;
                case 17:
                    hebChapterNumber = "פרק יז";
                    break;
                case 18:
                    hebChapterNumber = "פרק יח";
                    break;
                case 19:
                    hebChapterNumber = "פרק יט";
                    break;
                case 20:
                    hebChapterNumber = "פרק כ";
                    break;
                case 21:
                    hebChapterNumber = "פרק כא";
                    break;
                case 22:
                    hebChapterNumber = "פרק כב";
                    break;
                case 23:
                    hebChapterNumber = "פרק כג";
                    break;
                case 24:
                    hebChapterNumber = "פרק כד";
                    break;
                case 25:
                    hebChapterNumber = "פרק כה";
                    break;
                case 26:
                    hebChapterNumber = "פרק כו";
                    break;
                case 27:
                    hebChapterNumber = "פרק כז";
                    break;
                case 28:
                    hebChapterNumber = "פרק כח";
                    break;
                case 29:
                    hebChapterNumber = "פרק כט";
                    break;
                case 30:
                    hebChapterNumber = "פרק ל";
                    break;
                case 31:
                    hebChapterNumber = "פרק לא";
                    break;
                case 32:
                    hebChapterNumber = "פרק לב";
                    break;
                case 33:
                    hebChapterNumber = "פרק לג";
                    break;
                case 34:
                    hebChapterNumber = "פרק לד";
                    break;
                case 35:
                    hebChapterNumber = "פרק לה";
                    break;
                case 36:
                    hebChapterNumber = "פרק לו";
                    break;
                case 37:
                    hebChapterNumber = "פרק לז";
                    break;
                case 38:
                    hebChapterNumber = "פרק לח";
                    break;
                case 39:
                    hebChapterNumber = "פרק לט";
                    break;
                case 40:
                    hebChapterNumber = "פרק מ";
                    break;
                case 41:
                    hebChapterNumber = "פרק מא";
                    break;
                case 42:
                    hebChapterNumber = "פרק מב";
                    break;
                case 43:
                    hebChapterNumber = "פרק מג";
                    break;
                case 44:
                    hebChapterNumber = "פרק מד";
                    break;
                case 45:
                    hebChapterNumber = "פרק מה";
                    break;
                case 46:
                    hebChapterNumber = "פרק מו";
                    break;
                case 47:
                    hebChapterNumber = "פרק מז";
                    break;
                case 48:
                    hebChapterNumber = "פרק מח";
                    break;
                case 49:
                    hebChapterNumber = "פרק מט";
                    break;
                case 50:
                    hebChapterNumber = "פרק נ";
                    break;
                case 51:
                    hebChapterNumber = "פרק נא";
                    break;
                case 52:
                    hebChapterNumber = "פרק נב";
                    break;
                case 53:
                    hebChapterNumber = "פרק נג";
                    break;
                case 54:
                    hebChapterNumber = "פרק נד";
                    break;
                case 55:
                    hebChapterNumber = "פרק נה";
                    break;
                case 56:
                    hebChapterNumber = "פרק נו";
                    break;
                case 57:
                    hebChapterNumber = "פרק נז";
                    break;
                case 58:
                    hebChapterNumber = "פרק נח";
                    break;
                case 59:
                    hebChapterNumber = "פרק נט";
                    break;
                case 60:
                    hebChapterNumber = "פרק ס";
                    break;
                case 61:
                    hebChapterNumber = "פרק סא";
                    break;
                case 62:
                    hebChapterNumber = "פרק סב";
                    break;
                case 63:
                    hebChapterNumber = "פרק סג";
                    break;
                case 64:
                    hebChapterNumber = "פרק סד";
                    break;
                case 65:
                    hebChapterNumber = "פרק סה";
                    break;
                case 66:
                    hebChapterNumber = "פרק סו";
                    break;
                case 67:
                    hebChapterNumber = "פרק סז";
                    break;
                case 68:
                    hebChapterNumber = "פרק סח";
                    break;
                case 69:
                    hebChapterNumber = "פרק סט";
                    break;
                case 70:
                    hebChapterNumber = "פרק ע";
                    break;
                case 71:
                    hebChapterNumber = "פרק עא";
                    break;
                case 72:
                    hebChapterNumber = "פרק עב";
                    break;
                case 73:
                    hebChapterNumber = "פרק עג";
                    break;
                case 74:
                    hebChapterNumber = "פרק עד";
                    break;
                case 75:
                    hebChapterNumber = "פרק עה";
                    break;
                case 76:
                    hebChapterNumber = "פרק עו";
                    break;
            }
            // Part 1 of each More book uses named front-matter sections in place of the first
            // chapter numbers. This runs after the switch so it overrides those labels, and part 1
            // never gets an offset, so chapterNumber is still the raw value here.
            if (bookNumber == 16 && partNumber == 1) {
                if (chapterNumber == 0)
                    hebChapterNumber = "שיר פתיחה";
                else if (chapterNumber == 1)
                    hebChapterNumber = "האיגרת לתלמיד";
                else if (chapterNumber == 2)
                    hebChapterNumber = "פתיחה";
                else if (chapterNumber == 3)
                    hebChapterNumber = "הקדמה על המשלים";
                else if (chapterNumber == 4)
                    hebChapterNumber = "הוראות ללימוד חיבור זה";
                else if (chapterNumber == 5)
                    hebChapterNumber = "הקדמה על הסתירות";
            } else if (bookNumber == 17 && partNumber == 1) {
                if (chapterNumber == 0)
                    hebChapterNumber = "הנחות";
            } else if (bookNumber == 18 && partNumber == 1)
                if (chapterNumber == 0)
                    hebChapterNumber = "הקדמה";
            // If any of the three pieces could not be resolved, the reference counts as unusable.
            // Example: "16_3_2" yields the book title, the part-3 title, a space, and the label
            // for chapter 51.
            if (bookName.equals("") || hebBookPart.equals("") || hebChapterNumber.equals(""))
                return "";
            else
                return bookName + ", " + hebBookPart + " " + hebChapterNumber;
        } catch (Exception e) {
            // Any exception, such as a bad number format or a failed list lookup, gives the same
            // empty result as other unusable input.
            return "";
        }
    }

    /**
     * A null class falls back to ManagerActivity, so callers never get an intent without a target.
     */
    public static Intent createActivityIntent(Context context, Class activityClass) {
        if (activityClass == null) //default to the manager screen
            return new Intent(context, ManagerActivity.class);
        return new Intent(context, activityClass);
    }

    /**
     * Builds an ACTION_VIEW intent but does not start it; Uri.parse does not check the string, so
     * a malformed url only fails when the intent is started.
     */
    public static Intent createViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * Closes the soft keyboard attached to the given view's window; any exception, such as one
     * from a null view, is swallowed.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when Play services reports status 0, which is the success code; any other
     * status or any exception counts as unavailable.
     */
    public static boolean isPlayServicesAvailable(Activity activity) {
        try {
            int code = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            return code == 0;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean containsImageTag(String text) {
        // The first alternative matches "<img" anywhere. The second matches any angle-bracket tag
        // whose quoted attribute values may contain ">", so text such as "<b>" also returns true.
        String pattern = "<img|<(\"[^\"]*\"|'[^']*'|[^'\">])*>";
        // The pattern is compiled again on every call, and a null text throws from matcher.
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        if (m.find())
            return true;
        return false;
    }

    /**
     * A network that is still connecting counts as available. getActiveNetworkInfo returns null
     * when there is no active network, which yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    public static String readAssetText(Context context, String filePath) {
        try {
            InputStream is = context.getAssets().open(filePath);
            // Sizes the buffer from available() and reads the asset in a single read call, then
            // decodes the bytes as UTF-8. An IOException, including a missing asset, returns null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Recolors the text cursor by reflection on TextView's private fields. If any field is missing
     * or inaccessible, the Throwable is swallowed and the cursor stays as it was.
     */
    public static void tintCursorDrawable(EditText editText) {
        try {
            Drawable mCursorDrawable[] = new Drawable[2];
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            // mCursorDrawableRes holds the resource id of the current cursor drawable; it is read
            // so the same shape can be reused, only tinted.
            int mCursorDrawableResId = mCursorDrawableRes.getInt(editText);
            Field mEditor = TextView.class.getDeclaredField("mEditor");
            mEditor.setAccessible(true);
            Object editor = mEditor.get(editText);
            // The cursor drawables live on the editor object that TextView keeps internally, so
            // the field is looked up on that object's own class.
            Field mCursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
            mCursorDrawableField .setAccessible(true);
            Resources resources = editText.getContext().getResources();
            // Both array slots get separate drawable instances from the same resource, each tinted
            // with default_color using SRC_IN so that only the drawable's shape keeps the new
            // color.
            mCursorDrawable[0] = resources.getDrawable(mCursorDrawableResId);
            mCursorDrawable[1] = resources.getDrawable(mCursorDrawableResId);
            int cursorColor = resources.getColor(R.color.default_color);
            mCursorDrawable[0].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            mCursorDrawable[1].setColorFilter(cursorColor, PorterDuff.Mode.SRC_IN);
            // Writing the array back to the editor replaces the cursor drawables the editor uses
            // for this EditText.
            mCursorDrawableField.set(editor, mCursorDrawable);
        } catch (Throwable ignored) {
        }
    }
}
