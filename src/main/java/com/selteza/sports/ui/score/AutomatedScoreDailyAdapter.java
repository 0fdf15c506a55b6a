/*
 * Feeds a ListView with one day's score rows taken from the events list of a ScoreModelDaily.
 * getItemViewType sorts each element into a regular game, a post-season or soccer-style game, or a
 * promo banner. getView inflates the matching layout only when no recycled view is given, then
 * binds the element through UIView or a NetworkImageView. setDailyScore must run before the first
 * getView, because it is what creates the inflater.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.PromoHeader;
import com.selteza.sports.model.score.ScoreModelDaily;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.AppLogger;

@SuppressLint("InflateParams")
public class AutomatedScoreDailyAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Sport key compared against AppCommon.kMLS and kSoccer in getItemViewType; a change applies
	 * from the next getView of each row.
	 */
	String selectedSports = "";
	private static final String TAG = AutomatedScoreDailyAdapter.class.getSimpleName();
	private ScoreModelDaily dailyScore;

	/**
	 * @param context as context of application
	 * @param imageloader as image loader object
	 */
	public AutomatedScoreDailyAdapter(Context context, ImageLoader imageloader) {
		super();
		imageLoader = imageloader;
		mContext = context;
	}

	/**
	 * return daily score model object
	 */
	public ScoreModelDaily getDailyScore() {
		return dailyScore;
	}

	/**
	 * @param dailyScore the dailyScore to set
	 */
	public void setDailyScore(ScoreModelDaily dailyScore) {
		this.dailyScore = dailyScore;
		// The inflater is fetched here rather than in the constructor, so getView relies on this
		// setter having been called.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled convertView already fits this position's type, because getViewTypeCount lets
		// the ListView keep a separate pool per type.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0:
				convertView = inflater.inflate(R.layout.automated_score_listview_item, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.post_season_automated, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.header_promo, null);
				break;
			}
		}

		// Binding runs on every call, so each reused view shows this position's data. Exceptions
		// while binding a regular game or a promo are logged and swallowed; the post-season branch
		// has no catch.
		switch (getItemViewType(position)) {
		case 0:
			try{
				final Event event = (Event) dailyScore.getEvents().get(position);
				UIView.bindAutomatedScoreListViewDandW(event, convertView, mContext);
			}catch(Exception e){
				AppLogger.d(TAG, "exception on regular season");
				e.printStackTrace();
			}

			break;
		case 1:
			final Event postevent = (Event) dailyScore.getEvents().get(position);
			UIView.bindAutomatedPreSeasonScore(postevent, convertView, mContext);
			break;
		case 2:
			try{
				PromoHeader promoHeaderData = (PromoHeader)dailyScore.getEvents().get(position);
				NetworkImageView img_promo_header = (NetworkImageView)convertView.findViewById(R.id.header_promo);
				img_promo_header.setImageUrl(promoHeaderData.getPromoHeaderLogo(), VolleyHelper.getImageLoader());
			}
			catch(Exception e){
				AppLogger.d(TAG, "exception on promoheader");
				e.printStackTrace();
			}
			break;
			
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: an Event whose sub-season type is kPostSeason gives 1, as does any Event while
		// selectedSports is MLS or soccer. Other Events give 0, a PromoHeader gives 2, and
		// anything else gives 3, for which getView inflates nothing.
		final Object obj = dailyScore.getEvents().get(position);
		if (obj instanceof Event) {
			final Event event = (Event) obj;
			if (event.getSub_season_type().equalsIgnoreCase(JsonConstantKeys.kPostSeason) || selectedSports.equalsIgnoreCase(AppCommon.kMLS) || selectedSports.equalsIgnoreCase(AppCommon.kSoccer)) {
				return 1;
			} else {
				return 0;
			}
		} else if (obj instanceof PromoHeader) {
			return 2;
		}

		return 3;
	}

	@Override
	public int getCount() {
		return (dailyScore == null ? 0 : (dailyScore.getEvents() == null ? 0 : dailyScore.getEvents().size()));
	}

	/**
	 * @param selectedSports the selectedSports to set
	 */
	public void setSelectedSports(String selectedSports) {
		this.selectedSports = selectedSports;
	}

}
