/*
 * Supplies one pager page per RSS item in the list it is given, choosing the fragment by the
 * item's brief type. An item whose brief type is "event-brief", in any case, becomes a score
 * detail fragment. That fragment gets the event id, the page index and the event URL with query
 * parameters added by the configuration manager, and the item's league key is recorded through
 * AppCommon. Any other item becomes an article fragment given the item itself and its index.
 */
package com.selteza.sports.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.selteza.sports.common.AppCommon;
import com.selteza.sports.common.ConfigurationManager;
import com.selteza.sports.model.RssItem;
import com.selteza.sports.ui.ArticleViewFragment;
import com.selteza.sports.ui.score.AutomatedScoreFragment;
import com.selteza.sports.ui.score.ScoreDetailActivity;

import java.util.List;

public class ArticleListPagerAdapter extends FragmentStatePagerAdapter {

	private final static String TAG = ArticleListPagerAdapter.class
			.getSimpleName();
	/**
	 * Held by reference, not copied, so changes the caller makes to this list show up once the
	 * pager is told its data changed.
	 */
	private List<RssItem> mList;
	Context mContext;

	public ArticleListPagerAdapter(FragmentManager fm, Context context,
			List<RssItem> list) {
		super(fm);
		this.mContext = context;
		mList = list;

	}

	@Override
	public Fragment getItem(int index) {

		Fragment fragment = null;
		String url;
		RssItem item = mList.get(index);
		// The compare ignores case, so "Event-Brief" also takes the score branch; a brief with a
		// null type throws here.
		if (item.getBrief().getType()
				.equalsIgnoreCase("event-brief")) {

			Fragment scoreDetail;

			String event_id = item.getEventId();
			// The event brief API URL is completed with configured query parameters before it is
			// handed to the score fragment as its external URL.
			url = ConfigurationManager.getInstance(mContext)
					.addQueryParameterToURL(item.getEventBriefApiUrl());
			
			// set league key
			AppCommon.setSelectedSportsItem(item.getEventLeagueKey());
			
			Bundle bundle = new Bundle();

			bundle.putString(AutomatedScoreFragment.kExternalUrl, url);
			bundle.putInt(ScoreDetailActivity.kCurrent_Index, index);
			bundle.putString(AutomatedScoreFragment.kEvent_id, event_id);

			scoreDetail = new ScoreDetailActivity.DetailFragment();
			scoreDetail.setArguments(bundle);
			fragment = scoreDetail;

		} else {
			ArticleViewFragment article = new ArticleViewFragment();
			Bundle bundle = new Bundle();
			// Only the index goes in the arguments; the item itself is set on the fragment
			// directly rather than through the bundle.
			bundle.putInt(ScoreDetailActivity.kCurrent_Index, index);

			article.setItem(mList.get(index));
			article.setArguments(bundle);
			fragment = article;
		}
		return fragment;
	}
	
	@Override
	public int getCount() {
		// A null list gives an empty pager instead of an exception.
		if (mList != null && mList.size() > 0) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Fragment instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		return fragment;
	}

}
