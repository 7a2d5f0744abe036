/* Stand-in for Play Billing's connection listener (a billing service, not served by any registry). */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
