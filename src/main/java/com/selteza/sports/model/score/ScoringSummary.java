/*
 * Reads one scoring-summary entry from a JSON object into string fields at construction and
 * exposes them through getters. Each field defaults to an empty string when its key is absent. The
 * source object is kept in a protected field for subclasses.
 */
package com.selteza.sports.model.score;

import org.json.JSONObject;

public class ScoringSummary {
	String mTeamLogo;
	String mPlay;
	String mInningHalf;
	String mScore;
	String mTimeLeft;
	String mInningValue;
	protected JSONObject jsonObject;
	
	public ScoringSummary(JSONObject jsonObject)
	{
		this.jsonObject = jsonObject;
		mTeamLogo = jsonObject.optString(JsonConstantKeys.kTeam_logo, "");
		// Falls back to the plural plays key when the play value is missing or empty, so an entry
		// with neither key gets an empty string.
		mPlay = jsonObject.optString(JsonConstantKeys.kPlay, "").isEmpty() ? jsonObject.optString(JsonConstantKeys.kPlays, "") : jsonObject.optString(JsonConstantKeys.kPlay, "");
		mInningHalf = jsonObject.optString(JsonConstantKeys.kInning_Half, "");
		mScore = jsonObject.optString(JsonConstantKeys.kScore, "");
		mTimeLeft = jsonObject.optString(JsonConstantKeys.kScoring_summary_time_left, "");
		mInningValue = jsonObject.optString(JsonConstantKeys.kInningValue, "");
	}

	public String getPlay() {
		return mPlay;
	}

	public String getTeam_logo() {
		return mTeamLogo;
	}

	public String getInning_half() {
		return mInningHalf;
	}

	public String getScore() {
		return mScore;
	}
	public String getTimeLeft() {
		return mTimeLeft;
	}
	
	public String getInningValue()
	{
		return mInningValue;
	}

}
