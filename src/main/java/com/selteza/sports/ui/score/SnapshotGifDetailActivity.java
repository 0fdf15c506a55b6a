/*
 * Shows one article (title, byline, publish time, sponsor and an HTML body in a web view) and lets
 * the user share it from the action bar. onCreate reads the launch extras, then tries to resolve a
 * cached RssItem by index; when that item exists it takes precedence for each field, otherwise the
 * extras are used. The web view's client handles links itself: gallery links scroll the page, and
 * other links are handed to outside screens. The menu methods keep the share item hidden until a
 * share URL is known, and share() builds the text that shareContent() sends. A local broadcast
 * with action ARTICLE_RECEIVER closes the screen.
 */
package com.selteza.sports.ui.score;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.model.Sponsor;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.TouchyWebView;
import com.selteza.sports.ui.WebViewActivity;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.TimeFormatter;
import com.selteza.sports.utils.Utility;

import java.util.List;

public class SnapshotGifDetailActivity extends Activity {
	/**
	 * Set only when the index extra resolves to a cached item; while null, every view falls back
	 * to the values read from the intent extras.
	 */
	private RssItem mItem;

	private static final String TAG = SnapshotGifDetailActivity.class.getSimpleName();
	private static final String ITEM_ID = "ITEM_ID";
	private static final String ARTICLE_INDEX = "ARTICLE_INDEX";

	private static final String LAUNCH_FROM_RELATED_LIST = "LAUNCH_FROM_RELATED_LIST";
	private TouchyWebView wvArticleDescription;
    private boolean mLaunchFromRelatedList = false;
	private static final String LAUNCH_FROM_WIDGET = "LAUNCH_FROM_WIDGET";
	private boolean mLaunchFromWidget = false;
	private static final String LAUNCH_FROM_PUSH = "LAUNCH_FROM_PUSH";
	private boolean mLaunchFromPush = false;
	/**
	 * -1 is the "no index passed" sentinel checked in onCreate.
	 */
	private int mArticleIndex = -1;

	/**
	 * Copied from the launch extras; title, author, source and content are shown only when mItem
	 * is null, while the share URL is also checked when mItem exists.
	 */
	private String mTitle;
	private String mAuthor;
	private String mSource;
	private String mEncodedContent;
	private String mShareUrl;
	private long mPubDate;

	/**
	 * Finishes this screen on any local broadcast matching the ARTICLE_RECEIVER filter registered
	 * in onCreate; it is unregistered in onStop.
	 */
	public BroadcastReceiver dismissCurrentActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	AppLogger.d(TAG, "SnapshotGifActivity finished");
            finish();

        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.snapshot_gif_detail_view);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowCustomEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		AppLogger.d(TAG, "onCreate()");
		LocalBroadcastManager.getInstance(this).registerReceiver(dismissCurrentActivityReceiver, new IntentFilter("ARTICLE_RECEIVER"));
		
		Intent i = getIntent();
		// Without extras every field keeps its default: index -1, publish date 0, strings null.
		if(i.getExtras() != null) {
			mArticleIndex = i.getExtras().getInt("article_index", -1);
			mPubDate = i.getExtras().getLong("EXTRA_PUB_DATE", 0);
			mSource = i.getExtras().getString("EXTRA_SOURCE");
			mEncodedContent = i.getExtras().getString("EXTRA_ENCODED");
			mTitle = i.getExtras().getString("EXTRA_TITLE");
			mAuthor = i.getExtras().getString("EXTRA_AUTHOR");
			mShareUrl = i.getExtras().getString("EXTRA_SHARE_URL");
		}

		// The index is a position in the selected section's stream; -1 means none
		// was passed, and an index past the end leaves mItem null so the intent extras are used
		// instead.
		if(mArticleIndex != -1) {
			List<RssItem> filteredItems = ContentManager.getInstance().getContent(AppCommon.getSelectedItem()).getRssItems(true);
			// Guards the lookup: with 5 items, index 5 fails the check and mItem stays null.
			if(filteredItems.size() > mArticleIndex) {
				mItem = filteredItems.get(mArticleIndex);
				// Each sponsor that is not network-sponsored writes into the same three views, so
				// with several such sponsors the last one is what shows.
				if (null != mItem.getSponsors()) {
					for (Sponsor s : mItem.getSponsors()) {
						if(!s.isNetworkSponsored()) {
							LinearLayout sponsorshipContainer = (LinearLayout)findViewById(R.id.sponsorContainer);
							TextView sponsorCopy = (TextView)findViewById(R.id.presentedTextView);
							NetworkImageView sponsorLogo = (NetworkImageView)findViewById(R.id.sponsorImageView);
							sponsorCopy.setText(s.getCopy());
							sponsorLogo.setImageUrl(s.getThumbUrl(), VolleyHelper.getImageLoader());
							sponsorshipContainer.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}

		TextView tvArticleTitle = (TextView) findViewById(R.id.tvArticleTitle);
		tvArticleTitle.setTypeface(Utility.createTypeFace(this, "H4"));
		
		// The item's title wins; an empty or null extra title leaves the layout's own text.
		if (mItem != null) {
			tvArticleTitle.setText(mItem.getTitle());
		} else if (mTitle != null && !mTitle.isEmpty()) {
			tvArticleTitle.setText(mTitle);
		}

		TextView tvArticleAuthor = (TextView) findViewById(R.id.tvArticleAuthor);
		tvArticleAuthor.setTypeface(Utility.createTypeFace(this, "T8"));

		if (mItem != null) {
			String source = "";
			// The literal text "null", in any case, counts as missing. For example, author "Smith"
			// with source "Metro" gives "by Smith, Metro", and with no source "by Smith".
			if(mItem.getSource()!= null && !mItem.getSource().equalsIgnoreCase("null")) {
				source = ", " + mItem.getSource();
			}
			if(mItem.getAuthor() != null && !mItem.getAuthor().equalsIgnoreCase("null")) {
				tvArticleAuthor.setText("by " + mItem.getAuthor() + source);
			}
			else {
				// The byline is hidden when the item has no author, even if it has a source.
				tvArticleAuthor.setVisibility(View.GONE);
			}
		} else if (mAuthor != null && mSource != null) {
			tvArticleAuthor.setText("by " + mAuthor + ", " + mSource);
		}

		TextView tvArticlePubTime = (TextView) findViewById(R.id.tvArticlePubTime);
		tvArticlePubTime.setTypeface(Utility.createTypeFace(this, "T8"));

		// The extras date is used only without an item, and the item's date only when the extras
		// date is 0; an item plus a nonzero extras date sets neither.
		if (mPubDate != 0 && mItem == null){
			tvArticlePubTime.setText(String.format(TimeFormatter.getDateFormathhmmaMddYYYY(mPubDate)));
		} else if (mPubDate == 0 && mItem != null) {
			tvArticlePubTime.setText(String.format(TimeFormatter.getDateFormathhmmaMddYYYY(mItem.getPubDate())));
		}

		LinearLayout imageContainer = (LinearLayout) findViewById(R.id.articleImageContainer);
		ImageView articleImage = (ImageView) findViewById(R.id.ivArticleImage);
		// The lead image container, caption and credit are hidden in every case.
		imageContainer.setVisibility(View.GONE);
				
		TextView tvArticleImageCaption = (TextView) findViewById(R.id.tvArticleImageCaption);
		tvArticleImageCaption.setVisibility(View.GONE);
		TextView tvArticleImageCredit = (TextView) findViewById(R.id.tvArticleImageCredit);
		tvArticleImageCredit.setVisibility(View.GONE);
		
		String content = "";
		// Item content first, then the extras content; with neither, an empty string is loaded.
		if (mItem != null && mItem.getEncodedContent() != null) {
			content = mItem.getEncodedContent();
		} else if (mEncodedContent != null){
			content = mEncodedContent;
		}
		
		wvArticleDescription = (TouchyWebView) findViewById(R.id.wvArticleDescription);
		wvArticleDescription.setFocusable(false);
		wvArticleDescription.getSettings().setJavaScriptEnabled(true);
		wvArticleDescription.getSettings().setBuiltInZoomControls(true);
		wvArticleDescription.getSettings().setDisplayZoomControls(false);
		wvArticleDescription.getSettings().setPluginState(WebSettings.PluginState.ON);
		wvArticleDescription.getSettings().setDomStorageEnabled(true);

		wvArticleDescription.setWebChromeClient(new WebChromeClient());

		wvArticleDescription.setWebViewClient(new WebViewClient() {
			// Both fields live on the client, so the scroll position saved by a gallery-open link
			// is still there when the close link arrives.
			public ScrollView mScrollView = (ScrollView) findViewById(R.id.articleScrollView);
			public int prevY = 0;
			
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				AppLogger.d(TAG, "onReceivedError : " + description + " failingurl = " + failingUrl + " Error = " + errorCode);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
			
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppLogger.d(TAG, "shouldOverrideUrlLoading | Original URL = " + url);
				boolean shouldOverride = false;
				if(url.contains("jameson://photo-gallery/open")) {
					wvArticleDescription.setGalleryOpen(true);

					// Remember the current scroll position and scroll to the gallery
					prevY = mScrollView.getScrollY();
					mScrollView.smoothScrollTo(0, view.getTop());
				}
				else if(url.contains("jameson://photo-gallery/close")) {
					wvArticleDescription.setGalleryOpen(false);

					// Return to the scroll position saved when the gallery was opened
					mScrollView.smoothScrollTo(0, prevY);
				}
				else {
					if (Network.isNetworkAvailable(SnapshotGifDetailActivity.this)) {
						// Tweet-embed links go to Utility.launchTarget with an app package name,
						// other http or https links open WebViewActivity under the
						// "extra_article_external_link" key, and any other scheme is ignored.
						if (url.startsWith("https://twitter.com/") && url.endsWith("&tw_p=tweetembed")) {
							Utility.launchTarget(SnapshotGifDetailActivity.this, "com.twitter.android", url);
						} else if (url.startsWith("http://") || url.startsWith("https://")) {
							Intent i = new Intent(SnapshotGifDetailActivity.this, WebViewActivity.class);
							i.putExtra("extra_article_external_link", url);
							startActivity(i);
						}
					}
					shouldOverride = true;
				}
				return shouldOverride;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				AppLogger.d(TAG, "onPageFinished | URL = " + url);

			    if (mLaunchFromRelatedList) {

				} else {

				}
			}
			
			@Override
			public WebResourceResponse shouldInterceptRequest (final WebView view, String url) {
				AppLogger.d(TAG, "shouldInterceptRequest(), URL - " + url);
				
				if (Network.isNetworkAvailable(SnapshotGifDetailActivity.this)) {
					if (url.startsWith("https://twitter.com/") && url.endsWith("&tw_p=tweetembed")) {
						Utility.launchTarget(SnapshotGifDetailActivity.this, "com.twitter.android", url);
					}
				}
				else {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
				}

				return super.shouldInterceptRequest(view, url);
			}
		});

		Point screenSize = Utility.getScreenSize(this);
		// The asset base URL makes relative references in the formatted HTML resolve against the
		// app's bundled assets.
		wvArticleDescription.loadDataWithBaseURL("file:///android_asset/", Utility.formatHtmlForWebView(content, screenSize), "text/html", "UTF-8", null);
	}
	
	@Override
	protected void onStop() {

		// Pairs with the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dismissCurrentActivityReceiver);

		super.onStop();
	}

	private MenuItem shareMenu;

	@Override 
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Either source of a non-empty share URL makes the item visible; shareMenu is null until
		// onCreateOptionsMenu has run, hence the null checks.
		if(mItem != null && mItem.getBrief().getShareUrl() != null  && !mItem.getBrief().getShareUrl().isEmpty() && null!=shareMenu) {
			shareMenu.setVisible(true);
		} if (mShareUrl != null && !mShareUrl.isEmpty() && null!=shareMenu) {

			shareMenu.setVisible(true);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	
	
	/**
	 * With an item, the headline has its HTML markup removed through Html.fromHtml and is joined
	 * as "headline copy\nlink"; with only the extras URL, the copy is joined to the URL with no
	 * separator. If neither applies, an empty string is still shared.
	 */
	public void share(){
		String shareLink = "";		
		String shareCopy = ConfigurationManager.getInstance(this).getAppConfiguration().getSettings().getSharing().getShareCopy();
		
		
		if (mItem != null) {
			String link = mItem.getBrief().getShareUrl();
			String title = mItem.getBrief().getHeadline();
			 
			if(link!= null && !link.isEmpty()){
				Spanned result = Html.fromHtml(title);
				
				shareLink = result + " " + shareCopy + "\n" + link;
			}
			
		} else if (mShareUrl != null && !mShareUrl.isEmpty()) {
			shareLink = shareCopy + mShareUrl;
		}
		shareContent(shareLink);
		
	}
	
	
	/**
	 * Offline, the prepared intent is passed to Utility.offlineShareDialog; online, the system
	 * chooser is shown.
	 */
	protected void shareContent(String newsArticle) {
		AppLogger.d(TAG, "shareContent(): news article index = " + newsArticle);
		
		Intent sendIntent = makeShareIntent(newsArticle);
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download the Gridline Scores App");
		
		if(!Network.isNetworkAvailable(this)) {
			Utility.offlineShareDialog(this, sendIntent);
		}
		else {
			startActivity(Intent.createChooser(sendIntent, "Share via..."));
		}
	}
	
	private Intent makeShareIntent(String shareLink){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// When the task is reset, the share target's activity is cleared from it instead of
		// staying on top.
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
		sendIntent.setType("text/plain");
		return sendIntent;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home sets RESULT_OK and closes the screen, share builds and sends the text, and handled
		// items return true while others go to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.action_share:
				share();
				break;
			default:
				return super.onOptionsItemSelected(item);
		}
		return true;
	}

	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.article_actionbar_menu, menu);
		// The share item starts hidden; onPrepareOptionsMenu reveals it once a share URL is known.
		this.shareMenu = menu.findItem(R.id.action_share);
		shareMenu.setVisible(false);
		return super.onCreateOptionsMenu(menu);
	}
}
