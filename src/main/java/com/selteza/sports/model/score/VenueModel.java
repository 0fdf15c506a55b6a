package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The venue of a game, parsed from the venue JSON text of a detail reply.
 */
public class VenueModel {

	String name = "";

	/**
	 * Text that is not a JSON object leaves the name empty.
	 */
	public VenueModel(String venue) {
		try {
			name = AppCommon.getStringFromJson(new JSONObject(venue), JsonConstantKeys.kName);
		} catch (JSONException e) {
		}
	}

	public String getName() {
		return name;
	}

}
