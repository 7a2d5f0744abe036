package app.events;

import android.os.AsyncTask;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.quavozo.books.BookInfo;

import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Services.DownloadWorker;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

/**
 * The purchase list is fetched off the UI thread and handled back on it. A signed-in user is
 * required, since doInBackground reads their e-mail address.
 */
public final class CheckPurchaseTask extends AsyncTask {
    public final HalachotIndex index;
    public final BookInfo book;

    public CheckPurchaseTask(HalachotIndex index, BookInfo book) {
        super();
        this.index = index;
        this.book = book;
    }

    @Override
    public final Object doInBackground(Object[] args) {
        Void[] noParams = (Void[]) args;
        return Cupons.fetchCoupons(FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }

    @Override
    public final void onCancelled(Object result) {
        // On cancel, the purchase dialog is shown without looking at the result.
        String purchasedBooks = (String) result;
        int i = HalachotIndex.DEFAULT_VALUE;
        this.index.dismissProgressDialog();
        this.index.openBook(this.book);
    }

    @Override
    public final void onPostExecute(Object result) {
        String purchasedBooks = (String) result;
        super.onPostExecute(purchasedBooks);
        int i = HalachotIndex.DEFAULT_VALUE;
        this.index.dismissProgressDialog();
        // The check uses the activity's "livro" extra, while the download below uses this.book.
        String bookName = this.index.getIntent().getExtras().getString("livro");
        // The list holds comma-separated section indices. With index 3, "1,3,7" and "3" match but
        // "13" does not. An unknown name gives -1, and the pattern then looks for "-1".
        boolean hasPurchased = purchasedBooks != null &&
                // Usamos regex para verificar se o índice está na lista
                purchasedBooks.matches("(.*,)?" + Arrays.asList(BookInfo.SECTION_NAMES).indexOf(bookName) + "(,.*)?");

        if (hasPurchased) {
            Data.Builder builder = new Data.Builder();
            builder.putString("book_name", this.book.title); // Nome do livro
            builder.putString("url", this.book.url); // URL do livro
            // is_free is false, which marks this as a paid download for the worker.
            builder.putBoolean("is_free", false); // Definir true se for livro gratuito

            final OneTimeWorkRequest fileDownloadRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                    .setInputData(builder.build()).build();

            WorkManager.getInstance(this.index.getApplicationContext()).enqueue(fileDownloadRequest);

            this.index.finish();
        } else {
            this.index.openBook(this.book);
        }
    }
}
