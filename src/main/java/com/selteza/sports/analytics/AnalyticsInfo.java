/*
 * Defines the strings that AppTracker uses as Omniture context-data keys, Appboy property keys and
 * values, and state, action or event names. Several constants share one string. STORY_HEADLINE,
 * VIDEO_NAME and GALLERY_TITLE are all "gnt.Title", and BY_LINE, VIDEO_BYLINE and GALLERY_BYLINE
 * are all "gnt.Byline". IMAGE_NUMBER and ITEM_NUMBER also match. When two constants from one group
 * are put into the same map, only the last value stays.
 */
package com.selteza.sports.analytics;

/**
 * Class that holds all constants that are used for analytics.
 */
public class AnalyticsInfo {

    public static final String TITLE = "Title";

    // Omniture custom variables
    public static final String DEVICE = "Device";
    public static final String ANDROID = "Android";
    public static final String PUSH_ALERT = "PushAlert";
    public static final String HOT_GAME_ALERTS = "HotGameAlerts";
    public static final String TRENDING_NEWS_ALERTS = "TrendingNewsAlerts";
    public static final String APP_VERSION = "App Version";
    public static final String PLATFORM = "Platform";
    /**
     * The trailing space is part of the value, as it is in AUTOMATED_BRIEF, FOCUS_LOST, FOCUS_GAIN
     * and RELATED_ARTICLE. Trimming it changes the string the analytics services receive.
     */
    public static final String ARTICLE = "Article ";
    public static final String BRIEF = "Brief";
    public static final String VIDEO = "Video";
    public static final String ABOUT = "About";
    public static final String GALLERY = "Gallery";
    public static final String SECTION = "gnt.ssts.Section";
    public static final String TOPIC = "gnt.ssts.Topic";
    public static final String STORY_HEADLINE = "gnt.Title";
    public static final String BY_LINE = "gnt.Byline";
    public static final String FULL_URL = "gnt.FullURL";
    public static final String CONTENT_ID = "gnt.ContentId";
    public static final String VIDEO_NAME = "gnt.Title";
    public static final String VIDEO_DURATION = "gnt.videoDuration";
    public static final String VIDEO_CONTENT_PROVIDER = "gnt.Provider";
    public static final String VIDEO_BYLINE = "gnt.Byline";
    public static final String SECTION_FRONT_POSITION = "gnt.FrontPosition";
    public static final String CONTENT_TYPE = "gnt.ContentType";
    public static final String BRIEF_TYPE = "gnt.BriefType";
    public static final String AUTOMATED_BRIEF = "Automated Brief ";
    public static final String APP_SECTION = "App Section";
    public static final String USER_ACTION = "User Action";
    public static final String INTENT = "Intent";
    public static final String GALLERY_TITLE = "gnt.Title";
    public static final String GALLERY_BYLINE = "gnt.Byline";
    public static final String TOTAL_IMAGE_COUNT = "gnt.TotalCount";
    /**
     * The leading space is part of the value. AppTracker.trackSharing uses this string as the
     * action name, the event name, and both the key and the value of one entry, so editing it
     * changes all four.
     */
    public static final String SHARE = " Share";
    public static final String MENU_OPEN = "Menu Open";
    public static final String CLICK = " Click";
    public static final String PLATFORM_CONTENTTYPE_PAGE = "Platform-ContentType-Page";
    public static final String SECTION_PLATFORM_CONTENTTYPE_PAGE = "Section-Platform-ContentType-Page";
    public static final String BRIGHTCOVE = "Brightcove";
    public static final String VIDEO_PLAY = "Video Play";

    public static final String IMAGE_NUMBER = "gnt.ItemNumber";
    public static final String ITEM_NUMBER = "gnt.ItemNumber";

    public static final String FOCUS_LOST = "Focus Lost ";
    public static final String FOCUS_GAIN = "Focus Gain ";

    public static final String SHARE_CONTENT_TYPE = "Share Content Type";
    /**
     * Differs from ARTICLE only by the missing trailing space, so the two are not interchangeable.
     * SHARE_CONTENT_TYPE_BRIEF does equal BRIEF.
     */
    public static final String SHARE_CONTENT_TYPE_ARTICLE = "Article";
    public static final String SHARE_CONTENT_TYPE_BRIEF = "Brief";

    public static final String PROTOCOL_HANDLER_REFERER = "ProtocolHandler";

    public static final String RELATED_ARTICLE = "More Top News ";
    public static final String RELATED_LIST = "More Top News List";

}
