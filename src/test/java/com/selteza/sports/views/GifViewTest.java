package com.selteza.sports.views;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.ui.ImageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The GIF viewer (ImageDetailActivity with GifDetailFragment): a WebView in a TapAwareRelativeLayout. */
@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void aSingleTapOverTheGifTogglesItsCaptionAndAScrollStaysWithTheWebView() throws Exception {
		AppRun.server();
		// The caption starts visible, so the first tap is expected to hide it.
		AppCommon.setImageCaptionVisible(true);
		ImageDetailActivity gif = Robolectric.buildActivity(ImageDetailActivity.class, new Intent(app, ImageDetailActivity.class)
				.putExtra("extra_image_url", "http://sportsfeed.example/img/anim.gif").putExtra("EXTRA_IS_GIF", true)).setup().get();
		AppRun.waitFor(() -> gif.findViewById(R.id.container) != null);
		ViewGroup container = gif.findViewById(R.id.container);
		// the WebView over the whole box holds the touches: the container sees them through
		// onInterceptTouchEvent only, as ViewGroup hands them over while a child holds the gesture
		assertFalse(gesture(container, 150, 150, 150));
		assertFalse(AppCommon.isImageCaptionVisible());
		assertFalse(gif.getActionBar().isShowing());
		// A 100 px vertical drag, 150 to 50, toggles nothing.
		assertFalse(gesture(container, 150, 150, 50));
		assertFalse(AppCommon.isImageCaptionVisible());
		// A second tap shows the caption again.
		assertFalse(gesture(container, 150, 150, 150));
		assertTrue(AppCommon.isImageCaptionVisible());
	}

	/** Down at (x, y0), moves to (x, y1) when it differs, up: true if the container took any of it. */
	private static boolean gesture(ViewGroup view, int x, int y0, int y1) {
		long t = SystemClock.uptimeMillis();
		// Called directly rather than dispatched, since the container only sees these events
		// through interception.
		boolean taken = view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
		if (y1 != y0) {
			// The middle point, e.g. (150 + 50) / 2 = 100.
			taken |= view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, (y0 + y1) / 2, 0));
			taken |= view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x, y1, 0));
		}
		taken |= view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y1, 0));
		// 500 ms of idle time lets any delayed tap handling run before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return taken;
	}
}
