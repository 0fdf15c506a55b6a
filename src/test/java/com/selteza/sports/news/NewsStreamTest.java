/*
 * Robolectric tests of the home news stream, each starting with AppRun.server() and reaching the
 * home screen through NewsRun. They check each row's layout and tap target, the ad rows and their
 * fallback, switching sections from the menu, subscription attributes sent after an offline
 * change, pull to refresh, pinch zoom, the offline retry path, and a missing trigger API or
 * configuration. ROWS is compared index by index in several tests, so it must follow the feed's
 * row order.
 */
package com.selteza.sports.news;

import static com.selteza.sports.news.NewsRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.amazon.device.ads.AdRegistration;
import com.appboy.Appboy;
import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.adapter.NewsFeedListAdapter;
import com.selteza.sports.adapter.StreamAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.db.RssItemProvider;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewsStreamTest {

	/** The holder of each row of top-news.xml (1001-1014, then its creator); null is an ad row. */
	private static final List<String> ROWS = Arrays.asList("TextBrief", "QuoteBrief", "ImageBrief", "PhotoBrief", null,
			"GalleryBrief", "GifBrief", "SnapshotBrief", "VideoBrief", null, "BreakingNewsBrief", "InstagramBrief",
			"PolarPollBrief", "EventBrief", null, "WeburlBrief", "TopicBrief", "CreatorBrief");

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void homeShowsEachBriefInItsLayoutWithEmptyAdRowsBetweenAndTapsOpenWhatTheBriefIs() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		ListView list = home.findViewById(R.id.newsStreamList);
		// A tag is the view holder its adapter set on the row; an ad row has no tag and therefore
		// matches a null entry.
		assertEquals(ROWS.size(), list.getAdapter().getCount());
		View[] rows = new View[ROWS.size()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = row(list, i);
			assertEquals("row " + i, ROWS.get(i), rows[i].getTag() == null ? null : rows[i].getTag().getClass().getSimpleName());
		}
		assertEquals("Rockets edge Comets in overtime", text(rows[0], R.id.tvHeadline));
		assertEquals("Alex Writer", text(rows[0], R.id.tvByline));
		assertEquals("Presented by Acme Drinks", text(rows[0], R.id.tvBriefSponsorText));
		assertEquals("Hot off the Press", text(rows[0], R.id.tvPriority));
		// The quote brief has no priority label, so its priority view is hidden.
		assertEquals(View.GONE, rows[1].findViewById(R.id.priorityView).getVisibility());
		assertEquals("@deskeditor", text(rows[17], R.id.txt_profile_twitter));
		// The ad stand-ins answer no fill: DFP, then Amazon, then the second DFP unit fail; the row stays empty.
		ViewGroup ad = (ViewGroup) rows[4];
		// The test waits only until the first level is hidden; after that, all three children are
		// checked, since they hold the three levels in chain order.
		settle(() -> ad.getChildAt(0).getVisibility() == View.GONE);
		for (int i = 0; i < 3; i++) {
			assertEquals(View.GONE, ad.getChildAt(i).getVisibility());
		}

		// The poll, past two ad rows, is the section's 11th article.
		click(list, 12);
		Intent article = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
		// The article index counts briefs only: row 12 minus the ad rows at 4 and 9 gives the
		// zero-based index 10.
		assertEquals(10, article.getIntExtra(AppCommon.ARTICLE_INDEX, -1));
		// Row 15, the web URL brief, opens the web view screen and passes the page link as an
		// extra.
		click(list, 15);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://sportsfeed.example/pages/1013.html", web.getStringExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK));
		// Row 16, the topic brief, starts an intent whose data is the topic's URL.
		click(list, 16);
		assertEquals("http://news.example/sports/topic/team/rockets", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void theMenuShowsAnotherSectionsStream() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		View sponsored = row(home.findViewById(R.id.newsStreamList), 0);
		ListView menu = home.findViewById(R.id.menuList);
		// The action bar's home item opens the section menu.
		shadowOf(home).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Menu row 4 is the Football section, as the getSelectedItem check confirms.
		click(menu, 4);
		assertEquals(View.GONE, menu.getVisibility());
		assertEquals("Football", AppCommon.getSelectedItem());
		// The list is looked up again because a section change replaces the content, and with it
		// the ListView.
		ListView football = home.findViewById(R.id.newsStreamList);
		settle(() -> football.getAdapter().getCount() == 3);
		assertEquals("Bears open camp with a new quarterback", text(row(football, 0), R.id.tvHeadline));
		// A text row that showed a sponsored brief, bound to one without a sponsor, hides the sponsor.
		football.getAdapter().getView(0, sponsored, football);
		assertEquals(View.GONE, sponsored.findViewById(R.id.briefSponsorView).getVisibility());
		shadowOf(home).clickMenuItem(android.R.id.home);
		// Menu row 2 opens a section with three rows, the photo brief last.
		click(menu, 2);
		ListView rockets = home.findViewById(R.id.newsStreamList);
		settle(() -> rockets.getAdapter().getCount() == 3);
		assertEquals("Rockets practice photo", text(row(rockets, 2), R.id.tvHeadline));
	}

	@Test
	public void aSubscriptionChangedOfflineIsSentWithTheNextChangeOnline() throws Exception {
		AppRun.server();
		SportsHomeActivity home = start();
		// The current user's customAttributes map receives the attribute writes; clearing it first
		// leaves only the toggles' writes to check.
		Map<String, Object> sent = Appboy.getInstance(home).getCurrentUser().customAttributes;
		sent.clear();
		ListView menu = home.findViewById(R.id.menuList);
		int i = 0;
		// Walks the menu rows until one holds the subscription toggles; there is no bound, so a
		// menu without them fails once the position passes the adapter's end.
		while (row(menu, i).findViewById(R.id.tBtnHotGame) == null) {
			i++;
		}
		View toggles = row(menu, i);
		// Only the second flip happens online. Both attributes reading FALSE shows that the
		// offline change went out along with it.
		online(false);
		((Switch) toggles.findViewById(R.id.tBtnTrendingNews)).setChecked(false);
		online(true);
		((Switch) toggles.findViewById(R.id.tBtnHotGame)).setChecked(false);
		assertEquals(Boolean.FALSE, sent.get("Trending_News_Subscription_Status"));
		assertEquals(Boolean.FALSE, sent.get("Hot_Game_Subscription_Status"));
	}

	@Test
	public void pullToRefreshChecksTheTriggerBustsTheCacheFetchesAndReloadsTheList() throws Exception {
		AppRun.server();
		// The cachebuster flag is switched on in the seeded configuration before the app starts
		// and reads it.
		bootstrap("\"cachebuster\":false", "\"cachebuster\":true");
		SportsHomeActivity home = startWithStream();
		ListView list = home.findViewById(R.id.newsStreamList);
		SwipeRefreshLayout swipe = home.findViewById(R.id.newsStreamListContainer);
		DatabaseHandler db = DatabaseHandler.getInstance(context);
		ConfigurationManager cm = ConfigurationManager.getInstance(context);
		// The trigger API names a newer stream than the one stored, which is gone; the cache buster is old.
		db.updateFeedBuildTime("Top News", 1L);
		db.mark("Top News");
		cm.setUuid(1L);
		// The visible headline is overwritten locally, so the later wait can tell that the list
		// was rebound with fetched data.
		TextView headline = list.getChildAt(0).findViewById(R.id.tvHeadline);
		headline.setText("stale");

		pull(swipe);
		// pull() does not idle, so the spinner is seen before any of the refresh work runs.
		assertTrue(swipe.isRefreshing());
		settle(() -> !swipe.isRefreshing());
		// The build time set to 1 above has been replaced by the one the refresh fetched.
		assertEquals(1748865600000L, (long) db.getFeedLastBuildTime("Top News"));
		// The UUID, set to 1 before the pull, has been moved forward by the refresh.
		assertTrue(cm.getUuid() > 1L);
		assertEquals(ROWS.size(), list.getAdapter().getCount());
		settle(() -> "Rockets edge Comets in overtime".equals(headline.getText().toString()));
		assertEquals(View.GONE, home.findViewById(R.id.txtRetry).getVisibility());
	}

	@Test
	public void pinchStepsTheTextThroughFourZoomStatesAndHoldsTapsMeanwhile() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		ListView list = home.findViewById(R.id.newsStreamList);
		// sizes[0] is the headline size before any zoom; slots 1 to 3 hold the size after each of
		// the first three spreads.
		float[] sizes = {size(list), 0, 0, 0};
		for (int state = 1; state <= 4; state++) {
			pinch(list, true);
			// Spreads 1 to 3 reach states 1 to 3, and the fourth stays at the last state:
			// values()[min(4, 3)] is state 3.
			assertEquals(AppCommon.ZOOM_STATE.values()[Math.min(state, 3)], BriefManager.getZoomState());
			if (state < 4) {
				sizes[state] = size(list);
				assertTrue(sizes[state] > sizes[state - 1]);
			}
		}
		// No tap opens a brief until a second after the pinch.
		click(list, 0);
		assertNull(shadowOf(home).peekNextStartedActivity());
		// Four pinches from state 3 expect states 2, 1, 0 and then 0 again (max(-1, 0)), so the
		// lowest state also holds.
		for (int state = 2; state >= -1; state--) {
			pinch(list, false);
			assertEquals(AppCommon.ZOOM_STATE.values()[Math.max(state, 0)], BriefManager.getZoomState());
		}
		// Back at state 0, the headline size equals the unzoomed size to within 0.01.
		assertEquals(sizes[0], size(list), 0.01);
		// Moving the simulated clock on by a second ends the hold on taps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		click(list, 0);
		assertEquals(ArticleDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adRowsEndEachIntervalWithTheirOwnViewTypeAndFallBackThroughTheChain() throws Exception {
		AppRun.server();
		SportsHomeActivity home = startWithStream();
		ListView list = home.findViewById(R.id.newsStreamList);
		StreamAdapter stream = (StreamAdapter) list.getAdapter();
		// There are 17 view types, and 16, the last, is the ad rows' type.
		assertEquals(17, stream.getViewTypeCount());
		for (int i = 0; i < ROWS.size(); i++) {
			// An ad row's type is none of the briefs', so the list never recycles one for a brief.
			assertEquals("row " + i, ROWS.get(i) == null, stream.getItemViewType(i) == 16);
		}
		// A brief adapter is built with no cursor and then given the provider's stored Top News
		// rows, 15 briefs.
		NewsFeedListAdapter briefs = new NewsFeedListAdapter(context, null, new Handler());
		briefs.swapCursor(context.getContentResolver().query(RssItemProvider.CONTENT_URI, new String[0], "Top News", null, null));
		// With 0 and no ad unit, the stream adds no ad rows and shows just the 15 briefs.
		StreamAdapter none = new StreamAdapter(home, briefs, 0, null);
		assertEquals(15, none.getCount());
		// With 3, every group of three rows ends with an ad at positions 2, 5, 8 and so on.
		// Fifteen briefs fill seven groups of two with one brief left over: 15 + 7 = 22 rows, and
		// row 3 is the third brief, the image brief.
		StreamAdapter three = new StreamAdapter(home, briefs, 3, "/0000/app/news/banner/mobile");
		assertEquals(15 + 7, three.getCount());
		assertEquals(16, three.getItemViewType(2));
		assertEquals("ImageBrief", three.getView(3, null, list).getTag().getClass().getSimpleName());
		// Amazon fills where DFP does not: the row shows that level alone, and is kept.
		AdRegistration.fill = true;
		try {
			ViewGroup ad = (ViewGroup) three.getView(5, null, list);
			settle(() -> ad.getChildAt(1).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, ad.getChildAt(0).getVisibility());
			assertEquals(View.GONE, ad.getChildAt(2).getVisibility());
			// Asking again for the filled row returns the very same view, so the loaded ad is not
			// requested anew.
			assertSame(ad, three.getView(5, null, list));
			// A release build asks for real ads.
			assertFalse(AdRegistration.testing);
		} finally {
			// fill is a static flag, so it is reset here whatever the assertions did, leaving
			// later tests with unfilled ads.
			AdRegistration.fill = false;
		}
	}

	@Test
	public void offlineTheStreamShowsItsCacheOrTheRetryMessageAndAPullRunsOnceTheNetworkIsBack() throws Exception {
		// With the server stopped and no active network, the app has neither a fetch nor a stored
		// feed.
		AppRun.server().stop();
		online(false);
		try {
			SportsHomeActivity home = start();
			ListView list = home.findViewById(R.id.newsStreamList);
			View retry = home.findViewById(R.id.txtRetry);
			// The retry message is shown in place of the list.
			settle(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, list.getVisibility());
			SwipeRefreshLayout swipe = home.findViewById(R.id.newsStreamListContainer);
			pull(swipe);
			// A pull hides the retry message at once.
			assertEquals(View.GONE, retry.getVisibility());
			// The loss of the network stops the spinner and brings the message back; its return runs a pull made offline.
			context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			settle(() -> !swipe.isRefreshing());
			assertEquals(View.VISIBLE, retry.getVisibility());
			// A pull made offline leaves the spinner running until the network comes back.
			pull(swipe);
			assertTrue(swipe.isRefreshing());
			// The server is started before the connectivity broadcast, so the waiting pull can
			// fetch the 18 rows.
			StubServer.start(80);
			online(true);
			context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			settle(() -> list.getAdapter().getCount() == ROWS.size() && list.getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, retry.getVisibility());

			// Offline again, the section opens on its stored briefs.
			StubServer.start(80).stop();
			online(false);
			shadowOf(home).clickMenuItem(android.R.id.home);
			// Menu row 0 opens a section whose feed the fetch above stored; the new ListView
			// differs from the old one once the content is replaced.
			click((ListView) home.findViewById(R.id.menuList), 0);
			settle(() -> home.findViewById(R.id.newsStreamList) != list);
			ListView cached = home.findViewById(R.id.newsStreamList);
			settle(() -> cached.getAdapter().getCount() == ROWS.size());
			assertEquals(View.VISIBLE, cached.getVisibility());
			assertEquals(View.GONE, home.findViewById(R.id.txtRetry).getVisibility());
		} finally {
			// Restarts the server, whatever failed above, so later tests find it running.
			StubServer.start(80);
		}
	}

	@Test
	public void aStreamLoadsWithoutTriggerApiAndLeavesQuietlyWithoutConfiguration() throws Exception {
		AppRun.server();
		// The regex removes the triggerAPI object and the comma after it; [^}]* only matches an
		// object with no nested braces.
		bootstrap("\"triggerAPI\":\\{[^}]*\\},", "");
		SportsHomeActivity home = startWithStream();
		assertNull(ConfigurationManager.getInstance(context).getAppConfiguration().getSettings().getTriggerAPI());
		assertEquals(ROWS.size(), ((ListView) home.findViewById(R.id.newsStreamList)).getAdapter().getCount());

		// The configuration gone when the next section's list is made: the list removes itself.
		drop(ConfigurationManager.class, "mConfigurationManager");
		shadowOf(home).clickMenuItem(android.R.id.home);
		click((ListView) home.findViewById(R.id.menuList), 4);
		// The content fragment removes itself, so the container ends up holding no fragment.
		settle(() -> home.getSupportFragmentManager().findFragmentById(R.id.contentLayout) == null);
	}

	private static float size(ListView list) {
		// The text size of a freshly bound row 0 headline reflects the zoom state at the time of
		// binding.
		return ((TextView) row(list, 0).findViewById(R.id.tvHeadline)).getTextSize();
	}
}
