/*
 * Builds the NFL scores home against the stub server and checks its score widgets: the horizontal
 * date strip, where only a tap picks a date; the Scores/Standings segmented buttons; a screen
 * destroyed while NBA standings still load; and list adapters handed a convertView left by a row
 * of different shape. The adapter checks skip the network and feed edited copies of the JSON
 * fixtures under stubs/www/sportsdata straight into the score models. Touches go through
 * dispatchTouchEvent, and gesture then idles the main looper so delayed tap handling runs before
 * an assertion.
 */
package com.selteza.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.adapter.DetailAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.score.LineScore;
import com.selteza.sports.model.score.ScoreModelDaily;
import com.selteza.sports.model.score.ScoreModelMonthly;
import com.selteza.sports.model.score.SportsAdapterFactory;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.AutomatedScoreMonthlyAdapter;
import com.selteza.sports.ui.score.AutomatedScoreDailyAdapter;
import com.selteza.sports.ui.score.ScoreDateAdapter;
import com.selteza.sports.ui.score.SegmentedButton;
import com.selteza.sports.ui.score.TwoWayView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The scores home of a league: its date strip, its Scores/Standings buttons and the rows its lists recycle. */
@RunWith(RobolectricTestRunner.class)
public class ScoreViewsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private SportsHomeActivity home;

	@Before
	public void openTheNflScores() throws Exception {
		AppRun.server();
		AppRun.drop(SportsDataHandler.class, "instance");
		ConfigurationManager.getInstance(app).init();
		AppCommon.setCurrentMode(AppCommon.SCORE_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		AppCommon.setSelectedItem("NFL");
		// AppCommon must name score mode and the league before the activity is built, since
		// setup() runs create through resume at once.
		home = Robolectric.buildActivity(SportsHomeActivity.class).setup().get();
	}

	@Test
	public void theDateStripLaysItsDatesSideBySideAndATapPicksTheDateUnderTheFinger() {
		TwoWayView dates = home.findViewById(R.id.horizontalListView);
		ScoreDateAdapter adapter = (ScoreDateAdapter) dates.getAdapter();
		// Both date cells and a selection must exist before positions and labels are read; they
		// arrive only after the schedule loads.
		AppRun.waitFor(() -> dates.getChildCount() == 2 && adapter.getSelectedEntry() != null);
		View week1 = dates.getChildAt(0);
		View week2 = dates.getChildAt(1);
		assertEquals("Week 1", ((TextView) week1.findViewById(R.id.tabLabel)).getText().toString());
		// Cells touch edge to edge: the strip places each date right where the one before it ends.
		assertEquals(week1.getRight(), week2.getLeft());
		assertEquals("Week 1", adapter.getSelectedEntry().getDisplay());

		// a drag along the strip picks nothing; a tap picks the date under it
		gesture(dates, week2.getLeft() + 5, week1.getLeft() + 5, week1.getHeight() / 2);
		// The drag runs from just inside Week 2 to just inside Week 1, one cell's width, and still
		// leaves Week 1 picked.
		assertEquals("Week 1", adapter.getSelectedEntry().getDisplay());
		// The child's left is in the strip's content space while touch coordinates are not, so
		// scrollX is taken off; with Week 2 at 200, 200 wide and no scroll, x is 300, its centre.
		int x = week2.getLeft() + week2.getWidth() / 2 - dates.getScrollX();
		// Passing x0 equal to x1 sends a plain down and up, a tap.
		gesture(dates, x, x, week2.getHeight() / 2);
		assertEquals("Week 2", adapter.getSelectedEntry().getDisplay());
	}

	@Test
	public void theSegmentedButtonsMarkThePushedOneAndSwitchBetweenScoresAndStandings() {
		SegmentedButton segments = home.findViewById(R.id.segmented);
		AppRun.waitFor(() -> segments.getChildCount() == 2);
		assertEquals(0, segments.getSelectedButtonIndex());
		assertTrue(segments.getChildAt(0).isSelected());

		// Standings hide the date strip with INVISIBLE, not GONE, and load their tab layout later,
		// hence the wait below.
		segments.getChildAt(1).performClick();
		assertEquals(1, segments.getSelectedButtonIndex());
		assertTrue(segments.getChildAt(1).isSelected());
		assertFalse(segments.getChildAt(0).isSelected());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.horizontalListView).getVisibility());
		AppRun.waitFor(() -> home.findViewById(R.id.standing_tab_layout) != null);

		segments.getChildAt(0).performClick();
		assertEquals(0, segments.getSelectedButtonIndex());
		assertTrue(segments.getChildAt(0).isSelected());
		assertFalse(segments.getChildAt(1).isSelected());
		// Back on Scores, both the strip and the list's refresh layout show again.
		assertEquals(View.VISIBLE, home.findViewById(R.id.horizontalListView).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.swiperefreshlayout).getVisibility());
	}

	@Test
	public void standingsLeftWhileTheyLoadGoWithTheScreen() {
		// A league whose standings are one table, which the answer would put on the screen.
		AppCommon.setSelectedItem("NBA");
		ActivityController<SportsHomeActivity> nba = Robolectric.buildActivity(SportsHomeActivity.class).setup();
		SegmentedButton segments = nba.get().findViewById(R.id.segmented);
		AppRun.waitFor(() -> segments.getChildCount() == 2);
		segments.getChildAt(1).performClick();
		// Runs the fragment change now so the standings screen exists, and starts its load, before
		// the activity is torn down.
		nba.get().getSupportFragmentManager().executePendingTransactions();
		nba.pause().stop().destroy();
		// Queued behind the standings download, so it finishes after that download's answer.
		AsyncTask<Void, Void, Void> after = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return null;
			}
		}.execute();
		// There is no assertion: the test passes if this wait ends without the late standings
		// answer failing on the destroyed screen.
		AppRun.waitFor(() -> after.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void aRecycledRowShowsItsOwnEventAndNothingOfTheRowBefore() throws Exception {
		ListView list = home.findViewById(R.id.listView);
		// A post-season game without records or pitchers, then one with both.
		JSONObject day = stub("nba/scores/2025-06-02.json");
		JSONObject game = day.getJSONArray("events").getJSONObject(0);
		// A copy made through the JSON text, so editing it leaves the original game as it is.
		JSONObject bare = new JSONObject(game.toString());
		bare.getJSONObject("away").put("record", "");
		game.getJSONObject("home").put("pitcher", "H. Greene");
		day.put("events", new JSONArray().put(bare).put(game));
		ScoreModelDaily daily = new ScoreModelDaily();
		daily.setScore(day);
		AutomatedScoreDailyAdapter games = new AutomatedScoreDailyAdapter(app, null);
		games.setDailyScore(daily);
		// Row 0 is the day's promo header.
		View row = games.getView(2, games.getView(1, null, list), list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_away_record).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.txt_home_pitcher).getVisibility());

		// A tournament with neither start date nor subtitle, then one with both.
		JSONObject month = stub("golf/scores/2025-06.json");
		JSONObject dates = month.getJSONArray("event_dates").getJSONObject(0);
		JSONObject event = dates.getJSONArray("events").getJSONObject(0);
		JSONObject undated = new JSONObject(event.toString()).put("start_date_time_UTC", "").put("sub_ribbon", "");
		dates.put("events", new JSONArray().put(undated).put(event));
		ScoreModelMonthly monthly = new ScoreModelMonthly();
		monthly.setScore(month);
		AutomatedScoreMonthlyAdapter events = new AutomatedScoreMonthlyAdapter(app);
		events.setDataModel(monthly);
		// The same recycling: the view of the undated event at position 1 is reused for the dated
		// one at position 2, whose year must show.
		TextView year = events.getView(2, events.getView(1, null, list), list).findViewById(R.id.txt_game_year);
		assertEquals(View.VISIBLE, year.getVisibility());
		assertEquals("2025", year.getText().toString());

		// A line score of five periods, then one of three.
		JSONObject line = stub("nba/events/9001/matchup.json").getJSONObject("linescore");
		DetailAdapter detail = SportsAdapterFactory.getAdapter("NBA", app);
		detail.getDataList().add(new LineScore(line));
		// This five-period view is handed back below as the convertView for a three-period line.
		View lines = detail.getView(0, null, list);
		line.put("periods", new JSONArray("[\"1\", \"2\", \"T\"]"));
		detail.getDataList().set(0, new LineScore(line));
		// No view tagged "3" from the five-period build may remain in the recycled view.
		assertNull(detail.getView(0, lines, list).findViewWithTag("3"));
	}

	private static JSONObject stub(String path) throws Exception {
		// The path is relative to the working directory the tests run in, and the fixture is read
		// as UTF-8.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/www/sportsdata", path)), StandardCharsets.UTF_8));
	}

	/** Down at x0, quick moves to x1 when it differs, up; then the double-tap wait passes. */
	private static void gesture(View view, int x0, int x1, int y) {
		long t = SystemClock.uptimeMillis();
		send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		if (x1 != x0) {
			// All events share down time t and come 10 ms apart; the first move goes halfway, so a
			// drag of 200 pixels is sent as two steps of 100.
			send(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
			send(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
		}
		send(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
		// 500 ms passes the platform's default double-tap timeout of 300 ms, so a tap held back to
		// see whether a second follows is delivered as a single tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void send(View view, MotionEvent e) {
		view.dispatchTouchEvent(e);
		// Obtained events come from a pool, so each is recycled once dispatched.
		e.recycle();
	}
}
