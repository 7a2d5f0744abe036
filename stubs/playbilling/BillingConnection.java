/* Stand-in for Play Billing's client as the purchase screen holds it, under a made-up name (a billing service, not
 * served by any registry). The connection answers on the main thread after the caller's current work, as Play's
 * service does; an acknowledgement marks the purchase acknowledged. */
package playbilling;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import billing.BillingClient;
import billing.RequestFlags;

import org.json.JSONException;

public class BillingConnection extends BillingClient {
    BillingConnection(PurchasesUpdatedListener listener) {
        super(listener);
    }

    @Override
    public void startConnection(BillingClientStateListener stateListener) {
        new Handler(Looper.getMainLooper()).post(() -> super.startConnection(stateListener));
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener responseListener) {
        synchronized (com.android.billingclient.api.BillingClient.class) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    try {
                        purchase.parsedJson.put("acknowledged", true);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    responseListener.onAcknowledgePurchaseResponse(new RequestFlags(BillingResponseCode.OK, ""));
                    return;
                }
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new RequestFlags(BillingResponseCode.ITEM_UNAVAILABLE, "No such purchase."));
    }
}
