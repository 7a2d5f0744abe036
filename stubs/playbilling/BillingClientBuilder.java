/* Stand-in for Play Billing's client builder under the made-up name that the purchase screen uses (a billing service,
 * not served by any registry). */
package playbilling;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

import purchases.RetryPolicy;

public class BillingClientBuilder {
    public PurchasesUpdatedListener listener;
    /** The pending-purchases setting. */
    public RetryPolicy retryPolicy;

    public BillingClientBuilder(Context context) {
    }

    public BillingConnection build() {
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (retryPolicy == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        return new BillingConnection(listener);
    }
}
