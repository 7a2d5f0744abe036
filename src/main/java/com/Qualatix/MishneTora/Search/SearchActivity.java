/*
 * Lists the installed book databases that shared preferences mark as purchased, lets the user pick
 * books and where to search, and runs a SearchTask. The task fetches a JSON result page in the
 * background. Back on the UI thread it opens each selected book's encrypted SQLite database, reads
 * the matched chapters, strips markup, and cuts a snippet with a highlight position around each
 * occurrence of the query. Snippets are grouped per book into SearchHit entries in a SparseArray
 * and shown through ResultAdapter. The progress dialog created in onClick is dismissed by the
 * task, not by the activity.
 */
package com.Qualatix.MishneTora.Search;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import core.app.data.search.BookMaps;
import core.app.data.search.ResultAdapter;
import core.app.data.search.SearchHit;
import core.app.data.search.SearchRequest;

import com.Qualatix.MishneTora.Activity.Main;
import com.Qualatix.MishneTora.R;
import app.content.PageLoader;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import common.util.text.NumberChecks;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchActivity extends Activity {

	/**
	 * Database paths are built by appending a book name and ".sqlite" directly to this string,
	 * with no separator added.
	 */
	public static final String booksDir = Main.appDirectory;
	public SharedPreferences prefs;
	public ExpandableListView resultList;
	public MultiSelectionSpinner spinner;
	public CheckBox nosachBox, beurBox, allBooksBox;
	/**
	 * Set to the NOSACH index in onCreate and not changed afterwards; SearchTask uses it to choose
	 * which text column to read.
	 */
	public int searchType;
	public String selectedIds = null, selectedTitles = null, query = null;
	/**
	 * Both maps come from BookMaps and convert between book-number strings and book names.
	 */
	public Map<String, String> numberToName = BookMaps.numberToName();
	public Map<String, String> nameToNumber = BookMaps.nameToNumber();
	public ProgressDialog progressDialog = null;

	/*
	 * Checks which purchased book database files exist in the books directory,
	 * populates the spinner list, and provides listeners to all buttons.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The SQLCipher native libraries must be loaded before SearchTask opens any book database.
		SQLiteDatabase.loadLibs(this);
		
		final EditText searchBox = (EditText) findViewById(R.id.editText1);
		
		searchType = SearchType.NOSACH.getIndex();

		nosachBox = (CheckBox) findViewById(R.id.nosach3);
		beurBox = (CheckBox) findViewById(R.id.beur3);
		allBooksBox = (CheckBox) findViewById(R.id.allbooks);
		resultList = (ExpandableListView) findViewById(R.id.searchResult);

		// listFiles returns null when the directory is missing or unreadable, and the activity
		// then closes with a toast.
		File[] myFilesList = new File(booksDir).listFiles();
		ArrayList<String> purchasedFilesList = new ArrayList<String>();

		if (myFilesList == null) {
			Toast.makeText(
					this,
					"לא נמצאו ספרים מותקנים במכשיר",
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Only files whose base name is one of these fourteen entries are considered; fourteen is
		// also the slot count used below.
		ArrayList<String> whatToCheck = new ArrayList<String>();
		whatToCheck.add("Amada");
		whatToCheck.add("Ahava");
		whatToCheck.add("Zmanim");
		whatToCheck.add("Nashim");
		whatToCheck.add("Kedusha");
		whatToCheck.add("Aflaa");
		whatToCheck.add("Zeraim");
		whatToCheck.add("Avoda");
		whatToCheck.add("Akorbanot");
		whatToCheck.add("Tahara");
		whatToCheck.add("Nezikim");
		whatToCheck.add("Knian");
		whatToCheck.add("Mishpatim");
		whatToCheck.add("Shoftim");


		for (int i = 0; i < myFilesList.length; i++) {
			String checkedFile = myFilesList[i].getName();
			if (checkedFile.endsWith(".sqlite")) {
				// The substring drops the seven-character ".sqlite" suffix, so "Ahava.sqlite" is
				// checked as "Ahava".
				if (whatToCheck.contains(checkedFile.substring(0,checkedFile.length()-7))) {
				// A book counts if either preference key is true, e.g. "jaComprouAhava" or
				// "jaComprouFreeAhava".
				if (prefs.getBoolean("jaComprou" + checkedFile.substring(0,checkedFile.length()-7), false) || prefs.getBoolean("jaComprouFree" + checkedFile.substring(0,checkedFile.length()-7), false)) {
					purchasedFilesList.add(myFilesList[i].getName());
					}
				}
				
			}
		}

		spinner = (MultiSelectionSpinner) findViewById(R.id.mySpinner1);

		// Each book is placed at its number minus one, so the spinner follows book order rather
		// than file-listing order; the number from the lookup must parse to 1–14.
		String[] temp = new String[14];

		for (int i = 0; i < purchasedFilesList.size(); i++) {
			String v = BookMaps.lookup(nameToNumber, purchasedFilesList.get(i).substring(0,purchasedFilesList.get(i).length()-7));
			temp[Integer.parseInt(v)-1] = numberToName.get(v);
		}
		
		// Unpurchased slots stay null and are skipped here, so the spinner gets only the purchased
		// titles.
		ArrayList<String> gta = new ArrayList<String>();
		for (int i = 0; i < 14; i++)
			if (temp[i] != null)
				gta.add(temp[i]);	

		temp = gta.toArray(new String[0]);

		spinner.setItems(temp);
		
		Button searchButton = (Button) findViewById(R.id.search_button);

		// Checking "all books" selects every spinner item and locks the spinner; unchecking clears
		// the selection and unlocks it.
		allBooksBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					spinner.selectAll();
					spinner.setEnabled(false);
				} else {
					spinner.deselectAll();
					spinner.setEnabled(true);
				}
			}
		});


		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query = searchBox.getText().toString();
				// The selection comes back as a string, and an empty string means no book is
				// selected.
				selectedIds = spinner.getSelectedItemsAsInt();

				// An empty query does nothing and shows no message.
				if (!query.equals("")) {
					if (selectedIds.equals("")) {
						Toast.makeText(
								getApplicationContext(),
								"לא נבחרו ספרים",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!nosachBox.isChecked() && !beurBox.isChecked())
							Toast.makeText(
									getApplicationContext(),
									"בחר היכן לחפש",
									Toast.LENGTH_SHORT).show();
						else {

							selectedTitles = spinner
									.getSelectedItemsAsString();
							// The same indeterminate dialog goes both to the task and into the
							// SearchRequest, so either side can dismiss it.
							progressDialog = ProgressDialog.show(SearchActivity.this,"", "מחפש...",true);
							try {
								// Spaces become "%20" before URL encoding, and the encoder then
								// turns each "%" into "%25", so "a b" is sent as "a%2520b".
								new SearchTask(SearchActivity.this, resultList,null, selectedTitles, query,
										progressDialog, nosachBox.isChecked(),beurBox.isChecked(), searchType)
								.execute(new SearchRequest(URLEncoder.encode(query.replace(" ", "%20"),"UTF-8"), selectedIds,progressDialog));
							} catch (UnsupportedEncodingException ex) {
								// The exception is recorded, and the user is asked to check the
								// word and search again.
								FirebaseCrashlytics.getInstance().recordException(ex);
								Toast.makeText(
										getApplicationContext(),
										"נא וודא שמילת החיפוש תקינה וחפש שוב",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * These indexes are compared with searchTypeIndex in onPostExecute.
	 */
	public enum SearchType {
		NOSACH(0), BEUR(1), BOTH(2);

		public final int index;

		SearchType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}
	}


	/*
	 * This class does the search in background, and populates the list with its
	 * result.
	 */
	public static class SearchTask extends AsyncTask<SearchRequest, Void, JSONObject> {
		/**
		 * Keys run 0, 1, 2… in the order books with hits are appended.
		 */
		public SparseArray<SearchHit> results;
		public Activity activity;
		public ExpandableListView resultList;
		public ConstraintLayout layout;
		public String selectedBooks;
		public Dialog dialog;
		public String queryText;
		/**
		 * These two flags carry the states of the two checkboxes; onPostExecute stops if both are
		 * false.
		 */
		public boolean nosachOnly;
		public boolean beurOnly;
		public int searchTypeIndex;

		public SearchTask(Activity activity, ExpandableListView list, ConstraintLayout textLayout,String selectedBooks, String query,Dialog dialog, boolean nosachOnly,boolean beurOnly, int searchTypeIndex) {
			this.activity = activity;
			this.resultList = list;
			// May be null, as the activity passes it; if set, it is made visible once results are
			// shown.
			this.layout = textLayout;
			this.selectedBooks = selectedBooks;
			this.queryText = query;
			this.dialog = dialog;
			this.nosachOnly = nosachOnly;
			this.beurOnly = beurOnly;
			this.searchTypeIndex = searchTypeIndex;
			results = new SparseArray<SearchHit>();
		}

		public JSONObject resultJson = null;

		

		@Override
		public JSONObject doInBackground(SearchRequest... arg0) {
			SearchRequest sr = arg0[0];
			// The address depends on sr.useLocal, and sr.useWeb replaces it entirely when set; the
			// query and searchType are appended as the search and at parameters.
			String page = "http://" 
					+ (sr.useLocal ? "10.0.0.4"
							: "search-server.example") + ":8000/"
									+ "search_quavozo/" + "search2.php?search="
									+ sr.query + "&at=" + sr.searchType;
			if (sr.useWeb)
				page = "http://books-site.example/search_quavozo/search2.php?search="
			+ sr.query + "&at=" + sr.searchType;

			JSONObject resultJson = null;
			try {
				String pageReturned = PageLoader.loadPage(page);
				resultJson = new JSONObject(pageReturned);
			} catch (Exception e) {
				if (sr.dialog != null) {
					sr.dialog.dismiss();
				}
			}
			return resultJson;
		}

		@Override
		public void onPostExecute(JSONObject resultJson) {

			JSONArray tempArray = null;

			Map<String, String> numberToName = BookMaps.numberToName();
			Map<String, String> nameToNumber = BookMaps.nameToNumber();

			// Closing tags become spaces so that words on either side stay apart. The first
			// deletion removes each listed code point, and the last removes Latin letters, digits,
			// quotes and the characters = < > /.
			String[] endTags = { "</div>", "</h5>", "</h4>", "</h3>" },
					deletions = { "[\u05bc\u05b9\u05c1\u05c2\u05b8\u05b7\u05b6\u05b5\u05b4\u05b3\u05b2\u05b1\u05b0\u05bb]", "/<.*/>", "[a-zA-Z=<>/0-9\"]" };

			if (resultJson == null)
				Toast.makeText(activity, "בעיה בחיבור לרשת", Toast.LENGTH_SHORT).show();
			else {
				this.results = new SparseArray<SearchHit>();
				this.resultJson = resultJson;
				// Tokens split on commas and spaces. Numeric tokens are kept as they are; the
				// others pass through BookMaps.lookup on numberToName and then nameToNumber. The
				// list position must match the JSON key index used below.
				StringTokenizer stringTokenizer = new StringTokenizer(
						selectedBooks, ", ");
				ArrayList<String> actualBookNames = new ArrayList<String>();
				while (stringTokenizer.hasMoreElements()) {
					String currentBook = stringTokenizer.nextToken();
					if (NumberChecks.isNumeric(currentBook))
						actualBookNames.add(currentBook);
					else
						actualBookNames.add(nameToNumber.get(BookMaps
								.lookup(numberToName, currentBook)));
				}
				if (this.resultJson != null) {
					// The query is kept from one book to the next
					String query = "";
					// Keys are read as "0 ", "1 "… with a trailing space, and the i-th array is
					// paired with the i-th selected book.
					for (int i = 0; i < this.resultJson.length(); i++) {
						try {
							tempArray = this.resultJson.getJSONArray(i + " ");

							int tempArraySize = tempArray.length();

							String textQuery = "", textToDisplay = "";
							int startHit = 0;
							String startHitText = "";
							boolean exact = true;
							// The group starts with empty text, and its hits list collects every
							// snippet found in this book.
							SearchHit bookAsGroup = new SearchHit(textQuery, textToDisplay, startHit, exact, startHitText, i);

							// Open the encrypted database of the current book
							int bookNumber = 0;

							File dbpath;
							// A numeric entry is turned into a file base name through
							// nameToNumber; any other entry is used as the file name directly.
							if (NumberChecks.isNumeric(actualBookNames.get(i)))
								dbpath = new File(booksDir
										+ nameToNumber.get(actualBookNames.get(i))
										+ ".sqlite");
							else
								dbpath = new File(booksDir + actualBookNames.get(i)
								+ ".sqlite");

							SQLiteDatabase myDb = SQLiteDatabase.openOrCreateDatabase(
									dbpath.getAbsolutePath(),
									"DATABASE_PASSWORD",
									null);

							// The numeric group id comes either straight from the entry or from a
							// lookup of the name.
							if (NumberChecks.isNumeric(actualBookNames.get(i)))
								bookNumber = Integer.parseInt(actualBookNames.get(i));
							else
								bookNumber = Integer.parseInt(BookMaps.lookup(
										nameToNumber, actualBookNames.get(i)));

							List<SearchHit> currentString;
							int numberOfHits = 0;
							JSONObject currentBookResult;
							// Each JSON element gives a topic_id and chapter_num, and each runs
							// its own query over the texts table.
							for (int j = 0; j < tempArraySize; j++) {
								currentBookResult = new JSONObject(tempArray
										.getJSONObject(j).toString());
								int topicID = currentBookResult.getInt("topic_id");
								int chapterNum = currentBookResult
										.getInt("chapter_num");

								// With neither box checked the method returns before any adapter
								// is set.
								if (!nosachOnly && !beurOnly) {
									Toast.makeText(activity,
											"בחר היכן לחפש", Toast.LENGTH_SHORT)
											.show();
									return;
								}
								if (nosachOnly || beurOnly) {
									query = "select * from texts where topic_id="
											+ topicID + " AND chapter_num="
											+ chapterNum + ";";
								}

								Cursor c = myDb.rawQuery(query, null);
								c.moveToFirst();

								while (!c.isAfterLast()) {

									String sqlResult = "";
									// The NOSACH index reads column 3; every other value reads
									// column 2.
									if (searchTypeIndex == SearchType.NOSACH.getIndex())
										sqlResult = c.getString(3);
									else if (searchTypeIndex == SearchType.BEUR
											.getIndex())
										sqlResult = c.getString(2);
									else
										sqlResult = c.getString(2);
									// Remove odd characters from the text by using
									// the endTags and deletions arrays
									for (int k = 0; k < 4; k++)
										sqlResult = sqlResult.replaceAll(
												endTags[k], " ");
									// The end tags are replaced before these deletions, so their
									// removal leaves spaces rather than joining neighbouring
									// words.
									for (int k = 0; k < 3; k++)
										sqlResult = sqlResult.replaceAll(
												deletions[k], "");
									// This is a plain, case-sensitive substring search; -1 ends
									// the loop at once.
									int pos = sqlResult.indexOf(queryText);
									boolean endReached = false, startReached = false, wholeTextShown = false;
									int currentHit = 0;
									while (pos >= 0) {
										// Each hit has its own snippet, so its flags start anew.
										endReached = false;
										startReached = false;
										wholeTextShown = false;

										// The count covers every row and chapter of the current
										// book and appears in the group title.
										numberOfHits++;
										int hitEnd = queryText.length() + pos;
										int posToHighlightInPart = 104;

										// tvtemp is the text which includes the search phrase and
										// up to 100 characters before it and after it
										String tvtemp;
										// Example for text of length 1000 and a five-character
										// query at 500: hitEnd is 505 and neither edge is within
										// 100, so the last branch cuts 400–605. With the hit at
										// 50, hitEnd 55 ≤ 900, so it cuts 0–155 with highlight 53.
										if (pos <= 100
												&& hitEnd >= sqlResult.length() - 100) {
											posToHighlightInPart = pos + 3;
											tvtemp = sqlResult;
											wholeTextShown = true;
										} else if (pos >= 100
												&& hitEnd >= sqlResult.length() - 100) {
											// Moving pos here does not affect the next search,
											// which starts from hitEnd.
											pos -= 100;
											tvtemp = sqlResult.substring(
													pos,
													sqlResult.length());
											endReached = true;
										} else if (pos <= 100
												&& hitEnd <= sqlResult.length() - 100) {
											tvtemp = sqlResult.substring(
													0,
													hitEnd + 100);
											posToHighlightInPart = pos + 3;
											startReached = true;
										} else {
											pos -= 100;
											tvtemp = sqlResult.substring(
													pos,
													hitEnd + 100);
										}

										// Words at a cut edge may be partial. The first word is
										// dropped where the cut starts mid-text and the last where
										// it ends mid-text, and the highlight moves left by the
										// dropped first word plus its space.
										String[] twte = tvtemp.split(" ");
										if (!wholeTextShown && !endReached && !startReached) {
											tvtemp = "";
											for (int ic = 1; ic < twte.length - 1; ic++)
												tvtemp += twte[ic] + " ";
											posToHighlightInPart -= twte[0]
													.length() + 1;
										} else if (endReached) {
											tvtemp = "";
											for (int ic = 1; ic < twte.length; ic++)
												tvtemp += twte[ic] + " ";
											posToHighlightInPart -= twte[0]
													.length() + 1;
										} else if (startReached) {
											tvtemp = "";
											for (int ic = 0; ic < twte.length - 1; ic++)
												tvtemp += twte[ic] + " ";
										}

										currentString = bookAsGroup.hits;
										String toHighlight = tvtemp;
										String bookNumberObject;
										// Digit-only entries are mapped to the file base name, so
										// each hit carries the same name that was used to open the
										// database.
										if (TextUtils.isDigitsOnly(actualBookNames
												.get(i)))
											bookNumberObject = nameToNumber
											.get(actualBookNames.get(i));
										else
											bookNumberObject = actualBookNames
											.get(i);

										currentString.add(new SearchHit(toHighlight,
												queryText,
												posToHighlightInPart,
												currentBookResult, false, "",
												bookNumberObject, currentHit));
										// The next search starts one character past the end of
										// this hit, so occurrences never overlap.
										hitEnd++;
										pos = sqlResult.indexOf(queryText, hitEnd);
										currentHit++;
									}
									c.moveToNext();
								}
								c.close();
							}
							myDb.close();

							// Books with no hits are left out of the list; the others get a title
							// that shows their hit count.
							if (numberOfHits > 0) {
								bookAsGroup.bookNumber = bookNumber;
								// Using the current size as the key keeps the keys consecutive for
								// the adapter.
								results.append(results.size(), bookAsGroup);
								if (!TextUtils.isDigitsOnly(actualBookNames.get(i)))
									bookAsGroup.title = "ספר "
											+ numberToName.get(BookMaps
											.lookup(nameToNumber,
													actualBookNames.get(i)))
											+ " (נמצאו " + numberOfHits + " התאמות)";
								else
									bookAsGroup.title = "ספר "
											+ numberToName.get(actualBookNames
													.get(i)) + " (נמצאו "
													+ numberOfHits + " התאמות)";
							}
						} catch (Exception e) {
							// A book that fails is skipped
						}
					}
				}
				// The adapter is set even when no book had hits, which leaves the list empty.
				ResultAdapter listAdapter = new ResultAdapter(activity,results);
				this.resultList.setAdapter(listAdapter);

				if (layout != null)
					layout.setVisibility(View.VISIBLE);
				this.dialog.dismiss();
			}
		}
	}
}
