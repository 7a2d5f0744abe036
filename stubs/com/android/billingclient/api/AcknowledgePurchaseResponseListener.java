/* Stand-in for Play Billing's acknowledgement listener (a billing service, not served by any registry). */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
