/*
 * Checks that a cold start under Robolectric goes from the launcher to the home screen, whose news
 * stream list fills with more than five rows from the seeded feed. It also checks that the
 * launcher is finishing by then.
 */
package com.selteza.sports;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesHomeShowingTheFeedsBriefs() throws Exception {
		AppRun.server();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		SportsHomeActivity home = AppRun.follow(splash, SportsHomeActivity.class);
		ListView list = home.findViewById(R.id.newsStreamList);
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		assertTrue(splash.isFinishing());
	}
}
