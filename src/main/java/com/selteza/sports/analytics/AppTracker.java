/*
 * Sends app events to Google Analytics, Adobe Omniture, Appboy, comScore and a WDAMain tracker
 * through one shared instance. populateTrackerConfig must run first: it copies the enable flags
 * from the app configuration and sets up each service. Until it runs, every flag is false, so the
 * Omniture, Appboy and comScore calls do nothing. The activity hooks open and close Appboy
 * sessions, switch comScore foreground state and Omniture lifecycle collection, and send WDA
 * background events. Each track method builds a fresh Hashtable or AppboyProperties through
 * putData or addProperty, which drop blank pairs, then hands it to Omniture, Appboy or both.
 */
package com.selteza.sports.analytics;

import android.app.Activity;
import android.content.Context;

import com.BELRELIO.WDAMain;
import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;
import com.comscore.analytics.comScore;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.selteza.sports.R;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.model.config.Settings;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The class Manages the configuration of the Analytic providers
 */
public class AppTracker {

    /**
     * Created by the first getInstance call and never replaced, so every caller shares the flags
     * below.
     */
    private static AppTracker instance = null;

    /**
     * Static, so one WDAMain serves the whole process whatever contexts are passed. getWDATracker
     * creates it and populateTrackerConfig starts it.
     */
    private static WDAMain wdaTracker = null;
    /**
     * Assigned only when Google Analytics is enabled in populateTrackerConfig; otherwise it stays
     * null.
     */
    private static Tracker mGATracker;
    private static GoogleAnalytics mGAInstance;

    private final static String TAG = AppTracker.class.getSimpleName();

    /**
     * populateTrackerConfig sets the first four flags, and each one gates its service's calls. The
     * WDA methods check whether wdaTracker is null instead of reading isWDAEnabled.
     */
    private Boolean isGAEnabled = false;
    private Boolean isOmnitureEnabled = false;
    private Boolean isAppBoyEnabled = false;
    private Boolean isComscoreEnabled = false;
    private Boolean isWDAEnabled = false;

    /**
     * Singleton Instance
     *
     * @param context - the application context
     * @return the singleton instance of AppTracker
     */
    public static AppTracker getInstance(Context context){

        // The context argument is not read. The first call creates the instance and later calls
        // return that same instance.
        if(instance == null) {

            instance = new AppTracker();
        }

        return instance;
    }

    /**
     * Method to populate the configuration data required to each
     * analytic service.
     *
     * @param context - the context
     * @param androidAdId - the Android advertising Id
     */
    public void populateTrackerConfig(Context context, String androidAdId){

        // Get the app settings for analytic configuration
        Settings appSetting = ConfigurationManager.getInstance(context)
                .getAppConfiguration().getSettings();

        // Flags are re-read on every call, so a later call can switch a service on or off for all
        // later tracking. Any setup an earlier call did for that service stays in place.
        this.isGAEnabled = appSetting.getAnalytics().getEnableGoogleAnalytics();
        this.isOmnitureEnabled = appSetting.getAnalytics().getEnableOmniture();
        this.isAppBoyEnabled = appSetting.getAnalytics().getEnableAppboy();
        this.isComscoreEnabled = appSetting.getAnalytics().getEnableComscore();

        if(this.isGAEnabled) {

            // Get the tracker data
            mGAInstance = GoogleAnalytics.getInstance(context);
            // The tracker is built from the XML configuration resource. A repeated call creates a
            // new Tracker and replaces the static one.
            mGATracker = mGAInstance.newTracker(R.xml.google_analytics_configuration);
        }

        // Set Omniture configuration settings
        if(this.isOmnitureEnabled) {

            // Gives the Adobe SDK the context it needs before the lifecycle calls in
            // onResumeTracking and onPauseTracking.
            Config.setContext(context);
            Config.setDebugLogging(true);

        }

        // WDA is made here whatever the flags say, and started once the IDs below are set, so
        // its first beacon carries them.
        boolean started = wdaTracker != null;
        // started was captured before this call creates the tracker, so it is false only on the
        // first population. Later calls refresh the IDs below without starting the tracker again.
        getWDATracker(context);

        // add some extra static values to the WDA object
        wdaTracker.setID("androidadvertisingid", androidAdId, false);
        // Both IDs are set on every call. androidAdId is passed unchanged, so an empty result from
        // getAndroidAdId becomes an empty ID, and the opt-out entry always carries the fixed
        // literal.
        wdaTracker.setID("adoptout", "Value", false);
        if (!started) {
            wdaTracker.start();
        }

        AppLogger.d(TAG,"populateTrackerConfig(), WDA Ready = " + WDAMain.isReady());

        // Sends the first foreground event right after start. It is logged only if WDAMain already
        // reports ready; otherwise this one event is dropped and not retried.
        trackWDAForegroundEvent();
    }

    /**
     * Handles the onStart() call for the calling activity
     *
     * @param activity - the context of the calling Activity
     */
    public void onStartTracking(Activity activity){

        // The session opened here is closed in onStopTracking on the same activity, so the two
        // hooks must be called in pairs.
        if(isAppBoyEnabled){

            Appboy.getInstance(activity).openSession(activity);
        }
    }

    /**
     * Handles the onStop() for the calling activity
     *
     * @param activity - the context of the calling Activity
     */
    public void onStopTracking(Activity activity){

        // Sent before the Appboy session closes. It has no flag check and is a no-op only while
        // wdaTracker is null.
        trackWDABackgroundEvent();

        if(isAppBoyEnabled) {

            Appboy.getInstance(activity).closeSession(activity);
        }
    }

    /**
     * Handles the onResume() for the calling activity
     *
     * @param activity - the context of the calling Activity
     */
    public void onResumeTracking(Activity activity){

        // Both services resume here and pause in onPauseTracking. Before populateTrackerConfig,
        // the flags are false and nothing happens.
        if(this.isComscoreEnabled) {

            comScore.onEnterForeground();
        }

        if(this.isOmnitureEnabled) {

            Config.collectLifecycleData();
        }
    }

    /**
     * Handles the onPause() for the calling activity
     *
     * @param activity - the context of the calling Activity
     */
    public void onPauseTracking(Activity activity){

        // Mirrors onResumeTracking, so each resume should be matched by a pause.
        if(this.isComscoreEnabled) {

            comScore.onExitForeground();
        }

        if(this.isOmnitureEnabled) {

            Config.pauseCollectingLifecycleData();
        }
    }

    /**
     * Creates WDA on the first call only; populateTrackerConfig starts it. Later calls return the
     * same object, whatever context is passed.
     */
    public WDAMain getWDATracker(Context context)
    {
        if (wdaTracker == null)
        {
            // The application ID and store front are read from the string resources of the first
            // caller's context.
            wdaTracker = new WDAMain(context.getResources().getString(R.string.wda_application_id),
                    context.getResources().getString(R.string.wda_store_front), context, false);
        }

        return wdaTracker;
    }

    /**
     * Retrieves the Android advertising Id
     *
     * @param context - the context
     * @return - the advertising Id String, empty if unavailable
     */
    public String getAndroidAdId(Context context) {

        // Returned unchanged when any caught exception occurs, so callers get an empty string
        // instead of an exception.
        String androidId = "";

        try {

            // This Play Services call blocks, and it throws IllegalStateException when made on the
            // main thread. That case is caught below and yields the empty string, so callers
            // should run this method off the main thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            androidId = adInfo.getId();
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }

        return androidId;
    }

    /**
     * Does nothing until wdaTracker exists. A failed tracker is restarted first, then the
     * Foreground event with FOCUS_GAIN is logged. If the restart has not cleared the failure or
     * WDAMain is not ready, the event is dropped with no retry.
     */
    public void trackWDAForegroundEvent()
    {

        if (wdaTracker != null)
        {
            if (wdaTracker.hasFailed())
            {
                wdaTracker.RestartWDA();
            }

            // Both conditions are checked after the restart attempt, so a restart that succeeds at
            // once still lets the event through. isReady is a static check, while hasFailed is
            // checked on this instance.
            if (WDAMain.isReady() && !wdaTracker.hasFailed())
            {
                wdaTracker.logEvent(WDAMain.EventType.Foreground, "", AnalyticsInfo.FOCUS_GAIN, 0d);
            }
        }
    }

    /**
     * Same restart-then-log sequence as trackWDAForegroundEvent, but it sends a Background event
     * with FOCUS_LOST. onStopTracking calls it before the Appboy session closes.
     */
    public void trackWDABackgroundEvent()
    {

        if (wdaTracker != null)
        {
            if (wdaTracker.hasFailed())
            {
                wdaTracker.RestartWDA();
            }

            if (WDAMain.isReady() && !wdaTracker.hasFailed())
            {
                wdaTracker.logEvent(WDAMain.EventType.Background, "", AnalyticsInfo.FOCUS_LOST, 0d);
            }
        }
    }

    /**
     * Put the context data in the map used by Omniture
     * @param contextData
     * @param key
     * @param value
     */
    public void putData(final Hashtable<String, Object> contextData, final String key, final String value){

        // A pair is stored only when Utility.isNullOrBlank rejects neither key nor value. Callers
        // can therefore pass empty strings for fields they lack. A later put with the same key
        // overwrites the earlier value.
        if ( !( Utility.isNullOrBlank( key ) )
                && !( Utility.isNullOrBlank( value ) ) ) {

            contextData.put(key, value);
        }
    }

    /**
     * Add the tracking properties to pass to Appboy
     * @param appboy event properties object to add too
     * @param key key of the property
     * @param value value of the property
     */
    public void addProperty(AppboyProperties appboy, final String key, final String value){

        // Applies the same non-blank filter as putData, for Appboy properties.
        if ( !( Utility.isNullOrBlank( key ) )
                && !( Utility.isNullOrBlank( value ) ) ) {

            appboy.addProperty(key, value);
        }
    }

    /**
     * Call this to track an event
     * @param state
     * @param full_url
     * @param app_section
     * @param contentID
     * @param storyHeadline
     * @param articlePosition
     * @param contentType
     * @param totalImages
     */
    public void trackState(final String state, final String full_url, final String app_section, final String contentID,
                           final String storyHeadline, final String articlePosition, final String contentType,
                           final String page, final String galleryByline, final String galleryTitle, final String totalImages){

        // Every field passes through putData, so the empty strings from the shorter overloads add
        // no entries. For example, trackState("Home") sends state "Home" with an empty map.
        if(isOmnitureEnabled) {

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, AnalyticsInfo.FULL_URL, full_url);
            putData(contextData, AnalyticsInfo.APP_SECTION, app_section);
            putData(contextData, AnalyticsInfo.CONTENT_ID, contentID);
            putData(contextData, AnalyticsInfo.STORY_HEADLINE, storyHeadline);
            putData(contextData, AnalyticsInfo.SECTION_FRONT_POSITION, articlePosition);
            putData(contextData, AnalyticsInfo.GALLERY_BYLINE, galleryByline);
            // GALLERY_TITLE is the same key as STORY_HEADLINE, so a non-blank galleryTitle
            // replaces the headline put above. A blank galleryTitle leaves the headline in place.
            putData(contextData, AnalyticsInfo.GALLERY_TITLE, galleryTitle);
            putData(contextData, AnalyticsInfo.TOTAL_IMAGE_COUNT, totalImages);

            // Reported as an Omniture state, whereas the menu, share, video and click methods use
            // trackAction.
            Analytics.trackState(state, contextData);
        }
    }

    public void trackState(Context context, final String state, final String full_url, final String contentID,
                           final String storyHeadline, final String sectionFrontPosition, final String contentType,
                           final String sectionTopic, final String appSection, final String articleByline, final String briefType){


        // Sends the same kind of Omniture state with article-oriented keys. Nothing goes to
        // Appboy, and the log line below runs only when Omniture is enabled.
        if(isOmnitureEnabled) {

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, AnalyticsInfo.FULL_URL, full_url);
            putData(contextData, AnalyticsInfo.CONTENT_ID, contentID);
            putData(contextData, AnalyticsInfo.STORY_HEADLINE, storyHeadline);
            putData(contextData, AnalyticsInfo.SECTION_FRONT_POSITION, sectionFrontPosition);
            putData(contextData, AnalyticsInfo.CONTENT_TYPE, contentType);
            putData(contextData, AnalyticsInfo.TOPIC, sectionTopic);
            putData(contextData, AnalyticsInfo.APP_SECTION, appSection);
            putData(contextData, AnalyticsInfo.BY_LINE, articleByline);
            putData(contextData, AnalyticsInfo.BRIEF_TYPE, briefType);

            Analytics.trackState(state, contextData);

            AppLogger.d(TAG, " Track State :- full_Url:" + full_url + " contentId:"+ contentID
                                + " storyHeadline:" + storyHeadline + " sectionFrontPosition:"+ sectionFrontPosition
                                + " contenttype:" + contentType + " topic:" + sectionTopic + " appSection:" + appSection
                                + " BriefType:" + briefType);
        }
    }

    public void trackGallery(final String full_url, final String contentID, final String sectionFrontPosition,
                             final String byline, final String title, final String totalImageCount,
                             final String app_section){

        // GALLERY serves as both the content-type value and the state name, so every gallery view
        // is reported under one state whatever its URL.
        if(isOmnitureEnabled){

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData( contextData, AnalyticsInfo.FULL_URL, full_url);
            putData( contextData, AnalyticsInfo.CONTENT_ID, contentID);
            putData( contextData, AnalyticsInfo.SECTION_FRONT_POSITION, sectionFrontPosition);
            putData( contextData, AnalyticsInfo.GALLERY_TITLE, title);
            putData( contextData, AnalyticsInfo.TOTAL_IMAGE_COUNT, totalImageCount);
            putData( contextData, AnalyticsInfo.CONTENT_TYPE, AnalyticsInfo.GALLERY);
            putData( contextData, AnalyticsInfo.APP_SECTION, app_section);

            Analytics.trackState(AnalyticsInfo.GALLERY, contextData);

        }
    }

    /**
     * Passes empty strings for the three gallery fields, which putData then drops.
     */
    public void trackState(final String state, final String full_url, final String app_section, final String contentID,
                           final String storyHeadline, final String articlePosition, final String contentType,
                           final String page){

        trackState(state, full_url, app_section, contentID, storyHeadline, articlePosition, contentType,
                page, "", "", "");
    }

    /**
     * With every field empty, the Omniture state goes out with an empty context map.
     */
    public void trackState(final String state){

        trackState(state, "", "", "", "",
                "",  "",  "", "", "", "");
    }

    /**
     * Delegates with the standard APP_SECTION and TOPIC keys. Callers that need other Omniture
     * keys use the six-argument form.
     */
    public void trackState(final Context context, final String state, final String app_section, final String topic){

        this.trackState(context, state, AnalyticsInfo.APP_SECTION, app_section, AnalyticsInfo.TOPIC, topic);

    }

    public void trackState(final Context context, final String state, final String section_key, final String app_section,
                           final String topic_key,  final String topic){

        if(isOmnitureEnabled) {

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, section_key, app_section);
            putData(contextData, topic_key, topic);

            // Sent as an Omniture action named by state, not as a state.
            Analytics.trackAction(state, contextData);
        }

        if(isAppBoyEnabled) {

            AppboyProperties appboyProperties = new AppboyProperties();

            addProperty(appboyProperties, AnalyticsInfo.APP_SECTION, app_section);
            addProperty(appboyProperties, AnalyticsInfo.TOPIC, topic);

            // Appboy always gets the MENU_OPEN event under the fixed keys APP_SECTION and TOPIC.
            // section_key and topic_key therefore affect only the Omniture map.
            Appboy.getInstance(context).logCustomEvent(AnalyticsInfo.MENU_OPEN, appboyProperties);
        }

        // Logged whatever the flags are.
        AppLogger.d(TAG,"trackState:- appSection:"+app_section+ "  topic: "+topic);
    }

    public void trackSharing(final Context context,  final String full_url){
        // Passes null for topic, headline and byline. The null-and-empty checks in the full form
        // keep those fields out of the Omniture map.
        trackSharing(context,null,full_url,null, null);
    }

    public void trackSharing(final Context context, final String topic, final String full_url, final String headLine, final String byLine){

        if(isOmnitureEnabled){

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            // SHARE, including its leading space, is the key and value of a marker entry, and it
            // is also the action and event name below.
            putData(contextData,AnalyticsInfo.SHARE,AnalyticsInfo.SHARE);

            // A non-empty URL is stored twice, under INTENT and under FULL_URL.
            if(full_url!=null && !full_url.isEmpty()) {
                putData(contextData, AnalyticsInfo.INTENT, full_url);
                putData(contextData, AnalyticsInfo.FULL_URL, full_url);
            }

            if(topic!=null && !topic.isEmpty())
                putData(contextData,AnalyticsInfo.TOPIC, topic);

            if(headLine != null && !headLine.isEmpty())
                putData(contextData,AnalyticsInfo.STORY_HEADLINE, headLine);

            if(byLine != null && !byLine.isEmpty())
                putData( contextData, AnalyticsInfo.BY_LINE, byLine);

            Analytics.trackAction(AnalyticsInfo.SHARE, contextData);
        }

        if(isAppBoyEnabled) {

            AppboyProperties appboyProperties = new AppboyProperties();

            // Appboy receives only the marker and the URL. Topic, headline and byline go to
            // Omniture alone.
            addProperty(appboyProperties, AnalyticsInfo.SHARE, AnalyticsInfo.SHARE);
            addProperty(appboyProperties, AnalyticsInfo.INTENT, full_url);

            Appboy.getInstance(context).logCustomEvent( AnalyticsInfo.SHARE, appboyProperties);
        }

         AppLogger.d(TAG,"Share:share Intent:"+topic );

    }

    public void trackShareEvent(final Context context,final String shareContentType, final String appSection){

        // Uses the same SHARE action and event name as trackSharing, but carries content type and
        // section instead of URL, headline or byline.
        if(isOmnitureEnabled) {

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, AnalyticsInfo.SHARE_CONTENT_TYPE, shareContentType);
            putData(contextData,AnalyticsInfo.APP_SECTION, appSection);

            Analytics.trackAction(AnalyticsInfo.SHARE, contextData);
        }

        if(isAppBoyEnabled) {

            AppboyProperties appboyProperties = new AppboyProperties();

            addProperty(appboyProperties, AnalyticsInfo.SHARE_CONTENT_TYPE, shareContentType);
            addProperty(appboyProperties, AnalyticsInfo.APP_SECTION, appSection);

            Appboy.getInstance(context).logCustomEvent( AnalyticsInfo.SHARE, appboyProperties);
        }
    }

    public void trackVideoPlayEvent(Context context, String videoName, String videoDuration, String section_front_position, String full_url, String app_section){

        // Provider and content type are fixed to BRIGHTCOVE and VIDEO. Omniture gets the same
        // seven pairs as action VIDEO_PLAY, and Appboy gets them as event VIDEO_PLAY.
        if(isOmnitureEnabled){

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, AnalyticsInfo.FULL_URL, full_url);
            putData(contextData, AnalyticsInfo.VIDEO_NAME, videoName);
            putData(contextData, AnalyticsInfo.VIDEO_DURATION, videoDuration);
            putData(contextData, AnalyticsInfo.VIDEO_CONTENT_PROVIDER, AnalyticsInfo.BRIGHTCOVE);
            putData(contextData, AnalyticsInfo.SECTION_FRONT_POSITION, section_front_position);
            putData(contextData, AnalyticsInfo.CONTENT_TYPE, AnalyticsInfo.VIDEO);
            putData(contextData, AnalyticsInfo.APP_SECTION, app_section);

            Analytics.trackAction(AnalyticsInfo.VIDEO_PLAY, contextData);
        }

        if(isAppBoyEnabled) {

            AppboyProperties appboyProperties = new AppboyProperties();

            addProperty(appboyProperties, AnalyticsInfo.FULL_URL, full_url);
            addProperty(appboyProperties, AnalyticsInfo.VIDEO_NAME, videoName);
            addProperty(appboyProperties, AnalyticsInfo.VIDEO_DURATION, videoDuration);
            addProperty(appboyProperties, AnalyticsInfo.VIDEO_CONTENT_PROVIDER, AnalyticsInfo.BRIGHTCOVE);
            addProperty(appboyProperties, AnalyticsInfo.SECTION_FRONT_POSITION, section_front_position);
            addProperty(appboyProperties, AnalyticsInfo.CONTENT_TYPE, AnalyticsInfo.VIDEO);
            addProperty(appboyProperties, AnalyticsInfo.APP_SECTION, app_section);

            Appboy.getInstance(context).logCustomEvent( AnalyticsInfo.VIDEO_PLAY, appboyProperties);
        }
    }

    public void trackClickEvents(Context context, String contextKey, String contextValue){

        // The caller chooses both key and value. If either is blank, the map stays empty, but the
        // CLICK action is still sent.
        if(isOmnitureEnabled) {

            Hashtable<String, Object> contextData = new Hashtable<String, Object>();

            putData(contextData, contextKey, contextValue);

            Analytics.trackAction(AnalyticsInfo.CLICK, contextData);
        }

        if(isAppBoyEnabled) {

            AppboyProperties appboyPropertiesClick = new AppboyProperties();

            addProperty(appboyPropertiesClick, contextKey, contextValue);

            // Logged even when the properties object is empty because the pair was filtered out.
            Appboy.getInstance(context).logCustomEvent(AnalyticsInfo.CLICK, appboyPropertiesClick);
        }
    }
}
