/*
 * Checks ArticleDetailActivity in several ways. An article tapped in the News stream opens in a
 * ViewPager over the section's articles, with its sponsor line, body HTML and up to five related
 * briefs. The screen can also open by item id from a widget or a push, and a related event brief
 * opens its game with the score the server returns. Links in the body are routed to the in-app
 * browser, the Twitter app or the app's own scheme, and the screen shows a banner when offline.
 * Shared steps come from NewsRun through the static import. Some tests hold AsyncTask work on a
 * PausedExecutorService to choose when background steps run, and restore the default with
 * overrideExecutor(null).
 */
package com.selteza.sports.news;

import static com.selteza.sports.news.NewsRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.ImageDetailActivity;
import com.selteza.sports.ui.WebViewActivity;
import com.selteza.sports.ui.score.AutomatedScoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/**
	 * The application context used to build intents and to reach the package manager and
	 * configuration.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aTappedArticleBriefOpensOnItsPageAndSwipingShowsTheSectionsOtherArticles() throws Exception {
		AppRun.server();
		ListView stream = startWithStream().findViewById(R.id.newsStreamList);
		// Clearing the log first means tracked counts only requests made by this open.
		ShadowLog.clear();
		ArticleDetailActivity article = open(stream, 2);
		// The image brief's tap is tracked once.
		settle(() -> tracked("ContentId=1003&") > 0);
		// After the first tracked request, waiting 300 ms gives a duplicate time to show, so the
		// count must be exactly 1.
		Thread.sleep(300);
		assertEquals(1, tracked("ContentId=1003&"));
		ViewPager pager = article.findViewById(R.id.pager);
		// The pager opens on the tapped brief's index, 2, rather than on the first article.
		assertEquals(2, pager.getCurrentItem());
		View page = page(pager, 2);
		assertEquals("Comets sign veteran center", text(page, R.id.tvArticleTitle));
		assertEquals("by Sam Reporter", text(page, R.id.tvArticleAuthor));
		assertEquals(View.GONE, page.findViewById(R.id.sponsorContainer).getVisibility());

		pager.setCurrentItem(0);
		View first = page(pager, 0);
		assertEquals("Presented by Acme Drinks", text(first, R.id.presentedTextView));
		assertEquals(View.VISIBLE, first.findViewById(R.id.sponsorContainer).getVisibility());
		assertEquals("Rockets edge Comets in overtime", text(first, R.id.tvArticleTitle));
		assertEquals("by Alex Writer, Sports Desk", text(first, R.id.tvArticleAuthor));
		assertTrue(text(first, R.id.tvArticlePubTime).contains("2025"));
		WebView body = first.findViewById(R.id.wvArticleDescription);
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("held on 112-108"));
		// The app's stylesheet, fetched at the start, is in the page.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("margin: 0 8px"));
		// Related: the section's other briefs but its creator, five at most.
		ListView related = first.findViewById(R.id.relatedList);
		// The section has more briefs, but the list stops at five and leaves out the article
		// itself.
		settle(() -> related.getAdapter().getCount() == 5);
		String[] briefs = {"QuoteBrief", "ImageBrief", "PhotoBrief", "GalleryBrief", "GifBrief"};
		for (int i = 0; i < briefs.length; i++) {
			// Each row's tag class name gives the brief type, in the order the section lists them.
			assertEquals(briefs[i], row(related, i).getTag().getClass().getSimpleName());
		}
	}

	@Test
	public void relatedBriefsOpenWhatTheyAre() throws Exception {
		AppRun.server();
		ArticleDetailActivity article = open((ListView) startWithStream().findViewById(R.id.newsStreamList), 0);
		ListView related = page(article.findViewById(R.id.pager), 0).findViewById(R.id.relatedList);
		settle(() -> related.getAdapter().getCount() == 5);
		// Row 2 is the photo brief, which opens ImageDetailActivity with its image URL.
		click(related, 2);
		Intent photo = shadowOf(article).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("http://sportsfeed.example/img/red.png", photo.getStringExtra("extra_image_url"));
		click(related, 3);
		assertEquals("http://sportsfeed.example/gallery/1005.json", shadowOf(article).getNextStartedActivity().getStringExtra("extra_gallery_url"));

		click(related, 0);
		ArticleDetailActivity quote = AppRun.follow(article, ArticleDetailActivity.class);
		// The quote brief opens another article by its item id instead of by an index into the
		// pager.
		assertEquals("1002", quote.getIntent().getStringExtra(AppCommon.ITEM_ID));
		View page = single(quote);
		assertEquals("Coach on the comeback", text(page, R.id.tvArticleTitle));
		// Opened from a related list, it has no related list of its own.
		assertEquals(0, ((ListView) page.findViewById(R.id.relatedList)).getCount());
	}

	@Test
	public void aRelatedEventBriefOpensItsGameWithTheServersScore() throws Exception {
		AppRun.server();
		startWithStream();
		ContentManager content = ContentManager.getInstance();
		content.setContent("Game Day", content.getContentFromServer("http://sportsfeed.example/feeds/game-day.xml"));
		AppCommon.setSelectedItem("Game Day");
		ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(context, ArticleDetailActivity.class).putExtra("article_index", 0)).setup().get();
		ListView related = page(article.findViewById(R.id.pager), 0).findViewById(R.id.relatedList);
		settle(() -> related.getAdapter().getCount() == 1);
		// A score kept from an earlier look (after its row asked for its own) is not what the server has now.
		PausedExecutorService held = new PausedExecutorService();
		// Holding AsyncTasks lets the test change the stored score between the row's first task
		// and the one that follows it.
		ShadowPausedAsyncTask.overrideExecutor(held);
		click(related, 0);
		held.runAll();
		String url = ConfigurationManager.getInstance(context).addQueryParameterToURL("http://sportsfeed.example/sportsdata/events/9001.json");
		String score = new String(Files.readAllBytes(Paths.get("stubs/www/sportsdata/events/9001.json")), "UTF-8");
		// Stores a score whose status reads post-event, so opening the game with pre-event proves
		// the server's answer was used over the stored one.
		SportsDataHandler.getInstance().saveFeedData("9001", url, score.replace("pre-event", "post-event"));
		settle(held::hasQueuedTasks);
		held.runAll();
		settle(() -> shadowOf(article).peekNextStartedActivity() != null);
		assertEquals("pre-event", shadowOf(article).getNextStartedActivity().getStringExtra(AutomatedScoreFragment.kEventStatus));
		// Put back so later tests run AsyncTasks normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	@Test
	public void openedByItemIdItShowsTheStoredItemOrFetchesItAndLeavesOnAnUnknownOne() throws Exception {
		AppRun.server();
		startWithStream();
		Intent widget = new Intent(context, ArticleDetailActivity.class).putExtra(AppCommon.ITEM_ID, "1003")
				.putExtra(AppCommon.LAUNCH_FROM_WIDGET, true);
		ArticleDetailActivity stored = Robolectric.buildActivity(ArticleDetailActivity.class, widget).setup().get();
		// Runs the work posted on the main looper so the stored item is shown before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Comets sign veteran center", text(single(stored), R.id.tvArticleTitle));

		DatabaseHandler.getInstance(context).mark("Top News");
		Intent push = new Intent(context, ArticleDetailActivity.class).putExtra(AppCommon.ITEM_ID, "1001")
				.putExtra(AppCommon.LAUNCH_FROM_PUSH_NOTIFICATION, true);
		ArticleDetailActivity fetched = Robolectric.buildActivity(ArticleDetailActivity.class, push).setup().get();
		settle(() -> single(fetched) != null);
		assertEquals("Rockets edge Comets in overtime", text(single(fetched), R.id.tvArticleTitle));
		// Left while it still downloads and come back to: it downloads again, without a dialog left over.
		PausedExecutorService held = new PausedExecutorService();
		// Held so the download is still pending when the screen is left and its dialog is showing.
		ShadowPausedAsyncTask.overrideExecutor(held);
		ActivityController<ArticleDetailActivity> left = Robolectric.buildActivity(ArticleDetailActivity.class, push).setup();
		Dialog updating = ShadowDialog.getLatestDialog();
		// Saving state between pause and stop mimics leaving the app; after resume the screen must
		// start the download again.
		left.pause().saveInstanceState(new Bundle()).stop().restart().resume();
		held.runAll();
		ShadowPausedAsyncTask.overrideExecutor(null);
		settle(() -> single(left.get()) != null);
		// The dialog from the first attempt must be gone once the download finishes.
		assertFalse(updating.isShowing());

		AppCommon.setSelectedItem("Football");
		push.putExtra(AppCommon.ITEM_ID, "999");
		ArticleDetailActivity unknown = Robolectric.buildActivity(ArticleDetailActivity.class, push).setup().get();
		// An unknown item id makes the screen finish and reset the selected section from
		// "Football" to "Top News".
		settle(unknown::isFinishing);
		assertEquals("Top News", AppCommon.getSelectedItem());
	}

	@Test
	public void articleLinksOpenTheInAppBrowserTwitterOrTheAppsSchemeAndOfflineTheBanner() throws Exception {
		AppRun.server();
		ArticleDetailActivity article = open((ListView) startWithStream().findViewById(R.id.newsStreamList), 0);
		View page = page(article.findViewById(R.id.pager), 0);
		WebView body = page.findViewById(R.id.wvArticleDescription);
		WebViewClient client = shadowOf(body).getWebViewClient();
		String link = "http://news.example/sports/story/2001";
		// True means the client handled the link itself by starting WebViewActivity with the link
		// as an extra.
		assertTrue(client.shouldOverrideUrlLoading(body, link));
		Intent web = shadowOf(article).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(link, web.getStringExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK));
		String tweet = "https://twitter.com/rockets/status/1?ref_src=twsrc&tw_p=tweetembed";
		assertTrue(client.shouldOverrideUrlLoading(body, tweet));
		assertEquals(tweet, shadowOf(article).getNextStartedActivity().getStringExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK));
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = AppCommon.TWITTER_PACKAGE;
		// Once the Twitter package is installed, the same tweet goes to that app as its data URI
		// instead of the in-app browser.
		shadowOf(context.getPackageManager()).installPackage(twitter);
		assertTrue(client.shouldOverrideUrlLoading(body, tweet));
		Intent app = shadowOf(article).getNextStartedActivity();
		assertEquals(AppCommon.TWITTER_PACKAGE, app.getPackage());
		assertEquals(tweet, app.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(body, "usatsportspsa://topic/rockets"));
		assertEquals("usatsportspsa://topic/rockets", shadowOf(article).getNextStartedActivity().getDataString());
		// An unhandled scheme is still consumed but starts nothing.
		assertTrue(client.shouldOverrideUrlLoading(body, "ftp://files.example/a"));
		assertNull(shadowOf(article).getNextStartedActivity());

		online(false);
		// Offline, the link is consumed, nothing starts, and the page's error banner is shown
		// instead.
		assertTrue(client.shouldOverrideUrlLoading(body, link));
		assertNull(shadowOf(article).getNextStartedActivity());
		TextView banner = page.findViewById(R.id.txtErrorMessage);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals("No connection. Please check your network.", banner.getText().toString());
	}

	/** The single article shown in place of the pager. */
	private static View single(ArticleDetailActivity article) {
		View content = article.findViewById(R.id.contentLayout);
		// Returns null until the content layout holds a title, so settle can poll it while the
		// item loads.
		return content.findViewById(R.id.tvArticleTitle) == null ? null : content;
	}

	private static int tracked(String field) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADBMobile")) {
			// Counts queued analytics requests with the field; the trailing "&" in the caller's
			// field keeps "ContentId=1003&" from matching an id such as 10031.
			if (item.msg.contains("Request Queued") && item.msg.contains(field)) {
				count++;
			}
		}
		return count;
	}
}
