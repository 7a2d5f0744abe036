/* Stand-in for Play Billing's client under the made-up name that the purchase screen calls (a billing service, not
 * served by any registry). It is the public stand-in with the members that the screen names: every product asked for
 * is offered as a one-time product, and the purchase sheet answers unpaid (cancelled) unless a test's own call set a
 * purchase of that product, which it then reports as bought. */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.google.android.gms.common.internal.n_2;
import com.google.common.base.t_2;

import params.ProductQuery;

import java.util.ArrayList;
import java.util.Collections;

public class BillingClient extends com.android.billingclient.api.BillingClient {
    /** Only one-time products are sold here. */
    public boolean subscriptionsSupported = false;

    protected BillingClient(PurchasesUpdatedListener listener) {
        super(listener);
    }

    public void reportError(int errorKind, int operation, RequestFlags result) {
        Log.w("BillingClient", "error " + errorKind + " in operation " + operation + ": " + result.getDebugMessage());
    }

    public void reportSimpleError(int operation) {
        Log.w("BillingClient", "error in operation " + operation);
    }

    public void reportResult(int resultKind, int operation, RequestFlags result) {
        Log.i("BillingClient", "result " + resultKind + " of operation " + operation + ": " + result.code);
    }

    public void queryProductDetails(ProductQuery query, BillingListener listener) {
        if (!isReady()) {
            listener.handleProductDetails(RequestFlagConstants.NOT_READY, new ArrayList());
            return;
        }
        ArrayList details = new ArrayList();
        for (Object product : query.products) {
            details.add(new ProductDetails(((n_2.Product) product).productId, ((n_2.Product) product).productType));
        }
        listener.handleProductDetails(new RequestFlags(BillingResponseCode.OK, ""), details);
    }

    /** The sheet's answer comes later, on the main thread, as from Play's own screen. */
    public RequestFlags launchBillingFlow(Activity activity, t_2 params) {
        String productId = params.productDetailsParams.get(0).productDetails.productId;
        Purchase bought = null;
        synchronized (com.android.billingclient.api.BillingClient.class) {
            for (Purchase purchase : testPurchases) {
                if (purchase.getProducts().contains(productId)) {
                    bought = purchase;
                }
            }
        }
        Purchase result = bought;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == null) {
                listener.onPurchasesUpdated(new RequestFlags(BillingResponseCode.USER_CANCELED, "Canceled."), null);
            } else {
                listener.onPurchasesUpdated(new RequestFlags(BillingResponseCode.OK, ""), Collections.singletonList(result));
            }
        });
        return new RequestFlags(BillingResponseCode.OK, "");
    }
}
