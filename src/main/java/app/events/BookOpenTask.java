package app.events;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.atomic.AtomicBoolean;

import app.quavozo.books.BookInfo;

public final class BookOpenTask extends AsyncTask {

    public final BookNavigationActivityBase activity;
    public final BookCardData book;
    public final boolean checkPurchase;
    public final boolean openInBrowser;
    public final boolean useAlternateUrl;

    public BookOpenTask(BookNavigationActivityBase bookNavigationActivityBase, BookCardData book, boolean openInBrowser, boolean useAlternateUrl) {
        this.activity = bookNavigationActivityBase;
        this.book = book;
        this.checkPurchase = true;
        this.openInBrowser = openInBrowser;
        this.useAlternateUrl = useAlternateUrl;
    }

    @Override
    public final Object doInBackground(Object[] nil)
    {
        int num = this.activity.purchasingBook.getBookIndex();
        int bookPosition = num - 1;
        String key = BookInfo.BOOKS[bookPosition].key;
        Intent intent = null;

        // Ownership lookup (coupons, then store purchases); only runs when checkPurchase is true.
        if (checkPurchase) {
            i4.s_2 user = FirebaseAuth.getInstance().f;
            if (user == null) {
                return intent;
            }
            String coupons = Cupons.getCoupons(((j4.d) user).b.e);
            AtomicBoolean owned = new AtomicBoolean(false);
            int hasCoupon;
            if (coupons != null && coupons.matches("(.*,)?" + num + "(,.*)?")) {
                hasCoupon = 1;
            } else {
                hasCoupon = 0;
            }
            if (hasCoupon == 0) {
                boolean[] done = {false};
                m.b clientBuilder = new m.b(activity);
                clientBuilder.b = new utils.j_2(1);
                clientBuilder.a = new l2.y_2(25);
                m.c_2 client = clientBuilder.a();
                client.g(new q6.c_2(done, 27));
                while (!done[0]) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {}
                }
                done[0] = false;
                g7.d queryParams = new g7.d(2);
                queryParams.b = "inapp";
                client.f(queryParams.c(), new androidx.media3.exoplayer.source.i_2(key, 11, owned, done));
                while (!done[0]) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {}
                }
                client.b();
            }
            if (hasCoupon == 0 && !owned.get()) {
                return intent;
            }
        }

        if (openInBrowser) {
            BookInfo backupBook = BookInfo.BOOKS[bookPosition];
            String url = useAlternateUrl ? backupBook.url : backupBook.backupUrl;

            activity.runOnUiThread(new androidx.browser.trusted.c_2(this, url, 21));
        } else {
            intent = new Intent(this.activity, HalachotIndex.class);
            intent.putExtra("livro", this.book.getBookCardCatalogName());
        }
        return intent;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        {
            this.activity.progressDialog = ProgressDialog.show(this.activity, "", "אנא המתן...", true);
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Intent intent = (Intent) result;
        if (intent != null) {
            activity.startActivity(intent);
        } else if (!openInBrowser) {
            activity.startBookPurchase(this.book);
        }

        activity.progressDialog.dismiss();
    }
}
