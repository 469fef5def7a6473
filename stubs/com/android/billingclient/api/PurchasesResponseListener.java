/*
 * Stand-in for the Google Play Billing Library's PurchasesResponseListener: receives the
 * owned purchases (from the stand-in BillingClient, always none).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
