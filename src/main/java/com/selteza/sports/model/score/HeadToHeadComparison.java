/*
 * Turns a JSON array of comparison rows into an ordered list with one view per element. Each view
 * reads its label and its home and away values from its JSON on demand.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadToHeadComparison{
	List<HeadToHead> mHead2HeadData;
	public HeadToHeadComparison(JSONArray jsonArray) {
		mHead2HeadData = new ArrayList<HeadToHeadComparison.HeadToHead>();
		for (int i = 0; i < jsonArray.length(); i++) {
			mHead2HeadData.add(new HeadToHead(jsonArray.optJSONObject(i)));
		}
	}
	public List<HeadToHead> getHeadToHeadData() {
		return mHead2HeadData;
	}
	public class HeadToHead{
		JSONObject mData;
		String display,home_value,away_value;
		
		public HeadToHead(JSONObject obj) {
			mData = obj;
		}
		
		public String getDisplay(){
			// The single-argument optString returns an empty string for a missing key.
			return mData.optString(JsonConstantKeys.kHead2Head_display);
		}
		public String getHome_value(){
			return mData.optString(JsonConstantKeys.kHead2Head_home);
		}
		public String getAway_value(){
			return mData.optString(JsonConstantKeys.kHead2Head_away);
		}
	}

}
