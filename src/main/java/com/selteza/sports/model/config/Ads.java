package com.selteza.sports.model.config;

/**
 * Groups the ad settings by placement. No field has an initial value, so each getter returns null
 * until its setter runs, and callers must check for that.
 */
public class Ads {


    private Banner banner;
    private Video video;
    private AmazonAdSdk amazonAdSdk;
    private Interstitial interstitial;
    private Content content;
    /**
     * The field name is spelled with a lower-case "a" in "adUnitIds", unlike the type name. The
     * getter and setter names follow the field's spelling.
     */
    private Tier2AdUnitIds tier2adUnitIds;


    /**
     * @return The banner
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * @param banner The banner
     */
    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    /**
     * @return The video
     */
    public Video getVideo() {
        return video;
    }

    /**
     * @param video The video
     */
    public void setVideo(Video video) {
        this.video = video;
    }

    /**
     * @return The amazonAdSdk
     */
    public AmazonAdSdk getAmazonAdSdk() {
        return amazonAdSdk;
    }

    /**
     * @param amazonAdSdk The amazonAdSdk
     */
    public void setAmazonAdSdk(AmazonAdSdk amazonAdSdk) {
        this.amazonAdSdk = amazonAdSdk;
    }

    /**
     * @return The interstitial
     */
    public Interstitial getInterstitial() {
        return interstitial;
    }

    /**
     * @param interstitial The interstitial
     */
    public void setInterstitial(Interstitial interstitial) {
        this.interstitial = interstitial;
    }

    /**
     * @return The content
     */
    public Content getContent() {
        return content;
    }

    /**
     * @param content The content
     */
    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * @return The Tier2 Ad Units
     */
    public Tier2AdUnitIds getTier2adUnitIds() {
        return tier2adUnitIds;
    }

    /**
     * @param tier2adUnitIds The Tier2 Ad Units to set
     */
    public void setTier2adUnitIds(Tier2AdUnitIds tier2adUnitIds) {
        this.tier2adUnitIds = tier2adUnitIds;
    }

}
