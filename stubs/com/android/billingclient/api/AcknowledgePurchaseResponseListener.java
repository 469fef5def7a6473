/*
 * Stand-in for the Google Play Billing Library's AcknowledgePurchaseResponseListener: told
 * that the stand-in BillingClient acknowledged a purchase.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {

    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
