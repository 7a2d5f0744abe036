/*
 * Handles taps on the Dungeons activity's buttons, with the action fixed at construction choosing
 * the behaviour. Action 0 shows the restore panel listing activity.items. Action 1 shows a
 * progress dialog, checks the billing client and queries details for the book's in-app product,
 * handing the result to a BillingResultListener. Action 2 and the default open one of two shop
 * pages when the network is up; otherwise they show a dialog whose retry button, a
 * DungeonsDialogClickListener, opens the same page.
 */
package app.billing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Qualatix.MishneTora.R;
import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.internal.play_billing.zzco;
import com.google.common.collect.ImmutableList;

import app.events.DialogClickListener;
import app.events.BookListItemClickListener;

import requests.CatalogRequest;

import app.reader.BookUtils;

import params.ProductQuery;

import billing.BillingClient;
import billing.RequestFlags;
import billing.RequestFlagConstants;

import net.robotmedia.billing.example.Dungeons;

public final class DungeonsClickListener implements View.OnClickListener {
    public final Dungeons activity;

    public DungeonsClickListener(Dungeons dungeons, int i) {
        action = i;
        activity = dungeons;
    }

    @Override
    public final void onClick(View view) {
        final Dungeons dungeons = activity;
        switch (action) {
            case 0:
                ((RelativeLayout) dungeons.findViewById(R.id.relative_layout_book_already_purchased)).setVisibility(View.VISIBLE);
                // The restore list is backed directly by dungeons.items, the list that
                // BillingResultListener.onPurchasesLoaded refills.
                final ArrayAdapter<String> choicesAdapter = new ArrayAdapter<>(dungeons, android.R.layout.simple_list_item_single_choice, dungeons.items);
                ListView listTrumW8 = (ListView) dungeons.findViewById(R.id.list_view_book_restore);
                listTrumW8.setAdapter(choicesAdapter);
                listTrumW8.setOnItemClickListener(new BookListItemClickListener(listTrumW8, 1, dungeons));
                return;
            case 1:

                dungeons.getClass();
                // The final argument true makes the dialog indeterminate. It is stored on the
                // activity, and BillingResultListener calls dismissProgress on its success and
                // error paths.
                dungeons.progressDialog = ProgressDialog.show(dungeons, "", "\u05d0\u05e0\u05d0 \u05d4\u05de\u05ea\u05df...", true);
                try {

                    BillingClient billingClient = dungeons.billingClient;
                    final RequestFlags responseCode;
                    // When the client is not ready, responseCode is NOT_READY. Its code then
                    // decides whether reportError(2, 5, ...) or reportSimpleError(5) is called.
                    if (!billingClient.isReady()) {


                        responseCode = RequestFlagConstants.NOT_READY;
                        if (responseCode.code != 0) {
                            billingClient.reportError(2, 5, responseCode);
                        } else {
                            billingClient.reportSimpleError(5);
                        }


                    } else {

                        // A ready client yields SUPPORTED or NOT_SUPPORTED from its
                        // subscriptionsSupported flag, and that outcome goes to reportResult(20,
                        // 10, ...).
                        if (billingClient.subscriptionsSupported) {
                            responseCode = RequestFlagConstants.SUPPORTED;
                        } else {
                            responseCode = RequestFlagConstants.NOT_SUPPORTED;
                        }
                        billingClient.reportResult(20, 10, responseCode);
                    }
                    // both outcomes query the product; only the listener variant differs
                    if (responseCode.code == 0) {

                        // Field a gets the book's lower-case name and b the product type "inapp".
                        // The value from a() becomes the only element of the query list.
                        n_2 inAppProduct = new n_2();
                        inAppProduct.a = dungeons.lowerBookName;
                        inAppProduct.b = "inapp";
                        final ImmutableList immutable = ImmutableList.of(inAppProduct.a());

                        CatalogRequest catalogRequest = new CatalogRequest();
                        catalogRequest.setProducts(immutable);
                        // A null product list stops the query with IllegalArgumentException before
                        // queryProductDetails is reached. It is not caught by the handler below.
                        if ((zzco) catalogRequest.products == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        final ProductQuery builtRequest = new ProductQuery(catalogRequest);
                        dungeons.billingClient.queryProductDetails(builtRequest, new BillingResultListener(dungeons, 1));

                    } else {

                        n_2 inAppProduct = new n_2();
                        inAppProduct.a = dungeons.lowerBookName;
                        inAppProduct.b = "inapp";
                        final ImmutableList immutable = ImmutableList.of(inAppProduct.a());

                        CatalogRequest catalogRequest = new CatalogRequest();
                        catalogRequest.setProducts(immutable);
                        if ((zzco) catalogRequest.products == null) {
                            throw new IllegalArgumentException("Product list must be set to a non empty list.");
                        }
                        final ProductQuery builtRequest = new ProductQuery(catalogRequest);
                        dungeons.billingClient.queryProductDetails(builtRequest, new BillingResultListener(dungeons, 2));


                    }
                } catch (IllegalStateException e) {
                    // Only an IllegalStateException from the block is caught, and it shows the
                    // buyClicked string as a short toast.
                    Toast.makeText(dungeons, R.string.buyClicked, 0).show();
                }
                return;

            case 2:

                dungeons.getClass();
                // Without a network, no page is opened. Instead a dialog appears with a positive
                // button handled by DialogClickListener(3) and a TryAgain button.
                if (BookUtils.isNetworkAvailable(dungeons)) {
                    final Intent viewIntent = BookUtils.createViewIntent("https://shop.example/product/%d7%90%d7%a4%d7%9c%d7%99%d7%a7%d7%a6%d7%99%d7%94-%d7%9c%d7%9e%d7%9b%d7%a9%d7%99%d7%a8%d7%99-android/");
                    // The intent is started only if some activity can resolve it, so with no
                    // handler nothing happens instead of an ActivityNotFoundException.
                    if (viewIntent.resolveActivity(dungeons.getPackageManager()) != null) {
                        dungeons.startActivity(viewIntent);
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dungeons);
                    // Passing 1 makes the retry open the same product page as this case, through
                    // the default branch of DungeonsDialogClickListener.
                    builder.setMessage("\u05d7\u05d9\u05d1\u05d5\u05e8 \u05dc\u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df").setPositiveButton("\u05de\u05d0\u05d5\u05d7\u05e8 \u05d9\u05d5\u05ea\u05e8", new DialogClickListener(3)).setNegativeButton(dungeons.getString(R.string.TryAgain), new DungeonsDialogClickListener(dungeons, 1)).show();

                }
                return;
            default:
                dungeons.getClass();
                if (BookUtils.isNetworkAvailable(dungeons)) {
                    final Intent viewIntent = BookUtils.createViewIntent("https://shop.example/%d7%aa%d7%a8%d7%95%d7%9e%d7%95%d7%aa/");
                    if (viewIntent.resolveActivity(dungeons.getPackageManager()) != null) {
                        dungeons.startActivity(viewIntent);
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(dungeons);
                    // Passing 0 maps to case 0 of DungeonsDialogClickListener, which opens the
                    // same page as this branch.
                    builder.setMessage("\u05d7\u05d9\u05d1\u05d5\u05e8 \u05dc\u05d0\u05d9\u05e0\u05d8\u05e8\u05e0\u05d8 \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df").setPositiveButton("\u05de\u05d0\u05d5\u05d7\u05e8 \u05d9\u05d5\u05ea\u05e8", new DialogClickListener(3)).setNegativeButton(dungeons.getString(R.string.TryAgain), new DungeonsDialogClickListener(dungeons, 0)).show();

                }
                return;
        }
    }

    public final int action;
}
