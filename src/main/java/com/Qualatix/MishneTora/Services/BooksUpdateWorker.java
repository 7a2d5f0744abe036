/*
 * Background job that checks whether any downloaded and owned book database has a newer version on
 * the server and, if one does, sends a single broadcast within the app. doWork fetches a version
 * JSON over HTTP by blocking on a Volley future. collectUpdatableBooks then pairs each owned
 * .sqlite file with that JSON as a BookDownload. doWork must set preferences before
 * collectUpdatableBooks reads it. Any exception is recorded in Crashlytics and the job fails, and
 * with no network the job succeeds without doing anything.
 */
package com.Qualatix.MishneTora.Services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.update.BookDownload;

import app.reader.BookUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import com.android.volley.toolbox.Volley;

public class BooksUpdateWorker extends Worker
{
	public RequestQueue requestQueue;
	public SharedPreferences preferences;

	public BooksUpdateWorker (Context context, WorkerParameters parameters)
	{
		super (context, parameters);
	}

	@Override
	public final Result doWork ()
	{
		try
		{
			if (BookUtils.isNetworkAvailable (getApplicationContext ()))
			{
				preferences = PreferenceManager.getDefaultSharedPreferences (getApplicationContext ());
				// Loaded here, before any BookDownload is built from the database files.
				System.loadLibrary ("sqlcipher");
				requestQueue = Volley.newRequestQueue (getApplicationContext ());
				String get_version_url = "https://app.torahreader.example/page.php?name=book_versions";
				RequestFuture<String> future = RequestFuture.newFuture ();
				StringRequest request = new StringRequest (Request.Method.GET, get_version_url, future, future);
				// Each try waits 5000 ms, and the retry count and backoff use Volley's defaults.
				request.setRetryPolicy (new DefaultRetryPolicy (5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
				requestQueue.add (request);
				// Blocks this worker thread until the reply arrives; a request error comes back as
				// an exception from get and is handled by the catch below.
				String version = future.get ();
				// The reply may hold the JSON HTML-escaped inside a page. Cut from the first {"1"
				// to the last "}; the +7 keeps the 7 characters of "&quot;}". If the markers are
				// missing, the raw text is parsed, and a JSONException ends in failure.
				if (version.contains ("{&quot;1&quot;") && version.lastIndexOf ("&quot;}") >= 0)
					version = version.substring (version.indexOf ("{&quot;1&quot;"), version.lastIndexOf ("&quot;}") + 7).replace ("&quot;", "\"");
				ArrayList<BookDownload> list = collectUpdatableBooks (new JSONObject (version));
				// Broadcast once, as soon as any book returns false
				for (BookDownload book : list)
				{
					if (!book.isUpToDate ())
					{
						// The action string is the filter a receiver matches, and setPackage keeps
						// delivery inside this app.
						Intent intent = new Intent ("com.Qualatix.MishneTora.Services.BooksUpdateWorker");
						intent.setPackage (getApplicationContext ().getPackageName ());
						getApplicationContext ().sendBroadcast (intent);
						break;
					}
				}
			}
		}
		catch (Exception ex)
		{
			FirebaseCrashlytics.getInstance ().recordException (ex);
			// Runs the same cleanup as a system stop before reporting failure.
			onStopped ();
			return Result.failure ();
		}
		return Result.success ();
	}

	/**
	 * Returns entries only for files whose name without .sqlite is a key of buildBookNumbers and
	 * that the preferences mark as bought; the paid purchase key is checked before the free one.
	 * With no matching files the list is empty.
	 */
	public final ArrayList<BookDownload> collectUpdatableBooks (JSONObject versions)
	{
		ArrayList<BookDownload> list = new ArrayList<> ();
		HashMap<String, Float> book_numbers = BookUtils.buildBookNumbers ();
		File[] files = BookUtils.listDatabaseFiles (getApplicationContext ());
		if (files.length != 0)
			for (int i = 0; i < files.length; i++)
			{
				String book = files[i].getName ();
				if (book.endsWith (".sqlite"))
				{
					// Drops the 7 characters of ".sqlite", so "Tahara.sqlite" gives "Tahara".
					String short_name = book.substring (0, book.length () - 7);
					if (book_numbers.containsKey (short_name))
					{
						// The third BookDownload flag is true only in the free-purchase branch;
						// the fourth is true only for Tahara when taharaPicturesDownloaded is set.
						if (preferences.getBoolean ("jaComprou" + short_name, false))
						{
							if (short_name.equals ("Tahara") && preferences.getBoolean ("taharaPicturesDownloaded", false))
								list.add (new BookDownload (files[i], versions, false, true));
							else
								list.add (new BookDownload (files[i], versions, false, false));
						}
						else if (preferences.getBoolean ("jaComprouFree" + short_name, false))
							list.add (new BookDownload (files[i], versions, true, false));
					}
				}
			}
		// Uses BookDownload's own ordering.
		Collections.sort (list);
		return list;
	}

	@Override
	public final void onStopped ()
	{
		super.onStopped ();
		// requestQueue stays null when doWork never reached the network branch.
		if (requestQueue != null)
			requestQueue.cancelAll ("com.Qualatix.MishneTora.Services.BooksUpdateWorker");
	}
}
