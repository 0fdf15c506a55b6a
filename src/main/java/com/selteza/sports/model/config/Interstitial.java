package com.selteza.sports.model.config;

/**
 * Holds the interstitial ad units, one per form factor. Either side may be null when unset.
 */
public class Interstitial {

    private Mobile mobile;
    private Tablet tablet;


    /**
     *
     * @return The mobile
     */
    public Mobile getMobile() {
        return mobile;
    }

    /**
     *
     * @param mobile The mobile
     */
    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    /**
     *
     * @return The tablet
     */
    public Tablet getTablet() {
        return tablet;
    }

    /**
     *
     * @param tablet The tablet
     */
    public void setTablet(Tablet tablet) {
        this.tablet = tablet;
    }

}
