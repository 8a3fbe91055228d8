/*
 * Holds the app settings of the catalogue JSON: a version code, the ad placement block and four
 * links. Only deserialization fills these fields, so a missing key leaves 0 or null.
 */
package com.renrenor.foxmovie.models;

public class AppDataModel {
    private int versionCode;
    private AdPlacementModel adPlacement;
    private String webUrl;
    private String privacyPolicy;
    private String telegram;
    private String updateUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public AdPlacementModel getAdPlacement() {
        return adPlacement;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
