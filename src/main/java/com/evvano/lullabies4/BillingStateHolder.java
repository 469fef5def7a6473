/*
 * Exposes premium ownership and billing-client readiness as LiveData that BillingManager callbacks
 * update. Purchase updates decide the premium flag, the setup callback raises a readiness flag,
 * and UI code observes both through the read-only getters.
 */
package com.evvano.lullabies4;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.Purchase;
import com.evvano.lullabies4.util.BillingManager;

import java.util.List;

public class BillingStateHolder extends ViewModel implements BillingManager.BillingUpdatesListener {

    public static final String SKU_PREMIUM = "com.evvano.lullabies4.premium";

    private final MutableLiveData<Boolean> premiumSubscriptionState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> billingSetupFinishedState = new MutableLiveData<>();

    public BillingStateHolder() {
        super();
        // Starts as not premium so observers get a defined value before any purchase update
        // arrives. The setup state has no initial value, so its observers see nothing until setup
        // finishes.
        premiumSubscriptionState.setValue(false);
    }

    @Override
    public void onBillingClientSetupFinished() {
        // postValue is used so the billing callbacks may arrive on any thread.
        billingSetupFinishedState.postValue(true);
    }

    @Override
    public void onConsumeFinished(String token, int result) {
        // ignore
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Only the first product of each purchase is compared. The first match posts true and
            // returns, so an empty list or no match at all posts false.
            if (SKU_PREMIUM.equals(purchase.getProducts().get(0))) {
                premiumSubscriptionState.postValue(true);
                return;
            }
        }
        premiumSubscriptionState.postValue(false);
    }

    public LiveData<Boolean> getPremiumSubscriptionState() {
        return premiumSubscriptionState;
    }

    public LiveData<Boolean> getBillingSetupFinishedState() {
        return billingSetupFinishedState;
    }
}
