/*
 * Handles the store's answer to a purchases query: it closes the progress dialog and hands the
 * list, with this listener's kind, to BillingResultListener. The result code is not read, so the
 * list is passed on whatever the outcome.
 */
package purchases;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import net.robotmedia.billing.example.Dungeons;

import java.util.List;

import app.billing.BillingResultListener;

/**
 * The account's purchases, as the store returns them, fill the purchase screen's restore list.
 */
public final class PurchasesListener implements PurchasesResponseListener {
    public final Dungeons activity;
    public final int kind;

    public PurchasesListener(Dungeons activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        activity.dismissProgress();
        new BillingResultListener(activity, kind).onPurchasesLoaded(purchases);
    }
}
