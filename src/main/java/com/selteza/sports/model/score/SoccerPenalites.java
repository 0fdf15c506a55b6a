/*
 * Splits a penalties JSON object into away and home lists. The constructor builds both lists once,
 * wrapping each array item in an inner Penalites object. That object reads its play type, minute
 * and player display text on demand.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SoccerPenalites {

	JSONObject mPenalitesJsonObj;
	ArrayList<Penalites> mHomePenalitesList;
	ArrayList<Penalites> mAwayPenalitesList;

	public SoccerPenalites(JSONObject jsonObj) {

		JSONArray jsonArray;
		mPenalitesJsonObj = jsonObj;

		// A side's list is created only when its key holds an array, so a missing side makes that
		// getter return null, while an empty array gives an empty list.
		jsonArray = mPenalitesJsonObj.optJSONArray(JsonConstantKeys.kAway);
		if (jsonArray != null) {
			mAwayPenalitesList = new ArrayList<SoccerPenalites.Penalites>();
			for (int count = 0; count < jsonArray.length(); count++) {
				// An item that is not an object gives a Penalites wrapping null, whose getters
				// then return empty strings.
				mAwayPenalitesList.add(new Penalites(jsonArray.optJSONObject(count)));
			}
		}

		jsonArray = mPenalitesJsonObj.optJSONArray(JsonConstantKeys.kHome);
		if (jsonArray != null) {
			mHomePenalitesList = new ArrayList<SoccerPenalites.Penalites>();
			for (int count = 0; count < jsonArray.length(); count++) {
				mHomePenalitesList.add(new Penalites(jsonArray.optJSONObject(count)));
			}
		}
	}

	public ArrayList<Penalites> getAwayPenalites() {
		return mAwayPenalitesList;
	}

	public ArrayList<Penalites> getHomePenalites() {
		return mHomePenalitesList;
	}

	/**
	 * Inner, non-static class, so each instance belongs to an enclosing SoccerPenalites. Its
	 * getters defer to AppCommon.getStringFromJson once the wrapped object is known to be
	 * non-null.
	 */
	public class Penalites {

		JSONObject mPenalitesObj;

		public Penalites(JSONObject obj) {
			mPenalitesObj = obj;
		}

		public String getPlayType() {
			return mPenalitesObj == null ? "" : AppCommon.getStringFromJson(mPenalitesObj, JsonConstantKeys.kPlay_type);
		}

		public String getMinutesElapsed() {
			return mPenalitesObj == null ? "" : AppCommon.getStringFromJson(mPenalitesObj, JsonConstantKeys.kMinutes_elapsed);
		}

		public String getPlayerDisplay() {
			return mPenalitesObj == null ? "" : AppCommon.getStringFromJson(mPenalitesObj, JsonConstantKeys.kPlayer_display);
		}
	}

}
