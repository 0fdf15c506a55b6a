package com.selteza.sports.model.config;

import com.selteza.sports.model.logo.SponsorImage;

/**
 * This is the root of the app configuration. A different class, also named Settings, exists in the
 * logo package. Code that needs both must refer to one of them by its fully qualified name.
 */
public class Settings {

    private Ads ads;
    private Analytics analytics;
    private PolarPolls polarPolls;
    private Sharing sharing;
    private SplashScreen splashScreen;
    /**
     * These are plain strings. Null means the value was never set, which is different from an
     * empty string.
     */
    private String inAppMessage;
    private SportsData sportsData;
    private ErrorMessages errorMessages;
    /**
     * This field is separate from the video field reached through getAds(). The two can hold
     * different Video objects, or one can be null while the other is set.
     */
    private Video video;
    /**
     * This uses the SponsorImage type from the logo package, the same type the logo Settings class
     * holds.
     */
    private SponsorImage sponsorImage;
    private TriggerAPI triggerAPI;
    /**
     * This is kept as a raw string and is not parsed in this class.
     */
    private String css;

    /**
     * @return The css
     */
    public String getCss() {
        return css;
    }

    /**
     * @param css The css
     */
    public void setCss(String css) {
        this.css = css;
    }

    /**
     * @return The sponsorImage
     */
    public SponsorImage getSponsorImage() {
        return sponsorImage;
    }

    /**
     * @param sponsorImage The sponsorImage to update
     */
    public void setSponsorImage(SponsorImage sponsorImage) {
        this.sponsorImage = sponsorImage;
    }


    /**
     * @return The sportsData
     */
    public SportsData getSportsData() {
        return sportsData;
    }

    /**
     * @param sportsData The sportsData
     */
    public void setSportsData(SportsData sportsData) {
        this.sportsData = sportsData;
    }


    /**
     * @return The inAppMessage
     */
    public String getInAppMessage() {
        return inAppMessage;
    }

    /**
     * @param inAppMessage The inAppMessage
     */
    public void setInAppMessage(String inAppMessage) {
        this.inAppMessage = inAppMessage;
    }

    /**
     * @return The splashScreen
     */
    public SplashScreen getSplashScreen() {
        return splashScreen;
    }

    /**
     * @param splashScreen The splashScreen details
     */
    public void setSplashScreen(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * @return The polarPolls
     */
    public PolarPolls getPolarPolls() {
        return polarPolls;
    }

    /**
     * @param polarPolls The polarPolls
     */
    public void setPolarPolls(PolarPolls polarPolls) {
        this.polarPolls = polarPolls;
    }

    /**
     * @return The analytics
     */
    public Analytics getAnalytics() {
        return analytics;
    }

    /**
     * @param analytics The analytics
     */
    public void setAnalytics(Analytics analytics) {
        this.analytics = analytics;
    }


    /**
     * @return The ads
     */
    public Ads getAds() {
        return ads;
    }

    /**
     * @param ads The ads
     */
    public void setAds(Ads ads) {
        this.ads = ads;
    }

    /**
     * @return The sharing
     */
    public Sharing getSharing() {
        return sharing;
    }

    /**
     * @param sharing The sharing
     */
    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    /**
     * @return The errorMessages
     */
    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    /**
     * @param errorMessages The errorMessages
     */
    public void setErrorMessages(ErrorMessages errorMessages) {
        this.errorMessages = errorMessages;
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
     * @return The triggerAPI
     */
    public TriggerAPI getTriggerAPI() {
        return triggerAPI;
    }

    /**
     * @param triggerApi The triggerAPI
     */
    public void setTriggerAPI(TriggerAPI triggerApi) {
        this.triggerAPI = triggerApi;
    }
}
