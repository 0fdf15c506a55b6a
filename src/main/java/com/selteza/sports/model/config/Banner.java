package com.selteza.sports.model.config;

/**
 * Holds the banner ad unit for each device form factor, plus one shared interval.
 */
public class Banner {

    /**
     * This is a primitive int, so it reads 0 when never set, unlike the object fields, which read
     * null.
     */
    private int adUnitContentInterval;
    private Mobile mobile;
    private Tablet tablet;


    /**
     * @return The adUnitContentInterval
     */
    public int getAdUnitContentInterval() {
        return adUnitContentInterval;
    }

    /**
     * @param adUnitContentInterval The adUnitContentInterval
     */
    public void setAdUnitContentInterval(int adUnitContentInterval) {
        this.adUnitContentInterval = adUnitContentInterval;
    }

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
}
