package com.selteza.sports.model.config;

/**
 * Holds the ad unit id for phones. It is null until set.
 */
public class Mobile {


    private String adUnitId;


    /**
     * @return The adUnitId
     */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * @param adUnitId The adUnitId
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

}
