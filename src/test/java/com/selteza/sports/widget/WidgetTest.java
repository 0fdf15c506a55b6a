/*
 * Drives the home-screen widget's provider through the broadcasts the system would send, for the
 * one widget id bound in setUp, and reads what it shows by inflating the RemoteViews last applied
 * to that id. The hour is set by moving the JVM's default time zone, which here decides the
 * provider's mode and alarm times as well as this test's date formatting; tearDown puts the zone
 * back. Alarms are read from Robolectric's alarm shadow, and the stub server can be stopped to
 * make fetches fail.
 */
package com.selteza.sports.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;

import stubserver.StubServer;

/**
 * The home-screen widget, driven by the broadcasts the system sends it: enabled, update, its own
 * clicks (through the views it set up), the time alarm and connectivity changes. The hour of day
 * is set through the default time zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {

	/** The system applies an update by provider name to each of the provider's widgets; Robolectric's shadow drops it. */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Only WIDGET_ID is bound to the provider, so each update by name lands on widget 7,
			// where view() reads it.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Any id works; it only has to match the binding in setUp and the ids each broadcast carries.
	 */
	private static final int WIDGET_ID = 7;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ComponentName provider = new ComponentName(app, WidgetProvider.class);
	/**
	 * Taken when the test object is built, before any clockAt call changes the default.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		// Kept so a test can stop the server; aFailedFirstFetch starts a new one and stores it
		// here.
		server = AppRun.server();
		AppRun.drop(DatabaseHandler.class, "instance");
		AppRun.drop(ContentManager.class, "mContentManager");
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(WIDGET_ID, provider);
	}

	@After
	public void tearDown() throws Exception {
		TimeZone.setDefault(zone);
		AppRun.server();
	}

	@Test
	public void widgetShowsFiveNewsHeadlinesAndOpensTheTappedArticle() throws Exception {
		clockAt(14);
		system(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		// At 14:30 the widget is in news mode, and the alarm goes to the next switch, 18:00 the
		// same day.
		assertEquals(today() + " 18:00", time(alarm().triggerAtTime));
		system(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		showing("Rockets edge Comets in overtime");
		// The first item has nothing above it, so the up arrow is hidden.
		assertEquals(View.INVISIBLE, view(R.id.imgWidgetUp).getVisibility());

		// the first five shown items; an event brief shows its headline
		for (String headline : new String[] { "Coach on the comeback", "Comets sign veteran center", "Who wins the title?",
				"Rockets at Comets, 7:30 PM" }) {
			view(R.id.imgWidgetDown).performClick();
			showing(headline);
		}
		// After four steps down the fifth item shows and the down arrow hides: the widget keeps
		// five items.
		assertEquals(View.INVISIBLE, view(R.id.imgWidgetDown).getVisibility());
		view(R.id.imgWidgetUp).performClick();
		view(R.id.imgWidgetUp).performClick();
		// Two steps up from item five land on item three.
		showing("Comets sign veteran center");

		view(R.id.tvHeadline).performClick();
		AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent launch = shadowOf(app).getNextStartedActivity();
		SportsHomeActivity home = Robolectric.buildActivity(SportsHomeActivity.class, launch).setup().get();
		// The widget's intent opens the home screen, which goes on to the tapped article; follow
		// yields that activity.
		ArticleDetailActivity article = AppRun.follow(home, ArticleDetailActivity.class);
		AppRun.waitFor(() -> article.findViewById(R.id.tvArticleTitle) != null);
		assertEquals("Comets sign veteran center", ((TextView) article.findViewById(R.id.tvArticleTitle)).getText().toString());

		view(R.id.imgWidgetLogo).performClick();
		AppRun.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		// The logo opens the splash screen rather than an article.
		assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void modeAndAlarmFollowTheHour() throws Exception {
		// news from 11:00 until 18:00, scores otherwise
		int[] modes = new int[4];
		int[] hours = { 10, 11, 17, 18 };
		for (int i = 0; i < hours.length; i++) {
			clockAt(hours[i]);
			modes[i] = WidgetHelper.getModeBasedOnTime();
		}
		// Each hour is taken at half past: 10:30 and 18:30 give scores (1), and 11:30 and 17:30
		// give news (0).
		assertEquals("[1, 0, 0, 1]", Arrays.toString(modes));

		// the alarm goes to the next switch of mode; removing the widget cancels it
		clockAt(3);
		system(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		// At 03:30 the next switch is the 11:00 news start of the same day.
		assertEquals(today() + " 11:00", time(alarm().triggerAtTime));
		system(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertNull(alarms().peekNextScheduledAlarm());
		clockAt(20);
		system(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		// At 20:30 today's switches are past, so the alarm goes to 11:00 tomorrow.
		assertEquals(tomorrow() + " 11:00", time(alarm().triggerAtTime));

		// in the evening the widget shows the scoreboard's two games
		system(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		showing("Rockets at Comets, 7:30 PM");
		view(R.id.imgWidgetDown).performClick();
		showing("Bears at Lions, 1:00 PM");
		// The scoreboard has only two games, so the down arrow hides on the second.
		assertEquals(View.INVISIBLE, view(R.id.imgWidgetDown).getVisibility());
	}

	@Test
	public void timeAlarmAndReturningNetworkUpdateIt() throws Exception {
		clockAt(14);
		system(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		system(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		showing("Rockets edge Comets in overtime");
		view(R.id.imgWidgetDown).performClick();
		showing("Coach on the comeback");

		// a change to no network leaves it as it is; the network back updates it
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppRun.waitFor(() -> true);
		// Losing the network starts no load: the progress bar stays hidden and the second headline
		// stays.
		assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
		showing("Coach on the comeback");
		shadowOf(cm).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The reload on the network's return brings the widget back to the first headline.
		showing("Rockets edge Comets in overtime");

		// the time alarm sets the next one and updates it, keeping the feed while the server is gone
		view(R.id.imgWidgetDown).performClick();
		showing("Coach on the comeback");
		server.stop();
		alarms().fireAlarm(alarm());
		// With the server stopped, the alarm's update still shows the first headline, from the
		// items already fetched.
		showing("Rockets edge Comets in overtime");
		// The fired alarm is followed by the next one, still 18:00 today at 14:30.
		assertEquals(today() + " 18:00", time(alarm().triggerAtTime));
	}

	@Test
	public void aFailedFirstFetchShowsTheErrorAndATapOnItRetries() throws Exception {
		clockAt(14);
		AppRun.drop(WidgetProvider.class, "mItems");
		server.stop();
		system(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// With the server stopped the fetch fails, and the headline field shows the app's network
		// error text.
		showing(app.getString(R.string.default_network_error_message));
		server = AppRun.server();
		// Tapping that headline field retries the fetch once the server is back.
		view(R.id.tvHeadline).performClick();
		showing("Rockets edge Comets in overtime");
	}

	/** Sends a broadcast to the provider as AppWidgetManager does. */
	private void system(String action) {
		// The component sends the broadcast to the provider alone, and the ids extra carries the
		// list AppWidgetManager puts on its own widget broadcasts.
		app.sendBroadcast(new Intent(action).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { WIDGET_ID }));
		AppRun.waitFor(() -> true);
	}

	private View view(int id) {
		// Looked up anew on each call, so it reflects the latest RemoteViews applied to the
		// widget.
		return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID).findViewById(id);
	}

	private void showing(String headline) {
		// The widget counts as settled once it has a view, its progress bar is gone and the
		// headline matches; waiting on all three avoids reading a half-finished update.
		AppRun.waitFor(() -> shadowOf(AppWidgetManager.getInstance(app)).getViewFor(WIDGET_ID) != null
				&& view(R.id.progressBar).getVisibility() == View.GONE
				&& headline.equals(((TextView) view(R.id.tvHeadline)).getText().toString()));
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private ShadowAlarmManager.ScheduledAlarm alarm() {
		// Peeks at the earliest scheduled alarm without removing it.
		return alarms().peekNextScheduledAlarm();
	}

	/** Puts the local time at half past the given hour. */
	private static void clockAt(int hour) {
		// Minutes since midnight UTC, as epoch millis count whole days of 86,400,000 ms.
		int utcMinute = (int) (System.currentTimeMillis() / 60000 % 1440);
		// The offset that makes local time read half past the hour, folded into -720..720: at
		// 22:00 UTC (1320) and hour 3 it is 330, GMT+05:30; at 01:00 UTC (60) and hour 20 it is
		// 1170, folded to -270, GMT-04:30.
		int offset = Math.floorMod(hour * 60 + 30 - utcMinute, 1440);
		if (offset > 720) {
			offset -= 1440;
		}
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
				Math.abs(offset) / 60, Math.abs(offset) % 60)));
	}

	private static String time(long millis) {
		// A new SimpleDateFormat takes the default zone when it is made, so times come out in the
		// zone clockAt set.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(millis);
	}

	private static String today() {
		return time(System.currentTimeMillis()).substring(0, 10);
	}

	private static String tomorrow() {
		// The GMT zones clockAt sets have no daylight saving, so adding 24 hours always gives the
		// next date.
		return time(System.currentTimeMillis() + 86400000L).substring(0, 10);
	}
}
