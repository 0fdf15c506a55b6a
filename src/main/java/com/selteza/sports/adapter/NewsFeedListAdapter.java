/*
 * Binds rows of a cursor of news briefs to list views, choosing each row's layout from its
 * item_brief_type column. The constructors pass a null cursor, so getCount reports zero until a
 * cursor is set. Event briefs are bound by the superclass. Other types are configured by
 * BriefManager and then get a share button. Instagram briefs also get a tap handler on their
 * WebView that posts the brief's link to the handler given at construction.
 */
package com.selteza.sports.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.selteza.sports.R;
import com.selteza.sports.SportsApp;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.utils.AppLogger;

public class NewsFeedListAdapter extends AbstractScoreAdapter {
	
	private static final String TAG = NewsFeedListAdapter.class.getSimpleName();

	Context mContext;
	/**
	 * Passed to BriefManager.getView in newView to pick the related-list layouts; it stays false
	 * with the three-argument constructor.
	 */
	boolean mIsRelatedList;

	public NewsFeedListAdapter(Context context, ImageLoader imageLoader, Handler handler) {
		super(context, null, false);
		mContext = context;
		mHandler = handler;
		mIsRelatedList = false;
	}

	public NewsFeedListAdapter(Context context, ImageLoader imageLoader, Handler handler, boolean isRelatedList) {
		super(context, null, false);
		mContext = context;
		mHandler = handler;
		mIsRelatedList = isRelatedList;
	}
	
	@Override
	public int getCount() {
		return getCursor() == null ? 0 : getCursor().getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		Cursor cursor = getCursor();
		// Moves the shared cursor, so callers cannot rely on its position afterwards; the brief
		// type read there is mapped to a view type number.
		cursor.moveToPosition(position);
		String briefType = cursor.getString(cursor.getColumnIndex("item_brief_type"));
		return BriefManager.getNewsBriefViewType(briefType);
	}
	
	@Override
	public int getViewTypeCount() {
		// Android requires every value from getItemViewType to lie between 0 and this count minus
		// one, so this count must cover every type BriefManager.getNewsBriefViewType can return.
		return 16;
	}
	
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String briefType = cursor.getString(cursor.getColumnIndex("item_brief_type"));
		// Rows that are AdView instances get no binding at all.
		if (!(view instanceof AdView)) {
			if (briefType.equalsIgnoreCase("event-brief")) {
				super.bindView(view, context, cursor);
			} else {
				BriefManager.configureView(briefType, view, cursor);
				
				String subject = "Download the USA TODAY Sports App", text = null;
				RelativeLayout shareIconContainer = (RelativeLayout) view.findViewById(R.id.shareImgContainer);
				text = ConfigurationManager.getInstance(mContext).getAppConfiguration()
						.getSettings().getSharing().getShareCopy();
				
				final String url = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
				String headline = cursor.getString(cursor.getColumnIndex("item_brief_headline"));
				
				final String articleHeadline = cursor.getString(cursor.getColumnIndex("item_brief_headline"));
				final String byLine = cursor.getString(cursor.getColumnIndex("item_brief_byline"));
				final String topic = cursor.getString(cursor.getColumnIndex("item_category"));
				// The button is hidden when the share URL is null, empty or the literal "null",
				// when the layout has no share container, or for topic briefs; INVISIBLE keeps its
				// space, so row layouts do not shift.
				if (url == null || url.isEmpty() || url.equalsIgnoreCase("null") || shareIconContainer == null || briefType.equalsIgnoreCase("topic-brief")) {
					if (shareIconContainer != null) shareIconContainer.setVisibility(View.INVISIBLE);
				} else {
					shareIconContainer.setVisibility(View.VISIBLE);

					if (headline != null && !headline.isEmpty()) {
						// Html.fromHtml strips the headline's markup before it is joined with the
						// configured share copy. For example, headline "<b>Win</b>", copy "Get the
						// app" and url "u" give "Win Get the app", a newline, then "u". Without a
						// headline only the share copy is sent.
						text = Html.fromHtml(headline) + " " + text + "\n" + url;
					}
					final String shareText = text;
					final String shareSubject = subject;
					final ImageView shareIcon = (ImageView) view.findViewById(R.id.imgBriefShare);
					
					shareIconContainer.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Checked at click time, so an empty or "null" share text only logs
							// and is not tracked.
							if (shareText != null && !shareText.isEmpty() && !shareText.equalsIgnoreCase("null")) {
								shareBrief(shareText, shareSubject, shareIcon);
								SportsApp.getAppInstance().getAppTracker().trackSharing(mContext, topic, url, articleHeadline, byLine);
							} else {
								AppLogger.d(TAG, "onClick(), Sharing is not enabled.");
							}
						}
					});
				}
			}

			if (briefType.equalsIgnoreCase("instagram-brief")) {
				// The cast requires the view's tag to be a BriefManager.InstagramBrief; any other
				// tag throws ClassCastException.
				final BriefManager.InstagramBrief holder = (BriefManager.InstagramBrief) view.getTag();
				WebView webview = holder.webview;
				String link = holder.url;
				attachListener(webview, link);
			}
		}
	}
	
	@SuppressLint("ClickableViewAccessibility")
	private void attachListener(WebView webview, final String link) {
		
		// Only a confirmed single tap, not part of a double tap, sends a message with arg1 set to
		// MSG_TYPE_OPEN_INSTAGRAM_LINK and the link under "link_key"; mHandler must be non-null by
		// then.
		final GestureDetector gestureDetector = new GestureDetector(webview.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Message msg = mHandler.obtainMessage();
				msg.arg1 = AppCommon.MSG_TYPE_OPEN_INSTAGRAM_LINK;
				Bundle data = new Bundle();
				data.putString("link_key", link);
				msg.setData(data);
				mHandler.sendMessage(msg);
				return true;
			}
		});
		
		webview.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {	
				// Returning the detector's result consumes the events it reports as handled, so
				// those are not passed on to the WebView.
				return gestureDetector.onTouchEvent(event);
			}
		});
	}
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		String briefType = cursor.getString(cursor.getColumnIndex("item_brief_type"));
		// Uses the adapter's stored context rather than the one passed in.
		View view = BriefManager.getView(mContext, briefType, parent, mIsRelatedList);
		return view;
	}
}
