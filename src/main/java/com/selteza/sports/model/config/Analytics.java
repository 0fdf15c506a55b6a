/*
 * Holds four on/off switches for analytics integrations as boxed Boolean values, each read and
 * written through a plain getter and setter with no logic between them.
 */
package com.selteza.sports.model.config;

public class Analytics{


    /**
     * Boxed Booleans stay null until set, so unboxing an unset flag into a primitive boolean
     * throws a NullPointerException.
     */
    private Boolean enableOmniture;
    private Boolean enableGoogleAnalytics;
    private Boolean enableAppboy;

    public Boolean getEnableComscore() {
        return enableComscore;
    }

    public void setEnableComscore(Boolean enableComscore) {
        this.enableComscore = enableComscore;
    }

    /**
     * Declared after its accessors; where a field sits in the class has no effect on behavior.
     */
    private Boolean enableComscore;


    /**
     * @return The enableOmniture
     */
    public Boolean getEnableOmniture() {
        return enableOmniture;
    }

    /**
     * @param enableOmniture The enableOmniture
     */
    public void setEnableOmniture(Boolean enableOmniture) {
        this.enableOmniture = enableOmniture;
    }

    /**
     * @return The enableGoogleAnalytics
     */
    public Boolean getEnableGoogleAnalytics() {
        return enableGoogleAnalytics;
    }

    /**
     * @param enableGoogleAnalytics The enableGoogleAnalytics
     */
    public void setEnableGoogleAnalytics(Boolean enableGoogleAnalytics) {
        this.enableGoogleAnalytics = enableGoogleAnalytics;
    }

    /**
     * @return The enableAppboy
     */
    public Boolean getEnableAppboy() {
        return enableAppboy;
    }

    /**
     * @param enableAppboy The enableAppboy
     */
    public void setEnableAppboy(Boolean enableAppboy) {
        this.enableAppboy = enableAppboy;
    }

}
