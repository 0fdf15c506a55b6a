package com.selteza.sports.scores;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.MenuListItem;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.robolectric.Robolectric;

/** The user's steps on the scores screens: the app's start, a menu choice, taps and a pull. */
final class Scores {

	private Scores() {
	}

	/** The app's start with no stream chosen before. */
	static SportsHomeActivity home() throws Exception {
		AppRun.server();
		// Cleared so the home screen doesn't open on a stream a previous test chose.
		AppCommon.setSelectedItem(null);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return AppRun.follow(splash, SportsHomeActivity.class);
	}

	/** Opens the menu with the action bar's home button and picks the item of this title. */
	static void pick(SportsHomeActivity home, String title) {
		shadowOf(home).clickMenuItem(android.R.id.home);
		ListView menu = home.findViewById(R.id.menuList);
		for (int i = 0; i < menu.getCount(); i++) {
			if (title.equals(((MenuListItem) menu.getItemAtPosition(i)).getTitle())) {
				tap(menu, i);
				// Runs the main looper's pending work so the chosen stream is in place when pick
				// returns.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	static void tap(AdapterView<?> list, int position) {
		// A freshly built row view is passed as the clicked view, and the item id comes from the
		// adapter, as the list would report it.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	static void layout(View screen) {
		// Exactly 480 by 800 pixels, so the views have a size before the drag.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
	}

	/** Lays the screen out and drags down across the view, as a pull to refresh. */
	static void pull(View screen, View view) {
		layout(screen);
		long t = SystemClock.uptimeMillis();
		// Down at 10, move to 60, then to 400, then up: a 390-pixel drag straight down.
		float[] ys = { 10, 60, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Events are 50 ms apart from the same down time. Each is recycled after dispatch
			// because obtain takes it from a pool.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}
}
