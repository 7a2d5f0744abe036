/*
 * Finds today's lesson in a 1017-lesson study cycle and opens it in ReadingChapter, or tells the
 * user why it can't. showProgress opens a progress dialog. prepareIntent computes the lesson
 * number, moves it one forward after local sunset when a location is given, looks the lesson up in
 * yomi.json and returns an intent. showResult acts on that intent and dismisses the dialog that
 * showProgress created, so showProgress must run first. An intent with an "error" extra is a
 * signal for showResult, not a screen to start, and a null result means the book is not owned.
 */
package app.events;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.Activity.ReadingChapter;
import com.Qualatix.MishneTora.R;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ny.popuppanel.PopUpPanel;

import app.quavozo.books.BookInfo;
import app.reader.BookUtils;
import tasks.BackgroundTask;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.shredzone.commons.suncalc.SunTimes;

public final class YomiIntentTask extends BackgroundTask {

    /**
     * Lesson number from 1 to 1017, set by prepareIntent and shown in the purchase panel text.
     */
    public long yomiDay;
    public int bookOrder;
    /**
     * SECTION_NAMES key of the lesson's book; it stays empty until prepareIntent resolves the
     * lesson.
     */
    public String bookKey = "";
    public final ManagerActivity activity;
    public ProgressDialog progressDialog;

    public YomiIntentTask(ManagerActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final void showProgress() {
        this.progressDialog = ProgressDialog.show(activity, "פרק יומי", "אנא המתן...", true);
    }

    @Override
    public final Intent prepareIntent(Object[] params) {
        // params must be a Location array; if it is empty or its first element is null, the sunset
        // adjustment is skipped.
        Location[] locations = (Location[]) params;
        ManagerActivity activity = this.activity;
        // Obtaining Time zone id.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(tz.getID()));
        // Lesson number (1..1017) in the study cycle, counted from the local date.
        this.yomiDay = ((today.getTimeInMillis() + tz.getOffset(today.getTimeInMillis())) / 86400000 - 147) % 1017 + 1;

        // Check for location availability.
        if (locations.length > 0 && locations[0] != null) {
            SunTimes.Parameters calc = SunTimes.compute();
            ZonedDateTime now = ZonedDateTime.now();
            Objects.requireNonNull(now, "dateTime");
            calc.on(now);
            // The second on() replaces the first, so the search starts at local midnight and
            // targets the sunset of today's date; getSet is null if no set is found.
            ZonedDateTime midnight = now.truncatedTo(ChronoUnit.DAYS);
            Objects.requireNonNull(midnight, "dateTime");
            calc.on(midnight);
            calc.latitude(locations[0].getLatitude());
            calc.longitude(locations[0].getLongitude());
            ZonedDateTime sunset = calc.execute().getSet();
            // Once this time has passed, the lesson of the next day applies.
            if (sunset != null && today.getTimeInMillis() + tz.getOffset(today.getTimeInMillis()) >=
                    sunset.toInstant().toEpochMilli() + tz.getOffset(today.getTimeInMillis())) {
                // Wraps the last lesson to the first: 1017 % 1017 + 1 = 1, while 5 becomes 6.
                this.yomiDay = yomiDay % 1017 + 1; // Yomi day is tomorrow.
            }
        }

		int bookIndex;
		int parteRamba;
		int capituloRamba;

        try {
            String txtJson = BookUtils.readAssetText(activity, "yomi.json");
            JSONArray jsonArray = new JSONArray(txtJson);
            // yomi.json needs an entry at index yomiDay - 1 (0..1016) for every lesson. A missing
            // file, a missing entry or bad JSON lands in the catch below, and optInt yields 0 for
            // an absent key.
            JSONObject jsonObject = jsonArray.getJSONObject((int) this.yomiDay - 1);
            bookIndex = jsonObject.optInt("book");
            parteRamba = jsonObject.optInt("part");
            capituloRamba = jsonObject.optInt("chap");
        } catch (Exception e) {
            // Return an intent that displays a general error message for yomi.
            FirebaseCrashlytics.getInstance().recordException(e);
            // Error 1 makes showResult show an alert instead of starting this intent.
            Intent intent = new Intent(activity, ReadingChapter.class);
            intent.putExtra("error", 1);
            return intent;
        }

		// bookIndex counts from 1: it addresses SECTION_NAMES directly and BOOKS one lower.
		this.bookKey = BookInfo.SECTION_NAMES[bookIndex];
		BookInfo currentBook = BookInfo.BOOKS[bookIndex - 1];
		this.bookOrder = currentBook.order;

        // Check if buy.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        Boolean jaComprou = preferences.getBoolean("jaComprou" + bookKey, false);
        Boolean jaComprouFree = preferences.getBoolean("jaComprouFree" + bookKey, false);

        // Check whether the book's database is already downloaded.
        boolean bdExists = BookUtils.getDatabaseFile(activity, bookKey).exists();

        // On API 30 and later, an owned book whose database file is missing is downloaded first:
        // paid owners from url, free owners from backupUrl. Error 2 then makes showResult only
        // dismiss the progress dialog. On older versions the reading intent below is built even
        // without the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && !bdExists && (jaComprou || jaComprouFree)) {
            String bookUrl = jaComprou ? currentBook.url : currentBook.backupUrl;
            activity.runOnUiThread(() -> activity.downloadFastBook(currentBook, bookUrl, jaComprou));
            Intent intent = new Intent(activity, ReadingChapter.class);
            intent.putExtra("error", 2);
            return intent;

        } else if (jaComprou || jaComprouFree) {

            Intent intent = new Intent(activity, ReadingChapter.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("livro", bookKey);
            intent.putExtra("capituloSelecionado", capituloRamba);
            intent.putExtra("HalachaSelecionada", parteRamba);
            intent.putExtra("index", bookOrder);
            intent.putExtra("yomi1", true);

            // Display hint.
            if (this.yomiDay == 1) {
                intent.putExtra("part", 1);
                intent.putExtra("massage", "הלימוד היומי היום מהלכה א עד הלכה כ");
            } else if (this.yomiDay == 2) {
                intent.putExtra("part", 2);
                intent.putExtra("massage", "הלימוד היומי היום מהלכה כא עד הלכה ל");
            } else if (this.yomiDay == 3) {
                intent.putExtra("part", 3);
                intent.putExtra("massage", "הלימוד היומי היום מהלכה לא עד סוף ההקדמה");
            } else if (this.yomiDay == 4) {
                intent.putExtra("part", 4);
                intent.putExtra("massage", "הלימוד היומי היום ממצות עשה א עד מצוה פג");
            } else if (this.yomiDay == 5) {
                intent.putExtra("part", 5);
                intent.putExtra("massage", "הלימוד היומי היום ממצות עשה פד עד מצוה קסו");
            } else if (this.yomiDay == 6) {
                intent.putExtra("part", 6);
                intent.putExtra("massage", "הלימוד היומי היום ממצות עשה קסז עד סוף מצוות עשה");
            } else if (this.yomiDay == 7) {
                intent.putExtra("part", 7);
                intent.putExtra("massage", "הלימוד היומי היום ממצות לא תעשה א עד מצות לא תעשה קכב");
            } else if (this.yomiDay == 8) {
                intent.putExtra("part", 8);
                intent.putExtra("massage", "הלימוד היומי היום ממצות לא תעשה קכג עד מצות לא תעשה רמד");
            } else if (this.yomiDay == 9) {
                intent.putExtra("part", 9);
                intent.putExtra("massage", "הלימוד היומי היום ממצות לא תעשה רמה עד סוף מצוות לא תעשה");
            } else if (this.yomiDay == 10) {
                intent.putExtra("part", 10);
            } else if (this.yomiDay == 11) {
                intent.putExtra("part", 11);
            } else if (this.yomiDay == 12) {
                intent.putExtra("part", 12);
            } else if (this.yomiDay == 105) {
                intent.putExtra("part", 105);
            } else if (this.yomiDay == 106) {
                intent.putExtra("part", 106);
            } else if (this.yomiDay == 107) {
                intent.putExtra("part", 107);
            } else if (this.yomiDay == 108) {
                intent.putExtra("part", 108);
            }
            return intent;
        }
        // Reached only when neither purchase flag is set; showResult then opens the purchase
        // panel.
        return null;
    }

    @Override
    public final void showResult(Object result) {
        Intent intent = (Intent) result;
        ManagerActivity activity = this.activity;
        if (intent != null) {
            if (intent.hasExtra("error")) {
                // The default of 1 matches the catch in prepareIntent; error 2 does nothing here,
                // and the dialog is dismissed at the end.
                if (intent.getIntExtra("error", 1) == 1) {
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("ארעה שגיאה. נא פנה לתמיכה באמצעות המשוב.")
                            .setPositiveButton("אישור", new DialogClickListener(2));
                    builder.create().show();
                }
            } else {
                activity.startActivity(intent);
            }
        } else {
            // Show panel for buying books.
            StringBuilder sb = new StringBuilder();
            sb.append("היום הוא השיעור ה-").append(yomiDay).append(" במחזור הלימוד." +
                    " ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי." +
                    " אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר ");
            sb.append((String) activity.hebrewBookNames.get(this.bookKey));
            sb.append(".");
            activity.messageText.setText(sb.toString());
            // Both buttons get this task, with mode 0 for the no button and 1 for the yes button.
            activity.noButton.setOnClickListener(new PanelActionListener(this, 0));
            activity.yesButton.setText(R.string.buyNow);
            activity.yesButton.setOnClickListener(new PanelActionListener(this, 1));
            PopUpPanel messagesPanel = activity.messagesPanel;
            messagesPanel.fitToContent = true;
            messagesPanel.open();

        }
        progressDialog.dismiss();
    }
}
