package com.selteza.sports.model.config;

/**
 * Holds share texts and fallback share links for each platform. Every field is null until set.
 */
public class Sharing {

    private String shareCopy;
    /**
     * Separate text fields exist for events and for standings, so each kind of share can use its
     * own wording.
     */
    private String shareEventCopy;
    private String shareStandingsCopy;
    /**
     * These are the fallback share links for Android and iOS. Code that picks one by platform must
     * handle a null value.
     */
    private String defaultAndroidShareUrl;
    private String defaultiOSShareUrl;

    /**
     * @return The shareCopy
     */
    public String getShareCopy() {
        return shareCopy;
    }

    /**
     * @param shareCopy The shareCopy
     */
    public void setShareCopy(String shareCopy) {
        this.shareCopy = shareCopy;
    }

    /**
     * @return The defaultAndroidShareUrl
     */
    public String getDefaultAndroidShareUrl() {
        return defaultAndroidShareUrl;
    }

    /**
     * @param defaultAndroidShareUrl The defaultAndroidShareUrl
     */
    public void setDefaultAndroidShareUrl(String defaultAndroidShareUrl) {
        this.defaultAndroidShareUrl = defaultAndroidShareUrl;
    }

    /**
     * @return The defaultiOSShareUrl
     */
    public String getDefaultiOSShareUrl() {
        return defaultiOSShareUrl;
    }

    /**
     * @param defaultiOSShareUrl The defaultiOSShareUrl
     */
    public void setDefaultiOSShareUrl(String defaultiOSShareUrl) {
        this.defaultiOSShareUrl = defaultiOSShareUrl;
    }

    /**
     * @return The shareEventCopy
     */
    public String getShareEventCopy() {
        return shareEventCopy;
    }

    /**
     * @param shareEventCopy The shareEventCopy
     */
    public void setShareEventCopy(String shareEventCopy) {
        this.shareEventCopy = shareEventCopy;
    }

    /**
     * @return The shareStandingsCopy
     */
    public String getShareStandingsCopy() {
        return shareStandingsCopy;
    }

    /**
     * @param shareStandingsCopy The shareStandingsCopy
     */
    public void setShareStandingsCopy(String shareStandingsCopy) {
        this.shareStandingsCopy = shareStandingsCopy;
    }

}
