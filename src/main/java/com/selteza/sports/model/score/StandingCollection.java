/*
 * Flattens a JSON array of box scores into one mixed list of display items. Each box contributes,
 * in order, its ribbon and a spacer when the ribbon is non-empty, then its column, then its rows
 * if present.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class StandingCollection {
	private ArrayList<Object> dataList = new ArrayList<Object>();

	public StandingCollection(JSONArray jsonData)  {
		dataList = new ArrayList<>();
		// A null array leaves the list empty rather than null.
		if (jsonData != null) {
			for (int i = 0; i < jsonData.length(); i++) {
				try {
					BoxScore box = new BoxScore(jsonData.getJSONObject(i));
					if(!box.getRibbon().isEmpty()){
						dataList.add(box.getRibbon());
						dataList.add(new EmptySpace10dp());
					}
					dataList.add(box.getColumn());
					if(box.getRows()!=null){
						dataList.addAll(box.getRows());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public List<Object> getDataList() {
		return dataList;
	}

}
