/*
 * Wraps one last-play JSON object and reads its play text and logo on each call, with an empty
 * string when a key is absent.
 */
package com.selteza.sports.model.score;

import org.json.JSONObject;

public class LastPlay {
	String play;
	String logo;
	JSONObject mLastPlayData;
	
	public LastPlay(JSONObject jsonObject) {
		mLastPlayData = jsonObject;
	}

	public String getLogo() {
		
		return mLastPlayData.optString(JsonConstantKeys.kLogo,"");
	}

	public String getPlay() {
		return mLastPlayData.optString(JsonConstantKeys.kPlay,"");
	}
	
}
