/*
 * Shows one of three screens chosen by boolean Intent extras: online or cached news, online or
 * cached dedications, or a fixed introduction text. The two web modes share one WebView. Their
 * cached variants read a row from the local content table, keyed by contentTitle, and pass its
 * timestamp to showOutdatedWarning before rendering the stored HTML. The online variants hand a
 * URL and the same key to NewsContentLoadTask. Whatever the mode, onCreate ends by wiring the
 * download-all and purchase buttons.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import androidx.preference.PreferenceManager;

import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.CustomComponents.RPTextView;
import com.Qualatix.MishneTora.R;

import app.events.FreeBooksDialogClickListener;
import app.events.NoOpClickListener;
import app.events.ExternalLinkBlockingWebViewClient;
import app.events.NewsBannerClickListener;
import app.events.NewsContentLoadTask;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.reader.BookUtils;

public class News extends Activity {
	/**
	 * Not read or written anywhere in this class.
	 */
	public String fromNetNewsFlag = "";
	/**
	 * Key that selects the cached row in the content table and that is passed to
	 * NewsContentLoadTask; it stays empty in the introduction mode.
	 */
	public String contentTitle = "";
    public SharedPreferences preferences;
    /**
     * Stays null in the introduction mode, so only the two web branches may touch it.
     */
    public WebView newsWebView = null;

	public News() {
		// Runs at construction, before onCreate, so the book-name setup is done before any view
		// work in this activity.
		BookUtils.buildHebrewBookNames();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean gerenciadorFlag = getIntent().getBooleanExtra("fromGerenciador", false);
		boolean loadNewsFromNetFlag = getIntent().getBooleanExtra("fromNetNews", false);
		boolean loadNewsFromNetOfflineFlag = getIntent().getBooleanExtra("netNewsOffline", false);
		boolean loadDedicationsFlag = getIntent().getBooleanExtra("dedications", false);
		boolean loadDedicationsOfflineFlag = getIntent().getBooleanExtra("dedicationsOffline", false);

		// If both flags are set, news wins, because the inner checks test loadNewsFromNetFlag
		// first.
		if (loadNewsFromNetFlag || loadDedicationsFlag) {
		    RPTextView titleTextView = (RPTextView) findViewById(R.id.title);
			titleTextView.setText(R.string.WhatsNew);
            newsWebView = (WebView) findViewById(R.id.newsFromNet);
            newsWebView.setVisibility(View.VISIBLE);
			newsWebView.getSettings().setDefaultTextEncodingName("utf-8");

			ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
			// The web modes hide the scroll view that holds the static text shown in the
			// introduction mode.
			scrollView.setVisibility(View.GONE);
			if (loadNewsFromNetFlag) {
                BookUtils.signInWithGoogle(this, this);
                // In the offline variant this remote page is requested first and then the cached
                // HTML is loaded into the same WebView after it.
                newsWebView.loadUrl("https://app.content-site.example/news.php?email=&toCount=1");
				contentTitle = "fromNetNews";
				if (loadNewsFromNetOfflineFlag) {
					SQLiteDatabase db = (new MySQLiteHelper(this)).getReadableDatabase();
					String query = "Select content, date from content where title='" + contentTitle + "';";
					Cursor cursor = db.rawQuery(query, null);
					int cur = cursor.getCount();
					String resultString = "";
					String dateString = "";
					// For an empty result isAfterLast is already true, so both strings stay empty;
					// the warning is then skipped and an empty page is loaded.
					if (!cursor.isAfterLast()) {
						cursor.moveToFirst();
						resultString = cursor.getString(0);
						dateString = cursor.getString(1);
					}

					showOutdatedWarning(dateString);
					// Form and input tags become links; the same words in the text stay.
					resultString = resultString.replace("https://legacy-host.example", "");
					// Case is ignored and the word boundary matters: "</Form>" becomes "</a>",
					// while "<formal" is left alone because no boundary follows "form".
					resultString = resultString.replaceAll("(?i)(</?)form\\b", "$1a");
					resultString = resultString.replaceAll("(?i)(</?)input\\b", "$1a");
					cursor.close();
					newsWebView.loadDataWithBaseURL("file:///android_asset/", resultString, "text/html", null, null);
					// This client is installed only in the cached news variant, after the data
					// load has been started.
					newsWebView.setWebViewClient(new ExternalLinkBlockingWebViewClient());
				} else {
					NewsContentLoadTask task = new NewsContentLoadTask(this);
					// The base URL plus the key, unlike the dedications branch, which also loads
					// its page into the WebView directly.
					task.execute("https://app.content-site.example/news.php", contentTitle);
				}
			} else if (loadDedicationsFlag) {
                contentTitle = "fromdedications";
				// The dedications mode replaces the title that was set at the top of this branch.
				titleTextView.setText("הקדשות");
				if (loadDedicationsOfflineFlag) {
                    SQLiteDatabase db = (new MySQLiteHelper(this)).getReadableDatabase();
					String query = "Select content, date from content where title='" + contentTitle + "';";
					Cursor cursor = db.rawQuery(query, null);
					int cur = cursor.getCount();
					String resultString = "";
					String dateString = "";
					if (!cursor.isAfterLast()) {
						cursor.moveToFirst();
						resultString = cursor.getString(0);
						dateString = cursor.getString(1);
					}

					cursor.close();
					showOutdatedWarning(dateString);
					newsWebView.loadDataWithBaseURL("file:///android_asset/", resultString, "text/html", null, null);
				} else {
                    newsWebView.loadUrl("https://app.content-site.example/page.php?name=dedications");
                    NewsContentLoadTask task = new NewsContentLoadTask(this);
                    task.execute("https://app.content-site.example/page.php?name=dedications", contentTitle);
                }
			}
		}
		else {
			// In the introduction mode the title and the web content are hidden, and the text view
			// is restyled in white over an alternate background.
			findViewById(R.id.title).setVisibility(View.GONE);
			findViewById(R.id.whats_new_content).setVisibility(View.GONE);
            findViewById(R.id.main_layout).setBackground(getDrawable(R.drawable.main_activity_background_2));
			RPTextView text = (RPTextView) findViewById(R.id.textView3);
			text.setTextColor(Color.WHITE);
			// Html.fromHtml renders the b tags as bold spans inside the fixed text.
			text.setText(Html.fromHtml("חזונו של מפעל משנה תורה הוא לאפשר <b>לכל אחד</b> להכיר את היהדות השלמה בניסוחו של <b>הרמב\"ם</b>, ולפעול עם כל כוחות החיים בדרך להשגת אמת, למשמעות ומשמעת, חירות ואחריות, מדע ואהבה. המהדורה שלפניך עטורת השבחים היא <b>הזמנה</b> להכרות ישירה עם תפיסת ההלכה: המעשה האישי, הלאומי, והאוניברסלי. בהצלחה."));
		}

		RPButton DownloadAllButton = (RPButton)findViewById(R.id.DownloadAll);
		// The download of every free book waits for the user's OK.
		DownloadAllButton.setOnClickListener(v -> new AlertDialog.Builder(this).setMessage("להוריד את כל הספרים החינמיים?")
				.setPositiveButton("אישור", new FreeBooksDialogClickListener(this)).setNegativeButton("ביטול", null).show());

        RPButton purchaseButton = (RPButton) findViewById(R.id.buy_button);
		// The purchase listener receives the fromGerenciador extra, which this activity reads but
		// does not otherwise use.
		purchaseButton.setOnClickListener(new NewsBannerClickListener(this, gerenciadorFlag));
	}

	// Warns when the cached content is at least a day old
	public final void showOutdatedWarning(String dateString) {
		// A null or empty date, as after an empty cache query, skips the check entirely.
		if (dateString != null && !dateString.equals("")) {
			String currentTimeStampStr=BookUtils.getCurrentTimestamp();

			// Both the current timestamp and the stored date must match this pattern; a parse
			// failure is swallowed and no dialog is shown.
			DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date currentTimeStamp = formatter.parse(currentTimeStampStr);
				Date oldUpdate = formatter.parse(dateString);

				// Integer division truncates to whole days: a gap of 36 hours is 129,600,000 ms,
				// and dividing by 86,400,000 gives 1, so the warning shows, while 23 hours gives
				// 0. Math.abs makes a stored date in the future count the same way.
				long diffInDays = Math.abs((currentTimeStamp.getTime() - oldUpdate.getTime()) / (1000 * 60 * 60 * 24));
				System.out.println(diffInDays);
				if (diffInDays >= 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("חיבור לאינטרנט אינו זמין");
					// The message includes the day count and the stored date string as read.
					builder.setMessage("תוכן העמוד לא מעודכן. עברו " + diffInDays + " ימים מאז העדכון האחרון שהיה בתאריך " + dateString);
					builder.setPositiveButton("אישור", new NoOpClickListener(1)).show();
				}
			} catch (ParseException e1) {
			}
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
		super.onActivityResult(requestCode, resultCode, returnIntent);
	}
}
