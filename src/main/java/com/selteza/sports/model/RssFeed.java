package com.selteza.sports.model;

import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.TimeFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A feed with its items, which load lazily from the database by id, and a cached filtered view of
 * them.
 */
public class RssFeed implements Serializable{


	private static final String TAG = RssFeed.class.getSimpleName();
	private String id;
	private String title;
	private String description;
	private String language;
	private String link;
	private long lastBuildDate;
	private List<RssItem> rssItems;
	private List<Creator> creators;
	private List<RssItem> mFilteredItems;
	private boolean mFilteredForEncodedContent;
	
	
	public RssFeed() {}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	public RssFeed(String title, String description, String language, ArrayList<RssItem> rssItems) {
		super();
		this.title = title;
		this.description = description;
		this.language = language;
		this.rssItems = rssItems;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @param overload - if true and no items are in memory yet, they are loaded from the DB;
	 * if false the DB is not touched and what exists in memory is returned
	 * @return the rssItems
	 */
	public List<RssItem> getRssItems(boolean overload) {
		// retrieves the items from the DB if the list is not
		// already initialized
		if ((rssItems == null) && overload) {
			DatabaseHandler dbh=DatabaseHandler.getInstance(SportsApp.getAppInstance().getApplicationContext());
			// Needs id to be set first; the loaded list is kept, so later calls skip the database.
			rssItems=dbh.getListOfALLRSSFeeditem(id);
		}
		return rssItems;

	}

	public String getLink() {
		return link;
	}

	/**
	 * @param rssItems the rssItems to set
	 */
	public void setRssItems(List<RssItem> rssItems) {
		this.rssItems = rssItems;
	}

	public void setLink(String link) {
		this.link = link;
	}

	@Override
	public String toString() {
		return "RssFeed [id=" + id + ", title=" + title + ", description="
				+ description + ", language=" + language + ", link=" + link		+	" \n , rssItems  = "+rssItems+"\n]";
	}

	/**
	 * @return the creators
	 */
	public List<Creator> getCreators() {
		// Never returns null; the first call creates an empty list and keeps it, so callers may
		// add to it directly.
		if (creators == null)
			creators = new ArrayList<Creator>();
		return creators;
	}

	/**
	 * @param creators the creators to set
	 */
	public void setCreators(List<Creator> creators) {
		this.creators = creators;
	}

	/**
	 * @return the lastBuildDate
	 */
	public long getLastBuildDate() {
		return lastBuildDate;
	}

	/**
	 * @param lastBuildDate the lastBuildDate to set
	 */
	public void setLastBuildDate(long lastBuildDate) {
		this.lastBuildDate = lastBuildDate;
	}

	/**
	 * @param time - String
	 */
	public void setLastBuildDate(String time) {
		// The parsed value replaces the stored one with whatever the formatter returns for the
		// text.
		this.lastBuildDate = TimeFormatter.getDateTimeFromString(time);
	}
	
	
	public List<RssItem> getFilteredRssItems() {
		// Computed once and cached; later changes to rssItems or to item types are not seen until
		// mFilteredItems is null again, or getRssItemsForEncodedContent has filtered in between.
		if(mFilteredItems==null||mFilteredForEncodedContent){
			AppLogger.d(TAG, "getFilteredRssItems(), Filtering content.");
			List<RssItem> list =new ArrayList<RssItem>();
			List<RssItem> rssList = getRssItems(true);
			for(int  i=0;i<rssList.size();i++){
				// Each item must have a brief, or this throws. Kept items get their position in
				// the filtered list (0, 1, 2...); dropped items get -1. Items A, X, B with X
				// filtered get 0, -1, 1.
				if(!AppCommon.FILTERED_BRIEF_TYPES.contains(rssList.get(i).getBrief().getType())){
					list.add(rssList.get(i));
					rssList.get(i).setFilteredIndex(list.size()-1);
				}else{
					rssList.get(i).setFilteredIndex(-1);
				}
			}
			mFilteredItems=list;
			mFilteredForEncodedContent=false;
		}
		AppLogger.d(TAG, "getFilteredRssItems(), Returning Filtered content.");
		
		return mFilteredItems;
	}
	
	
	public List<RssItem> getRssItemsForEncodedContent() {
		// Shares the cache with getFilteredRssItems, which filters again when the other method
		// filtered last, so each returns its own list and the filtered indexes stored on the
		// items are those of the list last returned.
		if(mFilteredItems==null||!mFilteredForEncodedContent){
			AppLogger.d(TAG, "getFilteredRssItems(), Filtering content.");
			List<RssItem> list =new ArrayList<RssItem>();
			List<RssItem> rssList = getRssItems(true);
			for(int  i=0;i<rssList.size();i++){
				if(!AppCommon.FILTERED_BRIEF_TYPES_FOR_ENCODED_CONTENT.contains(rssList.get(i).getBrief().getType())){
					list.add(rssList.get(i));
					rssList.get(i).setFilteredIndex(list.size()-1);
				}else{
					rssList.get(i).setFilteredIndex(-1);
				}
			}
			mFilteredItems=list;
			mFilteredForEncodedContent=true;
		}
		AppLogger.d(TAG, "getFilteredRssItems(), Returning Filtered content.");
		
		return mFilteredItems;
	}
	
	
	
}
