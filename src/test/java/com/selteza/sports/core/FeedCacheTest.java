/*
 * Runs the news feed path end to end under Robolectric: loading the home screen fetches, parses
 * and stores a section, and the rows are read back through RssItemProvider with the feed id as the
 * selection. The other tests cover three more areas: ContentManager's refetch decisions against
 * the trigger URL, how FeedParser handles unusual input, and DatabaseHandler's deletion by age.
 * setUp drops the DatabaseHandler and ContentManager singleton fields before it loads the
 * configuration. The trigger URL it reads is then used by the refetch test.
 */
package com.selteza.sports.core;

import static com.selteza.sports.db.DatabaseHandler.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.common.FeedParser;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.db.RssItemProvider;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedCacheTest {

	/**
	 * The build time the trigger answers with for a section. isContentFetchingRequired copies it
	 * into both the feed object and the database.
	 */
	private static final long TRIGGER_TIME = 1748865600000L;
	private final Context app = RuntimeEnvironment.getApplication();
	private ConfigurationManager config;
	private String trigger;

	@Before
	public void setUp() throws Exception {
		AppRun.server();
		// Both singleton fields are dropped before the configuration loads, so each test gets its
		// instances from getInstance calls made after this point.
		AppRun.drop(DatabaseHandler.class, "instance");
		AppRun.drop(ContentManager.class, "mContentManager");
		config = ConfigurationManager.getInstance(app);
		assertTrue(config.init());
		// Read once per test. The refetch test appends cache-buster queries and paths to it.
		trigger = config.getAppConfiguration().getSettings().getTriggerAPI().getUrl();
	}

	@Test
	public void aSectionsFeedIsFetchedParsedCachedAndReadBackThroughTheProvider() {
		AppCommon.setCurrentMode(AppCommon.NEWS_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		AppCommon.setSelectedItem("Top News");
		SportsHomeActivity home = Robolectric.buildActivity(SportsHomeActivity.class).setup().get();
		ListView list = home.findViewById(R.id.newsStreamList);
		// More than five rows in the stream list means the feed has been fetched and stored, so
		// the provider query below reads cached rows.
		AppRun.waitFor(() -> list.getAdapter().getCount() > 5);

		// The feed id is passed as the selection string, not as a selection argument.
		Cursor all = query("Top News");
		// 14 items by brief order, then the channel's creator
		assertEquals(Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010",
				"1011", "1012", "1013", "1014", null), column(all, COL_ITEM_ID));
		// Index 14 is the fifteenth row, the one whose item id is null.
		assertEquals("dc:creator", text(all, 14, COL_ITEM_BRIEF_TYPE));
		// the brief's attributes, the sponsors, media:thumbnail and the instagram links are read
		assertEquals("true", text(all, 0, COL_ITEM_BRIEF_PRIORITY));
		assertEquals("1", text(all, 0, COL_ITEM_BRIEF_RANK));
		assertEquals("http://news.example/sports/story/1001", text(all, 0, COL_ITEM_BRIEF_SHARE_URL));
		assertEquals("http://sportsfeed.example/img/red.png", text(all, 0, COL_ITEM_IMAGE_URL));
		assertEquals("Acme Drinks", text(all, 0, COL_ITEM_SPONSOR_NAME));
		// Row 2 is item 1003, so the network sponsor is checked on a different item from the
		// sponsor at row 0.
		assertEquals("Sports Network", text(all, 2, COL_ITEM_NETWORK_SPONSOR_NAME));
		// Row 9 holds item 1010, which matches the page name in the embed link.
		assertEquals("http://sportsfeed.example/pages/1010.html", text(all, 9, COL_ITEM_BRIEF_INSTAGRAM_EMBED_LINK));
		all.close();
	}

	@Test
	public void theTriggerDecidesARefetchAndTheCacheBusterComesLast() {
		ContentManager cm = ContentManager.getInstance();
		DatabaseHandler db = DatabaseHandler.getInstance(app);
		// "?_=" goes after "/nav": the navigation times are read, newer only the first time
		assertTrue(cm.isBootstrapFetchingRequired(trigger + "?_=1"));
		// A different cache-buster value still answers false. The decision follows the navigation
		// time, not the fact that the URL is new.
		assertFalse(cm.isBootstrapFetchingRequired(trigger + "?_=2"));

		// a feed not cached yet takes the trigger's time and is fetched; the same time again keeps it
		RssFeed feed = new RssFeed();
		feed.setId("Top News");
		// The feed has no cached build time yet, so the call reports that a fetch is needed. As a
		// side effect it writes the trigger's time into the feed, which the next assertion checks.
		assertTrue(cm.isContentFetchingRequired(feed, "top-news", trigger, false));
		assertEquals(TRIGGER_TIME, feed.getLastBuildDate());
		RssFeed fetched = cm.getContentFromServer(config.getNewsItemUrl("Top News"));
		// The fetched feed gets that time before setContent, so the cached build time equals the
		// trigger's and the following check sees nothing newer.
		fetched.setLastBuildDate(feed.getLastBuildDate());
		cm.setContent("Top News", fetched);
		assertFalse(cm.isContentFetchingRequired(feed, "top-news", trigger + "?_=3", false));
		// another stored time is fetched again and takes the server's time
		db.updateFeedBuildTime("Top News", 1L);
		assertTrue(cm.isContentFetchingRequired(feed, "top-news", trigger, false));
		// The database now holds the server's time, not only the feed object.
		assertEquals(TRIGGER_TIME, (long) db.getFeedLastBuildTime("Top News"));
		// no answer from the trigger keeps the cache
		assertFalse(cm.isContentFetchingRequired(feed, "top-news", trigger + "/missing", false));

		// a topic stream asks "/<slug>", before the cache buster
		RssFeed topic = new RssFeed();
		topic.setId("Rockets");
		// The last argument marks a topic stream. Its answer for "rockets" gives the topic a time
		// different from the section's TRIGGER_TIME.
		assertTrue(cm.isContentFetchingRequired(topic, "rockets", trigger + "?_=4", true));
		assertEquals(1748869200000L, topic.getLastBuildDate());

		// a feed id with a quote: a new fetch replaces its items instead of adding to them
		String url = config.getNewsItemUrl("Football");
		cm.setContent("Editor's Picks", cm.getContentFromServer(url));
		// Counted after the first store only. The second fetch of the same URL must leave the
		// count at 3, not 6.
		int once = query("Editor's Picks").getCount();
		cm.setContent("Editor's Picks", cm.getContentFromServer(url));
		assertEquals(3, once);
		assertEquals(once, query("Editor's Picks").getCount());
	}

	@Test
	public void parserRules() {
		// an image brief without an image is shown as a text brief; a date in another form reads as 0
		RssFeed feed = FeedParser.parse(new ByteArrayInputStream(("<rss><channel><title>T</title><item><title>A</title>"
				+ "<pubDate>2025-06-02T12:00:00Z</pubDate>"
				+ "<psa:brief order=\"2\"><psa:type>image-brief</psa:type><psa:headline>H</psa:headline></psa:brief>"
				+ "</item></channel></rss>").getBytes()));
		assertEquals("T", feed.getTitle());
		assertEquals("text-brief", feed.getRssItems(false).get(0).getBrief().getType());
		// The order attribute on psa:brief is read as the number 2.
		assertEquals(2, feed.getRssItems(false).get(0).getBrief().getOrder());
		assertEquals(0, feed.getRssItems(false).get(0).getPubDate());
		// a document that doesn't parse gives no feed
		assertNull(FeedParser.parse(new ByteArrayInputStream("<rss><channel><item></channel></rss>".getBytes())));
	}

	@Test
	public void onlyItemsOlderThanTheCutoffAreDeleted() {
		RssFeed feed = new RssFeed();
		feed.setId("Top News");
		// One item is a day old and one is 30 days old, so the cutoff deleteOldFeeds applies lies
		// between those two ages.
		feed.setRssItems(new ArrayList<RssItem>(Arrays.asList(item("recent", 1), item("old", 30))));
		DatabaseHandler db = DatabaseHandler.getInstance(app);
		db.AddRSSFeed(feed);
		db.deleteOldFeeds();
		// Only "recent" is left when read back through the provider, as in the first test.
		assertEquals(Arrays.asList("recent"), column(query("Top News"), COL_ITEM_ID));
	}

	/**
	 * pubDate is set that many milliseconds before now. The long literal keeps the product out of
	 * int range, e.g. 30 days gives 30 * 86400000 = 2592000000, which is above Integer.MAX_VALUE.
	 */
	private static RssItem item(String id, int daysOld) {
		RssItem item = new RssItem();
		item.setItem_id(id);
		item.setPubDate(System.currentTimeMillis() - daysOld * 86400000L);
		return item;
	}

	private Cursor query(String feedId) {
		return app.getContentResolver().query(RssItemProvider.CONTENT_URI, new String[] {}, feedId, null, null);
	}

	/**
	 * Walks the cursor from its first row. On an empty cursor moveToFirst fails and isAfterLast is
	 * true, so the list comes back empty. Null column values are kept as null entries, as the
	 * first test's last row shows.
	 */
	private static List<String> column(Cursor c, String column) {
		List<String> values = new ArrayList<String>();
		for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
			values.add(c.getString(c.getColumnIndex(column)));
		}
		return values;
	}

	/**
	 * Moves to the given zero-based row and reads the column as a string. The cursor stays at that
	 * row for later calls.
	 */
	private static String text(Cursor c, int row, String column) {
		c.moveToPosition(row);
		return c.getString(c.getColumnIndex(column));
	}
}
