/*
 * Drives the scores screens end to end under Robolectric: each test starts the app with
 * Scores.home(), picks a menu item with Scores.pick(), then polls with AppRun.waitFor() until the
 * list adapter has the expected type or event ids before asserting. eventIds() turns whichever
 * daily, weekly or monthly adapter is showing into one space-separated id string, so one assertion
 * style serves every feed type, and message() reads the first row of a no-data adapter. Offline
 * steps clear the shadow ConnectivityManager's active network and call AppRun.server() again in a
 * finally block, because later steps and tests need it running.
 */
package com.selteza.sports.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.AutomatedScoreMonthlyAdapter;
import com.selteza.sports.ui.score.AutomatedScoreWeeklyAdapter;
import com.selteza.sports.ui.score.AutomatedScoreDailyAdapter;
import com.selteza.sports.ui.score.IColumnWidthFinder;
import com.selteza.sports.ui.score.ScoreDateAdapter;
import com.selteza.sports.ui.score.TwoWayView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScoresHomeTest {

	@Test
	public void leagueShowsItsDatesAndTheChosenDaysScores() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NBA");
		ListView list = home.findViewById(R.id.listView);
		TwoWayView dates = home.findViewById(R.id.horizontalListView);
		// Waiting for both the daily adapter and a non-empty count keeps the assertions from
		// running against a list that has not yet been filled.
		AppRun.waitFor(() -> list.getAdapter() instanceof AutomatedScoreDailyAdapter && list.getAdapter().getCount() > 0);
		assertEquals("NBA", ((TextView) home.findViewById(R.id.txt_automatedHeaderRibbon)).getText().toString());
		ScoreDateAdapter dateAdapter = (ScoreDateAdapter) dates.getAdapter();
		// The strip opens on a day other than its first entry (selected is Mon 6/2, position 0 is
		// Sun 6/1), which the tap below relies on to change the day.
		assertEquals("Mon 6/2", dateAdapter.getSelectedEntry().getDisplay());
		assertEquals("Sun 6/1", ((Entry) dateAdapter.getItem(0)).getDisplay());
		assertEquals("9001", eventIds(list.getAdapter()));

		Scores.tap(dates, 0);
		// Sun 6/1 has no events in the served data, so the list falls back to the fragment's
		// NoDataAdapter, whose first row holds the message that message() reads.
		AppRun.waitFor(() -> list.getAdapter() instanceof AutomatedScoreFragment.NoDataAdapter);
		assertEquals(home.getString(R.string.no_event_data_available_for_selected), message(list));
		assertEquals("Sun 6/1", dateAdapter.getSelectedEntry().getDisplay());
	}

	@Test
	public void feedTypePicksTheListAdapter() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NFL");
		ListView nfl = home.findViewById(R.id.listView);
		// This feed is weekly, so the weekly adapter is expected, and its ids come out in the
		// order of its event_dates list, 9102 before 9101.
		AppRun.waitFor(() -> nfl.getAdapter() instanceof AutomatedScoreWeeklyAdapter);
		assertEquals("9102 9101", eventIds(nfl.getAdapter()));
		Scores.pick(home, "Golf");
		ListView golf = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> golf.getAdapter() instanceof AutomatedScoreMonthlyAdapter);
		assertEquals("6001 6101", eventIds(golf.getAdapter()));
		assertTrue(((AutomatedScoreMonthlyAdapter) golf.getAdapter()).getColumnWidthFinder() instanceof IColumnWidthFinder.GolfColumnWidthFinder);
		// render() builds every row, so the golf column-width finder is exercised on real rows and
		// not only checked by type.
		render(golf);
		Scores.pick(home, "Tennis");
		ListView list = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getAdapter() instanceof AutomatedScoreMonthlyAdapter);
		assertTrue(((AutomatedScoreMonthlyAdapter) list.getAdapter()).getColumnWidthFinder() instanceof IColumnWidthFinder.NascarColumnWidthFinder);
		Scores.tap(home.<TwoWayView>findViewById(R.id.horizontalListView), 0);
		// Position 0 of the date strip has a single event, 7003, and the list waits for that exact
		// id string.
		AppRun.waitFor(() -> "7003".equals(eventIds(list.getAdapter())));
		// A canceled event can't be chosen and opens no detail.
		assertFalse(list.getAdapter().isEnabled(1));
		Scores.tap(list, 1);
		// Robolectric's getNextStartedActivity() returns null when no activity was launched, so
		// this proves that the tap opened nothing.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void filterReloadsScheduleAndScoresUnderItsName() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "Soccer");
		ListView list = home.findViewById(R.id.listView);
		// Waiting for the exact ids, and not just the adapter type, makes sure the default
		// schedule has loaded before the filter changes it.
		AppRun.waitFor(() -> "5001 5002".equals(eventIds(list.getAdapter())));
		Button filter = home.findViewById(R.id.filters);
		assertEquals(View.VISIBLE, filter.getVisibility());
		assertEquals("Filters", filter.getText().toString());
		filter.performClick();
		// The filter menu opens as a PopupWindow, and the shadow application keeps the latest one
		// so the test can reach its ListView content.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView choices = (ListView) popup.getContentView();
		assertEquals(2, choices.getCount());
		Scores.tap(choices, 1);
		// Picking the second choice reloads both schedule and scores: the ids, the button text,
		// the selected date and the header ribbon all take the filter's values.
		AppRun.waitFor(() -> "5101".equals(eventIds(list.getAdapter())));
		assertEquals("MLS", filter.getText().toString());
		ScoreDateAdapter dates = (ScoreDateAdapter) home.<TwoWayView>findViewById(R.id.horizontalListView).getAdapter();
		assertEquals("Sat 5/31", dates.getSelectedEntry().getDisplay());
		assertEquals("MLS", ((TextView) home.findViewById(R.id.txt_automatedHeaderRibbon)).getText().toString());
	}

	@Test
	public void savedSessionAndCacheServeTheLeagueOffline() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "MLB");
		ListView mlb = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> "3001".equals(eventIds(mlb.getAdapter())));
		Scores.tap(home.<TwoWayView>findViewById(R.id.horizontalListView), 0);
		// Choosing the earlier date here is what the session must remember for the offline return
		// below.
		AppRun.waitFor(() -> "3002".equals(eventIds(mlb.getAdapter())));
		Scores.pick(home, "NFL");
		ListView nfl = home.findViewById(R.id.listView);
		// Switching to another league and waiting for it means the later return has to load the
		// first league again.
		AppRun.waitFor(() -> nfl.getAdapter() instanceof AutomatedScoreWeeklyAdapter);
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the real network can be put back once the offline block ends.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// Offline is set up two ways: the shadow manager reports no active network, and a stub
		// server on port 80 is started and then stopped.
		StubServer.start(80).stop();
		try {
			// Back on MLB, offline: the date chosen before and its scores, from the saved session and cache.
			Scores.pick(home, "MLB");
			ListView list = home.findViewById(R.id.listView);
			AppRun.waitFor(() -> "3002".equals(eventIds(list.getAdapter())));
			assertEquals("Sun 6/1", ((ScoreDateAdapter) home.<TwoWayView>findViewById(R.id.horizontalListView).getAdapter())
					.getSelectedEntry().getDisplay());
			Scores.tap(list, 0);
			// Offline, a row tap shows the no_detail_in_offline toast in place of a detail screen.
			assertEquals(home.getString(R.string.no_detail_in_offline), ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(home).getNextStartedActivity());

			SwipeRefreshLayout refresh = home.findViewById(R.id.swiperefreshlayout);
			// The pull lays the decor view out at 480x800 and drags from y=10 to y=400 across the
			// refresh layout.
			Scores.pull(home.getWindow().getDecorView(), refresh);
			AppRun.waitFor(() -> true);
			// waitFor(() -> true) only lets pending work run; the spinner must still be on because
			// the refresh is held while offline.
			assertTrue(refresh.isRefreshing());
		} finally {
			AppRun.server();
		}
		shadowOf(cm).setActiveNetworkInfo(online);
		// The deferred refresh runs once the connection is back.
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		SwipeRefreshLayout refresh = home.findViewById(R.id.swiperefreshlayout);
		ListView list = home.findViewById(R.id.listView);
		// Done means the spinner has stopped and the list still shows 3002 for the date that was
		// restored.
		AppRun.waitFor(() -> !refresh.isRefreshing() && "3002".equals(eventIds(list.getAdapter())));
	}

	@Test
	public void unreadableDayAndUnreachableScheduleShowTheirMessages() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NHL");
		ListView nhl = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> "4001".equals(eventIds(nhl.getAdapter())));
		// The third date's feed cannot be read, and it ends in the same no-data message as an
		// empty day.
		Scores.tap(home.<TwoWayView>findViewById(R.id.horizontalListView), 2);
		AppRun.waitFor(() -> nhl.getAdapter() instanceof AutomatedScoreFragment.NoDataAdapter);
		assertEquals(home.getString(R.string.no_event_data_available_for_selected), message(nhl));
		// Offline, a league never opened has neither a saved session nor a cached schedule.
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		StubServer.start(80).stop();
		try {
			Scores.pick(home, "MLB");
			ListView mlb = home.findViewById(R.id.listView);
			AppRun.waitFor(() -> mlb.getAdapter() instanceof AutomatedScoreFragment.NoDataAdapter);
			// With no saved session and no cache, the message is the offline one,
			// no_event_data_available_offline, and the error banner shows too.
			assertEquals(home.getString(R.string.no_event_data_available_offline), message(mlb));
			TextView banner = home.findViewById(R.id.txtErrorMessage);
			assertEquals(View.VISIBLE, banner.getVisibility());
			assertEquals("No connection. Please check your network.", banner.getText().toString());
		} finally {
			AppRun.server();
		}
	}

	@Test
	public void interstitialIsShownOncePerFeed() throws Exception {
		SportsHomeActivity home = Scores.home();
		AppCommon.setSelectedSportsItem("");
		// Clearing the chosen sports item and the shown flag makes this pick count as a fresh feed
		// choice, and AdRequest.fill lets the interstitial load; the finally block sets it back to
		// false for other tests.
		AppCommon.setInterstitialAdShown(false);
		AdRequest.fill = true;
		try {
			Scores.pick(home, "NHL");
			AppRun.waitFor(() -> AppCommon.isInterstitialAdShown());
			// The interstitial preference stores a flag keyed by the feed's schedule URL, and that
			// flag keeps the same feed from showing its ad twice.
			assertTrue(SportsApp.getAppInstance().getInterstitialPreference()
					.getBoolean("http://sportsfeed.example/sportsdata/nhl/schedule.json", false));
			// The feed's ad was seen: coming back to it shows none.
			AppCommon.setInterstitialAdShown(false);
			Scores.pick(home, "NHL");
			AppRun.waitFor(() -> true);
			// waitFor(() -> true) only drains pending work before the check that the flag stayed
			// false.
			assertFalse(AppCommon.isInterstitialAdShown());
		} finally {
			AdRequest.fill = false;
		}
	}

	/**
	 * Collects getEventId() of each Event row in adapter order, skips non-Event rows and trims the
	 * trailing space; for example, rows Event 9102 and Event 9101 give "9102 9101". Any other
	 * adapter, or a null model, gives "", which the waits treat as not loaded yet.
	 */
	static String eventIds(ListAdapter adapter) {
		StringBuilder ids = new StringBuilder();
		if (adapter instanceof AutomatedScoreDailyAdapter && ((AutomatedScoreDailyAdapter) adapter).getDailyScore() != null) {
			append(ids, ((AutomatedScoreDailyAdapter) adapter).getDailyScore().getEvents());
		} else if (adapter instanceof AutomatedScoreMonthlyAdapter && ((AutomatedScoreMonthlyAdapter) adapter).getDataModel() != null) {
			append(ids, ((AutomatedScoreMonthlyAdapter) adapter).getDataModel().getEvent_dates());
		} else if (adapter instanceof AutomatedScoreWeeklyAdapter && ((AutomatedScoreWeeklyAdapter) adapter).getWeeklyScore() != null) {
			append(ids, ((AutomatedScoreWeeklyAdapter) adapter).getWeeklyScore().getEvent_dates());
		}
		return ids.toString().trim();
	}

	private static void append(StringBuilder ids, java.util.List<Object> rows) {
		for (Object row : rows) {
			if (row instanceof Event) {
				ids.append(((Event) row).getEventId()).append(' ');
			}
		}
	}

	/**
	 * Builds row 0 detached from the list and reads its txt_error_message view, so it only fits
	 * adapters whose first row has that view.
	 */
	static String message(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		return ((TextView) row.findViewById(R.id.txt_error_message)).getText().toString();
	}

	/**
	 * Asks the adapter for every row once, which runs each row's binding code; the returned views
	 * are discarded.
	 */
	static void render(ListView list) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			list.getAdapter().getView(i, null, list);
		}
	}
}
