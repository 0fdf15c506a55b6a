/*
 * Feeds a ListView with a week of score rows from the event_dates list of a ScoreModelWeekly,
 * mixing date headers, games and promo banners. getItemViewType sorts each element into one of
 * four types. getView inflates the matching layout only for fresh rows and then binds the element.
 * getEventList gives callers the games alone, with a translated position. setSelectedSports
 * decides whether games use the post-season layout.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.common.AppCommon;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.EventDate;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.PromoHeader;
import com.selteza.sports.model.score.ScoreModelWeekly;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AutomatedScoreWeeklyAdapter extends BaseAdapter {
	private Context mContext;
	private ScoreModelWeekly weeklyScore;
	ImageLoader imageLoader;
	/**
	 * Compared against AppCommon.kMLS and kSoccer; a match sends every game to the post-season
	 * layout.
	 */
	String selectedSports = "";
	
	public AutomatedScoreWeeklyAdapter(Context context,ImageLoader imageloader) {
		super();
		mContext = context;
		imageLoader = imageloader;
	}

	/**
	 * @return the weeklyScore
	 */
	public ScoreModelWeekly getWeeklyScore() {
		return weeklyScore;
	}
	
	/**
	 * Result of getEventList, also returned by the monthly adapter: the games in list order and
	 * the index of the requested row among them.
	 */
	public static class DataInfo{
		public int position;
		public ArrayList<Event> eventList;
	}
	
	/**
	 * Canceled games are kept here. Example: with [header, A, B, header, C] and oldPos 4,
	 * eventList is [A, B, C] and position is 2. With oldPos 0, the row is a header, so position
	 * keeps its default of 0.
	 */
	public DataInfo getEventList(int oldPos){
		final DataInfo dataInfo = new DataInfo();
		dataInfo.eventList = new ArrayList<Event>();
		if(weeklyScore == null){
			return dataInfo;
		}
		if(weeklyScore != null && weeklyScore.getEvent_dates() != null){
			for(int count=0;count<weeklyScore.getEvent_dates().size();count++){
				Object obj = weeklyScore.getEvent_dates().get(count);
				if(obj instanceof Event){
					dataInfo.eventList.add((Event)obj);
					if(oldPos == count){
						dataInfo.position = dataInfo.eventList.size() - 1;
					}
				}
			}
		}
		return dataInfo;
	}

	/**
	 * @param weeklyScore the weeklyScore to set
	 */
	public void setWeeklyScore(ScoreModelWeekly weeklyScore) {
		this.weeklyScore = weeklyScore;
	}

	@Override
	public int getCount() {
		// Zero when no model is set; otherwise headers, games and promos all count as rows.
		return (weeklyScore == null ? 0 : weeklyScore.getEvent_dates().size());
	}
	
	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public int getItemViewType(final int position) {
		// An Event with sub-season kPostSeason, or any Event while the sport is MLS or soccer,
		// gives 2. Other Events give 0, a PromoHeader gives 3, and anything else gives 1, which
		// getView casts to EventDate.
		final Object obj = weeklyScore.getEvent_dates().get(position);
		if(Event.class.isInstance(obj)){
			final Event event = (Event)obj;
			if(event.getSub_season_type().equalsIgnoreCase(JsonConstantKeys.kPostSeason) || selectedSports.equalsIgnoreCase(AppCommon.kMLS) || selectedSports.equalsIgnoreCase(AppCommon.kSoccer))
				return 2;
			else
				return 0;
		}
		else if (obj instanceof PromoHeader){
			return 3;
		}
		else {
			return 1;
		}
		
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup viewGroup) {

		if (convertView == null) {
			// The inflater is fetched for each fresh row, so nothing beyond setWeeklyScore has to
			// run before getView.
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (getItemViewType(row)) {
			case 0:
				convertView = inflater.inflate(R.layout.automated_score_listview_item, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.weekly_header_item, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.post_season_automated, null);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.header_promo, null);
				break;
			}

		}
		
		// Runs for recycled views too. Unlike the daily adapter, none of these branches catches
		// exceptions, so they reach the caller.
		switch (getItemViewType(row)) {
		case 0:
			final Event event = (Event) weeklyScore.getEvent_dates().get(row);
			UIView.bindAutomatedScoreListViewDandW(event, convertView, mContext);
			break;
		case 1:
			final EventDate eventDate = (EventDate) weeklyScore.getEvent_dates().get(row);		
			((TextView) convertView).setText(eventDate.getEvent_date_display());
            ((TextView) convertView).setTypeface(Utility.createTypeFace(mContext, "H7"));
			break;
		case 2:
			final Event postevent = (Event) weeklyScore.getEvent_dates().get(row);
			UIView.bindAutomatedPreSeasonScore(postevent, convertView, mContext);
			break;
			
		case 3:
			PromoHeader promoHeaderData = (PromoHeader)weeklyScore.getEvent_dates().get(row);
			NetworkImageView img_promo_header = (NetworkImageView)convertView.findViewById(R.id.header_promo);
				img_promo_header.setImageUrl(promoHeaderData.getPromoHeaderLogo(), VolleyHelper.getImageLoader());	
			break;	
			
			
		}

		return convertView;
	}

	/**
	 * @param selectedSports the selectedSports to set
	 */
	public void setSelectedSports(String selectedSports) {
		this.selectedSports = selectedSports;
	}

}
