/*
 * Hosts the book grid, text search, book downloads and purchase hand-off shared by the concrete
 * navigation screens, which supply the catalog, cards, keys and layout through abstract hooks.
 * onCreate builds the cards with createBookCards, wires up the grid, marks each card from purchase
 * flags in the default shared preferences, and attaches the touch, filter, search and paging
 * listeners. A search takes the list of installed, bought books from buildPurchasedBooks and runs
 * a background request, while a download writes the book file into app storage. The download
 * receiver is registered only between onResume and onPause, and onActivityResult turns a Google
 * sign-in result into a Firebase credential.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.DownloadRequest;
import com.coolerfall.download.Priority;

import app.events.AppBroadcastReceiver;
import app.events.BookDownloadListener;
import app.events.BookNavigationClickListener;
import app.events.BookNavigationTask;
import app.events.FilterRequest;
import app.events.SearchEditorActionListener;

import app.metadata.CallbackDispatcher;

import app.reader.BookLongPressListener;
import app.reader.BookTouchListener;
import app.reader.BookUtils;

import app.util.MultiTaskHandler;

import adapters.BookCardAdapter;

import app.account.BookFilterDialog;
import app.account.NavigationHost;

import app.remote.AppUtils;

import app.quavozo.books.BookInfo;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;

import app.search.SearchFilters;
import app.reader.StringHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.robotmedia.billing.example.Dungeons;

import com.android.volley.RequestQueue;

public abstract class BookNavigationActivityBase extends FragmentActivity implements NavigationHost {
    public static final int defaultMode;
    public BookFilterDialog filterDialog;
    public AppCompatImageView clearFilterButton;
    public RecyclerView booksRecyclerView;
    public AppCompatImageView filterButton;
    public BookCardAdapter booksAdapter;
    public LinearLayout noResultsView;
    public ExpandableListView searchResults;
    public ConstraintLayout searchLayout;
    public EditText searchText;
    public RequestQueue requestQueue;
    public SearchFilters searchState;
    public ProgressDialog searchDialog = null;
    public int searchOffset = 0;
    public RPButton nextResultsButton;
    public int resultPage = 0;
    public int maxResults = 100;
    /**
     * Created lazily by the first searchBooks call, so it is null until a search has run.
     */
    public SparseArray pageCache;
    /**
     * Card list returned by createBookCards. booksAdapter holds this same list object as its
     * items.
     */
    public List books;
    /**
     * Created once per activity, so onResume registers and onPause unregisters the same instance.
     */
    public final AppBroadcastReceiver downloadReceiver = new AppBroadcastReceiver(this, 0);
    public ProgressDialog progressDialog;
    /**
     * onActivityResult falls back to buying this card when sign-in fails, so it has to be set
     * before sign-in starts.
     */
    public BookCardData purchasingBook;
    public SharedPreferences preferences;

    static {
        defaultMode = 0;
    }

    /**
     * Searches BookInfo.BOOKS linearly and takes the first entry whose title equals the card's
     * catalog name. When nothing matches, it shows an alert on the given activity and returns
     * null, so callers must handle null.
     */
    public static BookInfo findCatalogEntry(BookNavigationActivityBase navigationActivity, BookCardData bookCard) {
        BookInfo bookInfo = null;
        BookInfo[] catalogBooks = BookInfo.BOOKS;
        int length = catalogBooks.length;
        BookInfo entry = null;
        int index = 0;
        while (true) {
            if (index < length) {
                BookInfo candidate = catalogBooks[index];
                if (!bookCard.getBookCardCatalogName().equals(candidate.title)) {
                    index++;
                } else {
                    entry = candidate;
                    break;
                }
            } else {
                break;
            }
        }
        if (entry == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(navigationActivity);
            builder.setMessage("Book doesn't exist in catalog.");
            builder.setPositiveButton("OK", null);
            builder.show();
        } else {
            bookInfo = entry;
        }
        return bookInfo;
    }

    /**
     * Marks the card as busy (button disabled, indicator shown) before queuing the download. It
     * then hands the card, address and backup flag to BookDownloadListener, which receives the
     * download callbacks. The request retries once after five seconds and reports progress every
     * 100 ms.
     */
    public final void startBookDownload(BookCardData bookCard, String downloadUrl, boolean isBackupDownload) {
        if (bookCard.getBookButton() != null) {
            bookCard.getBookButton().setEnabled(false);
        }
        if (bookCard.getInstallationIndicator() != null) {
            bookCard.getInstallationIndicator().setVisibility(View.VISIBLE);
        }
        String bookCardCatalogName = bookCard.getBookCardCatalogName();
        BookUtils.createDataDirectory();
        String destinationPath;
        // From API 30, the file goes to the app-private files dir, e.g. <filesDir>/Amada.sqlite;
        // older versions use Main.appDirectory.
        if (Build.VERSION.SDK_INT >= 30) {
            destinationPath = getFilesDir().getAbsolutePath() + "/" + bookCardCatalogName + ".sqlite";
        } else {
            destinationPath = Main.appDirectory + bookCardCatalogName + ".sqlite";
        }
        DownloadRequest downloadRequest = new DownloadRequest.Builder()
                .url(downloadUrl)
                .retryInterval(5, TimeUnit.SECONDS)
                .progressInterval(100, TimeUnit.MILLISECONDS)
                .priority(Priority.HIGH)
                .retryTime(1)
                .destinationFilePath(destinationPath)
                .downloadCallback(new BookDownloadListener(this, bookCard, isBackupDownload, downloadUrl))
                .build();
        // A request for an address that is already being downloaded is not queued again.
        DownloadManager.getInstance(getApplicationContext()).add(downloadRequest);
    }

    public abstract ArrayList getBookList();

    public abstract ArrayList getBookCatalogNames();

    public abstract String getSearchPreferenceKey();

    public abstract String getFreeSearchPreferenceKey();

    public abstract RecyclerView.ItemDecoration createItemDecoration();

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = AppUtils.taskFromSignInIntent(data);
            try {
                GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                String idToken = signInAccount.getIdToken();
                AuthCredential authCredential = GoogleAuthProvider.getCredential(idToken, null);
                Task signInTask = firebaseAuth.signInWithCredential(authCredential);
                MultiTaskHandler taskHandler = new MultiTaskHandler(this, 12);
                signInTask.addOnCompleteListener(this, taskHandler);
            } catch (ApiException apiException) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                startBookPurchase(purchasingBook);
            }
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_navigation);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The keyboard stays closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        filterButton = findViewById(R.id.button_filter);
        clearFilterButton = findViewById(R.id.button_clear_filter);
        searchText = findViewById(R.id.search_text);
        searchLayout = findViewById(R.id.search_layout);
        searchResults = findViewById(R.id.search_result);
        nextResultsButton = findViewById(R.id.next_results_button);
        noResultsView = findViewById(R.id.no_result_view);
        booksRecyclerView = findViewById(R.id.books_recycler_view);
        filterDialog = new BookFilterDialog();
        searchState = new SearchFilters();
        books = createBookCards();
        GridLayoutManager layoutManager = createLayoutManager();
        // The adapter shares the books list, so the flags refreshPurchaseStatus sets on those
        // cards are the ones it displays.
        BookCardAdapter adapter = new BookCardAdapter();
        adapter.items = books;
        booksAdapter = adapter;
        booksRecyclerView.addItemDecoration(createItemDecoration());
        booksRecyclerView.setLayoutManager(layoutManager);
        booksRecyclerView.setAdapter(booksAdapter);
        refreshPurchaseStatus();
        Context applicationContext = getApplicationContext();
        // One CallbackDispatcher receives both taps, through BookTouchListener, and long presses,
        // through the GestureDetector wrapping BookLongPressListener.
        CallbackDispatcher itemCallback = new CallbackDispatcher(this, 6);
        BookTouchListener touchListener = new BookTouchListener();
        touchListener.listener = itemCallback;
        BookLongPressListener gestureListener = new BookLongPressListener(booksRecyclerView, itemCallback);
        touchListener.gestureDetector = new GestureDetector(applicationContext, gestureListener);
        booksRecyclerView.addOnItemTouchListener(touchListener);
        // The same listener class serves the filter, next-results and clear-filter buttons, which
        // it tells apart by the second argument 0, 1 or 2.
        filterButton.setOnClickListener(new BookNavigationClickListener(this, 0));
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        nextResultsButton.setOnClickListener(new BookNavigationClickListener(this, 1));
        clearFilterButton.setOnClickListener(new BookNavigationClickListener(this, 2));
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing back while the search layout is visible acts as a click on clear filter and
        // consumes the event. Repeated key events are ignored, so holding back clears only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && searchLayout.getVisibility() == View.VISIBLE) {
            clearFilterButton.callOnClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // this catch absorbs.
        try {
            unregisterReceiver(downloadReceiver);
        } catch (Exception e) {
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onResume() {
        super.onResume();
        try {
            IntentFilter filter = new IntentFilter("com.Qualatix.MishneTora.Services.DownloadService");
            // RECEIVER_NOT_EXPORTED stops other apps from delivering broadcasts to this receiver.
            // Any registration failure is absorbed, which leaves the screen without download
            // broadcasts.
            registerReceiver(downloadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Cancels pending requests tagged with this class name.
            requestQueue.cancelAll("BookNavigationActivityBase");
        }
    }

    public final void startBookPurchase(BookCardData bookCard) {
        // Opens the purchase activity with the book name, both download addresses and the
        // zero-based catalog index. getBookIndex is 1-based, so it must lie between 1 and
        // BOOKS.length; for Amada (1), the extras come from BOOKS[0].
        Intent purchaseIntent = new Intent(this, Dungeons.class);
        purchaseIntent.putExtra("livro", bookCard.getBookCardCatalogName());
        purchaseIntent.putExtra("url", BookInfo.BOOKS[bookCard.getBookIndex() - 1].url);
        purchaseIntent.putExtra("index", bookCard.getBookIndex() - 1);
        purchaseIntent.putExtra("freeUrl", BookInfo.BOOKS[bookCard.getBookIndex() - 1].backupUrl);
        startActivity(purchaseIntent);
    }

    public abstract ArrayList createBookCards();

    public abstract void clearReadingProgress(String bookCardCatalogName);

    public final void saveBooleanPreference(String key, Boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // commit writes synchronously, unlike apply, so the value is stored by the time the call
        // returns.
        prefs.edit().putBoolean(key, value).commit();
    }

    /**
     * Rejects empty input, and input shorter than three characters, with a toast and sends no
     * request. It fills selectedBooks from buildPurchasedBooks only while that field is still
     * null, shows a progress dialog, and starts BookNavigationTask with the query. The request
     * name parameter is getFreeSearchPreferenceKey(). A true resetPage sets resultPage back to 0
     * for a new search, while false keeps the current page for paging.
     */
    public final void searchBooks(CharSequence query, boolean resetPage) {
        if (query != null && !query.toString().isEmpty()) {
            if (query.length() < 3) {
                Toast.makeText(BookNavigationActivityBase.this, "נדרש להזין לפחות 3 תווים לחיפוש", Toast.LENGTH_SHORT).show();
                return;
            }
            SearchFilters searchFilters = searchState;
            if (((String) searchFilters.selectedBooks) == null) {
                searchFilters.selectedBooks = buildPurchasedBooks(searchFilters.searchScope);
            }
            searchDialog = ProgressDialog.show(this, "", "מחפש...", true);
            CharSequence query2 = query.toString();
            if (pageCache == null) {
                pageCache = new SparseArray();
            }
            if (resetPage) {
                resultPage = 0;
            }
            new BookNavigationTask("https://search.example/page.php?name=" + getFreeSearchPreferenceKey(), new FilterRequest(this, (String) query2, 0)).execute(new String[0]);
        } else {
            Toast.makeText(BookNavigationActivityBase.this, "נדרש להזין טקסט לחיפוש", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract String getCatalogPrefix();

    /**
     * Returns a comma-separated list of encoded numbers for books that have a .sqlite file among
     * the database files and are also flagged as bought. Mode 0 accepts either the jaComprou or
     * the jaComprouFree flag, mode 1 accepts only jaComprou, and any other mode gives an empty
     * string. It also returns an empty string when the file list is null.
     */
    public final String buildPurchasedBooks(int filterMode) {
        StringHashMap encoder = BookUtils.buildBookNumbers();
        StringBuilder purchasedBooks = new StringBuilder();
        File[] dbFiles = BookUtils.listDatabaseFiles(this);
        if (dbFiles != null) {
            // The array is sized for all files, so slots for skipped files stay null; contains
            // still works because no catalog name is null.
            String[] bookNames = new String[dbFiles.length];
            ArrayList catalog = getBookCatalogNames();
            int index = 0;
            int dbFileCount = dbFiles.length;
            for (int i = 0; i < dbFileCount; i++) {
                String fileName = dbFiles[i].getName();
                if (fileName.endsWith(".sqlite")) {
                    // Drops the seven characters of ".sqlite", so Amada.sqlite becomes Amada.
                    String baseName = fileName.substring(0, fileName.length() - 7);
                    if (catalog.contains(baseName)) {
                        bookNames[index++] = baseName;
                    }
                }
            }
            List installedBookList = Arrays.asList(bookNames);
            boolean first = true;
            // Follows catalog order, not file order. With Ahava.sqlite and Amada.sqlite installed
            // and both bought, the result is Amada's code, a comma, then Ahava's code. The first
            // flag makes sure commas go only between entries.
            for (String bookName : (ArrayList<String>) catalog) {
                // Mode 0 takes paid and free books, mode 1 only paid ones
                if (installedBookList.contains(bookName)
                        && ((filterMode == 0 || filterMode == 1) && preferences.getBoolean("jaComprou" + bookName, false)
                        || filterMode == 0 && preferences.getBoolean("jaComprouFree" + bookName, false))) {
                    if (first) {
                        first = false;
                    } else {
                        purchasedBooks.append(",");
                    }

                    purchasedBooks.append(encoder.get(bookName));
                }
            }
            return purchasedBooks.toString();
        }

        return "";
    }

    public abstract GridLayoutManager createLayoutManager();

    public final void refreshPurchaseStatus() {
        BookCardData card;
        // For each card, the body sets IsBeurInstall from the paid flag jaComprou, and then the
        // loop's update clause sets exists if either the paid or the free flag is set. For
        // example, if only jaComprouFreeAmada is true, Amada gets IsBeurInstall false and exists
        // true.
        for (Iterator it = books.iterator(); it.hasNext(); card.setExists(this.preferences.getBoolean("jaComprouFree" + card.getBookCardCatalogName(), false) || this.preferences.getBoolean("jaComprou" + card.getBookCardCatalogName(), false))) {
            card = (BookCardData) it.next();
            card.setIsBeurInstall(this.preferences.getBoolean("jaComprou" + card.getBookCardCatalogName(), false));
        }
    }
}
