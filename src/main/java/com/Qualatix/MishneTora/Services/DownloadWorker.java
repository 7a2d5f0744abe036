/*
 * Turns WorkManager input data into one broadcast to the DownloadService action, limited to this
 * app's package. doWork picks a single request from the input in a fixed order. It either hands
 * that request to broadcastDownload or builds the all-free-books intent itself. It reports success
 * in every case, even when nothing matched and nothing was sent.
 */
package com.Qualatix.MishneTora.Services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class DownloadWorker extends Worker
{
	public DownloadWorker (Context context, WorkerParameters parameters)
	{
		super (context, parameters);
	}

	@Override
	public final Result doWork ()
	{
		Data data = getInputData ();
		String book_name = data.getString ("book_name");
		String url = data.getString ("url");
		// Defaults to true when the key is absent, and is passed on unchanged as the is_free
		// extra.
		boolean dont_show_progress = data.getBoolean ("is_free", true);
		String free_books = data.getString ("all_free_books");
		String tahara = data.getString ("tahara_images");
		// Precedence is one book, then all free books, then Tahara images. "search_quavozo" needs
		// no url.
		if (book_name != null && (url != null || book_name.equalsIgnoreCase ("search_quavozo")))
			broadcastDownload (book_name, url, dont_show_progress);
		else if (free_books != null && !free_books.isEmpty ())
		{
			Intent intent = new Intent ("com.Qualatix.MishneTora.Services.DownloadService");
			intent.putExtra ("result", Activity.RESULT_OK);
			intent.putExtra ("all_free_books", free_books);
			intent.setPackage (getApplicationContext ().getPackageName ());
			// Waits 1.5 s before sending; an interrupt only cuts the wait short.
			try { Thread.sleep (1500); } catch (InterruptedException ignored) {}
			getApplicationContext ().sendBroadcast (intent);
		}
		else if (tahara != null)
			broadcastDownload ("Tahara", tahara, false);
		return Result.success ();
	}

	/**
	 * Sends one book's download intent after a 0.5 s pause. For search_quavozo the url extra may
	 * be null.
	 */
	public final void broadcastDownload (String book_name, String url, boolean dont_show_progress)
	{
		Intent intent = new Intent ("com.Qualatix.MishneTora.Services.DownloadService");
		intent.putExtra ("result", Activity.RESULT_OK);
		intent.putExtra ("book_name", book_name);
		intent.putExtra ("url", url);
		intent.putExtra ("is_free", dont_show_progress);
		intent.setPackage (getApplicationContext ().getPackageName ());
		try { Thread.sleep (500); } catch (InterruptedException ignored) {}
		getApplicationContext ().sendBroadcast (intent);
	}
}
