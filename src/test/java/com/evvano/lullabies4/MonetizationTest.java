/*
 * Robolectric tests of the paid side of the app: banner display modes from remote config,
 * interstitials before actions, and premium purchases unlocking tracks and removing ads. serve
 * publishes a banner config to RemoteConfigServer and reruns RemoteConfigBehavior.init.
 * Host.launch starts the app as a device would, and purchase builds Purchase objects that are fed
 * to BillingStateHolder. The published config and the LullabyTrackList singleton's premium flag
 * outlive a test, so each test resets them in finally with serve(null) and
 * setPremiumEnabled(false).
 */
package com.evvano.lullabies4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.evvano.lullabies.core.LullabyTrackList;
import com.evvano.lullabies.core.RemoteConfigBehavior;
import com.evvano.lullabies4.screen.MoreActionsDialogFragment;
import com.evvano.lullabies4.screen.PremiumFragment;
import com.google.firebase.remoteconfig.RemoteConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonetizationTest {
    private static final String PREMIUM = "com.evvano.lullabies4.premium";

    /**
     * Builds the banner_config_json value with a display mode, image URL and action URL for each
     * of the home, player and list banners, plus the interstitial flag. The home action URL ends
     * with the home mode, so config("custom", …) yields an action URL ending in /custom and a
     * click reveals which config was used. Both the home and player image URLs are empty.
     */
    private static String config(String home, String player, String list, boolean interstitial) {
        return "{\"homeBannerDisplayMode\":\"" + home + "\",\"homeBannerImageUrl\":\"\""
                + ",\"homeBannerActionUrl\":\"https://go.example/" + home + "\",\"playerBannerDisplayMode\":\"" + player
                + "\",\"playerBannerImageUrl\":\"\",\"playerBannerActionUrl\":\"\",\"listBannerDisplayMode\":\"" + list
                + "\",\"listBannerImageUrl\":\"https://img.example/list\",\"listBannerActionUrl\":\"https://go.example/list\""
                + ",\"interstitialAdEnabled\":" + interstitial + "}";
    }

    /** Publishes the value (null: clears the server) and runs the app's own remote config entry. */
    private static void serve(String bannerConfigJson) {
        // Cleared first so that serve(null) leaves nothing published and a new value never sits
        // beside an old one.
        RemoteConfigServer.clear();
        if (bannerConfigJson != null) {
            RemoteConfigServer.publish("banner_config_json", bannerConfigJson);
        }
        RemoteConfigBehavior.init();
        // Lets the fetch that init starts finish on the main looper before the test reads the
        // config.
        Host.idle();
    }

    private static Purchase purchase(String... products) throws Exception {
        // Builds the purchase from its JSON form: purchase("a", "b") gives productIds ["a","b"]
        // and a fixed token, along with a placeholder signature.
        return new Purchase("{\"productIds\":[\"" + String.join("\",\"", products) + "\"],\"purchaseToken\":\"t\"}", "sig");
    }

    /**
     * Opens the settings dialog from the toolbar button and returns its view. The dialog is
     * searched for among all fragments because it does not sit in the content frame.
     */
    private static View moreActions(NewMainActivity main) {
        Host.click(main, R.id.buttonSettings);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MoreActionsDialogFragment) return f.requireView();
        }
        throw new AssertionError("no more actions dialog");
    }

    private static int windowBackground(NewMainActivity main) {
        // Returns the drawable resource the window background was created from, which tells which
        // of the two screen backgrounds is set.
        return shadowOf(shadowOf(main.getWindow()).getBackgroundDrawable()).getCreatedFromResId();
    }

    @Test
    public void remoteConfigDefaultsStandAndAPublishedHomeModeDrivesTheLandingBanner() throws Exception {
        // With nothing published, the defaults show the ad view and hide the custom promo image.
        NewMainActivity main = Host.launch().get();
        assertEquals(Boolean.TRUE, RemoteConfigBehavior.getRemoteConfigReadyState().getValue());
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.customPromoImage).getVisibility());
        try {
            serve(config("custom", "default", "default", true));
            // A fresh launch is needed for the landing screen to build its banner from the newly
            // published custom mode.
            ActivityController<NewMainActivity> controller = Host.launch();
            main = controller.get();
            assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
            assertEquals(View.VISIBLE, main.findViewById(R.id.customPromoImage).getVisibility());
            main.findViewById(R.id.customPromoImage).performClick();
            // Clicking the promo opens the home action URL, here the one ending in /custom.
            assertEquals("https://go.example/custom", shadowOf(main).getNextStartedActivity().getDataString());

            // The landing sets its banner up again on each purchase update, as after a resume.
            serve(config("off", "default", "default", true));
            // Resuming makes the landing screen set its banner up again, now with the home mode
            // off, which hides both views.
            controller.pause().resume();
            Host.idle();
            assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.customPromoImage).getVisibility());
        } finally {
            serve(null);
        }
    }

    @Test
    public void bannerModesAndEnabledChecksFollowTheParsedConfig() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            // Custom home and off player both disable their ad checks, and the interstitial flag
            // is false.
            serve(config("custom", "off", "default", false));
            assertFalse(RemoteConfigBehavior.isHomeBannerAdEnabled());
            assertFalse(RemoteConfigBehavior.isPlayerBannerAdEnabled());
            assertFalse(RemoteConfigBehavior.isInterstitialAdEnabled());
            View ad = new View(app);
            ImageView image = new ImageView(app);
            image.setVisibility(View.GONE);
            List<String> urls = new ArrayList<>();
            // The custom home mode hides the ad and shows the image. The two callbacks receive the
            // image URL, empty here, and then the action URL.
            RemoteConfigBehavior.setupHomeBanner(ad, image, urls::add, urls::add);
            assertEquals(View.GONE, ad.getVisibility());
            assertEquals(View.VISIBLE, image.getVisibility());
            assertEquals(Arrays.asList("", "https://go.example/custom"), urls);
            // The off player mode hides both views and calls neither callback.
            RemoteConfigBehavior.setupPlayerBanner(ad = new View(app), image, urls::add, urls::add);
            assertEquals(View.GONE, ad.getVisibility());
            assertEquals(View.GONE, image.getVisibility());
            image.setVisibility(View.INVISIBLE);
            // The default list mode shows the ad, leaves the image at whatever visibility it had,
            // and adds no URLs, so the count stays at 2.
            RemoteConfigBehavior.setupListBanner(ad = new View(app), image, urls::add, urls::add);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(View.INVISIBLE, image.getVisibility());
            assertEquals(2, urls.size());

            // Modes match without regard to case; the list's "custom" only makes its ad view invisible.
            serve(config("Default", "DEFAULT", "Custom", true));
            assertTrue(RemoteConfigBehavior.isHomeBannerAdEnabled());
            assertTrue(RemoteConfigBehavior.isPlayerBannerAdEnabled());
            assertTrue(RemoteConfigBehavior.isInterstitialAdEnabled());
            RemoteConfigBehavior.setupListBanner(ad = new View(app), image, urls::add, urls::add);
            assertEquals(View.INVISIBLE, ad.getVisibility());
            assertEquals(View.VISIBLE, image.getVisibility());
            // The list's custom mode passes its image URL at index 2, with its action URL
            // following at index 3.
            assertEquals("https://img.example/list", urls.get(2));

            // An empty published value parses to no config: everything is enabled and views stay as they are.
            serve("");
            assertTrue(RemoteConfigBehavior.isHomeBannerAdEnabled());
            assertTrue(RemoteConfigBehavior.isPlayerBannerAdEnabled());
            assertTrue(RemoteConfigBehavior.isInterstitialAdEnabled());
            image.setVisibility(View.GONE);
            RemoteConfigBehavior.setupHomeBanner(ad = new View(app), image, urls::add, urls::add);
            assertEquals(View.VISIBLE, ad.getVisibility());
            assertEquals(View.GONE, image.getVisibility());
            // The count stays at 4, the entries from the earlier steps, so no callback ran under
            // the empty value.
            assertEquals(4, urls.size());

            // Modes left out of the published value count as neither custom nor off.
            serve("{\"interstitialAdEnabled\":true}");
            assertTrue(RemoteConfigBehavior.isHomeBannerAdEnabled());
            assertTrue(RemoteConfigBehavior.isPlayerBannerAdEnabled());
            RemoteConfigBehavior.setupHomeBanner(ad = new View(app), image, urls::add, urls::add);
            RemoteConfigBehavior.setupPlayerBanner(ad, image, urls::add, urls::add);
            RemoteConfigBehavior.setupListBanner(ad, image, urls::add, urls::add);
            assertEquals(View.VISIBLE, ad.getVisibility());
            // None of the three setups called back, and the shared ad view stays visible.
            assertEquals(4, urls.size());
        } finally {
            serve(null);
        }
    }

    @Test
    public void premiumScreenBuysNothingUnpaidAndAPremiumPurchaseUnlocksEverything() throws Exception {
        ActivityController<NewMainActivity> controller = Host.launch();
        NewMainActivity main = controller.get();
        BillingStateHolder billing = new ViewModelProvider(main).get(BillingStateHolder.class);
        try {
            // The remove-ads entry opens the premium screen, which also switches the window to its
            // own background.
            moreActions(main).findViewById(R.id.actionRemoveAds).performClick();
            Host.idle();
            assertTrue(Host.content(main) instanceof PremiumFragment);
            assertEquals(R.drawable.background_premium, windowBackground(main));
            Toolbar toolbar = main.findViewById(R.id.toolbar);
            // The toolbar's navigation button is an ImageButton child, and clicking it leaves the
            // premium screen and restores the normal background.
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            Host.idle();
            assertFalse(Host.content(main) instanceof PremiumFragment);
            assertEquals(R.drawable.background, windowBackground(main));

            moreActions(main).findViewById(R.id.actionRemoveAds).performClick();
            Host.idle();
            // Clearing the log lets the next check match only the messages from this purchase
            // attempt.
            ShadowLog.clear();
            Host.click(main, R.id.buttonGet);
            assertTrue(ShadowLog.getLogsForTag("BillingManager").stream().anyMatch(l -> l.msg.contains("user cancelled")));
            assertTrue(Host.content(main) instanceof PremiumFragment);
            assertEquals(Boolean.FALSE, billing.getPremiumSubscriptionState().getValue());
            // Without premium the locked tracks 11 to 15 are skipped, so the track after 10 wraps
            // around to 1.
            assertEquals(1, LullabyTrackList.getInstance().getNextTrack(10).getId());

            // A purchase update carrying the premium product closes the premium screen, unlocks
            // track 11, hides the ad view and hides the remove-ads entry.
            billing.onPurchasesUpdated(Collections.singletonList(purchase(PREMIUM)));
            Host.idle();
            assertFalse(Host.content(main) instanceof PremiumFragment);
            assertEquals(11, LullabyTrackList.getInstance().getNextTrack(10).getId());
            assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
            assertEquals(View.GONE, moreActions(main).findViewById(R.id.actionRemoveAds).getVisibility());

            // A resume asks the billing stand-in again, which owns no purchase.
            controller.pause().resume();
            Host.idle();
            // The re-query finds no purchase, so premium and the track lock both go back to false.
            assertEquals(Boolean.FALSE, billing.getPremiumSubscriptionState().getValue());
            assertFalse(LullabyTrackList.getInstance().isPremiumEnabled());
        } finally {
            // The premium flag lives on a singleton that other tests share, so it is reset even
            // when an assertion fails.
            LullabyTrackList.getInstance().setPremiumEnabled(false);
        }
    }

    @Test
    public void premiumOnlyWhenAPurchasesFirstProductIsThePremiumProduct() throws Exception {
        // Built directly, with no activity, because only its purchase handling is under test.
        BillingStateHolder billing = new BillingStateHolder();
        Purchase premium = purchase(PREMIUM);
        Purchase other = purchase("com.evvano.lullabies4.other");
        Purchase premiumSecond = purchase("com.evvano.lullabies4.other", PREMIUM);

        // Premium counts if any purchase lists the premium product first. The second purchase here
        // does, so the state is true; an empty list gives false. premiumSecond lists premium
        // second, so it gives false.
        billing.onPurchasesUpdated(Arrays.asList(other, premium));
        Host.idle();
        assertEquals(Boolean.TRUE, billing.getPremiumSubscriptionState().getValue());
        billing.onPurchasesUpdated(Collections.emptyList());
        Host.idle();
        assertEquals(Boolean.FALSE, billing.getPremiumSubscriptionState().getValue());
        billing.onPurchasesUpdated(Arrays.asList(other, premiumSecond));
        Host.idle();
        assertEquals(Boolean.FALSE, billing.getPremiumSubscriptionState().getValue());
    }

    @Test
    public void interstitialShowsBeforeEachPendingActionExceptForPremium() throws Exception {
        NewMainActivity main = Host.launch().get();
        int[] runs = {0};
        try {
            // Without premium the action does not run at once; it runs only after the main looper
            // idles past the interstitial. The second call shows the same thing again.
            main.showInterstitialAndThen(() -> runs[0]++);
            assertEquals(0, runs[0]);
            Host.idle();
            assertEquals(1, runs[0]);
            main.showInterstitialAndThen(() -> runs[0]++);
            assertEquals(1, runs[0]);
            Host.idle();
            assertEquals(2, runs[0]);

            new ViewModelProvider(main).get(BillingStateHolder.class).onPurchasesUpdated(Collections.singletonList(purchase(PREMIUM)));
            Host.idle();
            // With premium the action runs at once, with no idle in between.
            main.showInterstitialAndThen(() -> runs[0]++);
            assertEquals(3, runs[0]);
            // An action that asks for the interstitial again finds itself already spent.
            NewMainActivity premium = main;
            premium.showInterstitialAndThen(() -> {
                runs[0]++;
                premium.showInterstitial();
            });
            assertEquals(4, runs[0]);

            // With interstitials turned off in the config, none is loaded at start.
            serve(config("default", "default", "default", false));
            main = Host.launch().get();
            // No interstitial was loaded, so the action runs at once, raising the count to 5.
            main.showInterstitialAndThen(() -> runs[0]++);
            assertEquals(5, runs[0]);
        } finally {
            LullabyTrackList.getInstance().setPremiumEnabled(false);
            // Clears the published config so that later tests start from the defaults.
            serve(null);
        }
    }
}
