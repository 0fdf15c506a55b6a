/*
 * Runs one user journey through the home screen and checks what each step reports. Reports are
 * read from three places: the hits Adobe's analytics library queues, which TrackRun.adobeHits
 * reads from its log, the Appboy object's sessions, event names and properties, and comScore's
 * foreground flag. The steps run in a fixed order: a text brief is tapped and its article shared
 * from the menu, the same brief is shared from its row, and then a gallery brief is opened.
 * Because of that order, the Appboy events are checked as one slice that starts at the count taken
 * before home was built.
 */
package com.selteza.sports.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.appboy.Appboy;
import com.comscore.analytics.comScore;
import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.ImageDetailActivity;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** What the screens report to Adobe's library (its queued hits) and to the Appboy and comScore stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

	@Test
	public void screensReportViewsClicksSharesAndGalleryPagesAndTheirSessions() throws Exception {
		TrackRun.server();
		TrackRun.adobe();
		// AppCommon keeps selection and mode in static state shared by every test in the process,
		// so these are reset before any screen reads them.
		AppCommon.setSelectedItem(null);
		AppCommon.setCurrentMode(AppCommon.NEWS_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		SplashActivity splash = TrackRun.launch();
		Appboy appboy = Appboy.getInstance(splash);
		// The counts are taken after the launcher and before home, so the asserts below see only
		// what home adds: one more open session on start and one fewer after stop.
		int sessions = appboy.openSessions;
		int events = appboy.eventNames.size();
		ActivityController<SportsHomeActivity> home = TrackRun.home(splash);
		assertEquals(sessions + 1, appboy.openSessions);
		assertTrue(comScore.inForeground);
		ListView list = home.get().findViewById(R.id.newsStreamList);
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);

		click(list, row(list, AppCommon.BRIEF_TYPE.TEXT));
		hit("pageName=Top%20News", "AppSection=Top%20News", "ssts.&Topic=Rockets%20edge%20Comets%20in%20overtime&.ssts",
				"Byline=Alex%20Writer", "BriefType=text-brief", "ContentType=Article%20&", "FrontPosition=1&", "ContentId=1001",
				"FullURL=http%3A%2F%2Fnews.example%2Fsports%2Fstory%2F1001");
		hit("action=%20Click", "gnt.&ContentType=text-brief&.gnt");
		ArticleDetailActivity article = AppRun.follow(home.get(), ArticleDetailActivity.class);
		shadowOf(article).clickMenuItem(R.id.action_share);
		hit("action=%20Share", "AppSection=Top%20News", "ShareContentType=Article");

		// The share control inside the row sends its own share hit, with Topic NBA rather than the
		// headline that the tap's hit carried.
		row(list, AppCommon.BRIEF_TYPE.TEXT).findViewById(R.id.shareImgContainer).performClick();
		hit("action=%20Share", "Intent=http%3A%2F%2Fnews.example%2Fsports%2Fstory%2F1001", "ssts.&Topic=NBA&.ssts",
				"Title=Rockets%20edge%20Comets%20in%20overtime", "Byline=Alex%20Writer", "Share=%20Share");

		click(list, row(list, AppCommon.BRIEF_TYPE.GALLERY));
		ImageDetailActivity gallery = AppRun.follow(home.get(), ImageDetailActivity.class);
		AppRun.waitFor(() -> ((ViewPager) gallery.findViewById(R.id.pager)).getAdapter() != null);
		hit("pageName=Gallery", "AppSection=Top%20News", "ContentType=Gallery", "FrontPosition=0&", "Title=Opening%20tip.",
				"TotalCount=3", "FullURL=http%3A%2F%2Fsportsfeed.example%2Fimg%2Fred.png");

		// The four events this journey caused, in order: list click, menu share, row share,
		// gallery click; each name keeps the leading space the app sends.
		assertEquals(Arrays.asList(" Click", " Share", " Share", " Click"), appboy.eventNames.subList(events, events + 4));
		assertEquals(props("gnt.ContentType", "text-brief"), appboy.eventProperties.get(events).properties);
		assertEquals(props("Share Content Type", "Article", "App Section", "Top News"), appboy.eventProperties.get(events + 1).properties);
		assertEquals(props(" Share", " Share", "Intent", "http://news.example/sports/story/1001"),
				appboy.eventProperties.get(events + 2).properties);
		assertEquals(props("gnt.ContentType", "gallery-brief"), appboy.eventProperties.get(events + 3).properties);

		int open = appboy.openSessions;
		home.pause().stop();
		assertFalse(comScore.inForeground);
		assertEquals(open - 1, appboy.openSessions);
	}

	/** Waits for Adobe's library to queue a hit with all the parts (it tracks on its own thread). */
	private static void hit(String... parts) {
		// Polls until a single queued hit contains every part, so the parts may be given in any
		// order.
		AppRun.waitFor(() -> TrackRun.adobeHits().stream().anyMatch(hit -> Arrays.stream(parts).allMatch(hit::contains)));
	}

	private static Map<String, String> props(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static void click(ListView list, View row) {
		// Goes through ListView.performItemClick with the row's real position and id, as a tap
		// does, then idles the looper once so the click's work runs.
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		AppRun.waitFor(() -> true);
	}

	/** Scrolls the list to the first row of the given brief type, as a user would. */
	private static View row(ListView list, AppCommon.BRIEF_TYPE type) {
		// Each position is selected in turn so the list scrolls it into view. The row's child
		// index is its position minus the first visible position, and a row matches on the brief
		// type in its BriefManager.Holder tag. The loop fails only after every position has been
		// tried.
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			list.setSelection(p);
			AppRun.waitFor(() -> true);
			View view = list.getChildAt(p - list.getFirstVisiblePosition());
			if (view != null && view.getTag() instanceof BriefManager.Holder && ((BriefManager.Holder) view.getTag()).briefType == type) {
				return view;
			}
		}
		throw new AssertionError("no " + type + " row");
	}
}
