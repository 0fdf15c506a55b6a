/*
 * Extends a scoring-summary entry with the list of play strings held under the plays key, logging
 * the raw JSON before it parses them.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.utils.AppLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoringSummaryElaborated extends ScoringSummary {

	ArrayList<String> plays;

	public ScoringSummaryElaborated(JSONObject jsonObject) {
		super(jsonObject);
		AppLogger.d(this.getClass().getSimpleName(),jsonObject.toString());
		JSONArray playJsonArray = jsonObject.optJSONArray(JsonConstantKeys.kPlays);
		// The list stays null, not empty, when the plays key is missing or not an array, so
		// callers of getPlays must handle null.
		if (playJsonArray != null) {
			plays = new ArrayList<String>();
			for (int count = 0; count < playJsonArray.length(); count++) {
				plays.add(playJsonArray.optString(count));
			}
		}
	}

	public ArrayList<String> getPlays() {
		return plays;
	}
}
