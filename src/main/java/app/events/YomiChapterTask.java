/*
 * Works out today's lesson in a repeating 339-day study cycle and opens it in ReadingChapter,
 * downloading the books it spans when needed. prepareIntent derives the day number from the local
 * date and moves on a day once the sun has set at a given location. It then reads the day's start
 * and end references from the yomi3.json asset and returns a reader Intent, an error Intent, or
 * null when the user lacks rights to the books. showResult starts the reader, shows an error
 * alert, or offers a purchase in ManagerActivity's messages panel, using the day number and book
 * names prepareIntent stored in fields, and dismisses the dialog that showProgress opened.
 */
package app.events;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.shredzone.commons.suncalc.SunTimes;

import tasks.BackgroundTask;
import app.quavozo.books.BookInfo;
import app.reader.BookUtils;

public final class YomiChapterTask extends BackgroundTask {

    public final ManagerActivity activity;
    /**
     * yomiDay is the 1-based day within the cycle; yomiIndex is the order value of the lesson's
     * first book.
     */
    public long yomiDay = 0;
    public String fromBookName = "";
    public String toBookName = "";
    public int yomiIndex = 0;
    public boolean bought;
    public ProgressDialog progressDialog;

    public YomiChapterTask(ManagerActivity _activity) {
        super(2);
        activity = _activity;
    }

    @Override
    public final Intent prepareIntent(Object[] params1) {

        Intent intent = null;
        Location[] params = (Location[]) params1;
        int startDay = 147;
        int totalDays = 339;
        int fromBookNumber;
        int fromPartNumber;
        int fromChapterNumber;
        int toBookNumber;
        int toPartNumber;
        int toChapterNumber;

        Context context = activity;

        // day number within the study cycle
        Calendar cal = Calendar.getInstance();
        TimeZone tz = cal.getTimeZone();
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone(tz.getID()));
        // Adding the zone offset gives local epoch milliseconds, and dividing by 86400000 gives
        // the local day count; day 486 gives (486 - 147) % 339 + 1 = 1, and day 485 gives 339.
        yomiDay = ((date.getTimeInMillis() + tz.getOffset(date.getTimeInMillis())) / 86400000L - startDay) % totalDays + 1;

        if (params.length > 0 && params[0] != null) {
            // Once today's computed time for this location has passed, the next day's lesson applies.
            SunTimes.Parameters times = SunTimes.compute();
            ZonedDateTime now = ZonedDateTime.now();
            Objects.requireNonNull(now, "dateTime");
            // The later on() call replaces the first, so the times are computed for today from
            // local midnight at the given latitude and longitude.
            times.on(now);
            ZonedDateTime startOfDay = now.truncatedTo(ChronoUnit.DAYS);
            Objects.requireNonNull(startOfDay, "dateTime");
            times.on(startOfDay);
            times.latitude(params[0].getLatitude());
            times.longitude(params[0].getLongitude());

            // getSet gives the sunset time, or null on a day with no sunset, in which case the day
            // number stays.
            ZonedDateTime byTheTimeAtTheEndOfDay = times.execute().getSet();

            if (byTheTimeAtTheEndOfDay != null) {
                // Both sides get the same offset added, so the test compares the current instant
                // with sunset; the wrap below maps day 339 to 1.
                long currentTime = date.getTimeInMillis() + tz.getOffset(date.getTimeInMillis());
                long onScreenTimeEpoch = byTheTimeAtTheEndOfDay.toInstant().toEpochMilli() + tz.getOffset(date.getTimeInMillis());

                if (currentTime >= onScreenTimeEpoch) {
                    // Move to the next day's lesson.
                    yomiDay = yomiDay % totalDays + 1;
                }
            }
        }

        try {
            String jsonString = BookUtils.readAssetText(context, "yomi3.json");

            JSONArray ql = new JSONArray(jsonString);

            // Day 1 reads array element 0; an unreadable asset or missing entry returns the error
            // Intent, and absent keys read as 0.
            int index = (int) yomiDay - 1;
            JSONObject j = ql.getJSONObject(index);

            fromBookNumber = j.optInt("fromBook");
            fromPartNumber = j.optInt("fromPart");
            fromChapterNumber = j.optInt("fromChap");
            toBookNumber = j.optInt("toBook");
            toPartNumber = j.optInt("toPart");
            toChapterNumber = j.optInt("toChap");
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);

            intent = new Intent(context, ReadingChapter.class);
            intent.putExtra("error", 1);
            return intent;
        }

        // localiza as informações correspondentes ao capítulo da chave e localiza o livro correspondente
        BookInfo loTookInformation = BookInfo.BOOKS[fromBookNumber - 1];
        // The same book number indexes BOOKS at n - 1 and SECTION_NAMES at n; the section name
        // then serves as preference suffix, database file name and hebrewBookNames key.
        fromBookName = BookInfo.SECTION_NAMES[fromBookNumber];
        yomiIndex = loTookInformation.order;

        BookInfo toBookInformation = BookInfo.BOOKS[toBookNumber - 1];
        toBookName = BookInfo.SECTION_NAMES[toBookNumber];

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

        // Each book has a paid flag, "jaComprou" plus its name, and a free flag, "jaComprouFree"
        // plus its name.
        bought = prefs.getBoolean("jaComprou" + fromBookName, false);

        boolean toBought = prefs.getBoolean("jaComprou" + toBookName, false);
        boolean boughtFrom = prefs.getBoolean("jaComprouFree" + fromBookName, false);
        boolean boughtTo = prefs.getBoolean("jaComprouFree" + toBookName, false);

        // sanidade do livro precisa ser ber comprado e baixado
        File fromFile = BookUtils.getDatabaseFile(context, fromBookName);

        boolean fromFileExists = fromFile.exists();

        File toFile = BookUtils.getDatabaseFile(context, toBookName);

        boolean toFileExists = toFile.exists();

        // Downloads run here only on API level 30 and above, and only for a missing file whose
        // book has a flag set; the paid flag selects the primary url, otherwise the backup url,
        // and a one-book lesson downloads once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!fromFileExists) {
                if (bought || boughtFrom) {
                    downloadFile(loTookInformation, fromBookName, bought);
                }
            }
            if (!fromBookName.equals(toBookName) && !toFileExists) {
                if (toBought || boughtTo) {
                    downloadFile(toBookInformation, toBookName, toBought);
                }
            }
        }

        // Equivalent to each book having its paid or its free flag: bought with boughtTo opens the
        // reader even if toBought is false.
        if (bought && toBought || boughtFrom && boughtTo || bought && boughtTo || toBought && boughtFrom) {
            intent = new Intent(context, ReadingChapter.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("livro", fromBookName);
            // capituloSelecionado and HalachaSelecionada carry the start chapter and part, while
            // bookName2, hativatHalacha2 and chapter2 carry the end point.
            intent.putExtra("capituloSelecionado", fromChapterNumber);
            intent.putExtra("HalachaSelecionada", fromPartNumber);
            intent.putExtra("index", yomiIndex);
            intent.putExtra("yomi3", true);
            intent.putExtra("bookName2", toBookName);
            intent.putExtra("hativatHalacha2", toPartNumber);
            intent.putExtra("chapter2", toChapterNumber);

        }

        // A book that could not be downloaded opens no reader: the error alert shows instead.
        if (intent != null && (!fromFile.exists() || !toFile.exists())) {
            // The files are checked again after any downloads, so a file deleted after a failed
            // download counts as missing.
            intent = new Intent(context, ReadingChapter.class);
            intent.putExtra("error", 1);
        }

        return intent;
    }

    @Override
    public final void showResult(Object result) {
        Intent intent = (Intent) result;

        // A non-null Intent is either the error marker or a reader request; null reaches the
        // purchase panel below.
        if (intent != null) {
            // Check if the error extra is present
            if (intent.hasExtra("error")) {
                progressDialog.dismiss();

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("ארעה שגיאה. נא פנה לתמיכה באמצעות המשוב.")
                        .setPositiveButton("אישור", new DialogClickListener(1));

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                activity.startActivity(intent);
            }
        }
        else {

            String message;

            // Show the purchase panel if cannot open the book.
            if (fromBookName.equals(toBookName)) {
                // Hebrew book names come from hebrewBookNames keyed by section name; one name is
                // used when the lesson stays in one book, both otherwise.
                message = "היום הוא השיעור ה-" + yomiDay + " במחזור הלימוד. ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי. אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר ";
                message += (String) activity.hebrewBookNames.get(fromBookName);
                message += ".";
            } else
            {
                message = "היום הוא השיעור ה-" + yomiDay;
                message += " במחזור הלימוד. ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי. אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר ";
                message += (String) activity.hebrewBookNames.get(fromBookName);
                message += " ו";
                message += (String) activity.hebrewBookNames.get(toBookName);
                message += ".";
            }

            activity.messageText.setText(message);
            // Listener argument 0 goes to the no button and 1 to the yes button, which is
            // relabelled as a buy action; fitToContent is set before the panel opens.
            activity.noButton.setOnClickListener(new ManagerActionClickListener(this, 0));
            activity.yesButton.setText(R.string.buyNow);

            activity.yesButton.setOnClickListener(new ManagerActionClickListener(this, 1));
            activity.messagesPanel.fitToContent = true;
            activity.messagesPanel.open();
        }

        // ocultando progress dialog
        progressDialog.dismiss();
    }

    @Override
    public final void showProgress() {
        //setting progress dialog
        progressDialog = ProgressDialog.show(activity, "פרק יומי",
                "אנא המתן...", true);
    }


    /**
     * Copies a book in 4096-byte chunks, on the calling thread, from url when direct is true or
     * backupUrl otherwise, into the database output stream for fileName. getInputStream throws for
     * an HTTP error status, so such failures, like any other, delete the file.
     */
    public final void downloadFile(BookInfo bookInfo, String fileName, boolean direct) {
        HttpURLConnection urlConnection = null;
        InputStream input = null;
        OutputStream output = null;

        try {
            URL url = new URL(direct ? bookInfo.url : bookInfo.backupUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();

            urlConnection.getResponseCode();
            input = urlConnection.getInputStream();
            output = BookUtils.openDatabaseOutputStream(activity, fileName);

            byte[] data = new byte[4096];
            int count;
            while ((count = input.read(data)) != -1) {
                // Write to file.
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            // A failed download leaves no partial file.
            BookUtils.getDatabaseFile(activity, fileName).delete();
        } finally {
            try {
                // Closes output before input, ignores close failures, and always disconnects an
                // opened connection.
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) {
                // Ignore IOException.
            }

            if (urlConnection != null)
                urlConnection.disconnect();
        }
    }

}
