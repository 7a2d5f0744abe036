/* Stand-in for Play Billing's fixed results under the made-up names that the purchase screen reads (a billing
 * service, not served by any registry). */
package billing;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public final class RequestFlagConstants {
    public static final RequestFlags NOT_READY = new RequestFlags(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready.");
    public static final RequestFlags SUPPORTED = new RequestFlags(BillingResponseCode.OK, "");
    public static final RequestFlags NOT_SUPPORTED = new RequestFlags(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature is not supported.");
}
