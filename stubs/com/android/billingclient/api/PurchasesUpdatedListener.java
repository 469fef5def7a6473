/*
 * Stand-in for the Google Play Billing Library's PurchasesUpdatedListener: told the outcome of
 * a purchase flow (from the stand-in BillingClient, always "user cancelled").
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
