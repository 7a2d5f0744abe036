/*
 * Downloads a book's database file on a background thread and refreshes its list row. onPreExecute
 * takes a partial wake lock. doInBackground streams the URL into a .part file beside the book,
 * publishing percentage progress, and renames that file over the book. Either onPostExecute or
 * onCancelled then releases the lock and hides the progress bar. A null result means success; any
 * other result is an error text shown in a toast, and on success the book's local version is
 * reread and its row rebound if visible.
 */
package app.update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.reader.BookUtils;

public final class BookDownloadTask extends AsyncTask {
    public final BookListAdapter adapter;
    public final Context context;
    public PowerManager.WakeLock wakeLock;
    public final int position;
    public final ProgressBar progressBar;

    public BookDownloadTask(BookListAdapter adapter, Context context, int position, ProgressBar progressBar) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        this.progressBar = progressBar;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                BookDownloadTask.class.getName());

        // The 10-minute timeout bounds the hold. A cancelled task goes to onCancelled instead of
        // onPostExecute, which frees it too.
        this.wakeLock.acquire(10*60*1000L /*10 minutes*/);
    }

    @Override
    public final Object doInBackground(Object[] output) {
        // Expects a single URL string, as DownloadClickListener passes.
        String[] pCall = (String[]) output;
        InputStream input = null;
        FileOutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(pCall[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // A non-200 reply ends the task with an error text rather than an exception, so it
            // still reaches the toast in onPostExecute.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
            }

            // getContentLength returns -1 when the server sends no length. In that case no
            // progress is published and the completeness check below is skipped.
            int fileLength = connection.getContentLength();
            input = connection.getInputStream();
            // The file is written beside the book, which it replaces only once complete, so a
            // failed or cancelled download leaves the book as it was.
            File book = BookUtils.getDatabaseFile(this.context, ((BookDownload) adapter.books.get(position)).name);
            File part = new File(book.getPath() + ".part");
            outputStream = new FileOutputStream(part);

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // Stops between reads, leaving the .part file behind and the book file unchanged.
                if (isCancelled()) {
                    input.close();
                    return null;
                }

                total += count;
                if (fileLength > 0) {
                    // total is a long, so total * 100 can't overflow int; for example, 2048 of
                    // 8192 bytes publishes 25.
                    publishProgress(new Integer[]{(int) (total * 100 / fileLength)});
                }

                outputStream.write(data, 0, count);
            }
            outputStream.close();
            // Without this check, a stream that ended early without an error would be renamed over
            // the book.
            if (fileLength > 0 && total < fileLength) {
                return "Download incomplete";
            }
            if (!part.renameTo(book)) {
                return "Book file not replaced";
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL or a failed write, becomes the error text.
            return e.toString();
        } finally {
            // The streams are closed here as well, so early returns release them too. Closing the
            // output stream a second time after the normal close has no effect.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }

            if (connection != null) {
                connection.disconnect();
            }
        }

        return null;
    }

    @Override
    public final void onCancelled() {
        this.wakeLock.release();
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onProgressUpdate(Object[] progress) {
        Integer[] progressValue = (Integer[]) progress;
        super.onProgressUpdate(progressValue);

        progressBar.setProgress(progressValue[0]);
    }

    @Override
    public final void onPostExecute(Object result) {
        String errorMessage = (String) result;

        // Released before the result is examined, so the lock is freed on success and on error
        // alike.
        this.wakeLock.release();
        this.progressBar.setVisibility(View.GONE);

        if (errorMessage != null) {
            Toast.makeText(this.context, "Download error: " + errorMessage, Toast.LENGTH_LONG).show();
        } else {
            // After this toast, the book's version is reread from the new file, so isUpToDate
            // reflects it when the row is rebound.
            Toast.makeText(this.context, "File downloaded", Toast.LENGTH_SHORT).show();

            // update pos item
            ((BookDownload) adapter.books.get(position)).loadVersion(((BookDownload) adapter.books.get(position)).file);

            int first = adapter.listView.getFirstVisiblePosition();
            // ListView children cover only the visible rows, so the index is offset by the first
            // visible position: position 7 with row 5 first gives child 2. An off-screen row gives
            // null and is bound later by getView.
            int wantedChild = position - first;
            View view = adapter.listView.getChildAt(wantedChild);
            if (view != null) {
                ViewHolder holder = (ViewHolder) view.getTag();
                adapter.bindView(view, holder, ((BookDownload) adapter.books.get(position)), position);
            }
        }
    }
}
