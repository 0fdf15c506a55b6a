/*
 * Feeds a ListView with a month of golf-style score rows from the event_dates list of a
 * ScoreModelMonthly, where date headers, individual events and promo banners share one list.
 * getItemViewType maps each element to a layout, and getView inflates it only for fresh rows
 * before binding it. Individual events are drawn by UIView.bindGolfDataWithView using the column
 * width finder. Canceled individual events are shown but disabled, and getEventList returns a
 * filtered event list with a translated position.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.selteza.sports.R;
import com.selteza.sports.model.score.Event;
import com.selteza.sports.model.score.EventIndividualDates;
import com.selteza.sports.model.score.IndividualEvent;
import com.selteza.sports.model.score.JsonConstantKeys;
import com.selteza.sports.model.score.PromoHeader;
import com.selteza.sports.model.score.ScoreModelMonthly;
import com.selteza.sports.net.VolleyHelper;
import com.selteza.sports.utils.Utility;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class AutomatedScoreMonthlyAdapter extends BaseAdapter {
	


	private ScoreModelMonthly dataModel;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Public so a caller can install a sport-specific finder, such as one from
	 * IColumnWidthFinder.Factory; getColumnWidthFinder falls back to the NASCAR finder and keeps
	 * it once it has been created.
	 */
	public IColumnWidthFinder columnWidthfinder;
	public IColumnWidthFinder getColumnWidthFinder() {
		if(columnWidthfinder == null) {
			columnWidthfinder = new IColumnWidthFinder.NascarColumnWidthFinder();
		}
		return columnWidthfinder;
	}
	
	
	/**
	 * @param context as context of the adapter
	 */
	public AutomatedScoreMonthlyAdapter(Context context) {
		this.mContext = context;
	}
	
	/**
	 * @return data model object
	 */
	public ScoreModelMonthly getDataModel() {
		return dataModel;
	}

	/**
	 * @param dataModel as data model object.
	 */
	public void setDataModel(ScoreModelMonthly dataModel) {
		this.dataModel = dataModel;
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the ListView ask isEnabled for each row instead of treating every
		// row as clickable.
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		Object obj = dataModel.getEvent_dates().get(position);
		if(obj instanceof IndividualEvent){
			final IndividualEvent ie = (IndividualEvent)obj;
			// Only IndividualEvent rows whose status equals kcanceled, ignoring case, are
			// disabled; headers and promos stay enabled.
			if(ie.getEvent_status().equalsIgnoreCase(JsonConstantKeys.kcanceled)){
				return false;
			}
		}
		return true;
	}

	@Override
	public int getCount() {
		return (dataModel == null ? 0 : dataModel.getEvent_dates().size());
	}
	
	/**
	 * Collects the Event elements whose status is not kcanceled. position becomes the list size
	 * minus one at the moment oldPos is reached. Example: with [header, A, B] and oldPos 2,
	 * eventList is [A, B] and position is 1. With [header, A, canceled B] and oldPos 2, eventList
	 * is [A] and position is 0.
	 */
	public AutomatedScoreWeeklyAdapter.DataInfo getEventList(int oldPos){
		final AutomatedScoreWeeklyAdapter.DataInfo dataInfo = new AutomatedScoreWeeklyAdapter.DataInfo();
		dataInfo.eventList = new ArrayList<Event>();
		if(dataModel == null){
			return dataInfo;
		}
		if(dataModel != null && dataModel.getEvent_dates() != null){
			for(int count=0;count<dataModel.getEvent_dates().size();count++){
				Object obj = dataModel.getEvent_dates().get(count);
				if(obj instanceof Event){
					if(!((Event)obj).getEvent_status().equalsIgnoreCase(JsonConstantKeys.kcanceled)){
						dataInfo.eventList.add((Event)obj);
					}
					if(oldPos == count){
						dataInfo.position = dataInfo.eventList.size() - 1;
					}
				}
			}
		}
		return dataInfo;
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
	public int getViewTypeCount() {
			return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// IndividualEvent gives 0, PromoHeader gives 2, and every other element gives 1, which
		// getView casts to EventIndividualDates; these three values match getViewTypeCount.
		final Object obj = dataModel.getEvent_dates().get(position);
		if(obj instanceof IndividualEvent){
				return 0;
			}
		else if (obj instanceof PromoHeader){
			return 2;
		}
		else{
			return 1;
		}
	}


	LayoutInflater getInflater() {
		if(mInflater == null){
			// Created on first use, so no setter has to run before getView can inflate.
			mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return mInflater;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
			switch(getItemViewType(position)){
			case 0:
			convertView = getInflater().inflate(R.layout.automted_brief_golf, null);
			break;
			case 1:
			convertView = getInflater().inflate(R.layout.weekly_header_item, null);
			break;
			case 2:
			convertView = getInflater().inflate(R.layout.header_promo, null);
			break;
			}

		}
		
			// Binds on every call. The header layout is itself a TextView, so the view is cast
			// directly instead of being searched.
			switch(getItemViewType(position)){
			case 0:
			final IndividualEvent ie = (IndividualEvent)dataModel.getEvent_dates().get(position);
			UIView.bindGolfDataWithView(ie,convertView,mContext,false,getColumnWidthFinder());
			break;
			case 1:
			final EventIndividualDates eventDate = (EventIndividualDates)dataModel.getEvent_dates().get(position);		
			((TextView) convertView).setText(eventDate.getEvent_date_display());
            ((TextView) convertView).setTypeface(Utility.createTypeFace(mContext,"H7"));
			break;
			case 2:
			PromoHeader promoHeaderData = (PromoHeader)dataModel.getEvent_dates().get(position);
			NetworkImageView img_promo_header = (NetworkImageView)convertView.findViewById(R.id.header_promo);
				img_promo_header.setImageUrl(promoHeaderData.getPromoHeaderLogo(), VolleyHelper.getImageLoader());	
			break;	
			
			}

		

		return convertView;
	}

	
}
