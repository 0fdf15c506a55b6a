/*
 * Wraps each object of a team-stats JSON array in an inner TeamStatsData, building the list once
 * in the constructor. Each TeamStatsData reads its category, display and percentage text from its
 * object on every call.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamStats {

	List<TeamStatsData> mTeamStatData;

	public TeamStats(JSONArray jsonArray) {
		mTeamStatData=new ArrayList<TeamStatsData>();
		// Requires a non-null array. An item that is not an object is wrapped as null, and its
		// getters then fail when they call isNull on it.
		for (int count = 0; count < jsonArray.length(); count++) {
			mTeamStatData.add(new TeamStatsData(jsonArray.optJSONObject(count)));
		}
	}

	public List<TeamStatsData> getTeamStat() {
		return mTeamStatData;
	}

	public class TeamStatsData {
		JSONObject mData;
		String category;
		String display;
		String percentage;

		public TeamStatsData(JSONObject jsonObj) {
			mData = jsonObj;
		}

		public String getCategory() {
			// Checking isNull first turns an explicit JSON null into an empty string instead of
			// the text that optString would give for it. A missing key also yields an empty
			// string.
			return !mData.isNull(JsonConstantKeys.kTeamStat_category)?mData.optString(JsonConstantKeys.kTeamStat_category, ""):"";
		}

		public String getDisplay() {
			return !mData.isNull(JsonConstantKeys.kTeamStat_display)?mData.optString(JsonConstantKeys.kTeamStat_display, ""):"";
					
		}

		public String getPercentage() {
			return !mData.isNull(JsonConstantKeys.kTeamStat_percentage)?mData.optString(JsonConstantKeys.kTeamStat_percentage, ""):"";
		}
	}

}
