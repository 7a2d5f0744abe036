package connection;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import app.events.ActionDialogClickListener;

import net.robotmedia.billing.example.Dungeons;

/**
 * Once the store is connected, the account's purchases are queried, so that the purchase screen
 * can offer to restore them.
 */
public final class BillingSetupListener implements BillingClientStateListener {
    public final Dungeons activity;

    public BillingSetupListener(Dungeons activity) {
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            new ActionDialogClickListener(activity, 3).onClick(null, 0);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
