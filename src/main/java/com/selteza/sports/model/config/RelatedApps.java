/*
 * Holds the title, logo URL and two store links of one related app as strings, filled either all
 * at once by the four-argument constructor or one at a time by the setters.
 */
package com.selteza.sports.model.config;

public class RelatedApps {

    private String appTitle;
    private String appLogoUrl;
    private String appStoreLink;
    private String googlePlayLink;

    /**
     * Leaves every field null until the setters fill it.
     */
    public RelatedApps(){
    }

    /**
     * Arguments are stored in the order given; the fourth goes into googlePlayLink, whose getter
     * and setter use the longer appGooglePlayLink name, so code keyed on accessor names sees a
     * different name from the field.
     */
    public RelatedApps(String appTitle, String appLogoUrl, String appStoreLink, String appGooglePlayLink) {
        this.appTitle = appTitle;
        this.appLogoUrl = appLogoUrl;
        this.appStoreLink = appStoreLink;
        this.googlePlayLink = appGooglePlayLink;
    }

    /**
     * @return The appTitle
     */
    public String getAppTitle() {
        return appTitle;
    }

    /**
     * @param appTitle The appTitle
     */
    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    /**
     * @return The appLogoUrl
     */
    public String getAppLogoUrl() {
        return appLogoUrl;
    }

    /**
     * @param appLogoUrl The appLogoUrl
     */
    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    /**
     * @return The appStoreLink
     */
    public String getAppStoreLink() {
        return appStoreLink;
    }

    /**
     * @param appStoreLink The appStoreLink
     */
    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    /**
     * @return The googlePlayLink
     */
    public String getAppGooglePlayLink() {
        return googlePlayLink;
    }

    /**
     * @param appGooglePlayLink The googlePlayLink
     */
    public void setAppGooglePlayLink(String appGooglePlayLink) {
        this.googlePlayLink = appGooglePlayLink;
    }

}
