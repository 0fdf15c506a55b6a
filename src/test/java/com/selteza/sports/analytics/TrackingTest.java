/*
 * Exercises the install and event tracking SDK against the tracking server that StubServer runs.
 * Each test starts with TrackRun.server(), which clears the recorded beacons, events and
 * follow-ups, sets the next reply to STOP and drops the app's tracker singletons. A launch starts
 * the SDK's beacon thread, and TrackRun.beaconDone joins it. TrackRun.plain decrypts a recorded
 * beacon into its query string, so the asserts can read fields such as launchNum and orderid. The
 * server fields nextMethod and nextUrl choose what the SDK does after a beacon. The last tests
 * drive the XML parser and the HTTP utility directly.
 */
package com.selteza.sports.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.BELRELIO.HTTPUtility;
import com.BELRELIO.WDA;
import com.BELRELIO.WDAMain;
import com.BELRELIO.XMLParser;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.selteza.sports.AppRun;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.apache.http.impl.client.BasicCookieStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.HexFormat;

import stubserver.StubServer;

/** The install and event tracking SDK as the app drives it, against the stand-in tracking server. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

	@Test
	public void launchSendsTheBeaconAndTheRepliedOrderIdMakesTheSdkReady() throws Exception {
		StubServer server = TrackRun.server();
		TrackRun.launch();
		TrackRun.beaconDone();
		// The first beacon goes out with launchNum 1 and an empty orderid; the order id in the
		// reply is saved to the SDK's preferences, and the SDK is then ready.
		String beacon = TrackRun.plain(server.beacons.get(0));
		assertTrue(beacon, beacon.startsWith("deviceID=&appVersion=1.0&deviceos=15&appVersionCode=1&deviceName=robolectric"
				+ "&packageName=com.selteza.sports&storefront=GooglePlay&appid=selteza-sports-android&stage=1&deviceType=android"));
		assertTrue(beacon, beacon.contains("&launchNum=1&staging=false&apiVersion=6.7.0&orderid=&installReferrer=&"));
		assertTrue(server.orderIds.containsValue(TrackRun.savedOrderId()));
		assertTrue(WDAMain.isReady());
		assertEquals(1, server.beacons.size());
	}

	@Test
	public void leavingTheHomeScreenAndComingBackSendBackgroundAndForegroundEvents() throws Exception {
		StubServer server = TrackRun.server();
		SplashActivity splash = TrackRun.launch();
		ActivityController<SportsHomeActivity> home = TrackRun.home(splash);
		TrackRun.beaconDone();
		String orderId = TrackRun.savedOrderId();
		// Stopping home sends one event, type 11 with message Focus Lost, carrying the order id
		// from the beacon reply. The next launch in the same process sends type 12, Focus Gain,
		// without a second beacon.
		home.pause().stop();
		AppRun.waitFor(() -> server.events.size() == 1);
		assertEquals("/public/apptracker/v6.0/applicationtracking.asmx/LogApplicationEvent?appid=selteza-sports-android&title=&orderid="
				+ orderId + "&type=11&message=Focus+Lost+&stage=false&price=0.0&apiVersion=6.7.0", server.events.get(0));
		TrackRun.launch();
		AppRun.waitFor(() -> server.events.size() == 2);
		assertTrue(server.events.get(1), server.events.get(1).contains("&orderid=" + orderId + "&type=12&message=Focus+Gain+&"));
		assertEquals(1, server.beacons.size());
	}

	@Test
	public void aFailedSdkIsRestartedBeforeTheNextEvent() throws Exception {
		StubServer server = TrackRun.server();
		SplashActivity splash = TrackRun.launch();
		ActivityController<SportsHomeActivity> home = TrackRun.home(splash);
		TrackRun.beaconDone();
		WDAMain wda = AppTracker.getInstance(splash).getWDATracker(splash);
		// An event with a null message leaves the SDK failed. The event from stopping home still
		// goes out, the failed flag clears, and a second beacon follows with launchNum 2 and the
		// saved order id.
		wda.logEvent(WDAMain.EventType.Custom, "Level", null, 0d);
		assertTrue(wda.hasFailed());
		home.pause().stop();
		AppRun.waitFor(() -> server.events.size() == 1);
		assertFalse(wda.hasFailed());
		assertTrue(server.events.get(0), server.events.get(0).contains("&orderid=" + TrackRun.savedOrderId() + "&type=11&"));
		AppRun.waitFor(() -> server.beacons.size() == 2);
		String beacon = TrackRun.plain(server.beacons.get(1));
		assertTrue(beacon, beacon.contains("&launchNum=2&") && beacon.contains("&orderid=" + TrackRun.savedOrderId() + "&"));
	}

	@Test
	public void theInstallReferrerAndTheAdvertisingIdRideTheNextLaunchsBeacon() throws Exception {
		StubServer server = TrackRun.server();
		TrackRun.launch();
		TrackRun.beaconDone();
		Application app = RuntimeEnvironment.getApplication();
		// The referrer extra is sent percent-encoded and appears in the beacon unchanged, not
		// encoded again. newProcess drops the trackers, so the next launch builds a new SDK that
		// sends the second beacon.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source%3Dnews%26utm_medium%3Dcpc"));
		AppRun.waitFor(() -> true);
		TrackRun.newProcess();
		TrackRun.launch();
		TrackRun.beaconDone();
		String beacon = TrackRun.plain(server.beacons.get(1));
		assertTrue(beacon, beacon.contains("&launchNum=2&staging=false&apiVersion=6.7.0&orderid=" + TrackRun.savedOrderId()
				+ "&installReferrer=utm_source%3Dnews%26utm_medium%3Dcpc&"));
		// hash gives the lowercase hex digest of the id's UTF-8 bytes, for the MD5, SHA-1 and
		// SHA-256 fields.
		String adId = AdvertisingIdClient.getAdvertisingIdInfo(app).getId();
		assertTrue(beacon, beacon.contains("&androidadvertisingid=" + adId + "&"));
		assertTrue(beacon, beacon.contains("&androidadvertisingid_MD5=" + hash("MD5", adId) + "&"));
		assertTrue(beacon, beacon.contains("&androidadvertisingid_SHA1=" + hash("SHA-1", adId) + "&"));
		assertTrue(beacon, beacon.contains("&androidadvertisingid_sha2_256=" + hash("SHA-256", adId) + "&"));
		assertTrue(beacon, beacon.contains("&adoptout=Value&"));
	}

	@Test
	public void setIdSendsPaddedHashesAndTheClearValueOnlyWhenAskedOnTheNextStart() throws Exception {
		StubServer server = TrackRun.server();
		SplashActivity splash = TrackRun.launch();
		TrackRun.beaconDone();
		WDAMain wda = AppTracker.getInstance(splash).getWDATracker(splash);
		// With true, setUserID's clear value stays out of the beacon and only its hashes go. With
		// false, setID sends the clear plan=gold beside its hash. Both go on the next start's
		// beacon. The expected user id digests are literals, not computed from the raw id.
		wda.setUserID("user52@example.com", true);
		wda.setID("plan", "gold", false);
		wda.start();
		TrackRun.beaconDone();
		String beacon = TrackRun.plain(server.beacons.get(1));
		assertTrue(beacon, beacon.contains("&UserID_MD5=04efe7524fa1385477c84722198123dd&"));
		assertTrue(beacon, beacon.contains("&UserID_SHA1=2830faa11484f4adf4bb01a11a82f02ec8ae570d&"));
		assertTrue(beacon, beacon.contains("&UserID_sha2_256=bbec1ca58f0e1f7c26954f887e631423e9ef65e5f0bc4cacfab79b1e05fe84f3&"));
		assertFalse(beacon, beacon.contains("&UserID="));
		assertTrue(beacon, beacon.contains("&plan=gold&") && beacon.contains("&plan_MD5=") && beacon.contains("&adoptout=Value&"));
		assertTrue(beacon, beacon.contains("&orderid=" + TrackRun.savedOrderId() + "&"));
	}

	@Test
	public void theRepliesWebUrlGetAndPostRunTheirFollowUpsWithTheOrderId() throws Exception {
		StubServer server = TrackRun.server();
		// The reply names a method and a URL, and the SDK appends the order id to the URL. WEB
		// opens the URL in a browser at once, and URL only stores it for getOpenBrowserURL. GET
		// and POST make requests that the server records as follow-ups.
		server.nextMethod = "WEB";
		server.nextUrl = "http://api.tracker.example/thanks/followup?oid=";
		SplashActivity splash = TrackRun.launch();
		assertFalse(TrackRun.beaconDone().HasError());
		String orderId = TrackRun.savedOrderId();
		WDAMain wda = AppTracker.getInstance(splash).getWDATracker(splash);
		String thanks = "http://api.tracker.example/thanks/followup?oid=" + orderId;
		assertEquals(thanks, wda.getOpenBrowserURL());

		server.nextMethod = "URL";
		server.nextUrl = "http://api.tracker.example/later/followup?oid=";
		wda.start();
		assertFalse(TrackRun.beaconDone().HasError());
		assertEquals("http://api.tracker.example/later/followup?oid=" + orderId, wda.getOpenBrowserURL());
		assertTrue(server.followUps.isEmpty());

		for (String method : new String[] {"GET", "POST"}) {
			server.nextMethod = method;
			server.nextUrl = "http://api.tracker.example/" + method + "/followup?oid=";
			wda.start();
			assertFalse(TrackRun.beaconDone().HasError());
		}
		assertEquals(2, server.followUps.size());
		assertEquals("GET /GET/followup?oid=" + orderId + " ", server.followUps.get(0));
		assertTrue(server.followUps.get(1), server.followUps.get(1).startsWith("POST /POST/followup?oid=" + orderId + " data="));
		List<String> opened = new ArrayList<String>();
		// Drains every started activity; only the WEB reply's URL should have been opened with
		// ACTION_VIEW.
		for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
			if (Intent.ACTION_VIEW.equals(next.getAction())) {
				opened.add(next.getDataString());
			}
		}
		assertEquals(Arrays.asList(thanks), opened);
	}

	@Test
	public void eachEventTypeGoesOutWithItsCodeAndItsTextEncodedOnce() throws Exception {
		StubServer server = TrackRun.server();
		SplashActivity splash = TrackRun.launch();
		TrackRun.beaconDone();
		WDAMain wda = AppTracker.getInstance(splash).getWDATracker(splash);
		// InAppPurchase goes out as type 9, ID as 18 and Custom as 4. Title and message are
		// form-encoded once, so a b&c becomes a+b%26c, and a null price goes out as 0.0.
		wda.logEvent(WDAMain.EventType.InAppPurchase, "Gold pack", "a b&c", 1.99);
		wda.logEvent(WDAMain.EventType.ID, "fbatid", "x1", null);
		wda.logEvent(WDAMain.EventType.Custom, "Level up", "5", 0d);
		// A new String is not the same object as any literal, so the type 10 mapping must match by
		// content. Counting the close that stop() sends gives two such events among the five.
		wda.logEvent(WDAMain.EventType.Custom, new String("Application Close"), "", 0d);
		wda.stop();
		AppRun.waitFor(() -> server.events.size() == 5);
		assertTrue(has(server, "&title=Gold+pack&orderid=" + TrackRun.savedOrderId() + "&type=9&message=a+b%26c&stage=false&price=1.99&"));
		assertTrue(has(server, "&title=fbatid&orderid=" + TrackRun.savedOrderId() + "&type=18&message=x1&stage=false&price=0.0&"));
		assertTrue(has(server, "&title=Level+up&orderid=" + TrackRun.savedOrderId() + "&type=4&message=5&"));
		assertEquals(2, server.events.stream().filter(e -> e.contains("&title=Application+Close&orderid=" + TrackRun.savedOrderId() + "&type=10&")).count());
	}

	@Test
	public void aFailedBeaconLeavesTheSdkUnreadyAndSilentUntilTheNextLaunch() throws Exception {
		StubServer server = TrackRun.server();
		// A null reply method makes the beacon fail, so the SDK stays unready, saves no order id,
		// and sends nothing when home stops. After newProcess, the next launch sends launchNum 2
		// with an empty orderid and then becomes ready.
		server.nextMethod = null;
		SplashActivity splash = TrackRun.launch();
		ActivityController<SportsHomeActivity> home = TrackRun.home(splash);
		assertTrue(TrackRun.beaconDone().HasError());
		assertEquals(1, server.beacons.size());
		assertFalse(WDAMain.isReady());
		assertEquals("", TrackRun.savedOrderId());
		home.pause().stop();
		TrackRun.newProcess();
		TrackRun.launch();
		TrackRun.beaconDone();
		assertTrue(TrackRun.plain(server.beacons.get(1)).contains("&launchNum=2&staging=false&apiVersion=6.7.0&orderid=&"));
		assertTrue(WDAMain.isReady());
		assertTrue(server.orderIds.containsValue(TrackRun.savedOrderId()));
		assertTrue(server.events.isEmpty());
	}

	@Test
	public void clearingTheTrackerDataAndStartingAgainSendsTheDevicesUserAgent() throws Exception {
		TrackRun.server();
		SplashActivity splash = TrackRun.launch();
		TrackRun.beaconDone();
		String orderId = TrackRun.savedOrderId();
		WDAMain wda = AppTracker.getInstance(splash).getWDATracker(splash);
		// ClearAppTrackerData empties the saved order id before start sends a new beacon.
		wda.ClearAppTrackerData();
		assertEquals("", TrackRun.savedOrderId());
		wda.start();
		TrackRun.beaconDone();
		// The server knows the device by its user agent, so it gives the same order id back.
		assertEquals(orderId, TrackRun.savedOrderId());
	}

	@Test
	public void aDirectoryPathGoesIntoItsListingUrlAsOneValue() throws Exception {
		TrackRun.server();
		Application app = RuntimeEnvironment.getApplication();
		// The path holds a space and an ampersand; getQueryParameter giving it back whole shows it
		// was encoded as one value and not split at the &.
		Uri listing = Uri.parse(AppTracker.getInstance(app).getWDATracker(app).getDirListingURL("Box Scores & Recaps"));
		assertEquals("Box Scores & Recaps", listing.getQueryParameter("path"));
		assertEquals("false", listing.getQueryParameter("stage"));
	}

	@Test
	public void theReplysTextThatTheParserGetsInChunksIsKeptWhole() throws Exception {
		// The &amp; entities can make the parser deliver text in several chunks; the asserts show
		// the chunks are joined into a=1&b=2 and into the header with its ampersand.
		WDA reply = new XMLParser().readWDAConfig(new ByteArrayInputStream(("<Class1><Method>POST</Method>"
				+ "<PostData>a=1&amp;b=2</PostData><Headers>X-Teams:Rockets &amp; Comets</Headers></Class1>").getBytes("UTF-8")));
		assertEquals("a=1&b=2", reply.getPostData());
		assertEquals("X-Teams:Rockets & Comets", reply.getHeaderString());
	}

	@Test
	public void theRequestUtilityReportsEachRequestAloneAndHandsBackARawStreamOpen() throws Exception {
		TrackRun.server();
		WDA wda = new WDA();
		wda.init();
		wda.setAppID("selteza-sports-android");
		HTTPUtility http = new HTTPUtility(new BasicCookieStore(), false, "test");
		// One HTTPUtility serves all three requests. The missing path sets HasError, and the next
		// good request clears it, so the flag reflects only the last request. The POST hands back
		// an InputStream that is still open and holds the server's STOP reply.
		http.sendGetRequest("http://api.tracker.example/missing", "", "", true, 1, wda);
		assertTrue(http.HasError());
		http.sendGetRequest("http://api.tracker.example/GET/followup", "", "", true, 1, wda);
		assertFalse(http.HasError());
		InputStream raw = (InputStream) http.sendPostRequest("a=1", new URL("http://api.tracker.example/POST/followup"), "", true, 3, "3", wda);
		assertEquals("<Class1><Method>STOP</Method></Class1>", new String(raw.readAllBytes(), "UTF-8"));
		assertFalse(http.HasError());
	}

	private static boolean has(StubServer server, String part) {
		return server.events.stream().anyMatch(e -> e.contains(part));
	}

	private static String hash(String algorithm, String value) throws Exception {
		return HexFormat.of().formatHex(MessageDigest.getInstance(algorithm).digest(value.getBytes("UTF-8")));
	}
}
