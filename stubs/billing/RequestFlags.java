/* Stand-in for Play Billing's result under the made-up name that the purchase screen reads (a billing service, not
 * served by any registry): code is the response code. */
package billing;

import com.android.billingclient.api.BillingResult;

public class RequestFlags extends BillingResult {
    public final int code;

    public RequestFlags(int code, String debugMessage) {
        super(code, debugMessage);
        this.code = code;
    }
}
