/*
 * Robolectric tests of the score detail screen. Some tests reach it through the Scores helpers by
 * tapping a scores or stream row, and others use open() to build ScoreDetailActivity from an Event
 * holding only a detail endpoint. load() sends the connectivity broadcast the page loads on,
 * renders the list, and waits until describe() matches a regex. describe() lists the simple class
 * names of the adapter's data rows, with text rows quoted, and index() and has() find row types in
 * that same data list.
 */
package com.selteza.sports.scores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.adapter.DetailAdapter;
import com.selteza.sports.adapter.MonthlySportsDetailAdapter;
import com.selteza.sports.adapter.NFLDetailAdapter;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.model.SportsImageGallery;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.MonthlySportsBriefScore;
import com.selteza.sports.model.score.Plays;
import com.selteza.sports.model.score.TennisMatches;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.ScoreDetailActivity;
import com.selteza.sports.ui.score.TwoWayView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoreDetailTest {

	@Test
	public void tappedEventOpensItsDetailWithTabGalleryAndShare() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NBA");
		ListView list = home.findViewById(R.id.listView);
		AppRun.waitFor(() -> "9001".equals(ScoresHomeTest.eventIds(list.getAdapter())));
		// Row 1 is the only NBA game; the detail opens from that tap.
		Scores.tap(list, 1);
		ScoreDetailActivity detail = AppRun.follow(home, ScoreDetailActivity.class);
		// This pattern has no wildcards, so the whole row list must match exactly, in order.
		load(detail, "RibbonHeader SportsImageGallery BriefScore Watchon 'Matchup' Matchup 'Preview' BriefRecap Recaps VenueModel"
				+ " EmptySpace10dp ArrayList Watchon LineScore 'Game Leaders' LeaderItem LeaderItem LeaderItemSub RedLineSeperater"
				+ " 'Head to Head' HeadToHeadHeader HeadToHead HeadToHead HeadToHead RedLineSeperater VenueModel");

		shadowOf(detail).clickMenuItem(R.id.action_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Upcoming Event! Rockets @ Comets. Follow the game in the sports app\nhttp://news.example/sports/app/android",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailPagesThroughTheWeeksGames() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "NFL");
		ListView list = home.findViewById(R.id.listView);
		// eventIds lists the games in row order, 9102 before 9101.
		AppRun.waitFor(() -> "9102 9101".equals(ScoresHomeTest.eventIds(list.getAdapter())));
		// Rows: date, game, date, promo, game; the second game is the second page.
		Scores.tap(list, 4);
		ScoreDetailActivity detail = AppRun.follow(home, ScoreDetailActivity.class);
		ViewPager pager = detail.findViewById(R.id.viewpager_detailactivity);
		TextView title = detail.getActionBar().getCustomView().findViewById(R.id.title);
		// The pager opens on the tapped game's page, page 1, and moving to page 0 retitles the
		// action bar with the other game.
		assertEquals(1, pager.getCurrentItem());
		assertEquals("Bears @ Lions", title.getText().toString());
		pager.setCurrentItem(0);
		assertEquals("Packers @ Vikings", title.getText().toString());
	}

	@Test
	public void eventBriefInTheScoreboardStreamOpensItsDetail() throws Exception {
		SportsHomeActivity home = Scores.home();
		Scores.pick(home, "Best. Scoreboard. Ever");
		ListView stream = home.findViewById(R.id.newsStreamList);
		AppRun.waitFor(() -> stream.getAdapter() != null && stream.getAdapter().getCount() > 2);
		Scores.tap(stream, 1);
		// The tap starts the article screen asynchronously, hence the wait.
		AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		ArticleDetailActivity article = AppRun.follow(home, ArticleDetailActivity.class);
		ListView rows = article.findViewById(R.id.scoredetail_listview);
		// The gallery row shows that the detail has loaded into the list.
		AppRun.waitFor(() -> rows.getAdapter() != null && has((DetailAdapter) rows.getAdapter(), SportsImageGallery.class));
		assertTrue(describe((DetailAdapter) rows.getAdapter()).startsWith("RibbonHeader SportsImageGallery BriefScore Watchon 'Matchup'"));
		// The second game's page: its neighbour, loaded after it, leaves the title to the page shown.
		Scores.tap(stream, 2);
		AppRun.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// Only create() runs at first, so the title watcher can be attached before the pages load.
		ActivityController<ArticleDetailActivity> second = Robolectric.buildActivity(ArticleDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).create();
		List<String> titles = new ArrayList<String>();
		// actionBar_Title is a static TextView; the watcher records every title written to it.
		ArticleDetailActivity.actionBar_Title.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				titles.add(s.toString());
			}

			public void afterTextChanged(Editable s) {
			}
		});
		ViewPager pager = second.start().postCreate(null).resume().visible().get().findViewById(R.id.pager);
		// Waits until there are exactly two pages and each page's list holds a brief score row.
		AppRun.waitFor(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView page = pager.getChildAt(i).findViewById(R.id.scoredetail_listview);
				if (page.getAdapter() == null || !has((DetailAdapter) page.getAdapter(), BriefScore.class)) {
					return false;
				}
			}
			return pager.getChildCount() == 2;
		});
		// The neighbour's title must never have been written, not even briefly; the recorded
		// titles form the failure message.
		assertFalse(titles.toString(), titles.contains("Rockets @ Comets"));
		assertEquals("Bears @ Lions", ArticleDetailActivity.actionBar_Title.getText().toString());
	}

	@Test
	public void detailRowsFollowTheSport() throws Exception {
		AppRun.server();
		// In these patterns, .* stands for any run of rows, since the regex also matches across
		// the spaces between names.
		DetailAdapter mlb = load(open("MLB", "/mlb/events/3001/detail.json").get(), "EmptySpace20dp SportsImageGallery BriefScore CurrentPlay"
				+ " LastPlay .* 'Scoring Summary' ScoringSummary ScoringSummary RedLineSeperater ScoringSummaryElaborated .*");
		assertEquals(DetailAdapter.class, mlb.getClass());
		// Row 1 is the gallery, and its first image's caption comes from the detail data.
		assertEquals("First pitch.", ((SportsImageGallery) mlb.getDataList().get(1)).getImageList().get(0).getCaption());
		assertTrue(load(open("NFL", "/nfl/events/9102/detail.json").get(), ".* NFLScoringSummary NFLScoringSummary .*") instanceof NFLDetailAdapter);
		load(open("NHL", "/nhl/events/4001/detail.json").get(), "RibbonHeader BriefScore .* LineScore NHLPlaysCollection NHLPlaysCollection .*");
		load(open("Soccer", "/soccer/events/5001/detail.json").get(), ".*BriefScore SoccerPenalites .* 'Substitutes' Substitute EmptySpace20dp");
		// Golf and tennis use the monthly rows and open on their last tab.
		DetailAdapter golf = load(open("Golf", "/golf/events/6001/detail.json").get(), ".*MonthlySportsBriefScore .* ArrayList EmptySpace20dp"
				+ " BoxScoreColumn BoxScoreRowItem BoxScoreRowItem BoxScoreRowItem BoxScoreRowItem EmptySpace20dp");
		assertTrue(golf instanceof MonthlySportsDetailAdapter);
		ScoreDetailActivity cupDetail = open("Golf", "/golf/events/6101/detail.json").get();
		DetailAdapter cup = load(cupDetail, ".*MonthlySportsBriefScore .* ArrayList GolfSpecialMatches GolfSpecialMatches GolfSpecialMatches");
		ListView cupList = cupDetail.findViewById(R.id.scoredetail_listview);
		// A match of one team shows that team; a brief row that showed another event shows this one.
		assertEquals("1 up", ((TextView) cup.getView(cup.getCount() - 1, null, cupList).findViewById(R.id.txt_score_row1)).getText().toString());
		// memorial is a golf brief row, and passing it as cup's convertView checks that it is
		// rebound to the cup's title.
		View memorial = golf.getView(index(golf, MonthlySportsBriefScore.class), null, cupList);
		View lakes = cup.getView(index(cup, MonthlySportsBriefScore.class), memorial, cupList);
		assertEquals("The Lakes Cup", ((TextView) lakes.findViewById(R.id.txt_golf_score_title1)).getText().toString());
		load(open("Tennis", "/tennis/events/7001/detail.json").get(), ".* ArrayList Matches");
	}

	@Test
	public void matchesLineScoresAndPlaysMayBeMissing() throws Exception {
		// No tennis match, and a match not yet started, without a line score.
		assertEquals(0, new TennisMatches(new JSONObject("{\"match\":[]}")).getmatches().size());
		// An object where an array is expected still gives one match, whose line score has no
		// teams.
		assertEquals(0, new TennisMatches(new JSONObject("{\"match\":{}}")).getmatches().get(0).getLineScore().getTeam().size());
		// A quarter without plays.
		assertEquals(0, new Plays(new JSONObject("{\"quarter\":\"1st Quarter\"}")).getPlay().size());
	}

	@Test
	public void aTabStripMadeAgainStillSwitchesTheTab() throws Exception {
		AppRun.server();
		ScoreDetailActivity detail = open("MLB", "/mlb/events/3001/detail.json").get();
		DetailAdapter mlb = load(detail, ".* 'Scoring Summary' .*");
		// A new view for the tab row, as the list makes when the row comes back into sight.
		TwoWayView strip = (TwoWayView) mlb.getView(index(mlb, ArrayList.class), null, detail.findViewById(R.id.scoredetail_listview));
		// MLB shows two tabs.
		assertEquals(2, strip.getAdapter().getCount());
		Scores.tap(strip, 1);
		// The second tab's rows take the first tab's place.
		AppRun.waitFor(() -> !describe(mlb).contains("'Scoring Summary'") && describe(mlb).contains("ArrayList 'Cubs' BoxScoreColumn"));
	}

	@Test
	public void teamStatsGoInRowsOfThree() throws Exception {
		AppRun.server();
		ScoreDetailActivity detail = open("NFL", "/nfl/events/9102/detail.json").get();
		DetailAdapter nfl = load(detail, ".* NFLScoringSummary .*");
		// Taps tab 2 of the NFL detail on a newly built strip.
		Scores.tap((TwoWayView) nfl.getView(index(nfl, ArrayList.class), null, detail.findViewById(R.id.scoredetail_listview)), 2);
		AppRun.waitFor(() -> describe(nfl).contains("'Packers' ArrayList"));
		// After the 'Packers' heading come three ArrayList rows, each holding one row of stats.
		assertTrue(describe(nfl), describe(nfl).contains("'Packers' ArrayList ArrayList ArrayList EmptySpace20dp"));
	}

	@Test
	public void liveGameShowsTheCurrentDownAndRefreshesItself() throws Exception {
		AppRun.server();
		// The refresh period is a minute; a test waits a fraction of a second.
		Field period = ConfigurationManager.class.getDeclaredField("auto_Refresh_Period");
		period.setAccessible(true);
		// The private period is set by reflection on the configuration singleton before the page
		// opens and reads it.
		period.setInt(ConfigurationManager.getInstance(RuntimeEnvironment.getApplication()), 300);
		ActivityController<ScoreDetailActivity> live = open("NFL", "/nfl/events/9103/detail.json");
		DetailAdapter nfl = load(live.get(), "EmptySpace20dp BriefScore NFLCurrentPlay");
		// Row 1 is the brief score. A refresh puts in a new object, so identity with != detects
		// it.
		BriefScore first = (BriefScore) nfl.getDataList().get(1);
		assertEquals("3rd & 4 at CHI 35", first.getCurrentYards());
		AppRun.waitFor(() -> nfl.getDataList().size() > 1 && nfl.getDataList().get(1) != first);
		assertTrue(nfl.getDataList().get(1) instanceof BriefScore);
		// Left and come back to, the page goes on refreshing itself.
		live.pause().stop();
		Object second = nfl.getDataList().get(1);
		live.restart().resume();
		AppRun.waitFor(() -> nfl.getDataList().size() > 1 && nfl.getDataList().get(1) != second);
		live.pause().stop();
	}

	@Test
	public void unreadableDetailShowsTheGeneralError() throws Exception {
		AppRun.server();
		ScoreDetailActivity detail = open("NBA", "/broken.json").get();
		// The load only starts on this broadcast, as in load().
		detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		TextView error = detail.findViewById(R.id.txtErrorMessage);
		AppRun.waitFor(() -> error.getVisibility() == View.VISIBLE);
		assertEquals("Something went wrong. Please try again.", error.getText().toString());
		// No rows at all: describe() of an empty data list is the empty string.
		assertEquals("", describe((DetailAdapter) ((ListView) detail.findViewById(R.id.scoredetail_listview)).getAdapter()));
	}

	/** Opens the detail as a tap on a score row does. */
	private static ActivityController<ScoreDetailActivity> open(String sport, String endpoint) throws Exception {
		// Loaded first, as the launcher does: left to load lazily, the page's threads could read it mid-load.
		ConfigurationManager.getInstance(RuntimeEnvironment.getApplication()).init();
		ArrayList<Event> events = new ArrayList<Event>();
		// The Event carries only its detail endpoint, while position 0 and the sport title travel
		// as intent extras.
		events.add(new Event(new JSONObject().put("detail_endpoint", endpoint)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class)
				.putParcelableArrayListExtra(AutomatedScoreFragment.kDatalist, events)
				.putExtra(AutomatedScoreFragment.kPosition, 0).putExtra(AutomatedScoreFragment.kSportsTitle, sport);
		return Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup();
	}

	/**
	 * The page loads on the sticky connectivity broadcast, which Android hands a new receiver after
	 * onCreateView returns (Robolectric would hand it over inside registerReceiver); the tab row loads
	 * its tab once the list shows it. Waits until the rows read as the given pattern.
	 */
	private static DetailAdapter load(ScoreDetailActivity detail, String rowsPattern) {
		// Without this broadcast the page does not start loading.
		detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ListView list = detail.findViewById(R.id.scoredetail_listview);
		DetailAdapter rows = (DetailAdapter) list.getAdapter();
		try {
			AppRun.waitFor(() -> {
				// Each pass lays out the list, so the tab row's view is made and can load its tab.
				ScoresHomeTest.render(list);
				return describe(rows).matches(rowsPattern);
			});
		} catch (AssertionError e) {
			// On timeout, the message becomes the rows actually present, so they can be compared
			// with the pattern.
			throw new AssertionError(describe(rows));
		}
		return rows;
	}

	private static int index(DetailAdapter adapter, Class<?> type) {
		int i = 0;
		// A linear scan with no bound: a type that is absent fails once get passes the end of the
		// list.
		while (!type.isInstance(adapter.getDataList().get(i))) {
			i++;
		}
		return i;
	}

	static boolean has(DetailAdapter adapter, Class<?> type) {
		// Returns true at the first row of the type, and false for an empty list.
		for (Object row : adapter.getDataList()) {
			if (type.isInstance(row)) {
				return true;
			}
		}
		return false;
	}

	static String describe(DetailAdapter adapter) {
		StringBuilder s = new StringBuilder();
		for (Object row : adapter.getDataList()) {
			// A text row 'Matchup' is written with quotes and a BriefScore row by its class name;
			// names are joined by spaces with the last one trimmed.
			s.append(row instanceof CharSequence ? "'" + row + "'" : row.getClass().getSimpleName()).append(' ');
		}
		return s.toString().trim();
	}
}
