/*
 * Opens the article screen on the first Top News story, fetched from the stub server, and checks
 * the ScrollView holding the story and the related list. One test fires the page-finished callback
 * by hand and compares the related list's height with its rows. The other follows a gallery link
 * in the story and reads the scroll view's private group flags to see whether a touch on the story
 * now stops it from intercepting.
 */
package com.selteza.sports.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.DatabaseHandler;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.TouchyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The article screen's ScrollView holds the story's TouchyWebView and the related NestedListView. */
@RunWith(RobolectricTestRunner.class)
public class ArticleViewsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private ArticleDetailActivity article;

	@Before
	public void openTheFirstArticleOfTopNews() throws Exception {
		AppRun.server();
		AppRun.drop(DatabaseHandler.class, "instance");
		AppRun.drop(ContentManager.class, "mContentManager");
		ConfigurationManager config = ConfigurationManager.getInstance(app);
		config.init();
		ContentManager cm = ContentManager.getInstance();
		cm.setContent("Top News", cm.getContentFromServer(config.getNewsItemUrl("Top News")));
		AppCommon.setCurrentMode(AppCommon.NEWS_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		AppCommon.setSelectedItem("Top News");
		// The feed and the AppCommon selection are put in place first, since setup() takes the
		// activity through create, start and resume at once.
		article = Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(app, ArticleDetailActivity.class).putExtra("article_index", 0)).setup().get();
	}

	@Test
	public void theRelatedListShowsAllItsRowsInsideTheScrollView() {
		TouchyWebView story = article.findViewById(R.id.wvArticleDescription);
		// the story rendered: the related section shows
		shadowOf(story).getWebViewClient().onPageFinished(story, "file:///android_asset/");
		ListView related = article.findViewById(R.id.relatedList);
		// Waiting until all five items are children means none sits off-screen, so the loop below
		// sums every row.
		AppRun.waitFor(() -> related.getAdapter().getCount() == 5 && related.getChildCount() == 5);
		int rows = 0;
		for (int i = 0; i < 5; i++) {
			rows += related.getChildAt(i).getHeight();
		}
		// Four dividers sit between five rows: rows of 100 pixels and a 2-pixel divider give 508,
		// the height the list must take to show every row without scrolling itself.
		assertEquals(rows + 4 * related.getDividerHeight(), related.getHeight());
	}

	@Test
	public void anOpenGalleryInTheStoryKeepsItsTouchesFromTheScrollView() throws Exception {
		TouchyWebView story = article.findViewById(R.id.wvArticleDescription);
		ViewGroup scroll = article.findViewById(R.id.articleScrollView);
		WebViewClient client = shadowOf(story).getWebViewClient();
		touch(story);
		// Before the gallery opens, a touch on the story leaves the scroll view free to intercept.
		assertFalse(disallowsIntercept(scroll));
		// the story's gallery opens: a link the WebView itself follows
		assertFalse(client.shouldOverrideUrlLoading(story, "jameson://photo-gallery/open"));
		touch(story);
		// The story's request travels up through its parents and sets the flag on the scroll view.
		assertTrue(disallowsIntercept(scroll));
	}

	private static void touch(View view) {
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
		view.dispatchTouchEvent(down);
		// The obtained event goes back to the pool after dispatch; no UP follows, as only the
		// reaction to DOWN is checked.
		down.recycle();
	}

	// ViewGroup's FLAG_DISALLOW_INTERCEPT, set by requestDisallowInterceptTouchEvent(true)
	private static boolean disallowsIntercept(ViewGroup group) throws Exception {
		// ViewGroup has no public getter for this flag, so the field is read by reflection.
		Field flags = ViewGroup.class.getDeclaredField("mGroupFlags");
		flags.setAccessible(true);
		return (flags.getInt(group) & 0x80000) != 0;
	}
}
