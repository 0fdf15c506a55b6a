/*
 * Feeds a tab-like strip with one label per Entry of a Schedule, and draws the selected entry in
 * white over a red bar. The selection is kept as an Entry reference. FindAndSetDefault takes it
 * from the entries' isSelected flags, and UpdateSelectedItem moves it onto the matching entry of a
 * newly set schedule. searchForSameContentInList finds its index.
 */
package com.selteza.sports.ui.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteza.sports.R;
import com.selteza.sports.model.score.Entry;
import com.selteza.sports.model.score.Schedule;
import com.selteza.sports.utils.Utility;

public class ScoreDateAdapter extends BaseAdapter {
	
	/**
	 * View holder stored as the row's tag, so recycled rows skip findViewById.
	 */
	public static class EntryHolder {
		public TextView tv;
		public View redback;
	}

	@Override
	public int getCount() {
		
		return (schedule == null ? 0 : (schedule.getEntries() == null ? 0 : schedule.getEntries().size()));
	}
	/**
	 * @return the selectedEntry
	 */
	public Entry getSelectedEntry() {
		return selectedEntry;
	}
	/**
	 * @param selectedEntry the selectedEntry to set
	 */
	public void setSelectedEntry(Entry selectedEntry) {
		this.selectedEntry = selectedEntry;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing.
		if(schedule != null && schedule.getEntries()!=null && position < schedule.getEntries().size()){
			return schedule.getEntries().get(position);
		}
		return null;
	}

	private Entry selectedEntry;
	@Override
	public long getItemId(int position) {
		return position;
	}
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.automated_score_tabbar_item, null);
			final EntryHolder eh = new EntryHolder();
			eh.tv = (TextView) convertView.findViewById(R.id.tabLabel);
            eh.tv.setTypeface(Utility.createTypeFace(mContext,"T7"));
			eh.redback = convertView.findViewById(R.id.bottonRedView);
			convertView.setTag(eh);
		}
		final EntryHolder eh = (EntryHolder) convertView.getTag();
		// A row is highlighted only when its display and scores endpoint both equal the
		// selection's, ignoring case. Two entries with the same label but different endpoints are
		// therefore told apart.
		if (selectedEntry!=null && selectedEntry.getDisplay().equalsIgnoreCase(getSchedule().getEntries().get(position).getDisplay()) && selectedEntry.getScores_endpoint().equalsIgnoreCase(getSchedule().getEntries().get(position).getScores_endpoint())) {
			eh.tv.setTextColor(Color.WHITE);
			eh.redback.setBackgroundColor(mContext.getResources().getColor(R.color.core_red));
		} else {
			eh.tv.setTextColor(mContext.getResources().getColor(R.color.category_gray));
			eh.redback.setBackgroundColor(Color.TRANSPARENT);
		}
		eh.tv.setText(getSchedule().getEntries().get(position).getDisplay());
		return convertView;
	}

	private Schedule schedule;
	private Context mContext;

	public Schedule getSchedule() {
		return schedule;
	}

	public void setSchedule(Schedule schedule) {
		this.schedule = schedule;
	}

	public ScoreDateAdapter(Context context) {
		mContext = context;
	}

	public void FindAndSetDefault() {
		if(schedule == null){
			return;
		}
		// Takes the first flagged entry; if none is flagged, the earlier selection stays.
		for(Entry entry : schedule.getEntries()){
			if(entry.isSelected())
			{
				selectedEntry = entry;
				break;
			}

		}
	}

	/**
	 * Returns the index whose display and scores endpoint both match the selection, or -1 when the
	 * schedule, entries or selection is missing or nothing matches.
	 */
	public int searchForSameContentInList(){
		if(schedule == null){
			return -1;
		}
		if(schedule.getEntries() == null){
			return -1;
		}
		if(getSelectedEntry() == null){
			return -1;
		}
		for(int count=0;count<schedule.getEntries().size();count++){
			Entry entry = schedule.getEntries().get(count);
			if(entry.getDisplay().equalsIgnoreCase(getSelectedEntry().getDisplay()) && entry.getScores_endpoint().equalsIgnoreCase(getSelectedEntry().getScores_endpoint())){
				return count;
			}
		}
		return -1;
	}

	/**
	 * Matches on display text only, unlike getView and searchForSameContentInList. It replaces
	 * selectedEntry with the instance from the current schedule, so later comparisons use that
	 * entry's endpoint. Returns true when such an entry exists.
	 */
	public boolean UpdateSelectedItem() {
		if(schedule == null){
			return false;
		}
		if(schedule.getEntries() == null){
			return false;
		}
		if(getSelectedEntry() == null){
			return false;
		}
		for(int count=0;count<schedule.getEntries().size();count++){
			Entry entry = schedule.getEntries().get(count);
			if(entry.getDisplay().equalsIgnoreCase(getSelectedEntry().getDisplay())){
				selectedEntry = entry;
				return true;
			}
		}
		return false;
	}


}
