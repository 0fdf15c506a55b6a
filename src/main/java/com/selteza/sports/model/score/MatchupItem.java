/*
 * Wraps one matchup row and reads its category, home and away values and their headers as strings
 * on each call.
 */
package com.selteza.sports.model.score;

import org.json.JSONObject;

public class MatchupItem {
	JSONObject jsonObject;

	public MatchupItem(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	public String getCategory() {
		// isNull covers both a missing key and an explicit JSON null, returning an empty string;
		// the other getters use optString without a fallback, which yields an empty string for a
		// missing key.
		return jsonObject == null ? "" : (jsonObject
				.isNull(JsonConstantKeys.kCategory) ? "" : jsonObject
				.optString(JsonConstantKeys.kCategory));
	}

	public String getHome() {
		return jsonObject == null ? "" : jsonObject
				.optString(JsonConstantKeys.kHome);
	}

	public String getAway() {
		return jsonObject == null ? "" : jsonObject
				.optString(JsonConstantKeys.kAway);
	}

	public String getHomeHeader() {
		return jsonObject == null ? "" : jsonObject
				.optString(JsonConstantKeys.kHome_header);
	}

	public String getAwayHeader() {
		return jsonObject == null ? "" : jsonObject
				.optString(JsonConstantKeys.kAway_header);
	}

}
