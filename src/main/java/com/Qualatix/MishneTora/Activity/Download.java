/*
 * Downloads a book's SQLite file into the app directory while holding a wake lock and showing a
 * horizontal progress dialog, and records purchase and in-progress flags in the default shared
 * preferences. onCreate reads the intent extras and checks connectivity, then either starts the
 * background task or offers a dialog whose retry restarts this activity with the same intent. For
 * an update that carries a list of URLs, each successful part launches a new instance of this
 * activity for the next URL, and the last part stores the new app version. On completion it either
 * shows a dialog leading to ManagerActivity or returns RESULT_OK to the caller.
 */
package com.Qualatix.MishneTora.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;

import com.Qualatix.MishneTora.R;

import net.robotmedia.billing.example.auxiliary.CatalogEntry;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Observable;
import java.util.Observer;

public class Download extends Activity implements Observer {

	public PowerManager.WakeLock wakeLock;
	public ProgressDialog progressDialog;
	/**
	 * Static, so it is shared by every instance; onStart sets it and onStop clears it.
	 */
	public static boolean visible = false;
	public String bookName;
	public String url;
	public String freeUrl;
	public String[] urlArray = {};
	/**
	 * Position in urlArray of the part this instance downloads; onPostExecute advances it before
	 * launching the next part.
	 */
	public int urlIndex = 0;
	/**
	 * Written on the background thread and read in onPostExecute.
	 */
	public Boolean failed = false;
	/**
	 * Zero means a plain download; a positive value is saved as versaoDoApp once the last part
	 * succeeds.
	 */
	public int updateToVersion = 0;
	public DownloadTask downloadTask;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);


		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"quavozoPlus:My Tag");

		// The timeout of 600000 ms (ten minutes) lets the lock lapse even if no dialog button
		// releases it.
		wakeLock.acquire(600000);

		progressDialog = new ProgressDialog(this);

			String info = getIntent().getExtras().getString("info");
			if (info == null) {
				progressDialog.setTitle("Downloading");

			} else {
				progressDialog.setTitle(info);
			}
			progressDialog.setMessage("מתחיל הורדה");
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(1);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.show();

			bookName = getIntent().getExtras().getString("livro");
			url = getIntent().getExtras().getString("url");
			freeUrl = getIntent().getExtras().getString("freeUrl");

			// If arrayUrls is absent, indexing it throws, and the catch resets updateToVersion to
			// 0, so url keeps the value from the "url" extra; with three URLs and index 1, url
			// becomes the second entry.
			try {
				updateToVersion = getIntent().getExtras().getInt("updateParaVersao");

				urlArray = getIntent().getExtras().getStringArray("arrayUrls");

				urlIndex = getIntent().getExtras().getInt("posicaoArrayUrlsQueEstaSendoBaixada");

				url = urlArray[urlIndex];
			}
			catch (Exception e1) {
				//Se não houver algum desses extras, significa que não é uma atualização - apenas um download novo.
				updateToVersion = 0;
			}


		boolean connection;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
			connection = true;
		}
		else {
			connection = false;
		}
		if (connection) {
			// make HTTP requests
			downloadTask = new DownloadTask();
			downloadTask.execute();
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			if (updateToVersion > 0)
				builder.setMessage(getString(R.string.UpdateFailed));
			else
				builder.setMessage(getString(R.string.SemConexaoInternet));
				builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						wakeLock.release();
						Download.this.finish();
					}

				})
				.setNegativeButton(getString(R.string.TryAgain), new DialogInterface.OnClickListener() {
					// Restarts the download by finishing and relaunching this same intent with
					// animations suppressed on both sides.
					public void onClick(DialogInterface dialog, int id) {
						//recreate():
						Activity activity = Download.this;

						Intent intent = activity.getIntent();

						activity.overridePendingTransition(0, 0);

						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

						activity.finish();

						activity.overridePendingTransition(0, 0);

						activity.startActivity(intent);
					}
				});
			if (!isFinishing()) {
				builder.show();
			}
		}

	}



	private class DownloadTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			int count;
			// A null url means the free copy; otherwise the paid flag is set and the free flag
			// cleared, before any byte arrives.
			if (url == null) {
				setPreferenceBoolean("jaComprouFree" + bookName, true);
			}
			else {
				setPreferenceBoolean("jaComprou" + bookName, true);
				setPreferenceBoolean("jaComprouFree" + bookName, false);
			}

			// Cleared only on success, in onPostExecute or showCompletion, so a failed download
			// leaves it true.
			setPreferenceBoolean("realizandoDownload" + bookName, true);

			int mode = Activity.MODE_PRIVATE;
			getDir(bookName, mode);

			try {
				// Open a HTTP connection to the URL
				URL url2;
				if (url == null) {
					url2 = new URL(freeUrl);
				}
				else {
					url2 = new URL(url);
				}

				URLConnection conexao = url2.openConnection();

				conexao.connect();

				int totalSize = conexao.getContentLength();

				// The two-value form sets the dialog maximum in KB: 3,500,000 bytes gives 3417; an
				// unknown length of -1 gives 0.
				publishProgress(0, totalSize / 1024);

				File folder = new File(Main.appDirectory);
				if (!folder.exists()) {
					folder.mkdir();
				}
				File target = new File(Main.appDirectory + bookName + ".sqlite");
				String folderPath = folder.getCanonicalPath();
				if (!folderPath.endsWith(File.separator)) {
					folderPath = folderPath + File.separator;
				}
				// Rejects a book name whose canonical path leaves appDirectory, such as one
				// containing "../".
				if (!target.getCanonicalPath().startsWith(folderPath)) {
					throw new IOException("Invalid book name");
				}
				// The file is written beside the book and replaces it only once complete, so a
				// dropped connection leaves the installed book as it was.
				File partial = new File(target.getPath() + ".part");
				// input stream to read file - with 8k buffer
				try (InputStream input = new BufferedInputStream(url2.openStream());
				OutputStream output = new FileOutputStream(partial)) {

				// Reads 1 KB at a time and reports the running total in whole KB after each read.
				byte data[] = new byte[1024];
				int total = 0;

				while ((count = input.read(data)) != -1) {
					total += count;

					// publishing the progress....
					publishProgress(total / 1024);

					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();

				input.close();
				// A length of zero or less means the server gave none, so completeness cannot be
				// checked and the check is skipped.
				if (totalSize > 0 && total < totalSize) {
					throw new IOException("Download incomplete");
				}
				}
				if (!partial.renameTo(target)) {
					throw new IOException("Book file not replaced");
				}

			} catch (Exception e) {
				// Any failure, including a bad URL, a network error or a failed rename, ends up
				// here; the purchase flags written earlier stay as they are.
				failed = true;
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progresses) {
			if (updateToVersion > 0)
				progressDialog.setMessage("Updating " + bookName + "...");
			else
				progressDialog.setMessage("");
			// Only the first call, from doInBackground, passes two values.
			if (progresses.length == 2)
				progressDialog.setMax(progresses[1]);
			progressDialog.setProgress(progresses[0]);
		}

		@Override
		protected void onPostExecute(Void param) {
			if (!failed) {
				if (updateToVersion == 0) {
					showCompletion();
				}
				else {
					setPreferenceBoolean("realizandoDownload" + bookName, false);
					// Pre-increment moves to the next part before comparing: with three URLs,
					// index 1 becomes 2 and the third part starts, while index 2 becomes 3 and the
					// chain completes.
					if (urlArray.length > ++urlIndex) {
						Intent baixarOResto = new Intent(Download.this, Download.class);
						// Each part is the book whose catalog entry holds its address.
						String nextBook = bookName;
						// The last matching entry wins; if none matches, the current book name is
						// passed on.
						for (CatalogEntry entry : CatalogEntry.CATALOG) {
							if (urlArray[urlIndex].equals(entry.url) || urlArray[urlIndex].equals(entry.freeUrl)) {
								nextBook = entry.nomeLivro;
							}
						}
						baixarOResto.putExtra("livro", nextBook);
						baixarOResto.putExtra("posicaoArrayUrlsQueEstaSendoBaixada", urlIndex);
						baixarOResto.putExtra("url", urlArray[urlIndex]);
						baixarOResto.putExtra("arrayUrls", urlArray);
						baixarOResto.putExtra("updateParaVersao", updateToVersion);
						Download.this.startActivity(baixarOResto);
					}
					else {
						showCompletion();
					}
				}
			}
			else if (failed) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Download.this);
				if (updateToVersion > 0)
					builder.setMessage(getString(R.string.UpdateFailed));
				else
					builder.setMessage(getString(R.string.DownloadFailed));
				if (!isFinishing()) {
					// OK only dismisses the dialog and leaves the activity open.
					builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					})
					.setNegativeButton(getString(R.string.TryAgain), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Activity activity = Download.this;

							Intent intent = activity.getIntent();

							activity.overridePendingTransition(0, 0);

							intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

							activity.finish();

							activity.overridePendingTransition(0, 0);

							activity.startActivity(intent);
						}
					})
					.show();
				}
			}
		}

	}

	@Override
	public void onStart() {
		super.onStart();

		visible = true;

	}

	@Override
	public void onStop() {
		super.onStop();

		visible = false;
	}

	public void showCompletion() {
		setPreferenceBoolean("realizandoDownload" + bookName, false);
		// Only an update records the version, so a plain download leaves versaoDoApp unchanged.
		if (updateToVersion > 0) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

			SharedPreferences.Editor spe = sp.edit();

			spe.putInt("versaoDoApp", updateToVersion);

			spe.apply();
		}
		if (!isFinishing()) {
			// Without a downloadStatus extra the user confirms in a dialog; with one, the original
			// intent is returned as RESULT_OK and the activity finishes.
			if (getIntent().getExtras().getString("downloadStatus") == null) {
				if (!isFinishing()) {
					new AlertDialog.Builder(Download.this)
					.setMessage(getString(R.string.DownloadCompleted))

					.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if (wakeLock.isHeld())
								wakeLock.release();
							Intent collections = new Intent(Download.this, ManagerActivity.class);
							collections.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(collections);
						}
					})
					.show();
				}
			}
			else {
				Intent in = getIntent();
				this.setResult(Activity.RESULT_OK, in);
				this.finish();
			}
		}
	}

	/**
	 * apply() writes asynchronously, so a read just after this call still sees the new value in
	 * memory.
	 */
	public void setPreferenceBoolean(String chave, Boolean valor) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

		SharedPreferences.Editor spe = sp.edit();

		spe.putBoolean(chave, valor);

		spe.apply();
	}

	/**
	 * Any notification from an observed object is treated as a finished download.
	 */
	@Override public void update(Observable o, Object arg) {
		showCompletion();
	}
}
