/*
 * Fetches sports feeds, gallery images, sponsor logos and a CSS stylesheet over Network, parses
 * them, and keeps one RssFeed in memory backed by DatabaseHandler. A lazily created singleton
 * holds mContent, which the fetch methods, setContent and getContent all overwrite; getContent
 * serves it when the requested id matches and otherwise loads from the database. The two
 * fetching-required checks query a trigger API for last-modified timestamps and compare them with
 * stored or configured state to decide whether to refetch. CSS is written to a file in the app's
 * files directory and read back by getCss.
 */
package com.selteza.sports.common;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selteza.sports.SportsApp;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.model.gallery.GalleryFeed;
import com.selteza.sports.model.gallery.Image;
import com.selteza.sports.model.logo.SponsorLogo;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.OutputResponseString;
import com.selteza.sports.utils.AppLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentManager {


    public static final String TAG = ContentManager.class.getSimpleName();

    /**
     * Package-visible singleton reference, created on the first getInstance call.
     */
    static ContentManager mContentManager;

    /**
     * The one feed held in memory, shared by every fetch, set and get method; only setContent is
     * synchronized, so other writers can race with it.
     */
    private RssFeed mContent;


    /**
     * Synchronized so two threads calling at once cannot create two managers.
     */
    public synchronized static ContentManager getInstance() {
        if (mContentManager == null) {
            mContentManager = new ContentManager();
        }
        return mContentManager;
    }

    /**
     * Parses the stream with FeedParser and stores the result in mContent without assigning an id,
     * so getContent will not match it by id until setContent tags it. Returns null for a null url
     * or when no stream is opened.
     */
    public RssFeed getContentFromServer(String url) {
        AppLogger.d(TAG, "getContentFromServer() url = " + url);
        if (null == url) {
            AppLogger.d(TAG, "getContentFromServer() : url is NUll");
            return null;
        }
        InputStream inStream = Network.getFeedInputStream(url);
        if (null == inStream) {
            AppLogger.d(TAG, "getContentFromServer() : inputstream is null");
            return null;
        }

        mContent = FeedParser.parse(inStream);
        return mContent;
    }

    /**
     * Same fetch and parse as getContentFromServer, but with no null check on url before opening
     * the stream.
     */
    public RssFeed updateContentFromServer(String id, String url) {
        AppLogger.d(TAG, "updateContentFromServer");
        InputStream inStream = Network.getFeedInputStream(url);
        if (null == inStream) {
            return null;
        }
        mContent = FeedParser.parse(inStream);
        return mContent;
    }

    public InputStream getResponseFromServer(String url) {
        return Network.getFeedInputStream(url);
    }

    public OutputResponseString getStringResponseFromServer(String url) {
        return Network.getResponseAsString(url);
    }


    /**
     * Deserializes the raw response body straight into SponsorLogo with Gson, with no
     * success-message check or exception handling.
     */
    public SponsorLogo getSponsorLogoFromServer(String url) {
        AppLogger.d(TAG, "getSponsorLogoFromServer()");
        String srvRes = Network.getResponseAsString(url).getData();
        Gson gson = new Gson();
        return gson.fromJson(srvRes, SponsorLogo.class);
    }

    /**
     * Returns null for a missing or empty url, an empty response, a response whose message is not
     * the success constant, or any exception while parsing. A NullPointerException from a missing
     * response, payload or gallery level is caught the same way.
     */
    public List<Image> getGalleryImages(String url) {

        String srvRes;
        List<Image> images = null;
        if (url == null || url.length() <= 0) return null;
        srvRes = Network.getResponseAsString(url).getData();

        if (srvRes == null || srvRes.length() <= 0) return images;


        Gson gson = new Gson();

        try {
            GalleryFeed galleryFeed = gson.fromJson(srvRes, GalleryFeed.class);
            if (galleryFeed != null && galleryFeed.getResponse().getMessage().equalsIgnoreCase(AppCommon.MESSAGE_RESPONSE_SUCCESS)) {
                images = galleryFeed.getResponse().getPayload().getGallery().getImages();
            }

        } catch (JsonSyntaxException e) {
            AppLogger.d(TAG, "parseGalleryFeed(): Exception = " + e.toString());

        } catch (NullPointerException e) {
            AppLogger.d(TAG, "parseGalleryFeed(): Exception = " + e.toString());
        } catch (Exception e) {
            AppLogger.d(TAG, "parseGalleryFeed(): Exception = " + e.toString());
        }


        return images;

    }


    /**
     * Clears the cache when result is null; otherwise tags the feed with id and persists it
     * through DatabaseHandler so later getContent calls can reload it.
     */
    public synchronized void setContent(String id, RssFeed result) {
        mContent = result;

        if (mContent != null) {
            mContent.setId(id);

            AppLogger.d(TAG, "setContent() : feef id " + id);

            DatabaseHandler dbHandler = DatabaseHandler.getInstance(SportsApp.getAppInstance().getApplicationContext());
            dbHandler.AddRSSFeed(mContent);
        }

    }

    /**
     * The id match is case-insensitive. On a miss the database result replaces mContent even when
     * it is null, so a miss also clears the cached feed.
     */
    public RssFeed getContent(String id) {
        RssFeed rssFeed;
        if ((mContent != null) && ((mContent.getId()) != null) && (mContent.getId().equalsIgnoreCase(id))) {
            rssFeed = mContent;
            AppLogger.d(TAG, "getContent(), Returning available feed.  id = " + id);
            return rssFeed;
        } else {
            AppLogger.d(TAG, "getContent(), Retrieving feed from database.  id = " + id);
            DatabaseHandler dbHandler = DatabaseHandler.getInstance(SportsApp.getAppInstance().getApplicationContext());
            rssFeed = dbHandler.getRssFeedWithid(id);
            mContent = rssFeed;
        }
        return rssFeed;
    }


    /**
     * In news mode, searches every news navigation entry in order and returns the first database
     * hit, using each entry's title as the feed id. In any other mode, only the first score
     * navigation entry is searched.
     */
    public RssItem getContentWithItemId(int flag, String itemId) {
        Context context = SportsApp.getAppInstance().getApplicationContext();
        if (flag == AppCommon.NEWS_MODE) {
            ConfigurationManager configurationManager = ConfigurationManager.getInstance(context);
            List<MenuListItem> feedIdList = configurationManager.getNewsNavigationList();
            for (MenuListItem feed : feedIdList) {
                String feedId = feed.getTitle();
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                RssItem item = dbHandler.getItemWithId(feedId, itemId);
                if (item != null) {
                    AppLogger.d(TAG, "feed id = " + feedId + " item id = " + itemId);
                    return item;
                }
            }
        } else {
            ConfigurationManager configurationManager = ConfigurationManager.getInstance(SportsApp.getAppInstance().getApplicationContext());
            List<MenuListItem> feedIdList = configurationManager.getScoreNavigationList();
            // The score navigation list must hold at least one entry, or get(0) throws.
            MenuListItem feed = feedIdList.get(0);
            String feedId = feed.getTitle();

            DatabaseHandler dbHandler = new DatabaseHandler(context);
            RssItem item = dbHandler.getItemWithId(feedId, itemId);
            if (item != null) {
                AppLogger.d(TAG, "feed id = " + feedId + " item id = " + itemId);
                return item;
            } else {
                AppLogger.d(TAG, "item not found : feed id = " + feedId + " item id = " + itemId);
            }
        }
        return null;
    }

    /**
     * True exactly when getContentWithItemId finds the item, so it has the same database lookups
     * and the same preconditions.
     */
    public boolean isItemPresentInDB(int flag, String itemId) {
        if (getContentWithItemId(flag, itemId) != null) {
            return true;
        } else {
            return false;
        }
    }

    // asks the trigger API whether the navigation changed on the server
    public boolean isBootstrapFetchingRequired(String lastUpdatedOn) {
        // Defaults to true: a null url, an empty response or a JSON error all mean the bootstrap
        // data is fetched again.
        boolean isFetchingRequired = true;
        if (null == lastUpdatedOn) {
            return isFetchingRequired;
        }
        // "/nav" goes before any query string, such as the cache buster "?_=<uuid>".
        String navigationSlugsUrl = lastUpdatedOn.replaceFirst("(\\?|$)", "/nav$1");

        AppLogger.d(TAG, "isBootstrapFetchingRequired(): TriggerApi url for Navigation = " + navigationSlugsUrl);

        String data = Network.getResponseAsString(navigationSlugsUrl).getData();
        if (data != null && !data.isEmpty()) {
            try {
                JSONObject jResponse = new JSONObject(data);
                // The "lastmodified" object is handed to ConfigurationManager, which decides
                // whether the navigation changed.
                JSONObject uNavigationSlugs = jResponse.getJSONObject("lastmodified");


                Context context = SportsApp.getAppInstance().getApplicationContext();
                isFetchingRequired = ConfigurationManager.getInstance(context).isNavigationUpdated(uNavigationSlugs);

            } catch (JSONException jE) {
                jE.printStackTrace();
            }
        }

        AppLogger.d(TAG, "isBootstrapFetchingRequired(): fetching required = " + isFetchingRequired);
        return isFetchingRequired;


    }

    /**
     * Returns true when nodeId or lastUpdatedOn is null, but false when the trigger response is
     * empty. rssFeed must not be null, because its id is read before any check.
     */
    public boolean isContentFetchingRequired(RssFeed rssFeed, String nodeId, String lastUpdatedOn, boolean isTopicsStreamModeOn) {

        AppLogger.d(TAG, "isContentFetchingRequired(): checking for feed = " + rssFeed.getId() + "  slug = " + nodeId);
        boolean isFetchingRequired = false;
        if (nodeId == null || lastUpdatedOn == null) {
            return true;
        }

        Context context = SportsApp.getAppInstance().getApplicationContext();


        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        // A stored value of -1 means no build time has been recorded yet for this feed.
        Long lastModifiedTime = dbHandler.getFeedLastBuildTime(rssFeed.getId());

        AppLogger.d(TAG, "trigger Api last modify time : " + lastModifiedTime);

        String triggerApiUrl = lastUpdatedOn;

        Long triggerApiModifiedTime = Long.valueOf(0);

        if (isTopicsStreamModeOn) {

            // In topics stream mode, the node id is inserted into the path before any query
            // string, the same way "/nav" is in isBootstrapFetchingRequired.
            triggerApiUrl = triggerApiUrl.replaceFirst("(\\?|$)", "/" + nodeId + "$1");

        }
        AppLogger.d(TAG, "trigger API url : " + triggerApiUrl);


        String data = Network.getResponseAsString(triggerApiUrl).getData();
        if (data != null && !data.isEmpty()) {
            try {


                JSONObject jResponse = new JSONObject(data);

                JSONObject uSlugs = jResponse.getJSONObject("lastmodified");
                if (uSlugs != null) {

                    // If the node key is missing, getLong throws, and the server time stays 0.
                    triggerApiModifiedTime = uSlugs.getLong(nodeId);

                    AppLogger.d(TAG, "trigger Api modify time : " + triggerApiModifiedTime);

                }
            } catch (JSONException jE) {
                jE.printStackTrace();
            }

            // On first sight of the feed, the server time is set on the feed but not written to
            // the database here.
            if (lastModifiedTime == -1) {
                rssFeed.setLastBuildDate(triggerApiModifiedTime);
                return true;
            }


            // Any difference counts, not only a newer server time. Example: stored 1000 and server
            // 1200 give 200, so fetching is required and 1200 is stored; stored 1000 with a
            // missing key gives server 0, a difference of 1000, so 0 is stored.
            Long diffModifyTime = Math.abs(triggerApiModifiedTime - lastModifiedTime);

            if (diffModifyTime > 0) {
                isFetchingRequired = true;
                rssFeed.setLastBuildDate(triggerApiModifiedTime);
                dbHandler.updateFeedBuildTime(rssFeed.getId(), triggerApiModifiedTime);
            }
        }

        AppLogger.d(TAG, "isContentFetchingRequired(): fetching required = " + isFetchingRequired);
        return isFetchingRequired;

    }

    public void purgeContent() {
        // Runs the database sweep on a new background thread and returns at once; callers get no
        // completion signal.
        Thread purgeContentThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppLogger.d(TAG, "purgeContent Thread");
                Context context = SportsApp.getAppInstance().getApplicationContext();
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                dbHandler.sweep();
            }
        });
        purgeContentThread.start();
    }

    /**
     * An empty configured url removes any saved stylesheet. A failed download keeps the previously
     * saved file.
     */
    public void downloadAndSaveCss() {
        ConfigurationManager configurationManager = ConfigurationManager.getInstance(SportsApp.getAppInstance().getApplicationContext());
        String cssUrl = configurationManager.getAppConfiguration().getSettings().getCss();
        // css urls is null or empty delete css file and return
        if (cssUrl == null || cssUrl.isEmpty()) {
            deleteCss();
            return;
        }
        String css = Network.getResponseAsString(cssUrl).getData();
        if (css == null || css.isEmpty()) {
            AppLogger.d(TAG, "downloadAndSaveCss(), Failed to Download CSS");
            return;
        }
        // Successfully downloaded css file, writing it to file
        saveCss(css);
    }

    /**
     * Deletes the old file before writing. The path is returned even when the write fails, so it
     * may name a missing or partly written file.
     */
    private String saveCss(String cssContent) {
        File file = new File(SportsApp.getAppInstance().getApplicationContext().getFilesDir(), AppCommon.CSS_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileUtils.writeStringToFile(file, cssContent, "UTF-8", false);
        } catch (IOException e) {
            AppLogger.d(TAG, "saveCss(), Failed to save CSS, " + e.toString());
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Uses the same file location as saveCss and getCss.
     */
    private void deleteCss() {
        File file = new File(SportsApp.getAppInstance().getApplicationContext().getFilesDir(), AppCommon.CSS_FILE_NAME);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Returns null when the file is absent or cannot be read, for example after deleteCss, because
     * readFileToString then throws an IOException.
     */
    public String getCss() {
        String css = null;
        try {
            File file = new File(SportsApp.getAppInstance().getApplicationContext().getFilesDir(), AppCommon.CSS_FILE_NAME);
            css = FileUtils.readFileToString(file, "UTF-8");
        } catch (IOException e) {
            AppLogger.d(TAG, "getCss(), Failed to read CSS, " + e.toString());
            e.printStackTrace();
        }
        return css;
    }
}
