package com.selteza.sports.model.config;

/**
 * Holds the video ad units for each form factor, plus a token string. Any of the three may be
 * null.
 */
public class Video {

    private Mobile mobile;
    private Tablet tablet;
    /**
     * This is stored as a plain string and is not checked in this class.
     */
    private String brightcoveToken;


    /**
     * @return The mobile
     */
    public Mobile getMobile() {
        return mobile;
    }

    /**
     * @param mobile The mobile
     */
    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    /**
     * @return The tablet
     */
    public Tablet getTablet() {
        return tablet;
    }

    /**
     * @param tablet The tablet
     */
    public void setTablet(Tablet tablet) {
        this.tablet = tablet;
    }

    /**
     * @return The brightcoveToken
     */
    public String getBrightcoveToken() {
        return brightcoveToken;
    }

    /**
     * @param brightcoveToken The brightcoveToken
     */
    public void setBrightcoveToken(String brightcoveToken) {
        this.brightcoveToken = brightcoveToken;
    }
}
