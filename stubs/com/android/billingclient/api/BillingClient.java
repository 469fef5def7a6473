/*
 * Stand-in for the Google Play Billing Library's BillingClient. Instead of talking to the
 * Play Store it answers locally as for a user who never pays: setup succeeds, no purchase is
 * owned, and every purchase flow ends with the user cancelling. Answers arrive on the main
 * thread, as with the real library.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class BillingClient {

    /**
     * This stub declares only three response codes; the real library has many more, such as
     * SERVICE_DISCONNECTED and ITEM_ALREADY_OWNED.
     */
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;

        private BillingResponseCode() {
        }
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";

        private FeatureType() {
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    /**
     * The context is ignored here, unlike the real library, which keeps it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract boolean isReady();

    public abstract void endConnection();

    public abstract BillingResult isFeatureSupported(String feature);

    public abstract void queryPurchasesAsync(QueryPurchasesParams params,
                                             PurchasesResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params,
                                                  ProductDetailsResponseListener listener);

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params,
                                             AcknowledgePurchaseResponseListener listener);

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike the real builder, build() never throws, even if no listener was set or
         * enablePendingPurchases() was skipped.
         */
        public BillingClient build() {
            return new LocalBillingClient(listener);
        }
    }

    /**
     * The client the builder hands out. Once endConnection() has been called, answers that
     * have not been delivered yet are dropped.
     */
    private static final class LocalBillingClient extends BillingClient {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final PurchasesUpdatedListener purchasesUpdatedListener;
        private boolean ready;
        private boolean closed;

        LocalBillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
        }

        private void answer(Runnable runnable) {
            mainHandler.post(() -> {
                if (!closed) {
                    runnable.run();
                }
            });
        }

        private static BillingResult result(int responseCode) {
            return BillingResult.newBuilder().setResponseCode(responseCode).build();
        }

        @Override
        public void startConnection(BillingClientStateListener listener) {
            answer(() -> {
                ready = true;
                listener.onBillingSetupFinished(result(BillingResponseCode.OK));
            });
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void endConnection() {
            ready = false;
            closed = true;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // This answer is fixed and given even before setup finishes, whereas the real client
            // checks the Play Store and reports SERVICE_DISCONNECTED when not connected.
            if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
                return result(BillingResponseCode.OK);
            }
            return result(BillingResponseCode.FEATURE_NOT_SUPPORTED);
        }

        @Override
        public void queryPurchasesAsync(QueryPurchasesParams params,
                                        PurchasesResponseListener listener) {
            answer(() -> listener.onQueryPurchasesResponse(
                    result(BillingResponseCode.OK), new ArrayList<>()));
        }

        @Override
        public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                             ProductDetailsResponseListener listener) {
            // Details are made up for any requested id, even before startConnection() answers; the
            // real client returns only products that exist in the Play Console.
            List<ProductDetails> detailsList = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.getProductList()) {
                detailsList.add(new ProductDetails(product.getProductId(),
                        product.getProductType()));
            }
            answer(() -> listener.onProductDetailsResponse(
                    result(BillingResponseCode.OK), detailsList));
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            // The flow params and activity are ignored, and OK is returned even without a
            // connection.
            answer(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED), null));
            return result(BillingResponseCode.OK);
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                        AcknowledgePurchaseResponseListener listener) {
            answer(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK)));
        }
    }
}
