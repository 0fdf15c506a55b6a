package com.selteza.sports.model.logo;

/**
 * The sponsor logo document: its settings hold the sponsor image.
 */
public class SponsorLogo {

    private Settings settings;


    /**
     * @return The settings
     */
    public Settings getSettings() {
        return settings;
    }

}
