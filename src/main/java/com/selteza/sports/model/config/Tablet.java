package com.selteza.sports.model.config;

/**
 * Holds the ad unit id for tablets. It is null until set.
 */
public class Tablet {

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
