/*
 * Lists the books, lets the user buy the selected one over the billing connection, and acts on the
 * outcome. onCreate connects billing with purchaseListener attached, reads the book from the
 * intent, and wires four buttons and the list to listener objects. handlePurchase acknowledges
 * unacknowledged purchases and unlocks acknowledged ones. unlockPurchase turns a matching purchase
 * into a stored search flag or a background download.
 */
package net.robotmedia.billing.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import androidx.preference.PreferenceManager;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import app.billing.BookItemClickListener;
import app.billing.DungeonsClickListener;
import app.reader.BookUtils;
import app.reader.StringHashMapAlt;
import app.reader.StrikethroughTagHandler;
import app.quavozo.books.BookInfo;
import app.quavozo.books.BookListAdapter;

import com.Qualatix.MishneTora.Activity.ManagerActivity;
import com.Qualatix.MishneTora.CustomComponents.RPButton;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Services.DownloadWorker;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import callbacks.PurchaseCallback;

import connection.BillingSetupListener;

import purchases.PurchaseUpdateHandler;
import purchases.RetryPolicy;

import playbilling.AcknowledgeParams;
import playbilling.BillingClientBuilder;
import playbilling.BillingConnection;

import org.json.JSONObject;

public class Dungeons extends Activity {
	/**
	 * Created on the first showMessage call and reused for every later message.
	 */
	public AlertDialog alertDialog = null;
	public ProgressDialog progressDialog = null;
	/**
	 * Built and connected in onCreate and ended in onDestroy; handlePurchase reads it to
	 * acknowledge purchases.
	 */
	public BillingConnection billingClient;
	public BookListAdapter choicesAdapter;
	public RPButton buyButton, restoreButton;
	public static final int DEFAULT_INDEX = 0;
	/** DEFAULT_INDEX, under the name that the list listeners read. */
	public static final int r = DEFAULT_INDEX;
	public final ArrayList items = new ArrayList();
	/**
	 * Row to check and scroll to: 14 or 18 for the two search products, otherwise the intent's
	 * "index" extra, default 0.
	 */
	public int selectedIndex;
	public final StringHashMapAlt bookNameMap = BookUtils.buildHebrewBookNames();
	/** bookNameMap, under the name that the restore list reads: product id (any case) to display name. */
	public final HashMap productNames = bookNameMap;
	/**
	 * Decides what downloadBook does after queuing: restart at ManagerActivity when true, finish
	 * when false.
	 */
	public boolean fromNews;
	/**
	 * lowerBookName is the "livro" extra lowercased, matched against product ids and BookInfo
	 * keys; both stay null when the intent has no extras.
	 */
	public String lowerBookName, bookName;
	public String bookUrl;
	public final PurchaseUpdateHandler purchaseListener = new PurchaseUpdateHandler(this);

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BillingClientBuilder billingClientBuilder = new BillingClientBuilder(this);
		billingClientBuilder.listener = purchaseListener;
		billingClientBuilder.retryPolicy = new RetryPolicy(25);

		billingClient = billingClientBuilder.build();
		billingClient.startConnection(new BillingSetupListener(this));

		setContentView(R.layout.buy);
		if (getIntent().getExtras() != null) {
			bookName = getIntent().getExtras().getString("livro");
			bookUrl = getIntent().getExtras().getString("url");
			this.fromNews = getIntent().getExtras().getBoolean("fromNews",
					false);
			lowerBookName = bookName.toLowerCase(Locale.ENGLISH);
			// The two search product names map to fixed list rows, the same positions whose
			// BookInfo.BOOKS keys are checked below for the buy label.
			if (bookName.equals("search_quavozo"))
				selectedIndex = 14;
			else if (bookName.equals("search_more"))
				selectedIndex = 18;
			else
				selectedIndex = getIntent().getIntExtra("index", DEFAULT_INDEX);
			try {
				String freeUrl = getIntent().getExtras().getString("freeUrl");
			} catch (NullPointerException ex) {
				// do nothing
			}
		}

		// Starts hidden; each button's DungeonsClickListener gets its own code: 0 restore, 1 buy,
		// 2 download from web, 3 donate.
		restoreButton = (RPButton) findViewById(R.id.buttonRestore);
		restoreButton.setVisibility(View.GONE);
		restoreButton.setOnClickListener(new DungeonsClickListener(this, 0));

		buyButton = (RPButton) findViewById(R.id.buy_button);
		buyButton.setEnabled(true);
		buyButton.setOnClickListener(new DungeonsClickListener(this, 1));

		RPButton downloadFromWebButton = (RPButton) findViewById(R.id.download_from_web);

		// The string resource is rendered as HTML, with StrikethroughTagHandler called for tags
		// the framework does not handle itself.
		downloadFromWebButton.setText(Html.fromHtml(getString(R.string.download_from_web), null, new StrikethroughTagHandler()));
		downloadFromWebButton.setOnClickListener(new DungeonsClickListener(this, 2));

		RPButton donateButton = (RPButton) findViewById(R.id.donate);
		donateButton.setOnClickListener(new DungeonsClickListener(this, 3));

		final ListView choicesListView = (ListView) findViewById(R.id.item_choices);
		choicesAdapter = new BookListAdapter(this, android.R.layout.simple_list_item_single_choice);
		choicesAdapter.managedIds = new ArrayList<>();
		choicesAdapter.entries = BookInfo.BOOKS;
		// Titles are added in BookInfo.BOOKS order, so list position i shows BOOKS[i], the same
		// array held in entries.
		for (final BookInfo book : BookInfo.BOOKS) {
			choicesAdapter.add(getString(book.titleResId));
		}

		choicesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		choicesListView.setAdapter(choicesAdapter);

		choicesListView.setOnItemClickListener(new BookItemClickListener(this));

		choicesListView.setItemChecked(selectedIndex, true);

		// Rows 14 and 18 are the search products; matching either key, ignoring case, replaces the
		// standard buy text with a fixed Hebrew label.
		if (lowerBookName.equals(BookInfo.BOOKS[14].key.toLowerCase(Locale.ENGLISH)) || lowerBookName.equals(BookInfo.BOOKS[18].key.toLowerCase(Locale.ENGLISH))) {
			buyButton.setText("לרכישת החיפוש");
		} else {
			buyButton.setText(getText(R.string.buy));
		}

		choicesListView.smoothScrollToPosition(selectedIndex);
	}

	public static void handlePurchase(Dungeons activity, Purchase extraPurchase) {

		// A missing purchaseState counts as 1, so it takes the default branch like every state
		// except 4.
		int purchaseState = extraPurchase.parsedJson.optInt("purchaseState", 1);
		JSONObject purchaseJson = extraPurchase.parsedJson;

		switch (purchaseState) {
			default:
				// A missing acknowledged field counts as true, so such a purchase is unlocked at
				// once rather than acknowledged.
				if (!purchaseJson.optBoolean("acknowledged", true)) {
					BillingConnection billingClient = activity.billingClient;
					String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
					if (purchaseToken == null) {
						throw new IllegalArgumentException("Purchase token must be set");
					} else {
						AcknowledgeParams params = new AcknowledgeParams();
						params.purchaseToken = purchaseToken;
						// The outcome goes to PurchaseCallback with this activity, the purchase
						// and code 12; no unlocking happens here.
						billingClient.acknowledgePurchase(params, new PurchaseCallback(activity, extraPurchase, 12));
					}
				} else {
					activity.unlockPurchase(extraPurchase);
				}
				break;
			// State 4 closes any progress dialog and shows a fixed Hebrew message.
			case 4:
				if (purchaseJson.optInt("purchaseState", 1) !=  4) {
					activity.dismissProgress();
					activity.showMessage("אירעה שגיאה. נא נסה שנית במועד מאוחר יותר");
				} else {
					activity.dismissProgress();
					activity.showMessage("הרכישה לא הושלמה. נא נסה שנית במועד מאוחר יותר. שים לב: בכל מצב לא יהיה חיוב כפול.");
				}
				break;
		}
	}

	@Override
	public final void onDestroy() {
		if (billingClient != null)
		    billingClient.endConnection();

		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * Queues a one-time DownloadWorker job with the book name, URL and is_free false, through the
	 * application context rather than this activity.
	 */
	public final void downloadBook() {

		Data.Builder builder = new Data.Builder();
		builder.putString("book_name", bookName);
		builder.putString("url", bookUrl);
		builder.putBoolean("is_free", false);
		Data inputData = builder.build();

		WorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
				.setInputData(inputData).build();

		WorkManager.getInstance(getApplicationContext()).enqueue(request);

		if (this.fromNews) {
			Intent intent = new Intent(this, ManagerActivity.class);
			// NEW_TASK with CLEAR_TASK drops the back stack, so ManagerActivity becomes the only
			// screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			finish();
		}
	}

	/**
	 * Acts only when the first product id equals lowerBookName exactly: a search product sets the
	 * same-named flag to true in default shared preferences, and any other book is downloaded. The
	 * progress dialog is dismissed whether or not the product matched.
	 */
	@SuppressWarnings("rawtypes")
	public final void unlockPurchase(Purchase purchase) {

		if (((String) purchase.getProducts().get(0)).equals(
				this.lowerBookName)) {
			if (this.lowerBookName.equals("search_quavozo")) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this
								.getApplicationContext());
				Editor editor = sharedPreferences.edit();
				editor.putBoolean("search_quavozo", true);
				editor.apply();
			} else if (this.lowerBookName.equals("search_more")) {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this
								.getApplicationContext());
				Editor editor = sharedPreferences.edit();
				editor.putBoolean("search_more", true);
				editor.apply();
			} else {
				downloadBook();
			}
		}

		dismissProgress();
	}

	/**
	 * Reuses one dialog: a visible one is dismissed first, then given the fixed title and the new
	 * message and shown again.
	 */
	public final void showMessage(String message) {
		if (alertDialog == null) {

			alertDialog = new AlertDialog.Builder(this).create();
		}
		if (alertDialog.isShowing()) {
			alertDialog.dismiss();
		}

		alertDialog.setTitle("רכישת ביאור");
		alertDialog.setMessage(message);
		alertDialog.show();

	}

	public final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
