package com.selteza.sports.model.config;

import java.util.List;

/**
 * The whole configuration document: the settings and the navigation lists.
 */
public class AppConfig {

    private Settings settings;
    /**
     * Several lists, told apart by location rather than by order.
     */
    private List<Navigation> navigation;
    /**
     * Not part of the document; the config timer sets a fresh value periodically.
     */
    private String uuid;


    /**
     * @return The settings
     */
    public Settings getSettings() {
        // SplashScreenController chains through getSettings() unchecked, so a missing settings
        // object throws there.
        return settings;
    }

    /**
     * @return The navigation
     */
    public List<Navigation> getNavigation() {
        return navigation;
    }

    /**
     * @param uuid The uuid
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

}
