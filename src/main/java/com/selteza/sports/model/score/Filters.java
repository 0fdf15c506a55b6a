/*
 * Copies a filter's display text and endpoint from JSON once, with empty strings for missing keys.
 * Only strings are kept, so Java serialization covers all its instance state.
 */
package com.selteza.sports.model.score;

import java.io.Serializable;

import org.json.JSONObject;

public class Filters implements Serializable {

	private static final long serialVersionUID = 1L;
	String mDisplay,mEndPoint;
	public String getDisplay() {
		return mDisplay;
	}

	public String getEndPoint() {
		return mEndPoint;
	}

	public Filters(JSONObject obj) {
		mDisplay 	= obj.optString(JsonConstantKeys.kFilter_display, "");
		mEndPoint 	= obj.optString(JsonConstantKeys.kFilter_endpoint, "");
	}
}
