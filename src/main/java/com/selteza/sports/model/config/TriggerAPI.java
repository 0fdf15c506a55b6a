package com.selteza.sports.model.config;

/**
 * The update-check endpoint and how often it is asked.
 */
public class TriggerAPI {

    private String url;
    /**
     * The interval is boxed, so unboxing a null value to long throws NullPointerException.
     */
    private Long interval;
    private Boolean cachebuster;


    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return The interval
     */
    public Long getInterval() {
        return interval;
    }

    /**
     * @return The cachebuster flag, null when never set
     */
    public Boolean getCachebuster() {
        return cachebuster;
    }

}
