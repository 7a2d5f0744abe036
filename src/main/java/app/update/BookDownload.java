/*
 * Describes one downloadable book file and decides whether it is current. The constructor gets the
 * book's number from the file name through the shared bookIndex map, picks the download URL, reads
 * the remote version from a JSON object, then calls loadVersion to read the local version from the
 * database file. isUpToDate compares the two versions, and compareTo orders books by number.
 */
package app.update;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;

import app.reader.StringHashMap;
import app.reader.BookUtils;
import app.quavozo.books.BookInfo;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import hooks.DatabaseKeyHook;

public class BookDownload implements Comparable
{
	public final String name;
	public final String url;
	public final File file;
	public SQLiteDatabase database;

	public int bookNumber = -1;
	public final boolean isNewFormat;
    public Double localVersion = -1.0;
	public Double remoteVersion = -1.0;

	public BookDownload(File file, JSONObject versions, boolean isNewFormat, boolean is46 )
	{
		// Drops the last seven characters of the file name, so a name shorter than seven
		// characters throws here.
		this.name = file.getName().substring(0, file.getName().length() - 7);
		// The trimmed name must map to a numeric string in bookIndex. Book numbers start at 1,
		// which is why BOOKS is indexed with bookNumber - 1.
		this.bookNumber = Integer.parseInt((String) bookIndex.get(name));

		this.isNewFormat = isNewFormat;

		if(isNewFormat)
		{
			url = BookInfo.BOOKS[bookNumber - 1].backupUrl;
		}
		else
		{
			if (is46)
				url = "https://downloads.example/dbs46/taharaWithImagesEncripted.sqlite";
			else
				url = BookInfo.BOOKS[bookNumber - 1].url;
		}

		try
		{
			if (isNewFormat)
			{
				// New-format versions are keyed by the number plus "n": book 3 reads "3n", and the
				// old format reads "3". A missing key or an unparsable value leaves remoteVersion
				// at -1.0.
				remoteVersion = Double.parseDouble(versions.getString(bookNumber + "n"));
			}
			else
			{
				remoteVersion = Double.parseDouble(versions.getString(bookNumber + ""));
			}
		}
		catch (NumberFormatException e)
		{
			// ignore
		}
		catch (JSONException e)
		{
			// ignore
		}
		this.file = file;

		loadVersion(file);
		if (isUpToDate())
		{
			Log.i("VERSION", "The book " + name + " UPDATE");
		}
		else
		{
			Log.i("VERSION", "The book " + name + " NOT UPDATE");
		}
	}

	public final Boolean isUpToDate()
	{
		// Only exact equality counts, so a local 2.0 against a remote 2.1 is out of date.
		if (Double.compare(localVersion, remoteVersion) == 0 )
			return true;
		else
			return false;
	}


	public final void loadVersion(File file)
	{
		database = null;
		try
		{
			// Opens without the key hook first. On SQLiteException it retries with
			// DatabaseKeyHook(14), and if that also fails, database stays null.
			database = SQLiteDatabase.r(file.getAbsolutePath(), null, null);
			//try to read from the db

		}
		catch (SQLiteException e)
		{
			try
			{
				database = SQLiteDatabase.r(file.getAbsolutePath(), null, new DatabaseKeyHook(14));
			}
			catch (Exception e1)
			{

			}
		}
		if (database == null)
		{
			this.localVersion = 0.0;
			return;
		}
		try
		{
			// Only the first row's book_version is used. An empty table, an unparsable value or a
			// query error all give 0.0.
			Cursor cursor = database.rawQuery("select book_version from version;", null);
			cursor.moveToFirst();
			if (!cursor.isAfterLast())
			{
				try
				{
					this.localVersion = Double.parseDouble(cursor.getString(0));
				}
				catch (NumberFormatException e)
				{
					this.localVersion = 0.0;
				}
			}
			else
			{
				this.localVersion = 0.0;
			}
			cursor.close();
		}
		catch (Exception e)
		{
			this.localVersion = 0.0;

			// ignore
		}
		try
		{
			// The handle is closed before returning, so the database field holds a closed handle
			// afterwards.
			if (database != null)
			{
				database.close();
			}
		}
		catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Being static, it is built when the class loads, before any constructor uses it, even though
	 * it is declared below them.
	 */
	public static final StringHashMap bookIndex = BookUtils.buildBookNumbers();


	@Override
	public final int compareTo(Object o)
	{
		// Sorts by book number in ascending order. Comparing with anything other than a
		// BookDownload throws ClassCastException.
		return Integer.compare(bookNumber, ((BookDownload)o).bookNumber);
	}
}
