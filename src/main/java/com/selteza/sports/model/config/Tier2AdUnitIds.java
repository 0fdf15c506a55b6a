package com.selteza.sports.model.config;

/**
 * The second-level banner and video ad units.
 */
public class Tier2AdUnitIds {

    /**
     * Banner and Video are this package's configuration classes, since neither is imported.
     */
    private Banner banner;
    private Video video;


    /**
     * @return The banner
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * @return The video
     */
    public Video getVideo() {
        return video;
    }

}
