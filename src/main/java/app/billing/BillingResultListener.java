/*
 * Receives billing callbacks for the Dungeons activity. onPurchasesLoaded rebuilds the activity's
 * items list by matching each loaded purchase against the productNames keys, then hands that list
 * to choicesAdapter. handleProductDetails takes the result of a product-details query and, on
 * success, packs the first product into the parameters for launchBillingFlow; otherwise it reports
 * the failure. The action set at construction picks the branch in handleProductDetails, and
 * DungeonsClickListener passes 1 or 2 depending on its readiness check.
 */
package app.billing;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzbe;
import com.google.common.base.t_2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import requests.ConnectionTracker;

import params.FlowSettings;

import billing.ProductDetailsParams;
import billing.RequestFlags;
import billing.ProductDetails;
import billing.BillingListener;

import app.quavozo.books.BookListAdapter;

import net.robotmedia.billing.example.Dungeons;

public final class BillingResultListener implements BillingListener {
    public final Dungeons activity;

    public BillingResultListener(Dungeons dungeons, int i) {
        action = i;
        activity = dungeons;
    }

    @Override
    public void onPurchasesLoaded(List purchases) {
        // items is the activity's own list and is cleared before refilling. An empty purchase list
        // therefore leaves it empty, and neither the adapter nor the restore button is touched.
        final ArrayList items = activity.items;
        items.clear();
        if (!purchases.isEmpty()) {
            final HashMap productNames = activity.productNames;
            final Set<String> keySet = productNames.keySet();
            // The break stops at the first matching key, so each purchase adds at most one name.
            // Two purchases matching the same key add that name twice.
            for (final Purchase purchase : (List<Purchase>) purchases) {
                for (final String productId : keySet) {
                    // The key is compared case-insensitively with the first element of
                    // purchase.a(), so a key stored as "Book" matches "book".
                    if (productId.equalsIgnoreCase((String) purchase.a().get(0))) {
                        items.add((String) productNames.get(productId));
                        break;
                    }
                }

            }

            // 0 is View.VISIBLE. The restore button is shown whenever the purchase list is
            // non-empty, even if no key matched.
            activity.restoreButton.setVisibility(0);
            final BookListAdapter choicesAdapter = activity.choicesAdapter;
            // The adapter gets the same list instance, not a copy.
            choicesAdapter.managedIds = items;
            choicesAdapter.notifyDataSetChanged();


        }
    }

    /**
     * billingResult.code of 0 means success. With a non-empty list, only the first ProductDetails
     * is used and any further entries are ignored.
     */
    public void handleProductDetails(RequestFlags billingResult, ArrayList list) {
        final Dungeons dungeons = activity;
        // Case 1 and the default branch run the same steps, so action 1 and any other value behave
        // alike here.
        switch (action) {
            case 1:
                int code;
                // The getClass() result is unused; the call only dereferences dungeons, so a null
                // activity fails here with a NullPointerException.
                dungeons.getClass();
                code = billingResult.code;
                if (code == 0) {
                    if (!list.isEmpty()) {
                        final ProductDetails productDetails = (ProductDetails) list.get(0);
                        // ConnectionTracker(12, false) serves as a holder: item takes the
                        // ProductDetails, and extra takes the offer token when the one-time offer
                        // has one.
                        ConnectionTracker productList = new ConnectionTracker(12, false);
                        productList.item = productDetails;
                        if (productDetails.oneTimeOffer() != null) {
                            final String offerToken = productDetails.oneTimeOffer().offerToken;
                            if (offerToken != null) {
                                productList.extra = offerToken;
                            }
                        }
                        // The product is checked with the required-ProductDetails message. The
                        // offer token is checked only when subscriptionOffers is non-null, so a
                        // product without subscription offers may continue with no token.
                        zzbe.zzc((ProductDetails) productList.item, "ProductDetails is required for constructing ProductDetailsParams.");
                        if (((ProductDetails) productList.item).subscriptionOffers != null) {
                            zzbe.zzc((String) productList.extra, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        final ImmutableList productDetailsParams = ImmutableList.of(new ProductDetailsParams(productList));

                        // A second holder gets FlowSettings(24) in extra and a mutable copy of the
                        // one-element params list in item. build() turns it into the t_2 passed to
                        // launchBillingFlow.
                        ConnectionTracker connectionTracker = new ConnectionTracker(11, false);
                        connectionTracker.extra = new FlowSettings(24);
                        connectionTracker.item = new ArrayList(productDetailsParams);
                        t_2 billingFlowParams = connectionTracker.build();
                        dungeons.billingClient.launchBillingFlow(dungeons, billingFlowParams);
                        dungeons.dismissProgress();


                    } else {
                        Toast.makeText(dungeons, "\u05d4\u05de\u05d5\u05e6\u05e8 \u05dc\u05d0 \u05d6\u05de\u05d9\u05df \u05dc\u05e8\u05db\u05d9\u05e9\u05d4 \u05db\u05e2\u05ea", 1).show();

                    }


                } else {

                    dungeons.dismissProgress();
                    dungeons.showMessage("\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4. \u05e0\u05d0 \u05e0\u05e1\u05d4 \u05e9\u05e0\u05d9\u05ea \u05d1\u05de\u05d5\u05e2\u05d3 \u05de\u05d0\u05d5\u05d7\u05e8 \u05d9\u05d5\u05ea\u05e8");

                }
                return;
            default:
                dungeons.getClass();
                int error;
                error = billingResult.code;
                if (error == 0) {
                    if (!list.isEmpty()) {
                        ConnectionTracker productList = new ConnectionTracker(12, false);
                        final ProductDetails productDetails = (ProductDetails) list.get(0);
                        productList.item = productDetails;
                        if (productDetails.oneTimeOffer() != null) {
                            final String offerToken = productDetails.oneTimeOffer().offerToken;
                            if (offerToken != null) {
                                productList.extra = offerToken;
                            }
                        }
                        zzbe.zzc((ProductDetails) productList.item, "ProductDetails is required for constructing ProductDetailsParams.");
                        if (((ProductDetails) productList.item).subscriptionOffers != null) {
                            zzbe.zzc((String) productList.extra, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
                        }
                        final ImmutableList productDetailsParams = ImmutableList.of(new ProductDetailsParams(productList));
                        ConnectionTracker connectionTracker = new ConnectionTracker(11, false);
                        connectionTracker.extra = new FlowSettings(24);
                        connectionTracker.item = new ArrayList(productDetailsParams);
                        t_2 billingFlowParams = connectionTracker.build();
                        dungeons.billingClient.launchBillingFlow(dungeons, billingFlowParams);
                        dungeons.dismissProgress();


                    } else {
                        Toast.makeText(dungeons, "\u05d4\u05de\u05d5\u05e6\u05e8 \u05dc\u05d0 \u05d6\u05de\u05d9\u05df \u05dc\u05e8\u05db\u05d9\u05e9\u05d4 \u05db\u05e2\u05ea", 1).show();

                    }


                } else {
                    dungeons.dismissProgress();
                    dungeons.showMessage("\u05d0\u05d9\u05e8\u05e2\u05d4 \u05e9\u05d2\u05d9\u05d0\u05d4. \u05e0\u05d0 \u05e0\u05e1\u05d4 \u05e9\u05e0\u05d9\u05ea \u05d1\u05de\u05d5\u05e2\u05d3 \u05de\u05d0\u05d5\u05d7\u05e8 \u05d9\u05d5\u05ea\u05e8");

                }
                return;
        }
    }

    /**
     * Chosen at construction: 1 selects case 1 of handleProductDetails and any other value the
     * default branch. onPurchasesLoaded ignores it.
     */
    public final int action;
}
