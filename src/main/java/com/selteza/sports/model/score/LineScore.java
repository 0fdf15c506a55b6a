/*
 * Wraps one score JSON object: home and away Team objects are built once in the constructor, while
 * every other getter reads its field from the stored object on each call and falls back to an
 * empty string.
 */
package com.selteza.sports.model.score;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Line Score is the Team object - with the period stuff *
 */
public class LineScore {
	protected Team home;
	protected Team away;
	protected JSONObject jsonObject;
	
	public LineScore(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
		// Each side is built only when its key holds a JSON object, so home or away stays null for
		// a missing key or a non-object value.
		JSONObject homeJson = jsonObject.optJSONObject(JsonConstantKeys.kHome);
		if (homeJson != null) {
			home = new Team(homeJson);
		}
		
		JSONObject awayJson = jsonObject.optJSONObject(JsonConstantKeys.kAway);
		if (awayJson != null) {
			away = new Team(awayJson);
		}
	}
	
	public Team getHome() {
		return home;
	}
	
	public Team getAway() {
		return away;
	}
	
	public String getEventstatus() {
		return jsonObject == null ? "" : jsonObject.optString(JsonConstantKeys.kEvent_status,"");
	}
	
	public String getGameStatus() {
		return jsonObject == null ? "" : jsonObject.optString(JsonConstantKeys.kGame_status,"");
	}
	
	public String getTVCoverage() {
		// isNull is true for a missing key or an explicit JSON null, and both cases yield an empty
		// string.
		return jsonObject == null ? "" : jsonObject.isNull(JsonConstantKeys.kTv_coverage) ? "":jsonObject.optString(JsonConstantKeys.kTv_coverage,"");
	}
	
	public String getStartDateTimeEST() {
		return jsonObject == null ? "" : jsonObject.optString(
				JsonConstantKeys.kStart_date_time_EST, "");
	}
	
	public String getStartDateTimeUTC() {
		return jsonObject == null ? "" : jsonObject.optString(
				JsonConstantKeys.kStart_date_time_UTC, "");
	}

	/// @return returns a JSON Array object.
	public JSONArray getPeriods() {
		
		
		// Can either be a string or an array, so we need to handle both
		// cases
		JSONArray jsonArray = jsonObject == null ? null : jsonObject
				.optJSONArray(JsonConstantKeys.kPeriods);
		// A non-array value is wrapped: periods "Final" becomes ["Final"], and a missing key
		// becomes a one-element array holding an empty string.
		if (jsonObject != null && jsonArray == null) {
			jsonArray = new JSONArray();
			jsonArray.put(jsonObject.optString(JsonConstantKeys.kPeriods));
		}
		return jsonArray; 
	}
	public CharSequence getMatchStatus() {
		// Returned as CharSequence text; empty when match_status is absent.
		return jsonObject.optString(JsonConstantKeys.kMatch_Status,"");
	}
	public String getLogo() {
		return jsonObject == null ? "" : jsonObject.optString(JsonConstantKeys.kLogo, "");
	}
	public String getCountry() {
		return jsonObject == null ? "" : jsonObject.optString(JsonConstantKeys.kCountry, "");
	}
	public String getScore() {
		return jsonObject ==  null ? "" : jsonObject.optString(JsonConstantKeys.kScore,"");
		
	}
	public String getWinner() {
		return jsonObject == null ? "" : jsonObject.optString(JsonConstantKeys.kWinner,"");
	}
	
}
