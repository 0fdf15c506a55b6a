/*
 * Loads the app's configuration JSON and turns it into the menus and lookups the rest of the app
 * reads. When the network is up, the server response is written to a bootstrap file and parsed
 * from there; otherwise, or when the server gives nothing usable, the last saved file is parsed. A
 * successful load builds the news list, the score list and a title-to-slug map from the navigation
 * sections. Public lookups then resolve feed URLs and ad unit IDs by menu title, sending titles
 * that match the primary navigation's first two items to the home streams. The list-based lookups
 * read the cached lists directly, so init() or getAppConfiguration() has to succeed before they
 * are called.
 */
package com.selteza.sports.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.model.config.AppConfig;
import com.selteza.sports.model.config.ConfigConst;
import com.selteza.sports.model.config.Item;
import com.selteza.sports.model.config.Navigation;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationManager {

	private final static String TAG = ConfigurationManager.class
			.getSimpleName();
	/**
	 * Single shared instance, created on the first getInstance call; the context passed then is
	 * the one kept, and contexts passed later are ignored.
	 */
	private static ConfigurationManager mConfigurationManager = null;

	/**
	 * The navigation timestamp map is seeded here, so isNavigationUpdated works even before any
	 * configuration has loaded.
	 */
	public ConfigurationManager(Context context) {
		super();
		mContext = context;
		buildNavTimeMap();
		uuid_preferences = mContext.getSharedPreferences(UUID_PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two threads calling at the same time cannot each build their own instance.
	 */
	public static synchronized ConfigurationManager getInstance(Context context) {
		if (mConfigurationManager == null) {
			mConfigurationManager = new ConfigurationManager(context);
		}
		return mConfigurationManager;
	}
	
	/**
	 * Always reloads, even if a configuration is already cached, and reports whether a usable
	 * configuration came back.
	 */
	public boolean init() {
		AppConfig config =  initAppConfiguration();
		return (config == null ? false : true);
	}

	private Context mContext;
	private AppConfig mConfig;
	private List<MenuListItem> mNewsNavigationList;
	private List<MenuListItem> mScoreNavigationList;
	private List<MenuListItem> mNewsNavigationCompactList;
	private Map<String, String> mSlugMap;
	
	private static final String UUID_PREFERENCES = "UUID_PREFERENCE";
	
	private SharedPreferences uuid_preferences;
	/**
	 * Last known update time for each of the three navigation locations, keyed by the ConfigConst
	 * location names and starting at 0.
	 */
	private Map<String, Long> mNavTimeMap;
	
	private int auto_Refresh_Period = 60000;
	
	private boolean playAd = false; 


	/*
	 * UUID Preferences
	 */
	public Long getUuid() {
		// Returns 0 when no value has been stored yet.
		return uuid_preferences.getLong("UUID", 0);
	}

	/*
	 * Set UUID Preferences.
	 */
	public void setUuid(long currentTime) {
		SharedPreferences.Editor editor = uuid_preferences.edit();
		editor.putLong("UUID", currentTime);
		// commit() writes synchronously on the calling thread, so the value is on disk before this
		// returns.
		editor.commit();
	}

	/**
	 * Loads lazily, so this can return null when neither the server nor the saved file gives a
	 * parseable configuration.
	 */
	public AppConfig getAppConfiguration() {
		if (mConfig == null) {
			initAppConfiguration();
		}
		return mConfig;
	}

	private AppConfig initAppConfiguration() {

		// When the server fails, the saved file is tried next, so an older configuration can still
		// be used.
		if (Network.isNetworkAvailable(mContext)) {
			mConfig = getConfigurationFromServer();
			if(mConfig == null) {
				mConfig = getConfigurationFromLocalFile();
			}
			
		} else {
			mConfig = getConfigurationFromLocalFile();
		}
		// A null result leaves the lists, the slug map and the stored UUID as they were from any
		// earlier load.
		if(mConfig != null) {
			// The news list has to be built before buildSlugMap, which walks it.
			mNewsNavigationList = getNewsListItems();
			mScoreNavigationList = getScoreListItems();
			// The stored value is the load time in milliseconds, e.g. 1700000000000; it is not a
			// random UUID.
			setUuid(System.currentTimeMillis());
			buildSlugMap();
		}
		return mConfig;
	}
	
	/*
	 * Use a timer and timer task to periodically regenerate the config UUID.
	 */

	private Timer timer;

	private TimerTask timerTask;

	/**
	 * Starts a new Timer on each call, first run with no delay and repeating at the trigger
	 * interval from the settings. getAppConfiguration() must return a configuration here, or the
	 * getSettings() call throws NullPointerException.
	 */
	public void generateUuid() {				

		timer = new Timer();		
		initializeTimerTask();		
		timer.schedule(timerTask, 0, getAppConfiguration().getSettings().getTriggerAPI().getInterval());
	}

	/**
	 * The task runs on the Timer's background thread and puts a fresh random UUID string on the
	 * cached AppConfig each period.
	 */
	public void initializeTimerTask() {
		timerTask = new TimerTask() {

			@Override
			public void run() {
				if(getAppConfiguration() != null) {
					getAppConfiguration().setUuid(UUID.randomUUID().toString());
				}
			}
		};
	}
	
	/**
	 * Checks only the cached field and never triggers a load.
	 */
	public boolean isAppConfigAvailable() {
		return mConfig == null ? false : true;
	}
	
	/**
	 * Puts all three navigation locations at 0, so any positive timestamp later counts as newer.
	 */
	private void buildNavTimeMap() {
		long curTimeStamp = 0;
		if(mNavTimeMap == null) {
			mNavTimeMap = new HashMap<String, Long>();
		}
		mNavTimeMap.put(ConfigConst.MOBILE_APP_PRIMARY_NAV, curTimeStamp);
		mNavTimeMap.put(ConfigConst.MOBILE_APP_LEFT_NAV, curTimeStamp);
		mNavTimeMap.put(ConfigConst.MOBILE_APP_RIGHT_NAV, curTimeStamp);
	}

	/**
	 * Keys are menu titles, so a duplicate title keeps the slug of the last entry. From the score
	 * list, only the first entry is added.
	 */
	private void buildSlugMap() {
		mSlugMap = new HashMap<String, String>();

		for(MenuListItem item : mNewsNavigationList) {
			mSlugMap.put(item.getTitle(), item.getSlug());
		}
		if(getScoreNavigationList().size() > 0) {
            MenuListItem editorialScoreBoard = getScoreNavigationList().get(0);
			mSlugMap.put(editorialScoreBoard.getTitle(), editorialScoreBoard.getSlug());
		}
	}
	
	

	/**
	 *
	 * @return AppConfig object
	 */
	private AppConfig getConfigurationFromServer() {
		// Returns null when the response has no data or when no bootstrap file can be read after
		// saving.
		AppConfig appConfigObj = null;		

		String configSrvRes = Network.getResponseAsString("https://config.example/feed/mobile").getData();
		if(configSrvRes != null) {
			boolean isBootStrapSaved = saveBootStrap(configSrvRes);
			// The server text is never parsed directly, only through the file. If saving fails but
			// an older file exists, that older configuration is parsed instead.
			if(isBootStrapSaved || isBootStrapAvailable()) {
				appConfigObj = parseAppConfig(getBootStrap());
			}
		}
		return appConfigObj;

	}
	
	/**
	 * Writes to a temp file first and replaces the config file only after the write has finished,
	 * so a failed write leaves the previous file in place. The result is that of the final rename.
	 */
	private boolean saveBootStrap(String jsonFile) {
		boolean saved = false;
		File temp = new File(mContext.getFilesDir(), AppCommon.TEMP_FILE_NAME);
		if(temp.exists()) {
			temp.delete();
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(temp, false);
			Writer out = new OutputStreamWriter(fos);
			out.write(jsonFile);
			out.close();
		} catch (FileNotFoundException fnfe) {
			AppLogger.d(TAG, "saveBootStrap(), Error saving bootstrap file, " + fnfe.toString());
			return saved;
		} catch (IOException ioe) {
			AppLogger.d(TAG, "saveBootStrap(), Error saving bootstrap file, " + ioe.toString());
			return saved;
		}
		// Deleting the old file first keeps the rename from running into an existing target.
		File bootstrap = new File(mContext.getFilesDir(), AppCommon.CONFIG_FILE_NAME);
		if(bootstrap.exists()) {
			bootstrap.delete();
		}
		saved = temp.renameTo(bootstrap);
		return saved;
	}
	


	private boolean isBootStrapAvailable() {
		File bootFile = new File(mContext.getFilesDir() + "/" + AppCommon.CONFIG_FILE_NAME);
		return bootFile.exists();
	}

	private String getBootStrap() {
		String line = "";
		try {
			FileInputStream fis = mContext.openFileInput(AppCommon.CONFIG_FILE_NAME);

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(fis));			
			// Only the first line is read, so the stored JSON is expected on a single line. Any
			// error yields "", which parseAppConfig treats as no configuration.
			line = reader.readLine();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			line = "";
		}	
        return line;
    }	
    
	
	private AppConfig getConfigurationFromLocalFile() {
		AppConfig config = null;
		try {
			if(isBootStrapAvailable()) {
				String res = getBootStrap();

				config = parseAppConfig(res);

			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
		return config;
	}
	
	/**
	 * Null, empty or malformed JSON gives null rather than an exception.
	 */
	private AppConfig parseAppConfig(String res) {
		Gson gson = new Gson();
		AppConfig config = null;
		if(null != res && !res.isEmpty()) { 
			try {
				config = gson.fromJson(res, AppConfig.class);
			} catch(JsonSyntaxException e) {
				AppLogger.d(TAG, "parseAppConfig(): Exception- " + e.toString());
				config = null;
			}
		}
		return config;
	}

	/**
	 * Uses the first item of the primary navigation, upper-cased. If several primary sections
	 * exist, the last one wins. Returns "" when there is no navigation.
	 */
	public String getNewsModeTitle() {
		String title = "";

		if(getAppConfiguration().getNavigation() !=null){
			for(Navigation navi : getAppConfiguration().getNavigation()) {
				if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
					title = navi.getItems().get(0).getTitle().toUpperCase();
				}
			}
		}
		return title;
	}

	/**
	 * Unlike the title getter, this has no null check on the navigation list.
	 */
	public String getNewsModeHomeStreamUrl() {
		String url = "";
		for(Navigation navi : getAppConfiguration().getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				url = navi.getItems().get(0).getContentFeedUrl().toString();
			}
		}
		return url;
	}

	/**
	 * Same as getNewsModeTitle but uses the second primary item, index 1, so that section needs at
	 * least two items.
	 */
	public String getScoresModeTitle() {
		String title = "";
		if(getAppConfiguration().getNavigation() !=null) {
			for(Navigation navi : getAppConfiguration().getNavigation()) {
				if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
					title = navi.getItems().get(1).getTitle().toUpperCase();
				}
			}
		}
		return title;
	}

	public String getScoresModeHomeStreamUrl() {
		String url = "";
		for(Navigation navi : getAppConfiguration().getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				url = navi.getItems().get(1).getContentFeedUrl().toString();
			}
		}
		return url;
	}

	/**
	 * Only left-navigation items with the slugs top-news, trending or news-by-sport become
	 * entries, compared without regard to case. The trending and news-by-sport groups add a label
	 * entry and then one entry per child, but only when they have children. The three fixed
	 * entries are appended after each left-navigation section. With no left section the list is
	 * empty.
	 */
	private List<MenuListItem> getNewsListItems() {
		MenuListItem menuListitem;		
		List<MenuListItem> list = new ArrayList<MenuListItem>();
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_LEFT_NAV)) {
				for(int i=0; i<navi.getItems().size(); i++) {
					Item item = navi.getItems().get(i);
					if(item.getSlug().equalsIgnoreCase("top-news")) {
                        menuListitem = new MenuListItem();                       
                        populateMenuListItem(item, menuListitem,  AppCommon.ITEM_CATEGORY_NEWS_TOP_STORY);                                              
						list.add(menuListitem);
					}

					if(item.getSlug().equalsIgnoreCase("trending")) {
						if(item.getItems().size() > 0) {
                            MenuListItem trending =  new MenuListItem();
                            trending.setId(AppCommon.ITEM_CATEGORY_TRENDING_LABEL);
                            trending.setTitle(item.getTitle());
							list.add(trending);
							for( Item trendingItem :item.getItems()) {
								menuListitem = new MenuListItem();
			                    populateMenuListItem(trendingItem, menuListitem,  AppCommon.ITEM_CATEGORY_TRENDING);                        
								list.add(menuListitem);
							}
						}
					}
					if(item.getSlug().equalsIgnoreCase("news-by-sport")) {
						if(item.getItems().size() > 0) {
							MenuListItem labelItem = new MenuListItem();
							labelItem.setId(AppCommon.ITEM_CATEGORY_NEWS_SPORTS_LABEL);
							labelItem.setTitle(item.getTitle());
							list.add(labelItem);

							for(Item sportNewsItem : item.getItems()) {
								menuListitem = new MenuListItem();
			                    populateMenuListItem(sportNewsItem, menuListitem,  AppCommon.ITEM_CATEGORY_NEWS_SPORTS);                          
								list.add(menuListitem);
							}	
						}
					}					
				}				
				list.add(new MenuListItem(AppCommon.ITEM_CATEGORY_NEWS_SETTINGS, AppCommon.ITEM_CATEGORY_NEWS_SETTINGS_LABEL));
				list.add(new MenuListItem(AppCommon.ITEM_CATEGORY_ABOUT_ITEM, AppCommon.ITEM_CATEGORY_ABOUT_LABEL)); 
				list.add(new MenuListItem(AppCommon.ITEM_CATEGORY_LOGO_ITEM, "PRESS BOX NEWS"));
			}			
		}	
		return list;
	}

	private List<MenuListItem> getScoreListItems() {

		List<MenuListItem> list = new ArrayList<MenuListItem>();
		for(Navigation navi : mConfig.getNavigation()) {		
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_RIGHT_NAV)) {
				for(int i=0; i<navi.getItems().size(); i++) {
					Item item = navi.getItems().get(i);
					// The scoreboard item becomes an entry itself. Any other item adds only its
					// children, never itself.
					if(item.getSlug().equalsIgnoreCase("best-scoreboard-ever")) {	
                        MenuListItem menuListItem = new MenuListItem();
                        populateMenuListItem(item, menuListItem,  AppCommon.ITEM_CATEGORY_SCORES_SPORTS);
						list.add(menuListItem);				
					} else {
						for(Item scoreItem : item.getItems()) {
							MenuListItem menuListItem = new MenuListItem();
		                    populateMenuListItem(scoreItem, menuListItem,  AppCommon.ITEM_CATEGORY_SCORES_SPORTS);		                    
							list.add(menuListItem);
						}						
					}
				}
			}	
		}
		return list;
	}
	
	/**
	 * The ad interval is copied raw here; the 1-to-2 adjustment happens only in
	 * getAdUnitIntervalForStream.
	 */
	private void populateMenuListItem(Item item, MenuListItem menuListitem,  int id) {
        menuListitem.setId(id);
        menuListitem.setTitle(item.getTitle());
        menuListitem.setFeedUrl(item.getContentFeedUrl());
        menuListitem.setAdUnitContentInterval(getAdUnitInterval(item));
        menuListitem.setAdUnitId(getAdUnitId(item));
        menuListitem.setVideoAdUnitId(getVideoAdUnitId(item));
        menuListitem.setSlug(item.getSlug());
		menuListitem.setRelatedScoreSlug(item.getRelatedScoresSlug());
		// Setting all kind of advertising
		menuListitem.setInterstitialAdUnitId(getInterstitialAdUnitId(item));
		menuListitem.setContentAdUnitId(getContentAdUnitId(item));
	}


	public List<MenuListItem> getNewsNavigationList() {
		return mNewsNavigationList;
	}

	public void setNewsNavigationList(List<MenuListItem> mNewsNavigationList) {
		this.mNewsNavigationList = mNewsNavigationList;
	}

	public List<MenuListItem> getScoreNavigationList() {
		return mScoreNavigationList;
	}

	public void setScoreNavigationList(List<MenuListItem> mScoreNavigationList) {
		this.mScoreNavigationList = mScoreNavigationList;
	}


	public List<String> getNewsNavigationMoreList() {

		int newsPrimaryListSize = 0;
		int newsSecondaryListSize = 0;

		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_LEFT_PRIMARY_NAV)) {
				newsPrimaryListSize = navi.getItems().size();
			} else if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_LEFT_SECONDARY_NAV)) {		
				newsSecondaryListSize = navi.getItems().size();
			}
		}
		// Skips the primary items, two more slots and at most three secondary items before
		// scanning. For example, primary 5 and secondary 7 start the scan at 5 + 2 + 3 = 10.
		int idx = newsPrimaryListSize;

		idx = idx + 2;

		idx = idx + Math.min(newsSecondaryListSize, 3);

		List<String> list = new ArrayList<String>();

		// Only entries whose id is ITEM_CATEGORY_NEWS_SPORTS_MORE_ITEM from that index on are
		// returned, as titles.
		for(; idx < mNewsNavigationList.size(); idx++) {			
			if(mNewsNavigationList.get(idx).getId() == AppCommon.ITEM_CATEGORY_NEWS_SPORTS_MORE_ITEM) {
				list.add(mNewsNavigationList.get(idx).getTitle());
			}
		}
		return list;        
	}

	/**
	 * Rebuilds the list on every call and replaces the field, so a list set through the setter is
	 * discarded.
	 */
	public List<MenuListItem> getNewsNavigationCompactList() {		
		mNewsNavigationCompactList = new ArrayList<MenuListItem>();

		for(MenuListItem item : mNewsNavigationList) {
			/* Items with id 401 are left out of the compact view. */
			if (item.getId() != AppCommon.ITEM_CATEGORY_NEWS_SPORTS_MORE_ITEM) {
				mNewsNavigationCompactList.add(item);
			}
		}
		
		return mNewsNavigationCompactList;
	}

	/*
	 * This method is only for testing.
	 */
	public void modifyNewsNavigationListForTesting() {
		int index = 0;
		for(MenuListItem menuListItem : mNewsNavigationList) {
			if(menuListItem.getId() == AppCommon.ITEM_CATEGORY_TRENDING) {
				// Inserts the first trending entry a second time at its own position. The break
				// right after the insert keeps the for-each from advancing over the list it just
				// changed.
				mNewsNavigationList.add(index, menuListItem);
				break;
			}
			index++;
		}
	}

	public void setNewsNavigationCompactList(
			List<MenuListItem> mNewsNavigationCompactList) {
		this.mNewsNavigationCompactList = mNewsNavigationCompactList;
	}


	/**
	 * The home-stream title is checked first, then the first news entry whose title matches
	 * without regard to case. Returns null when nothing matches.
	 */
	public String getNewsItemUrl(String title) {

		if(title != null && title.equalsIgnoreCase(getNewsModeTitle())) {
			return getNewsModeHomeStreamUrl();
		}

		for(MenuListItem item : mNewsNavigationList) {
			if(item.getTitle().equalsIgnoreCase(title)) {				
				return item.getFeedUrl();
			}
		}
		return null;
	}



	public String getScoreItemUrl(String title) {
		if(title != null && title.equalsIgnoreCase(getScoresModeTitle())) {
			return getScoresModeHomeStreamUrl();
		}
		for(MenuListItem item : mScoreNavigationList) {
			if(item.getTitle().equalsIgnoreCase(title)) {
				return item.getFeedUrl();
			}
		}
		return null;
	}	

	/**
	 * Home-stream titles are resolved before mode is looked at, so mode only picks the list for
	 * other titles. A null title gives 0.
	 */
	public int getAdUnitIntervalForStream(int mode, String itemTitle) {

		if(itemTitle == null) {
			return 0;
		}

		List<MenuListItem> mMenuList;

		if(itemTitle.equalsIgnoreCase(getNewsModeTitle())) {

			// An interval of 1 is returned as 2; all other values pass through, e.g. 0 stays 0 and
			// 3 stays 3.
			return ( getAdUnitIntervalForNewsModeHomeStream() == 1 ?  
					getAdUnitIntervalForNewsModeHomeStream() + 1 : 
						getAdUnitIntervalForNewsModeHomeStream() );
		} else if(itemTitle.equalsIgnoreCase(getScoresModeTitle())) {
			return ( getAdUnitIntervalForScoresModeHomeStream() == 1 ?  
					getAdUnitIntervalForScoresModeHomeStream() + 1 : 
						getAdUnitIntervalForScoresModeHomeStream() );
		}

		// Any mode other than NEWS_MODE searches the score list.
		if(mode == AppCommon.NEWS_MODE) {
			mMenuList = mNewsNavigationList;

		} else {
			mMenuList = mScoreNavigationList;	   
		}

		for(MenuListItem item : mMenuList) {
			if(item.getTitle().equalsIgnoreCase(itemTitle)) {
				return ( item.getAdUnitContentInterval() == 1 ?  
						item.getAdUnitContentInterval() + 1 : 
							item.getAdUnitContentInterval() );
			}
		}
		return 0;
	}


	/**
	 * Reads the interval from the second primary item; the news variant below reads the first.
	 */
	private int getAdUnitIntervalForScoresModeHomeStream() {
		int adInterval = 0;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adInterval = getAdUnitInterval(navi.getItems().get(1));
			}
		}
		return adInterval;
	}

	private int getAdUnitIntervalForNewsModeHomeStream() {
		int adInterval = 0;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adInterval = getAdUnitInterval(navi.getItems().get(0));
			}
		}
		return adInterval;
	}

	/**
	 * Follows the same order as the interval lookup: null title, then the home-stream titles, then
	 * the list chosen by mode. Returns null when no title matches.
	 */
	public String getAdUnitIdForStream(int mode, String itemTitle) {

		if(itemTitle == null) {
			return null;
		}
		if(itemTitle.equalsIgnoreCase(getNewsModeTitle())) {			
			return getAdUnitIdForNewsModeHomeStream();
		} else if(itemTitle.equalsIgnoreCase(getScoresModeTitle())) {
			return getAdUnitIdForScoresModeHomeStream();
		}

		if(mode == AppCommon.NEWS_MODE) {
			for(MenuListItem item : mNewsNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {					
					return item.getAdUnitId();
				}
			}
		} else {
			for(MenuListItem item : mScoreNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {
					return item.getAdUnitId();
				}
			}
		}
		return null;
	}

	private String getAdUnitIdForScoresModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getAdUnitId(navi.getItems().get(1));
			}
		}
		return adUnitId;
	}

	private String getAdUnitIdForNewsModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getAdUnitId(navi.getItems().get(0));
			}
		}
		return adUnitId;
	}

	public String getInterstitialAdUnit() {
        return null;
    }

	/**
	 * The tablet or mobile banner is chosen by device type.
	 */
	private String getAdUnitId(Item item) {
		return (isTabletDevice() ? item.getAds().getBanner().getTablet().getAdUnitId() 
				: item.getAds().getBanner().getMobile().getAdUnitId());
	}

	private int getAdUnitInterval(Item item) {
		return  item.getAds().getBanner().getAdUnitContentInterval();
	}

	private String getVideoAdUnitId(Item item) {
		return (isTabletDevice() ? item.getAds().getVideo().getTablet().getAdUnitId() 
				: item.getAds().getVideo().getMobile().getAdUnitId());
	}

	private boolean isTabletDevice() {
		return Utility.isTablet(mContext);
	}

	/**
	 * There is no home-stream check here. When no title matches it returns "" rather than null.
	 */
	public String getVideoAdUnitIdForStream(int mode, String topic) {
		List<MenuListItem> mMenuList;
		if(mode == AppCommon.NEWS_MODE) {
			mMenuList = mNewsNavigationList;
		} else {
			mMenuList = mScoreNavigationList;
		}

		for(MenuListItem item : mMenuList) {
			if(item.getTitle().equalsIgnoreCase(topic)) {
				return item.getVideoAdUnitId();
			}
		}
		return "";
	}
	
    /**
     * Returns null when the settings or the sponsor image are missing; otherwise the full image
     * URL, trimmed.
     */
    public String getSponsorLogoUrl() {
        return (getAppConfiguration().getSettings() != null 
                && getAppConfiguration().getSettings().getSponsorImage() != null) ? getAppConfiguration().getSettings().getSponsorImage().getFull().getUrl().trim() : null;
    }
    
	/**
	 * Joins the API domain and the endpoint, then adds the key. For example, domain D and endpoint
	 * "/games" give "D/games?api_key=K". A null endpoint gives "".
	 */
	public String getCompleteURL(String relativeEndpoint) {	    
	    return (relativeEndpoint != null && getAppConfiguration().getSettings() != null) ? addQueryParameterToURL( String.format("%s%s", getAppConfiguration().getSettings().getSportsData().getApiDomain(), relativeEndpoint) ) : "";
	}
	
    /**
     * A null url still yields "?api_key=K", the key query on an empty base.
     */
    public String addQueryParameterToURL(String url) {        
        return  (url != null) ? String.format("%s%s",  url, ( "?api_key=" + getAppConfiguration().getSettings().getSportsData().getApiKey() )) : String.format("%s%s",  "", ( "?api_key=" + getAppConfiguration().getSettings().getSportsData().getApiKey() ));
    }

	public Map<String, String> getSlugMap() {
		return mSlugMap;
	}

	public void setSlugMap(Map<String, String> mSlugMap) {
		this.mSlugMap = mSlugMap;
	}
	
	public int getAutoRefreshPeriod() {
		return auto_Refresh_Period;
	}
	
	/**
	 * Any watched location whose incoming timestamp is larger than the stored one is updated and
	 * makes the result true. For example, stored 0 and incoming 1500 stores 1500 and returns true;
	 * the same 1500 again returns false. Keys missing from the JSON are skipped.
	 */
	public boolean isNavigationUpdated(JSONObject uNavigationSlugs) { 		
		boolean flag = false;

		for( String navKey : mNavTimeMap.keySet()) {
			if(uNavigationSlugs.has(navKey)) {
				try {
					long uTime = uNavigationSlugs.getLong(navKey);
					
					if((uTime - mNavTimeMap.get(navKey)) > 0) {
						mNavTimeMap.put(navKey, uTime);
						flag = true;
					}
					
				} catch (JSONException e) {
					// A value that cannot be read as a long sets the result to false, even if an
					// earlier key in this loop had set it to true.
					flag = false;
					e.printStackTrace();
				}
				
			}
		}
		return flag;
	}
	

	/**
	 * The tablet or mobile interstitial unit is chosen by device type, as for banners.
	 */
	private String getInterstitialAdUnitId(Item item) {
		return (isTabletDevice() ? item.getAds().getInterstitial().getTablet().getAdUnitId()
				: item.getAds().getInterstitial().getMobile().getAdUnitId());
	}

	private String getInterstitialAdUnitIdForScoresModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getInterstitialAdUnitId(navi.getItems().get(1));
			}
		}
		return adUnitId;
	}

	private String getInterstitialAdUnitIdForNewsModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getInterstitialAdUnitId(navi.getItems().get(0));
			}
		}
		return adUnitId;
	}

	/**
	 * Same resolution order as getAdUnitIdForStream, returning the interstitial unit instead.
	 */
	public String getInterstitialAdUnitIdForStream(int mode, String itemTitle) {

		if(itemTitle == null) {
			return null;
		}
		if(itemTitle.equalsIgnoreCase(getNewsModeTitle())) {
			return getInterstitialAdUnitIdForNewsModeHomeStream();
		} else if(itemTitle.equalsIgnoreCase(getScoresModeTitle())) {
			return getInterstitialAdUnitIdForScoresModeHomeStream();
		}

		if(mode == AppCommon.NEWS_MODE) {
			for(MenuListItem item : mNewsNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {
					return item.getInterstitialAdUnitId();
				}
			}
		} else {
			for(MenuListItem item : mScoreNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {
					return item.getInterstitialAdUnitId();
				}
			}
		}
		return null;
	}

	private String getContentAdUnitId(Item item) {
		return (isTabletDevice() ? item.getAds().getContent().getTablet().getAdUnitId()
				: item.getAds().getContent().getMobile().getAdUnitId());
	}

	private String getContentAdUnitIdForScoresModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getContentAdUnitId(navi.getItems().get(1));
			}
		}
		return adUnitId;
	}

	private String getContentAdUnitIdForNewsModeHomeStream() {
		String adUnitId = null;
		for(Navigation navi : mConfig.getNavigation()) {
			if(navi.getLocation().equalsIgnoreCase(ConfigConst.MOBILE_APP_PRIMARY_NAV)) {
				adUnitId = getContentAdUnitId(navi.getItems().get(0));
			}
		}
		return adUnitId;
	}

	/**
	 * Same resolution order again, returning the content ad unit; null when no title matches.
	 */
	public String getContentAdUnitIdForStream(int mode, String itemTitle) {

		if(itemTitle == null) {
			return null;
		}
		if(itemTitle.equalsIgnoreCase(getNewsModeTitle())) {
			return getContentAdUnitIdForNewsModeHomeStream();
		} else if(itemTitle.equalsIgnoreCase(getScoresModeTitle())) {
			return getContentAdUnitIdForScoresModeHomeStream();
		}

		if(mode == AppCommon.NEWS_MODE) {
			for(MenuListItem item : mNewsNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {
					return item.getContentAdUnitId();
				}
			}
		} else {
			for(MenuListItem item : mScoreNavigationList) {
				if(item.getTitle().equalsIgnoreCase(itemTitle)) {
					return item.getContentAdUnitId();
				}
			}
		}
		return null;
	}
	
	public boolean shouldPlayAd() {
		return playAd;
	}
	
	public void setPlayAd(boolean playAd) {
		this.playAd = playAd;
	}
}
