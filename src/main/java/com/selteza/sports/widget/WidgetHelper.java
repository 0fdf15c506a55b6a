package com.selteza.sports.widget;

import android.content.Context;

import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.common.ContentManager;
import com.selteza.sports.model.RssFeed;
import com.selteza.sports.model.RssItem;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class WidgetHelper {

	/**
	 * This method retrieves the data for widget
	 * 
	 * @param pContext
	 * @param sFromDB
	 *            : true -> use the cached content if present, false -> always
	 *            fetch from the server
	 * 
	 * @return list
	 */
	public static List<RssItem> getData(Context pContext, boolean sFromDB) {
		// determine mode
		int mode = getModeBasedOnTime();

		ConfigurationManager cm = ConfigurationManager.getInstance(pContext);

		// Null here, like the empty-navigation returns below, means no data; callers then keep
		// their previous items.
		if (!(cm.init())) {
			return null;
		}

		List<RssItem> list = null;
		// get the navigation item url based on mode
		String navUrl = null;
		String navTitle = null;
		// for news
		if (mode == AppCommon.NEWS_MODE) {
			// Only the first navigation entry of the current mode feeds the widget; its title
			// doubles as the cache key.
			if (cm.getNewsNavigationList() != null && cm.getNewsNavigationList().size() > 0) {
				navTitle = cm.getNewsNavigationList().get(0).getTitle();
				navUrl = cm.getNewsItemUrl(navTitle);
			} else {
				return null;
			}
		} else { // for scores
			if (cm.getScoreNavigationList() != null && cm.getScoreNavigationList().size() > 0) {
				navTitle = cm.getScoreNavigationList().get(0).getTitle();
				navUrl = cm.getScoreItemUrl(navTitle);
			} else {
				return null;
			}
		}

		ContentManager contentManager = ContentManager.getInstance();

		// An empty body keeps cached content; a failed server fetch leaves any older cache in
		// place instead of clearing it.
		if (sFromDB && contentManager.getContent(navTitle) != null) {
			// do nothing as already content is there
		} else {
			RssFeed feed = contentManager.getContentFromServer(navUrl);

			if (feed != null) {
				contentManager.setContent(navTitle, feed);
			}
		}

		if (contentManager.getContent(navTitle) != null && contentManager.getContent(navTitle).getFilteredRssItems() != null) {
			List<RssItem> tempList = contentManager.getContent(navTitle).getFilteredRssItems();

			// drop items without a headline (for "event-brief" items) or
			// without a title (for all other items)
			Iterator<RssItem> iter = tempList.iterator();

			// Removal goes through the iterator, so the loop never hits a concurrent modification;
			// it edits the list held by the cached feed.
			while (iter.hasNext()) {
				RssItem rssItem = iter.next();
				if (rssItem.getBrief().getType().equalsIgnoreCase("event-brief")) {
					if (rssItem.getBrief().getHeadline() == null) {
						iter.remove();
					}
				} else {
					if (rssItem.getTitle() == null) {
						iter.remove();
					}
				}
			}

			int maxLength = AppCommon.WIDGET_MAX_ITEM_COUNT;
			if (tempList.size() < maxLength) {
				maxLength = tempList.size();
			}
			// Returns a view backed by the cached feed's list, capped at five items; with three
			// usable items the cap drops to 3 and the view is items 0 to 2.
			list = tempList.subList(0, maxLength);
		}

		return list;
	}

	/**
	 * This method returns the current mode[news or scores] based on the time
	 * of day: news from 11 to 18 hrs, scores otherwise
	 * 
	 * @return current mode(0-news or 1-scores)
	 */
	public static int getModeBasedOnTime() {
		Calendar c = Calendar.getInstance();

		int hour = c.get(Calendar.HOUR_OF_DAY);
		// The upper bound is exclusive, so 11:00 up to 17:59 is news and 18:00 is already scores.
		if (hour >= AppCommon.WIDGET_NEWS_MODE_START_HOUR && hour < AppCommon.WIDGET_SCORE_MODE_START_HOUR) {
			return AppCommon.NEWS_MODE;
		} else {
			return AppCommon.SCORE_MODE;
		}
	}

	/**
	 * This returns Calendar object for the next occurrence of a given hour in
	 * the default time zone
	 * 
	 * @return Calendar object
	 */
	public static Calendar getCalendarAtHour(int hour) {
		Calendar calNow = Calendar.getInstance();
		// Works on a clone so the current time stays intact for the comparison below.
		Calendar calSet = (Calendar) calNow.clone();
		calSet.set(Calendar.HOUR_OF_DAY, hour);
		calSet.set(Calendar.MINUTE, 0);
		calSet.set(Calendar.SECOND, 0);
		calSet.set(Calendar.MILLISECOND, 0);
		// already passed today, so use the same hour tomorrow
		if (calSet.before(calNow)) {
			calSet.add(Calendar.DAY_OF_MONTH, 1);
		}

		return calSet;
	}
}
