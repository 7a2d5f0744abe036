/*
 * Splash activity: it turns on crash reporting, fades in the splash view and records that the app
 * has been initialized, then checks four runtime permissions every time it starts. Once they are
 * granted, proceedToNextScreen runs once per instance. It loads nikkud patterns, syncs a stored
 * news counter, and then goes through a consent dialog. After that it either opens News or posts
 * this activity as a Runnable with a 1.5 second delay. run then resumes the last reading position
 * when the preference allows it and the book file exists, and otherwise opens ManagerActivity.
 * Results of the permission flow come back with request codes 100 (system request) and 101
 * (activity result).
 */
package com.Qualatix.MishneTora.Activity;

import com.google.firebase.FirebaseApp;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.events.DialogButtonListener;
import app.events.MainTouchListener;
import app.events.PermissionDialogListener;

import java.io.File;

import app.reader.BookUtils;

import consent.ConsentDialog;

import app.remote.AppUtils;

/**
 * Implements Runnable so that the Handler in proceedToNextScreen can post this activity itself as
 * the delayed launch step.
 */
public class Main extends Activity implements Runnable {
    /**
     * Private "permissionStatus" file. The only key written is the name of the first permission,
     * and it marks that the request flow has already run once.
     */
    public SharedPreferences permissionPrefs;
    public SharedPreferences defaultPrefs;
    /**
     * The code reads these by index 0 to 3 in several checks, so their order must stay fixed. The
     * whole array goes to requestPermissions with code 100.
     */
    public final String[] requiredPermissions = {
            Manifest.permission.INTERNET,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.ACCESS_NETWORK_STATE
    };
    /**
     * Synced from the stored presentNews value in proceedToNextScreen. A value of 0 there opens
     * News instead of the delayed launch. Trace: the first run reads 0, so News opens and
     * presentNews is committed as 1; the next run reads 1, which differs from 0, so newsCount
     * becomes 1 and the delayed run is posted.
     */
    public int newsCount = 0;
    /**
     * When true, run opens no screen at all.
     */
    public Boolean launchStarted = false;
    /** Set by the first proceedToNextScreen, so that the next screen is scheduled once. */
    public Boolean proceeded = false;
    public RelativeLayout splashLayout;
    /**
     * Book databases are looked up here below API 30 (Android 11). From API 30 on, getFilesDir()
     * is used instead, as in openLastReadingIfAny.
     */
    public final static String appDirectory = Environment.getExternalStorageDirectory() + "/MishneTora/";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Firebase is initialized before Crashlytics is fetched, because the Crashlytics instance
        // depends on the default FirebaseApp.
        FirebaseApp.initializeApp(this);
        // Enables crash report collection
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        setContentView(R.layout.main);
        // finish() does not stop onCreate, so the layout and animation below are still set up for
        // an instance that is closing.
        if (!isTaskRoot()) {
            finish();
        }
        splashLayout = findViewById(R.id.RelativeLayoutSplash);

        Animation animFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        splashLayout.startAnimation(animFadeIn);

        // The flag is written with a blocking commit, so it is kept off the main thread.
        AsyncTask.execute(() -> {
            setPreferenceBoolean("appInitialized", true);
        });
    }

    /**
     * commit writes synchronously and blocks the caller until the file is saved, unlike apply.
     */
    public final void setPreferenceBoolean(String key, Boolean value) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(key, value).commit();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 moves on only if all four permissions are now granted. This check does not
        // make the API 30 exception for the storage permission that requestRequiredPermissions
        // makes. Otherwise the splash simply stays up.
        if (requestCode == 101) {
            if ((ContextCompat.checkSelfPermission(this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED) && ContextCompat.checkSelfPermission(this, requiredPermissions[2]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, requiredPermissions[3]) == PackageManager.PERMISSION_GRANTED)
                proceedToNextScreen();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // allPermissionsGranted becomes true only if every entry is granted. For {GRANTED, DENIED}
        // it is set true and then set false at the break. An empty grantResults array leaves it
        // false.
        if (requestCode == 100) {
            boolean allPermissionsGranted = false;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
                allPermissionsGranted = true;
            }

            if (allPermissionsGranted) {
                proceedToNextScreen();
                return;
            }

            // If any permission can still be explained, a dialog with PermissionDialogListener
            // codes 1 and 2 is shown. Otherwise a toast is shown and the splash closes.
            boolean shouldShowRationale = (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[0])) || (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[1])) || (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[2])) || (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[3]));
            if (shouldShowRationale) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("נדרשות מספר הרשאות");
                builder.setMessage("יישומון זה דורש מספר הרשאות על מנת שתוכל לנצל את מירב השימוש בו");
                builder.setPositiveButton("אישור", new PermissionDialogListener(this, 1));
                builder.setNegativeButton("ביטול", new PermissionDialogListener(this, 2));
                builder.show();
                return;
            }

            Toast.makeText(getBaseContext(), "לא ניתן לקבל הרשאה", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Checking in onStart rather than onCreate means a return from another screen runs the
     * permission check again. Exceptions go to Crashlytics instead of crashing the splash.
     */
    @Override
    public final void onStart() {
        super.onStart();
        try {
            permissionPrefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
            requestRequiredPermissions();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public final void requestRequiredPermissions() {
        // On API 30 and above the write-storage permission is left out of both the grant and
        // rationale checks, matching openLastReadingIfAny, which reads books from internal files
        // there.
        if (!((ContextCompat.checkSelfPermission(this, requiredPermissions[0]) == PackageManager.PERMISSION_GRANTED) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || (ContextCompat.checkSelfPermission(this, requiredPermissions[1]) == PackageManager.PERMISSION_GRANTED)) && ContextCompat.checkSelfPermission(this, requiredPermissions[2]) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, requiredPermissions[3]) == PackageManager.PERMISSION_GRANTED)) {
            // There are three paths. If a rationale is available, a dialog uses
            // PermissionDialogListener code 0. If there is no rationale but the flow has already
            // run, a dialog uses DialogButtonListener codes 1 and 2. The first time, the system
            // request is made with code 100.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[0]) || (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[1])) || ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[2]) || ActivityCompat.shouldShowRequestPermissionRationale(this, requiredPermissions[3])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("נדרשות מספר הרשאות");
                builder.setMessage("יישומון זה דורש מספר הרשאות על מנת שתוכל לנצל את מירב השימוש בו");
                builder.setPositiveButton("אישור", new PermissionDialogListener(this, 0));
                builder.setNegativeButton("ביטול", new DialogButtonListener(this, 0));
                builder.show();
            } else {
                Boolean permissionWasRequested = permissionPrefs.getBoolean(requiredPermissions[0], false);
                if (permissionWasRequested) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("נדרשות מספר הרשאות");
                    builder.setMessage("יישומון זה דורש מספר הרשאות על מנת שתוכל לנצל את מירב השימוש בו");
                    builder.setPositiveButton("אישור", new DialogButtonListener(this, 1));
                    builder.setNegativeButton("ביטול", new DialogButtonListener(this, 2));
                    builder.show();
                } else {
                    ActivityCompat.requestPermissions(this, requiredPermissions, 100);
                }
            }
            // The flag is committed after whichever path ran, so the direct system request at code
            // 100 only happens on the first pass.
            SharedPreferences.Editor editor = permissionPrefs.edit();
            editor.putBoolean(requiredPermissions[0], true);
            editor.commit();
        } else
            proceedToNextScreen();
    }

    /**
     * Returns true after starting the reader and finishing this activity. It returns false when
     * auto-resume is off, no book is stored, or the scroll is -1. If the stored book's .sqlite
     * file is missing, the saved book, scroll, chapter and halacha are reset to empty or -1.
     * readingScroll is then read again as -1, so nothing opens.
     */
    public final boolean openLastReadingIfAny() {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Boolean autoGoToLastLocationPref = defaultPrefs.getBoolean("autoGoToLastLocationPref", false);
        String readingBook;
        // -1 means no saved position. It also stays -1 when the preference is off.
        float readingScroll = -1;
        if (autoGoToLastLocationPref) {
            readingScroll = defaultPrefs.getFloat("readingScroll", -1);
            readingBook = defaultPrefs.getString("readingBook", "");
            if (!readingBook.isEmpty()) {
                File file;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                    file = new File(getFilesDir() + "/" + readingBook + ".sqlite");
                else
                    file = new File(appDirectory + readingBook + ".sqlite");
                if (!file.exists()) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    String currentReadingBook = prefs.getString("readingBook", "not_exist");
                    if (currentReadingBook.equals(readingBook)) {
                        prefs.edit().putString("readingBook", "").putFloat("readingScroll", -1).putInt("readingChapter", -1).putInt("readingHalacha", -1).apply();
                    }
                    readingScroll = defaultPrefs.getFloat("readingScroll", -1);
                }
            }
            // Any scroll of 0 or more opens the reader. For example, a saved scroll of 0.35 sends
            // the book name, halacha, chapter and scroll as extras, with request code 1.
            if (readingScroll > -1) {
                int readingHalacha = defaultPrefs.getInt("readingHalacha", -1);
                int readingChapter = defaultPrefs.getInt("readingChapter", -1);
                Intent intent = BookUtils.createActivityIntent(this, null);
                intent.putExtra("livro", readingBook);
                intent.putExtra("HalachaSelecionada", readingHalacha);
                intent.putExtra("capituloSelecionado", readingChapter);
                intent.putExtra("readingScroll", readingScroll);
                startActivityForResult(intent, 1);
                finish();
                return true;
            }
        }
        return false;
    }

    public final void proceedToNextScreen() {
        // A return from the settings screen runs both onStart and onActivityResult (request 101).
        if (proceeded) return;
        proceeded = true;
        try {

            AppUtils.loadNikkudPatterns(this);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int presentNews = defaultPrefs.getInt("presentNews", 0);
            // Only a mismatch writes presentNews, and it always writes 1. newsCount takes the
            // value that was read, so a stored 0 keeps newsCount at 0.
            if (this.newsCount != presentNews) {
                defaultPrefs.edit().putInt("presentNews", 1).apply();
                this.newsCount = presentNews;
            }
            try {
                // The callback makes the launch choice. With newsCount 0, News opens and
                // presentNews is committed as 1. Otherwise run is posted after 1500 ms, and a
                // touch listener on the splash gives a second way to continue.
                ConsentDialog consentDialog = new ConsentDialog(this, "https://publisher.example/privacy-policy/", () -> {
                    if (newsCount == 0) {
                        Intent intent = new Intent(this, News.class);
                        startActivity(intent);
                        finish();
                        defaultPrefs.edit().putInt("presentNews", 1).commit();
                    } else {
                        Handler handler = new Handler();
                        handler.postDelayed(this, 1500);
                        if (splashLayout != null) {
                            splashLayout.setOnTouchListener(new MainTouchListener(this, 0));
                        }
                    }
                });
                SharedPreferences sharedPrefs = getSharedPreferences("CookiesConsent", Context.MODE_PRIVATE);
                // The consent dialog is shown only while the CookiesConsent isFirstRun flag is
                // true, which is also its default. Otherwise whatToDoWhenDismissed is called
                // directly with no dialog.
                if (sharedPrefs.getBoolean("isFirstRun", true)) consentDialog.showDialog();
                else
                    consentDialog.whatToDoWhenDismissed();
            } catch (Exception e) {
                // If creating or showing the consent dialog throws, the same launch choice runs
                // here without consent handling.
                if (this.newsCount == 0) {
                    Intent intent = new Intent(this, News.class);
                    startActivity(intent);
                    finish();
                    defaultPrefs.edit().putInt("presentNews", 1).commit();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(this, 1500);
                    if (splashLayout != null) {
                        splashLayout.setOnTouchListener(new MainTouchListener(this, 0));
                    }
                }
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public final void run() {
        // Called by the Handler after the 1500 ms delay. It opens the saved reading position
        // first, and only if that returns false does it fall back to the manager screen.
        if (!launchStarted) {
            if (openLastReadingIfAny())
                return;
            Intent intent = new Intent(this, ManagerActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
