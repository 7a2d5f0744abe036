/*
 * Runs the book-manager screen: a three-page ViewPager whose first page shows one button per book,
 * with icons marking which books are stored as free or purchased, plus buttons for bookmarks,
 * news, daily study, search, community, sharing and the options menu. A click on a book opens its
 * index in HalachotIndex. When the book is not owned, or its local file is missing or too small,
 * the click instead fetches coupons on a background task and then starts either a download or the
 * Dungeons purchase screen. A long click deletes the book's local file and clears its flags.
 * Ownership comes from default SharedPreferences keys built as "jaComprou" or "jaComprouFree" plus
 * the book name, and the page icons, the click handler, deletion and both daily-study methods all
 * read or write them. The daily-study methods map today's date to a row in a copied asset database
 * and store a catalog value in the index field, which the no-argument launchBuy() reads
 * afterwards.
 */
package com.Qualatix.MishneTora.Activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Qualatix.MishneTora.Data.CopyDbInternally;
import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Search.SearchActivity;
import com.Qualatix.MishneTora.Utils.Misc;
import com.Qualatix.MishneTora.Utils.NullListener;
import com.Qualatix.MishneTora.Utils.Utils;
import com.tjeannin.apprate.AppRate;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.robotmedia.billing.example.Dungeons;
import net.robotmedia.billing.example.auxiliary.CatalogEntry;

/**
 * State below is shared by onCreate, the pager's pages, the daily-study methods and the purchase
 * helpers, all running on the UI thread except the coupon fetch.
 */
public class Gerenciador extends Activity {

	/**
	 * Looked up by internal book key such as "Zmanim" to get the text shown in dialog titles and
	 * messages; a key missing from the map yields null, which string concatenation turns into the
	 * text "null".
	 */
	Map<String, String> bookMap = Utils.getBookMap();

	/**
	 * Default shared preferences, null until onCreate assigns it; page 0 and ClickListener read
	 * this field instead of fetching preferences themselves.
	 */
	SharedPreferences settings;
	static TextView textViewFooter;
	/**
	 * Dialog builder handed to AppRate in initAppRate.
	 */
	AlertDialog.Builder appRateBuilder;
	/**
	 * Position into CatalogEntry.CATALOG used by the no-argument launchBuy(); starts at 0 and is
	 * overwritten by the daily-study methods and by the second-book branch of their purchase
	 * dialog.
	 */
	int index = 0;

	/**
	 * Builds the pager and its bullets, wires the delete and restore buttons and, when the
	 * starting intent carries an "error" extra, shows a dialog naming the book that failed to
	 * open.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.gerenciador);

		// Sets up the rating prompt on each creation of this screen; see initAppRate for the
		// launch threshold.
		initAppRate();

		// getCallingActivity() returns null unless this screen was started for a result, and the
		// resulting NullPointerException is swallowed. With a caller present, a ComponentName
		// never equals a String, so the incoming intent is redirected to HalachotIndex with
		// request code 2.
		try {
			if (!getCallingActivity().equals("")) {
				Intent i = getIntent();
				i.setClass(this, HalachotIndex.class);
				startActivityForResult(i, 2);
			}
		} catch (Exception e) {
		}

		// //////////////////////////////////
		// VIEW PAGER
		// //////////////////////////////////
		final ViewPager myPager = (ViewPager) findViewById(R.id.viewPager);
		// The adapter's page 0 reads the settings field, which is assigned only further down in
		// this method; the pager builds its pages during its first layout, after onCreate has
		// finished.
		final MyPagerAdapter adapter = new MyPagerAdapter();
		myPager.setAdapter(adapter);

		// One bullet per pager page. The array length must stay equal to
		// MyPagerAdapter.getCount(), which is 3, because onPageSelected indexes it by page
		// position.
		final ImageView[] bullets = {
				(ImageView) findViewById(R.id.imageViewBolaUm),
				(ImageView) findViewById(R.id.imageViewBolaDois),
				(ImageView) findViewById(R.id.imageViewBolaTres) };

		OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			// Marks the selected page's bullet red and the others white, then fades the selected
			// one in. Example: moving to page 1 gives white, red, white.
			public void onPageSelected(int position) {
				// Trocar as bolinhas com efeito de alpha.

				for (int i = 0; i < bullets.length; i++) {
					bullets[i]
							.setImageResource((i == position) ? R.drawable.bola_vermelha
									: R.drawable.bola_branca);
				}
				bullets[position].startAnimation(AnimationUtils.loadAnimation(
						Gerenciador.this, android.R.anim.fade_in));
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		};

		myPager.setOnPageChangeListener(onPageChangeListener);

		// //////////////////////////////////////
		// Using preferences to store which books were or wasn't bought
		// //////////////////////////////////

		// Restore preferences
		settings = PreferenceManager.getDefaultSharedPreferences(this);

		// /////////////////////////////////////////////////////////////////////
		// Criar funcao para deletar dados
		// /////////////////////////////////////////////////////////////////////

		Button botaoDeletar = (Button) findViewById(R.id.buttonDeletar);
		// Bound to launchBuy(), so it starts the purchase flow for the catalog entry at the index
		// field: 0 unless a daily-study method ran before.
		Button botaoReinstalar = (Button) findViewById(R.id.buttonRestaurar);

		botaoDeletar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// getDir creates the private directory if it is missing, so deleteDirectory is
				// handed an existing path and removes it together with its contents.
				File file = new File(getDir("Zmanim", 0).getAbsolutePath());

				deleteDirectory(file);

			}
		});

		botaoReinstalar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				launchBuy();
			}
		});

		// Check for error while DownloadBook intent
		Bundle intentExtras = getIntent().getExtras();
		// An "error" extra makes this screen report a book that failed to open. "bookName" holds
		// the internal key, translated through bookMap for the title, and the message asks the
		// user to delete the book with a long press and download it again.
		if (intentExtras != null) {
			if (intentExtras.containsKey("error")) {
				String book = intentExtras.getString("bookName");
				String book1 = bookMap.get(book);
				AlertDialog.Builder ab = new AlertDialog.Builder(this);
				ab.setTitle("בעיה בפתיחת ספר " + book1);
				ab.setMessage("נא מחק את הספר ע\"י לחיצה ארוכה על האייקון שלו בתפריט הראשי והורד אותו מחדש");
				ab.setPositiveButton("OK", null);
				ab.show();
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////
	// Funcao de Deletar todos arquivos
	// /////////////////////////////////////////////////////////////////////

	public static boolean deleteDirectory(File path) {
		// Depth-first delete: children go first because File.delete() fails on a non-empty
		// directory. Results of child deletions are ignored, and the return value only says
		// whether path itself was deleted, which is false when path never existed. If listFiles()
		// returns null, as for a plain file or an unreadable directory, true is returned without
		// deleting anything.
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null) {
				return true;
			}
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return (path.delete());
	}

	// //////////////////////////
	// Criar o Menu
	// //////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_selecao_livros, menu);
		return true;
	}

	// //////////////
	// Menu options
	// //////////////

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.DownloadAll:
			// Reuses the News screen, marked with the extra fromGerenciador=true.
			Intent DownloadAllIntent = new Intent(this, News.class);
			DownloadAllIntent.putExtra("fromGerenciador", true);
			startActivity(DownloadAllIntent);
			break;
		case R.id.itemLoja:
			// Each external intent is started only when an installed activity resolves it, so a
			// device without a matching app ignores the menu item instead of throwing
			// ActivityNotFoundException.
			Intent shopIntent = Misc.PrepareShopIntent();
			if (shopIntent.resolveActivity((getPackageManager())) != null) {
				startActivity(shopIntent);
			}
			break;
		case R.id.itemSite:
			Intent siteIntent = Misc.PrepareSiteIntent();
			if (siteIntent.resolveActivity((getPackageManager())) != null) {
				startActivity(siteIntent);
			}

			break;
		case R.id.itemEmail:
			// // Handle item selection
			Intent emailIntent = Misc.PrepareEmailIntent("Main page", this);
			if (emailIntent.resolveActivity((getPackageManager())) != null) {
				startActivity(emailIntent);
			}
			break;
		case R.id.itemRate:
			Intent rateIntent = Misc.PrepareRateIntent();
			if (rateIntent.resolveActivity((getPackageManager())) != null) {
				startActivity(rateIntent);
			}
			break;
		// Same purchase flow as the restore button, for the catalog entry at the index field.
		case R.id.itemRestore:
			launchBuy();
			break;
		case R.id.itemCupom:
			startActivity(new Intent(this, Cupons.class));
			break;
		case R.id.dedications:
			// Online this opens News with the dedications flag; offline it falls back to cached
			// content or an offline dialog, as in getNewsFromNet.
			getNewsFromNet("dedications");
			break;
		case R.id.AboutUs:
			AlertDialog.Builder ad = new AlertDialog.Builder(this);

			ad.setMessage(getString(R.string.AboutUsContent))
					.setPositiveButton(getString(R.string.Ok), null).show();

			break;
		case R.id.WhatsNewContent:

			// Reuses the builder variable declared in the AboutUs case, since all cases of a Java
			// switch share one scope.
			ad = new AlertDialog.Builder(this);

			ad.setMessage(getString(R.string.WhatsNewContent))
					.setPositiveButton(getString(R.string.Ok), null).show();

			break;

		default:
			break;
		}
		// False is returned for every item, handled or not.
		return false;
	}

	// ////////////////////////////////////////////////////////////
	// Beginning of Purchase-related code
	// ////////////////////////////////////////////////////////////

	/**
	 * Launch the purchase activity for the book at the current index
	 */
	void launchBuy() {
		// Reads the index field as an array position; a value outside 0 to CATALOG.length - 1
		// throws ArrayIndexOutOfBoundsException.
		launchBuy(CatalogEntry.CATALOG[index].nomeLivro,
				CatalogEntry.CATALOG[index].url, index,
				CatalogEntry.CATALOG[index].freeUrl);
	}

	/**
	 * Launch the purchase activity for the given book
	 */
	void launchBuy(String booName, String URL, int index, String freeUrl) {
		// Dungeons receives the book key, its URL, its catalog index and its free URL as extras
		// named livro, url, index and freeUrl.
		Intent intentComprar = new Intent(this, Dungeons.class);
		intentComprar.putExtra("livro", booName);
		intentComprar.putExtra("url", URL);
		intentComprar.putExtra("index", index);
		intentComprar.putExtra("freeUrl", freeUrl);
		startActivity(intentComprar);
	}

	// /////////////////////////////////
	// Class to Open Perek Yomi
	// /////////////////////////////////
	private DialogInterface.OnClickListener abrirPerekYomi() {

		// Opens today's single-chapter daily lesson. It copies the "Yomi" asset database into
		// place, looks up the row for today's cycle day, and either opens the reading screen or,
		// when the book is neither bought nor free, offers to buy it. The method returns null on
		// every path, and callers ignore the result.
		int livro = 0;
		int halacha = 0;
		int capitulo = 0;
		String nomeDoLivro;
		String query;

		// Create db from Assets

		CopyDbInternally myDbHelper = new CopyDbInternally(this, "Yomi");
		myDbHelper = new CopyDbInternally(this, "Yomi");

		try {

			// An IOException from createDataBase is rethrown as an Error, which no caller here
			// catches, so a failed copy ends the click handler abnormally.
			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		// Get Perek Yomi

		long date = new Date().getTime(); // date in millis !
		// Whole UTC days since the epoch, shifted by 147 and wrapped into a 1 to 1017 cycle; the
		// result is also the value matched against the date column. Example: on epoch day 1164,
		// (1164 - 147) % 1017 + 1 = 1, and on day 1165 it is 2.
		long formula = (date / 86400000 - 147) % 1017 + 1;

		SQLiteDatabase db = openOrCreateDatabase("Yomi", 0, null);
		// formula is a long, so concatenating it into the SQL yields a plain number.
		query = "SELECT book,part,chap from yomi where date = " + formula;
		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();
		// If no row has this date, livro, halacha and capitulo all stay 0.
		if (!c.isAfterLast()) {
			livro = c.getInt(0);
			halacha = c.getInt(1);
			capitulo = c.getInt(2);
		}
		c.close();
		db.close();

		// The row's book number indexes BOOK_NAMES directly but CATALOG one lower. With livro 0
		// from a missing row, CATALOG[-1] throws ArrayIndexOutOfBoundsException. index receives
		// the entry's id, which launchBuy() later uses as a CATALOG position.
		nomeDoLivro = CatalogEntry.BOOK_NAMES[livro];
		index = CatalogEntry.CATALOG[(livro - 1)].id;

		// Check if user is entitled to read such portion of the book

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Either flag suffices: a purchased book or its free download both grant access to the
		// reading screen.
		Boolean jaComprouLivro = settings.getBoolean("jaComprou" + nomeDoLivro,
				false);
		Boolean jaComprouLivroFree = settings.getBoolean("jaComprouFree"
				+ nomeDoLivro, false);

		// The dialog text includes the cycle day and the book's display name; its negative button
		// starts the purchase for the index just set.
		if (!jaComprouLivro && !jaComprouLivroFree) {
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setMessage(
					"היום הוא השיעור ה-"
							+ formula
							+ " במחזור הלימוד. ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי. אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר "
							+ bookMap.get(nomeDoLivro) + ".")
					.setPositiveButton(getString(R.string.Ok), null)
					.setNegativeButton(R.string.buyNow,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									launchBuy();
								}
							});
			ad.show();

		} else {

			// if was bought, open the reading
			Intent intentYomi = new Intent(this, Leitura.class);

			// halacha comes from the part column and capitulo from the chap column of the same
			// row.
			intentYomi.putExtra("livro", nomeDoLivro);
			intentYomi.putExtra("capituloSelecionado", capitulo);
			intentYomi.putExtra("HalachaSelecionada", halacha);
			intentYomi.putExtra("index", index);

			// Only cycle days 1 to 9 add a part number, equal to the day, and a message describing
			// the range to study; later days send neither extra.
			if (formula == 1) {
				intentYomi.putExtra("part", 1);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום מהלכה א עד הלכה כ");
			} else if (formula == 2) {
				intentYomi.putExtra("part", 2);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום מהלכה כא עד הלכה ל");
			} else if (formula == 3) {
				intentYomi.putExtra("part", 3);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום מהלכה לא עד עד סוף ההקדמה");
			} else if (formula == 4) {
				intentYomi.putExtra("part", 4);
				intentYomi
						.putExtra("massage", "הלימוד היומי היום ממצות עשה א עד מצוה פג");
			} else if (formula == 5) {
				intentYomi.putExtra("part", 5);
				intentYomi
						.putExtra("massage", "הלימוד היומי היום ממצות עשה פד עד מצוה קסו");
			} else if (formula == 6) {
				intentYomi.putExtra("part", 6);
				intentYomi
						.putExtra("massage", "הלימוד היומי היום ממצות עשה קסז עד סוף מצוות עשה");
			} else if (formula == 7) {
				intentYomi.putExtra("part", 7);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום ממצות לא תעשה א עד מצות לא תעשה קכב");
			} else if (formula == 8) {
				intentYomi.putExtra("part", 8);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום ממצות לא תעשה קכג עד מצות לא תעשה רמד");
			} else if (formula == 9) {
				intentYomi.putExtra("part", 9);
				intentYomi
						.putExtra("massage",
								"הלימוד היומי היום ממצות לא תעשה רמה עד סוף מצוות לא תעשה");
			}

			startActivity(intentYomi);
		}
		return null;
	}

	/**
	 * Three-chapters-a-day variant using the "Yomi3" database, whose rows give a start and an end
	 * position that may fall in two different books. Reading requires both books bought, or both
	 * free, and only the start position is passed to the reader. Returns null on every path.
	 */
	private DialogInterface.OnClickListener abrirPerekYomi3() {
		int livro1 = 0;
		int halacha1 = 0;
		int capitulo1 = 0;
		int livro2 = 0;
		int halacha2 = 0;
		int capitulo2 = 0;
		String nomeDoLivro1;
		String nomeDoLivro2;
		String query;

		// Create db from Assets
		CopyDbInternally myDbHelper = new CopyDbInternally(this, "Yomi3");
		myDbHelper = new CopyDbInternally(this, "Yomi3");

		try {

			myDbHelper.createDataBase();

		} catch (IOException ioe) {

			throw new Error("Unable to create database");

		}

		// Get Perek Yomi

		long date = new Date().getTime(); // date in millis !
		// Same day count as the single-chapter cycle, but wrapped into 1 to 339. Example: on epoch
		// day 486, (486 - 147) % 339 + 1 = 1.
		long formula = (date / 86400000 - 147) % 339 + 1;

		SQLiteDatabase db = openOrCreateDatabase("Yomi3", 0, null);
		query = "SELECT fromBook,fromPart,fromChap, toBook, toPart, toChap from yomi where date = "
				+ formula;
		Cursor c = db.rawQuery(query, null);
		c.moveToFirst();
		if (!c.isAfterLast()) {
			livro1 = c.getInt(0);
			halacha1 = c.getInt(1);
			capitulo1 = c.getInt(2);
			livro2 = c.getInt(3);
			halacha2 = c.getInt(4);
			capitulo2 = c.getInt(5);
		}
		c.close();
		db.close();

		nomeDoLivro1 = CatalogEntry.BOOK_NAMES[livro1];
		// As in abrirPerekYomi, the start book indexes CATALOG one lower and index takes that
		// entry's id; the end book only supplies a name here.
		index = CatalogEntry.CATALOG[(livro1 - 1)].id;
		nomeDoLivro2 = CatalogEntry.BOOK_NAMES[livro2];

		// Check if user is entitled to read such portion of the book

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		final boolean existBook1 = settings.getBoolean("jaComprou" + nomeDoLivro1,
				false);
		boolean existBook2 = settings.getBoolean("jaComprou" + nomeDoLivro2,
				false);
		Boolean existBookFree1 = settings.getBoolean("jaComprouFree"
				+ nomeDoLivro1, false);
		Boolean existBookFree2 = settings.getBoolean("jaComprouFree"
				+ nomeDoLivro2, false);

		// The non-short-circuit & on booleans still requires both operands to be true. Example:
		// book 1 bought and book 2 only free gives false for both values, so the purchase dialog
		// is shown.
		Boolean jaComprouLivro = existBook1 & existBook2;
		Boolean jaComprouLivroFree = existBookFree1 & existBookFree2;

		if (!jaComprouLivro.booleanValue() && !jaComprouLivroFree.booleanValue()) {

			// Both names are taken from the same BOOK_NAMES array, so equal book numbers give the
			// same String reference and == holds.
			if (nomeDoLivro1 == nomeDoLivro2) {
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setMessage(
						"היום הוא השיעור ה-"
								+ formula
								+ " במחזור הלימוד. ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי. אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר "
								+ bookMap.get(nomeDoLivro1) + ".")
						.setPositiveButton(getString(R.string.Ok), null)
						.setNegativeButton(R.string.buyNow,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										launchBuy();
									}
								});
				ad.show();
			} else {
				// End book's catalog value, computed as CATALOG[livro2].id - 1 and kept final so
				// the dialog callback can assign it to index.
				final int index2 = CatalogEntry.CATALOG[(livro2)].id - 1;
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setMessage(
						"היום הוא השיעור ה-"
								+ formula
								+ " במחזור הלימוד. ניתן להוריד את נוסח הרמב\"ם בחינם דרך התפריט הראשי. אפשרות הביאור זמינה רק עבור משתמשים שרכשו את ספר "
								+ bookMap.get(nomeDoLivro1) + " ו"
								+ bookMap.get(nomeDoLivro2) + ".")

						.setPositiveButton(getString(R.string.Ok), null)
						.setNegativeButton(R.string.buyNow,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Buys the start book first if it is not purchased;
										// otherwise switches index to the end book and buys that
										// one.
										if (!existBook1) {
											launchBuy();
										} else {
											index = index2;
											launchBuy();
										}

									}

								});
				ad.show();
			}

		} else {

			// if was bought, open the reading
			Intent intentYomi = new Intent(this, Leitura.class);
			// Opens at the start book and position; index still holds the start book's catalog id.
			intentYomi.putExtra("livro", nomeDoLivro1);
			intentYomi.putExtra("capituloSelecionado", capitulo1);
			intentYomi.putExtra("HalachaSelecionada", halacha1);
			intentYomi.putExtra("index", index);
			startActivity(intentYomi);
		}

		return null;
	}

	/**
	 * Deletes the stored file for a book key. Only if File.delete() succeeds does it clear the
	 * book's purchase flags and saved reading position, then show a dialog that restarts Main. A
	 * failed delete leaves the flags untouched and shows nothing.
	 */
	@SuppressLint("NewApi")
	private void deletarLivro(String livro) {

		File file = new File(Main.appDirectory + livro + ".sqlite");

		Boolean deleted = file.delete();

		if (deleted) {

			savePreferences("jaComprou" + livro, false);
			savePreferences("jaComprouFree" + livro, false);
			// The Zmanim book also has a test-version flag, cleared together with its regular
			// flags.
			if (livro.equals("Zmanim")) {
				savePreferences("jaComprouVersaoTeste", false);
			}

			resetReading(livro);

			AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setTitle(getString(R.string.bookWasDeleted));

			alert.setPositiveButton(R.string.Ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							Intent intent = new Intent(Gerenciador.this,
									Main.class);
							// finish() runs before startActivity, so this screen leaves the back
							// stack while Main opens in its place.
							finish();
							startActivity(intent);
						}
					});

			AlertDialog dialog = alert.create();
			dialog.show();
		}

	}

	private void savePreferences(String key, Boolean value) {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit() writes synchronously, so a restart right afterward sees the cleared flags.
		settings.edit().putBoolean(key, value).commit();

	}

	/**
	 * Returns the name of the first account of type "com.google", or "" when the device has none;
	 * the coupon tasks call it from their background thread.
	 */
	public String getEmailAddress() {
		AccountManager manager = AccountManager.get(this);
		Account[] accounts = manager.getAccountsByType("com.google");

		if (accounts.length == 0) {
			return "";
		}
		String myEmailid = accounts[0].name.toString();

		return myEmailid;
	}

	/**
	 * Clears the saved reading position only when it belongs to the given book. The default
	 * "not_exist" keeps a missing key from matching a book name. Reset values are "" for the book
	 * and -1 for scroll, chapter and halacha.
	 */
	private void resetReading(String book) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		String isReadingBook = settings.getString("readingBook", "not_exist");
		if (isReadingBook.equals(book)) {
			settings.edit().putString("readingBook", "")
					.putFloat("readingScroll", -1.0F)
					.putInt("readingChapter", -1)
					.putInt("readingHalacha", -1).commit();
		}
	}

	/**
	 * Coupon check for the search feature. If the search entry's BOOK_NAMES index appears in the
	 * fetched list, a preference unlocks search and SearchActivity opens; otherwise the search
	 * purchase screen opens.
	 */
	class GetCuponsAsyncTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// Runs off the UI thread; whatever fetchCoupons returns, including null, goes to
			// onPostExecute.
			return Cupons.fetchCoupons(getEmailAddress());
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			int bookRealIndex = Arrays.asList(CatalogEntry.BOOK_NAMES).indexOf(
					"Search_Quavozo");
			// Treats result as a comma-separated list and checks whether bookRealIndex is one
			// whole element. Example: "3,12,5" matches 12 but not 2 or 1. If "Search_Quavozo" is
			// not in BOOK_NAMES, the index is -1 and only a literal "-1" element matches.
			if (result != null && result.matches("(.*,)?" + bookRealIndex + "(,.*)?")) {
				// When Download.visible is true, neither the preference nor the search screen is
				// touched.
				if (!Download.visible) {
					SharedPreferences settings = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					settings.edit().putBoolean("search_quavozo", true).commit();
					startActivity(new Intent(Gerenciador.this,
							SearchActivity.class));
				}
			} else {
				buySearch();
			}
		}

		@Override
		protected void onCancelled(String result) {
			buySearch();
		}

		protected void buySearch() {
			Intent intentBuy = new Intent(Gerenciador.this, Dungeons.class);
			intentBuy.putExtra("livro", "search_quavozo");
			startActivity(intentBuy);
		}
	};

	/**
	 * Adapter for three fixed pages: 0 holds the book grid and the main action buttons, 1 the
	 * daily-study button, and 2 a static layout. It uses the View-based PagerAdapter callbacks,
	 * adding and removing each page view in the ViewPager itself.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		// Return the number of views available.
		public int getCount() {
			// Must match the number of bullets in onCreate and the cases in instantiateItem.
			return 3;
		}

		/**
		 * Create the page for the given position. The adapter is responsible
		 * for adding the view to the container given here, although it only
		 * must ensure this is done by the time it returns from
		 * finishUpdate(ViewGroup).
		 * 
		 * @param collection
		 *            The containing View in which the page will be shown.
		 * @param position
		 *            The page position to be instantiated.
		 * @return Returns an Object representing the new page. This does not
		 *         need to be a View, but can be some other container of the
		 *         page.
		 */
		public Object instantiateItem(View collection, int position) {
			// Placeholder that each case of the switch replaces; it would be added as is only for
			// a position outside 0 to 2.
			View v = new View(collection.getContext());

			final LayoutInflater inflater = (LayoutInflater) collection
					.getContext().getSystemService(
							Context.LAYOUT_INFLATER_SERVICE);

			switch (position) {
			// Inflated with no parent because the view is added to the pager manually below. Each
			// time the pager builds this page again it re-reads the preferences, so the icons
			// reflect flags changed since the last build.
			case 0:

				// //////////////////////////////
				// /INFLATE VIEW - SAME FILE
				// /ADD TO THE COLLECTION
				// //////////////////////////////
				v = inflater.inflate(R.layout.gerenciadorp1, null, false);

				// //////////////////////
				// // THINGS ON THIS PAGE
				// //////////////////////

				// //////////////////////////////////////////////
				// /////////////
				// Criar funcao de pressionar nos botoes
				// /////////////
				// //////////////////

				// Handle book buttons
				ImageButton imageButtonAmada = (ImageButton) v
						.findViewById(R.id.imageButtonAmada);
				ImageButton imageButtonAhava = (ImageButton) v
						.findViewById(R.id.imageButtonAhava);
				ImageButton imageButtonZmanim = (ImageButton) v
						.findViewById(R.id.imageButtonZmanim);
				ImageButton imageButtonNashim = (ImageButton) v
						.findViewById(R.id.imageButtonNashim);
				ImageButton imageButtonKedusha = (ImageButton) v
						.findViewById(R.id.imageButtonKedusha);
				ImageButton imageButtonAflaa = (ImageButton) v
						.findViewById(R.id.imageButtonAflaa);
				ImageButton imageButtonZeraim = (ImageButton) v
						.findViewById(R.id.imageButtonZeraim);
				ImageButton imageButtonAvoda = (ImageButton) v
						.findViewById(R.id.imageButtonAvoda);
				ImageButton imageButtonAkorbanot = (ImageButton) v
						.findViewById(R.id.imageButtonAkorbanot);
				ImageButton imageButtonTahara = (ImageButton) v
						.findViewById(R.id.imageButtonTahara);
				ImageButton imageButtonNezikim = (ImageButton) v
						.findViewById(R.id.imageButtonNezikim);
				ImageButton imageButtonKnian = (ImageButton) v
						.findViewById(R.id.imageButtonKnian);
				ImageButton imageButtonMishpatim = (ImageButton) v
						.findViewById(R.id.imageButtonMishpatim);
				ImageButton imageButtonShoftim = (ImageButton) v
						.findViewById(R.id.imageButtonShoftim);

				// Handle book vertical icons
				ImageView vIconAmada = (ImageView) v
						.findViewById(R.id.vIconAmada);
				ImageView vIconAhava = (ImageView) v
						.findViewById(R.id.vIconAhava);
				ImageView vIconZmanim = (ImageView) v
						.findViewById(R.id.vIconZmanim);
				ImageView vIconNashim = (ImageView) v
						.findViewById(R.id.vIconNashim);
				ImageView vIconKedusha = (ImageView) v
						.findViewById(R.id.vIconKedusha);
				ImageView vIconAflaa = (ImageView) v
						.findViewById(R.id.vIconAflaa);
				ImageView vIconZeraim = (ImageView) v
						.findViewById(R.id.vIconZeraim);
				ImageView vIconAvoda = (ImageView) v
						.findViewById(R.id.vIconAvoda);
				ImageView vIconAkorbanot = (ImageView) v
						.findViewById(R.id.vIconAkorbanot);
				ImageView vIconTahara = (ImageView) v
						.findViewById(R.id.vIconTahara);
				ImageView vIconNezikim = (ImageView) v
						.findViewById(R.id.vIconNezikim);
				ImageView vIconKnian = (ImageView) v
						.findViewById(R.id.vIconKnian);
				ImageView vIconMishpatim = (ImageView) v
						.findViewById(R.id.vIconMishpatim);
				ImageView vIconShoftim = (ImageView) v
						.findViewById(R.id.vIconShoftim);

				// Handle book pictogram icons
				ImageView pIconAmada = (ImageView) v
						.findViewById(R.id.pIconAmada);
				ImageView pIconAhava = (ImageView) v
						.findViewById(R.id.pIconAhava);
				ImageView pIconZmanim = (ImageView) v
						.findViewById(R.id.pIconZmanim);
				ImageView pIconNashim = (ImageView) v
						.findViewById(R.id.pIconNashim);
				ImageView pIconKedusha = (ImageView) v
						.findViewById(R.id.pIconKedusha);
				ImageView pIconAflaa = (ImageView) v
						.findViewById(R.id.pIconAflaa);
				ImageView pIconZeraim = (ImageView) v
						.findViewById(R.id.pIconZeraim);
				ImageView pIconAvoda = (ImageView) v
						.findViewById(R.id.pIconAvoda);
				ImageView pIconAkorbanot = (ImageView) v
						.findViewById(R.id.pIconAkorbanot);
				ImageView pIconTahara = (ImageView) v
						.findViewById(R.id.pIconTahara);
				ImageView pIconNezikim = (ImageView) v
						.findViewById(R.id.pIconNezikim);
				ImageView pIconKnian = (ImageView) v
						.findViewById(R.id.pIconKnian);
				ImageView pIconMishpatim = (ImageView) v
						.findViewById(R.id.pIconMishpatim);
				ImageView pIconShoftim = (ImageView) v
						.findViewById(R.id.pIconShoftim);

				// Put Books Icons in ArrayList, to set their behaviour (eg.
				// Image Click, Background,...)

				List<ImageButton> exisistingBooksButtons = new ArrayList<ImageButton>();

				// The idea is avoid have code like .setOnClickListener (20
				// times), .setDrawable (20x) - Instead, they are handled in a
				// loop.

				exisistingBooksButtons.add(imageButtonAmada);
				exisistingBooksButtons.add(imageButtonAhava);
				exisistingBooksButtons.add(imageButtonZmanim);
				exisistingBooksButtons.add(imageButtonNashim);
				exisistingBooksButtons.add(imageButtonKedusha);
				exisistingBooksButtons.add(imageButtonAflaa);
				exisistingBooksButtons.add(imageButtonZeraim);
				exisistingBooksButtons.add(imageButtonAvoda);
				exisistingBooksButtons.add(imageButtonAkorbanot);
				exisistingBooksButtons.add(imageButtonTahara);
				exisistingBooksButtons.add(imageButtonNezikim);
				exisistingBooksButtons.add(imageButtonKnian);
				exisistingBooksButtons.add(imageButtonMishpatim);
				exisistingBooksButtons.add(imageButtonShoftim);

				// Each book button gets a background, a fade-in and a long-click handler; the
				// plain click listeners are attached separately below.
				for (final ImageButton ib : exisistingBooksButtons) {

					ib.setBackgroundColor(0xD);
					Animation fadeInAnimation = AnimationUtils.loadAnimation(
							Gerenciador.this, R.anim.fade_in);
					ib.startAnimation(fadeInAnimation);

					// Long click asks to delete the book

					ib.setOnLongClickListener(new OnLongClickListener() {
						@Override
						public boolean onLongClick(View v) {
							// Derives the book key from the button's resource id name. Example:
							// the id imageButtonNashim gives "Nashim", which is also the key used
							// for the file name and the preference flags.
							final String livro = getResources()
									.getResourceEntryName(ib.getId())
									.replace("imageButton", "");

							AlertDialog.Builder alert = new AlertDialog.Builder(
									Gerenciador.this);

							alert.setTitle(getString(R.string.deleteBook)
									+ " " + bookMap.get(livro) + "?");

							alert.setPositiveButton(R.string.yes,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											// Deletion runs only after the user confirms with the
											// positive button.
											deletarLivro(livro);
										}
									});

							alert.setNegativeButton(R.string.no,
									NullListener.Instance);

							AlertDialog dialog = alert.create();
							dialog.show();

							// Returning true consumes the long press, so the ordinary click
							// listener does not also run when the finger lifts.
							return true;
						}
					});
				}

				// Set which vIcons are visible
				// 1.1
				List<ImageView> vIconBooks = new ArrayList<ImageView>();

				// vIconBooks and pIconBooks are filled in the same book order, so position i in
				// one belongs to the same book as position i in the other; keep both lists in step
				// when adding a book.
				vIconBooks.add(vIconAmada);
				vIconBooks.add(vIconAhava);
				vIconBooks.add(vIconZmanim);
				vIconBooks.add(vIconNashim);
				vIconBooks.add(vIconKedusha);
				vIconBooks.add(vIconAflaa);
				vIconBooks.add(vIconZeraim);
				vIconBooks.add(vIconAvoda);
				vIconBooks.add(vIconAkorbanot);
				vIconBooks.add(vIconTahara);
				vIconBooks.add(vIconNezikim);
				vIconBooks.add(vIconKnian);
				vIconBooks.add(vIconMishpatim);
				vIconBooks.add(vIconShoftim);

				List<ImageView> pIconBooks = new ArrayList<ImageView>();

				pIconBooks.add(pIconAmada);
				pIconBooks.add(pIconAhava);
				pIconBooks.add(pIconZmanim);
				pIconBooks.add(pIconNashim);
				pIconBooks.add(pIconKedusha);
				pIconBooks.add(pIconAflaa);
				pIconBooks.add(pIconZeraim);
				pIconBooks.add(pIconAvoda);
				pIconBooks.add(pIconAkorbanot);
				pIconBooks.add(pIconTahara);
				pIconBooks.add(pIconNezikim);
				pIconBooks.add(pIconKnian);
				pIconBooks.add(pIconMishpatim);
				pIconBooks.add(pIconShoftim);

				// 1.2
				for (ImageView iv : vIconBooks) {

					// Each icon's content description serves as the book key in the preference
					// lookup, so it must equal the name used in "jaComprouFree" plus name.
					Animation fadeInAnimation = AnimationUtils
							.loadAnimation(Gerenciador.this, R.anim.fade_in);
					iv.startAnimation(fadeInAnimation);

					// visible when the free version was downloaded
					if (Boolean.valueOf(settings.getBoolean("jaComprouFree"
							+ iv.getContentDescription(), false))
							.booleanValue()) {
						iv.setVisibility(1);
					}
				}

				for (ImageView ip : pIconBooks) {

					Animation fadeInAnimation = AnimationUtils
							.loadAnimation(Gerenciador.this, R.anim.fade_in);
					ip.startAnimation(fadeInAnimation);

					// A purchased book shows both its pictogram and its matching v icon, even when
					// the free flag is not set.
					if (Boolean.valueOf(settings.getBoolean("jaComprou"
							+ ip.getContentDescription(), false))
							.booleanValue()) {
						ip.setVisibility(1);
						// This local index shadows the activity's index field and does not change
						// it.
						int index = pIconBooks.indexOf(ip);// position
															// corresponding to
															// the picture icon
															// in the array

						vIconBooks.get(index).setVisibility(1); // change
																// the
																// v
																// icon
																// in
																// the
																// same
																// position

					}
				}

				// 1.3
				imageButtonAmada.setOnClickListener(new ClickListener("Amada"));
				// The string given to each listener must match the file name, the preference keys
				// and the CatalogEntry nomeLivro for that book.
				imageButtonAhava.setOnClickListener(new ClickListener("Ahava"));
				imageButtonZmanim
						.setOnClickListener(new ClickListener("Zmanim"));
				imageButtonNashim
						.setOnClickListener(new ClickListener("Nashim"));
				imageButtonKedusha
						.setOnClickListener(new ClickListener("Kedusha"));
				imageButtonAflaa.setOnClickListener(new ClickListener("Aflaa"));
				imageButtonZeraim
						.setOnClickListener(new ClickListener("Zeraim"));
				imageButtonAvoda.setOnClickListener(new ClickListener("Avoda"));
				imageButtonAkorbanot
						.setOnClickListener(new ClickListener("Akorbanot"));
				imageButtonTahara
						.setOnClickListener(new ClickListener("Tahara"));
				imageButtonNezikim
						.setOnClickListener(new ClickListener("Nezikim"));
				imageButtonKnian
						.setOnClickListener(new ClickListener("Knian"));
				imageButtonMishpatim
						.setOnClickListener(new ClickListener("Mishpatim"));
				imageButtonShoftim
						.setOnClickListener(new ClickListener("Shoftim"));

				ImageButton bookmarks = (ImageButton) v
						.findViewById(R.id.bookmarks);
				// The click animation starts without delaying BookmarkActivity.
				bookmarks.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						Intent bookmarkIntent = new Intent(Gerenciador.this,
								BookmarkActivity.class);
						startActivity(bookmarkIntent);
					}
				});

				ImageButton newsFromNet = (ImageButton) v
						.findViewById(R.id.newsFromNet);
				// Goes through getNewsFromNet, so offline taps may show cached news or the retry
				// dialog.
				newsFromNet.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						getNewsFromNet("fromNetNews");
					}
				});

				ImageButton buttonQuavozoYomi = (ImageButton) v
						.findViewById(R.id.buttonQuavozoYomi);
				buttonQuavozoYomi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						// The return value of abrirPerekYomi is ignored; the method acts through
						// its own dialogs and intents.
						abrirPerekYomi();
					}
				});

				// Three-chapter daily lesson; see abrirPerekYomi3 for the two-book ownership rule.
				ImageButton buttonQuavozoYomi3 = (ImageButton) v
						.findViewById(R.id.buttonQuavozoYomi3);
				buttonQuavozoYomi3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						v.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						abrirPerekYomi3();
					}
				});

				// Menu
				ImageButton imageButtonPopMenu = (ImageButton) findViewById(R.id.imageButtonPopMenu);
				// These buttons are looked up through the activity rather than the page view v, so
				// they belong to the activity's own layout and get their listeners reassigned each
				// time page 0 is built.
				imageButtonPopMenu.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

						v.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));

						// Calls the overridden openOptionsMenu below, which adjusts the screen
						// size class on extra-large screens.
						openOptionsMenu();

					}
				});

				ImageButton shareMeButton = (ImageButton) findViewById(R.id.shareMeButton);
				shareMeButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						shareIt();
					}
				});

				Animation myRotation = AnimationUtils.loadAnimation(
						Gerenciador.this, R.anim.clockwise);

				// Same view as above; setAnimation attaches the clockwise rotation to it.
				shareMeButton = (ImageButton) findViewById(R.id.shareMeButton);
				shareMeButton.setAnimation(myRotation);

				ImageButton communityButton = (ImageButton) findViewById(R.id.communityButton);
				communityButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						goToCommunity();
					}
				});

				ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
				searchButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						view.startAnimation(AnimationUtils.loadAnimation(
								Gerenciador.this, R.anim.image_click));
						// Online, a notice about the search feature is shown and SearchActivity
						// opens only after its positive button. Offline, a dialog with a single
						// button that only closes it.
						if (Utils.isOnline(Gerenciador.this)) {
							Builder dialog = new AlertDialog.Builder(
									Gerenciador.this);
							dialog.setMessage("שלום.\n\nאפשרות החיפוש בגרסה זו - שוחררה לבדיקה (גרסת ביתא).\nנשמח לסבלנות, למשוב ולהארות.");
							dialog.setPositiveButton("אישור",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											startActivity(new Intent(
													Gerenciador.this,
													SearchActivity.class));
										}
									}).show();

						} else {
							Builder dialog = new AlertDialog.Builder(
									Gerenciador.this);
							dialog.setMessage("חיבור לאינטרנט אינו זמין, אנא בדוק את הקישוריות לאינטרנט");
							dialog.setPositiveButton("מאוחר יותר",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Do nothing, so it will colse the
											// dialog
										}
									}).show();
						}
					}
				});

				break;
			// Page 1 offers only the single-chapter daily lesson; the three-chapter one is
			// reachable from page 0.
			case 1:
				// INFLATE IT ALL

				v = inflater.inflate(R.layout.gerenciador_yomi, null, false);

				// //////////////////////
				// THINGS ON THIS PAGE
				// //////////////////////

				Button buttonPerekYomi = (Button) v
						.findViewById(R.id.buttonPerekYomi);
				buttonPerekYomi.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						abrirPerekYomi();

					}
				});

				break;
			// Page 2 is a plain layout with no listeners.
			case 2:

				// INFLATE IT ALL
				v = inflater.inflate(R.layout.gerenciadorp2, null, false);

				break;
			}

			((ViewPager) collection).addView(v, 0);

			// The view itself is the key object, which isViewFromObject compares by identity and
			// destroyItem removes.
			return v;
		}

		/**
		 * Remove the given page from the container. This should normally
		 * identify the view that was installed by instantiateItem(View, int)
		 * and call removeView() on the container, although it may perform any
		 * other function that is equivalent.
		 * 
		 * @param container
		 *            The containing View from which the page will be removed.
		 * @param position
		 *            The page position to be removed.
		 * @param object
		 *            The same object that was returned by instantiateItem(View,
		 *            int).
		 */
		public void destroyItem(View container, int position, Object object) {

			((ViewPager) container).removeView((View) object);
		}

		/**
		 * Determines whether a page View is associated with a specific key
		 * object as returned by instantiateItem(ViewGroup, int). This method is
		 * required for a PagerAdapter to function properly.
		 * 
		 * @param view
		 *            Page View to check for association with object
		 * @param object
		 *            Object to check for association with view
		 * @return true if view is associated with the key object object
		 */
		public boolean isViewFromObject(View view, Object object) {

			return view == ((View) object);
		}

		/**
		 * Called when a change in the shown pages is going to start being made.
		 * 
		 * @param container
		 *            The containing View which is displaying this adapter's
		 *            page views.
		 */
		public void startUpdate(View container) {
		}

		/**
		 * Called when a change in the shown pages has been made. At this point,
		 * an adapter should check the integrity of its masked page views,
		 * ensuring that the correct views are installed in the right locations
		 * in the container and otherwise updating them to reflect the latest
		 * page state.
		 * 
		 * @param container
		 *            The containing View which is displaying this adapter's
		 *            page views.
		 */
		public void finishUpdate(View container) {
		}

		/** Retrieve current state of the pager adapter. */
		public Parcelable saveState() {
			// No state is saved, so pages are rebuilt from preferences rather than restored.
			return null;
		}

		/**
		 * Restore previously saved state of the pager adapter. This should be
		 * called before any view elements are created.
		 * 
		 * @param state
		 *            The state previously retrieved from getState().
		 * @param loader
		 *            The class loader that should be used to instantiate any
		 *            needed objects for the state.
		 */
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Click handler for one book button. bookCatalogEntry is looked up on the first click that
		 * needs it, then kept for later clicks and for the nested coupon task.
		 */
		class ClickListener implements OnClickListener {

			String bookName;
			CatalogEntry bookCatalogEntry;

			public ClickListener(String bookName) {
				this.bookName = bookName;
			}

			@Override
			public void onClick(View view) {
				view.startAnimation(AnimationUtils.loadAnimation(
						Gerenciador.this, R.anim.image_click));
				// Reads the activity's settings field, assigned in onCreate.
				final Boolean jaComprouLivro = settings.getBoolean("jaComprou"
						+ bookName, false);
				final Boolean jaComprouLivroFree = settings.getBoolean(
						"jaComprouFree" + bookName, false);
				final Boolean RealizandoDownloadLivro = settings.getBoolean(
						"realizandoDownload" + bookName, false);

				// The book is stored as a .sqlite file named after its key inside
				// Main.appDirectory.
				File file = new File(Main.appDirectory + bookName + ".sqlite");
				final Boolean existFile = file.exists();
				// The condition below groups as (not bought and not free) or downloading or
				// missing file or size at most 2048 bytes. Example: a bought book whose file is
				// 1024 bytes still takes the download path, while a free book with a 5000-byte
				// file that is not downloading opens its index.
				final long fileSize = file.length();
				// Check if e book was bought or is freely available
				if (!jaComprouLivro && !jaComprouLivroFree
						|| RealizandoDownloadLivro || !existFile
						|| fileSize <= 2048) {

					// If it wasn't downloaded go go to net
					// Grab catalog entry for this book

					for (CatalogEntry ce : CatalogEntry.CATALOG)
						if (bookName.equals(ce.nomeLivro)) {
							// The first CATALOG entry whose nomeLivro equals the key wins.
							bookCatalogEntry = ce;
							break;
						}

					// If it didn't find such book
					if (bookCatalogEntry == null) {
						AlertDialog.Builder ab = new AlertDialog.Builder(
								Gerenciador.this);
						ab.setMessage("Book doesn't exist in catalog.");
						ab.setPositiveButton("OK", null);
						ab.show();
						return;
					}

					// A new task is created per click because an AsyncTask instance can execute
					// only once.
					GetCuponsAsyncTask getCuponsAsyncTask = new GetCuponsAsyncTask();
					getCuponsAsyncTask.execute();
				} else {

					// Standard book index
					Intent intentAbrirLivro = new Intent(Gerenciador.this,
							HalachotIndex.class);
					// HalachotIndex gets only the book key.
					intentAbrirLivro.putExtra("livro", bookName);
					startActivity(intentAbrirLivro);
				}
			}

			/**
			 * Needs bookCatalogEntry for books other than Zmanim; onClick returns before starting
			 * the task when no entry exists. Zmanim goes to IndiceVersaoTeste instead of the
			 * purchase screen.
			 */
			void goToPurchase() {
				if (bookName.equals("Zmanim")) {
					startActivity(new Intent(Gerenciador.this,
							IndiceVersaoTeste.class));
				} else {
					Intent intentBuy = new Intent(Gerenciador.this,
							Dungeons.class);
					intentBuy.putExtra("livro", bookCatalogEntry.nomeLivro);
					intentBuy.putExtra("url", bookCatalogEntry.url);
					intentBuy.putExtra("index", bookCatalogEntry.id);
					intentBuy.putExtra("freeUrl", bookCatalogEntry.freeUrl);
					startActivity(intentBuy);
				}
			}

			class GetCuponsAsyncTask extends AsyncTask<Void, Void, String> {

				@Override
				protected String doInBackground(Void... params) {
					return Cupons.fetchCoupons(getEmailAddress());
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
					// Uses the book's position in BOOK_NAMES, not in CATALOG, and checks it as one
					// whole element of the comma list. Example: for position 12, "12" matches but
					// "112" does not, since the optional prefix must end in a comma.
					int bookRealIndex = Arrays.asList(CatalogEntry.BOOK_NAMES)
							.indexOf(ClickListener.this.bookName);
					if (result != null && result.matches("(.*,)?" + bookRealIndex + "(,.*)?")) {
						if (!Download.visible) {
							Intent intentDownload = new Intent(Gerenciador.this,
									Download.class);
							intentDownload.putExtra("livro",
									ClickListener.this.bookCatalogEntry.nomeLivro);
							intentDownload.putExtra("url",
									ClickListener.this.bookCatalogEntry.url);
							intentDownload.putExtra("info",
									"מוריד ספר "
											+ bookMap
													.get(ClickListener.this.bookCatalogEntry.nomeLivro));
							startActivity(intentDownload);
							// This screen finishes once the download screen starts.
							finish();
						}
					} else {
						goToPurchase();
					}
				}

				@Override
				protected void onCancelled(String result) {
					// Cancellation falls back to the purchase path, as does any result that does
					// not list the book.
					goToPurchase();
				}
			}
		}
	}

	private void shareIt() {
		// Sends a fixed Hebrew recommendation text with a subject through the system chooser, so
		// the user picks the target app.
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "כל הרמב\"ם בכף היד!\n"
				+ "אני ממליץ לך להוריד בחינם! את אפליקציית רמב\"ם פלוס הנהדרת.\n"
				+ "אפליקציה זו מביאה לך את כל ספר משנה תורה של הרמב\"ם לתוך הסמארטפון, \n"
				+ "עם הביאור הנפלא של \"מפעל משנה תורה\", והכל בחינם לחלוטין!\n"
				+ "אני משתמש באפליקציה זו, והיא מאפשרת ללמוד רמב\"ם בנוחות ובקלות, בכל מקום ובכל זמן.\n\n"
				+ "להורדת האפליקציה למשתמשי אנדרואיד לחץ: https://play.google.com/store/apps/details?id=com.Qualatix.MishneTora\n"
				+ "להורדת האפליקציה למכשירי אפל לחץ (גרסא תאופשר בחינם בקרוב): https://itunes.apple.com/il/app/rmb-m-plws-msnh-twrh-mbw-r/id596394356?mt=8";
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "כל הרמב\"ם ביד אחת");
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "שתף עם"));
	}

	/**
	 * Returns whether at least one row of TableName has the given title. The table name is
	 * concatenated into the SQL, so it must come from code; both callers here pass "content". The
	 * cursor is closed before the result is returned.
	 */
	public boolean CheckIsDataAlreadyInDBorNot(SQLiteDatabase database,
			String TableName, String fieldValue) {

		// the title value is bound as an argument instead of being concatenated
		String Query = "Select * from " + TableName + " where title=?;";
		Cursor cursor = database.rawQuery(Query,
				new String[] { String.valueOf(fieldValue) });
		int count = cursor.getCount();
		cursor.close();

		if (count > 0)
			return true;

		return false;
	}

	/**
	 * The positive button only dismisses. The negative button retries getNewsFromNet with the same
	 * target, which may show this dialog again while still offline.
	 */
	public void showOfflineDialog(final String to) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("חיבור לאינטרנט אינו זמין");
		dialog.setPositiveButton("מאוחר יותר",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Do nothing, so it will colse the dialog
					}
				}).setNegativeButton(getString(R.string.TentarNovamente),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getNewsFromNet(to);
					}
				}).show();
	}

	/**
	 * Online, opens News with a flag for the requested target. Offline, it opens News in offline
	 * mode only if the content table already has a row titled for that target, and otherwise shows
	 * the retry dialog. Targets other than "fromNetNews" and "dedications" open News with no flag
	 * online and do nothing offline.
	 */
	private void getNewsFromNet(String toWhere) {
		String to = toWhere;

		if (Utils.isOnline(this)) {
			Intent getNewsFromNet = new Intent(this, News.class);
			if (to.equals("fromNetNews")) {
				getNewsFromNet.putExtra("fromNetNews", true);
			} else if (to.equals("dedications")) {
				getNewsFromNet.putExtra("dedications", true);
			}

			startActivity(getNewsFromNet);
		} else {
			if (to.equals("fromNetNews")) {
				// The helper is closed after the check in both branches, once the News intent has
				// been started or the dialog shown.
				MySQLiteHelper dbHelper = new MySQLiteHelper(this);
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				if (!CheckIsDataAlreadyInDBorNot(database, "content",
						"fromNetNews")) {
					showOfflineDialog(to);
				} else {
					Intent getNewsFromNet = new Intent(this, News.class);
					getNewsFromNet.putExtra("fromNetNews", true);
					getNewsFromNet.putExtra("netNewsOffline", true);
					startActivity(getNewsFromNet);
				}
				dbHelper.close();
			} else if (to.equals("dedications")) {
				MySQLiteHelper dbHelper = new MySQLiteHelper(this);
				SQLiteDatabase database = dbHelper.getReadableDatabase();
				// Cached dedications are stored under the title "fromdedications", not under the
				// target name itself.
				if (!CheckIsDataAlreadyInDBorNot(database, "content",
						"fromdedications")) {
					showOfflineDialog(to);
				} else {
					Intent getNewsFromNet = new Intent(this, News.class);
					getNewsFromNet.putExtra("dedications", true);
					getNewsFromNet.putExtra("dedicationsOffline", true);
					startActivity(getNewsFromNet);
				}
				dbHelper.close();
			}
		}

	}

	/**
	 * All three buttons get null listeners here; AppRate receives the builder and a minimum of
	 * five launches before prompting.
	 */
	private void initAppRate() {
		appRateBuilder = new AlertDialog.Builder(this)
				.setTitle("דרג אותנו")
				.setMessage(
						"נהנה מהרעיונות המקוריים והמתחדשים של צוות המומחים של \"מפעל משנה תורה\" - שיתוף פעולה חסר תקדים של ישיבות, מכונים, אקדמיה, יחידים - כדי להנגיש את מהפכת הרמב\"ם לכל, איש ואשה, חכם ופשוט, כמו שהרמב\"ם התכוון?"
								+ "\nאנא דרג אותנו")
				.setPositiveButton("דרג אותי!", null)
				.setNegativeButton("לא תודה", null)
				.setNeutralButton("הזכר לי מאוחר יותר", null);
		new AppRate(this).setMinLaunchesUntilPrompt(5)
				.setCustomDialog(appRateBuilder).init();
	}

	// Scale to fit the menu in the tablets
	@Override
	public void openOptionsMenu() {
		// On screens larger than LARGE, the size bits are set to LARGE only while the menu opens,
		// then restored. Example: an XLARGE layout is reported as LARGE during
		// super.openOptionsMenu(). The assignment replaces all screenLayout bits, which is why the
		// original value is saved first.
		Configuration config = getResources().getConfiguration();
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;
			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;
		} else {
			super.openOptionsMenu();
		}
	}

	/**
	 * Same offline dialog pattern as showOfflineDialog; the retry button calls this method again,
	 * rechecking connectivity.
	 */
	private void goToCommunity() {

		if (Utils.isOnline(this)) {
			Intent communityIntent = new Intent(this, Community.class);
			startActivity(communityIntent);
		} else {
			Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("חיבור לאינטרנט אינו זמין");
			dialog.setPositiveButton("מאוחר יותר",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Do nothing, so it will colse the dialog

						}
					}).setNegativeButton(getString(R.string.TentarNovamente),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							goToCommunity();
						}
					}).show();
		}

	}
}
