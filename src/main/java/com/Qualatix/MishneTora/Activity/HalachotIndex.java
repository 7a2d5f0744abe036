/*
 * Shows one book's table of contents as a list of topics and routes a tapped topic through
 * BookListItemClickListener. Topic titles, their ids and the header title come from
 * BookInitializer when it knows the book, and otherwise from the book's own database. Saved
 * preferences decide whether a buy panel appears and whether a one-time offer to download Tahara
 * pictures is shown. A Google sign-in result is passed on to Firebase; if sign-in fails, the
 * matching catalog entry from BookInfo.BOOKS opens in the Dungeons screen. onDestroy closes and
 * clears the shared TextDatabase instance.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import app.adapters.ItemListAdapter;
import app.quavozo.books.BookInfo;
import app.events.ActionClickListener;
import app.events.BookListItemClickListener;
import app.events.HalachotIndexClickListener;
import app.reader.BookUtils;
import app.reader.FeedbackIntents;
import app.reader.TextDatabase;
import app.remote.AppUtils;
import app.util.MultiTaskHandler;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.Entity.BookEntities.Book;
import com.Qualatix.MishneTora.Entity.BookEntities.BookInitializer;
import com.Qualatix.MishneTora.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.example.Dungeons;

import org.ny.popuppanel.PopUpPanel;

public class HalachotIndex extends ListActivity {

    public static final int DEFAULT_VALUE = 0;

    public String bookHebrewName = "";
    /**
     * Topic ids in the same order as the list items, so row i maps to entry i here.
     */
    public List topicIds;

    public SharedPreferences preferences;

    public RelativeLayout taharaPicturesLayout;
    public RelativeLayout buyButtonLayout;
    /**
     * Closed through dismissProgressDialog, which tolerates a null value.
     */
    public ProgressDialog progressDialog;
    public PopUpPanel messagesPanel;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indice);

        // When started for a result, the intent and its extras are forwarded to ChapterIndex with
        // request code 3. This screen still builds its own list afterwards.
        if (getCallingActivity() != null) {
            Intent intent = getIntent();
            intent.setClass(this, ChapterIndex.class);
            startActivityForResult(intent, 3);
        }

        if (getIntent().getExtras() == null) {
            finish();
        } else {
            // An absent book name falls back to an empty string, so the Crashlytics key and the
            // preference keys below never get null.
            final String bookName = getIntent().getExtras().getString("livro", "");
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("bookName", bookName);
            } catch (Exception ignored) {
            }
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            if (preferences != null) {
                // Preference keys are per book: the flag is stored under jaComprouFree followed by
                // the book name, for example jaComprouFreeTahara.
                boolean purchaseFree = preferences.getBoolean("jaComprouFree" + bookName, false);
                if (purchaseFree) {
                    buyButtonLayout = (RelativeLayout) findViewById(R.id.getBeur);
                    buyButtonLayout.setVisibility(View.VISIBLE);
                    buyButtonLayout.setOnClickListener(new ActionClickListener(this));
                }
                // The pictures offer appears only for the Tahara book, only when the per-book flag
                // above is false, and only until taharaPicturesDownloaded becomes true. The three
                // views share one listener class and are told apart by the codes 0, 1 and 2.
                if (bookName != null && bookName.equals("Tahara") && !purchaseFree && !preferences.getBoolean("taharaPicturesDownloaded", false)) {
                    messagesPanel = (PopUpPanel)findViewById(R.id.messages_layout);
                    taharaPicturesLayout = (RelativeLayout) findViewById(R.id.getTaharaPictures);
                    taharaPicturesLayout.setVisibility(View.VISIBLE);
                    RPButton noButton = (RPButton) findViewById(R.id.no);
                    RPButton yesButton = (RPButton)findViewById(R.id.yes);
                    noButton.setOnClickListener(new HalachotIndexClickListener(this,0));
                    yesButton.setOnClickListener(new HalachotIndexClickListener(this,1));
                    taharaPicturesLayout.setOnClickListener(new HalachotIndexClickListener(this,2));
                }
            }
            ImageView backButton = (ImageView) findViewById(R.id.toMainMenu);
            backButton.setOnClickListener(new HalachotIndexClickListener(this,3));

            List items = new ArrayList();
            topicIds = new ArrayList();

            // A book known to BookInitializer supplies its items, ids and Hebrew name directly,
            // and no database is opened.
            Book book = BookInitializer.InitBookByName(bookName);
            if (book != null) {
                items = book.getBookItems();
                topicIds = book.getBookIndexes();
                bookHebrewName = "ספר " + book.getHebBookName();
            } else {
                // Otherwise the native sqlcipher library is loaded before TextDatabase opens the
                // book's file.
                System.loadLibrary("sqlcipher");
                File databaseFile = BookUtils.getDatabaseFile(this, bookName);
                try {

                    TextDatabase textDatabase = TextDatabase.open(getApplicationContext(), databaseFile);
                    String query = "select title,id from topics;";

                    Cursor cursor = textDatabase.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    // Each title and its id are added in the same iteration, which keeps the two
                    // lists aligned. An empty topics table leaves both lists empty.
                    while (!cursor.isAfterLast()) {
                        items.add(cursor.getString(0));
                        topicIds.add(cursor.getInt(1));
                        cursor.moveToNext();
                    }
                    cursor.close();
                    textDatabase = TextDatabase.open(getApplicationContext(), databaseFile);
                    query = "select title from book;";
                    cursor = textDatabase.database.rawQuery(query, null);
                    cursor.moveToFirst();
                    // Only the first row of the book table is read. With no row, the header keeps
                    // its empty default.
                    if (!cursor.isAfterLast()) {
                        bookHebrewName= cursor.getString(0);
                    }
                    cursor.close();
                } catch (SQLiteException e) {
                    Intent intent = BookUtils.createActivityIntent(this, null);
                    intent.putExtra("error", "error");
                    intent.putExtra("bookName", bookName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            }

            TextView textView = (TextView) findViewById(R.id.title);
            textView.setText(bookHebrewName);
            ItemListAdapter adapter = new ItemListAdapter(
                    this, android.R.layout.simple_list_item_1,
                    R.id.textViewListAdapter, items, 1);
            adapter.items = items;
            this.setListAdapter(adapter);
            this.getListView().setOnItemClickListener(new BookListItemClickListener(bookName, DEFAULT_VALUE,  this));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The static instance is shared. Its inner database is closed and nulled before the
        // wrapper is closed, and the static reference is then cleared so the closed object is no
        // longer reachable through it.
        TextDatabase database = TextDatabase.instance;
        if (database != null) {
            if (database.database != null) {
                database.database.close();
                database.database = null;
            }
            database.close();
            TextDatabase.instance = null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_selecao_livros, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Same menu handling as ChapterIndex with the branches reversed. Feedback uses the Hebrew
        // book name. Rating starts only when the store intent resolves and Play services are
        // available. false is returned in every case.
        if (itemId != R.id.itemEmail) {
            if (itemId == R.id.itemRate) {
                Intent rateIntent = FeedbackIntents.createMarketIntent();
                if (rateIntent.resolveActivity(this.getPackageManager()) != null && BookUtils.isPlayServicesAvailable(this)) {
                    startActivity(rateIntent);
                }
            }
        } else {
            Intent sendIntent = FeedbackIntents.createFeedbackIntent(bookHebrewName, this, null);
            startActivity(sendIntent );
        }

        return false;
    }

    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Passes the catalog title, url and order to Dungeons in the extras livro, url and index.
     */
    public final void openBook(BookInfo book) {
        Intent intent = new Intent(this, Dungeons.class);
        intent.putExtra("livro", book.title);
        intent.putExtra("url", book.url);
        intent.putExtra("index", book.order);
        startActivity(intent);
    }

    /**
     * Searches BookInfo.BOOKS in order for the entry whose title equals the livro extra, and the
     * first match wins. With no match it shows a dialog and returns null, so callers must check
     * for null.
     */
    public final BookInfo getCurrentBook() {
        BookInfo[] books = BookInfo.BOOKS;
        int count = books.length;
        BookInfo book = null;

        BookInfo bookInfo;
        for (int index = 0; index < count; ++index) {
            bookInfo = books[index];
            // A missing "livro" extra matches no book. onCreate already finishes when there are
            // no extras at all.
            if (bookInfo.title.equals(this.getIntent().getExtras().getString("livro"))) {
                book = bookInfo;
                break;
            }
        }

        if (book == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Book doesn't exist in catalog.");
            builder.setPositiveButton("OK", null);
            builder.show();
            return null;
        } else {
            return book;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Google sign-in result
        if (requestCode == 9001) {
            Task<GoogleSignInAccount> task = AppUtils.taskFromSignInIntent(data);
            try {
                // On success, the Google ID token becomes a Firebase credential, and the sign-in's
                // completion is handled by MultiTaskHandler with code 13.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                FirebaseAuth auth = FirebaseAuth.getInstance();
                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                ((Task) auth.signInWithCredential(credential)).addOnCompleteListener(this, new MultiTaskHandler(this, 13));
            } catch (
                    ApiException e) {
                // When Google sign-in fails, the progress dialog closes and the current catalog
                // book, if one is found, opens in Dungeons instead.
                dismissProgressDialog();
                BookInfo book = getCurrentBook();
                if (book != null) {
                    openBook(book);
                }
            }
        }

    }

}
