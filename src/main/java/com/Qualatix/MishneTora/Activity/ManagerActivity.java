/*
 * Hosts the app's main menu: onCreate wires the card pager, the header buttons, Firestore,
 * preferences, a rate prompt and a consent overlay, and every fifth creation it queues a
 * BooksUpdateWorker. The daily chapter is chosen through updateSunsetYomi or updateSunsetYomiFine,
 * which may ask for location permission and stop; onRequestPermissionsResult then re-runs
 * whichever of the two matches request code 20 or 21. onStart asks Firestore for posts newer than
 * a stored time, while onResume registers and onPause unregisters one download receiver. Popup
 * menu clicks are forwarded to onOptionsItemSelected, so both menus share one switch of screens,
 * intents and dialogs.
 */
package com.Qualatix.MishneTora.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.CustomComponents.RPTextView;
import com.Qualatix.MishneTora.Entity.MainMenuCardData;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.BooksUpdateWorker;
import com.Qualatix.MishneTora.Services.DownloadWorker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.ramotion.expandingcollection.ECPagerView;
import com.tjeannin.apprate.AppRate;

import app.events.ActionDialogClickListener;
import app.events.DialogClickListener;
import app.events.MainMenuClickListener;
import app.events.MainTouchListener;
import app.events.ManagerDialogClickListener;
import app.events.ManagerDownloadReceiver;
import app.events.ManagerListAdapter;
import app.events.MenuLocationListener;
import app.events.NoOpClickListener;
import app.events.YomiChapterTask;
import app.events.YomiIntentTask;


import com.Qualatix.MishneTora.Data.MySQLiteHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.reader.BookUtils;
import app.reader.FeedbackIntents;
import app.reader.StringHashMapAlt;

import net.robotmedia.billing.example.Dungeons;

import org.ny.popuppanel.PopUpPanel;

import app.metadata.CallbackDispatcher;

import consent.ConsentOverlay;

import app.quavozo.books.BookInfo;

/**
 * Implements the popup listener so that popup menu items go through the same item handling as the
 * options menu.
 */
public class ManagerActivity
        extends Activity
        implements PopupMenu.OnMenuItemClickListener {

    /*
    This activity is the "main" page of the app. It shows the main menu
    as an expanding collection of cards.
     */

    public static final int DEFAULT_POSITION = 0;

    /**
     * Raw list from MainMenuCardData.generateMenuData, handed to ManagerListAdapter; it stays null
     * if the layout has no pager view.
     */
    public List menuCards;
    public ECPagerView pagerView;

    public SharedPreferences preferences;
    /**
     * Read from LAST_MENU_POSITION in onCreate, defaulting to 0, and written back in onPause with
     * whatever value it holds at that moment.
     */
    public int lastMenuPosition;

    public ImageView searchButton;
    public RPButton moreButton;
    public RPTextView communityNewPostCount;

    //Firebase
    public FirebaseFirestore firestore;
    /**
     * Stored time text in the form dd-MM-yyyy HH:mm:ss; when null, onStart skips the new post
     * query.
     */
    public String lastNewPostMessagesTime;
    /**
     * Captured once in onCreate, so a user who signs in later is not seen by onStart until the
     * activity is created again.
     */
    public FirebaseUser currentUser;

    //Location client used for the sunset based daily chapter
    public final StringHashMapAlt hebrewBookNames = BookUtils.buildHebrewBookNames();
    /**
     * Null until the last step of onCreate.
     */
    public FusedLocationProviderClient locationClient;

    /**
     * Panel, text and yes/no buttons looked up in onCreate; they are null if the layout lacks
     * those ids.
     */
    public PopUpPanel messagesPanel;
    public RPTextView messageText;
    public RPButton noButton, yesButton;

    /**
     * Built when the activity object is constructed, so the same receiver instance is registered
     * in every onResume and removed in every onPause.
     */
    public final ManagerDownloadReceiver updateReceiver = new ManagerDownloadReceiver(this);

    /**
     * Chooses the daily chapter, using the last known location when the sunset preference is on.
     * Request code 20 must stay different from the 21 in updateSunsetYomiFine, because
     * onRequestPermissionsResult uses the code to pick which method to re-run. It relies on
     * preferences and locationClient, which onCreate assigns.
     */
    public void updateSunsetYomi(boolean ignoreCheckBox){
        if (ignoreCheckBox) { // skip the location lookup
            new YomiIntentTask(this).execute(new Location[0]);
            return;
        }
        // Permission is requested only when both fine and coarse are denied; if either one is
        // granted the method goes on to read the last location.
        String permission_coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        String permission_fine = Manifest.permission.ACCESS_FINE_LOCATION;
        final int permissionCode = 20;
        // Asks for both fine and coarse, whereas updateSunsetYomiFine asks for fine only.
        String [] permissions = new String[]{permission_fine, permission_coarse};
        if (preferences.getBoolean("showYomiBySunSetPref", false)){ // returns true if the user has a checked box in preferences
            if (ContextCompat.checkSelfPermission(this, permission_fine) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permission_coarse) != PackageManager.PERMISSION_GRANTED){ // true as long as app doesn't have location permission

                requestPermissions(permissions, permissionCode); // enable asking for location permission
                return; // kill method, the re-run will take place in onRequestPermissionResult method, where we call updateSunsetYomi
            }
            // read the last known location
            Task task = this.locationClient.getLastLocation();
            // Binding the success listener to this activity ties it to the activity lifecycle;
            // getLastLocation can succeed with a null Location when no fix is known.
            OnSuccessListener listener = new MenuLocationListener(this, 2);
            task.addOnSuccessListener(this, listener);
        }
        else { // no permission needed
            // An empty Location array means the task runs with no location at all.
            new YomiIntentTask(this).execute(new Location[0]);
        }
    }

    /**
     * Same flow as updateSunsetYomi, but it runs YomiChapterTask, uses request code 21 for the
     * re-run in onRequestPermissionsResult and passes 1 to MenuLocationListener.
     */
    public void updateSunsetYomiFine(boolean ignoreCheckBox){
        if (ignoreCheckBox) {  // skip the location lookup
            new YomiChapterTask(this).execute(new Location[0]);
            return;
        }
        String permission_fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The coarse permission is only checked here, never requested, so a device that already
        // holds coarse proceeds without a prompt.
        String permission_coarse = Manifest.permission.ACCESS_COARSE_LOCATION;
        final int permissionCode = 21;
        String [] permissions = new String[]{permission_fine};
        if (preferences.getBoolean("showYomiBySunSetPref", false)){ // returns true if the user has a checked box in preferences
            if (ContextCompat.checkSelfPermission(this, permission_fine) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permission_coarse) != PackageManager.PERMISSION_GRANTED){ // true as long as app doesn't have location permission

                requestPermissions(permissions, permissionCode); // enable asking for location permission
                return; // kill method, the re-run will take place in onRequestPermissionResult method, where we call updateSunsetYomiFine
            }
            // read the last known location
            Task task = this.locationClient.getLastLocation();
            OnSuccessListener listener = new MenuLocationListener(this, 1);
            task.addOnSuccessListener(this, listener);
        }
        else { // no permission needed
            new YomiChapterTask(this).execute(new Location[0]);
        }
    }

    public AlertDialog.Builder rateDialogBuilder; // only used at the initial point of creating the dialog, which is only in showAppRateDialog method
    /**
     * Counts one launch per call and shows the rate dialog from the fifth counted launch on.
     * Without Play Services it returns before touching the counters, so those launches are not
     * counted.
     */
    public void showAppRateDialog(){

        if (!BookUtils.isPlayServicesAvailable(this)){
            return;
        }

        rateDialogBuilder = new AlertDialog.Builder(this)
                .setTitle("דרג אותנו")
                .setMessage("נהנה מהרעיונות המקוריים והמתחדשים של צוות המומחים של \"מיזם הלימוד\" - שיתוף פעולה חסר תקדים של ישיבות, מכונים, אקדמיה, יחידים - כדי להנגיש את מהפכת הרמב\"ם לכל, איש ואשה, חכם ופשוט, כמו שהרמב\"ם התכוון?\nאנא דרג אותנו")
                .setPositiveButton("דרג אותי!", null)
                .setNegativeButton("לא תודה", null)
                .setNeutralButton("הזכר לי מאוחר יותר", null);

        // The constructor sets the host and the "apprate_prefs" file, with no custom dialog and 0 launches.
        AppRate rater = new AppRate(this);
        // Mode 0 is private mode; these counters live in their own file, apart from the default
        // preferences.
        SharedPreferences ratePreferences = getSharedPreferences("apprate_prefs", 0);
        rater.minLaunchesUntilPrompt = 5L;
        rater.customDialog = rateDialogBuilder;
        Log.d("AppRater", "Init AppRate");
        // Once dont_show_again is stored true, the method neither counts launches nor shows
        // anything.
        if (!ratePreferences.getBoolean("dont_show_again", false)) {
            ratePreferences.getBoolean("pref_app_has_crashed", false);
            SharedPreferences.Editor editor = ratePreferences.edit();
            // Worked example: a stored launch_count of 4 becomes 5 here, which meets the threshold
            // of 5 below.
            long launchCount = ratePreferences.getLong("launch_count", 0L) + 1L;
            editor.putLong("launch_count", launchCount);
            long firstLaunchDate = ratePreferences.getLong("date_firstlaunch", 0L);
            // A stored 0 means no first launch was recorded yet, so the current time is saved once
            // and kept on later calls.
            if (firstLaunchDate == 0L) {
                firstLaunchDate = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", firstLaunchDate);
            }
            // rater.minLaunchesUntilPrompt is 5 here, since the earlier 0 is overwritten. The first call stores
            // launch_count 1, and the fifth call stores 5 and shows the dialog. The time check
            // only needs the clock to be no earlier than the first launch, so in practice the
            // launch count decides. The dialog then appears on every call until dont_show_again is
            // set.
            if (launchCount >= rater.minLaunchesUntilPrompt && System.currentTimeMillis() >= firstLaunchDate) {
                AlertDialog.Builder customBuilder = rater.customDialog;
                if (customBuilder != null) {
                    Log.d("AppRater", "Create custom dialog.");
                    AlertDialog dialog = customBuilder.create();
                    dialog.show();
                    // Dialog buttons only exist after show, so their labels are read afterwards
                    // and reused when each button is re-set with the rater as listener.
                    String positiveText = (String) dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText();
                    String neutralText = (String) dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText();
                    String negativeText = (String) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText();
                    // route the buttons of the custom dialog to the rater
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, rater);
                    dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, rater);
                    dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, rater);
                    // Back press or touching outside also reaches the rater through the cancel
                    // callback.
                    dialog.setOnCancelListener(rater);
                } else {
                    Log.d("AppRater", "Create default dialog.");
                    Context titleContext = getApplicationContext();
                    PackageManager titlePackageManager = titleContext.getPackageManager();
                    ApplicationInfo titleInfo = null;
                    try {
                        titleInfo = titlePackageManager.getApplicationInfo(titleContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) { }
                    // If the package lookup fails, the label falls back to (unknown) instead of
                    // stopping the dialog.
                    String title = "Rate " + (String) (titleInfo != null
                            ? titlePackageManager.getApplicationLabel(titleInfo) : "(unknown)");
                    Context messageContext = getApplicationContext();
                    PackageManager messagePackageManager = messageContext.getPackageManager();
                    ApplicationInfo messageInfo = null;
                    try {
                        messageInfo = messagePackageManager.getApplicationInfo(messageContext.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) { }
                    String message = "If you enjoy using "
                            + (String) (messageInfo != null ? messagePackageManager.getApplicationLabel(messageInfo) : "(unknown)")
                            + ", please take a moment to rate it. Thanks for your support!";
                    new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                            .setPositiveButton("Rate it !", rater)
                            .setNegativeButton("No thanks", rater)
                            .setNeutralButton("Remind me later", rater)
                            .setOnCancelListener(rater).create().show();
                }
            }
            // Written synchronously and only inside the dont_show_again branch, so the new count
            // and first launch date are saved whether or not the dialog appeared.
            editor.commit();
        }
    }

    /**
     * Starts the purchase screen for one entry of BookInfo.BOOKS, passing its title, url, index
     * and backup url as extras; an index outside the array throws. Both callers in this class pass
     * 0.
     */
    public void openBook(int index) {
        BookInfo book = BookInfo.BOOKS[index];
        String livroTitulo = book.title; // this is the title of the book to buy;

        Intent i = new Intent(this, Dungeons.class);
        i.putExtra("livro", livroTitulo);
        i.putExtra("url", book.url);
        i.putExtra("index", index);
        i.putExtra("freeUrl", book.backupUrl);
        startActivity(i);
    }

    /**
     * Downloads a bought book whose file is missing, as a DownloadWorker job, the way
     * ManagerDownloadReceiver hands on a download request.
     */
    public void downloadFastBook(BookInfo book, String url, boolean paid) {
        // is_free is the inverse of paid, e.g. paid true stores is_free false.
        Data data = new Data.Builder().putString("book_name", book.title).putString("url", url).putBoolean("is_free", !paid).build();
        // Uses the application context, so the work is queued independently of this activity's
        // lifetime.
        WorkManager.getInstance(getApplicationContext()).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class).setInputData(data).build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager2);

        // This shows the "Cookies consent" alert to the user.
        try {
            // Wrapped in a try so that any failure in the consent overlay cannot stop the rest of
            // onCreate.
            ConsentOverlay consentOverlay = new ConsentOverlay();
            consentOverlay.host = this;
            consentOverlay.config = "https://books-site.example/%d7%9e%d7%93%d7%99%d7%a0%d7%99%d7%95%d7%aa-%d7%a4%d7%a8%d7%98%d7%99%d7%95%d7%aa/";
            // Shows the overlay while CookiesConsent has no isFirstRun or has it true; nothing
            // here writes that flag.
            if (getSharedPreferences("CookiesConsent", 0).getBoolean("isFirstRun", true)) {
                consentOverlay.showOverlay();
            }
        } catch (Exception e) {

        }

        // A dialog that allows the user to rate the app. Shown only at specific times
        try {
            // Any exception from the rate prompt is swallowed so the menu still loads.
            showAppRateDialog();
        } catch (Exception e) { }

        // Raw version of halachot index
        if(getCallingActivity() != null){
            // getCallingActivity is non-null only when this activity was started for a result; the
            // incoming intent is then re-aimed at HalachotIndex with request code 2, and setup
            // here continues.
            Intent i = getIntent();
            i.setClass(this, HalachotIndex.class);
            startActivityForResult(i, 2);
        }

        // enable Firebase functionality
        try {
            // If Firestore setup throws, the error goes to Crashlytics and firestore stays null,
            // which onStart checks before querying.
            firestore = FirebaseFirestore.getInstance();
            firestore.setFirestoreSettings(new FirebaseFirestoreSettings.Builder().build());
        }
        catch (Exception exception){
            // record the error
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        // the pager view that shows the cards of the menu
        pagerView = (ECPagerView) findViewById(R.id.ec_pager_element);

        searchButton = (ImageView) findViewById(R.id.search_button);
        communityNewPostCount = (RPTextView) findViewById(R.id.community_new_post_count);

        moreButton = (RPButton) findViewById(R.id.more_button);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Restores the last selected card, defaulting to the first one.
        lastMenuPosition = preferences.getInt("LAST_MENU_POSITION", DEFAULT_POSITION);

        messagesPanel = (PopUpPanel) findViewById(R.id.messages_layout);
        messageText = (RPTextView) findViewById(R.id.message);
        noButton = (RPButton) findViewById(R.id.no);
        yesButton = (RPButton) findViewById(R.id.yes);

        // Create the list of cards, bind it to the ui ECPager element and attach events
        if (pagerView != null) {
            menuCards = MainMenuCardData.generateMenuData();
            pagerView.setPagerViewAdapter(new ManagerListAdapter(this, getApplicationContext(), menuCards));

            // false jumps to the saved card without a scroll animation.
            pagerView.getPager().setCurrentItem(lastMenuPosition, false);
            pagerView.setOnCardSelectedListener(new MenuLocationListener(this, 0));
        }

        // All four header buttons share MainMenuClickListener, each built with a different number
        // from 0 to 3.
        findViewById(R.id.settings_button).setOnClickListener(new MainMenuClickListener(this, 0));
        searchButton.setOnClickListener(new MainMenuClickListener(this, 1));
        findViewById(R.id.community_button).setOnClickListener(new MainMenuClickListener(this, 2));
        moreButton.setOnClickListener(new MainMenuClickListener(this, 3));

        // Firebase authentication
        currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // Update the books
        if (preferences != null) {
            // The counter cycles through 1 to 5: starting from 0 it queues the worker and stores
            // 1, stores 2 to 5 on the next four creations, and at 5 the modulo gives 0 again, so
            // the worker is queued on the 1st, 6th, 11th creation and so on.
            int lastUpdateBooksCheck = preferences.getInt("LAST_UPDATE_BOOKS_CHECK", DEFAULT_POSITION) % 5;
            if (lastUpdateBooksCheck == 0) {
                // update the books once in a while
                WorkRequest uploadWorkRequest =
                        new OneTimeWorkRequest.Builder(BooksUpdateWorker.class)
                                .build();
                WorkManager mWorkManager = WorkManager.getInstance(this);
                mWorkManager.enqueue(uploadWorkRequest);
            }
            preferences.edit().putInt("LAST_UPDATE_BOOKS_CHECK", lastUpdateBooksCheck + 1).apply();
        }

        // An intent flagged go_to_buy_activity opens the purchase screen for the first book
        // straight away.
        if (getIntent().getBooleanExtra("go_to_buy_activity", false)) {
            openBook(0);
        }

        // The location client
        // The location client is created last in onCreate. updateSunsetYomi and
        // updateSunsetYomiFine read it, so they must not run before this point.
        locationClient = LocationServices.getFusedLocationProviderClient(this);
    }

    /**
     * Delegates to the options handler and always reports the click as not consumed.
     */
    @Override
    public boolean onMenuItemClick(android.view.MenuItem item) {
        onOptionsItemSelected(item);

        return false;
    }

    /**
     * Every branch returns false, so the result never marks an item as consumed; unknown ids fall
     * through and do nothing.
     */
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        Uri uri;
        Intent it;
        Intent shareIntent;
        switch (item.getItemId()) {
            case R.id.settings:
                startActivity(new Intent(this, Preferences.class));
                return false;
            case R.id.dedications:
                // Online, the dedications page opens normally; offline, it opens only if the local
                // content table holds a fromdedications row, otherwise a dialog is shown.
                if (BookUtils.isNetworkAvailable(this)) {
                    Intent intent = new Intent(this, News.class);
                    intent.putExtra("dedications", true);
                    startActivity(intent);
                } else {
                    //non internet
                    MySQLiteHelper databaseManager = new MySQLiteHelper(this);
                    String q = "Select * from content where title='fromdedications';";
                    SQLiteDatabase db = databaseManager.getReadableDatabase();
                    Cursor c = db.rawQuery(q, null);
                    // Only the row count is used, and the cursor and helper are closed before any
                    // screen is started.
                    int array = c.getCount();
                    c.close();
                    databaseManager.close();
                    if (array > 0) {
                        Intent intent = new Intent(this, News.class);
                        intent.putExtra("dedications", true);
                        intent.putExtra("dedicationsOffline", true);
                        startActivity(intent);
                    } else {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setMessage("חיבור לאינטרנט אינו זמין");
                        dialog.setPositiveButton("מאוחר יותר", new NoOpClickListener(0)).show();
                        //Don't allow, no data has ever been loaded from this point.
                    }
                }
                return false;
            case R.id.itemCupom:
                it = new Intent(this, Cupons.class);
                startActivity(it);
                return false;
            case R.id.itemEmail:
                final String defaultMessage = "Main page";
                // If no app handles the feedback intent directly, it is wrapped in a chooser and
                // started that way.
                it = FeedbackIntents.createFeedbackIntent(defaultMessage, this, null);

                if (it.resolveActivity(getPackageManager())!= null) {
                    startActivity(it);
                }
                else {
                    it = Intent.createChooser(it, defaultMessage);
                    if (it !=null)
                    {
                        startActivity(it);
                    }
                }
                return false;
            case R.id.itemSite:
                uri = Uri.parse("https://books-site.example/");
                it = new Intent(Intent.ACTION_VIEW, uri);
                // The site is opened only when some app can handle the view intent; otherwise the
                // tap does nothing, without any message.
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);
                }
                return false;
            case R.id.itemLoja:
                uri = Uri.parse("https://www.books-site.example/store/");
                it = new Intent(Intent.ACTION_VIEW, uri);
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);
                }
                return false;
            case R.id.itemRestore:
                // Restore goes through openBook(0), the same purchase screen entry as a new
                // purchase.
                openBook(0);
                return false;
            case R.id.itemRate:
                Intent marketIntent = FeedbackIntents.createMarketIntent();
                // Needs both an app that handles the market intent and Play Services; if either is
                // missing, the item does nothing.
                if (marketIntent.resolveActivity(this.getPackageManager()) != null) {
                    if (!BookUtils.isPlayServicesAvailable(this)){
                        return false;
                    }
                    else {
                        startActivity(marketIntent);
                    }
                }
                return false;
            case R.id.shareIt:
                // Plain text share sent through a chooser, so the user picks the target app.
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "כל הרמב\"ם ביד אחת");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "כל הרמב\"ם בכף היד!\n" +
                        "אני ממליץ לך להוריד בחינם! את אפליקציית רמב\"ם פלוס הנהדרת.\nאפליקציה זו מביאה לך את כל ספר משנה תורה של הרמב\"ם לתוך הסמארטפון, \n" +
                        "עם הביאור הנפלא של \"מיזם הלימוד\", נוסח משנה תורה חינם לחלוטין!\n" +
                        "אני משתמש באפליקציה זו, והיא מאפשרת ללמוד רמב\"ם בנוחות ובקלות, בכל מקום ובכל זמן.\n\n" +
                        "להורדת האפליקציה למשתמשי אנדרואיד לחץ: https://play.google.com/store/apps/details?id=com.Qualatix.MishneTora\n" +
                        "להורדת האפליקציה למכשירי אפל לחץ: https://itunes.apple.com/il/app/rmb-m-plws-msnh-twrh-mbw-r/id596394356?mt=8");
                startActivity(Intent.createChooser(shareIntent, "שתף עם"));
                return false;
            case R.id.AboutUs:
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.AboutUsContent))
                        .setPositiveButton(getString(R.string.Ok), null)
                        .show();
                return false;
            case R.id.WhatsNewContent:
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.WhatsNewContent))
                        .setPositiveButton(getString(R.string.Ok), null)
                        .show();
                return false;
            case R.id.goToUpdateCenter:
                Intent intent = new Intent(this, UpdateCenterActivity.class);
                startActivity(intent);
                return false;
            case R.id.DownloadAll:
                // Same News screen as dedications, but flagged with fromGerenciador instead.
                Intent downloadAllBooksIntent = new Intent(this, News.class);
                downloadAllBooksIntent.putExtra("fromGerenciador", true);
                startActivity(downloadAllBooksIntent);
                return false;
        }

        return false;
    }

    //Re-runs the sunset yomi update when a permission was granted, otherwise explains why the location is needed
    @Override
    public void onRequestPermissionsResult(final int permissionCode, String [] permissions,
                                           int[] results){
        // flag stays true when no result is granted, including an empty results array from an
        // interrupted request. Example: for code 20 with fine denied and coarse granted, flag
        // becomes false and updateSunsetYomi(false) runs again, now passing its check because
        // coarse is held.
        super.onRequestPermissionsResult(permissionCode, permissions, results);
        boolean flag = true;
        for (int result : results) { if (result == PackageManager.PERMISSION_GRANTED) { flag = false; break; } }
        if (flag) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("נא אשר את הבקשה לקבלת מיקומך הנוכחי על מנת שנוכל להציג את הפרק היומי על פי זמן השקיעה. לחילופין, ניתן לבטל את האפשרות במסך ההגדרות.").setTitle("הרמב\"ם היומי");
            alert.setPositiveButton(R.string.Ok, new DialogClickListener(0));
            // The negative button gets the request code, so one dialog serves both code 20 and
            // code 21.
            alert.setNegativeButton("המשך ללא הרשאות מיקום", new ManagerDialogClickListener(this, permissionCode));
            alert.setNeutralButton("עבור להרשאות", new ActionDialogClickListener(this, 2));
            alert.create().show();
        }
        else{
            // A granted result with any code other than 20 or 21 triggers nothing here.
            if (permissionCode == 20)
                updateSunsetYomi(false);
            else if (permissionCode == 21)
                updateSunsetYomiFine(false);
        }
    }

    @Override
    public void onStart() {

        super.onStart();

        if (preferences != null) {
            // Reloaded on each start, so a time saved by another screen is picked up when the user
            // returns.
            lastNewPostMessagesTime = preferences.getString("LAST_TIME_IN_NEW_POST_MESSAGES_ACTIVITY", null);
        }

        // The query runs only with Firestore ready, a stored time, and a signed-in user whose
        // email is verified.
        if (firestore != null && lastNewPostMessagesTime != null && currentUser != null && currentUser.isEmailVerified()) {
            // set time format
            final DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            try {
                // generate unread messages count query
                Query query = firestore.collection("post");
                Date date = dateFormat.parse(lastNewPostMessagesTime);
                // Only posts whose messageDate is strictly later than the stored time are counted
                // as new.
                // attach on complete listener
                query.whereGreaterThan("messageDate", date).get().addOnCompleteListener(new CallbackDispatcher(this, 8));
            }  catch (ParseException e) {

            }

        }


    }

    @Override
    public void onPause() {
        super.onPause();

        // Relies on preferences having been assigned in onCreate; apply saves the position in the
        // background.
        preferences.edit().putInt("LAST_MENU_POSITION", lastMenuPosition).apply();

        try {
            // One unregister call removes the receiver for both of its filters; if it was never
            // registered, the thrown exception is swallowed.
            this.unregisterReceiver(updateReceiver);
        } catch (Exception ex) {}
    }


    @Override
    public void onResume() {
        super.onResume();

        // register for changes in the book update (the download of packages)
        try {
            // Not exported, so the receiver does not take broadcasts sent by other apps.
            int flags = Context.RECEIVER_NOT_EXPORTED;
            // The same receiver listens to two actions, download progress and book updates, and
            // onPause removes both registrations together.
            this.registerReceiver(updateReceiver, new IntentFilter("com.Qualatix.MishneTora.Services.DownloadService"), flags);
            this.registerReceiver(updateReceiver, new IntentFilter("com.Qualatix.MishneTora.Services.BooksUpdateWorker"), flags);
        } catch (Exception ex) {}
    }
}
