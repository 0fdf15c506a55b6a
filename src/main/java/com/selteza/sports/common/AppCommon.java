/*
 * Collects the app's shared constants (content category ids, list view-type keys, intent extra and
 * broadcast action names, message type codes and brief type strings) along with a small amount of
 * process-wide mutable state. The state covers the current mode, the topic-stream flag, selected
 * items and slug, the interstitial flag, caption visibility and runtime config checking. It lives
 * in static fields behind paired getters and setters, so any caller reads whatever value another
 * caller last set. Helpers turn JSON values into non-null strings, map ad error codes to text and
 * build a single-item feed address. Brief types exist both as an enum and as wire strings;
 * BRIEF_TYPE_MAP links the two, and two sets group subsets of the string forms.
 */
package com.selteza.sports.common;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class AppCommon {

    public static final String ITEM_CATEGORY_LOGO_LABEL = "PRESSBOX GAMES";

    /**
     * Category ids 1 through 10 are each used once, and this one fills the 4 slot; its item
     * counterpart 401 lies outside that range, so it cannot collide with any category id declared
     * here.
     */
    public static final int ITEM_CATEGORY_NEWS_SPORTS_MORE_LABEL = 4;

    public static final int ITEM_CATEGORY_NEWS_SPORTS_MORE_ITEM = 401;


    /**
     * Four zoom levels whose ordinal() values 0 to 3 match their suffixes, so reordering the
     * constants would change anything derived from the ordinal.
     */
    public enum ZOOM_STATE {
        ZOOM_STATE_0,
        ZOOM_STATE_1,
        ZOOM_STATE_2,
        ZOOM_STATE_3

    }

    public static final int ITEM_CATEGORY_NEWS_TOP_STORY = 1;
    public static final int ITEM_CATEGORY_NEWS_SPORTS_LABEL = 2;
    public static final int ITEM_CATEGORY_NEWS_SPORTS = 3;
    public static final int ITEM_CATEGORY_NEWS_SETTINGS = 5;

    public static final String ITEM_CATEGORY_NEWS_SETTINGS_LABEL = "Settings";

    public static final int ITEM_CATEGORY_SCORES_SPORTS = 6;


    public static final int ITEM_CATEGORY_ABOUT_ITEM = 7;
    public static final String ITEM_CATEGORY_ABOUT_LABEL = "About";
    public static final int ITEM_CATEGORY_LOGO_ITEM = 8;
    public static final int ITEM_CATEGORY_TRENDING_LABEL = 9;
    public static final int ITEM_CATEGORY_TRENDING = 10;
    public static final String ITEM_NEWS_MORE_LABEL = "More sports";


    public static final int ITEM_CATEGORY_NEWS_DEFAULT_DISPLAY_COUNT = 4;
    public static final int ITEM_CATEGORY_NEWS_SPORTS_DEFAULT_DISPLAY_COUNT = 3;

    /**
     * Both navigation lists default to position 0, the first entry.
     */
    public static final int DEFAULT_NEWS_NAVIGATION_SELECTED_ITEM_POSITION =
            0;
    public static final int DEFAULT_SCORE_NAVIGATION_SELECTED_ITEM_POSITION =
            0;

    public static final int MIN_AD_INTERVAL = 3;

    /**
     * Enum form of the brief types; BRIEF_TYPE_MAP gives the wire string for 13 of these 15
     * values, and TOPIC and WEBURL have no entry there even though matching strings are declared
     * below.
     */
    public static enum BRIEF_TYPE {
        TEXT, QUOTE, IMAGE, GIF, PHOTO, SNAPSHOT, BREAKING_NEWS,
        WEBURL, TOPIC, VIDEO, GALLERY, INSTAGRAM, POLAR_POLL, CREATOR, EVENT
    }

    /**
     * A non-static inner class used as a namespace for integer view-type keys; it may declare
     * static fields only because each one is a compile-time constant. Values run from 0 to 41 with
     * 23 unused, and no value repeats, so a new key needs a number not already taken.
     */
    public class ViewTypeKeys {

        public static final int BRIEF_SCORE = 0;
        public static final int MATCHUP = 1;
        public static final int STRING = 2;
        public static final int CURRENT_PLAY = 3;
        public static final int TABS = 4;
        public static final int EMPTY_SPACE_20DP = 5;
        public static final int WATCH_ON = 6;
        public static final int LINE_SCORE = 7;
        public static final int SCORING_SUMMARY_ELABORATED = 8;
        public static final int SCORING_SUMMARY = 9;
        public static final int LEADER = 10;
        public static final int LEADER_HEADER = 11;
        public static final int RED_LINE_SEPERATER = 12;
        public static final int BOX_SCORE_COLUMN = 13;
        public static final int BOX_SCORE_ITEM = 14;
        public static final int HEAD_TO_HEAD = 15;
        public static final int PROGRESS_BAR = 16;
        public static final int VENUE = 17;
        public static final int EMPTY_SPACE_10DP = 18;
        public static final int SPORTS_IMAGE_GALLERY = 19;
        public static final int RIBBON_HEADER = 20;
        public static final int TEAM_STATS = 21;
        public static final int HEAD_TO_HEAD_HEADER = 22;
        public static final int PLAYS = 24;
        public static final int MONTHLY_BRIEF_SCORE = 25;
        public static final int MONTHLY_BOX_SCORE_COLUMN = 26;
        public static final int MONTHLY_BOX_SCORE_ITEM = 27;
        public static final int RECAP = 28;
        public static final int SHOW_FULL_RECAP = 29;
        public static final int BRIEF_RECAP = 30;
        public static final int TENNIS_MATCHES = 31;
        public static final int LAST_PLAY = 32;
        public static final int SUBSTITUTE = 33;
        public static final int SOCCER_PENALITES = 34;
        public static final int GOLF_SPECIAL_MATCHES = 35;
        public static final int NHL_PLAYS = 36;
        public static final int MMA_COVERAGE = 37;
        public static final int NFL_PLAYS_HEADER = 38;
        public static final int NFL_PLAYS_ITEM = 39;
        public static final int NFL_CURRENT_PLAY = 40;
        public static final int COVERAGE = 41;

    }

    public static final int WIDGET_MAX_ITEM_COUNT = 5;
    public static final String CONFIG_FILE_NAME = "bootstrap.json";
    public static final String LOGO_FILE_NAME = "logo.png";
    public static final String TEMP_FILE_NAME = "temp.json";

    // Intent Definitions

    public static final String EXTRA_ENCODED = "EXTRA_ENCODED";
    public static final String EXTRA_BRIEF_ARTICLE_LINK = "EXTRA_BRIEF_ARTICLE_LINK";

    /**
     * currentMode starts at 0, which equals NEWS_MODE, so before any setCurrentMode call the app
     * reads as news mode; the topic-stream flag starts false.
     */
    private static int currentMode;
    private static boolean currentModeTopicStream;

    // Global Constants

    public static final String EXTRA_VIDEO_CURRENT_POSITION = "EXTRA_VIDEO_CURRENT_POSITION";
    public static final String EXTRA_IS_VIDEO_ENDED = "EXTRA_IS_VIDEO_ENDED";

    /**
     * Actions and extras are matched by exact string, so the sender and the receiver must both use
     * these constants rather than retyped literals.
     */
    public static final String ACTION_REFRESH_UPDATE = "ACTION_REFRESH_UPDATE";
    public static final String ACTION_NETWORK_OPERATION_START = "ACTION_NETWORK_OPERATION_START";
    public static final String ACTION_NETWORK_OPERATION_FINISH = "ACTION_NETWORK_OPERATION_FINISH";
    public static final String BYLINE_PREFIX_TEXT = "by ";
    public static final String ARTICLE_RECEIVER = "ARTICLE_RECEIVER";

    public static final String MSG_RECEIVER = "MSG_RECEIVER";
    /**
     * Content message codes run from 1 to 7, while the share-icon codes start at 201, which keeps
     * the two groups apart.
     */
    public static final int MSG_TYPE_DISPLAY_ARTICLE = 1;
    public static final int MSG_TYPE_SHARE = 2;
    public static final int MSG_TYPE_NAV_ITEM_CLICK_ABOUT = 3;
    public static final int MSG_TYPE_PLAY_VIDEO = 4;
    public static final int MSG_TYPE_DISPLAY_GALLERY = 5;
    public static final int MSG_TYPE_OPEN_INSTAGRAM_LINK = 6;
    public static final int MSG_TYPE_CREATOR_TWITTER_HANDLE = 7;
    public static final int MSG_TYPE_CHANGE_SHARE_ICON = 201;
    public static final int MSG_TYPE_RESTORE_SHARE_ICON = 202;

    public static final String TWITTER_PACKAGE = "com.twitter.android";

    // Intent Extras

    // content/state
    public static final String EXTRA_AUTHOR = "EXTRA_AUTHOR";
    public static final String EXTRA_PUB_DATE = "EXTRA_PUB_DATE";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_SHARE_URL = "EXTRA_SHARE_URL";
    public static final String EXTRA_ARTICLE_HEADLINE = "EXTRA_ARTICLE_HEADLINE";
    public static final String ARTICLE_INDEX = "article_index";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String STREAM_NAME = "STREAM_NAME";
    public static final String APP_SELECTED_ITEM = "APP_SELECTED_ITEM";
    public static final String NAVIGATION_LIST_POSITION  = "NAVIGATION_LIST_POSITION";
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    public static final String EXTRA_SHOULD_PLAY_AD = "EXTRA_SHOULD_PLAY_AD";

    // tracking origin
    public static final String LAUNCH_FROM_WIDGET = "LAUNCH_FROM_WIDGET";
    public static final String LAUNCH_FROM_PUSH_NOTIFICATION = "LAUNCH_FROM_PUSH_NOTIFICATION";
    public static final String LAUNCH_FROM_RELATED_LIST = "LAUNCH_FROM_RELATED_LIST";
    public static final String SHOULD_REFRESH = "SHOULD_REFRESH";

    // Preferences Related Constants
    public static final String JAMESON_PREF = "JAMESON_PREF";
    public static final String CSS_FILE_NAME = "usatoday-sports-psa-app.css";
    public static final String FONTS_DIR = "fonts/";
    public static final String FONT_FUTURA_TODAY_SCREEN_NORMAL = "FuturaTodayScreenNormal.ttf";
    public static final String FONT_FUTURA_TODAY_SCREEN_LIGHT = "FuturaTodayScreenLight.ttf";
    public static final String FONT_FUTURA_TODAY_SCREEN_BOLD = "FuturaTodayScreenBold.ttf";
    public static final String FONT_FUTURA_TODAY_SCREEN_DEMI_BOLD = "FuturaTodayScreenDemiBold.ttf";

    /**
     * selectedItem and selectedScoreSlug start as null, unlike selectedSportsItem, which starts as
     * an empty string, so callers of their getters must handle null until a setter has run.
     */
    private static String selectedItem;
    private static String selectedScoreSlug;

    public static final CharSequence TITLE_SCORES_MODE = "SCORES";
    public static final String TITLE_STANDINGS = "Standings";
    public static final String TITLE_SCORE = "Scores";

    // other constants
    public static boolean RefreshState = true;
    /**
     * NUM_MODES counts the two primary modes 0 and 1. NEWS_MODE_TOPIC_STREAM is 3, outside that
     * range, so code that loops or indexes over modes below NUM_MODES never reaches it.
     */
    public static final int NEWS_MODE = 0;
    public static final int SCORE_MODE = 1;
    public static final int NUM_MODES = 2;
    public static final int NEWS_MODE_TOPIC_STREAM = 3;
    public static final int PRIMARY_NAVIGATION_INDEX_NEWS_MODE = 0;
    public static final int PRIMARY_NAVIGATION_INDEX_SCORES_MODE = 1;
    public static final int REQUEST_CODE = 0x3e7;
    public static final int AUTO_REFRESH_PERIOD = 30000;

    public static final String CONFIG_SERVER_URL = "http://sportsfeed.example/feed/mobile";
    public static final String QUERY_PARAM_SOURCE = "source=Sapp";
    public static final String SHARE_COPY = " - Via Pressbox Games ";
    public static final String SHARE_HEADLINE = "Download the Pressbox Games App";
    public static final String SHARE_HEADLINE_PREFIX = "Pressbox Games: ";

    // Broadcast Actions & Extras
    public static final String CONFIG_UPDATE = "CONFIG_UPDATE";

    // Widget preference keys
    public static final String WIDGET_NEWS_FEED_ID = "WIDGET_NEWS_FEED_ID";
    public static final String WIDGET_SCORE_FEED_ID = "WIDGET_SCORE_FEED_ID";
    public static final String WIDGET_MODE = "WIDGET_MODE";

    // Widget mode start hours
    public static final int WIDGET_NEWS_MODE_START_HOUR = 11;
    public static final int WIDGET_SCORE_MODE_START_HOUR = 18;

    /**
     * These sport and label keys are public static but not final, so unlike the constants around
     * them they can be reassigned at runtime, and every reader then sees the new value.
     */
    public static String kGolf = "golf";
    public static String kNascar = "nascar";
    public static String kBestScoreboardEver = "best-scoreboard-ever";
    public static String kTennis = "tennis";
    public static String kNHL = "nhl";
    public static String kNFL = "nfl";
    public static String kNcaaf = "ncaaf";
    public static String kNcaab = "ncaab";
    public static String kMLS = "mls";
    public static String kMMA = "mma";
    public static String kSoccer = "soccer";
    public static String kNBA = "nba";
    public static String NEWS = "news";
    public static String SCORE = "scores";
    public static String kpre_event = "Upcoming";
    public static String kpost_event = "Finished";
    public static String klive_event = "Live";
    public static String kBest_Scoreboard_Ever = "Best. Scoreboard. Ever";
    public static String MMA_JUNKIE_STORE_LINK = "https://play.google.com/store/apps/details?id=com.uts.mmaj&hl=en";
    public static final String WDA_URI = "usatsportsapp://";
    public static final String NOTIFICATION_SUBSCRIPTION_STATUS_CHANGE = "Notification_Subscription_Status_Change";
    public static final String HOT_GAME_SUBSCRIPTION_STATUS = "Hot_Game_Subscription_Status";
    public static final String TRENDING_NEWS_SUBSCRIPTION_STATUS = "Trending_News_Subscription_Status";
    public static final String PUSH_NOTIFICATION_KEY = "PUSH_KEY";
    public static final String PUSH_MESSAGE_TYPE = "PUSH_MESSAGE_TYPE";
    public static final String PUSH_MESSAGE_TYPE_HOT_GAME = "PUSH_MESSAGE_TYPE_HOT_GAME";
    public static final String PUSH_MESSAGE_TYPE_HOT_GAME_AUTOMATED = "PUSH_MESSAGE_TYPE_HOT_GAME_AUTOMATED";
    public static final String PUSH_MESSAGE_TYPE_TRENDING_NEWS = "PUSH_MESSAGE_TYPE_TRENDING_NEWS";
    public static final String PUSH_MESSAGE_TYPE_STREAM = "Push_Message_Type_Stream";
    public static final String PUSH_LEAGUE_KEY = "league_key";
    public static final String PUSH_TOPIC_KEY = "topic_key";
    public static final String PUSH_TOPIC_MODE = "topic_type";
    public static final String PUSH_ARTICLE_ID = "article_id";
    public static final String PUSH_DETAIL_ENDPOINT = "detail_endpoint";
    public static final String PUSH_EVENT_ID = "event_id";
    public static final String APPBOY_PUSH_RECEIVER = ".intent.APPBOY_NOTIFICATION_OPENED";
    public static final String MESSAGE_RESPONSE_SUCCESS = "Success";
    public static final String SPONSOR_LOGO_URL = "SPONSOR_LOGO_URL";
    /**
     * Public, and also reachable through isInterstitialAdShown and setInterstitialAdShown; both
     * routes read and write this same field.
     */
    public static boolean interstitialAdShown = false;
    /**
     * Starts false, and only setRuntimeConfChecking changes it.
     */
    private static boolean ENABLE_RUNTIME_CONF_CHECKING = false;
    public static final String IS_INTERSTITIAL_AD_SHOWN = "IS_INTERSTITIAL_AD_SHOWN";
    public static final int REQUEST_CODE_ABOUT_LAUNCH = 3456;
    public static final int REQUEST_CODE_ARTICLE_LAUNCH = 365;
    public static final int REQUEST_CODE_FULL_SCREEN_VIDEO = 555;
    public static final int RESULT_CODE_FULL_SCREEN_VIDEO = 666;
    public static final String EXTRA_SECTION_FRONT_POSITION = "extra_section_front_position";

    public static boolean isRuntimeConfCheckingEnabled() {
        return ENABLE_RUNTIME_CONF_CHECKING;
    }

    /**
     * Returns the value just stored, because a Java assignment expression yields the assigned
     * value; setRuntimeConfChecking(true) stores true and returns true.
     */
    public static boolean setRuntimeConfChecking(boolean enabled) {
        return AppCommon.ENABLE_RUNTIME_CONF_CHECKING = enabled;
    }


    public static String getSelectedSportsItem() {
        return selectedSportsItem;
    }

    public static void setSelectedSportsItem(String selectedSportsItem) {
        AppCommon.selectedSportsItem = selectedSportsItem;
    }

    /**
     * Declared below its accessors, but static initializers run when the class loads, before any
     * method call, so the getter returns "" until the first set.
     */
    private static String selectedSportsItem = "";

    public static String getSelectedItem() {
        return selectedItem;
    }

    public static void setSelectedItem(String selectedItem) {
        AppCommon.selectedItem = selectedItem;
    }


    public static int getCurrentMode() {
        return currentMode;
    }

    public static void setCurrentMode(int mCurrentMode) {
        AppCommon.currentMode = mCurrentMode;
    }

    public static boolean isCurrentModeTopicStream() {
        return currentModeTopicStream;
    }

    /**
     * Gives "" when the object is null or when isNull reports the key as missing or JSON null.
     * Otherwise optString converts the value to text, so {"n":5} with key "n" gives "5" and
     * {"n":null} gives "".
     */
    public static String getStringFromJson(JSONObject jsonObj, String jsonKey) {
        return jsonObj != null && !jsonObj.isNull(jsonKey) ?
                jsonObj.optString(jsonKey, "") : "";
    }

    public static void setCurrentModeTopicStream(boolean mCurrentModeTopicStream) {
        AppCommon.currentModeTopicStream = mCurrentModeTopicStream;
    }

    // Maps an ad load error code to a readable reason
    public static String getAdErrorReason(int error) {

        // Starts empty, so any code outside 0 to 3 skips every case and returns "".
        String errorReason = "";

        // For example, 2 returns "Network Error" and 3 returns "No fill", while -1 or 4 fall to
        // default and return "".
        switch (error) {
            case 0:
                errorReason = "Internal error";
                break;

            case 1:
                errorReason = "Invalid request";
                break;

            case 2:
                errorReason = "Network Error";
                break;

            case 3:
                errorReason = "No fill";
                break;
            default:
                break;
        }
        return errorReason;
    }

    public static String getSelectedScoreSlug() {
        return selectedScoreSlug;
    }

    public static void setSelectedScoreSlug(String selectedScoreSlug) {
        AppCommon.selectedScoreSlug = selectedScoreSlug;
    }

    /**
     * The return type is Object even though the value is a String literal, so callers must cast it
     * or call toString before using it as text.
     */
    public static Object getUSATODAYShareBaseURL() {
        return "http://news.example/sports";
    }

    public static boolean isInterstitialAdShown() {
        return interstitialAdShown;
    }

    public static void setInterstitialAdShown(boolean interstitialAdShown) {
        AppCommon.interstitialAdShown = interstitialAdShown;
    }

    /**
     * Public and starting true, so direct writes and setImageCaptionVisible both change the same
     * flag.
     */
    public static boolean imageCaptionVisible = true;

    public static boolean isImageCaptionVisible() {
        return imageCaptionVisible;
    }

    public static void setImageCaptionVisible(boolean imageCaptionVisible) {
        AppCommon.imageCaptionVisible = imageCaptionVisible;
    }



    /**
     * Appends a slash and the item to a fixed feed path with plain concatenation: "abc" ends the
     * result in "/feed/abc", and a null item ends it in "/feed/null" rather than throwing.
     */
    public static String getUrlForSingleItem(String mItem) {
        String url = "http://sportsfeed.example/topic/single-post/feed" + "/" + mItem;
        return url;
    }

    /**
     * These initializers reference the BRIEF_TYPE_ strings declared further down. That works
     * because qualified forward references are allowed and those fields are compile-time constants
     * whose values are inlined. If those fields stopped being constant expressions, the sets would
     * capture null at class load.
     */
    public static final HashSet<String> FILTERED_BRIEF_TYPES = new HashSet<> (Arrays.asList(
        AppCommon.BRIEF_TYPE_CREATOR, AppCommon.BRIEF_TYPE_GALLERY, AppCommon.BRIEF_TYPE_GIF,
        AppCommon.BRIEF_TYPE_SNAPSHOT, AppCommon.BRIEF_TYPE_VIDEO, AppCommon.BRIEF_TYPE_INSTAGRAM,
        AppCommon.BRIEF_TYPE_PHOTO, AppCommon.BRIEF_TYPE_BREAKING_NEWS));

    /**
     * Holds the same entries as FILTERED_BRIEF_TYPES except the gif and snapshot types, giving six
     * strings instead of eight; membership is checked by exact string match.
     */
    public static final HashSet<String> FILTERED_BRIEF_TYPES_FOR_ENCODED_CONTENT = new HashSet<> (Arrays.asList(
        AppCommon.BRIEF_TYPE_CREATOR, AppCommon.BRIEF_TYPE_GALLERY,
        AppCommon.BRIEF_TYPE_VIDEO, AppCommon.BRIEF_TYPE_INSTAGRAM,
        AppCommon.BRIEF_TYPE_PHOTO, AppCommon.BRIEF_TYPE_BREAKING_NEWS));

    public static final String BRIEF_TYPE_TEXT = "text-brief";
    public static final String BRIEF_TYPE_QUOTE = "quote-brief";
    public static final String BRIEF_TYPE_IMAGE = "image-brief";
    public static final String BRIEF_TYPE_GIF = "gif-brief";
    public static final String BRIEF_TYPE_PHOTO = "photo-brief";
    public static final String BRIEF_TYPE_SNAPSHOT = "snapshot-brief";
    public static final String BRIEF_TYPE_BREAKING_NEWS = "breaking-news-brief";
    public static final String BRIEF_TYPE_VIDEO = "video-brief";
    public static final String BRIEF_TYPE_GALLERY = "gallery-brief";
    public static final String BRIEF_TYPE_INSTAGRAM = "instagram-brief";
    public static final String BRIEF_TYPE_POLAR_POLL = "poll-brief";
    public static final String BRIEF_TYPE_CREATOR = "dc:creator";
    public static final String BRIEF_TYPE_TOPIC = "topic-brief";
    public static final String BRIEF_TYPE_WEBURL = "weburl-brief";
    public static final String BRIEF_TYPE_EVENT = "event-brief";

    public static final String SPONSOR_LOGO_NAME = "sponsorlogo";


    public static final String TEXT_STYLE_H1 = "H1";
    public static final String TEXT_STYLE_H2 = "H2";
    public static final String TEXT_STYLE_H3 = "H3";
    public static final String TEXT_STYLE_H4 = "H4";
    public static final String TEXT_STYLE_H5 = "H5";
    public static final String TEXT_STYLE_H6 = "H6";
    public static final String TEXT_STYLE_H7 = "H7";
    public static final String TEXT_STYLE_H8 = "H8";

    public static final String TEXT_STYLE_T1 = "T1";
    public static final String TEXT_STYLE_T2 = "T2";
    public static final String TEXT_STYLE_T3 = "T3";
    public static final String TEXT_STYLE_T4 = "T4";
    public static final String TEXT_STYLE_T5 = "T5";
    public static final String TEXT_STYLE_T6 = "T6";
    public static final String TEXT_STYLE_T7 = "T7";
    public static final String TEXT_STYLE_T8 = "T8";
    public static final String TEXT_STYLE_T9 = "T9";
    public static final String TEXT_STYLE_T10 = "T10";

    /**
     * Built by a static method call; it only reads constant strings, so textual order does not
     * matter here, and every entry is present from class load.
     */
    public static final Map<BRIEF_TYPE, String> BRIEF_TYPE_MAP = createBriefTypeMap();

    /**
     * Maps 13 enum values to their wire strings. TOPIC and WEBURL are not put, so get returns null
     * for them. A new enum value needs its own put here, or its lookup also returns null.
     */
    private static Map<BRIEF_TYPE, String> createBriefTypeMap() {
        Map<BRIEF_TYPE, String> map = new HashMap<BRIEF_TYPE, String>();
        map.put(BRIEF_TYPE.TEXT, BRIEF_TYPE_TEXT);
        map.put(BRIEF_TYPE.QUOTE, BRIEF_TYPE_QUOTE);
        map.put(BRIEF_TYPE.IMAGE, BRIEF_TYPE_IMAGE);
        map.put(BRIEF_TYPE.GIF, BRIEF_TYPE_GIF);
        map.put(BRIEF_TYPE.PHOTO, BRIEF_TYPE_PHOTO);
        map.put(BRIEF_TYPE.SNAPSHOT, BRIEF_TYPE_SNAPSHOT);
        map.put(BRIEF_TYPE.BREAKING_NEWS, BRIEF_TYPE_BREAKING_NEWS);
        map.put(BRIEF_TYPE.VIDEO, BRIEF_TYPE_VIDEO);
        map.put(BRIEF_TYPE.GALLERY, BRIEF_TYPE_GALLERY);
        map.put(BRIEF_TYPE.INSTAGRAM, BRIEF_TYPE_INSTAGRAM);
        map.put(BRIEF_TYPE.POLAR_POLL, BRIEF_TYPE_POLAR_POLL);
        map.put(BRIEF_TYPE.CREATOR, BRIEF_TYPE_CREATOR);
        map.put(BRIEF_TYPE.EVENT, BRIEF_TYPE_EVENT);
        // Wrapped as unmodifiable, so any put or remove on BRIEF_TYPE_MAP throws
        // UnsupportedOperationException; the inner HashMap is reachable only through this wrapper.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys for passing a brief's type, share data and link between components; both sides must use
     * the same constant.
     */
    public static final String KEY_BRIEF_TYPE = "brief_type_key";
    public static final String KEY_SHARE = "share_key";
    public static final String KEY_SHARE_HEADLINE = "share_headline";
    public static final String KEY_INSTAGRAM_LINK = "link_key";

    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_IMAGE_CAPTION = "extra_image_caption";
    public static final String EXTRA_IMAGE_CREDIT = "extra_image_credit";
    public static final String EXTRA_CONTENT_TYPE = "extra_content_type";
    public static final String EXTRA_ARTICLE_EXTERNAL_LINK ="extra_article_external_link";
    public static final String EXTRA_IS_GIF = "EXTRA_IS_GIF";
    public static final String EXTRA_IMAGE_INDEX = "extra_image_index";
    public static final String EXTRA_GALLERY_TITLE = "extra_gallery_title";
    public static final String EXTRA_GALLERY_SIZE = "extra_gallery_size";
    public static final String EXTRA_GALLERY_URL = "extra_gallery_url";
    public static final String EXTRA_GALLERY_BY_LINE = "extra_gallery_byline";
    public static final String SHOW_GALLERY_CAPTION = "SHOW_GALLERY_CAPTION";
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";
    public static final int DEFAULT_RELATED_COUNT = 5;
}
