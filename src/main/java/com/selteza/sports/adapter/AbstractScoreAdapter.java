/*
 * Binds each cursor row of a brief list onto the EventBrief holder already tagged on its view,
 * then fetches that event's score off the UI thread. bindView fills the text and share button,
 * hides the score panel and starts an EventScoreTask. The task shows the panel only if the view
 * still belongs to the same item when the score arrives. shareBrief posts to mHandler, which this
 * class never assigns, so it has to be set before any share button is tapped.
 */
package com.selteza.sports.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.widget.ImageView;

import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.BriefManager;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.db.SportsDataHandler;
import com.selteza.sports.model.JsonData;
import com.selteza.sports.model.score.BriefScore;
import com.selteza.sports.net.Network;
import com.selteza.sports.ui.score.UIView;
import com.selteza.sports.utils.AppLogger;
import com.selteza.sports.utils.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cursor-backed base of the brief lists. It binds "event-brief" rows, whose score is fetched from
 * the event's API, and hands sharing to the list's handler.
 */
public abstract class AbstractScoreAdapter extends CursorAdapter {

	private static final String TAG = AbstractScoreAdapter.class.getSimpleName();

	/**
	 * Receives the share messages built in shareBrief; it is read on every share tap.
	 */
	protected Handler mHandler;

	public AbstractScoreAdapter(Context context, Cursor cursor, boolean autoRequery) {
		super(context, cursor, autoRequery);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// The cast fails unless the view was created with an EventBrief as its tag.
		final BriefManager.EventBrief holder = (BriefManager.EventBrief) view.getTag();
		holder.setZoomLevel(context, BriefManager.getZoomState());
		holder.itemId = cursor.getString(cursor.getColumnIndex("item_id"));
		holder.briefArticleLink = cursor.getString(cursor.getColumnIndex("item_link"));
		holder.articleTitle = cursor.getString(cursor.getColumnIndex("item_title"));
		// Kept in a local because it also forms the first line of the share text.
		String headline = cursor.getString(cursor.getColumnIndex("item_brief_headline"));
		holder.txtTitle.setText(Utility.htmlToText(headline));
		holder.txtBody.setText(Utility.htmlToText(cursor.getString(cursor.getColumnIndex("item_brief_copy"))));
		BriefManager.configureSponsorView(cursor, holder);

		final String url = cursor.getString(cursor.getColumnIndex("item_brief_share_url"));
		// The text "null" counts as no url, like null or empty. INVISIBLE rather than GONE keeps
		// the row's layout the same either way.
		if (url == null || url.isEmpty() || url.equalsIgnoreCase("null")) {
			holder.shareImgContainer.setVisibility(View.INVISIBLE);
		} else {
			holder.shareImgContainer.setVisibility(View.VISIBLE);
			// Built now, while the cursor is on this row; the listener runs later, when the cursor
			// has moved on.
			final String shareText = Utility.htmlToText(headline) + "\n" + url;
			holder.shareImgContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shareBrief(shareText, AppCommon.SHARE_HEADLINE, holder.shareImage);
				}
			});
		}

		// The score panel stays hidden until this row's score has arrived.
		holder.llScorePanel.setVisibility(View.GONE);
		holder.txtCaption.setVisibility(View.GONE);
		String eventApiUrl = ConfigurationManager.getInstance(context)
				.addQueryParameterToURL(cursor.getString(cursor.getColumnIndex("event_api_url")));
		// A task is started on every bind, so a recycled view can have several tasks in flight;
		// onPostExecute drops the ones that no longer match.
		new EventScoreTask(view, holder.itemId, cursor.getString(cursor.getColumnIndex("event_id")), eventApiUrl).execute();
	}

	/**
	 * Hands the share to the list's handler (MSG_TYPE_SHARE), which opens the chooser and then
	 * posts the confirm (201) and restore (202) messages for the icon.
	 */
	protected void shareBrief(String text, String subject, ImageView icon) {
		// arg1 tells the handler which kind of message this is; obj carries the icon so the
		// handler can change it.
		Message msg = mHandler.obtainMessage();
		msg.arg1 = AppCommon.MSG_TYPE_SHARE;
		Bundle data = new Bundle();
		data.putString(AppCommon.KEY_SHARE, text);
		data.putString(AppCommon.KEY_SHARE_HEADLINE, subject);
		msg.setData(data);
		msg.obj = icon;
		mHandler.sendMessage(msg);
	}

	/**
	 * Fetches an event's brief score, from the server when online (keeping a copy) and otherwise
	 * from the stored copy, and fills the row if it still shows that item.
	 */
	class EventScoreTask extends AsyncTask<Void, Void, BriefScore> {
		View mView;
		String mItemId;
		String mEventId;
		String mUrl;

		EventScoreTask(View view, String itemId, String eventId, String url) {
			mView = view;
			mItemId = itemId;
			mEventId = eventId;
			mUrl = url;
		}

		@Override
		protected BriefScore doInBackground(Void... params) {
			// The server comes first and each good reply is stored, so a later offline bind can
			// use it. When offline, or when the reply has no data, the stored copy is used
			// instead. If neither exists, the result is null and the panel stays hidden.
			String data = null;
			if (Network.isNetworkAvailable(mView.getContext())) {
				data = ContentManager.getInstance().getStringResponseFromServer(mUrl).getData();
				if (data != null) {
					SportsDataHandler.getInstance().saveFeedData(mEventId, mUrl, data);
				}
			}
			if (data == null) {
				JsonData jsonData = SportsDataHandler.getInstance().getDataForFeed(mEventId, mUrl);
				data = jsonData == null ? null : jsonData.getData();
			}
			if (data == null) {
				return null;
			}
			try {
				// The reply must have a top-level "brief" object; without one, JSONException gives
				// null.
				return new BriefScore(new JSONObject(data).getJSONObject("brief"));
			} catch (JSONException e) {
				AppLogger.d(TAG, "EventScoreTask, Exception- " + e.toString());
				return null;
			}
		}

		@Override
		protected void onPostExecute(BriefScore score) {
			// The tag is read again here, not captured, because the view may have been rebound
			// since the task began.
			BriefManager.EventBrief holder = (BriefManager.EventBrief) mView.getTag();
			// A recycled row may show another item by now.
			if (score == null || holder.itemId == null || !holder.itemId.equals(mItemId)) {
				return;
			}
			// getRibbon must not return null; the caption shows only for non-empty text and stays
			// GONE otherwise.
			if (!score.getRibbon().isEmpty()) {
				holder.txtCaption.setText(score.getRibbon());
				holder.txtCaption.setVisibility(View.VISIBLE);
			}
			UIView.bindScoreViewWithData(mView.getContext(), mView, score);
			holder.llScorePanel.setVisibility(View.VISIBLE);
		}
	}
}
