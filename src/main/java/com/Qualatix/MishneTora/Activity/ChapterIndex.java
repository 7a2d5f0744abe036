/*
 * Shows the chapters of one topic in a downloaded book and passes a tapped chapter to
 * ChapterItemClickListener. onCreate reads the book name and topic id from the launching intent
 * and checks that the book's database file exists. It then runs two queries: one fills matching
 * lists of chapter titles and chapter numbers, and the other fetches the topic title for the
 * header. The title list feeds an ItemListAdapter, while chapterNumbers stays on the activity, so
 * row i of the list matches entry i of chapterNumbers. The options menu either sends feedback
 * about the shown title or opens the store rating page.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;


import app.adapters.ItemListAdapter;
import app.events.BackButtonListener;
import app.events.ChapterItemClickListener;
import app.reader.BookUtils;
import app.reader.FeedbackIntents;
import app.reader.TextDatabase;

import com.Qualatix.MishneTora.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.util.ArrayList;

public class ChapterIndex extends ListActivity {

    public static final int DEFAULT_VALUE = 0;
    public String bookTitle = "";
    public TextView titleView;
    /**
     * Chapter numbers in query order; entry i belongs to list row i, because both lists are filled
     * in the same cursor loop.
     */
    public ArrayList chapterNumbers;
    public Typeface titleTypeface;

    /**
     * Called when the activity is first created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.indice);
        // When started for a result, this same intent, extras included, is forwarded to
        // ReadingChapter as a single-top launch, and the setup below still runs for this screen.
        if (getCallingActivity() != null) {
            Intent intent = getIntent();
            intent.setClass(this, ReadingChapter.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }

        // Without extras there is no book to show, so the activity closes right away.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            final String bookName = getIntent().getExtras().getString("livro");
            // getInt yields 0 when the extra is absent, so a missing topic queries topic id 0.
            int selectedHalacha = getIntent().getExtras().getInt("HalachaSelecionada");

            if (bookName == null || bookName.equals("")) {
                finish();
                return;
            }
            // Crash-report keys are best effort; any failure here is swallowed so it cannot stop
            // the screen from loading.
            try {
                FirebaseCrashlytics.getInstance().setCustomKey("bookName", bookName);
                FirebaseCrashlytics.getInstance().setCustomKey("hativatHalacha", Integer.toString(selectedHalacha));
            } catch (Exception ignored) {
            }

            ImageView backButton = (ImageView) findViewById(R.id.toMainMenu);
            backButton.setOnClickListener(new BackButtonListener(this, 2));

            final ArrayList halachaTitle = new ArrayList();
            chapterNumbers = new ArrayList();

            System.loadLibrary("sqlcipher");
            File databaseFile = BookUtils.getDatabaseFile(this, bookName);

            try {
                boolean exists = databaseFile.exists();
                FirebaseCrashlytics.getInstance().setCustomKey("exists", Boolean.toString(exists));
                FirebaseCrashlytics.getInstance().setCustomKey("isFile", Boolean.toString(databaseFile.isFile()));
            } catch (Exception ignored) {
            }
            // A missing path and a directory both end here: the user sees a long toast and the
            // activity closes before any database call is made.
            if (!databaseFile.exists() || !databaseFile.isFile()) {
                //no database file..
                Toast toast = Toast.makeText(this, "ישנה בעיה בפתיחת הספר. נסו להסירו ולהוריד מחדש. אם הבעיה נמשכת נא פנו לתמיכה ב support@example.com", Toast.LENGTH_LONG);
                toast.show();
                finish();
                return;
            }
            TextDatabase textDatabase = TextDatabase.open(getApplicationContext(), databaseFile);
            // The %1$s placeholder receives the topic id, so topic 4 gives "where topic_id = '4'".
            // Rows come back sorted by chapter_num.
            String query = "select title,chapter_num from texts where topic_id = '%1$s' order by chapter_num;";
            String formattedQuery = String.format(query, selectedHalacha);
            Cursor cursor = textDatabase.database.rawQuery(formattedQuery, null);
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and both lists stay empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                halachaTitle.add(cursor.getString(0));
                chapterNumbers.add(cursor.getInt(1));
                cursor.moveToNext();
            }
            cursor.close();

            textDatabase = TextDatabase.open(getApplicationContext(), databaseFile);
            query = "select title from topics where id = '%1$s';";
            formattedQuery = String.format(query, selectedHalacha);
            cursor = textDatabase.database.rawQuery(formattedQuery, null);
            cursor.moveToFirst();
            // bookTitle keeps its empty default when no topic row matches the id.
            if (!cursor.isAfterLast()) {
                bookTitle = cursor.getString(0);
            }
            cursor.close();

            titleTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/Assistant.ttf");
            titleView = (TextView) findViewById(R.id.title);
            titleView.setText(bookTitle);

            if (titleTypeface != null) {
                titleView.setTypeface(titleTypeface);
            }

            ItemListAdapter adapter = new ItemListAdapter(
                    this, android.R.layout.simple_list_item_1,
                    R.id.textViewListAdapter, halachaTitle, 0);
            adapter.items = halachaTitle;

            this.setListAdapter(adapter);
            // Taps go to ChapterItemClickListener with the same topic id and book name that the
            // queries above used.
            this.getListView().setOnItemClickListener(new ChapterItemClickListener(this,  selectedHalacha,  bookName));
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

        // Both menu paths return false. The rating path returns early when no app can handle the
        // store intent or Play services are unavailable, so startActivity runs only when both
        // checks pass.
        if (item.getItemId() == R.id.itemEmail) {
            Intent sendIntent = FeedbackIntents.createFeedbackIntent(bookTitle, this, null);
            startActivity(sendIntent);

        } else if (item.getItemId() == R.id.itemRate) {
            Intent rateIntent = FeedbackIntents.createMarketIntent();
            if (rateIntent.resolveActivity(getPackageManager()) == null || !BookUtils.isPlayServicesAvailable(this))
                return false;
            startActivity(rateIntent);
        }

        return false;
    }

}
