/*
 * Shows one chapter of a book, read from a per-book SQLCipher database, in a WebView. A lower
 * panel slides up for notes, for the whole-topic pesukim and mivne texts, and for pages downloaded
 * from the web; the screen also handles bookmarks and optional streamed audio. Navigation changes
 * HalachaSelecionada and selectedChapter. prepararWebView then re-reads the chapter count, title
 * and HTML, wraps the HTML through addTemplate and reloads it, and prepereHeader refreshes the
 * header and the bookmark icon. Display preferences are cached in fields by loadPreferences, and a
 * change to one reloads the page. Audio moves through the NOT_INIT, INIT, START and PAUSE states:
 * initMediaPlayer must run before prepareAsync, and initMedia resets everything when the chapter
 * changes.
 */
package com.Qualatix.MishneTora.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Qualatix.MishneTora.Data.MySQLiteHelper;
import com.Qualatix.MishneTora.Data.SDCardSQLiteOpenHelper;
import com.Qualatix.MishneTora.R;
import com.Qualatix.MishneTora.Utils.Misc;
import com.Qualatix.MishneTora.Utils.Nikkud;
import com.Qualatix.MishneTora.Utils.TosafotHilchatiyoLinkGenerator;
import com.Qualatix.MishneTora.Utils.Utils;
import com.Qualatix.MishneTora.Utils.musicLinkGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import net.sqlcipher.database.SQLiteException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The class implements MediaPlayerControl itself, so the MediaController's buttons call this
 * activity's start, pause and seekTo. Those methods forward to mediaPlayer and record the state.
 */
@SuppressWarnings({ "deprecation" })
public class Leitura extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener, MediaPlayer.OnPreparedListener, MediaController.MediaPlayerControl,
MediaPlayer.OnErrorListener {

	private static final int NOTIFICATION_ID = 1;

	// Topic id, matched against topic_id in the book database. Navigation steps it when the reader
	// crosses a topic boundary.
	int HalachaSelecionada;
	// Chapter number, matched against chapter_num. Values from 0 upward are normal chapters, while
	// -1 and -2 select the whole-topic pesukim and mivne texts.
	int selectedChapter;
	// Comment panel height, saved by the expand button and put back when the panel contracts.
	int oldSize;
	// Default font sizes for the text and the comments, pushed into the WebView settings by
	// prepararWebView. The +/- buttons store a value 2 higher or lower, and the preference
	// listener picks it up.
	int sizeOfText;
	int sizeOfComments;	
	// 0 strips nikud, 1 keeps it and uses the nikkud stylesheet, 2 forces it.
	int nikkudStyle;
	String fontStyle = "";
	int leituraPowerScreenPref = 0;
	// Vertical scroll to restore once a page finishes loading; -1 means nothing is restored.
	float scroll;
	int plusPref;
	ImageButton imageButtonvoltarPerek;
	ImageButton imageButtonproximoPerek;
	ImageButton imageButtonTosafotHilchatiyot;
	ImageButton imageButtonBookmarks;
	ImageButton imageButtonAumentarTexto;
	ImageButton imageButtonDiminuirTexto;
	ImageButton imageButtonPopMenu;
	ImageButton imageButtonIncreaseComments;
	ImageButton imageButtonDecreaseComments;
	ImageButton imageButtonFecharComentario;
	ImageButton imageButtonExpandirComentario;
	ImageButton imageButtonContrairComentario;
	ImageButton imageButtonToMainMenu;
	ImageButton showMediaPlayer;
	LinearLayout LinearLayoutTopo; 
	LinearLayout LinearLayoutComentario;
	RelativeLayout LinearLayoutTextoContainer;
	// Bottom padding of the text container before the comment panel opened, put back when the
	// panel closes.
	int LinearLayoutTextoContainerOldPadding;
	WebView webViewTexto;
	WebView webViewComentario;
	TextView textViewTitulo;
	TextView beurTitle;
	SharedPreferences settings;
	String pageTitle = "";
	String pageHtml = "";
	// Number of chapters with chapter_num above -1 in the current topic, used to detect topic
	// boundaries.
	int chaptersCountInCurrentTopic;
	String livro;
	// Anchor number that moveWindow jumps to after load; any nonzero value also sets js.
	int part = 0;
	boolean js = false;
	boolean searchJs = false;
	// Message shown once as a toast after the first load, then set to null.
	String massage = "";
	// Cached by prepereHeader; it decides whether the bookmark button adds a bookmark or deletes
	// one.
	Boolean isInBokkmarks=false;
	String TosafotHilchatiyoUrl = "";
	TosafotHilchatiyoLinkGenerator thlg = new TosafotHilchatiyoLinkGenerator(livro, selectedChapter, HalachaSelecionada);
	Menu menu;

	private MySQLiteHelper dbHelperSQL;

	private SQLiteDatabase database;
	private String[] allColumns = { "title", "date", "content" };
	// Bookmark column names, used by index: 0 book, 1 hativa (the topic id), 2 chapter, 3 title, 4
	// scroll.
	private String[] allColumnsBookmarks = { "book", "hativa", "chapter", "title", "scroll" };
	private String fromWhere = "";
	private String textToSearch = null;
	// Zero-based index of the search match to scroll to, used as the #HL anchor.
	private int instance = 0;
	SDCardSQLiteOpenHelper dbHelper;

	// Player states kept in currentPlayerState. NOT_INIT means no MediaPlayer has been built for
	// the current chapter.
	private final int NOT_INIT = -3;
	private final int INIT = -2;
	private final int STOP = -1;
	private final int START = 0;
	private final int PAUSE = 1;
	private int currentPlayerState = NOT_INIT;

	// media messaging and controls
	private MediaController mediaController;
	public MediaPlayer mediaPlayer;

	// Static, so every instance of the activity shares it; initMediaPlayer replaces it with the
	// current chapter's path.
	static String audioUrl = "http://www.pixelweb.co.il/vod/kolnoa/MP3/quavozo/hakdama/00-01-01.mp3";
	musicLinkGenerator mlg = new musicLinkGenerator(livro, selectedChapter, HalachaSelecionada);
	static boolean isAudioPlay = false;

	private PhoneStateListener phoneStateListener;
	private TelephonyManager telephonyManager;

	// Playback position in milliseconds, saved in onPause.
	int currentPosition = 0;
	// Set only when the call listener paused playback, so an idle call state resumes only audio
	// that the listener itself stopped.
	private boolean isPausedInCall = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The patterns that Nikkud.Remove applies, for a reading without nikud.
		Nikkud.Init(this);
		setContentView(R.layout.leitura);

		// The starting intent must carry extras, since livro is used unchecked below.
		// readingScroll defaults to -1, in which case no scroll is restored.
		Bundle extras = getIntent().getExtras();
		livro = extras.getString("livro");
		selectedChapter = extras.getInt("capituloSelecionado");
		HalachaSelecionada = extras.getInt("HalachaSelecionada");
		scroll = extras.getFloat("readingScroll", -1);

		textToSearch = extras.getString("textToSearch");

		// A search term turns on JavaScript for highlighting, and instance picks which match to
		// jump to.
		if (textToSearch != null) {
			searchJs = true;
			instance = extras.getInt("instance");
		}


		// part selects an anchor, and any nonzero value enables JavaScript so moveWindow can run.
		// Failures while reading these extras are only logged.
		try {
			part = extras.getInt("part");

			if (part != 0) {
				js = true;
			}

			massage = extras.getString("massage");			
		} catch (Exception e) {
			
			e.printStackTrace();
		}


		webViewTexto = (WebView) findViewById(R.id.WebViewTexto);
		LinearLayoutTextoContainer = (RelativeLayout) findViewById(R.id.LinearLayoutTextoContainer);
		webViewComentario = (WebView) findViewById(R.id.WebViewComentario);
		LinearLayoutComentario = (LinearLayout) findViewById(R.id.LinearLayoutComentario);
		LinearLayoutTopo = (LinearLayout) findViewById(R.id.LinearLayoutTopo);

		imageButtonToMainMenu = (ImageButton) findViewById(R.id.toMainMenu);
		imageButtonTosafotHilchatiyot = (ImageButton) findViewById(R.id.tosafotHilchatiyot);
		imageButtonBookmarks = (ImageButton) findViewById(R.id.bookmarkIcon);
		imageButtonFecharComentario = (ImageButton) findViewById(R.id.imageButtonFecharComentario);
		imageButtonExpandirComentario = (ImageButton) findViewById(R.id.imageButtonExpandirComentario);
		imageButtonContrairComentario = (ImageButton) findViewById(R.id.imageButtonContrairComentario);
		imageButtonproximoPerek = (ImageButton) findViewById(R.id.imageButtonProximoPerek);
		imageButtonvoltarPerek = (ImageButton) findViewById(R.id.imageButtonVoltarPerek);
		imageButtonAumentarTexto = (ImageButton) findViewById(R.id.imageButtonAumentarTexto);
		imageButtonDiminuirTexto = (ImageButton) findViewById(R.id.imageButtonDiminuirTexto);
		imageButtonPopMenu = (ImageButton) findViewById(R.id.imageButtonPopMenu);
		imageButtonIncreaseComments = (ImageButton) findViewById(R.id.imageButtonIncreaseComments);
		imageButtonDecreaseComments = (ImageButton) findViewById(R.id.imageButtonDecreaseComments);

		// The comment panel starts hidden; the buttons and menu items below slide it up.
		LinearLayoutComentario.setVisibility(View.GONE);
		beurTitle = ((TextView) findViewById(R.id.beurTitle));

		// The header layout depends on selectedChapter and on the bookmark table, so it is built
		// before the text loads.
		prepereHeader();

		settings = PreferenceManager.getDefaultSharedPreferences(this);
		settings.registerOnSharedPreferenceChangeListener(this);
		// On this first call the fields still hold their initial values, so every stored
		// preference is normally copied in.
		loadPreferences();

		// set power save
		if (leituraPowerScreenPref == 1) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		// With a saved bundle the page comes from that bundle; otherwise it comes from the
		// database.
		prepararWebView(savedInstanceState);

		imageButtonToMainMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				v.startAnimation(AnimationUtils.loadAnimation(Leitura.this, R.anim.image_click));

				// to main menu
				if (mediaPlayer != null) { 
					if (currentPlayerState != NOT_INIT) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
						}
						
						mediaPlayer.release();
						mediaPlayer = null;						
						mediaController.hide();
						mediaController.removeAllViews();
						mediaController = null;
					}
				}

				// The keep-screen-on flag is cleared only when this screen set it.
				if (leituraPowerScreenPref == 1) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
				
				Intent toMainMenu = new Intent(Leitura.this, Gerenciador.class);
				// CLEAR_TOP returns to an existing Gerenciador instead of stacking a new one.
				toMainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(toMainMenu);
				finish();
			}
		});

		// abrir tosafot hilchatiyot
		imageButtonTosafotHilchatiyot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				dbHelperSQL = new MySQLiteHelper(Leitura.this);
				database = dbHelperSQL.getWritableDatabase();

				String content = "";

				// Key in the local content table. For example, book Amada, chapter 3, topic 2
				// gives "Amada-3-2".
				fromWhere = livro + "-" + selectedChapter + "-" + HalachaSelecionada;

				boolean isOnline = Utils.isOnline(Leitura.this);

				// Offline, the copy that RequestTask stored earlier is shown. With no stored copy,
				// a dialog is shown instead.
				if (!isOnline) {
					// if there is no internet connectivity and data already exists in db
					if (CheckIsDataAlreadyInDBorNot(database, "content", fromWhere)) {
						String Query = "Select content from content where title=?;";

						Cursor cursor = database.rawQuery(Query, new String[] { fromWhere });
						cursor.getCount();

						if (!cursor.isAfterLast()) {
							cursor.moveToFirst();
							content = cursor.getString(0);
						}

						cursor.close();
						database.close();
						dbHelperSQL.close();

						// The stored page refers to adding.css by a relative name; pointing it at
						// the asset folder lets the stylesheet load from the app's assets.
						content = content.replace("adding.css", "file:///android_asset/adding.css");

						webViewComentario.loadDataWithBaseURL("file:///android_asset/", content, "text/html", null, null);

						// Only a hidden panel is animated in. After the slide, the text gets
						// bottom padding equal to the panel height so its end is not covered, and
						// the previous padding is kept for the close button.
						if (LinearLayoutComentario.getVisibility() == View.GONE) {
							// show comment layout
							Animation anim = AnimationUtils.loadAnimation(Leitura.this, R.anim.slideup);
							anim.setAnimationListener(new Animation.AnimationListener() {
								public void onAnimationStart(Animation animation) {
								}

								@Override
								public void onAnimationRepeat(Animation arg0) {
								}

								@Override
								public void onAnimationEnd(Animation arg0) {
									LinearLayoutTextoContainerOldPadding = LinearLayoutTextoContainer
											.getPaddingBottom();
									LinearLayoutTextoContainer.setPadding(0, 0, 0, LinearLayoutComentario
											.getLayoutParams().height);
								}
							});
							LinearLayoutComentario.startAnimation(anim);
							LinearLayoutComentario.setVisibility(View.VISIBLE);
						}

					} else {
						dbHelperSQL.close();
						AlertDialog.Builder Dialog = new AlertDialog.Builder(Leitura.this);
						Dialog.setMessage("חיבור לאינטרנט אינו זמין");
						Dialog.setPositiveButton("מאוחר יותר", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
					}
				} else { // if (isOnline)
					// Online, the page loads straight from the URL while RequestTask downloads the
					// same URL in the background and stores it under fromWhere for later offline
					// use.
					dbHelperSQL.close();
					thlg = new TosafotHilchatiyoLinkGenerator(livro, selectedChapter, HalachaSelecionada);
					TosafotHilchatiyoUrl = thlg.getFinalPath();

					v.startAnimation(AnimationUtils.loadAnimation(Leitura.this, R.anim.image_click));

					beurTitle.setText("תוספות הלכתיות");
					webViewComentario.loadUrl(TosafotHilchatiyoUrl);
					RequestTask requestTask = new RequestTask();
					requestTask.execute(TosafotHilchatiyoUrl, fromWhere);

					if (LinearLayoutComentario.getVisibility() == View.GONE) {
						// show comment layout
						Animation anim = AnimationUtils.loadAnimation(Leitura.this, R.anim.slideup);
						anim.setAnimationListener(new Animation.AnimationListener() {
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation arg0) {
							}

							@Override
							public void onAnimationEnd(Animation arg0) {
								LinearLayoutTextoContainerOldPadding = LinearLayoutTextoContainer.getPaddingBottom();
								LinearLayoutTextoContainer.setPadding(0, 0, 0, LinearLayoutComentario.getLayoutParams().height);
							}
						});
						LinearLayoutComentario.startAnimation(anim);
						LinearLayoutComentario.setVisibility(View.VISIBLE);

					}
				}
			}
		});

		// add to bookmarks
		imageButtonBookmarks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(Leitura.this, R.anim.image_click));
				addToBookmarks(livro, HalachaSelecionada, selectedChapter);
			}
		});

		// next chapter
		imageButtonproximoPerek.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.NextChapter), Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		imageButtonproximoPerek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.NextChapter), Toast.LENGTH_SHORT).show();

				// Past the last chapter, the reader moves to chapter 0 of the next topic: with 5
				// chapters, chapter 4 becomes topic+1, chapter 0. If that topic has no chapters,
				// prepararWebView steps back and shows the end-of-book toast.
				if (chaptersCountInCurrentTopic - 1 == selectedChapter) {
					HalachaSelecionada++;
					selectedChapter = 0;
				} else {
					selectedChapter++;
				}

				prepararWebView(null);
				prepereHeader();

				thlg = new TosafotHilchatiyoLinkGenerator(livro, selectedChapter, HalachaSelecionada);
				TosafotHilchatiyoUrl = thlg.getFinalPath();

				// check next chapter music file
				audioUrl = mlg.getFinalPath();
				initMedia();
			}
		});

		// previous chapter
		imageButtonvoltarPerek.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				Toast.makeText(getApplicationContext(),
						getString(R.string.PreviousChapter), Toast.LENGTH_SHORT).show();
				return false;
			}
		});

		imageButtonvoltarPerek.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The book starts at topic 0 chapter 0, except in Amada, where topics start at -1.
				if (HalachaSelecionada == 0 && selectedChapter == 0 && !livro.equals("Amada") ||
						HalachaSelecionada == -1 && selectedChapter == 0 && livro.equals("Amada")) {
					Toast.makeText(getApplicationContext(), getString(R.string.BookHead),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(), getString(R.string.PreviousChapter),
							Toast.LENGTH_SHORT).show();

					// From chapter 0, or from the mivne view (-2), the reader goes to the previous
					// topic. selectedChapter is set to the old count, and numberOfChapters plus
					// prepararWebView turn it into that topic's last chapter. For example, with an
					// old count of 5 and a previous topic of 3 chapters, 5 becomes 3, then 2.
					if (selectedChapter == 0 || selectedChapter == -2) {
						HalachaSelecionada--;
						selectedChapter = chaptersCountInCurrentTopic;
					} else {
						selectedChapter--;
					}

					prepararWebView(null);
					prepereHeader();

					thlg = new TosafotHilchatiyoLinkGenerator(livro, selectedChapter, HalachaSelecionada);
					TosafotHilchatiyoUrl = thlg.getFinalPath();

					// check previous chapter music file
					audioUrl = mlg.getFinalPath();
					initMedia();

				}
			}
		});

		// font plus
		imageButtonAumentarTexto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the stored preference changes here; onSharedPreferenceChanged then reloads
				// the page with the new size. No bounds apply, so repeated presses keep adding or
				// subtracting 2.
				settings.edit().putInt("tamanhoTexto", sizeOfText + 2).commit();
			}
		});

		// font minus
		imageButtonDiminuirTexto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.edit().putInt("tamanhoTexto", sizeOfText - 2).commit();
			}
		});

		// tap - open inner menu
		imageButtonPopMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openOptionsMenu();
			}
		});

		// long tap - open settings activity
		imageButtonPopMenu.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				startActivity(new Intent(Leitura.this, Preferences.class));
				return false;
			}
		});

		// increase comments font size
		imageButtonIncreaseComments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.edit().putInt("tamanhoComentario", sizeOfComments + 2).commit();
			}
		});

		// decrease comments font size
		imageButtonDecreaseComments.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				settings.edit().putInt("tamanhoComentario", sizeOfComments - 2).commit();
			}
		});

		// close comments section
		imageButtonFecharComentario.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the panel and puts back the bottom padding that the text container had
				// before the panel opened.
				LinearLayoutComentario.startAnimation(AnimationUtils.loadAnimation(Leitura.this,
						R.anim.slidedown));
				LinearLayoutComentario.setVisibility(View.GONE);
				LinearLayoutTextoContainer.setPadding(0, 0, 0, LinearLayoutTextoContainerOldPadding);
			}
		});

		// expand comments section
		final int[] formerLocationComment = new int[] { 0, 0 };
		// formerLocationComment is shared by the expand and contract listeners: expand records the
		// panel's on-screen position, and contract slides back to that same Y.
		imageButtonExpandirComentario.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ViewGroup.LayoutParams p = (ViewGroup.LayoutParams) LinearLayoutComentario
						.getLayoutParams();
				// The height is changed on the panel's own LayoutParams object. The slide starts
				// at the panel's old screen Y, so the panel appears to rise into the full height.
				oldSize = p.height;
				p.height = ViewGroup.LayoutParams.FILL_PARENT;
				LinearLayoutComentario.getLocationOnScreen(formerLocationComment);
				TranslateAnimation anim = new TranslateAnimation(0, 0, formerLocationComment[1], 0);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(400);
				LinearLayoutComentario.startAnimation(anim);

				imageButtonExpandirComentario.setVisibility(View.GONE);
				imageButtonContrairComentario.setVisibility(View.VISIBLE);
			}
		});

		// recover comments section
		imageButtonContrairComentario.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ViewGroup.LayoutParams p = (ViewGroup.LayoutParams) LinearLayoutComentario
						.getLayoutParams();
				// Slides from the top back to the remembered Y. The old height is applied only
				// when the animation ends, so the panel stays full size during the slide.
				TranslateAnimation anim = new TranslateAnimation(0, 0, 0, formerLocationComment[1]);
				anim.setInterpolator(new AccelerateInterpolator());
				anim.setDuration(400);

				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation arg0) {
					}
					@Override
					public void onAnimationEnd(Animation arg0) {
						p.height = oldSize;
						LinearLayoutComentario.setLayoutParams(p);
					}
				});
				LinearLayoutComentario.startAnimation(anim);

				imageButtonContrairComentario.setVisibility(View.GONE);
				imageButtonExpandirComentario.setVisibility(View.VISIBLE);
			}
		});

		// show audio
		showMediaPlayer = (ImageButton) findViewById(R.id.audioIcon);

		// Audio is offered only for Amada and Ahava, and never for the whole-topic views -1 and
		// -2. Otherwise the audio button is hidden and the menu button is centred in its place.
		if ((!livro.equals("Amada") && !livro.equals("Ahava"))
				|| (selectedChapter == -1 || selectedChapter == -2) // remove
				// audio
				// from 'all
				// mivne' or 'all pesukim'
				) {
			showMediaPlayer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// With the audio button hidden, the menu button is centred.
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			imageButtonPopMenu.setLayoutParams(params);

		}

		showMediaPlayer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The first tap builds the player with its data source, and every tap then calls
				// prepareAsync. onPrepared attaches the controller, so the controls work once a
				// later tap shows them. A repeated prepareAsync on an already prepared player
				// throws IllegalStateException, which is only logged.
				if (currentPlayerState == NOT_INIT) { // first load
					initMediaPlayer();
				}
				
				try {
					mediaPlayer.prepareAsync();
					Toast.makeText(Leitura.this, "לחץ פעם נוספת", Toast.LENGTH_SHORT).show();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e1) {
					Log.e("", "Could not open file " + audioUrl + " for playback.", e1);
					e1.printStackTrace();
				} catch (IllegalStateException e2) {
					Log.e("", "Could not open file " + audioUrl + " for playback.", e2);
					e2.printStackTrace();
				}				

				// The controller is shown only while both objects exist; after onError the player
				// is null.
				if (mediaController != null && mediaPlayer != null) {
					mediaController.show();
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// The scroll is read from the live WebView so a restored page reopens at the same place.
		scroll = calculateProgression(webViewTexto);

		// Save UI state changes to the savedInstanceState.
		savedInstanceState.putInt("chaptersCountInCurrentTopic", chaptersCountInCurrentTopic);
		// Only the rendered page and the chapter count are saved. Book, topic and chapter come
		// again from the intent extras in onCreate.
		savedInstanceState.putString("pageTitle", pageTitle);
		savedInstanceState.putString("pageHtml", pageHtml);
		savedInstanceState.putFloat("pageScroll", scroll);
	}

	// Returns true when any of the six cached display preferences differs from storage, and in
	// that case copies all six. The list preferences are stored as strings, so Integer.valueOf
	// throws NumberFormatException if one holds a non-number. Defaults are 50 for both sizes,
	// nikud 1, font Font5, plus 0 and keep-screen 0.
	public Boolean loadPreferences() {
		int tmpSizeOfText;
		int tmpSizeOfComments;
		int tmpNikkudStyle;
		String tmpFontStyle;
		int tmpPlusPref;
		int tmpLeituraPowerScreenPref;
		Boolean changed = false;

		tmpSizeOfText = settings.getInt("tamanhoTexto", 50);
		tmpSizeOfComments = settings.getInt("tamanhoComentario", 50);
		tmpNikkudStyle = Integer.valueOf(settings.getString("nikudPref", "1"));
		tmpFontStyle = String.valueOf(settings.getString("fontPref", "Font5"));
		tmpPlusPref = Integer.valueOf(settings.getString("plusPref", "0"));
		tmpLeituraPowerScreenPref = Integer.valueOf(settings.getString("leituraPowerScreenPref", "0"));

		if ((sizeOfText != tmpSizeOfText) || (sizeOfComments != tmpSizeOfComments) || (nikkudStyle != tmpNikkudStyle) || (!fontStyle.equals(tmpFontStyle)) || (plusPref != tmpPlusPref)
				|| (leituraPowerScreenPref != tmpLeituraPowerScreenPref)) {
			sizeOfText = tmpSizeOfText;
			sizeOfComments = tmpSizeOfComments;
			nikkudStyle = tmpNikkudStyle;
			fontStyle = tmpFontStyle;
			plusPref = tmpPlusPref;
			leituraPowerScreenPref = tmpLeituraPowerScreenPref;
			changed = true;
		}

		return changed;

	}

	// Loads the current chapter into webViewTexto. Without a bundle it opens the book database,
	// counts chapters, corrects out-of-range positions, reads title and HTML, applies the nikud
	// setting and wraps the result with addTemplate; with a bundle it restores what
	// onSaveInstanceState stored. Sizes and JavaScript are set first so they apply to the new
	// load.
	@SuppressLint("SetJavaScriptEnabled")
	public void prepararWebView(Bundle savedInstanceState) {

		webViewTexto.setWebViewClient(new CustomWebViewClient());
		// Sizes are set on every call, so a preference change takes effect on the reload it
		// triggers.
		webViewTexto.getSettings().setDefaultFontSize(sizeOfText);
		webViewComentario.getSettings().setDefaultFontSize(sizeOfComments);

		// JavaScript is enabled only for anchor jumps or search; once on, it stays on for later
		// reloads.
		if (js || searchJs) {
			webViewTexto.getSettings().setJavaScriptEnabled(true);
			webViewComentario.getSettings().setJavaScriptEnabled(true);
		}

		if (savedInstanceState == null) {
			String query = null;
			Cursor c = null;

			// loadLibs must run before any SQLCipher database is opened.
			net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
			File encryptedDatabase = new File(Main.appDirectory + livro + ".sqlite");
			net.sqlcipher.database.SQLiteDatabase db = null;

			try {

				db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
						encryptedDatabase.getAbsolutePath(),"caramba", null);

				// Title for header and the rest of this function

				numberOfChapters(query, c, db);

				// A count of 0 means the topic id is past the last topic. Stepping back one topic
				// and setting the chapter to its count lands, after the check below, on that
				// topic's last chapter.
				if (chaptersCountInCurrentTopic == 0) {
					HalachaSelecionada -= 1;
					numberOfChapters(query, c, db);
					selectedChapter = chaptersCountInCurrentTopic;
					Toast.makeText(getApplicationContext(), getString(R.string.BookEnd),
							Toast.LENGTH_SHORT).show();
				}

				query = String
						.format("select title from topics where id = '%1$s';", HalachaSelecionada);
				c = db.rawQuery(query, null);
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					pageTitle = c.getString(0);
				}
				c.close();

				// A chapter equal to the count is one past the end, because chapters are numbered
				// from 0: a count of 5 means chapters 0 to 4.
				if (selectedChapter == chaptersCountInCurrentTopic) {
					selectedChapter -= 1;
				}

				// code in html for header and the rest of this function
				query = String.format("select content, title from texts where topic_id = '%1$s' AND chapter_num = '%2$s';",
						HalachaSelecionada, selectedChapter);
				c = db.rawQuery(query, null);
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					pageHtml = c.getString(0);
					// The header title is the topic title followed by the chapter's own title.
					pageTitle = pageTitle + ", " + c.getString(1);
				}

				c.close();

				// Nikkud: 0=no, 1=vocalic, 2=yes
				if (nikkudStyle == 0) {
					pageHtml = Nikkud.Remove(pageHtml);
				} else if (nikkudStyle == 1) {
				} else if (nikkudStyle == 2) {
					pageHtml = Nikkud.Force(pageHtml);
				}

				// An empty font preference gives no font file; otherwise the preference value plus
				// .ttf names an asset font.
				pageHtml = addTemplate(pageHtml, true,
						(settings.getString("fontPref", "Font3").equals("")) ? "" : (settings.getString(
								"fontPref", "Font3") + ".ttf"));

				// Style 1 keeps the points and swaps in the nikkud variant of the main stylesheet.
				// The swap is made on the finished template, which links all2.css except in the
				// old layout.
				if (nikkudStyle == 1) {
					pageHtml = pageHtml.replace("all2.css", "all2_nikkud.css");
				}

				db.close();

			}			
			catch (SQLiteException e) {
				// When the book database can't be opened, the user returns to Gerenciador with
				// error and bookName extras. Any other exception is ignored, and the previous
				// title and HTML are shown again below.
				Intent backToMainMenu = new Intent(Leitura.this, Gerenciador.class);
				backToMainMenu.putExtra("error", "error");
				backToMainMenu.putExtra("bookName", livro);
				backToMainMenu.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				startActivity(backToMainMenu);

			} catch (Exception e) {
			}

		} else {

			net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
			// Restore value of members from saved state
			chaptersCountInCurrentTopic = savedInstanceState.getInt("chaptersCountInCurrentTopic");
			pageTitle = savedInstanceState.getString("pageTitle");
			pageHtml = savedInstanceState.getString("pageHtml");
			scroll = savedInstanceState.getFloat("pageScroll");

		}

		// A fixed word prefix is removed from the title before display.
		TextView textTitulo = (TextView) findViewById(R.id.textTitulo);
		textTitulo.setText(pageTitle.replace("הלכות ", ""));
		webViewTexto.loadDataWithBaseURL("file:///android_asset/", pageHtml, "text/html", null, null);

		// show the message passed with the intent
		if ((this.massage != null) && (!this.massage.equals(""))) {
			Toast.makeText(this, this.massage, Toast.LENGTH_LONG).show();
			this.massage = null;
		}
	}

	// Sets chaptersCountInCurrentTopic to the number of normal chapters (chapter_num above -1) in
	// the current topic. If the count changed from a nonzero earlier value and selectedChapter
	// isn't 0, selectedChapter becomes the new count; prepararWebView then lowers it by one, which
	// is how stepping back lands on a topic's last chapter. The query and c parameters serve only
	// as locals.
	private void numberOfChapters(String query, Cursor c, net.sqlcipher.database.SQLiteDatabase db) {
		query = String.format("select count(*) from texts where topic_id = '%1$s' AND chapter_num > -1;", HalachaSelecionada);
		c = db.rawQuery(query, null);

		c.moveToFirst();
		if (c.isAfterLast() == false) {

			if ((chaptersCountInCurrentTopic != c.getInt(0)) && (chaptersCountInCurrentTopic != 0) && (selectedChapter != 0)) {
				selectedChapter = c.getInt(0);
			}

			chaptersCountInCurrentTopic = c.getInt(0);
		}

		c.close();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) 
		{
		// Pesukim is chapter_num -1 and mivne is -2 in the same texts table. The loop keeps the
		// last row's content, and an empty result shows a dialog instead of the panel.
		case R.id.itemPesukim:
		case R.id.itemMivne:
			net.sqlcipher.database.SQLiteDatabase.loadLibs(this);
			File encryptedDatabase = new File(Main.appDirectory + livro + ".sqlite");
			net.sqlcipher.database.SQLiteDatabase db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
					encryptedDatabase.getAbsolutePath(),"caramba", null);

			int chapterNum;
			if (item.getItemId() == R.id.itemPesukim) {
				chapterNum = -1;
			} else {
				chapterNum = -2;
			}

			String query = String.format("select content from texts where topic_id = '%1$s' AND chapter_num ='" + chapterNum + "';",
					HalachaSelecionada);
			Cursor c = db.rawQuery(query, null);
			c.moveToFirst();

			String html = "";
			while (c.isAfterLast() == false) {
				html = c.getString(0);
				c.moveToNext();
			}
			c.close();
			db.close();

			if (html.length() == 0) {
				// show message
				AlertDialog.Builder ad = new AlertDialog.Builder(this);
				ad.setMessage((item.getItemId() == R.id.itemPesukim)?getString(R.string.nao_tem_psukim):getString(R.string.nao_tem_mivne))
				.setPositiveButton(this.getString(R.string.Ok), null).show();

			} else {
				// Nikkud: 0=no, 1=vocalic, 2=yes
				if (nikkudStyle == 0) {
					html = Nikkud.Remove(html);
				} else if (nikkudStyle == 1) {
				} else if (nikkudStyle == 2) {
					html = Nikkud.Force(html);
				}

				html = addTemplate(html, false,
						(settings.getString("fontPref", "Font3").equals("")) ? "" : (settings.getString(
								"fontPref", "Font3") + ".ttf"));

				webViewComentario.loadDataWithBaseURL("file:///android_asset/", html, "text/html", null, null);

				LinearLayoutComentario.startAnimation(AnimationUtils.loadAnimation(this, R.anim.slideup));
				LinearLayoutComentario.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.itemPreferencias:
			startActivity(new Intent(this, Preferences.class));
			break;
		case R.id.itemLoja:

			Intent shopIntent = Misc.PrepareShopIntent();

			// Verify that the intent will resolve to an activity
			if (shopIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(shopIntent);
			}
			break;
		case R.id.itemSite:
			// Create Intent
			Intent siteIntent = Misc.PrepareSiteIntent();

			// Verify that the intent will resolve to an activity
			if (siteIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(siteIntent);
			}
			break;
		case R.id.itemEmail:
			Intent emailIntent = Misc.PrepareEmailIntent(pageTitle, this);

			startActivity(emailIntent);
			break;
		case R.id.itemRate:
			// Create Intent
			Intent rateIntent = Misc.PrepareRateIntent();

			// Verify that the intent will resolve to an activity
			if (rateIntent.resolveActivity(getPackageManager()) != null) {
				startActivity(rateIntent);
			}
			break;
		default:
			break;
		}

		// Returns false for every item, including the ones handled above.
		return false;
	}

	// Toggles the bookmark for the given book, topic and chapter, based on isInBokkmarks as last
	// set by prepereHeader. Adding asks for a name in a dialog, and the row is written only when
	// the user confirms. Deleting removes every row matching book, hativa and chapter. Both paths
	// refresh the header so the icon flips.
	private void addToBookmarks(String livro2, int halachaSelecionada2,
			int selectedChapter2) {
		if (!isInBokkmarks){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("בחר שם לסימניה");
			builder.setMessage("השארת השדה ריק ולחיצה על אישור, תיצור את הסימניה עם שם ברירת מחדל");

			// Set up the input
			final EditText input = new EditText(this);
			// Specify the type of input expected; in this case, a text.
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(input);

			// Copied into final locals so the dialog's click listener can still use them after
			// this method returns.
			final String bookName=livro2;
			final int halacha=halachaSelecionada2;
			final int Chapter = selectedChapter2;

			// Set up the buttons
			builder.setPositiveButton("אישור", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ContentValues values = new ContentValues();

					values.put(allColumnsBookmarks[0], bookName);
					values.put(allColumnsBookmarks[1], halacha);
					values.put(allColumnsBookmarks[2], Chapter);

					// empty input: default title
					if (input.getText().toString().equals("")) {
						// An empty name falls back to the current page title.
						values.put(allColumnsBookmarks[3], pageTitle);
					} else {
						// else the given title
						values.put(allColumnsBookmarks[3], input.getText().toString());
					}

					// The current vertical scroll in pixels is stored so the bookmark can reopen
					// at the same place.
					values.put(allColumnsBookmarks[4], calculateProgression(webViewTexto));

					insertToBookmarksTable(values);

					prepereHeader();
				}
			});

			builder.setNegativeButton("ביטול", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});

			builder.show();

		} else { // delete from bookmarks

			// The row is matched by the arguments, which are the current book, topic and chapter
			// passed from the button; values are compared as strings.
			try {
				dbHelperSQL = new MySQLiteHelper(this);
				database = dbHelperSQL.getWritableDatabase();

				int status = database.delete("bookmarks", allColumnsBookmarks[0] + " = ?" +
						" AND " + allColumnsBookmarks[1] + " = ?" +
						" AND " + allColumnsBookmarks[2] + " = ?",
						new String[] { livro2, String.valueOf(halachaSelecionada2), String.valueOf(selectedChapter2) });

				System.out.println("delete row: " + status);

				database.close();
				dbHelperSQL.close();

				prepereHeader();

			} catch (Exception e) {
			}
		}

	}

	/*
	 * insert given values to bookmarks table
	 */
	private void insertToBookmarksTable(ContentValues values) {
		// A new helper and connection are opened for each insert and closed afterwards. The row
		// id, or -1 when the insert fails, is only printed.
		try {
			dbHelperSQL = new MySQLiteHelper(this);
			database = dbHelperSQL.getWritableDatabase();

			long status = database.insert("bookmarks", null, values);

			System.out.println("insert row: " + status);

			database.close();
			dbHelperSQL.close();

		} catch (Exception e) {
		}
	}

	// True when the table holds at least one row whose book, hativa and chapter equal the three
	// stored values, compared as strings.
	private boolean CheckIsDataAlreadyInDBorNot(SQLiteDatabase database, String TableName, ContentValues values) {

		String Query = "Select * from " + TableName + " where " + allColumnsBookmarks[0] + "=?"
				+ " and " + allColumnsBookmarks[1] + "=?"
				+ " " + "and " + allColumnsBookmarks[2] + "=?;";

		Cursor cursor = database.rawQuery(Query, new String[] {
				String.valueOf(values.get(allColumnsBookmarks[0])),
				String.valueOf(values.get(allColumnsBookmarks[1])),
				String.valueOf(values.get(allColumnsBookmarks[2])) });
		int count = cursor.getCount();
		cursor.close();

		return count > 0;
	}

	// Wraps a fragment of book HTML in a full XHTML page. The page gets stylesheets, an @font-face
	// for the chosen asset font, side margins of 2% of the screen width, a body tag whose class
	// and onload depend on the page kind, and a closing script with the search highlighter and
	// moveWindow. isTextNotComment picks the main-text body or the comment body.
	public String addTemplate(String html, Boolean isTextNotComment, String font) {
		String style = "";

		final String B_CSS = "b";
		final String T_CSS = "t";

		// The old layout, with all.css and a fixed body id and class, is used for Zmanim until its
		// purchase flag is stored, and always for VersaoTeste.
		Boolean isOld = (livro.equals("Zmanim") && !settings.getBoolean("jaComprouFreeZmanim", false))
				|| livro.equals("VersaoTeste");

		String wordToSerach = "";
		String searchJS = "";

		// The search highlighter is emitted only when a term came with the intent.
		if (textToSearch != null) {
			// escape the term for the JS string inside the HTML attribute
			String escapedSearch = textToSearch.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "&quot;");
			// Backslashes are doubled first, so the ones added before quotes aren't doubled again.
			// For example, O'Neil becomes O\'Neil inside the JS string. A double quote becomes
			// &quot; so the HTML attribute doesn't end early.
			wordToSerach = "onload=\"highlightSearchTerms('" + escapedSearch + "', true);\" ";
			// doHighlight searches a lower-cased copy of the body, using the term as a regular
			// expression, and wraps matches outside tags and script blocks in an h element with id
			// HL plus a counter j that starts at 0. highlightSearchTerms first lets any run of the
			// range U+05B0 to U+05C7 follow each character but the last, so abc becomes
			// a([...])*b([...])*c. It then highlights the whole term as one phrase and jumps to
			// #HL plus instance.
			searchJS = "function doHighlight(bodyText, searchTerm, highlightStartTag, highlightEndTag) { "
					+ "if ((!highlightStartTag) || (!highlightEndTag)) { " +
					"highlightStartTag = \"<font style='color:blue; background-color:yellow;'>\";" +
					"highlightEndTag = \"</font>\";"
					+ "} "
					+ "var newText = \"\";"
					+ "var i = -1;"
					+ "var lcSearchTerm = searchTerm.toLowerCase();"
					+ "var lcBodyText = bodyText.toLowerCase();"
					+ "var j = 0;"
					+ "var mat;"
					+ "var regExp = new RegExp(lcSearchTerm);"
					+ "while (bodyText.length > 0) { "
					+ "i = lcBodyText.search(regExp);"
					+ "mat = lcBodyText.match(regExp);"
					+ "if (i < 0) { "
					+ "newText += bodyText;" + "bodyText = \"\";" + "}" + // end if
																			// i = -1
					"else { "
					+
					// skip anything inside an HTML tag
					"if (bodyText.lastIndexOf(\">\", i) >= bodyText.lastIndexOf(\"<\", i)) { "
					+
					// skip anything inside a <script> block
					"if (lcBodyText.lastIndexOf(\"/script>\", i) >= lcBodyText.lastIndexOf(\"<script\", i)) { " +
					"newText += bodyText.substring(0, i) + " +
					"\"<h id='HL\" + j + \"'>\" + highlightStartTag + bodyText.substr(i, mat[0].length) + highlightEndTag + \"</h>\";" +
					"bodyText = bodyText.substr(i + mat[0].length);" +
					"lcBodyText = bodyText.toLowerCase();" +
					"i = -1;" +
					"}" + // end if skip <script>
					"}" + // end if skip <>
					app.events.ChapterWebViewClient.PASS_MATCH_IN_MARKUP +
					"j++;" + "}" + // end if i = -1
					"}" + // end while
					"return newText;"
					+ "}" // end function doHighlight(bodyText, searchTerm,
							// highlightStartTag, highlightEndTag)
					+
					"function highlightSearchTerms(searchText, treatAsPhrase, warnOnFailure, highlightStartTag, highlightEndTag){ " +
					"var searchText = searchText.replace(/(.)(?=.)/g, \"$1([\u05b0-\u05c7])*\");" +
					"if (treatAsPhrase) { " +
					"searchArray = [searchText];" +
					"} " +
					"else { " +
					"searchArray = searchText.split(\" \"); " +
					"}" +
					"if (!document.body || typeof(document.body.innerHTML) == \"undefined\") { " +
					"if (warnOnFailure) { " +
					"alert(\"Sorry, for some reason the text of this page is unavailable. Searching will not work.\"); " +
					"} " +
					"return false; " +
					"}"
					+
					"var bodyText = document.body.innerHTML;"
					+
					"for (var i = 0; i < searchArray.length; i++) { " +
					"bodyText = doHighlight(bodyText, searchArray[i], highlightStartTag, highlightEndTag);" +
					"}" +
					"document.body.innerHTML = bodyText;" +
					"window.location.href = \"#HL" + instance + "\";" +
					"}"; // end function highlightSearchTerms()
		}

		// If the display can't be read, the width stays 0 and no side margin is set. Otherwise the
		// margin is 2% of the width in pixels, truncated: a width of 1080 gives 21.
		int[] widthHight = new int[] { 0, 0 };

		try {
			widthHight = getResolution();
		} catch (Exception e) {
		}

		int marginLeftAndRight = 0;

		// side margins of 2% of the screen width
		if (widthHight[0] != 0) {
			double percent = 2.0;
			marginLeftAndRight = (int) (widthHight[0] * (percent / 100.0));
		}

		style = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n"

				+ "<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"he-IL\">\n"
				+ "	<head>\n"
				+ "		<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n"
				+ "	<meta name=\"viewport\" content=\"user-scalable=yes,width=device-width,target-densitydpi=device-dpi\"/>\n"
				+ "		";
		if (isOld) {
			style += "<link rel=\"stylesheet\" type=\"text/css\" href=\"all.css\"/>";
			if (plusPref == 1) {
				style += "<link rel=\"stylesheet\" type=\"text/css\" href=\"plus2.css\"/>";
			}
			style += "</head>";
			style += "<style>" + "@font-face { font-family: " + "\"" + font + "\"" + "; src: url(\"file:///android_asset/" + font
					+ "\"); } " + "body { font-family: '" + font + "'; margin-left: " + marginLeftAndRight
					+ "px; margin-right: " + marginLeftAndRight + "px; } " + "table { font-family: '" + font
					+ "'; } " + "</style>";

			// In the old layout the body has a fixed id placeholder and class nikkud, and it
			// carries the search onload for both texts and comments.
			style += "<body " + wordToSerach + " id=\"" + "--ID--" + "\" class=\"" + "nikkud\"" + (js ? " onload='moveWindow()'" : "") + ">";
		} else {
			style += "<link rel=\"stylesheet\" type=\"text/css\" href=\"all2.css\"/>";

			if (plusPref == 1) {
				style += "<link rel=\"stylesheet\" type=\"text/css\" href=\"plus2.css\"/>";
			}

			style += "</head>";

			style += "<style>" + "@font-face { font-family: " + "\"" + font + "\"" + "; src: url(\"file:///android_asset/" + font
					+ "\"); } " + "body { font-family: '" + font + "'; margin-left: " + marginLeftAndRight
					+ "px; margin-right: " + marginLeftAndRight + "px; } " + "table { font-family: '" + font
					+ "'; } " + "</style>";

			// Main text gets class t and, when searching, the highlight onload; comments get class
			// b without it. With js set, onload also calls moveWindow.
			style += isTextNotComment ? "<body " + wordToSerach + " class=\"" + T_CSS + "\"" + (js ? " onload='moveWindow()'" : "") + ">"
					: "<body class=\"" + B_CSS + "\"" + (js ? " onload='moveWindow()'" : "") + ">";
		}

		style += html;
		style += "<script language='javascript'>";
		style += searchJS;
		// moveWindow jumps to the anchor named by part; for example, part 7 scrolls to #7.
		style += " function moveWindow(){window.location.href='#" + Integer.toString(part) + "';}";
		style += "</script>";
		style += "</body>\n" + "</html>";

		return style;

	}

	// Only keys this screen displays are handled. A size, font, nikud or plus change reloads the
	// chapter, while the keep-screen key toggles the window flag. When loadPreferences returns
	// false, the stored values already matched the fields, so nothing is redone.
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) 
	{
		if (key.equals("tamanhoTexto") || key.equals("tamanhoComentario") || key.equals("nikudPref") || key.equals("fontPref")
				|| key.equals("plusPref")) {

			if (loadPreferences() == true) {
				prepararWebView(null);
			}
		}

		if (key.equals("leituraPowerScreenPref")) {
			if (loadPreferences() == true) {
				if (leituraPowerScreenPref == 0) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		}
	}

	/**
	 * Saves the details about the last reading.
	 */
	private void saveReading() {
		// Stores book, topic, chapter and scroll under the reading keys. It is called from
		// onPause, so the last position survives leaving the screen.
		scroll = calculateProgression(webViewTexto);
		settings.edit().putString("readingBook", livro)
		.putInt("readingHalacha", HalachaSelecionada)
		.putInt("readingChapter", selectedChapter)
		.putFloat("readingScroll", scroll).commit();
	}

	@SuppressWarnings("deprecation")
	private float calculateProgression(WebView content) {
		// The progression is the raw vertical scroll offset in pixels, not a fraction of the page
		// height.
		float currentScrollPosition = (content.getScrollY());
		return currentScrollPosition;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The audio position is kept only when a player was built for this chapter.
		if (currentPlayerState != NOT_INIT) {
			if (mediaPlayer != null) {
				currentPosition = mediaPlayer.getCurrentPosition();
			}
		}
		
		saveReading();
	}

	// Overload that matches a single title column. RequestTask and the offline notes path use it
	// with the content table and the fromWhere key.
	public boolean CheckIsDataAlreadyInDBorNot(SQLiteDatabase database,
			String TableName, String fieldValue) {

		String Query = "Select * from " + TableName + " where "
				+ "title" + "=" + "?;";

		Cursor cursor = database.rawQuery(Query, new String[] { fieldValue });
		int count = cursor.getCount();
		cursor.close();

		return count > 0;
	}

	@Override
	public void openOptionsMenu() {
		Configuration config = getResources().getConfiguration();

		// On screens larger than LARGE, the size is reported as LARGE only while the framework
		// opens the menu. The real screenLayout is then put back so the rest of the app sees the
		// true size.
		if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
			int originalScreenLayout = config.screenLayout;

			config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
			super.openOptionsMenu();
			config.screenLayout = originalScreenLayout;

		} else {
			super.openOptionsMenu();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When no player has been built yet, a new one is set up for the current chapter as the
		// activity resumes.
		if (currentPlayerState == NOT_INIT) {
			
			if (currentPosition == 0 && currentPlayerState == STOP) {
				try {
					mediaPlayer = new MediaPlayer();
					mediaPlayer.setDataSource(audioUrl);
					mediaPlayer.prepare();
					mediaPlayer.seekTo(currentPosition);
				} catch (IllegalStateException e) { 
					e.printStackTrace(); 
				} catch (IOException e) {
					e.printStackTrace();
				} 
			} else if (currentPlayerState == START) {
				currentPosition = mediaPlayer.getCurrentPosition();
				mediaPlayer.seekTo(currentPosition);
				mediaPlayer.start();
			} else if (currentPlayerState == PAUSE) {
				if (mediaPlayer == null) {
					initMediaPlayer();
				}						
				
				mediaPlayer.seekTo(currentPosition);
			} else if (currentPlayerState == NOT_INIT) {
				initMediaPlayer();
			}
			
		}

	}

	@Override
	protected void onStop() {
		super.onStop();

		// The call-state listener is unregistered while the activity isn't visible.
		if (phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	/**
	 * Method to init audio player and settings
	 */
	private void initMediaPlayer()	
	{
		// The audio path is rebuilt from the current book, chapter and topic, so a chapter change
		// followed by initMedia and a new tap plays the new chapter.
		mlg = new musicLinkGenerator(livro, selectedChapter, HalachaSelecionada);
		audioUrl = mlg.getFinalPath();

		// Assign variable reference to phone services.
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		// Create PhoneStateListener for reaction to being called during audio.
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {

				// Ringing or an active call pauses playback and sets isPausedInCall. Returning to
				// idle resumes only when that flag is set, so audio the user paused stays paused.
				switch (state) {
				case TelephonyManager.CALL_STATE_IDLE:
					
					if (mediaPlayer != null) {
						if (isPausedInCall) {
							isPausedInCall = false;
							
							// continue message
							mediaPlayer.start();
						}
					}

					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
				case TelephonyManager.CALL_STATE_RINGING:
					// pause audio during the call
					if (mediaPlayer != null) {
						mediaPlayer.pause();
						isPausedInCall = true;
					}
					break;
				default:
					break;
				}

			}
			
		};
		
		// Register the listener with telephony manager.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		
		mediaPlayer = new MediaPlayer();
		// INIT marks a player that exists but isn't prepared yet; onPrepared later binds the
		// controller.
		currentPlayerState = INIT;
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnErrorListener(this);
		
		mediaController = new MediaController(this);
		
		// A data source that fails to open is only logged.
		try {
			mediaPlayer.setDataSource(audioUrl);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			Log.e("", "Could not open file " + audioUrl + " for playback.", e);
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e("", "Could not open file " + audioUrl + " for playback.", e);
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("", "Could not open file " + audioUrl + " for playback.", e);
			e.printStackTrace();
		}
		
		
	}

	// The MediaPlayerControl methods below forward to mediaPlayer and expect it to exist; the
	// controller gets this object only in onPrepared.
	@Override
	public boolean canPause() {
		
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		
		return true;
	}

	@Override
	public boolean canSeekForward() {
		
		return true;
	}

	@Override
	public int getAudioSessionId() {
		
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		
		return mediaPlayer.getDuration();
	}

	@Override
	public boolean isPlaying() {
		
		return mediaPlayer.isPlaying();
	}

	@Override
	public void pause() {
		
		// currentPlayerState records what the controller last asked for before the call is
		// forwarded.
		currentPlayerState = PAUSE;
		mediaPlayer.pause();
		
	}

	@Override
	public void seekTo(int pos) {
		
		mediaPlayer.seekTo(pos);	
	}

	@Override
	public void start() {
		
		currentPlayerState = START;
		mediaPlayer.start();
		
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		
		Log.d("", "onPrepared");
		// Binding happens only after preparation, so the controller queries a prepared player; it
		// is anchored over the text container.
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView(findViewById(R.id.LinearLayoutTextoContainer));
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
		
		// A change of orientation builds a player when none exists yet.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (currentPlayerState == NOT_INIT) {
				initMediaPlayer();
			}
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (currentPlayerState == NOT_INIT) {
				initMediaPlayer();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity first; the player is then stopped, released and cleared,
		// unless it was never built.
		super.onBackPressed();
		
		// to main menu
		if (mediaPlayer != null) {
			if (currentPlayerState != NOT_INIT) {						
				mediaController.hide();
				mediaPlayer.stop(); 
				mediaPlayer.release();
				mediaPlayer = null;	
			}
		}
	}

	// Resets audio when the chapter changes: the state goes back to NOT_INIT, the old player is
	// stopped and released, and the call listener is unregistered. A null or unprepared player
	// raises an exception that is only logged.
	private void initMedia() {
		if (currentPlayerState != NOT_INIT) {
			currentPlayerState = NOT_INIT;

			try {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
				
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (java.lang.NullPointerException e) {
				e.printStackTrace();
			} 
		}

		if (phoneStateListener != null) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) 
	{		 
		// Releases the failed player, hides the audio button and centres the menu button; -1 is
		// the value of RelativeLayout.TRUE. Returning true marks the error as handled, so no
		// completion callback follows.
		mp.stop();
		mp.release();
		mediaPlayer = null;

		if (mediaPlayer == null) {
			showMediaPlayer.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			imageButtonPopMenu.setLayoutParams(params);
		}
		
		return true;
		
	}

	// Voltar todas as vezes que tiver uma pagina carregada
	private class CustomWebViewClient extends WebViewClient {
		/**
		 * Restores the saved scroll after load, posted with a 10 ms delay rather than run inline.
		 * The -1 default skips it.
		 */
		@Override
		public void onPageFinished(final WebView content, String url) {
			// Very important scroll saved variable is -1
			if (scroll > -1) {
				final WebView finalContent = content;
				content.postDelayed(new Runnable() {
					public void run() {
						finalContent.scrollTo(0, (int) scroll);
					}
				}, 10);
			}
			super.onPageFinished(content, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			beurTitle.setText("ביאור");
			String name = url.replace("file:///android_asset/", "").replace(".nikkud.htm", "");

			File encryptedDatabase = new File(Main.appDirectory + livro + ".sqlite");
			net.sqlcipher.database.SQLiteDatabase db = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(
					encryptedDatabase.getAbsolutePath(),"caramba", null);

			String html = "";

			int length = 0;

			// length
			final int LOOP_CHUNK = 512*1024; 
			
			// The length is read first. Notes up to LOOP_CHUNK (512 K characters) are read in one
			// query, and larger ones in pieces.
			String query = String.format("select length(content) from beurs where topic_id = %1$s and name = ? ;",
					HalachaSelecionada);

			Cursor c = db.rawQuery(query, new String[] { name });
			c.moveToFirst();
			if (c.isAfterLast() == false) {
				length = c.getInt(0);
			}
			c.close();
			
			if (length <= LOOP_CHUNK) {	
				query = String.format("select content from beurs where topic_id = %1$s and name = ? ;",
						HalachaSelecionada);
				c = db.rawQuery(query, new String[] { name });
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					html = c.getString(0);
				}
				
				c.close();
			} else {
				// read large content in chunks
				int position = 0;
				int currentAmountToRead;

				// Each pass reads min(LOOP_CHUNK, remaining) characters via substr and appends
				// them. For example, a note of 1,200,000 characters is read as 524,288, then
				// 524,288, then 151,424.
				while (position < length) {
					currentAmountToRead = Math.min(LOOP_CHUNK, length - position);
					query = String.format("select substr(content," + position + "," + currentAmountToRead + ") from beurs where topic_id = %1$s and name = ? ;",
							HalachaSelecionada);
					c = db.rawQuery(query, new String[] { name });
					c.moveToFirst();
					if(c.isAfterLast() == false){
						html += c.getString(0);
					}

					c.close();
					
					position += currentAmountToRead;
				}
				
				query = String.format("select substr(content," + position + "," + length + ") from beurs where topic_id = %1$s and name = ? ;",
						HalachaSelecionada);
				
				c = db.rawQuery(query, new String[] { name });
				
				c.moveToFirst();
				if (c.isAfterLast() == false) {
					html += c.getString(0);
				}
				c.close();
				
			}
			
			db.close();

			// Nikkud: 0=no, 1=vocalic, 2=yes
			if (nikkudStyle == 0) {
				html = Nikkud.Remove(html);
			} else if (nikkudStyle == 1) {
			} else if (nikkudStyle == 2) {
				html = Nikkud.Force(html);
			}

			// The note gets the comment body, so it carries no search onload.
			html = addTemplate(html, false, (settings.getString("fontPref", "Font3").equals("")) ? "" : (settings
					.getString("fontPref", "Font3") + ".ttf"));

			webViewComentario.loadDataWithBaseURL("file:///android_asset/", html, "text/html", null, null);

			if (LinearLayoutComentario.getVisibility() == View.GONE) {
				// show comment
				Animation anim = AnimationUtils.loadAnimation(Leitura.this, R.anim.slideup);
				anim.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						LinearLayoutTextoContainerOldPadding = LinearLayoutTextoContainer.getPaddingBottom();
						LinearLayoutTextoContainer.setPadding(0, 0, 0,
								LinearLayoutComentario.getLayoutParams().height);
					}
				});
				LinearLayoutComentario.startAnimation(anim);
				LinearLayoutComentario.setVisibility(View.VISIBLE);
			}

			return true;
		}
	}

	// Opens the local database on every call and checks for a bookmark row with the current book,
	// topic and chapter.
	public boolean isInBookmarks() {
		boolean ans = false;
	
			dbHelperSQL = new MySQLiteHelper(this);
			database = dbHelperSQL.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			values.put(allColumnsBookmarks[0], livro);
			values.put(allColumnsBookmarks[1], HalachaSelecionada);
			values.put(allColumnsBookmarks[2], selectedChapter);	
			
			ans = CheckIsDataAlreadyInDBorNot(database, "bookmarks", values);

			database.close();
			dbHelperSQL.close();
		
		return ans;
	}

	public void prepereHeader()
	{
		
		// Whole-topic views (-1, -2) and chapter 0 outside Amada hide the notes and bookmark
		// buttons and centre the title. Other chapters place the title between the main-menu and
		// bookmark buttons.
		if (selectedChapter == -1 || selectedChapter == -2 || (selectedChapter == 0 && !livro.equals("Amada"))) // 'all mivne' or 'quavozo all'
		{
			imageButtonTosafotHilchatiyot.setVisibility(View.GONE);
			imageButtonBookmarks.setVisibility(View.GONE);
			((TextView)findViewById(R.id.textTitulo)).setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.textTitulo)).getLayoutParams();
			params2.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			params2.addRule(RelativeLayout.LEFT_OF, -1);
			params2.addRule(RelativeLayout.RIGHT_OF, -1);
		} else {
			imageButtonTosafotHilchatiyot.setVisibility(View.VISIBLE);
			imageButtonBookmarks.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) ((TextView) findViewById(R.id.textTitulo)).getLayoutParams();
			
			params2.addRule(RelativeLayout.LEFT_OF, R.id.bookmarkIcon);
			params2.addRule(RelativeLayout.RIGHT_OF, R.id.toMainMenu);
		}

		// The icon shows the minus variant when this chapter is already saved, matching the delete
		// path in addToBookmarks.
		this.isInBokkmarks = isInBookmarks();

		if (this.isInBokkmarks) {
			imageButtonBookmarks.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_icon2_minus));
		} else {
			imageButtonBookmarks.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_icon2));
		}
	}

	// Returns the display width and height in pixels, read through the older Display getters.
	@SuppressWarnings("deprecation")
	public int[] getResolution() {
		Display display = getWindowManager().getDefaultDisplay();

		int width;
		int height;

		width = display.getWidth();
		height = display.getHeight();

		Log.i("RESOLUTION", "width: " + width + ", height: " + height);

		int[] arr = new int[] { width, height };

		return arr;
	}

	// Downloads the page at uri[0] off the main thread. Back on the UI thread, it stores the page
	// in the content table under the key uri[1], either inserting a row or updating the date and
	// content of the existing one.
	class RequestTask extends AsyncTask<String, String, String> {

		private SQLiteDatabase database;
		private MySQLiteHelper dbHelper;

		private String[] allColumns = { "title", "date", "content" };

		private String fromWhere = "";

		@Override
		protected String doInBackground(String... uri) {

			// The connection opened here is closed in onPostExecute.
			dbHelper = new MySQLiteHelper(Leitura.this);
			database = dbHelper.getWritableDatabase();
			fromWhere = uri[1];

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response;
			String responseString = null;
			try {
				response = httpclient.execute(new HttpGet(uri[0]));
				StatusLine statusLine = response.getStatusLine();
				// Only status 200 gives a body. Any other status closes the stream and throws, so
				// the result is null; network errors also give null.
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					// The bytes are turned into a string with the platform default charset.
					responseString = out.toString();
					out.close();
				} else {
					// Closes the connection.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			// The else below pairs with the inner check, so a row is inserted or updated only for
			// a non-null result. The database is closed in every case.
			super.onPostExecute(result);

			// A failed download (null) keeps the stored copy.
			if (result != null)
			if (!CheckIsDataAlreadyInDBorNot(database,
					"content", fromWhere)) {
				// insert content
				ContentValues values = new ContentValues();

				values.put(allColumns[0], fromWhere);
				values.put(allColumns[1], Utils.getDateTime());
				values.put(allColumns[2], result);

				database.insert("content", null, values);
			} else {
				// update existing entry
				ContentValues values = new ContentValues();
				// An update keeps the title and refreshes only the date and the content.
				values.put(allColumns[1], Utils.getDateTime());
				values.put(allColumns[2], result);

				// Which row to update, based on the title
				String selection = allColumns[0] + " LIKE ?";
				String[] selectionArgs = { fromWhere };

				database.update(
						"content",
						values,
						selection,
						selectionArgs);

			}
			database.close();
			dbHelper.close();
		}

	}
}
