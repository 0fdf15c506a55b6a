package com.selteza.sports.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.BELRELIO.ApplicationTracker;
import com.adobe.mobile.Config;
import com.selteza.sports.AppRun;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer;

/** The tracking jobs' common start: a fresh process's trackers, the launcher, and reading what was sent. */
final class TrackRun {

	private TrackRun() {
	}

	/** The server with nothing kept; the app's trackers dropped as a new process would have them. */
	static StubServer server() throws Exception {
		StubServer server = AppRun.server();
		// The lists start empty, so counts and get(0) in a test see only that test's requests.
		server.beacons.clear();
		server.events.clear();
		server.followUps.clear();
		// The default reply has method STOP and no follow-up URL. A test sets these before launch
		// to get other replies.
		server.nextMethod = "STOP";
		server.nextUrl = "";
		newProcess();
		return server;
	}

	static void newProcess() throws Exception {
		// Both statics are nulled, so the next launch builds the trackers again. Saved preferences
		// stay.
		AppRun.drop(AppTracker.class, "instance");
		AppRun.drop(AppTracker.class, "wdaTracker");
	}

	/**
	 * The target is null for a static field.
	 */
	static Object get(Class<?> type, String name, Object target) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	/**
	 * Gives Adobe's library, afresh, the configuration the app would ship (it has none here), so its
	 * hits are queued and logged; its tracking server (metrics.example) is not served.
	 */
	static void adobe() throws Exception {
		Class<?> config = Class.forName("com.adobe.mobile.MobileConfig");
		// Both the cached configuration and any earlier stream are dropped, so the override below
		// is read afresh.
		AppRun.drop(config, "_instance");
		AppRun.drop(config, "_userDefinedInputStream");
		Config.overrideConfigStream(new ByteArrayInputStream(("{\"analytics\": {\"rsids\": \"sports\", \"server\": \"metrics.example\","
				+ " \"ssl\": false, \"offlineEnabled\": false, \"privacyDefault\": \"optedin\"}}").getBytes("UTF-8")));
	}

	/** The hits Adobe's library queued, as it logs them. */
	static List<String> adobeHits() {
		List<String> hits = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
			if (item.msg.contains("Analytics - Request Queued (")) {
				// Keeps everything after the first '(' of the log line.
				hits.add(item.msg.substring(item.msg.indexOf('(') + 1));
			}
		}
		return hits;
	}

	/** The launcher, run until it opens the home screen; the tracking is started by then. */
	static SplashActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Waits until the launcher finishes, which it does after starting the home screen.
		AppRun.waitFor(splash::isFinishing);
		return splash;
	}

	/** The home screen that the launcher opened, built as Android would. */
	static ActivityController<SportsHomeActivity> home(SplashActivity splash) {
		// getNextStartedActivity takes the intent off the queue, so only one call per launch finds
		// it.
		return Robolectric.buildActivity(SportsHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/** Waits for the SDK's beacon thread to end, and gives it. */
	static ApplicationTracker beaconDone() throws Exception {
		// wdaTracker is read as a static field; appt is an instance field of the object it holds.
		Object wda = get(AppTracker.class, "wdaTracker", null);
		ApplicationTracker tracker = (ApplicationTracker) get(wda.getClass(), "appt", wda);
		// join waits at most 10 s and returns even if the thread still runs; callers check its
		// state afterwards.
		tracker.join(10000);
		return tracker;
	}

	static String savedOrderId() {
		Context context = RuntimeEnvironment.getApplication();
		// The string is empty when no order id has been saved.
		return context.getSharedPreferences("WDAselteza-sports-android", Context.MODE_PRIVATE).getString("OrderID", "");
	}

	/** A beacon body as the app built it: "data=", a letter, then the encoded Base64 of the query. */
	static String plain(String body) throws Exception {
		// Index 5 is the first character after "data=", and it completes the key.
		char letter = body.charAt(5);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Fifteen characters plus the letter make a 16-byte key, so AES-128.
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(("selteza-sports-" + letter).getBytes("UTF-8"), "AES"));
		// The rest of the body is the cipher text in hex.
		String text = new String(cipher.doFinal(HexFormat.of().parseHex(body.substring(6))), "UTF-8");
		// The first character of the decrypted text is skipped before the Base64 decoding.
		return new String(Base64.getDecoder().decode(text.substring(1)), "UTF-8");
	}
}
