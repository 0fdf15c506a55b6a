package com.selteza.sports.model.config;

/**
 * Holds the content ad units, split by phone and tablet. Either side may be null.
 */
public class Content {

    private Mobile mobile;
    private Tablet tablet;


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
