/*
 * Starts downloading a book's file when the update button in its row is clicked. It shows that
 * row's progress bar, then runs a new BookDownloadTask with the book's URL and the row position,
 * so repeated clicks start separate downloads.
 */
package app.update;

import android.view.View;

// Helper listener for download click
public final class DownloadClickListener implements View.OnClickListener {
    public final BookListAdapter adapter;
    public final ViewHolder holder;
    public final int position;
    public final BookDownload book;

    public DownloadClickListener(BookListAdapter adapter, ViewHolder holder, int position, BookDownload book) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.book = book;
    }

    @Override
    public final void onClick(View v) {
        holder.progressBar.setVisibility(View.VISIBLE);
        final BookDownloadTask bookDownloadTask = new BookDownloadTask(adapter, adapter.context, position, holder.progressBar);
        bookDownloadTask.execute(new String[]{book.url});
    }
}
