package com.evvano.lullabies.core;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills these fields by reflection from the remote config key "banner_config_json", so
 * nothing in the code assigns them. Each banner (home, player, list) has a display mode, an image
 * URL and an action URL.
 */
@SuppressWarnings("unused")
public class BannerConfigDTO {
    /**
     * Each SerializedName value must match the JSON key exactly. Renaming a field is fine, but
     * changing the annotation string stops that value being read.
     */
    @SerializedName("homeBannerDisplayMode")
    private String homeBannerDisplayMode;

    @SerializedName("homeBannerImageUrl")
    private String homeBannerImageUrl;

    @SerializedName("homeBannerActionUrl")
    private String homeBannerActionUrl;

    @SerializedName("playerBannerDisplayMode")
    private String playerBannerDisplayMode;

    @SerializedName("playerBannerImageUrl")
    private String playerBannerImageUrl;

    @SerializedName("playerBannerActionUrl")
    private String playerBannerActionUrl;

    @SerializedName("listBannerDisplayMode")
    private String listBannerDisplayMode;

    @SerializedName("listBannerImageUrl")
    private String listBannerImageUrl;

    @SerializedName("listBannerActionUrl")
    private String listBannerActionUrl;

    /**
     * A primitive boolean, so if the key is absent from the JSON it stays false rather than null.
     */
    @SerializedName("interstitialAdEnabled")
    private boolean interstitialAdEnabled;

    public String getHomeBannerDisplayMode() {
        return homeBannerDisplayMode;
    }

    public String getHomeBannerImageUrl() {
        return homeBannerImageUrl;
    }

    public String getHomeBannerActionUrl() {
        return homeBannerActionUrl;
    }

    public String getPlayerBannerDisplayMode() {
        return playerBannerDisplayMode;
    }

    public String getPlayerBannerImageUrl() {
        return playerBannerImageUrl;
    }

    public String getPlayerBannerActionUrl() {
        return playerBannerActionUrl;
    }

    public String getListBannerDisplayMode() {
        return listBannerDisplayMode;
    }

    public String getListBannerImageUrl() {
        return listBannerImageUrl;
    }

    public String getListBannerActionUrl() {
        return listBannerActionUrl;
    }

    public boolean isInterstitialAdEnabled() {
        return interstitialAdEnabled;
    }

    @Override
    public String toString() {
        // Lists every field with its raw value, including nulls for missing keys.
        return "BannerConfigDTO{" +
                "homeBannerDisplayMode='" + homeBannerDisplayMode + '\'' +
                ", homeBannerImageUrl='" + homeBannerImageUrl + '\'' +
                ", homeBannerActionUrl='" + homeBannerActionUrl + '\'' +
                ", playerBannerDisplayMode='" + playerBannerDisplayMode + '\'' +
                ", playerBannerImageUrl='" + playerBannerImageUrl + '\'' +
                ", playerBannerActionUrl='" + playerBannerActionUrl + '\'' +
                ", listBannerDisplayMode='" + listBannerDisplayMode + '\'' +
                ", listBannerImageUrl='" + listBannerImageUrl + '\'' +
                ", listBannerActionUrl='" + listBannerActionUrl + '\'' +
                ", interstitialAdEnabled=" + interstitialAdEnabled +
                '}';
    }
}
