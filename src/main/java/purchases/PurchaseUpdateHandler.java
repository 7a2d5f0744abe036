/*
 * Receives the result of the store's purchase flow and passes each returned purchase to
 * Dungeons.handlePurchase. On any other outcome, including OK with a null list, it closes the
 * progress dialog. It then shows an error message unless the user cancelled.
 */
package purchases;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import net.robotmedia.billing.example.Dungeons;

import java.util.List;

/**
 * The purchase sheet's answer: each purchase goes to Dungeons.handlePurchase. A cancelled sheet
 * only closes the progress dialog; any other failure is shown.
 */
public final class PurchaseUpdateHandler implements PurchasesUpdatedListener {
    public final Dungeons activity;

    public PurchaseUpdateHandler(Dungeons activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                Dungeons.handlePurchase(activity, purchase);
            }
        } else {
            activity.dismissProgress();
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED) {
                // The Hebrew text tells the user an error happened and asks them to try again
                // later.
                activity.showMessage("אירעה שגיאה. נא נסה שנית במועד מאוחר יותר");
            }
        }
    }
}
