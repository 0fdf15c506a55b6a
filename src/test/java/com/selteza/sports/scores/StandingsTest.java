/*
 * Checks the standings screens by flattening rendered rows into pipe-separated text, which texts()
 * makes by walking a view tree depth-first and adding each non-empty TextView's text plus "|".
 * rows() does this for every row a ListView's adapter builds. One test reaches standings from the
 * home screen's segmented button and its affiliation tabs; the others start StandingsActivity
 * directly with a StandingParameters extra naming the endpoint, after AppRun.server(). Each test
 * polls with AppRun.waitFor() until rows exist before comparing strings.
 */
package com.selteza.sports.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.model.score.StandingParameters;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.AutomatedScoreWeeklyAdapter;
import com.selteza.sports.ui.score.SegmentedButton;
import com.selteza.sports.ui.score.StandingsActivity;
import com.selteza.sports.ui.score.TabLayoutControl;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

	@Test
	public void standingsButtonShowsAffiliationTabsOverTheirTables() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NFL");
		ListView list = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> list.getAdapter() instanceof AutomatedScoreWeeklyAdapter);
		SegmentedButton segments = home.findViewById(R.id.segmented);
		assertEquals("Standings", ((TextView) segments.getChildAt(1)).getText().toString());
		// The second segment opens standings; the tab layout appears only after the click is
		// handled, hence the wait for it.
		segments.getChildAt(1).performClick();
		AppRun.waitFor(() -> home.findViewById(R.id.standing_tab_layout) != null);
		TabLayoutControl tabs = home.findViewById(R.id.standing_tab_layout);
		AppRun.waitFor(() -> tabs.getChildCount() == 2);
		// Only the tab's label has text, so the tab flattens to "AFC|".
		assertEquals("AFC|", texts(tabs.getChildAt(0)));
		// Laying out the decor view at 480x800 lets the pager create its pages, and until page 0
		// exists rows(pager, 0) returns "", so the wait keeps polling.
		Scores.layout(home.getWindow().getDecorView());
		ViewPager pager = home.findViewById(R.id.standing_viewpager);
		AppRun.waitFor(() -> rows(pager, 0).contains("Bills|13|4|0|.765|"));
		String afc = rows(pager, 0);
		assertTrue(afc, afc.startsWith("NFL Standings|AFC East|Team|W|L|T|PCT|Bills|13|4|0|.765|"));
		// The table ends with the legend rows, each a key followed by its meaning.
		assertTrue(afc, afc.endsWith("x|Clinched playoff berth|y|Clinched division|"));

		// A tap on the NFC tab turns the pager to its table and marks the tab.
		View nfc = tabs.getChildAt(1);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A DOWN and an UP at one time and place, just inside the NFC tab's left edge, sent to
			// the tab layout so that its own touch handling picks the tab.
			tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, action, nfc.getLeft() + 5, 5, 0));
		}
		// Idling the main looper for 500 ms lets the page change and the tab restyle finish before
		// the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1, pager.getCurrentItem());
		assertEquals(Color.WHITE, ((TextView) tabs.getChildAt(1).findViewById(R.id.tabLabel)).getCurrentTextColor());
		// A second layout lets the pager build page 1, whose table is recognised by its NFC North
		// header.
		Scores.layout(home.getWindow().getDecorView());
		AppRun.waitFor(() -> rows(pager, 1).contains("NFC North|"));
	}

	@Test
	public void standingsActivityLaysOutEachKindOfTable() throws Exception {
		AppRun.server();
		// An array of tables, one table object, rankings, and polls with movers: one list each.
		assertEquals("NBA Standings|Eastern Conference|Team|W|L|PCT|GB|L10|Comets|58|24|.707|-|7-3|Harbor Hawks|49|33|.598|9|6-4|"
				+ "Western Conference|Team|W|L|PCT|GB|L10|Rockets|52|30|.634|-|8-2|Desert Suns|41|41|.500|11|4-6|"
				+ "x|Clinched playoff berth|z|Clinched top seed|", table(standings("Standings", "NBA", "/nba/standings.json", "NBA")));
		assertEquals("MLB Standings|NL Central|Team|W|L|PCT|GB|L10|Cubs|36|24|.600|-|7-3|Reds|30|30|.500|6|5-5|x|Clinched playoff berth|",
				table(standings("Standings", "MLB", "/mlb/standings.json", "MLB")));
		assertEquals("PGA Tour Rankings|World Golf Ranking|RK|Player|Events|Avg Pts|1|S. Scheffler|46|19.91|2|R. McIlroy|48|10.45|"
				+ "3|X. Schauffele|50|7.02|", table(standings("Rankings", "Golf", "/golf/rankings.json", "PGA Tour")));
		assertEquals("Tennis Rankings|Published Monday, June 9, 2025|Biggest Movers|L. Musetti|7|Rise|+2|Previous|9|"
				+ "A. Rublev|12|Fall|-2|Previous|10|RK|Team|Record|Pts|+/-|1|J. Sinner|21-3|10,430|0|2|C. Alcaraz|36-4|8,850|0|"
				+ "3|A. Zverev|28-11|7,285|0|", table(standings("Rankings", "Tennis", "/tennis/rankings.json", "Tennis")));
		// Movers that only rise, and no polls.
		assertEquals("Tennis Rankings|Biggest Movers|L. Musetti|7|Rise|+2|Previous|9|RK|Team|Record|Pts|+/-|",
				table(standings("Rankings", "Tennis", "/tennis/risers.json", "Tennis")));
		// The EPL legend shows a colour in place of its key.
		StandingsActivity epl = standings("Table", "Soccer", "/soccer/epl/standings.json", "EPL");
		// The first row joins ribbon and name, so ribbon "EPL" with name "Table" reads "EPL
		// Table|".
		assertTrue(table(epl).startsWith("EPL Table|POS|Club|GP|W|D|L|GD|PTS|1|Liverpool|"));
		ListView eplTable = epl.findViewById(R.id.standing_fragment_listview);
		// The legend is the adapter's last row.
		View legend = eplTable.getAdapter().getView(eplTable.getAdapter().getCount() - 1, null, eplTable);
		assertEquals(View.GONE, legend.findViewById(R.id.standing_listview_textKey).getVisibility());
		// A single table needs no affiliation tabs, so the tab layout is GONE.
		assertEquals(View.GONE, epl.findViewById(R.id.standing_tab_layout).getVisibility());
	}

	@Test
	public void unreadableOrMissingStandingsShowTheNetworkMessage() throws Exception {
		AppRun.server();
		// The last has one tab, whose own table is unreadable.
		for (String endpoint : new String[] { "/broken.json", "/nba/missing.json", "/nfl/divisions.json" }) {
			// Each endpoint gets a fresh activity, and an unreadable body, a missing file and a
			// tab whose table is unreadable all end in the same network banner.
			StandingsActivity activity = standings("Standings", "NBA", endpoint, "NBA");
			TextView error = activity.findViewById(R.id.txtErrorMessage);
			AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE);
			assertEquals("No connection. Please check your network.", error.getText().toString());
		}
	}

	/**
	 * Passes the parameters as the kStandingData extra and runs the activity through setup(); the
	 * link argument is fixed, and ribbon and name make the first row, as "Tennis Rankings".
	 */
	private static StandingsActivity standings(String name, String sport, String endpoint, String ribbon) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandingsActivity.class).putExtra(AutomatedScoreFragment.kStandingData,
				new StandingParameters(name, sport, endpoint, "http://news.example/sports/standings", ribbon));
		return Robolectric.buildActivity(StandingsActivity.class, intent).setup().get();
	}

	private static String table(StandingsActivity activity) {
		// Waits for both the list view and a non-empty adapter, since the view can exist before
		// its rows arrive.
		AppRun.waitFor(() -> activity.findViewById(R.id.standing_fragment_listview) != null
				&& ((ListView) activity.findViewById(R.id.standing_fragment_listview)).getAdapter().getCount() > 0);
		return rows(activity.findViewById(R.id.standing_fragment_listview));
	}

	private static String rows(ViewPager pager, int page) {
		// Reads the page by its child index in the pager; before that child exists it returns ""
		// so that callers keep waiting.
		return pager.getChildCount() > page ? rows(pager.getChildAt(page).findViewById(R.id.standing_fragment_listview)) : "";
	}

	static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			s.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return s.toString();
	}

	static String texts(View v) {
		if (v instanceof TextView) {
			// Empty text adds nothing, not even a separator, so blank cells do not show up in the
			// expected strings.
			return ((TextView) v).getText().length() > 0 ? ((TextView) v).getText() + "|" : "";
		}
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				s.append(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return s.toString();
	}
}
