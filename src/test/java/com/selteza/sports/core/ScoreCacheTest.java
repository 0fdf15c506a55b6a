/*
 * Checks that ScoreController stores monthly score data in SportsDataHandler and chooses between
 * cache and server based on the events' states and the network. The test class is the controller's
 * delegate. load clears result, calls getScoreFromData, and waits until FailedRequest or
 * AdditionalScoreReceived stores something. Sample month files are copied under names the base URL
 * serves, then swapped for other months, so the returned event ids show whether the cache or the
 * server answered.
 */
package com.selteza.sports.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selteza.sports.AppRun;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.controller.IScoreControllerDelegate;
import com.selteza.sports.controller.ScoreController;
import com.selteza.sports.controller.enumTaskType;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.Schedule;
import com.selteza.sports.model.score.ScoreModel;
import com.selteza.sports.model.score.ScoreModelMonthly;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreCacheTest implements IScoreControllerDelegate {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ScoreController controller = new ScoreController(app);
	/**
	 * Written by the delegate callbacks and read by load. Null means no answer has arrived yet.
	 */
	private Object result;

	@Test
	public void scoresAreCachedAndTheCacheIsShownWhileFinalOrOffline() throws Exception {
		AppRun.server();
		// Dropped before any score is loaded, so the cache checks below start from a new
		// SportsDataHandler.
		AppRun.drop(SportsDataHandler.class, "instance");
		ConfigurationManager.getInstance(app).init();
		controller.setDelegate(this);
		// the server's months change after the first request: what is shown tells cache from server
		File dir = new File("stubs/www/sportsdata/cachetest");
		File tennis = new File(dir, "tennis.json");
		File golf = new File(dir, "golf.json");
		String base = "http://sportsfeed.example/sportsdata/cachetest/";
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		try {
			dir.mkdirs();
			serve("tennis/scores/2025-06.json", tennis);
			serve("golf/scores/2025-06.json", golf);
			assertEquals("[7001, 7002]", events(load(base + "tennis.json")));
			assertEquals("[6001, 6101]", events(load(base + "golf.json")));
			// The delegate's answer does not show that the month has been stored. The test waits
			// for both cache entries before the files are swapped.
			AppRun.waitFor(() -> SportsDataHandler.getInstance().getDataForFeed("June", base + "tennis.json") != null
					&& SportsDataHandler.getInstance().getDataForFeed("June", base + "golf.json") != null);
			// From here the server returns the May samples, whose ids differ from the June ones.
			serve("tennis/scores/2025-05.json", tennis);
			serve("golf/scores/2025-05.json", golf);

			// every event final: the cached month is shown
			assertEquals("[7001, 7002]", events(load(base + "tennis.json")));
			// an event still to come (6101, pre-event): the cache is shown offline, else the server asked
			shadowOf(cm).setActiveNetworkInfo(null);
			// With no active network, the cached June data comes back even though 6101 is not
			// final.
			assertEquals("[6001, 6101]", events(load(base + "golf.json")));
			shadowOf(cm).setActiveNetworkInfo(online);
			// Online, the server is asked, and its May golf file has no events, which gives an
			// empty list.
			assertEquals("[]", events(load(base + "golf.json")));
		} finally {
			// The copied files and the directory are removed even when an assertion fails.
			tennis.delete();
			golf.delete();
			dir.delete();
		}
	}

	private static void serve(String sample, File as) throws Exception {
		// REPLACE_EXISTING lets the same target be overwritten when the month is swapped.
		Files.copy(new File("stubs/www/sportsdata/" + sample).toPath(), as.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	private Object load(String url) {
		// Cleared first so waitFor cannot return the previous call's result.
		result = null;
		controller.getScoreFromData("June", url, enumTaskType.event, "id", false);
		AppRun.waitFor(() -> result != null);
		return result;
	}

	/**
	 * Keeps only the Event entries of the month's event dates and skips entries of other types. It
	 * renders their ids as a list string such as "[7001, 7002]", or "[]" when there are none. The
	 * cast to ScoreModelMonthly means an exception stored by FailedRequest fails here.
	 */
	private static String events(Object model) {
		List<String> ids = new ArrayList<String>();
		for (Object o : ((ScoreModelMonthly) model).getEvent_dates()) {
			if (o instanceof Event) {
				ids.add(((Event) o).getEventId());
			}
		}
		return ids.toString();
	}

	/**
	 * Either this callback or AdditionalScoreReceived ends load's wait. The other three callbacks
	 * are not used by this test.
	 */
	@Override
	public void FailedRequest(String tag, Exception ex) {
		result = ex;
	}

	@Override
	public void AdditionalScoreReceived(String tag, ScoreModel additionalScoreData, Schedule schedule) {
		result = additionalScoreData;
	}

	@Override
	public void ScheduleDataLoaded(String tag, Schedule schedule) {
	}

	@Override
	public void FilteredDataReceived(String tag, Schedule schedule, ScoreModel scoreModel) {
	}

	@Override
	public void RestoreSession(Schedule schedule, Entry entry) {
	}
}
