/*
 * Turns cursor rows of news briefs into list-item views. getView uses a brief type string to
 * choose a layout and a holder class, and stores the holder as the view's tag. configureView later
 * casts that tag back and fills it from the cursor's current row, so both calls must be made with
 * the same type on the same view. A static zoom state is read on every configure call and passed
 * to each holder's setZoomLevel to choose text appearances. Gif, Instagram and poll briefs render
 * through WebViews, and most image briefs load through Volley's shared image loader.
 */
package com.selteza.sports.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brightcove.player.view.BrightcoveVideoView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon.BRIEF_TYPE;
import com.selteza.sports.common.AppCommon.ZOOM_STATE;
import com.selteza.sports.net.Network;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.ui.CroppableNetworkImageView;
import com.selteza.sports.ui.ImageDetailActivity;
import com.selteza.sports.ui.TapAwareRelativeLayout;
import com.selteza.sports.ui.WebViewActivity;
import com.selteza.sports.ui.score.SnapshotGifDetailActivity;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

/**
 * Suppresses the lint warning for the setJavaScriptEnabled calls made in the Instagram and poll
 * web view setup.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BriefManager {
	/**
	 * A single value shared by every brief on every screen, starting at ZOOM_STATE_0. Each
	 * configure method reads it once per bind, so a change reaches only rows configured after it.
	 */
	private static ZOOM_STATE zoomState = ZOOM_STATE.ZOOM_STATE_0;
	private static final String TAG = BriefManager.class.getSimpleName();

	/**
	 * Maps a brief type to a view type number, ignoring case: "text-brief" gives 1 and so on up to
	 * "topic-brief" at 15, and "Photo-Brief" gives 4. A null or unlisted string keeps 0, the same
	 * number, so all such rows share one view type. These numbers are independent of the branch
	 * order in getView, so a new brief type has to be added to both methods.
	 */
	public static int getNewsBriefViewType(String briefType) {
		int viewType = 0;
		// The empty branch leaves 0 in place and keeps equalsIgnoreCase from being called on null.
		if (briefType == null) {
		} else if (briefType.equalsIgnoreCase("text-brief")) {
			viewType = 1;
		} else if (briefType.equalsIgnoreCase("quote-brief")) {
			viewType = 2;
		} else if (briefType.equalsIgnoreCase("image-brief")) {
			viewType = 3;
		} else if (briefType.equalsIgnoreCase("photo-brief")) {
			viewType = 4;
		} else if (briefType.equalsIgnoreCase("gif-brief")) {
			viewType = 5;
		} else if (briefType.equalsIgnoreCase("snapshot-brief")) {
			viewType = 6;
		} else if (briefType.equalsIgnoreCase("video-brief")) {
			viewType = 7;
		} else if (briefType.equalsIgnoreCase("breaking-news-brief")) {
			viewType = 8;
		} else if (briefType.equalsIgnoreCase("gallery-brief")) {
			viewType = 9;
		} else if (briefType.equalsIgnoreCase("instagram-brief")) {
			viewType = 10;
		} else if (briefType.equalsIgnoreCase("poll-brief")) {
			viewType = 11;
		} else if (briefType.equalsIgnoreCase("event-brief")) {
			viewType = 12;
		} else if (briefType.equalsIgnoreCase("dc:creator")) {
			viewType = 13;
		} else if (briefType.equalsIgnoreCase("weburl-brief")) {
			viewType = 14;
		} else if (briefType.equalsIgnoreCase("topic-brief")) {
			viewType = 15;
		}

		return viewType;
	}

	/**
	 * Has only two results: 1 for "dc:creator", and 0 for "event-brief", null or any other string.
	 * An unknown type therefore shares view type 0 with event briefs.
	 */
	public static int getEventBriefViewType(String briefType) {
		int viewType = 0;
		if (briefType == null) {
		} else if (briefType.equalsIgnoreCase("event-brief")) {
			viewType = 0;
		} else if (briefType.equalsIgnoreCase("dc:creator")) {
			viewType = 1;
		}

		return viewType;
	}

	/**
	 * Inflates the layout for the type without attaching it to parent, and stores a holder in the
	 * view tag for configureView to cast back later. isRelatedList is only passed on when the
	 * snapshot holder is built. A null type and an unrecognised type both get the text layout with
	 * a PlaceHolderBrief, which looks up the headline only.
	 */
	public static View getView(Context context, String briefType, ViewGroup parent, boolean isRelatedList) {
		View view = null;

		if (briefType == null) {
			view = inflateView(context, R.layout.brief_text, parent);
			PlaceHolderBrief holder = createPlaceHolderBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("text-brief")) {
			view = inflateView(context, R.layout.brief_text, parent);
			TextBrief holder = createTextBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("quote-brief")) {
			view = inflateView(context, R.layout.brief_quote, parent);
			QuoteBrief holder = createQuoteBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("image-brief")) {
			view = inflateView(context, R.layout.brief_image, parent);
			ImageBrief holder = createImageBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("photo-brief")) {
			view = inflateView(context, R.layout.brief_photo, parent);
			PhotoBrief holder = createPhotoBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("topic-brief")) {
			// Topic briefs reuse the image-brief layout, so their holder finds the same view ids
			// as ImageBrief.
			view = inflateView(context, R.layout.brief_image, parent);
			TopicBrief holder = createTopicBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("weburl-brief")) {
			// Web-URL briefs also reuse the image-brief layout, with their own holder class.
			view = inflateView(context, R.layout.brief_image, parent);
			WeburlBrief holder = createWeburlBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("gif-brief")) {
			view = inflateView(context, R.layout.brief_gif, parent);
			GifBrief holder = createGifBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("snapshot-brief")) {
			view = inflateView(context, R.layout.brief_snapshot, parent);
			// Only the snapshot holder receives isRelatedList.
			SnapshotBrief holder = createSnapshotBriefHolder(view, isRelatedList);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("video-brief")) {
			view = inflateView(context, R.layout.brief_video, parent);
			VideoBrief holder = createVideoBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("breaking-news-brief")) {
			view = inflateView(context, R.layout.brief_breaking_news, parent);
			BreakingNewsBrief holder = createBreakingNewsBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("event-brief")) {
			view = inflateView(context, R.layout.brief_event, parent);
			// The event holder needs the Context, because the sponsor copy font is applied while
			// the holder is built.
			EventBrief holder = createEventBrief(view, context);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("gallery-brief")) {
			view = inflateView(context, R.layout.brief_gallery, parent);
			GalleryBrief holder = createGalleryBriefHolder(view);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("dc:creator")) {
			view = inflateView(context, R.layout.brief_creator, parent);
			CreatorBrief holder = createCreatorBriefHolder(view, context);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("instagram-brief")) {
			view = inflateView(context, R.layout.brief_instagram, parent);
			InstagramBrief holder = createInstagramBriefHolder(view, context);
			view.setTag(holder);
		} else if (briefType.equalsIgnoreCase("poll-brief")) {
			view = inflateView(context, R.layout.brief_polar_poll, parent);
			PolarPollBrief holder = createPolarPollBriefHolder(view, context);
			view.setTag(holder);
			// when brief type is The Best Scoreboard Ever
		} else if (briefType.equalsIgnoreCase(AppCommon.kBestScoreboardEver)) {
			view = inflateView(context, R.layout.best_scoreboard_ever_image, parent);
		} else {
			// Any type not matched above falls back to the text layout with a placeholder holder,
			// the same result as a null type.
			view = inflateView(context, R.layout.brief_text, parent);

			PlaceHolderBrief holder = createPlaceHolderBriefHolder(view);
			view.setTag(holder);
		}

		return view;
	}

	/**
	 * Looks up the headline, the embed web view and its progress bar, then the shared priority and
	 * sponsor views. configurePriorityView and configureSponsorView use those fields on every
	 * bind.
	 */
	private static InstagramBrief createInstagramBriefHolder(View view, Context context) {
		InstagramBrief holder = new InstagramBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.webview = (WebView) view.findViewById(R.id.webInstagram);
		holder.webProgress = (ProgressBar) view.findViewById(R.id.webProgress);
		holder.briefType = BRIEF_TYPE.INSTAGRAM;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	/**
	 * The poll holder has no headline view, and its setZoomLevel does nothing, so zoom has no
	 * effect on poll rows.
	 */
	private static PolarPollBrief createPolarPollBriefHolder(View view, Context context) {
		PolarPollBrief holder = new PolarPollBrief();
		holder.webview = (WebView) view.findViewById(R.id.webPolarPoll);
		holder.webProgress = (ProgressBar) view.findViewById(R.id.webProgress);
		holder.briefType = BRIEF_TYPE.POLAR_POLL;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	/**
	 * Sets the creator fonts once, when the holder is built, because configureCreatorPlaceHolder
	 * sets no typefaces. No priority or sponsor views are looked up, so those fields stay null for
	 * creator rows.
	 */
	private static CreatorBrief createCreatorBriefHolder(View view, Context context) {
		CreatorBrief cb = new CreatorBrief();
		cb.imageView = (NetworkImageView) view.findViewById(R.id.creator_profile_image);
		cb.txtEditorOnduty = (TextView) view.findViewById(R.id.txt_editor);
		cb.txtEditorOnduty.setTypeface(Utility.createTypeFace(context, "H6"));
		cb.txtName = (TextView) view.findViewById(R.id.txt_profile_name);
		cb.txtName.setTypeface(Utility.createTypeFace(context, "T8"));
		cb.txtTwitterHandle = (TextView) view.findViewById(R.id.txt_profile_twitter);
		cb.txtTwitterHandle.setTypeface(Utility.createTypeFace(context, "T8"));
		cb.briefType = BRIEF_TYPE.CREATOR;
		return cb;
	}

	/**
	 * Sends a row to the configure method that matches its type. The view must come from getView
	 * with the same type, or the cast in that method throws ClassCastException. The cursor must
	 * already be on the row to bind, because every read uses the current position.
	 */
	public static void configureView(String briefType, View convertView, Cursor cursor) {
		AppLogger.d("configureView", "briefType : " + briefType);
		if (briefType == null) {
			configurePlaceHolderBrief(convertView);
		} else if (briefType.equalsIgnoreCase("text-brief")) {
			configureTextBrief(convertView, cursor);

		} else if (briefType.equalsIgnoreCase("quote-brief")) {
			configureQuoteBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("image-brief")) {
			configureImageBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("topic-brief")) {
			configureTopicBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("weburl-brief")) {
			configureWeburlBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("photo-brief")) {
			configurePhotoBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("gif-brief")) {
			configureGifBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("snapshot-brief")) {
			configureSnapshotBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("video-brief")) {
			configureVideoBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("breaking-news-brief")) {
			configureBreakingNewsBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("gallery-brief")) {
			configureGalleryBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("dc:creator")) {
			configureCreatorPlaceHolder(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("instagram-brief")) {
			configureInstagramBrief(convertView, cursor);
		} else if (briefType.equalsIgnoreCase("poll-brief")) {
			configurePolarPollBrief(convertView, cursor);
			//when briefType is The Best Scoreboard Ever
		} else if (briefType.equalsIgnoreCase(AppCommon.kBestScoreboardEver)) {
			// nothing to configure
		} else {
			// Unknown types get the placeholder fill to match the placeholder holder that getView
			// built for them.
			configurePlaceHolderBrief(convertView);
		}
	}

	/**
	 * Binds an Instagram brief. Zoom is applied before the typeface because setTextAppearance
	 * takes the typeface from the style and would replace it. The progress bar and the page load
	 * both depend on the network check. Offline, the spinner is hidden and nothing is loaded, so a
	 * reused web view keeps whatever page it showed before. The home URL is kept in holder.url,
	 * while the embed link is the one loaded.
	 */
	private static void configureInstagramBrief(View convertView, Cursor cursor) {
		InstagramBrief holder = (InstagramBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		// The headline is hidden when the column is null, empty or the text "null".
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));

		//if network connection is available
		if (Network.isNetworkAvailable(convertView.getContext())) {
			holder.webProgress.setVisibility(View.VISIBLE);
		} else {
			holder.webProgress.setVisibility(View.GONE);
		}

		String instagramHomeUrl = cursor.getString(cursor.getColumnIndex("item_brief_instagram_url"));
		holder.url = instagramHomeUrl;
		// The WebView clients are set before loadUrl, so the progress callback and the link
		// handling apply to this load.
		configureInstagramWebView(holder.webview, holder.webProgress, instagramHomeUrl);
		String instagramEmbedUrl = cursor.getString(cursor.getColumnIndex("item_brief_instagram_embed_link"));

		//when network connection is available - load embed url in webView
		if (Network.isNetworkAvailable(convertView.getContext())) {
			// A trailing slash is appended to the stored embed link: a link ending in "/embed"
			// loads as "/embed/".
			holder.webview.loadUrl(instagramEmbedUrl + "/");
		}

		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	private static void configureInstagramWebView(WebView webview, final ProgressBar progressBar, final String instagramUserHomeUrl) {
		//set webView size
		float offset = webview.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left)
				+ webview.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right)
				+ (2 * webview.getContext().getResources().getDimension(R.dimen.brief_container_margin));
		// offset adds the left and right list margins to two brief container margins. That total
		// is handed to Utility.setViewSize together with a 3 by 3.7 width-to-height ratio, so the
		// embed is taller than it is wide.
		Utility.setViewSize(webview, offset, 3, 3.7); //3 : 3.7 being approx. ratio for width:height in display
		// Padding is cleared so the embed fills the sized area.
		webview.setPadding(0, 0, 0, 0);

		//enable javascript to be enabled for webView.
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		// With LOAD_NO_CACHE, every bind fetches the embed again instead of reusing a cached copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar is only ever hidden here. configureInstagramBrief shows it again on each
				// bind while the network is up.
				if (newProgress == 100) {
					//when webPage is loaded
					progressBar.setVisibility(View.GONE);
				}
			}
		});

		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				AppLogger.d(TAG, "onReceivedError : " + description + " failingurl = " + failingUrl + " Error = " + errorCode);
				// The error is only logged; the base class still handles it, and the progress bar
				// stays until progress reaches 100.
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// Returning true for every URL cancels every navigation, so a link tapped inside the
			// embed neither changes the page nor opens anything else.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// keep navigation inside the embedded post
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				//if whenPage is loaded.
				AppLogger.d(TAG, "onPageFinished | URL = " + url);

			}
		});
	}

	/**
	 * Binds a poll brief. The poll id is read from the "item_brief_ploar_poll_id" column, spelled
	 * as it is in the data. The account name comes from the app configuration, through a chain of
	 * getters that each must return non-null. The full URL is built from a string resource, and
	 * the clients are installed before the load starts. The progress bar and the load both depend
	 * on the same network check.
	 */
	private static void configurePolarPollBrief(View convertView, Cursor cursor) {
		PolarPollBrief holder = (PolarPollBrief) convertView.getTag();

		//if network connection is available
		if (Network.isNetworkAvailable(convertView.getContext())) {
			holder.webProgress.setVisibility(View.VISIBLE);
		} else {
			holder.webProgress.setVisibility(View.GONE);
		}

		//take poll-id
		int polarPollId = cursor.getInt(cursor.getColumnIndex("item_brief_ploar_poll_id"));

		//make absolute polar-poll-url
		String polarUserName = ConfigurationManager.getInstance(convertView.getContext()).getAppConfiguration().getSettings().getPolarPolls().getAccount();
		// String.format fills the polarPollUrl resource with the account name first and the
		// integer id second, so the resource's placeholders must take a string and then an
		// integer, in that order.
		String absPollUrl = String.format(convertView.getContext().getString(R.string.polarPollUrl), polarUserName, polarPollId);
		configurePolarPollWebView(holder.webview, holder.webProgress, polarPollId, absPollUrl);

		//when network connection is available - load poll url in webView
		if (Network.isNetworkAvailable(convertView.getContext())) {
			holder.webview.loadUrl(absPollUrl);
		}

		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Sizes the poll web view as a square: ratio 1 by 1, with only the two list margins as offset.
	 * It enables JavaScript and DOM storage, plus overview mode and a wide viewport, so the page
	 * is laid out to fit the view's width.
	 */
	private static void configurePolarPollWebView(WebView webview, final ProgressBar progressBar, final int pollId, final String pollUrl) {
		//set webView size
		float offset = webview.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left)
				+ webview.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(webview, offset, 1, 1);

		//enable javascript to be enabled for webView.
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);

		// Both URL callbacks below use the same test. A match opens WebViewActivity with the URL
		// in EXTRA_ARTICLE_EXTERNAL_LINK, then reloads the poll view.
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppLogger.d(TAG, "shouldOverrideUrlLoading | Original URL = " + url);
				// Matches a URL that contains "facebook" or "twitter" anywhere, or one equal,
				// ignoring case, to this poll's own page for pollId or to the publishers page. For
				// pollId 42, the poll page with "/42" at the end matches, but the same page with a
				// query string added does not, because the test is exact equality.
				if (url.contains("facebook") || url.contains("twitter") || url.equalsIgnoreCase("http://polarb.com/polls/" + pollId) || url.equalsIgnoreCase("http://polarb.com/publishers")) {
					// open social and poll pages in the in-app browser
					Intent intent = new Intent(view.getContext(), WebViewActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the web view's
					// context is not an Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK, url);
					view.getContext().startActivity(intent);
					// Reloading returns the view to the poll, so the embedded area does not stay
					// on the tapped page.
					view.reload();
				}

				// true is returned for every URL, matching or not, so the poll view never
				// navigates away by itself.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// This callback sees every resource request the page makes, scripts and images
				// included. A sub-request whose URL contains "facebook" or "twitter" therefore
				// also starts WebViewActivity.
				AppLogger.d(TAG, "shouldInterceptRequest | URL = " + url);
				if (url.contains("facebook") || url.contains("twitter") || url.equalsIgnoreCase("http://polarb.com/polls/" + pollId) || url.equalsIgnoreCase("http://polarb.com/publishers")) {
					// open social and poll pages in the in-app browser
					Intent intent = new Intent(view.getContext(), WebViewActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra(AppCommon.EXTRA_ARTICLE_EXTERNAL_LINK, url);
					view.getContext().startActivity(intent);
					view.reload();
					// For a matched request, the base implementation is handed pollUrl in place of
					// the URL that was requested.
					return super.shouldInterceptRequest(view, pollUrl);
				}

				return super.shouldInterceptRequest(view, url);
			}

		});

		webview.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The same hide-at-100 rule as the Instagram view: the bar reappears only when
				// configurePolarPollBrief shows it again.
				if (newProgress == 100) {
					//when webPage is loaded
					progressBar.setVisibility(View.GONE);
				}
			}

		});
	}

	/**
	 * Binds the creator row: the profile image comes from the image URL column, the name from the
	 * caption column, and the handle from the copy column. No zoom, typeface, priority or sponsor
	 * step runs here, in line with the holder built by createCreatorBriefHolder.
	 */
	private static void configureCreatorPlaceHolder(View convertView, Cursor cursor) {
		CreatorBrief cb = (CreatorBrief) convertView.getTag();
		cb.imageView.setImageUrl(cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url")), VolleyHelper.getImageLoader());
		cb.txtName.setText((cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption"))));
		String twitterHandle = cursor.getString(cursor.getColumnIndex("item_brief_copy"));
		// The "@" is shown only for a non-empty handle; the stored handle goes without it, as the
		// Twitter share adds it. Null or empty shows an empty string, so a recycled row never keeps
		// the previous handle.
		if (twitterHandle != null && !twitterHandle.isEmpty()) {
			// Reads the same column a second time instead of reusing twitterHandle; the value is
			// the same.
			cb.twitterHandle = cursor.getString(cursor.getColumnIndex("item_brief_copy"));
			cb.txtTwitterHandle.setText("@" + cb.twitterHandle);
		} else {
			cb.twitterHandle = "";
			cb.txtTwitterHandle.setText((cb.twitterHandle));
		}
	}

	/**
	 * Binds a gallery brief. The headline goes through htmlToText directly, so unlike the caption
	 * it is never hidden for an empty value. Headline, caption and image count are also kept as
	 * galleryTitle, galleryByline and totalImageCount, and the endpoint is kept as galleryUrl. The
	 * same zoom-before-typeface order applies here.
	 */
	private static void configureGalleryBrief(View convertView, Cursor cursor) {
		GalleryBrief holder = (GalleryBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		holder.tvHeadline.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_brief_headline"))));
		holder.tvCaption.setTypeface(Typeface.SANS_SERIF);
		setTextViewText(holder.tvCaption, cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption")));
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		// Concatenating with "" turns the count into text, so 12 shows as "12". totalImageCount
		// below gets the same string through String.valueOf.
		holder.tvImageCounter.setText("" + cursor.getInt(cursor.getColumnIndex("item_brief_gallery_image_count")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		holder.galleryUrl = cursor.getString(cursor.getColumnIndex("item_brief_gallery_endpoint"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
		holder.galleryByline = cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption"));
		holder.galleryTitle = cursor.getString(cursor.getColumnIndex("item_brief_headline"));
		holder.totalImageCount = String.valueOf(cursor.getInt(cursor.getColumnIndex("item_brief_gallery_image_count")));
	}

	/**
	 * Binds a video brief. The thumbnail loads through NetworkImageView, and videoUrl is only
	 * stored, not played. If a BrightcoveVideoView has been added to the media container of a
	 * reused view, the loop puts back the thumbnail and its overlay. Without that, a row would
	 * show the old player instead of this row's thumbnail.
	 */
	private static void configureVideoBrief(View convertView, Cursor cursor) {
		VideoBrief holder = (VideoBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvCaption.setTypeface(Typeface.SANS_SERIF);
		setTextViewText(holder.tvCaption, cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		holder.videoUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_video_url"));

		// if a video player was added to the container, restore the thumbnail and its overlay
		int childrenView = holder.briefMediaContainer.getChildCount();
		// Example: with 3 children and the player at index 2, the loop reaches index 2, clears the
		// container and adds 2 views back, then stops. If the player sits at a lower index, later
		// indices past the new count give null from getChildAt, which fails instanceof, so the
		// restore runs once.
		for (int itr = 0; itr < childrenView; itr++) {
			if (holder.briefMediaContainer.getChildAt(itr) instanceof BrightcoveVideoView) {
				holder.briefMediaContainer.removeAllViews();
				// The image is added before the overlay, so the overlay is drawn above the
				// thumbnail in the RelativeLayout.
				holder.briefMediaContainer.addView(holder.ivImage);
				holder.briefMediaContainer.addView(holder.thumbOverlayContainer);
				holder.ivImage.setVisibility(View.VISIBLE);
				holder.thumbOverlayContainer.setVisibility(View.VISIBLE);
			}
		}

		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Fills the placeholder row with fixed headline text; nothing is read from the cursor. If the
	 * view has no tag, nothing happens.
	 */
	private static void configurePlaceHolderBrief(View convertView) {
		PlaceHolderBrief holder = (PlaceHolderBrief) convertView.getTag();
		Context context = convertView.getContext();
		if (holder != null) {
			holder.setZoomLevel(context, getZoomState());
			holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
			holder.tvHeadline.setText(Utility.htmlToText("Scoreline Herald"));
		}
	}

	/**
	 * Only the headline is looked up, so tvByline and tvCopy stay null.
	 * PlaceHolderBrief.setZoomLevel is empty and never touches them.
	 */
	private static PlaceHolderBrief createPlaceHolderBriefHolder(View view) {
		PlaceHolderBrief holder = new PlaceHolderBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		return holder;
	}

	/**
	 * Binds a snapshot brief through a plain ImageView. Volley's ImageLoader is called directly,
	 * and each bitmap is scaled to the list width before it is shown. The listener captures
	 * imageUrl and holder, so its late replies are checked against the URL the holder has at that
	 * moment.
	 */
	private static void configureSnapshotBrief(View convertView, Cursor cursor) {
		SnapshotBrief holder = (SnapshotBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		// Invalidation comes before the new request, so the previous row's bitmap is redrawn until
		// a reply arrives.
		holder.ivImage.invalidate(); // invalidate ImageView before setting new image
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvCaption.setTypeface(Typeface.SANS_SERIF);
		setTextViewText(holder.tvCaption, cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption")));
		holder.encoded = cursor.getString(cursor.getColumnIndex("item_encoded_content"));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		// With a null URL no request is made, and the ImageView shows white as for a missing
		// bitmap.
		if (imageUrl != null) {
			ImageLoader imageLoader = VolleyHelper.getImageLoader();
			// ImageLoader.get calls onResponse at once with isImmediate true: with the bitmap on a
			// cache hit, or with a null bitmap otherwise, which shows white while the request
			// runs. The real bitmap follows later with isImmediate false.
			imageLoader.get(imageUrl, new ImageLoader.ImageListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					AppLogger.e(TAG, "configureSnapshotBrief(), Error loading image. Error: " + error.toString());
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
					// A late answer for a row since bound to another image is dropped; an
					// immediate one comes before the row records its URL below.
					if (!isImmediate && !imageUrl.equals(holder.imageUrl)) {
						return;
					}
					if (response.getBitmap() != null) {
						// Target width is the screen width in pixels minus both list margins: with
						// 1080 px and margins of 24 px each, the bitmap is scaled to 1032 px wide.
						int displayWidth = (int) (context.getResources().getDisplayMetrics().widthPixels
								- context.getResources().getDimension(R.dimen.news_stream_list_margin_left) - context.getResources().getDimension(R.dimen.news_stream_list_margin_right));
						holder.ivImage.setImageBitmap(Utility.scaleToFitWidth(response.getBitmap(), displayWidth));
					} else {
						// A reply without a bitmap shows plain white instead of leaving the
						// previous image.
						holder.ivImage.setImageDrawable(new ColorDrawable(holder.ivImage.getContext().getResources().getColor(R.color.white)));
					}
				}
			});
		} else {
			holder.ivImage.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
		}
		// This assignment must stay after the get call, because the staleness check compares late
		// replies with it.
		holder.imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.imageCaption = cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption"));
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		holder.imageCredit = cursor.getString(cursor.getColumnIndex("item_author"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a gif brief. The field named ivImage is a WebView, and it loads a small HTML page
	 * whose single img element fills the width. A click listener is installed again on every bind
	 * and reads holder fields at click time, so it always uses the latest bound row. Software
	 * layering, no cache and high render priority are set before the page loads.
	 */
	private static void configureGifBrief(View convertView, final Cursor cursor) {
		final GifBrief holder = (GifBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvCaption.setTypeface(Typeface.SANS_SERIF);
		setTextViewText(holder.tvCaption, cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setFocusable(false);
		holder.ivImage.setPadding(0, 0, 0, 0);
		holder.ivImage.setScrollbarFadingEnabled(true);
		holder.ivImage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		holder.ivImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		holder.ivImage.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		holder.ivImage.setWebViewClient(new WebViewClient());
		StringBuffer data = new StringBuffer();
		// The CSS sets the image to 100% width and height and removes all margin and padding, so
		// the gif fills the sized WebView.
		data.append("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\"><style type=\"text/css\">img{display: inline; max-width: 100%  !important; width : 100%; height: 100%;}*{margin: 0; padding: 0;}</style><body>");
		data.append("<img src=\"").append(imageUrl).append("\"></body></html>");
		// The app's asset folder is given as the base URL for the generated page, and no history
		// URL is kept.
		holder.ivImage.loadDataWithBaseURL("file:///android_asset/", data.toString(), "text/html", "UTF-8", null);
		holder.imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.encoded = cursor.getString(cursor.getColumnIndex("item_encoded_content"));
		holder.imageCaption = cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption"));
		holder.imageCredit = cursor.getString(cursor.getColumnIndex("item_author"));
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.pubDate = cursor.getString(cursor.getColumnIndex("item_pubdate"));
		holder.author = cursor.getString(cursor.getColumnIndex("item_author"));
		holder.source = cursor.getString(cursor.getColumnIndex("item_source"));
		holder.title = cursor.getString(cursor.getColumnIndex("item_title"));
		holder.imageContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The global caption flag is set before either activity starts.
				AppCommon.setImageCaptionVisible(true);
				// A gif with no encoded content opens the image detail screen with EXTRA_IS_GIF
				// set. A gif with encoded content opens the snapshot-gif detail screen, where the
				// publish date is sent as a Long.
				if (holder.encoded == null || holder.encoded.isEmpty()) {
					Intent imageGalleryIntent = new Intent(convertView.getContext(), ImageDetailActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString(AppCommon.EXTRA_IMAGE_URL, holder.imageUrl);
					mBundle.putString(AppCommon.EXTRA_IMAGE_CAPTION, holder.imageCaption);
					mBundle.putString(AppCommon.EXTRA_IMAGE_CREDIT, holder.imageCredit);
					mBundle.putBoolean(AppCommon.EXTRA_IS_GIF, true);
					mBundle.putString(AppCommon.EXTRA_ENCODED, holder.encoded);
					imageGalleryIntent.putExtras(mBundle);
					imageGalleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					convertView.getContext().startActivity(imageGalleryIntent);
				} else {
					Intent intent = new Intent(convertView.getContext(), SnapshotGifDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Long.valueOf throws NumberFormatException when pubDate is null or not a
					// plain number, so item_pubdate must hold a numeric value for this path.
					intent.putExtra(AppCommon.EXTRA_PUB_DATE, Long.valueOf(holder.pubDate));
					intent.putExtra(AppCommon.EXTRA_SOURCE, holder.source);
					intent.putExtra(AppCommon.EXTRA_ENCODED, holder.encoded);
					intent.putExtra(AppCommon.EXTRA_TITLE, holder.title);
					intent.putExtra(AppCommon.EXTRA_AUTHOR, holder.author);
					intent.putExtra(AppCommon.EXTRA_SHARE_URL, holder.shareUrl);
					convertView.getContext().startActivity(intent);
				}
			}
		});
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a photo brief. The NetworkImageView loads the URL and takes care of reuse itself. The
	 * URL, caption, credit (from item_author) and share URL are kept on the holder as well, for
	 * code that needs them after binding.
	 */
	private static void configurePhotoBrief(View convertView, Cursor cursor) {
		PhotoBrief holder = (PhotoBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvCaption.setTypeface(Typeface.SANS_SERIF);
		setTextViewText(holder.tvCaption, cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		holder.imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		holder.imageCaption = cursor.getString(cursor.getColumnIndex("item_brief_media_content_caption"));
		holder.imageCredit = cursor.getString(cursor.getColumnIndex("item_author"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds an image brief. The byline is made visible before the check because a reused view may
	 * have it GONE from an earlier row.
	 */
	private static void configureImageBrief(View convertView, Cursor cursor) {
		ImageBrief holder = (ImageBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));

		holder.tvByline.setVisibility(View.VISIBLE);
		String showByline = cursor.getString(cursor.getColumnIndex("item_brief_show_byline"));
		String byline = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
		holder.byLine = byline;
		// The byline shows only when the flag parses as true, ignoring case, and the byline is
		// non-null, non-empty and not the text "null". "TRUE" with "Staff" shows it, but "yes"
		// hides it, because parseBoolean accepts only "true".
		if (showByline != null && Boolean.parseBoolean(showByline) && byline != null && !byline.isEmpty() && !byline.equalsIgnoreCase("null")) {
			// The byline typeface is set only when it is shown, and after zoom, so the style does
			// not replace it.
			holder.tvByline.setTypeface(Utility.createTypeFace(convertView.getContext(), "T8"));
			setTextViewText(holder.tvByline, byline);
		} else {
			holder.tvByline.setVisibility(View.GONE);
		}

		holder.tvCopy.setTypeface(Typeface.SANS_SERIF);
		// Copy goes through htmlToCopyText instead of htmlToText, with the same rules for hiding
		// it.
		setCopyText(holder.tvCopy, cursor.getString(cursor.getColumnIndex("item_brief_copy")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a topic brief with the same byline, copy and image rules as image briefs, and also
	 * keeps the share URL on the holder.
	 */
	private static void configureTopicBrief(View convertView, Cursor cursor) {
		TopicBrief holder = (TopicBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvByline.setVisibility(View.VISIBLE);
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		String showByline = cursor.getString(cursor.getColumnIndex("item_brief_show_byline"));
		String byline = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
		holder.byLine = byline;
		if (showByline != null && Boolean.parseBoolean(showByline) && byline != null && !byline.isEmpty() && !byline.equalsIgnoreCase("null")) {
			holder.tvByline.setTypeface(Utility.createTypeFace(convertView.getContext(), "T8"));
			setTextViewText(holder.tvByline, byline);
		} else {
			holder.tvByline.setVisibility(View.GONE);
		}
		holder.tvCopy.setTypeface(Typeface.SANS_SERIF);
		setCopyText(holder.tvCopy, cursor.getString(cursor.getColumnIndex("item_brief_copy")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a web-URL brief with the image-brief rules. holder.title receives the copy column,
	 * while the item title goes to articleTitle.
	 */
	private static void configureWeburlBrief(View convertView, final Cursor cursor) {
		WeburlBrief holder = (WeburlBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		setTextViewText(holder.tvHeadline, cursor.getString(cursor.getColumnIndex("item_brief_headline")));
		holder.tvByline.setVisibility(View.VISIBLE);
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		String showByline = cursor.getString(cursor.getColumnIndex("item_brief_show_byline"));
		String byline = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
		holder.byLine = byline;
		if (showByline != null && Boolean.parseBoolean(showByline) && byline != null && !byline.isEmpty() && !byline.equalsIgnoreCase("null")) {
			holder.tvByline.setTypeface(Utility.createTypeFace(convertView.getContext(), "T8"));
			setTextViewText(holder.tvByline, byline);
		} else {
			holder.tvByline.setVisibility(View.GONE);
		}
		holder.title = cursor.getString(cursor.getColumnIndex("item_brief_copy"));
		holder.tvCopy.setTypeface(Typeface.SANS_SERIF);
		setCopyText(holder.tvCopy, cursor.getString(cursor.getColumnIndex("item_brief_copy")));
		String imageUrl = cursor.getString(cursor.getColumnIndex("item_brief_media_content_image_url"));
		holder.ivImage.setImageUrl(imageUrl, VolleyHelper.getImageLoader());
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a quote brief. There is no show-byline flag check here: the byline is shown unless
	 * setTextViewText hides it for a null, empty or "null" value. The quote text is set through
	 * htmlToText and is never hidden.
	 */
	private static void configureQuoteBrief(View convertView, Cursor cursor) {
		QuoteBrief holder = (QuoteBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvByline.setVisibility(View.VISIBLE);
		holder.tvByline.setTypeface(Utility.createTypeFace(convertView.getContext(), "T8"));
		String text = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
		holder.byLine = text;
		setTextViewText(holder.tvByline, text);
		holder.tvQuote.setTypeface(Typeface.SANS_SERIF);
		holder.tvQuote.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_brief_quote"))));
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Breaking-news holders never get sponsor views, so configureSponsorView is not called here;
	 * it would dereference null fields. The item link is stored twice, as url and as
	 * briefArticleLink.
	 */
	private static void configureBreakingNewsBrief(View convertView, Cursor cursor) {
		BreakingNewsBrief holder = (BreakingNewsBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		// The headline is set through htmlToText directly, so it is never hidden when empty.
		holder.tvHeadline.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_brief_headline"))));
		holder.shareUrl = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		holder.tvCopy.setTypeface(Typeface.SANS_SERIF);
		setCopyText(holder.tvCopy, cursor.getString(cursor.getColumnIndex("item_brief_copy")));
		holder.url = cursor.getString(cursor.getColumnIndex("item_link"));
		// The priority step still runs, because createBreakingNewsBriefHolder does look up the
		// priority views.
		configurePriorityView(convertView.getContext(), cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * Binds a text brief: zoom first, then the headline, then the byline under the same show-flag
	 * rule as image briefs, and then the copy.
	 */
	private static void configureTextBrief(View convertView, Cursor cursor) {
		TextBrief holder = (TextBrief) convertView.getTag();
		Context context = convertView.getContext();
		holder.setZoomLevel(context, getZoomState());
		holder.tvHeadline.setTypeface(Utility.createTypeFace(convertView.getContext(), "H4"));
		holder.tvHeadline.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_brief_headline"))));
		holder.tvByline.setVisibility(View.VISIBLE);

		String showByline = cursor.getString(cursor.getColumnIndex("item_brief_show_byline"));
		String byline = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
		holder.byLine = byline;
		if (showByline != null && Boolean.parseBoolean(showByline) && byline != null && !byline.isEmpty() && !byline.equalsIgnoreCase("null")) {
			holder.tvByline.setTypeface(Utility.createTypeFace(convertView.getContext(), "T8"));
			setTextViewText(holder.tvByline, byline);
		} else {
			holder.tvByline.setVisibility(View.GONE);
		}
		holder.tvCopy.setTypeface(Typeface.SANS_SERIF);
		setCopyText(holder.tvCopy, cursor.getString(cursor.getColumnIndex("item_brief_copy")));
		configurePriorityView(convertView.getContext(), cursor, holder);
		configureSponsorView(cursor, holder);
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
	}

	/**
	 * The container is visible only when a sponsor name exists, and hidden otherwise. The holder
	 * must have had setSponsorForHolder called.
	 */
	public static void configureSponsorView(Cursor cursor, Holder holder) {
		// The name alone decides visibility. An empty string still counts as present, and only a
		// null hides the container.
		String sponsor = cursor.getString(cursor.getColumnIndex("item_sponsor_name"));
		if (sponsor != null) {
			holder.sponsorshipContainer.setVisibility(View.VISIBLE);
			// Copy and logo are read only when they will be shown, so a hidden sponsor skips the
			// image request.
			holder.tvSponsorsCopy.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_sponsor_copy"))));
			holder.ivSponsorLogo.setImageUrl(cursor.getString(cursor.getColumnIndex("item_sponsor_image_url")), VolleyHelper.getImageLoader());
		} else {
			holder.sponsorshipContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds the sponsor container, text and logo. The same three ids are used in every layout that
	 * calls this; breaking-news and creator holders skip it and keep null sponsor fields.
	 */
	private static void setSponsorForHolder(View view, Holder holder) {
		holder.sponsorshipContainer = (RelativeLayout) view.findViewById(R.id.briefSponsorView);
		holder.tvSponsorsCopy = (TextView) view.findViewById(R.id.tvBriefSponsorText);
		holder.ivSponsorLogo = (NetworkImageView) view.findViewById(R.id.imgBriefSponsorLogo);
	}

	/**
	 * Builds the video holder: the thumbnail and overlay start visible, and the thumbnail is sized
	 * 16 by 9 inside the two list margins. briefMediaContainer is kept so configureVideoBrief can
	 * swap a player back out.
	 */
	private static VideoBrief createVideoBriefHolder(View view) {
		VideoBrief holder = new VideoBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvBriefTitle);
		holder.tvCaption = (TextView) view.findViewById(R.id.tvCaption);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		holder.ivImage.setVisibility(View.VISIBLE);
		holder.thumbOverlayContainer = (RelativeLayout) view.findViewById(R.id.briefOverlayContainer);
		holder.briefMediaContainer = (RelativeLayout) view.findViewById(R.id.briefImageContainer);
		holder.thumbOverlayContainer.setVisibility(View.VISIBLE);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.VIDEO;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static GalleryBrief createGalleryBriefHolder(View view) {
		GalleryBrief holder = new GalleryBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvCaption = (TextView) view.findViewById(R.id.tvCaption);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		// A white drawable fills the image before the first network load completes.
		holder.ivImage.setImageDrawable(new ColorDrawable(view.getContext().getResources().getColor(R.color.white)));
		holder.tvImageCounter = (TextView) view.findViewById(R.id.tvGalleryImageCounter);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		// The 16 by 9 sizing with list-margin offset is shared by the gallery, photo, gif, image,
		// topic and web-URL holders.
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.GALLERY;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static GifBrief createGifBriefHolder(View view) {
		GifBrief holder = new GifBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvCaption = (TextView) view.findViewById(R.id.tvCaption);
		holder.ivImage = (WebView) view.findViewById(R.id.ivImage);
		// The tap target is the container around the gif WebView; configureGifBrief attaches its
		// click listener here.
		holder.imageContainer = (TapAwareRelativeLayout) view.findViewById(R.id.imageContainer);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.GIF;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	/**
	 * The snapshot ImageView is not given a fixed size, unlike the other image holders, so its
	 * height follows the scaled bitmap set in configureSnapshotBrief.
	 */
	private static SnapshotBrief createSnapshotBriefHolder(View view, boolean isRelatedList) {
		SnapshotBrief holder = new SnapshotBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvCaption = (TextView) view.findViewById(R.id.tvCaption);
		holder.ivImage = (ImageView) view.findViewById(R.id.ivImage);
		holder.briefType = BRIEF_TYPE.SNAPSHOT;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static PhotoBrief createPhotoBriefHolder(View view) {
		PhotoBrief holder = new PhotoBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvCaption = (TextView) view.findViewById(R.id.tvCaption);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.PHOTO;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static ImageBrief createImageBriefHolder(View view) {
		ImageBrief holder = new ImageBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvByline = (TextView) view.findViewById(R.id.tvByline);
		holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.IMAGE;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static TopicBrief createTopicBriefHolder(View view) {
		TopicBrief holder = new TopicBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvByline = (TextView) view.findViewById(R.id.tvByline);
		holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.TOPIC;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static WeburlBrief createWeburlBriefHolder(View view) {
		WeburlBrief holder = new WeburlBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvByline = (TextView) view.findViewById(R.id.tvByline);
		holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
		holder.ivImage = (CroppableNetworkImageView) view.findViewById(R.id.ivImage);
		float offset = view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_left) + view.getContext().getResources().getDimension(R.dimen.news_stream_list_margin_right);
		Utility.setViewSize(holder.ivImage, offset, 16, 9);
		holder.briefType = BRIEF_TYPE.WEBURL;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static QuoteBrief createQuoteBriefHolder(View view) {
		QuoteBrief holder = new QuoteBrief();
		holder.tvByline = (TextView) view.findViewById(R.id.tvByline);
		holder.tvQuote = (TextView) view.findViewById(R.id.tvQuote);
		holder.briefType = BRIEF_TYPE.QUOTE;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	private static TextBrief createTextBriefHolder(View view) {
		TextBrief holder = new TextBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvByline = (TextView) view.findViewById(R.id.tvByline);
		holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
		holder.briefType = BRIEF_TYPE.TEXT;
		createPriorityViewForHolder(view, holder);
		setSponsorForHolder(view, holder);
		return holder;
	}

	/**
	 * Builds the breaking-news holder. The share icon's tag is set to BREAKING_NEWS. The sponsor
	 * views are not looked up, so those fields stay null.
	 */
	private static BreakingNewsBrief createBreakingNewsBriefHolder(View view) {
		BreakingNewsBrief holder = new BreakingNewsBrief();
		holder.tvHeadline = (TextView) view.findViewById(R.id.tvHeadline);
		holder.tvCopy = (TextView) view.findViewById(R.id.tvCopy);
		holder.ivShareIcon = (ImageView) view.findViewById(R.id.imgBriefShare);
		holder.ivShareIcon.setTag(BRIEF_TYPE.BREAKING_NEWS);
		holder.briefType = BRIEF_TYPE.BREAKING_NEWS;
		createPriorityViewForHolder(view, holder);
		return holder;
	}

	/**
	 * setSponsorForHolder runs first because the line after the type assignment sets a typeface on
	 * tvSponsorsCopy, which would be null otherwise. No priority views are looked up for event
	 * holders.
	 */
	private static EventBrief createEventBrief(View view, Context context) {
		EventBrief holder = new EventBrief();
		setSponsorForHolder(view, holder);
		holder.briefType = BRIEF_TYPE.EVENT;
		holder.imgNetworkSponsorLogo = (NetworkImageView) view.findViewById(R.id.imgNetworkSponsorLogo);
		holder.tvSponsorsCopy.setTypeface(Utility.createTypeFace(context, "T9"));
		holder.txtBody = (TextView) view.findViewById(R.id.txteditorial_socre_subtitle);
		holder.txtCaption = (TextView) view.findViewById(R.id.txteditorial_socre_caption1);
		holder.txtTitle = (TextView) view.findViewById(R.id.txteditorial_socre_title1);
		holder.llScorePanel = (LinearLayout) view.findViewById(R.id.linear_parent_score_panel);
		holder.llHighPriority = (LinearLayout) view.findViewById(R.id.llHighPriority);
		holder.shareImage = (ImageView) view.findViewById(R.id.imgBriefShare);

		holder.shareImgContainer = (RelativeLayout) view.findViewById(R.id.shareImgContainer);

		return holder;
	}

	public static View inflateView(Context ctx, int resource, ViewGroup parent) {
		// attachToRoot is false, so parent only supplies layout parameters and the caller decides
		// when the view is added.
		return ((LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resource, parent, false);
	}

	/**
	 * Hides the view for null, empty or the text "null" in any case, and otherwise sets
	 * HTML-converted text. It also makes the view visible again, so a reused row hidden earlier
	 * shows its new text.
	 */
	private static void setTextViewText(TextView tv, String text) {
		if (text == null || text.equalsIgnoreCase("null") || text.length() <= 0) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(Utility.htmlToText(text));
			tv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same hide and show rules as setTextViewText, but converts through htmlToCopyText.
	 */
	private static void setCopyText(TextView tv, String text) {
		if (text == null || text.equalsIgnoreCase("null") || text.length() <= 0) {
			tv.setVisibility(View.GONE);
		} else {
			tv.setText(Utility.htmlToCopyText(text));
			tv.setVisibility(View.VISIBLE);
		}
	}

	private static void createPriorityViewForHolder(View view, Holder holder) {
		holder.priorityHeader = (LinearLayout) view.findViewById(R.id.priorityView);
		holder.tvPriority = (TextView) view.findViewById(R.id.tvPriority);
	}

	/**
	 * The priority column goes through parseBoolean, so a null or any value other than "true"
	 * (ignoring case) hides the header. The typeface and label text are set again on each bind
	 * that shows it.
	 */
	public static void configurePriorityView(Context context, Cursor cursor, Holder holder) {
		boolean priority = Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("item_brief_priority")));
		if (priority) {
			holder.priorityHeader.setVisibility(View.VISIBLE);
			holder.tvPriority.setTypeface(Utility.createTypeFace(context, "T8"));
			holder.tvPriority.setText(context.getResources().getString(R.string.hot_off_the_press));
		} else {
			holder.priorityHeader.setVisibility(View.GONE);
		}
	}

	public static ZOOM_STATE getZoomState() {
		return zoomState;
	}

	/**
	 * Only stores the value. Rows already bound change appearance only when configureView runs on
	 * them again.
	 */
	public static void setZoomState(ZOOM_STATE zoomState) {
		BriefManager.zoomState = zoomState;
	}

	/**
	 * Base for the per-type view caches stored in view tags. The package-private view fields are
	 * filled by the create helpers. The public fields are the ones code outside this package can
	 * read after a bind.
	 */
	public static abstract class Holder {
		TextView tvPriority; // "Hot off the Press" label
		LinearLayout priorityHeader;
		public RelativeLayout sponsorshipContainer;
		TextView tvSponsorsCopy;
		NetworkImageView ivSponsorLogo;
		public String itemId;
		public BRIEF_TYPE briefType;
		public String articleTitle;
		public String briefArticleLink;

		/**
		 * Called at the start of each configure method with the current static zoom state; an
		 * empty body means zoom does not change that type.
		 */
		public abstract void setZoomLevel(Context context, ZOOM_STATE zoomState);
	}

	/**
	 * tvByline and tvCopy are never assigned, since only the headline is looked up for
	 * placeholders.
	 */
	static class PlaceHolderBrief extends Holder {
		TextView tvHeadline;
		TextView tvByline;
		TextView tvCopy;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
		}
	}

	public static class TextBrief extends Holder {
		TextView tvHeadline;
		TextView tvByline;
		TextView tvCopy;
		public String byLine;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T4_BriefTextContentDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T3_BriefTextContentPinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T2_BriefTextContentPinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T1_BriefTextContentPinchThrice);
			}
		}
	}

	public static class QuoteBrief extends Holder {
		TextView tvByline;
		TextView tvQuote;
		public String byLine;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
				tvQuote.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
				tvQuote.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
				tvQuote.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
				tvQuote.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
			}
		}
	}

	public static class ImageBrief extends Holder {
		TextView tvHeadline;
		TextView tvByline;
		TextView tvCopy;
		CroppableNetworkImageView ivImage;
		public String byLine;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T4_BriefTextContentDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T3_BriefTextContentPinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T2_BriefTextContentPinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T1_BriefTextContentPinchThrice);
			}
		}
	}

	public static class PhotoBrief extends Holder {
		TextView tvHeadline;
		TextView tvCaption;
		CroppableNetworkImageView ivImage;
		public String imageUrl;
		public String imageCaption;
		public String imageCredit;
		public String shareUrl;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
			}
		}
	}

	public static class TopicBrief extends Holder {
		TextView tvHeadline;
		TextView tvByline;
		TextView tvCopy;
		CroppableNetworkImageView ivImage;
		public String byLine;
		public String shareUrl;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T4_BriefTextContentDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T3_BriefTextContentPinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T2_BriefTextContentPinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T1_BriefTextContentPinchThrice);
			}
		}
	}

	public static class CreatorBrief extends Holder {
		NetworkImageView imageView;
		TextView txtEditorOnduty;
		TextView txtName;
		TextView txtTwitterHandle;
		public String twitterHandle;

		/**
		 * Empty, because creator fonts are fixed at holder creation.
		 */
		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
		}
	}

	public static class WeburlBrief extends Holder {
		TextView tvHeadline;
		TextView tvByline;
		TextView tvCopy;
		CroppableNetworkImageView ivImage;
		public String byLine;
		public String shareUrl;
		/**
		 * Holds the copy text, not the item title.
		 */
		public String title;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T4_BriefTextContentDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T3_BriefTextContentPinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T2_BriefTextContentPinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvByline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T1_BriefTextContentPinchThrice);
			}
		}
	}

	public static class GifBrief extends Holder {
		TextView tvHeadline;
		TextView tvCaption;
		WebView ivImage;
		public String imageUrl;
		public String imageCaption;
		public String imageCredit;
		public String shareUrl;
		public String encoded;
		public String pubDate;
		public String author;
		public String title;
		public String source;
		TapAwareRelativeLayout imageContainer;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
			}
		}
	}

	public static class SnapshotBrief extends Holder {
		TextView tvHeadline;
		TextView tvCaption;
		ImageView ivImage;
		public String imageUrl;
		public String imageCaption;
		public String imageCredit;
		public String shareUrl;
		public String encoded;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
			}
		}
	}

	public static class VideoBrief extends Holder {
		TextView tvHeadline;
		TextView tvCaption;
		public CroppableNetworkImageView ivImage;
		public String videoUrl;
		public RelativeLayout thumbOverlayContainer;
		public RelativeLayout briefMediaContainer;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
			}
		}
	}

	public static class BreakingNewsBrief extends Holder {
		TextView tvHeadline;
		TextView tvCopy;
		public ImageView ivShareIcon;
		public String shareUrl;
		public String url;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineForBreakingNews);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefCopyForBreakingNews);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlineForBreakingNewsPinchOnce);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefCopyForBreakingNewsPinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlineForBreakingNewsPinchTwice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefCopyForBreakingNewsPinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefHeadlineForBreakingNewsPinchThrice);
				tvCopy.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefCopyForBreakingNewsPinchThrice);
			}
		}
	}

	public static class PolarPollBrief extends Holder {
		WebView webview;
		ProgressBar webProgress;
		/**
		 * Not assigned anywhere in this class.
		 */
		public ImageView ivShareIcon;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
		}
	}

	public static class InstagramBrief extends Holder {
		/**
		 * Holds the home URL of the post, not the embed link that is loaded.
		 */
		public String url;
		public WebView webview;
		ProgressBar webProgress;
		TextView tvHeadline;
		public ImageView ivShareIcon;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
			}
		}
	}

	public static class GalleryBrief extends Holder {
		TextView tvHeadline;
		TextView tvCaption;
		CroppableNetworkImageView ivImage;
		public String galleryUrl;
		TextView tvImageCounter;
		public String galleryTitle;
		public String galleryByline;
		public String totalImageCount;
		public String shareUrl;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T8_BriefBylineDefault);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T7_BriefBylinePinchOnce);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T6_BriefBylinePinchTwice);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				tvHeadline.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				tvCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T5_BriefBylinePinchThrice);
			}
		}
	}

	public static class EventBrief extends Holder {
		public TextView txtCaption;
		public TextView txtTitle;
		public TextView txtBody;
		public LinearLayout llScorePanel;
		public ImageView shareImage;
		public RelativeLayout shareImgContainer;
		public LinearLayout llHighPriority;

		public NetworkImageView imgNetworkSponsorLogo;

		@Override
		public void setZoomLevel(Context context, ZOOM_STATE zoomState) {
			if (zoomState == ZOOM_STATE.ZOOM_STATE_0) {
				txtCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H5);
				txtCaption.setTextColor(context.getResources().getColor(R.color.red));
				txtTitle.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4_BriefHeadlineDefault);
				txtBody.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T4_BodyGray);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_1) {
				txtCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H4);
				txtCaption.setTextColor(context.getResources().getColor(R.color.red));
				txtTitle.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3_BriefHeadlinePinchOnce);
				txtBody.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T3_BodyGray);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_2) {
				txtCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H3);
				txtCaption.setTextColor(context.getResources().getColor(R.color.red));
				txtTitle.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2_BriefHeadlinePinchTwice);
				txtBody.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T2_BodyGray);
			} else if (zoomState == ZOOM_STATE.ZOOM_STATE_3) {
				txtCaption.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H2);
				txtCaption.setTextColor(context.getResources().getColor(R.color.red));
				txtTitle.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_H1_BriefTitlePinchThrice);
				txtBody.setTextAppearance(context, R.style.com_selteza_sports_TextAppearance_T1_BodyGray);
			}
		}

	}
}
