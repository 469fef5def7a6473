/*
 * Stand-in for the Google Play Billing Library's ProductDetailsResponseListener: receives the
 * product details that the stand-in BillingClient makes up for the requested products.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult,
                                  List<ProductDetails> productDetailsList);
}
