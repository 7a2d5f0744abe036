/*
 * Handles the store's reply to acknowledging a purchase. On success the activity unlocks the
 * bought item from the Purchase object; on any other response code it closes its progress dialog
 * and shows an error message, and nothing is unlocked.
 */
package callbacks;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import net.robotmedia.billing.example.Dungeons;

/**
 * Kind 12: once the store has acknowledged the purchase, its book or search is unlocked;
 * otherwise the error is shown.
 */
public final class PurchaseCallback implements AcknowledgePurchaseResponseListener {
    public final Dungeons activity;
    public final Purchase purchase;
    public final int kind;

    public PurchaseCallback(Dungeons activity, Purchase purchase, int kind) {
        this.activity = activity;
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only OK counts as success; every other code takes the error path.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Gets the Purchase object this callback was built with, which identifies the book or
            // search.
            activity.unlockPurchase(purchase);
        } else {
            // Closed before the message so that it does not cover the message.
            activity.dismissProgress();
            activity.showMessage("אירעה שגיאה. נא נסה שנית במועד מאוחר יותר");
        }
    }
}
