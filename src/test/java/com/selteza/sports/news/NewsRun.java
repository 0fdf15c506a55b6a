/*
 * Shared helpers for the news tests under Robolectric. start() clears the static singletons and
 * the selection, mode and zoom state, runs the splash screen until it starts another activity, and
 * follows that start to SportsHomeActivity; startWithStream() then waits for the news list to
 * fill. settle() advances the main looper until a condition holds, online() switches the shadow
 * network, and bootstrap() edits the stored configuration file. The remaining helpers build rows,
 * clicks and synthetic touch events; click() and open() idle the looper afterwards, while pull()
 * and pinch() do not, so callers can check state before posted work runs.
 */
package com.selteza.sports.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The news jobs' common start and gestures (the server must be running). */
final class NewsRun {

	private NewsRun() {
	}

	/**
	 * The launcher, then the home screen it opens, with the default section in news mode; the
	 * stored feeds of an earlier test are dropped as with a new install.
	 */
	static SportsHomeActivity start() throws Exception {
		// Both static fields are set to null through drop(), so instances an earlier test left in
		// them are no longer held when the splash screen runs.
		drop(DatabaseHandler.class, "instance");
		drop(ContentManager.class, "mContentManager");
		// Selection, stream mode and zoom are statics, so a test that changed them (a pinch test
		// leaves the zoom raised) would otherwise carry that into the next start.
		AppCommon.setSelectedItem(null);
		AppCommon.setCurrentModeTopicStream(false);
		BriefManager.setZoomState(AppCommon.ZOOM_STATE.ZOOM_STATE_0);
		// setup() takes the splash through create, start, postCreate, resume and visible; the wait
		// is needed because the next activity is not started within setup itself.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return AppRun.follow(splash, SportsHomeActivity.class);
	}

	/**
	 * Waits for an adapter with more than five rows; a feed that never gets that far fails in
	 * settle after the 20 second limit.
	 */
	static SportsHomeActivity startWithStream() throws Exception {
		SportsHomeActivity home = start();
		ListView list = home.findViewById(R.id.newsStreamList);
		settle(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		return home;
	}

	/**
	 * Works on private fields, but only on fields declared on type itself, and the field must be
	 * static because null is passed as the target object; an unknown name throws
	 * NoSuchFieldException.
	 */
	static void drop(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Rewrites the seeded configuration file, as a server would have sent another one. */
	static void bootstrap(String regex, String replacement) throws Exception {
		// The file must already exist in the files directory, or readAllBytes throws.
		Path file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bootstrap.json").toPath();
		// Only the first match is replaced, and a regex that matches nothing leaves the file
		// unchanged; since replaceFirst is used, a dollar sign or backslash in replacement is read
		// as a group reference or escape.
		Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replaceFirst(regex, replacement).getBytes("UTF-8"));
	}

	/** Runs the main looper, its clock going on in small steps, until the condition holds. */
	static void settle(BooleanSupplier condition) {
		// The limit is wall-clock time, while each pass moves the looper's simulated clock by 10
		// ms; the real sleep gives work on other threads time to finish between passes.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// A last idle runs anything posted at the current clock time, so views are up to date
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void online(boolean online) {
		// True installs a connected Wi-Fi NetworkInfo as the active network, and false installs
		// none. No broadcast is sent, so tests that need the app to react send CONNECTIVITY_ACTION
		// themselves.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	static View row(ListView list, int position) {
		// With no convertView, the adapter binds a view of its own choosing, and this need not be
		// the child shown on screen.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a stream row and opens the article screen that the tap started. */
	static ArticleDetailActivity open(ListView stream, int position) {
		// The list's context is cast to Activity, so the list must sit directly in an activity;
		// the idle that follows lets the article screen run the work it posted while starting.
		click(stream, position);
		ArticleDetailActivity article = AppRun.follow((Activity) stream.getContext(), ArticleDetailActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return article;
	}

	static View page(ViewPager pager, int index) {
		// getView() is null until the fragment at that index has created its view.
		return Utility.getFragmentAtIndex(index, pager).getView();
	}

	static void click(ListView list, int position) {
		// The row view comes from row(), not from the list's children, and the position is passed
		// as the item id as well.
		list.performItemClick(row(list, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A downward drag from the top, as a pull to refresh. */
	static void pull(View layout) {
		// All four events are at x 100 with event times 0 to 3 ms; y goes 10, 40, 400 and is
		// released at 400, a 390 pixel drag.
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] ys = {10, 40, 400, 400};
		for (int i = 0; i < ys.length; i++) {
			layout.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 100, ys[i], 0));
		}
	}

	/** Two fingers moving apart (spread) or together on both axes. */
	@SuppressWarnings("deprecation")
	static void pinch(View view, boolean spread) {
		// event() puts pointer 0 at 200 minus the offset and pointer 1 at 200 plus it, on both
		// axes. The gap between the fingers therefore goes 200, 260, 320 pixels for a spread and
		// the reverse for a pinch.
		float[] offsets = spread ? new float[] {100, 130, 160} : new float[] {160, 130, 100};
		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 1, offsets[0]));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_DOWN, 2, offsets[0]));
		// Three moves, the first repeating the position of the down events.
		for (float offset : offsets) {
			view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 2, offset));
		}
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_UP, 2, offsets[2]));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 1, offsets[2]));
	}

	/**
	 * Pointer ids run from 0 to pointers minus 1, so with one pointer only the left finger exists.
	 */
	private static MotionEvent event(int action, int pointers, float offset) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// For offset 130, pointer 0 is at (70, 70) and pointer 1 at (330, 330).
			coords[i].x = coords[i].y = 200 + (i == 0 ? -offset : offset);
		}
		// The arguments after coords are metaState, buttonState, x and y precision of 1, deviceId,
		// edgeFlags, source and flags.
		return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
