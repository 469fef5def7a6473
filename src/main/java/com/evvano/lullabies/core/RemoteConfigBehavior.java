package com.evvano.lullabies.core;

import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Consumer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Static holder for remote-config-driven banner and interstitial settings.
 */
public class RemoteConfigBehavior {

    private static final String CONFIG_OPTION_OFF = "off";
    private static final String CONFIG_OPTION_CUSTOM = "custom";
    private static final String CONFIG_OPTION_DEFAULT = "default";

    //1 hour for release
    private static final long RELEASE_RC_FETCH_INTERVAL_SECONDS = 3600;
    //3 seconds for debug
    private static final long DEBUG_RC_FETCH_INTERVAL_SECONDS = 3;

    /**
     * Stays null until the first successful fetch-and-activate. Until then every setup method
     * leaves the views untouched, and every "enabled" check returns true.
     */
    private static BannerConfigDTO bannerConfigDTO;
    private static Gson gson;
    private static boolean settingsSuccess;
    private static boolean defaultsSuccess;

    private static final MutableLiveData<Boolean> remoteConfigReadyRawState = new MutableLiveData<>(false);
    /**
     * Observers see a change only when the flag actually flips, so later fetches that set true
     * again do not notify them twice.
     */
    private static final LiveData<Boolean> remoteConfigReadyState = Transformations.distinctUntilChanged(remoteConfigReadyRawState);

    public static void init() {
        gson = new GsonBuilder().create();
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(RELEASE_RC_FETCH_INTERVAL_SECONDS)
                .build();
        // Settings and defaults are applied asynchronously and may finish in either order. Each
        // listener records its success and tries to fetch, and only the second to finish passes
        // the check below.
        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings)
                .addOnSuccessListener(v -> {
                    settingsSuccess = true;
                    fetchAndActivateIfReady(firebaseRemoteConfig);
                });

        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                .addOnSuccessListener(v -> {
                    defaultsSuccess = true;
                    fetchAndActivateIfReady(firebaseRemoteConfig);
                });

    }

    private static void fetchAndActivateIfReady(FirebaseRemoteConfig firebaseRemoteConfig) {
        // Fetching before the defaults are set could activate values with no fallback. If either
        // task fails, no fetch happens and the ready flag stays false.
        if (settingsSuccess && defaultsSuccess) {
            firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(b -> {
                updateBannerConfig();
                // The config is parsed before observers hear it is ready, so a reader reacting to
                // true already sees the new bannerConfigDTO.
                remoteConfigReadyRawState.setValue(true);
            });
        }
    }

    private static void updateBannerConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String rcString = firebaseRemoteConfig.getString("banner_config_json");
        bannerConfigDTO = gson.fromJson(rcString, BannerConfigDTO.class);
    }

    /**
     * "custom" shows the configured image and wires its action URL. "off" hides both views. Any
     * other mode leaves the views as they are.
     */
    public static void setupListBanner(View fallbackAdView, ImageView bannerImageView, Consumer<String> fetchImageAction, Consumer<String> setOnClickListenerAction) {
        if (bannerConfigDTO == null) return;
        if (CONFIG_OPTION_CUSTOM.equalsIgnoreCase(bannerConfigDTO.getListBannerDisplayMode())) {
            // Unlike the home and player banners, the ad view is only made INVISIBLE here, so it
            // keeps its layout space.
            fallbackAdView.setVisibility(View.INVISIBLE);
            bannerImageView.setVisibility(View.VISIBLE);
            fetchImageAction.accept(bannerConfigDTO.getListBannerImageUrl());
            setOnClickListenerAction.accept(bannerConfigDTO.getListBannerActionUrl());
        } else if (CONFIG_OPTION_OFF.equalsIgnoreCase(bannerConfigDTO.getListBannerDisplayMode())) {
            fallbackAdView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.GONE);
        }
    }

    public static void setupPlayerBanner(View fallbackAdView, ImageView bannerImageView, Consumer<String> fetchImageAction, Consumer<String> setOnClickListenerAction) {
        if (bannerConfigDTO == null) return;
        if (CONFIG_OPTION_CUSTOM.equalsIgnoreCase(bannerConfigDTO.getPlayerBannerDisplayMode())) {
            fallbackAdView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.VISIBLE);
            fetchImageAction.accept(bannerConfigDTO.getPlayerBannerImageUrl());
            setOnClickListenerAction.accept(bannerConfigDTO.getPlayerBannerActionUrl());
        } else if (CONFIG_OPTION_OFF.equalsIgnoreCase(bannerConfigDTO.getPlayerBannerDisplayMode())) {
            fallbackAdView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.GONE);
        }

    }

    public static void setupHomeBanner(View fallbackAdView, ImageView bannerImageView, Consumer<String> fetchImageAction, Consumer<String> setOnClickListenerAction) {
        if (bannerConfigDTO == null) return;
        if (CONFIG_OPTION_CUSTOM.equalsIgnoreCase(bannerConfigDTO.getHomeBannerDisplayMode())) {
            fallbackAdView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.VISIBLE);
            fetchImageAction.accept(bannerConfigDTO.getHomeBannerImageUrl());
            setOnClickListenerAction.accept(bannerConfigDTO.getHomeBannerActionUrl());
        } else if (CONFIG_OPTION_OFF.equalsIgnoreCase(bannerConfigDTO.getHomeBannerDisplayMode())) {
            fallbackAdView.setVisibility(View.GONE);
            bannerImageView.setVisibility(View.GONE);
        }
    }

    public static boolean isInterstitialAdEnabled() {
        if (bannerConfigDTO == null) return true;
        return bannerConfigDTO.isInterstitialAdEnabled();
    }

    /**
     * True when no config has arrived yet, or when the mode is neither "custom" nor "off".
     */
    public static boolean isPlayerBannerAdEnabled() {
        if (bannerConfigDTO == null) return true;
        return !(CONFIG_OPTION_CUSTOM.equalsIgnoreCase(bannerConfigDTO.getPlayerBannerDisplayMode())) &&
                !(CONFIG_OPTION_OFF.equalsIgnoreCase(bannerConfigDTO.getPlayerBannerDisplayMode()));
    }

    public static boolean isHomeBannerAdEnabled() {
        if (bannerConfigDTO == null) return true;
        return !(CONFIG_OPTION_CUSTOM.equalsIgnoreCase(bannerConfigDTO.getHomeBannerDisplayMode())) &&
                !(CONFIG_OPTION_OFF.equalsIgnoreCase(bannerConfigDTO.getHomeBannerDisplayMode()));
    }

    public static LiveData<Boolean> getRemoteConfigReadyState() {
        return remoteConfigReadyState;
    }
}
