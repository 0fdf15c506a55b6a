package com.selteza.sports.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RemoteViews;

import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.net.Network;
import com.selteza.sports.ui.SplashActivity;
import com.selteza.sports.ui.SportsHomeActivity;
import com.selteza.sports.utils.Utility;

import java.util.Calendar;
import java.util.List;

public class WidgetProvider extends AppWidgetProvider {

	// constants for actions
	private static final String ACTION_HEADLINE_CLICK = "com.selteza.sports.widget.WidgetProvider.ACTION_HEADLINE_CLICK";
	private static final String ACTION_WIDGET_LOGO_CLICK = "com.selteza.sports.widget.WidgetProvider.ACTION_WIDGET_LOGO_CLICK";
	private static final String ACTION_WIDGET_UP_CLICK = "com.selteza.sports.widget.WidgetProvider.ACTION_WIDGET_UP_CLICK";
	private static final String ACTION_WIDGET_DOWN_CLICK = "com.selteza.sports.widget.WidgetProvider.ACTION_WIDGET_DOWN_CLICK";

	// constant for Alarm/PendingIntent action
	public static final String ACTION_WIDGET_UPDATE_ON_TIME_EVENT = "com.selteza.sports.widget.WidgetProvider.ACTION_WIDGET_UPDATE_ON_TIME_EVENT";

	/**
	 * Static state is shared by every receiver instance, because Android makes a new provider
	 * object for each broadcast.
	 */
	private static List<RssItem> mItems; // rss items for news/scores
	private static int mCurrentIndex; // current item index being shown
	/**
	 * Starts at five to match the helper's cap, and is replaced by the real item count once a
	 * fetch finishes.
	 */
	private static int mMaxItemCount = AppCommon.WIDGET_MAX_ITEM_COUNT; // max items shown

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// perform widget update
		onWidgetUpdate(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(ACTION_HEADLINE_CLICK)) {

			onWidgetHeadlineClicked(context);

		} else if (action.equals(ACTION_WIDGET_LOGO_CLICK)) {

			onWidgetLogoClicked(context);

		} else if (action.equals(ACTION_WIDGET_UP_CLICK)) {

			onWidgetUpClicked(context);

		} else if (action.equals(ACTION_WIDGET_DOWN_CLICK)) {

			onWidgetDownClicked(context);

		} else if (action.equals(ACTION_WIDGET_UPDATE_ON_TIME_EVENT)) {

			// set again the update alarm
			setAlarmForUpdate(context);
			// perform widget update
			onWidgetUpdate(context);

		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

			// for network changes, get new data if connectivity is up
			if (Network.isNetworkAvailable(context)) {
				// perform widget update
				onWidgetUpdate(context);
			}

		}

		// The superclass dispatches the standard widget broadcasts to onUpdate, onEnabled,
		// onDisabled and onDeleted, so it must run for all actions.
		super.onReceive(context, intent);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		// on being added to the home screen, set alarm for automatic update of
		// widget at constant times
		setAlarmForUpdate(context);
		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {
		// on being removed from the home screen, cancel any alarms
		cancelAlarmForUpdate(context);
		super.onDisabled(context);
	}

	/**
	 * This method performs update of the widget on system event
	 * e.g.
	 * AppWidgetManager.ACTION_APPWIDGET_UPDATE,ACTION_WIDGET_UPDATE_ON_TIME_EVENT
	 * 
	 * @param context
	 *            : context object
	 */
	private void onWidgetUpdate(Context context) {

		// reset the item index
		mCurrentIndex = 0;

		// start an async task for data fetch and update
		WidgetUpdateTask widgetUpdateTask = new WidgetUpdateTask(context,
				AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		// execute the task
		widgetUpdateTask.execute();
	}

	/**
	 * This method performs update of the widget on user action i.e. click on
	 * headline
	 * 
	 * @param context
	 *            : context object
	 */
	private void onWidgetHeadlineClicked(Context context) {
		// no need to update if mItems & mCurrentIndex was set, if the widget
		// item index is set properly
		if (mItems != null && mItems.size() >= (mCurrentIndex + 1)) {
			// no data fetch required, open the articles
			// start the SportsHomeActivity: headline/article launch
			startActivity(context);

		} else { // perform widget update
			// start an async task for data fetch and update
			WidgetUpdateTask widgetUpdateTask = new WidgetUpdateTask(context,
					ACTION_HEADLINE_CLICK);

			// execute the task
			widgetUpdateTask.execute();
		}
	}

	/**
	 * This method starts the activity for showing a news/article on user's
	 * action
	 * 
	 * @param context
	 */
	private void startActivity(Context context) {
		// start the activity
		Intent intentLaunchActivity = new Intent(context,
				SportsHomeActivity.class);

		// set a flag to launch directly the article
		intentLaunchActivity.putExtra(AppCommon.LAUNCH_FROM_WIDGET, true);

		// set the widget mode for setting the tab and launching relevant
		// article
		intentLaunchActivity.putExtra(AppCommon.WIDGET_MODE, WidgetHelper.getModeBasedOnTime());

		// set the headline/item id to be launched
		intentLaunchActivity.putExtra(AppCommon.ITEM_ID, mItems.get(mCurrentIndex).getItem_id());

		// set the flags of new task, single top and clear top
		intentLaunchActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// start the activity
		context.startActivity(intentLaunchActivity);
	}

	/**
	 * This method launches the app through the splash screen
	 */
	private void onWidgetLogoClicked(Context context) {
		// start splash activity
		Intent launchIntent = new Intent(context, SplashActivity.class);

		// set flag to clear Task and create new from base
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);

		// start the activity
		context.startActivity(launchIntent);
	}

	/**
	 * This method moves the widget news item from current index to the previous
	 * to show item in the headline
	 */
	private void onWidgetUpClicked(Context context) {
		// decrement the current index if not zero
		if (mCurrentIndex > 0) {
			// The up action is passed as the down action on purpose; any action other than a
			// widget update still avoids a fetch while items are held.
			mCurrentIndex--;

			// start an async task for data fetch and update
			WidgetUpdateTask widgetUpdateTask = new WidgetUpdateTask(context,
					ACTION_WIDGET_DOWN_CLICK);
			// ^--- the scrolling up will be down
			// execute the task
			widgetUpdateTask.execute();
		}
	}

	/**
	 * This method moves the widget news item from current index to the next to
	 * show up item in the headline
	 */
	private void onWidgetDownClicked(Context context) {
		// increment the current index if not equal to last
		if (mCurrentIndex < mMaxItemCount - 1) {
			// The bound uses mMaxItemCount, which stays at its initial five until a task
			// completes, so the index may point past a shorter list until onPostExecute pulls it
			// back.
			mCurrentIndex++;

			// start an async task for data fetch and update
			WidgetUpdateTask widgetUpdateTask = new WidgetUpdateTask(context,
					ACTION_WIDGET_UP_CLICK);
			// ^--- the scrolling down will be up
			// execute the task
			widgetUpdateTask.execute();
		}
	}

	/**
	 * This method updates the widget based is progress state & setting headline
	 * based on current index value
	 * 
	 * @param context
	 *            : context object
	 * @param showProgress
	 *            : show progress of in-progress state
	 */
	private void updateWidget(Context context, boolean showProgress) {

		RemoteViews updateViews = null;

		updateViews = new RemoteViews(context.getPackageName(),
				R.layout.widget);

		if (showProgress) {
			// show the update progress
			updateViews.setViewVisibility(R.id.progressBar, View.VISIBLE);

		} else {
			// hide the update progress
			updateViews.setViewVisibility(R.id.progressBar, View.GONE);

			// Guards the index against a shorter list; otherwise the error text is shown. The click
			// intents are attached either way, so a tap can retry or open the app.
			if (mItems != null && mItems.size() > 0
					&& mItems.size() > mCurrentIndex) {

				// update the item news
				String title;
				if (mItems.get(mCurrentIndex).getBrief().getType().equalsIgnoreCase("event-brief")) {
					title = mItems.get(mCurrentIndex).getBrief().getHeadline();
				} else {
					title = mItems.get(mCurrentIndex).getTitle();
				}

				// update the text on TextView
				updateViews.setTextViewText(R.id.tvHeadline,Utility.htmlToText(title));

				// set on click listeners for all the widget items
				setOnClickPendingIntents(context, updateViews);

			} else {
				updateViews.setTextViewText(R.id.tvHeadline, context
						.getString(R.string.default_network_error_message));
				setOnClickPendingIntents(context, updateViews);
			}
		}

		// Checking the last item first means a single-item list hides the down arrow but still
		// shows the up arrow.
		if (mCurrentIndex == mMaxItemCount - 1) {
			// hide down arrow as we are at the last item
			updateViews.setViewVisibility(R.id.imgWidgetDown, View.INVISIBLE);

			// show up arrow
			updateViews.setViewVisibility(R.id.imgWidgetUp, View.VISIBLE);

		} else if (mCurrentIndex == 0) {
			// hide up arrow as we are at the first item
			updateViews.setViewVisibility(R.id.imgWidgetUp, View.INVISIBLE);

			// show down arrow
			updateViews.setViewVisibility(R.id.imgWidgetDown, View.VISIBLE);

		} else {
			// show both arrows
			updateViews.setViewVisibility(R.id.imgWidgetDown, View.VISIBLE);
			updateViews.setViewVisibility(R.id.imgWidgetUp, View.VISIBLE);
		}

		// get your component name
		ComponentName componentName = new ComponentName(context,
				WidgetProvider.class);

		// get app widget manager object
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

		// update the widget
		appWidgetManager.updateAppWidget(componentName, updateViews);

	}

	/**
	 * This method sets onClick PendingIntents for each view in a remote view
	 * 
	 * @param context
	 *            : context object
	 * @param remoteViews
	 *            : remote view object for the widget
	 */
	private void setOnClickPendingIntents(Context context,
			RemoteViews remoteViews) {

		// set on click pending intent for headline
		PendingIntent pendingIntent = getPendingIntentForAction(context,
				ACTION_HEADLINE_CLICK);
		remoteViews.setOnClickPendingIntent(R.id.tvHeadline, pendingIntent);

		// set on click pending intent for logo
		pendingIntent = getPendingIntentForAction(context,
				ACTION_WIDGET_LOGO_CLICK);
		remoteViews.setOnClickPendingIntent(R.id.imgWidgetLogo, pendingIntent);

		// set on click pending intent for up
		pendingIntent = getPendingIntentForAction(context,
				ACTION_WIDGET_UP_CLICK);
		remoteViews.setOnClickPendingIntent(R.id.imgWidgetUp, pendingIntent);

		// set on click pending intent for down
		pendingIntent = getPendingIntentForAction(context,
				ACTION_WIDGET_DOWN_CLICK);
		remoteViews.setOnClickPendingIntent(R.id.imgWidgetDown, pendingIntent);
	}

	/**
	 * This method provides a pending intent for given action
	 * 
	 * @param action
	 *            : send pending intent to receiver for this action
	 * 
	 * @return pending intent
	 */
	private PendingIntent getPendingIntentForAction(Context context,
			String action) {
		Intent intent = new Intent(context, WidgetProvider.class);
		intent.setAction(action);
		// Request code 0 for every action works because each Intent has a different action, so the
		// PendingIntents stay distinct.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		return pendingIntent;
	}

	/**
	 * This method sets alarm for the next mode switch (11 or 18 hrs)
	 * 
	 * @param context
	 *            : context object
	 */
	private void setAlarmForUpdate(Context context) {
		Calendar c;
		// The alarm fires at the next mode boundary: 18:00 during news time, otherwise 11:00,
		// which is tomorrow when evaluated in the evening.
		if (WidgetHelper.getModeBasedOnTime() == AppCommon.NEWS_MODE) {
			c = WidgetHelper.getCalendarAtHour(AppCommon.WIDGET_SCORE_MODE_START_HOUR);
		} else {
			c = WidgetHelper.getCalendarAtHour(AppCommon.WIDGET_NEWS_MODE_START_HOUR);
		}

		// create pending intent with action
		PendingIntent pendingIntent = getPendingIntentForAction(context,
				ACTION_WIDGET_UPDATE_ON_TIME_EVENT);

		// create alarm manager for the pending intent
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// set the alarm
		alarmMgr.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);

	}
	
	/**
	 * This method cancels the update alarm
	 * 
	 * @param context
	 *            : context object
	 */
	private void cancelAlarmForUpdate(Context context) {
		// create pending intent with action
		PendingIntent pendingIntent = getPendingIntentForAction(context,
				ACTION_WIDGET_UPDATE_ON_TIME_EVENT);

		// create alarm manager for the pending intent
		AlarmManager alarmMgr = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// cancel the alarm
		alarmMgr.cancel(pendingIntent);

	}
	
	

	/********************************************************************************
	 * 
	 * Asynchronous task for widget update
	 * 
	 ********************************************************************************/

	private class WidgetUpdateTask extends AsyncTask<Void, Void, List<RssItem>> {

		Context mContext;
		String mAction;

		/**
		 * Parametrized Constructor
		 * 
		 * @param context
		 *            : context object
		 * @param action
		 *            : intent action value
		 */
		WidgetUpdateTask(Context context, String action) {
			mContext = context;
			mAction = action;
		}

		@Override
		protected void onPreExecute() {
			// show the update is in progress
			updateWidget(mContext, true);

			super.onPreExecute();
		}

		@Override
		protected List<RssItem> doInBackground(Void... params) {

			List<RssItem> list = null;

			// fetch from the server on widget update; for other actions only
			// load content if no items are held yet
			if (mAction.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) { // perform
																			// fetch
																			// from
																			// interweb
				list = WidgetHelper.getData(mContext, false);

			} else { // check content
				// When items are already held, the result is null, and onPostExecute keeps the
				// current items while only redrawing.
				if (mItems == null) { // use cached content if available

					list = WidgetHelper.getData(mContext, true);

				}
			}

			return list;
		}

		@Override
		protected void onPostExecute(List<RssItem> result) {

			// A failed fetch returns null, so the previous items stay on screen instead of being
			// wiped.
			if (result != null) {
				// assign the new items
				mItems = result;
			}

			// check if all the conditions have been met
			if (mItems != null && mItems.size() > 0) {

				// update the current index to max possible if required
				if (mCurrentIndex >= mItems.size()) {
					// Clamps the index when a refresh returns fewer items; with an index of 4 and
					// 3 items, it becomes 2.
					mCurrentIndex = (mItems.size() - 1);
				}

				mMaxItemCount = mItems.size();

				// start activity if launched from headline click
				if (mAction.equals(ACTION_HEADLINE_CLICK)) {
					// Opens the article only after a headline tap that needed data first, now that
					// mItems has an item at the index.
					startActivity(mContext);
				}

			} else { // no items available
				mMaxItemCount = 0;
				mCurrentIndex = 0;
			}

			// hide update progress and update headline
			updateWidget(mContext, false);
		}

	}

}
