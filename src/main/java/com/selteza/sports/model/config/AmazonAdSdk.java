package com.selteza.sports.model.config;

/**
 * Holds the Amazon ad SDK application id.
 */
public class AmazonAdSdk {

    /**
     * Nothing in this class assigns it, so it stays null unless filled from outside.
     */
    private String androidAppId;


    /**
     * @return The androidAppId
     */
    public String getAndroidAppId() {
        return androidAppId;
    }

}
