package com.selteza.sports.media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.selteza.sports.AppRun;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.ui.ArticleDetailActivity;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's start to the News stream, and finding a brief's row in a list as a user scrolls to it. */
final class MediaRun {

	/**
	 * Holds only static helpers and is never instantiated.
	 */
	private MediaRun() {
	}

	/**
	 * Opens the News stream as a launch would. The splash runs first and home is built from the
	 * intent it starts. The method returns once the stream shows more than five rows.
	 */
	static ActivityController<SportsHomeActivity> home() throws Exception {
		AppRun.server();
		// Set before the splash runs, so the home screen starts in News mode with no section
		// selected and no topic stream.
		AppCommon.setSelectedItem(null);
		AppCommon.setCurrentMode(AppCommon.NEWS_MODE);
		AppCommon.setCurrentModeTopicStream(false);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Robolectric records the activity the splash starts but does not launch it, so home is
		// built from that intent.
		AppRun.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		ActivityController<SportsHomeActivity> home =
				Robolectric.buildActivity(SportsHomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		ListView list = home.get().findViewById(R.id.newsStreamList);
		AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 5);
		return home;
	}

	/** Like AppRun.waitFor, but lets the main looper's clock run too (Volley delivers images after a delay). */
	static void waitFor(BooleanSupplier condition) {
		AppRun.waitFor(condition, Duration.ofMillis(50));
	}

	/** Scrolls the list to the first row of the given brief type and returns that row. */
	static View row(ListView list, AppCommon.BRIEF_TYPE type) {
		// Rows exist only for positions laid out on screen, so each position is selected before
		// its row is looked for.
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			list.setSelection(p);
			AppRun.waitFor(() -> true);
			// Child indexes count from the first visible row. For example, position 7 with row 5
			// first in sight is child 2. Off-screen positions give null.
			View view = list.getChildAt(p - list.getFirstVisiblePosition());
			if (view != null && view.getTag() instanceof BriefManager.Holder && ((BriefManager.Holder) view.getTag()).briefType == type) {
				return view;
			}
		}
		// Also reached when the adapter is empty.
		throw new AssertionError("no " + type + " row");
	}

	/** The first article of a small sample feed, read as the given section. */
	static ArticleDetailActivity article(String section, String feed) {
		ContentManager content = ContentManager.getInstance();
		content.setContent(section, content.getContentFromServer("http://sportsfeed.example/feeds/" + feed));
		AppCommon.setSelectedItem(section);
		return Robolectric.buildActivity(ArticleDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("article_index", 0)).setup().get();
	}

	/** The article's related list, shown once its WebView reports the page loaded. */
	static ListView related(Activity article) {
		View root = article.getWindow().getDecorView();
		WebView page = root.findViewById(R.id.wvArticleDescription);
		// Robolectric loads no page, so the finished callback is called by hand, and the related
		// list fills only after it.
		shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
		ListView related = root.findViewById(R.id.relatedList);
		waitFor(() -> related.getChildCount() > 0);
		return related;
	}

	/** Taps the row of the given brief type. */
	static View click(ListView list, AppCommon.BRIEF_TYPE type) {
		View view = row(list, type);
		// The position and id passed on are the row's own, as a real tap would pass them.
		int position = list.getPositionForView(view);
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
		AppRun.waitFor(() -> true);
		return view;
	}
}
