/*
 * Holds the ad block of the catalogue's app data. Nothing sets its fields except deserialization,
 * so a key left out of the JSON leaves its field null.
 */
package com.renrenor.foxmovie.models;

import java.util.List;

/**
 * Ad settings of the app data: displayAds "Y" turns ads on, networkType names the network
 * ("UNITY"), adList holds the unit ids per network and type.
 */
public class AdPlacementModel {
    private String displayAds;
    private String networkType;
    private List<AdUnitModel> adList;

    public String getDisplayAds() {
        return displayAds;
    }

    public String getNetworkType() {
        return networkType;
    }

    public List<AdUnitModel> getAdList() {
        return adList;
    }
}
