/*
 * One entry of adList, giving a network, a type and a unitId, each null when absent.
 */
package com.renrenor.foxmovie.models;

public class AdUnitModel {
    private String network;
    private String type;
    private String unitId;

    public String getNetwork() {
        return network;
    }

    public String getType() {
        return type;
    }

    public String getUnitId() {
        return unitId;
    }
}
