package com.selteza.sports.model.config;

/**
 * Where the splash images are listed.
 */
public class SplashScreen {

    /**
     * Must not carry its own query, because SplashScreenController appends one starting with "?".
     */
    private String url;


    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

}
