/*
 * Stand-in for the Google Play Billing Library's BillingClientStateListener: told when the
 * stand-in BillingClient has finished connecting.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
