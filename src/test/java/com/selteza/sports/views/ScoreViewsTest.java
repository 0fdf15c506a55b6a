package com.selteza.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.score.ScoreDateAdapter;
import com.selteza.sports.ui.score.SegmentedButton;
import com.selteza.sports.ui.score.TwoWayView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The scores home of a league: its date strip and its Scores/Standings buttons. */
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
		home = Robolectric.buildActivity(SportsHomeActivity.class).setup().get();
	}

	@Test
	public void theDateStripLaysItsDatesSideBySideAndATapPicksTheDateUnderTheFinger() {
		TwoWayView dates = home.findViewById(R.id.horizontalListView);
		ScoreDateAdapter adapter = (ScoreDateAdapter) dates.getAdapter();
		AppRun.waitFor(() -> dates.getChildCount() == 2 && adapter.getSelectedEntry() != null);
		View week1 = dates.getChildAt(0);
		View week2 = dates.getChildAt(1);
		assertEquals("Week 1", ((TextView) week1.findViewById(R.id.tabLabel)).getText().toString());
		assertEquals(week1.getRight(), week2.getLeft());
		assertEquals("Week 1", adapter.getSelectedEntry().getDisplay());

		// a drag along the strip picks nothing; a tap picks the date under it
		gesture(dates, week2.getLeft() + 5, week1.getLeft() + 5, week1.getHeight() / 2);
		assertEquals("Week 1", adapter.getSelectedEntry().getDisplay());
		int x = week2.getLeft() + week2.getWidth() / 2 - dates.getScrollX();
		gesture(dates, x, x, week2.getHeight() / 2);
		assertEquals("Week 2", adapter.getSelectedEntry().getDisplay());
	}

	@Test
	public void theSegmentedButtonsMarkThePushedOneAndSwitchBetweenScoresAndStandings() {
		SegmentedButton segments = home.findViewById(R.id.segmented);
		AppRun.waitFor(() -> segments.getChildCount() == 2);
		assertEquals(0, segments.getSelectedButtonIndex());
		assertTrue(segments.getChildAt(0).isSelected());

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
		assertEquals(View.VISIBLE, home.findViewById(R.id.horizontalListView).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.swiperefreshlayout).getVisibility());
	}

	/** Down at x0, quick moves to x1 when it differs, up; then the double-tap wait passes. */
	private static void gesture(View view, int x0, int x1, int y) {
		long t = SystemClock.uptimeMillis();
		send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		if (x1 != x0) {
			send(view, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y, 0));
			send(view, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y, 0));
		}
		send(view, MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void send(View view, MotionEvent e) {
		view.dispatchTouchEvent(e);
		e.recycle();
	}
}
