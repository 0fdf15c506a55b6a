/*
 * Drives the app from the News stream into the snapshot and GIF detail screen and the in-app web
 * view, and checks what each screen renders: the title, byline, date and HTML body, the share
 * text, which body links the page keeps or hands on, and that a push broadcast closes an open
 * snapshot. Each test starts with MediaRun.home(), which runs the splash screen into
 * SportsHomeActivity and waits until the stream holds more than five rows. MediaRun.click or
 * MediaRun.row then finds a brief row by type, and AppRun.follow yields the next screen as the
 * expected activity class.
 */
package com.selteza.sports.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.ui.WebViewActivity;
import com.selteza.sports.ui.score.SnapshotGifDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Snapshot and GIF pages with encoded content (SnapshotGifDetailActivity), and the web view. */
@RunWith(RobolectricTestRunner.class)
public class SnapshotWebTest {

	@Test
	public void snapshotBriefShowsItsPageSharesFollowsLinksAndClosesOnAPush() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		// The stream must hold a SNAPSHOT row among its rows, or MediaRun.row throws an
		// AssertionError naming the missing type.
		MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.SNAPSHOT);
		SnapshotGifDetailActivity snapshot = AppRun.follow(home, SnapshotGifDetailActivity.class);
		assertEquals("Snapshot: standings after week one", text(snapshot, R.id.tvArticleTitle));
		assertEquals("by Stats Desk, Sports Desk", text(snapshot, R.id.tvArticleAuthor));
		assertTrue(text(snapshot, R.id.tvArticlePubTime).contains("Jun 02, 2025"));
		WebView page = snapshot.findViewById(R.id.wvArticleDescription);
		// The body reaches the WebView through loadDataWithBaseURL, so the check reads the last
		// data handed to it. It only needs the fragment to appear as plain HTML somewhere inside
		// the page built around it.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>After week one</h2><p>Rockets 1-0, Comets 0-1.</p>"));

		assertTrue(shadowOf(snapshot).getOptionsMenu().findItem(R.id.action_share).isVisible());
		shadowOf(snapshot).clickMenuItem(R.id.action_share);
		// The share text is the title, two spaces, a dash, the app suffix, a newline and the
		// brief's link.
		assertEquals("Snapshot: standings after week one  - shared from the sports app\nhttp://news.example/sports/snapshot/1007",
				shared(snapshot));

		// The page's gallery links are the WebView's own; other links open in the web view screen.
		WebViewClient client = shadowOf(page).getWebViewClient();
		// False lets the WebView load these gallery links itself; true means the client took the
		// link and started WebViewActivity, which the next lines follow.
		assertFalse(client.shouldOverrideUrlLoading(page, "jameson://photo-gallery/open"));
		assertFalse(client.shouldOverrideUrlLoading(page, "jameson://photo-gallery/close"));
		assertTrue(client.shouldOverrideUrlLoading(page, "http://sportsfeed.example/pages/1013.html"));
		WebView link = AppRun.follow(snapshot, WebViewActivity.class).findViewById(R.id.webView);
		assertEquals("http://sportsfeed.example/pages/1013.html", shadowOf(link).getLastLoadedUrl());

		// A push notification opened on the home screen closes the snapshot first.
		Bundle extra = new Bundle();
		extra.putString(AppCommon.PUSH_ARTICLE_ID, "1001");
		// The push goes in as a broadcast whose action is the package name plus the receiver
		// suffix, with the push fields in a Bundle under "extra".
		home.sendBroadcast(new Intent(home.getPackageName() + AppCommon.APPBOY_PUSH_RECEIVER).putExtra("extra", extra));
		MediaRun.waitFor(snapshot::isFinishing);
	}

	@Test
	public void aSnapshotRowBoundToOneWithoutAnImageLeavesNoPicture() throws Exception {
		MediaRun.home();
		// The related list comes from a small snapshots feed read as the "Snapshots" section,
		// shown once the page reports it has loaded.
		ListView related = MediaRun.related(MediaRun.article("Snapshots", "snapshots.xml"));
		View row = MediaRun.row(related, AppCommon.BRIEF_TYPE.SNAPSHOT);
		ImageView image = row.findViewById(R.id.ivImage);
		MediaRun.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// Rebinds the same row view as the recycled view for the next position, a brief with no
		// image, so the bitmap from the earlier binding must not stay on screen.
		related.getAdapter().getView(related.getPositionForView(row) + 1, row, related);
		assertFalse(image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void gifBriefWithEncodedContentOpensItsPageFromTheBriefsExtras() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		MediaRun.row(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.GIF).findViewById(R.id.imageContainer).performClick();
		SnapshotGifDetailActivity page = AppRun.follow(home, SnapshotGifDetailActivity.class);
		// The default of -1 comes back, so the page had no article index and was filled from the
		// brief's own extras.
		assertEquals(-1, page.getIntent().getIntExtra("article_index", -1));
		assertEquals("The dunk everyone is talking about", text(page, R.id.tvArticleTitle));
		assertEquals("by Video Desk, Sports Desk", text(page, R.id.tvArticleAuthor));
		assertTrue(text(page, R.id.tvArticlePubTime).contains("Jun 02, 2025"));
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wvArticleDescription)).getLastLoadDataWithBaseURL().data
				.contains("<img src=\"http://sportsfeed.example/img/anim.gif\" alt=\"dunk\"/>"));
		assertTrue(shadowOf(page).getOptionsMenu().findItem(R.id.action_share).isVisible());
		shadowOf(page).clickMenuItem(R.id.action_share);
		assertTrue(shared(page).endsWith("http://news.example/sports/gif/1006"));
	}

	@Test
	public void weburlBriefShowsItsLinkInTheWebView() throws Exception {
		SportsHomeActivity home = MediaRun.home().get();
		MediaRun.click(home.findViewById(R.id.newsStreamList), AppCommon.BRIEF_TYPE.WEBURL);
		WebViewActivity web = AppRun.follow(home, WebViewActivity.class);
		assertEquals("http://sportsfeed.example/pages/1013.html", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		// The brief's text becomes the title in the action bar's custom view.
		assertEquals("Where to buy and what it costs.", ((TextView) web.getActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
	}

	private static String text(Activity activity, int id) {
		// Throws a ClassCastException if the id is not a TextView, or a NullPointerException if
		// the screen lacks it.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text handed to the share chooser that the activity opened last. */
	private static String shared(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so a second share in the same test
		// reads the next chooser.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}
}
