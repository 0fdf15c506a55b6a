/*
 * Keeps RSS feeds and their items in a local SQLite database with two tables: a plain feed table
 * keyed by a text id, and an FTS3 virtual table. The item table flattens each item's Brief,
 * InstagramData and sponsor fields into one row. AddRSSFeed is the main write path: it inserts the
 * feed row if its id is new, deletes that feed's stored items through mark, inserts the incoming
 * items and then replaces the creator rows. Reads rebuild RssItem objects through
 * readRSSItemFromCursor, which reassembles the nested objects from the flat columns. getInstance
 * shares one helper per process, and onUpgrade drops and recreates both tables, so any schema
 * change needs a DATABASE_VERSION bump and discards stored data.
 */
package com.selteza.sports.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selteza.sports.model.Brief;
import com.selteza.sports.model.Creator;
import com.selteza.sports.model.InstagramData;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.model.Sponsor;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DatabaseHandler class managed the SQLite db.
 */

public class DatabaseHandler extends SQLiteOpenHelper {

	
	/**
	 * Created lazily by getInstance and then reused. The constructors stay public, so code that
	 * calls them directly gets a separate helper instead of this shared one.
	 */
	private static DatabaseHandler instance;
	private static final String TAG = DatabaseHandler.class.getSimpleName();
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 18;

	// Database Name
	public static final String DATABASE_NAME = "sportsdb";

	/**
	 * Holds one row per feed, keyed by COL_FEED_ID. The feed's items live in TABLE_RSS_ITEM and
	 * point back to it through COL_FOREIGN_KEY.
	 */
	public static final String TABLE_RSS = "rss_table";
	/**
	 * An FTS3 virtual table that holds both ordinary feed items and the creator rows written by
	 * saveAllCreatorAsRssItem. The two kinds are told apart only by COL_ITEM_BRIEF_TYPE.
	 */
	public static final String TABLE_RSS_ITEM = "rss_item_table";
	// Columns of RSS TABLE
	public static final String COL_FEED_ID = "id";
	public static final String COL_FEED_LINK = "feed_link";
	public static final String COL_FEED_TITLE = "feed_title";
	public static final String COL_FEED_DESCRIPTION = "feed_description";
	public static final String COL_FEED_LANGUAGE = "feed_language";
	/**
	 * Written by AddRSSFeed and updateFeedBuildTime and read with getLong by getFeedLastBuildTime.
	 * readRssObjectFromCursor does not read it.
	 */
	public static final String COL_FEED_BUILD_DATE = "feed_lastbuild_date";

	// RSS items tables column
	public static final String COL_ITEM_ID = "item_id";
	public static final String COL_ITEM_TITLE = "item_title";
	public static final String COL_ITEM_LINK = "item_link";
	public static final String COL_ITEM_DESCRIPTION = "item_description";
	public static final String COL_ITEM_PUBDATE = "item_pubdate";
	public static final String COL_ITEM_AUTHOR = "item_author";
	public static final String COL_ITEM_CATEGORY = "item_category";
	public static final String COL_ITEM_ENCODED_CONTENT = "item_encoded_content";
	public static final String COL_ITEM_IMAGE_URL = "item_image_url";
	/**
	 * Holds the parent feed's id as text. Every item lookup, mark and deleteAllExistingCreator
	 * filter on this column, so an item stored with the wrong value is invisible to its feed.
	 */
	public static final String COL_FOREIGN_KEY = "foreign_key_id";
	public static final String COL_ITEM_SOURCE = "item_source";
	public static final String COL_ITEM_ENCLOSURE_LENGTH = "item_enclosure_length";
	public static final String COL_ITEM_ENCLOSURE_TYPE = "item_enclosure_type";
	public static final String COL_ITEM_ENCLOSURE_URL = "item_enclosure_url";
	public static final String COL_ITEM_MEDIA_CONTENT_TYPE = "item_media_content_type";
	public static final String COL_ITEM_MEDIA_CONTENT_URL = "item_media_content_url";
	public static final String COL_ITEM_MEDIA_CONTENT_MEDIUM = "item_media_content_medium";
	public static final String COL_ITEM_TYPE = "item_type";
	// live status : 1 means live, 0 means dead
	public static final String COL_ITEM_LIVE_STATUS = "item_live_status";
	// col names for all brief object
	public static final String COL_ITEM_BRIEF_TYPE = "item_brief_type";
	/**
	 * The columns from here down to COL_ITEM_BRIEF_POLAR_POLL_ID store one Brief and its
	 * InstagramData inline. readRSSItemFromCursor rebuilds a Brief for every row, even when all of
	 * these columns are NULL.
	 */
	public static final String COL_ITEM_BRIEF_HEADLINE = "item_brief_headline";
	public static final String COL_ITEM_BRIEF_ORDER = "item_brief_order";
	public static final String COL_ITEM_BRIEF_COPY = "item_brief_copy";
	public static final String COL_ITEM_BRIEF_BYLINE = "item_brief_byline";
	public static final String COL_ITEM_BRIEF_SHOW_BYLINE = "item_brief_show_byline";
	public static final String COL_ITEM_BRIEF_MEDIA_CONTENT_MEDIUM = "item_brief_media_content_medium";
	public static final String COL_ITEM_BRIEF_MEDIA_CONTENT_CAPTION = "item_brief_media_content_caption";
	public static final String COL_ITEM_BRIEF_MEDIA_CONTENT_IMAGE_URL = "item_brief_media_content_image_url";
	public static final String COL_ITEM_BRIEF_MEDIA_CONTENT_VIDEO_URL = "item_brief_media_content_video_url";
	public static final String COL_ITEM_BRIEF_QUOTE = "item_brief_quote";
	public static final String COL_ITEM_BRIEF_GALLERY_ENDPOINT = "item_brief_gallery_endpoint";
	public static final String COL_ITEM_BRIEF_GALLERY_IMAGE_COUNT = "item_brief_gallery_image_count";
	public static final String COL_ITEM_BRIEF_INSTAGRAM_URL = "item_brief_instagram_url";
	public static final String COL_ITEM_BRIEF_INSTAGRAM_EMBED_LINK = "item_brief_instagram_embed_link";
	/**
	 * The quoted string is the stored column name. Renaming it changes the schema, which takes
	 * effect only on a fresh install or after a DATABASE_VERSION bump runs onUpgrade.
	 */
	public static final String COL_ITEM_BRIEF_POLAR_POLL_ID = "item_brief_ploar_poll_id";
	
	//event id 

	public static final String COL_EVENT_ID = "event_id";
	/**
	 * The three event columns are copied straight between RssItem and the row, with no Brief
	 * involved.
	 */
	public static final String COL_EVENT_LEAGUE_KEY = "event_league_key";
	public static final String COL_EVENT_API_URL = "event_api_url";
	
	/**
	 * Stored as the text form of getHighPriority() and handed back to setHighPriority as a String.
	 */
	public static final String COL_ITEM_BRIEF_PRIORITY = "item_brief_priority";
	public static final String COL_ITEM_BRIEF_RANK = "item_brief_rank";
	public static final String COL_ITEM_BRIEF_SHARE_URL = "item_brief_share_url";

	
	/**
	 * These four columns hold at most one sponsor that is not network sponsored.
	 * getContentValuesForItem routes each sponsor here or to the network columns by
	 * isNetworkSponsored.
	 */
	public static final String COL_ITEM_SPONSOR_NAME = "item_sponsor_name";
	public static final String COL_ITEM_SPONSOR_COPY = "item_sponsor_copy";
	public static final String COL_ITEM_SPONSOR_URL = "item_sponsor_url";
	public static final String COL_ITEM_SPONSOR_IMAGE_URL = "item_sponsor_image_url";
	
	/**
	 * These hold at most one network sponsor. readRSSItemFromCursor marks a sponsor rebuilt from
	 * them with networkSponsorship "true".
	 */
	public static final String COL_ITEM_NETWORK_SPONSOR_NAME = "item_network_sponsor_name";
	public static final String COL_ITEM_NETWORK_SPONSOR_COPY = "item_network_sponsor_copy";
	public static final String COL_ITEM_NETWORK_SPONSOR_URL = "item_network_sponsor_url";
	public static final String COL_ITEM_NETWORK_SPONSOR_IMAGE_URL = "item_network_sponsor_image_url";

	// column type fragments used to build the item table definition
	private static final String TEXT_COMA = " TEXT, ";
	/**
	 * Concatenated after a column name, so each fragment starts with a space to keep the name and
	 * the type separate.
	 */
	private static final String INTEGER_COMA = " INTEGER, ";
	/**
	 * Has no trailing comma because it closes the last column before the ")". A comma there would
	 * make the CREATE statement fail.
	 */
	private static final String TEXT_TILL_LAST = " TEXT ";
	
	
	/**
	 * Value for column live status , if feed is live
	 */
	public static final Integer LIVE = 1;
	/**
	 * Value for column live status , if feed is dead
	 */
	public static final Integer DEAD = 0;

	/**
	 * Synchronized, so two threads racing on the first call still end up with a single helper.
	 * Only the context passed on that first call is used; later context arguments are ignored.
	 */
	public static synchronized DatabaseHandler getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHandler(context);
		}
		return instance;
	}

	/**
	 * Uses the fixed database name and DATABASE_VERSION. A change to either changes which file is
	 * opened or triggers onUpgrade.
	 */
	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lets the caller choose the file name, cursor factory and version. A different name gives an
	 * independent database file with the same schema.
	 */
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs when the database file has no schema yet and creates both tables. Every column constant
	 * read by readRSSItemFromCursor must appear here: getColumnIndex returns -1 for a missing
	 * column, and reading index -1 fails.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// The id is the primary key, so a second insert with the same id is rejected. AddRSSFeed
		// therefore checks checkIfRssFeedExists before inserting.
		String CREATE_FEED_TABLE = "Create table "
				+ TABLE_RSS + " ( "
				+ COL_FEED_ID + " TEXT PRIMARY KEY,"
				+ COL_FEED_TITLE + " TEXT,"
				+ COL_FEED_LANGUAGE + " TEXT,"
				+ COL_FEED_DESCRIPTION + " TEXT,"
				+ COL_FEED_LINK + " Text,"
				+ COL_FEED_BUILD_DATE + " INTEGER)";
		
		db.execSQL(CREATE_FEED_TABLE);
		// A full-text virtual table, so the column type names below are not enforced the way they
		// are in an ordinary table.
		String CREATE_RSS_FEED_ITEM_TABLE = "Create virtual table "+ TABLE_RSS_ITEM +" USING fts3( "
				+ "_id INTEGER AUTOINCREMENT,"
				+ COL_FOREIGN_KEY +TEXT_COMA
				+ COL_ITEM_LIVE_STATUS +INTEGER_COMA 
				+ COL_ITEM_DESCRIPTION +TEXT_COMA
				+ COL_ITEM_TYPE +TEXT_COMA
				+ COL_ITEM_ID +TEXT_COMA
				+ COL_ITEM_IMAGE_URL +TEXT_COMA
				+ COL_ITEM_LINK +TEXT_COMA
				+ COL_ITEM_PUBDATE +INTEGER_COMA 
				+ COL_ITEM_SOURCE +TEXT_COMA
				+ COL_ITEM_AUTHOR +TEXT_COMA
				+ COL_ITEM_ENCODED_CONTENT +TEXT_COMA
				+ COL_ITEM_TITLE +TEXT_COMA
				+ COL_ITEM_CATEGORY +TEXT_COMA
				+ COL_ITEM_ENCLOSURE_LENGTH +TEXT_COMA
				+ COL_ITEM_ENCLOSURE_URL +TEXT_COMA
				+ COL_ITEM_ENCLOSURE_TYPE +TEXT_COMA
				+ COL_ITEM_MEDIA_CONTENT_TYPE +TEXT_COMA
				+ COL_ITEM_MEDIA_CONTENT_MEDIUM +TEXT_COMA
				+ COL_ITEM_MEDIA_CONTENT_URL +TEXT_COMA
				+ COL_ITEM_BRIEF_TYPE +TEXT_COMA
				+ COL_ITEM_BRIEF_HEADLINE +TEXT_COMA
				+ COL_ITEM_BRIEF_ORDER + INTEGER_COMA
				+ COL_ITEM_BRIEF_COPY +TEXT_COMA
				+ COL_ITEM_BRIEF_BYLINE +TEXT_COMA
				+ COL_ITEM_BRIEF_SHOW_BYLINE +TEXT_COMA
				+ COL_ITEM_BRIEF_MEDIA_CONTENT_MEDIUM +TEXT_COMA
				+ COL_ITEM_BRIEF_MEDIA_CONTENT_CAPTION +TEXT_COMA
				+ COL_ITEM_BRIEF_MEDIA_CONTENT_IMAGE_URL +TEXT_COMA
				+ COL_ITEM_BRIEF_MEDIA_CONTENT_VIDEO_URL +TEXT_COMA
				+ COL_ITEM_BRIEF_QUOTE + TEXT_COMA
				+ COL_ITEM_BRIEF_GALLERY_ENDPOINT +TEXT_COMA
				+ COL_ITEM_BRIEF_GALLERY_IMAGE_COUNT + INTEGER_COMA
				+ COL_ITEM_BRIEF_INSTAGRAM_URL +TEXT_COMA
				+ COL_ITEM_BRIEF_INSTAGRAM_EMBED_LINK +TEXT_COMA
				+ COL_ITEM_BRIEF_POLAR_POLL_ID + INTEGER_COMA
				+ COL_EVENT_ID + TEXT_COMA
				+ COL_EVENT_LEAGUE_KEY + TEXT_COMA
				+ COL_EVENT_API_URL + TEXT_COMA
				+ COL_ITEM_BRIEF_PRIORITY + TEXT_COMA
				+ COL_ITEM_BRIEF_RANK + TEXT_COMA
				+ COL_ITEM_BRIEF_SHARE_URL+ TEXT_COMA
				+ COL_ITEM_SPONSOR_NAME + TEXT_COMA
				+ COL_ITEM_SPONSOR_COPY + TEXT_COMA
				+ COL_ITEM_SPONSOR_URL + TEXT_COMA
				+ COL_ITEM_SPONSOR_IMAGE_URL + TEXT_COMA
				+ COL_ITEM_NETWORK_SPONSOR_NAME + TEXT_COMA
				+ COL_ITEM_NETWORK_SPONSOR_COPY + TEXT_COMA
				+ COL_ITEM_NETWORK_SPONSOR_URL + TEXT_COMA
				+ COL_ITEM_NETWORK_SPONSOR_IMAGE_URL + TEXT_TILL_LAST
				+ ")";
		
		// Both statements run in the transaction the open helper wraps around onCreate. If this
		// one fails, the feed table is not kept either.
		db.execSQL(CREATE_RSS_FEED_ITEM_TABLE);
	}

	/**
	 * Runs whenever the stored version is lower than DATABASE_VERSION. Nothing is migrated: every
	 * feed, item and creator row is dropped and the empty schema is rebuilt.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		String dropTableQuery = "Drop table if exists " + TABLE_RSS;
		db.execSQL(dropTableQuery);

		dropTableQuery = "Drop table if exists " + TABLE_RSS_ITEM;
		// Dropping the virtual table also removes the shadow tables FTS3 keeps for it.
		db.execSQL(dropTableQuery);

		// Create tables again
		onCreate(db);
	}

	/**
	 * Method to get all the rss feeds stored in the database.
	 * 
	 * @return {@link List} of all {@link RssFeed}
	 */
	public List<RssFeed> getListofAllRSSFeeds() {
		List<RssFeed> rssFeeds = new ArrayList<RssFeed>();
		String selectQuery = "Select * from " + TABLE_RSS;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(selectQuery, new String[] {});
		try {
			// Checking getCount before moveToFirst means an empty table yields an empty list,
			// instead of reading from a cursor with no current row.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					// Only id, description, language, link and title are filled in. The items and
					// the last build date are not loaded here.
					RssFeed rssFeed = readRssObjectFromCursor(cur);
					rssFeeds.add(rssFeed);
				} while (cur.moveToNext());
			}
			cur.close();
		} finally {
			cur.close();
		}
		return rssFeeds;
	}

	/**
	 * Method to check if {@link RssFeed} is already stored in database.
	 * 
	 * @param currentRssFeed
	 *            {@link RssFeed} object to check whether exists or not in
	 *            database.
	 * @return true if feed is already stored in db.
	 */
	private boolean checkIfRssFeedExists(RssFeed currentRssFeed) {
		boolean isAlreadyExists = false;
		SQLiteDatabase db = getReadableDatabase();
		String rssFeedId = currentRssFeed.getId();
		String selectQuery = "Select * from " + TABLE_RSS
				+ " Where " + COL_FEED_ID + " = ?";
		// String.valueOf turns a null id into the text "null", so the lookup matches a stored id
		// "null" instead of failing on a null bind argument.
		Cursor cur = db.rawQuery(selectQuery, new String[] { String.valueOf(rssFeedId) });
		try {
			// Any matching row counts. Because the id is the primary key, the count is 0 or 1.
			if (cur != null && cur.getCount() > 0) {
				isAlreadyExists = true;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return isAlreadyExists;
	}


	/**
	 * Method to read all the {@link RssItem} existing for the given rss Feed.
	 * @param feedId The unique id of the feed.
	 * @return List of {@link RssItem} for the given feed id.
	 */
	public List<RssItem> getListOfALLRSSFeeditem(String feedId) {
		
		// Converts a null feedId to the text "null", which avoids binding a null argument in
		// rawQuery.
		String rssFeedId = String.valueOf(feedId);
		List<RssItem> allRssItems = new ArrayList<RssItem>();
		// LIVE is concatenated as the literal 1. getContentValuesForItem writes LIVE on every
		// insert, so every inserted row of the feed is returned, creator rows included.
		String selectQuery = "Select * from " + TABLE_RSS_ITEM
				+ " where " + COL_FOREIGN_KEY + " = ?"
				+ " and " +  COL_ITEM_LIVE_STATUS + " = " + LIVE;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(selectQuery, new String[] { rssFeedId });
		try {
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				do {
					RssItem rssItem = readRSSItemFromCursor(cur);
					allRssItems.add(rssItem);
				} while (cur.moveToNext());
			}
			cur.close();
		} finally {
			cur.close();
		}
		return allRssItems;
	}

	/**
	 * Method to read the {@link RssItem} object from the given {@link Cursor}. 
	 * The {@link Cursor} should already be in position to read the data.
	 * @param cur {@link Cursor} to read the data from.
	 * @return {@link RssItem} object read from {@link Cursor}.
	 */
	private RssItem readRSSItemFromCursor(Cursor cur) {
		// The cursor must already sit on a row and must carry every item column, which the Select
		// * queries provide. Each value is found by name, so the column order in onCreate does not
		// matter.
		int colIndex;// takes care of the column sequence
		RssItem rssItem = new RssItem();
		// optional description attribute
		colIndex = cur.getColumnIndex(COL_ITEM_DESCRIPTION);
		rssItem.setDescription(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_TITLE);
		rssItem.setTitle(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_IMAGE_URL);
		rssItem.setImageUrl(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_LINK);
		rssItem.setLink(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_FOREIGN_KEY);
		rssItem.setForeignKey(cur.getString(colIndex));

		// Mendatory attributes
		colIndex = cur.getColumnIndex(COL_ITEM_PUBDATE);
		// getLong returns 0 when the column is NULL, so an item stored without a pubdate reads
		// back as 0.
		rssItem.setPubDate(cur.getLong(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_SOURCE);
		rssItem.setSource(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_ENCODED_CONTENT);
		rssItem.setEncodedContent(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_AUTHOR);
		rssItem.setAuthor(cur.getString(colIndex));

		// enclosure
		colIndex = cur.getColumnIndex(COL_ITEM_ENCLOSURE_LENGTH);
		rssItem.setEnclosure_length(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_ENCLOSURE_TYPE);
		rssItem.setEnclosure_type(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_ENCLOSURE_URL);
		rssItem.setEnclosure_url(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_MEDIA_CONTENT_MEDIUM);
		rssItem.setMedia_medium(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_MEDIA_CONTENT_TYPE);
		rssItem.setMedia_type(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_MEDIA_CONTENT_URL);
		rssItem.setMedia_url(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_CATEGORY);
		rssItem.setCategory(cur.getString(colIndex));

		// Other attributes
		colIndex = cur.getColumnIndex(COL_ITEM_TYPE);
		rssItem.setType(cur.getString(colIndex));

		colIndex = cur.getColumnIndex(COL_ITEM_ID);
		rssItem.setItem_id(cur.getString(colIndex));
		
		// read event url
		colIndex = cur.getColumnIndex(COL_EVENT_API_URL);
		rssItem.setEventBriefApiUrl(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_EVENT_ID);
		rssItem.setEventId(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_EVENT_LEAGUE_KEY);
		rssItem.setEventLeagueKey(cur.getString(colIndex));
		
		// read all types of Brief if available
		Brief brief = new Brief();
		// A Brief is built for every row, so callers always get a non-null Brief whose fields may
		// all be null. Ordinary items saved with a null Brief come back this way.
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_TYPE);
		brief.setType(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_BYLINE);
		brief.setByline(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_SHOW_BYLINE);
		brief.setShowByline(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_MEDIA_CONTENT_CAPTION);
		brief.setCaption(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_HEADLINE);
		brief.setHeadline(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_MEDIA_CONTENT_MEDIUM);
		brief.setMedia_medium(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_MEDIA_CONTENT_IMAGE_URL);
		brief.setImage_url(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_MEDIA_CONTENT_VIDEO_URL);
		brief.setVideo_url(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_QUOTE);
		brief.setQuote(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_COPY);
		brief.setCopy(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_GALLERY_ENDPOINT);
		brief.setGalleryEndpoint(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_GALLERY_IMAGE_COUNT);
		// getInt yields 0 for a NULL column, so rows without a gallery report an image count of 0.
		brief.setGalleryImageCount(cur.getInt(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_RANK);
		brief.setRank(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_PRIORITY);
		brief.setHighPriority(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_ORDER);
		// Creator rows come back with order 1000, the value saveAllCreatorAsRssItem writes.
		brief.setOrder(cur.getInt(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_SHARE_URL);
		brief.setShareUrl(cur.getString(colIndex));

		// Always attached, even when both Instagram columns are NULL. The caller cannot tell "no
		// Instagram data" from "empty Instagram data".
		InstagramData instagramData = new InstagramData();
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_INSTAGRAM_URL);
		instagramData.setUserHomePageUrl(cur.getString(colIndex));
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_INSTAGRAM_EMBED_LINK);
		instagramData.setEmbedLink(cur.getString(colIndex));
		
		brief.setInstagramData(instagramData);
		
		colIndex = cur.getColumnIndex(COL_ITEM_BRIEF_POLAR_POLL_ID);
		// Reads 0 when no poll id was stored.
		brief.setPollId(cur.getInt(colIndex));
		
		rssItem.setBrief(brief);
		
		List<Sponsor> sponsorList = new ArrayList<Sponsor>();
		
		colIndex = cur.getColumnIndex(COL_ITEM_SPONSOR_NAME);
		String sponsorName = cur.getString(colIndex);
		// Whether this sponsor exists depends only on its name column. A row with copy or a URL
		// but a NULL name produces no sponsor.
		if (sponsorName != null) {
			Sponsor sponsor = new Sponsor();
			sponsor.setName(sponsorName);
			colIndex = cur.getColumnIndex(COL_ITEM_SPONSOR_COPY);
			sponsor.setCopy(cur.getString(colIndex));

			colIndex = cur.getColumnIndex(COL_ITEM_SPONSOR_IMAGE_URL);
			sponsor.setThumbUrl(cur.getString(colIndex));
					
			colIndex = cur.getColumnIndex(COL_ITEM_SPONSOR_URL);
			sponsor.setUrl(cur.getString(colIndex));
					
			// Set as the string "false" so that isNetworkSponsored sends this sponsor back to the
			// non-network columns when the item is saved again.
			sponsor.setNetworkSponsorship("false");
			sponsorList.add(sponsor);
		}
				
		colIndex = cur.getColumnIndex(COL_ITEM_NETWORK_SPONSOR_NAME);
		sponsorName = cur.getString(colIndex);
		// The resulting list has 0, 1 or 2 entries, with the regular sponsor always ahead of the
		// network sponsor.
		if (sponsorName != null) {
			Sponsor sponsor = new Sponsor();
			sponsor.setName(sponsorName);

			colIndex = cur.getColumnIndex(COL_ITEM_NETWORK_SPONSOR_COPY);
			sponsor.setCopy(cur.getString(colIndex));

			colIndex = cur.getColumnIndex(COL_ITEM_NETWORK_SPONSOR_IMAGE_URL);
			sponsor.setThumbUrl(cur.getString(colIndex));

			colIndex = cur.getColumnIndex(COL_ITEM_NETWORK_SPONSOR_URL);
			sponsor.setUrl(cur.getString(colIndex));

			sponsor.setNetworkSponsorship("true");
			sponsorList.add(sponsor);
		}
		rssItem.setSponsors(sponsorList);
		
		return rssItem;
	}

	/**
	 * The feed row is inserted only when its id is new; an existing row's title and other fields
	 * are left alone, and updateFeed handles those. Items are replaced only when the incoming list
	 * is non-empty, so a null or empty list keeps the stored items.
	 */
	public void AddRSSFeed(RssFeed rssFeed) {

		if (!checkIfRssFeedExists(rssFeed)) {
			SQLiteDatabase sqlDatabase = getWritableDatabase();
			ContentValues contentValues = new ContentValues();
			contentValues.put(COL_FEED_DESCRIPTION, rssFeed.getDescription());
			contentValues.put(COL_FEED_LANGUAGE, rssFeed.getLanguage());
			contentValues.put(COL_FEED_TITLE, rssFeed.getTitle());
			contentValues.put(COL_FEED_LINK, rssFeed.getLink());
			contentValues.put(COL_FEED_ID, rssFeed.getId());
			contentValues.put(COL_FEED_BUILD_DATE, rssFeed.getLastBuildDate());

			sqlDatabase.insert(TABLE_RSS, null, contentValues);
		}
		// replace the stored items with the items of this feed
		if (rssFeed.getRssItems(false) != null
				&& rssFeed.getRssItems(false).size() > 0) {
			// mark deletes every row carrying this feed's id, including creator rows. Inserting
			// after the delete keeps repeated saves from duplicating items. Creators are rewritten
			// below only if the feed has any, so a feed with items but no creators loses its
			// stored creator rows.
			deleteRssItemsForFeed(rssFeed);
			// now save items
			addAllRSSItem(rssFeed.getRssItems(false), rssFeed.getId());
		}
		
		// add all creators as rss item
		if (rssFeed.getCreators() != null && rssFeed.getCreators().size() > 0) {
			// Runs after the item replacement, so creator rows survive the mark call above
			// whenever creators are supplied.
			saveAllCreatorAsRssItem(rssFeed.getCreators(), rssFeed.getId());
		}
	}

	/**
	 * Delete all {@link RssItem} objects for given feed.
	 * @param rssFeed
	 */
	private void deleteRssItemsForFeed(RssFeed rssFeed) {
		// Delegates to mark, which deletes the rows outright instead of setting their live status
		// to DEAD.
		mark(rssFeed.getId());
	}

	/**
	 * Save all the {@link Creator} as RSS Item to database.
	 * 
	 * @param creatorList List of all {@link Creator} object to sore as {@link RssItem}.
	 * @param id ID of the parent {@link RssFeed}.
	 */
	private void saveAllCreatorAsRssItem(List<Creator> creatorList, String id) {
		// Clears the feed's previous creator rows first, so saving the same creators twice does
		// not duplicate them.
		deleteAllExistingCreator(id);
		
		for (Creator creator : creatorList) {
			RssItem item = new RssItem();
			item.setAuthor(creator.getName());
			
			Brief brief = new Brief();
			// This type string is the marker deleteAllExistingCreator matches, so the two must
			// change together.
			brief.setType("dc:creator");
			// The fixed order of 1000 is what readRSSItemFromCursor returns for every creator row.
			brief.setOrder(1000);
			brief.setCaption(creator.getName());
			brief.setCopy(creator.getTwitterHandle());
			brief.setImage_url(creator.getProfilePic());
			
			item.setBrief(brief);
			
			// creator items all share a fixed publish date
			item.setPubDate(new Date(356789765L).getTime());
			// AddRssFeedItem takes the foreign key from the item itself, so it has to be set
			// before the insert.
			item.setForeignKey(id);
			
			AddRssFeedItem(item);
		}
	}

	/**
	 * The feed id goes through sqlEscapeString, which wraps it in quotes and doubles any inner
	 * quote. For example, ab'c becomes 'ab''c', so the delete matches the literal id.
	 */
	private void deleteAllExistingCreator(String feedId) {
		String sqlQuery = 
				"delete from " 
				+ TABLE_RSS_ITEM
				+ " where " +  COL_ITEM_BRIEF_TYPE + " =  'dc:creator'" + " and " + COL_FOREIGN_KEY +  " = "
				+ DatabaseUtils.sqlEscapeString(String.valueOf(feedId)); 
		SQLiteDatabase database = getWritableDatabase();
		database.execSQL(sqlQuery);
	}

	/**
	 * Save all the {@link RssItem} object to database.
	 * @param rsslist
	 * @param id
	 */
	private void addAllRSSItem(List<RssItem> rsslist, String id) {
		// Writes the feed id into each item the caller passed in, changing those objects, before
		// inserting each one separately.
		for (RssItem rssItem : rsslist) {
			rssItem.setForeignKey(id);
			AddRssFeedItem(rssItem);
		}
	}

	/**
	 * Get the {@link ContentValues} to save {@link RssItem} object to database
	 * @param rssItem {@link RssItem} object which needs to be saved
	 * @param uniqueId ID of the {@link RssFeed} in which {@link RssItem} object 
	 * exists.
	 * @return
	 */
	private ContentValues getContentValuesForItem(RssItem rssItem, String uniqueId) {
		// The live status is set to LIVE for every row built here, which is what
		// getListOfALLRSSFeeditem filters on.
		ContentValues contentValues = new ContentValues();
		contentValues.put(COL_ITEM_DESCRIPTION, rssItem.getDescription());
		contentValues.put(COL_ITEM_TITLE, rssItem.getTitle());
		contentValues.put(COL_ITEM_LIVE_STATUS, LIVE);

		contentValues.put(COL_ITEM_TYPE, rssItem.getType());
		contentValues.put(COL_ITEM_ID, rssItem.getItem_id());
		contentValues.put(COL_ITEM_IMAGE_URL, rssItem.getImageUrl());
		contentValues.put(COL_ITEM_LINK, rssItem.getLink());
		contentValues.put(COL_ITEM_PUBDATE, rssItem.getPubDate());
		contentValues.put(COL_ITEM_SOURCE, rssItem.getSource());
		contentValues.put(COL_FOREIGN_KEY, uniqueId);
		contentValues.put(COL_ITEM_ENCODED_CONTENT,
				rssItem.getEncodedContent());
		contentValues.put(COL_ITEM_AUTHOR, rssItem.getAuthor());
		contentValues.put(COL_ITEM_ENCLOSURE_LENGTH,
				rssItem.getEnclosure_length());
		contentValues
				.put(COL_ITEM_ENCLOSURE_TYPE, rssItem.getEnclosure_type());
		contentValues.put(COL_ITEM_ENCLOSURE_URL, rssItem.getEnclosure_url());
		// Prefixing "" turns a null value into the text "null". These three media columns
		// therefore never hold SQL NULL, and a missing value reads back as "null".
		contentValues.put(COL_ITEM_MEDIA_CONTENT_MEDIUM,
				"" + rssItem.getMedia_medium());
		contentValues.put(COL_ITEM_MEDIA_CONTENT_URL, ""
				+ rssItem.getMedia_url());
		contentValues.put(COL_ITEM_MEDIA_CONTENT_TYPE, ""
				+ rssItem.getMedia_type());
		contentValues.put(COL_ITEM_CATEGORY, rssItem.getCategory());
		
		contentValues.put(COL_EVENT_API_URL,rssItem.getEventBriefApiUrl());
		contentValues.put(COL_EVENT_ID,rssItem.getEventId());
		contentValues.put(COL_EVENT_LEAGUE_KEY,rssItem.getEventLeagueKey());
		
		// With a null Brief, none of the brief columns are put, so they stay NULL in the row.
		if (rssItem.getBrief() != null) {
			contentValues.put(COL_ITEM_BRIEF_TYPE, rssItem.getBrief().getType());
			contentValues.put(COL_ITEM_BRIEF_ORDER, rssItem.getBrief().getOrder());
			contentValues.put(COL_ITEM_BRIEF_BYLINE, rssItem.getBrief().getByline());
			contentValues.put(COL_ITEM_BRIEF_SHOW_BYLINE, rssItem.getBrief().getShowByline());
			contentValues.put(COL_ITEM_BRIEF_MEDIA_CONTENT_CAPTION, rssItem.getBrief().getCaption());
			contentValues.put(COL_ITEM_BRIEF_HEADLINE, rssItem.getBrief().getHeadline());
			contentValues.put(COL_ITEM_BRIEF_COPY, rssItem.getBrief().getCopy());
			contentValues.put(COL_ITEM_BRIEF_MEDIA_CONTENT_MEDIUM, rssItem.getBrief().getMedia_medium());
			contentValues.put(COL_ITEM_BRIEF_MEDIA_CONTENT_IMAGE_URL, rssItem.getBrief().getImage_url());
			contentValues.put(COL_ITEM_BRIEF_MEDIA_CONTENT_VIDEO_URL, rssItem.getBrief().getVideo_url());
			contentValues.put(COL_ITEM_BRIEF_QUOTE, rssItem.getBrief().getQuote());
			contentValues.put(COL_ITEM_BRIEF_GALLERY_ENDPOINT, rssItem.getBrief().getGalleryEndpoint());
			contentValues.put(COL_ITEM_BRIEF_GALLERY_IMAGE_COUNT, rssItem.getBrief().getGalleryImageCount());
			// Requires getHighPriority() to be non-null whenever a Brief is present; a null value
			// throws NullPointerException before anything is inserted.
			contentValues.put(COL_ITEM_BRIEF_PRIORITY,rssItem.getBrief().getHighPriority().toString());
			contentValues.put(COL_ITEM_BRIEF_RANK, rssItem.getBrief().getRank());
			contentValues.put(COL_ITEM_BRIEF_SHARE_URL, rssItem.getBrief().getShareUrl());
			
			if (rssItem.getBrief().getInstagramData() != null) {
				contentValues.put(COL_ITEM_BRIEF_INSTAGRAM_URL, rssItem.getBrief().getInstagramData().getUserHomePageUrl());
				contentValues.put(COL_ITEM_BRIEF_INSTAGRAM_EMBED_LINK, rssItem.getBrief().getInstagramData().getEmbedLink());
			}
			contentValues.put(COL_ITEM_BRIEF_POLAR_POLL_ID, rssItem.getBrief().getPollId());
		}
		
		// Each sponsor overwrites its slot. If an item has two regular sponsors, only the later
		// one in the list is stored. The same holds for two network sponsors.
		if (rssItem.getSponsors() != null) {
			for (Sponsor sponsor : rssItem.getSponsors()) {
				
				if (sponsor.isNetworkSponsored()) {
					contentValues.put(COL_ITEM_NETWORK_SPONSOR_NAME, sponsor.getName());
					contentValues.put(COL_ITEM_NETWORK_SPONSOR_COPY, sponsor.getCopy());
					contentValues.put(COL_ITEM_NETWORK_SPONSOR_URL, sponsor.getUrl());
					contentValues.put(COL_ITEM_NETWORK_SPONSOR_NAME, sponsor.getName());
					contentValues.put(COL_ITEM_NETWORK_SPONSOR_IMAGE_URL, sponsor.getThumbUrl());
				}else{
					contentValues.put(COL_ITEM_SPONSOR_NAME, sponsor.getName());
					contentValues.put(COL_ITEM_SPONSOR_COPY, sponsor.getCopy());
					contentValues.put(COL_ITEM_SPONSOR_URL, sponsor.getUrl());
					contentValues.put(COL_ITEM_SPONSOR_NAME, sponsor.getName());
					contentValues.put(COL_ITEM_SPONSOR_IMAGE_URL, sponsor.getThumbUrl());
				}
			}
		}
		
		return contentValues;
	}

	/**
	 * Method to check whether pubdate, feed id and link exist together.
	 * @param rssItem
	 * @param feedId
	 * @return
	 */
	private boolean checkIfItemAvailableInDB(RssItem rssItem, String feedId) {
		// An item counts as stored only when its pubdate, feed id and link all match. The pubdate
		// is concatenated as a number, and the feed id and link are escaped as SQL string
		// literals.
		boolean isAlreadyExists = false;
		SQLiteDatabase database = getReadableDatabase();
		String checkQuery = "Select * from " + TABLE_RSS_ITEM + " Where "
				+ COL_ITEM_PUBDATE + " = " + rssItem.getPubDate() 
				+ " and "
				+ COL_FOREIGN_KEY + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(feedId))
				+ " and " + COL_ITEM_LINK +" = " + DatabaseUtils.sqlEscapeString(rssItem.getLink());
		Cursor cur = database.rawQuery(checkQuery, new String[] {});
		try {
			if (cur.getCount() > 0) {
				isAlreadyExists = true;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return isAlreadyExists;
	}

	// update RSS feed
	// does not update the id
	public void updateFeed(RssFeed feed) {
		// Rewrites only description, language, title and link. The id and last build date are
		// kept. If no row has this id, zero rows change and nothing is reported.
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(COL_FEED_DESCRIPTION, feed.getDescription());
		contentValues.put(COL_FEED_LANGUAGE, feed.getLanguage());
		contentValues.put(COL_FEED_TITLE, feed.getTitle());
		contentValues.put(COL_FEED_LINK, feed.getLink());
		database.update(TABLE_RSS, contentValues, " id = ?",
				new String[] { feed.getId() });
	}

	// function to get rss feed with ID 
	public RssFeed getRssFeedWithid(String id) {
		RssFeed rssFeed;
		String selectQuery = "select * from " + TABLE_RSS + " where "
				+ COL_FEED_ID + " = ?";
		SQLiteDatabase database = getReadableDatabase();
		Cursor cur = database.rawQuery(selectQuery, new String[] { String.valueOf(id) });
		try {
			// Returns null when no feed has this id. Because ids are primary keys, at most one row
			// can match.
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				rssFeed = readRssObjectFromCursor(cur);
				rssFeed.getRssItems(true);
				cur.close();
				return rssFeed;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return null;
	}

	/**
	 * Inserts one row without any duplicate check. The caller must already have set the item's
	 * foreign key, as addAllRSSItem and saveAllCreatorAsRssItem do.
	 */
	public void AddRssFeedItem(RssItem item) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentValues = getContentValuesForItem(item, item.getForeignKey());
		database.insert(TABLE_RSS_ITEM, null, contentValues);
	}

	// Read RSS Object from cursor
	private RssFeed readRssObjectFromCursor(Cursor cur) {
		// Reads only the identifying and descriptive columns. The build date is read separately
		// through getFeedLastBuildTime.
		RssFeed rssFeed = new RssFeed();
		int colIndex = cur.getColumnIndex(COL_FEED_ID);
		rssFeed.setId(cur.getString(colIndex));
		colIndex = cur.getColumnIndex(COL_FEED_DESCRIPTION);
		rssFeed.setDescription(cur.getString(colIndex));
		colIndex = cur.getColumnIndex(COL_FEED_LANGUAGE);
		rssFeed.setLanguage(cur.getString(colIndex));
		colIndex = cur.getColumnIndex(COL_FEED_LINK);
		rssFeed.setLink(cur.getString(colIndex));
		colIndex = cur.getColumnIndex(COL_FEED_TITLE);
		rssFeed.setTitle(cur.getString(colIndex));
		return rssFeed;
	}

	// returns the RSS feed item using Pubdate and foreign key
	public RssItem getRssFeedItemWithTimeStamp(long timestamp, String foreignKey) {
		// The pubdate must match exactly. When several rows share it, only the first row the
		// cursor returns comes back. For example, every creator row of a feed is stored with
		// pubdate 356789765, so looking up that value returns just one of them.
		RssItem rssItem;
		String selectQuery = "select * from " + TABLE_RSS_ITEM + " where "
				+ COL_ITEM_PUBDATE + " = " + String.valueOf(timestamp)
				+ " and " + COL_FOREIGN_KEY + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(selectQuery, new String[] { String.valueOf(foreignKey) });
		try {
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				rssItem = readRSSItemFromCursor(cur);
				cur.close();
				return rssItem;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return null;
	}

	// deletes all the items whose publish date lies before the cutoff time
	public void deleteOldFeeds() {
		// The cutoff lies 981494896 ms before the current time. Every item whose pubdate is less
		// than diff is deleted, whatever its feed or live status.
		long diff = System.currentTimeMillis() - 981494896L;
		// (pubdate - diff) < 0 is the same test as pubdate < diff, and rows with a NULL pubdate
		// give NULL and are kept. Creator rows, stored with pubdate 356789765, fall below the
		// cutoff whenever the current time exceeds 356789765 + 981494896 = 1338284661 ms, so this
		// call removes them too.
		String deleteQuery = "delete from " + TABLE_RSS_ITEM + " where "
				+ " (" + COL_ITEM_PUBDATE + " - " + diff + ") < 0";
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(deleteQuery);
	}
	
	// get item using item id
	public RssItem getItemWithId(String foreignKey, String itemId) {
		
		// The item id is escaped inline as a literal, while the foreign key is bound as an
		// argument. The first matching row is returned, or null if there is none.
		String selectQuery = "select * from " + TABLE_RSS_ITEM + " where "
				+ COL_ITEM_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(itemId)) + " and " + COL_FOREIGN_KEY
				+ " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(selectQuery, new String[] { String.valueOf(foreignKey) });
		RssItem rssItem;
		try {
			if (cur != null && cur.getCount() > 0) {
				cur.moveToFirst();
				rssItem = readRSSItemFromCursor(cur);
				cur.close();
				return rssItem;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return null;
	}
	
	// function to get last build time from table RSS_TABLE
	public Long getFeedLastBuildTime(String feedId) {

		// Returns the stored build time, or -1 when no feed row exists. A feed row whose build
		// date is NULL yields 0 through getLong, so callers can tell "no feed" from "no time
		// stored".
		Long lastBuildTime = 0L;
		AppLogger.d(TAG, "feed id getFeedLastBuildTime : " + feedId);
		String query = "select * from " + TABLE_RSS + " where " + COL_FEED_ID
				+ " = ?;";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery(query, new String[] { String.valueOf(feedId) });
		try {
			int count = cur.getCount();
			if (count > 0) {
				cur.moveToFirst();
				lastBuildTime = cur.getLong(cur
						.getColumnIndex(COL_FEED_BUILD_DATE));
			} else if (count == 0) {
				lastBuildTime = -1L;
			}
			cur.close();
		} finally {
			cur.close();
		}
		return lastBuildTime;

	}
	// function to update last build time 
	public void updateFeedBuildTime(String feedId, Long newTime) {
		
		String fId = String.valueOf(feedId);
		// newTime is concatenated into the SQL. A null newTime becomes the literal null, which
		// sets the column to NULL; getFeedLastBuildTime then returns 0 for this feed.
		String updateQuery = "update " + TABLE_RSS + " set " + COL_FEED_BUILD_DATE + " = "+ newTime
				+ " where " + COL_FEED_ID + " = ?";
		AppLogger.d(TAG, "updateFeedBuildTime(): update query = " + updateQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		// The update goes through rawQuery, whose statement runs only when the cursor is stepped.
		// The getCount call below is what executes it, so removing that call could leave the build
		// time unchanged.
		Cursor cur = db.rawQuery(updateQuery, new String[] { fId });
		try {
			if (cur.getCount() > 0) {
				AppLogger.d(TAG, "feed build time is updated");
			}
			cur.close();
		} finally {
			cur.close();
		}
		
	}

	/**
	 * Method to delete all the {@link RssItem} for a given {@link RssFeed}.
	 * @param feedId
	 */
	public void mark(String feedId) {
		// This string is built only for the debug log. The deletion itself is done by db.delete
		// below, with feedId bound as an argument.
		String markQuery = "delete from " + TABLE_RSS_ITEM + " where " + COL_FOREIGN_KEY + " = '" + Utility.replaceSpecialCharacters(feedId) + "';";
	
		AppLogger.d(TAG, "mark(): update query = " + markQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		// Removes every row for the feed regardless of live status, including creator rows, so
		// nothing of the feed's items is left to sweep.
		db.delete(TABLE_RSS_ITEM, COL_FOREIGN_KEY+"=?" , new String[]{feedId});
		// Logs the number of rows left for the feed, which after the delete should be 0.
		logFeedItemCount(feedId);
	}
	/**
	 * Counts with a full Select * and getCount, then closes the cursor. Its only effect is the
	 * debug log line.
	 */
	private void logFeedItemCount(String feedId) {
		
		String sql = "Select * from " + TABLE_RSS_ITEM + " where " + COL_FOREIGN_KEY  + " = ?;";
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{ String.valueOf(feedId) });
		AppLogger.d(TAG, "Feed DAta count " + cursor.getCount()); 
		cursor.close();
	}

	// function will sweep off all the items whose live status is mark as dead
	public void sweep() {
		// Deletes only the rows whose live status equals DEAD. Rows written by
		// getContentValuesForItem carry LIVE and are not affected.
		String sweepQuery = "delete from " + TABLE_RSS_ITEM + " where "
				+ COL_ITEM_LIVE_STATUS + " = " + DEAD;
		AppLogger.d(TAG, "sweep():  query = " + sweepQuery);
		SQLiteDatabase db = this.getReadableDatabase();
		// As in updateFeedBuildTime, the DELETE sent through rawQuery runs when getCount steps the
		// cursor, so that call must stay.
		Cursor cur = db.rawQuery(sweepQuery, new String[] {});
		try {
			if (cur.getCount() > 0) {
				AppLogger.d(TAG, "sweep(): " + cur.getCount()
						+ " DEAD items deleted");
			}
			cur.close();
		} finally {
			cur.close();
		}
	}
	
}
