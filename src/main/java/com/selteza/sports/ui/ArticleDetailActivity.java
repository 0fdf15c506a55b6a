/*
 * Shows news articles in detail, either as a swipeable pager over the selected section's filtered
 * article list or as a single article in a fragment. onCreate first applies any saved state, then
 * lets the launching intent's extras override it and picks the mode. Related-list, push and widget
 * launches look the item up by id in ContentManager; when it is absent they fetch it with
 * NewsItemDownloaderTask, and the result is shown through showSingleArticleInDetails. Otherwise
 * the article index is mapped into the filtered list, and the pager opens on it and reports page
 * views to the app tracker. A local broadcast with action ARTICLE_RECEIVER closes the activity.
 */
package com.selteza.sports.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.adapter.ArticleListPagerAdapter;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.net.Network;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import java.util.List;

public class ArticleDetailActivity extends FragmentActivity {
	private static final String TAG = ArticleDetailActivity.class
			.getSimpleName();
	private static final String LAUNCH_FROM_RELATED_LIST = "LAUNCH_FROM_RELATED_LIST";
	private static final String LAUNCH_FROM_WIDGET = "LAUNCH_FROM_WIDGET";
	private static final String LAUNCH_FROM_PUSH = "LAUNCH_FROM_PUSH";
	private static final String ARTICLE_INDEX = "ARTICLE_INDEX";
	private static final String ITEM_ID = "ITEM_ID";
	FrameLayout mContentLayout;
	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * between articles.
	 */
	private ViewPager mViewPager;
	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	private ArticleListPagerAdapter mArticleListPagerAdapter;
	/**
	 * Set by Utility.setupActionBar in onCreate; being static, it holds the title view of the most
	 * recently created instance.
	 */
	public static TextView actionBar_Title;
	private boolean mLaunchFromRelatedList = false;
	private boolean mLaunchFromWidget = false;
	private boolean mLaunchFromPush = false;
	/**
	 * -1 means no index was given; in list mode onCreate then returns without showing any article.
	 */
	private int mArticleIndex = -1;
	private String mItemId;
	private NewsItemDownloaderTask mNewsItemDownloaderTask;
	/**
	 * Last selected page, used to skip tracking when the same page is selected again; onStart
	 * resets it to 0.
	 */
	private int mPrevPageIndex;

	/**
	 * Page shown in the pager, updated when the pager is first filled and on each page selection;
	 * static, so other classes can read it without a reference to the activity.
	 */
	public static int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.artile_detail_activity);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mContentLayout = (FrameLayout) findViewById(R.id.contentLayout);

		actionBar_Title = Utility.setupActionBar(this);

		// Saved state is applied first so that extras from the launching intent, read below, take
		// precedence over it when present.
		if (savedInstanceState != null) {
			loadSavedState(savedInstanceState);

		}

		Intent i = getIntent();

		LocalBroadcastManager.getInstance(this).registerReceiver(
				articleDetailReceiver,
				new IntentFilter("ARTICLE_RECEIVER"));

		// default launch from article list
		if (i.getExtras() != null) {
			mLaunchFromRelatedList = i.getExtras().getBoolean(
					LAUNCH_FROM_RELATED_LIST, false);
			// The intent uses a longer key than the LAUNCH_FROM_PUSH key under which
			// onSaveInstanceState stores the same flag.
			mLaunchFromPush = i.getExtras().getBoolean(
					"LAUNCH_FROM_PUSH_NOTIFICATION", false);
			mLaunchFromWidget = i.getExtras().getBoolean(LAUNCH_FROM_WIDGET,
					false);
			// Bundle.getInt returns 0, not -1, when extras exist but carry no article_index.
			mArticleIndex = i.getExtras().getInt("article_index");
			mItemId = i.getExtras().getString(ITEM_ID);
		}

		if (mLaunchFromRelatedList || mLaunchFromPush || mLaunchFromWidget) {
			// Single-article modes need an item id; without one the activity closes at once.
			if (mItemId == null || mItemId.isEmpty()) {
				AppLogger.d(TAG, "onCreate, Invalid article id.");
				setResult(RESULT_OK);
				finish();
				return;
			}
			// A cached copy is shown directly; otherwise the task downloads it, showing a progress
			// dialog only while the network is available.
			RssItem itm = ContentManager.getInstance().getContentWithItemId(0,
					mItemId);
			if (itm == null) {
				AppLogger
						.d(TAG, "Item not present in db...fetching from server");
				mNewsItemDownloaderTask = new NewsItemDownloaderTask(mItemId);
				mNewsItemDownloaderTask.execute();
			} else {
				mViewPager.setVisibility(View.INVISIBLE);
				mContentLayout.setVisibility(View.VISIBLE);
				showSingleArticleInDetails(itm);
			}

		} else {
			if (mArticleIndex == -1) {
				return;
			}

			final List<RssItem> filteredItems = ContentManager.getInstance()
					.getContent(AppCommon.getSelectedItem())
					.getFilteredRssItems();

			// mArticleIndex indexes the full item list, so it is bounds-checked there and then
			// converted to its position in the filtered list that backs the pager; an out-of-range
			// index leaves the pager without an adapter.
			if (ContentManager.getInstance()
					.getContent(AppCommon.getSelectedItem()).getRssItems(true)
					.size() > mArticleIndex) {
				// position of the selected article within the filtered list
				int filteredArticleIndex = ContentManager
						.getInstance().getContent(AppCommon.getSelectedItem())
						.getRssItems(true).get(mArticleIndex)
						.getFilteredIndex();

				// A filtered index of -1 means the chosen article is not in the filtered list.
				if (filteredArticleIndex == -1 || filteredItems == null
						|| filteredItems.size() <= 0) {
					AppLogger.d(TAG, "onCreate, Invalid article index.");
					setResult(RESULT_OK);
					finish();
					return;
				}

				mArticleListPagerAdapter = new ArticleListPagerAdapter(
						getSupportFragmentManager(), this, filteredItems);

				mViewPager.setVisibility(View.VISIBLE);
				mContentLayout.setVisibility(View.VISIBLE);
				mViewPager.setAdapter(mArticleListPagerAdapter);

				mViewPager.setCurrentItem(filteredArticleIndex, true);
				currentPage = mViewPager.getCurrentItem();

				// Setup page change listener.
				mViewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							@Override
							public void onPageScrolled(int position,
									float positionOffset,
									int positionOffsetPixels) {
							}

							@Override
							public void onPageSelected(int position) {
								currentPage = position;
								// Example: after onStart sets mPrevPageIndex to 0, swiping to page
								// 2 tracks the article at filtered position 2 and stores 2;
								// selecting page 2 again is not tracked until a different page has
								// been selected.
								if (position != mPrevPageIndex) {
									RssItem itm = filteredItems.get(position);
									SportsApp
											.getAppInstance()
											.getAppTracker()
											.trackState(
													AppCommon.getSelectedItem(),
													itm.getLink(),
													AppCommon.getSelectedItem(),
													itm.getItem_id(), itm.getTitle(),
													"",
													itm.getBrief().getType(), itm.getLink());
								}
								mPrevPageIndex = position;
								// Runs on every selection, repeats included, so the neighbouring
								// pages are refreshed each time.
								performPauseResume(position);
							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						});
			}

		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case android.R.id.home: {
			setResult(RESULT_OK);
			finish();
			handled = true;
			break;
		}

		case R.id.action_share: {
			break;
		}

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onPause() {
		SportsApp.getAppInstance().getAppTracker().onPauseTracking(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		SportsApp.getAppInstance().getAppTracker().onResumeTracking(this);
		super.onResume();
		// Only a task cancelled in onSaveInstanceState, the one place this class cancels it, is
		// restarted here; a finished or still running task is left alone.
		if (mNewsItemDownloaderTask != null && mNewsItemDownloaderTask.isCancelled()) {
			mNewsItemDownloaderTask = new NewsItemDownloaderTask(mItemId);
			mNewsItemDownloaderTask.execute();
		}
	}

	@Override
	protected void onStart() {
		SportsApp.getAppInstance().getAppTracker().onStartTracking(this);
		mPrevPageIndex = 0;
		super.onStart();
	}

	@Override
	protected void onStop() {
		SportsApp.getAppInstance().getAppTracker().onStopTracking(this);
		// Keeps the ARTICLE_RECEIVER broadcast from finishing this activity once it is no longer
		// visible.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				articleDetailReceiver);
		setResult(RESULT_OK);
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		AppLogger.d(TAG, "onSaveInstanceState");

		outState.putString("APP_SELECTED_ITEM",
				AppCommon.getSelectedItem());
		outState.putBoolean(LAUNCH_FROM_RELATED_LIST,
				mLaunchFromRelatedList);
		outState.putBoolean(LAUNCH_FROM_PUSH, mLaunchFromPush);
		outState.putBoolean(LAUNCH_FROM_WIDGET, mLaunchFromWidget);
		outState.putInt(ARTICLE_INDEX, mArticleIndex);
		outState.putString(ITEM_ID, mItemId);

		// A running task is cancelled so its callbacks do not reach an instance being torn down,
		// and its dialog is closed; onCreate starts a fresh download after recreation, and
		// onResume after a return to this instance.
		if (mNewsItemDownloaderTask != null
				&& mNewsItemDownloaderTask.getStatus() != AsyncTask.Status.FINISHED) {
			AppLogger
					.d(TAG,
							"onSaveInstanceState(), Cancelling NewsItemDownloaderTask async task.");
			mNewsItemDownloaderTask.cancel(true);
			mNewsItemDownloaderTask.dismissLoadingProgress();
		}

		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		AppLogger.d(TAG, "onRestoreInstanceState");
		loadSavedState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);

	}

	/**
	 * Reads back the keys written by onSaveInstanceState; it also resets the app-wide selected
	 * section in AppCommon, which list mode reads in onCreate.
	 */
	private void loadSavedState(Bundle savedInstanceState) {
		AppLogger.d(TAG, "loadSavedState() ");
		AppCommon.setSelectedItem(savedInstanceState
				.getString("APP_SELECTED_ITEM"));
		mLaunchFromRelatedList = savedInstanceState
				.getBoolean(LAUNCH_FROM_RELATED_LIST);
		mLaunchFromPush = savedInstanceState.getBoolean(LAUNCH_FROM_PUSH);
		mLaunchFromWidget = savedInstanceState.getBoolean(LAUNCH_FROM_WIDGET);
		mArticleIndex = savedInstanceState.getInt(ARTICLE_INDEX);
		mItemId = savedInstanceState.getString(ITEM_ID);
	}

	/**
	 * Fetches one article by id off the main thread. Its dialog field belongs to the task, so a
	 * replacement task made in onResume starts without one; after cancel(true), AsyncTask calls
	 * onCancelled instead of onPostExecute, so a cancelled fetch neither shows an article nor
	 * finishes the activity.
	 */
	class NewsItemDownloaderTask extends AsyncTask<Void, Void, RssItem> {

		private String mItemId;
		private ProgressDialog progressDialog;

		public NewsItemDownloaderTask(String itemId) {
			mItemId = itemId;
		}

		@Override
		protected RssItem doInBackground(Void... params) {
			String url = AppCommon.getUrlForSingleItem(mItemId);
			ContentManager cm = ContentManager.getInstance();
			RssFeed rssFeed = cm.getContentFromServer(url);
			RssItem newsItem = null;
			// Only the first item of the returned feed is used; a null feed, a null item list or
			// an empty list yields null.
			if (rssFeed != null && rssFeed.getRssItems(false) != null
					&& rssFeed.getRssItems(false).size() > 0) {
				newsItem = rssFeed.getRssItems(false).get(0);
			}
			return newsItem;
		}

		@Override
		protected void onPostExecute(RssItem result) {
			if (result != null) {
				AppLogger
						.d(TAG,
								"NewsItemDownloaderTask, onPostExecute(), Single article fetched.");
				dismissLoadingProgress();
				mViewPager.setVisibility(View.INVISIBLE);
				mContentLayout.setVisibility(View.VISIBLE);
				showSingleArticleInDetails(result);
			} else {
				AppLogger
						.d(TAG,
								"NewsItemDownloaderTask, onPostExecute(), Single article fetching failed.");
				// On failure the selected section falls back to the title of the first navigation
				// entry before the activity closes.
				AppCommon.setSelectedItem(ConfigurationManager.getInstance(
						ArticleDetailActivity.this).getNewsNavigationList()
						.get(0).getTitle());
				setResult(RESULT_OK);
				finish();
			}
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {
			showLoadingProgress();
			super.onPreExecute();
		}

		private void dismissLoadingProgress() {
			// Does nothing when no dialog was created, as after an offline start, or when it is
			// already closed.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}

		/**
		 * Shows a progress dialog while the article is fetched, if the network
		 * is available.
		 */
		private void showLoadingProgress() {
			Context context = getApplicationContext();
			// Check for network availability
			if (!Network.isNetworkAvailable(context)) {
				return;
			}
			// Closing any earlier dialog first keeps at most one per task; the dialog is
			// indeterminate and not cancelable by the user, so it closes only through
			// dismissLoadingProgress.
			dismissLoadingProgress();
			// Set the progress dialog properties.
			progressDialog = ProgressDialog.show(ArticleDetailActivity.this,
					"", "Updating...", true, false);
		}

	}

	/**
	 * Any local broadcast with action ARTICLE_RECEIVER closes this activity; it is registered in
	 * onCreate and unregistered in onStop.
	 */
	public BroadcastReceiver articleDetailReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			AppLogger.d(TAG, "article Detail finished");
			finish();
		}
	};

	private void showSingleArticleInDetails(RssItem itm) {
		// Replaces whatever fragment is in contentLayout, so a second call shows only the newest
		// article; the arguments bundle is empty, and the item and launch flag go in through
		// setters.
		ArticleViewFragment singleArticleFragment = new ArticleViewFragment();
		singleArticleFragment
				.setLaunchFromRelatedList(mLaunchFromRelatedList);
		singleArticleFragment.setItem(itm);
		Bundle args = new Bundle();
		singleArticleFragment.setArguments(args);
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction()
				.replace(R.id.contentLayout, singleArticleFragment).commit();
	}

	/*
	 * Pauses and resumes the web views of the pages on either side of the
	 * selected one.
	 */
	private void performPauseResume(int pos) {
		if (mViewPager == null || mViewPager.getAdapter() == null
				|| mViewPager.getAdapter().getCount() < 2) {
			return;
		}
		// Example with 5 pages: position 0 touches page 1, position 4 touches page 3, and position
		// 2 touches pages 1 and 3.
		if (pos == 0) {
			pauseResumeWebView(pos + 1);
		} else if (pos == mViewPager.getAdapter().getCount() - 1) {
			pauseResumeWebView(pos - 1);
		} else {
			pauseResumeWebView(pos - 1);
			pauseResumeWebView(pos + 1);
		}

	}

	private void pauseResumeWebView(int position) {
		// A neighbouring page may have no fragment yet, and then nothing is done for it.
		Fragment tempFrag = Utility.getFragmentAtIndex(position, mViewPager);
		if (tempFrag != null && tempFrag instanceof ArticleViewFragment) {
			// Each neighbouring web view gets onPause followed directly by onResume.
			if (((ArticleViewFragment) tempFrag).getWebView() != null) {
				((ArticleViewFragment) tempFrag).getWebView().onPause();
				((ArticleViewFragment) tempFrag).getWebView().onResume();
			}
		}

	}
}
