/*
 * Checks on a background thread whether the signed-in user owns a book, then opens it, downloads
 * it, or starts the purchase flow. onPreExecute shows a blocking progress dialog; doInBackground
 * checks the coupon list and, failing that, the store's in-app purchases; onPostExecute starts the
 * returned Intent or, when it is null and openInBrowser is false, the purchase flow, and then
 * dismisses the dialog.
 */
package app.events;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.Qualatix.MishneTora.Activity.BookNavigationActivityBase;
import com.Qualatix.MishneTora.Activity.Cupons;
import com.Qualatix.MishneTora.Activity.HalachotIndex;
import com.Qualatix.MishneTora.Entity.BookCardData;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.concurrent.atomic.AtomicBoolean;

import app.quavozo.books.BookInfo;

public final class BookOpenTask extends AsyncTask {

    public final BookNavigationActivityBase activity;
    public final BookCardData book;
    /**
     * The only constructor sets this to true, so the ownership check always runs.
     */
    public final boolean checkPurchase;
    public final boolean openInBrowser;
    /**
     * When true the download uses BookInfo.url and passes false as the last argument; when false
     * it uses backupUrl and passes true.
     */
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
        // The book is taken from activity.purchasingBook, not the book field, so it must be set
        // before the task runs; getBookIndex is 1-based, so index 3 reads BOOKS[2] and is matched
        // as coupon number 3.
        int num = this.activity.purchasingBook.getBookIndex();
        int bookPosition = num - 1;
        String key = BookInfo.BOOKS[bookPosition].key;
        Intent intent = null;

        // Ownership lookup (coupons, then store purchases); only runs when checkPurchase is true.
        if (checkPurchase) {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user == null) {
                // Null here leads to the purchase flow in onPostExecute unless openInBrowser is
                // set.
                return intent;
            }
            String coupons = Cupons.fetchCoupons(user.getEmail());
            AtomicBoolean owned = new AtomicBoolean(false);
            int hasCoupon;
            // Matches num only as a whole comma-separated element, so "1,3" owns book 3 but "13"
            // does not.
            if (coupons != null && coupons.matches("(.*,)?" + num + "(,.*)?")) {
                hasCoupon = 1;
            } else {
                hasCoupon = 0;
            }
            if (hasCoupon == 0) {
                // A one-element array lets the listener and lambda set the flag; this thread polls
                // it every 100 ms, turning the asynchronous connect and query into blocking steps,
                // and it is reset between the two waits.
                boolean[] done = {false};
                BillingClient.Builder clientBuilder = BillingClient.newBuilder(activity);
                clientBuilder.setListener((billingResult, purchases) -> { });
                clientBuilder.enablePendingPurchases();
                BillingClient client = clientBuilder.build();
                client.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        // Setup failure and disconnection also end the wait, so the query is made
                        // either way.
                        done[0] = true;
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        done[0] = true;
                    }
                });
                while (!done[0]) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {}
                }
                done[0] = false;
                QueryPurchasesParams.Builder queryParams = QueryPurchasesParams.newBuilder();
                queryParams.setProductType(BillingClient.ProductType.INAPP);
                // The book is owned when a purchase's product is its key.
                client.queryPurchasesAsync(queryParams.build(), (billingResult, purchases) -> {
                    for (Purchase purchase : purchases) {
                        if (purchase.getProducts().contains(key)) {
                            owned.set(true);
                        }
                    }
                    done[0] = true;
                });
                while (!done[0]) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {}
                }
                client.endConnection();
            }
            // Either a coupon or a matching purchase is enough to continue.
            if (hasCoupon == 0 && !owned.get()) {
                return intent;
            }
        }

        if (openInBrowser) {
            BookInfo backupBook = BookInfo.BOOKS[bookPosition];
            String url = useAlternateUrl ? backupBook.url : backupBook.backupUrl;

            // The download is posted to the UI thread and the task returns null, so onPostExecute
            // only dismisses the dialog.
            activity.runOnUiThread(() -> activity.startBookDownload(book, url, !useAlternateUrl));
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
