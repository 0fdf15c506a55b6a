/*
 * Reads one team's line in a score from JSON, copying names, winner, rank, abbreviation, record,
 * score, player name and logo as strings at construction. Period sub-scores are read from the kept
 * JSON each time they are requested. Parcel support carries only the short name, so a Team rebuilt
 * from a parcel has every other field null and no JSON object.
 */
package com.selteza.sports.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import com.selteza.sports.common.AppCommon;

import org.json.JSONArray;
import org.json.JSONObject;

public class Team implements Parcelable {
	/**
	 * Starts as an empty string, unlike the other fields, which stay null unless the JSON
	 * constructor or a setter fills them.
	 */
	String strShort = "";
	String pitcher;
	String winner;
	String rank;
	String abbr;
	String record;
	String score;
	String player;
	String logo;
	String mLong;

	JSONObject dataObject;

	/**
	 * Leaves the JSON object null, so getPeriods throws NullPointerException on an instance made
	 * this way.
	 */
	public Team() {

	}

	public Team(JSONObject jsonObject) {

		dataObject = jsonObject;
		if (dataObject != null) {
			pitcher = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kPitcher);
			strShort = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kShort);
			winner = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kWinner);
			rank = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kRank);
			abbr = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kAbbr);
			record = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kRecord);
			score = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kScore);
			// The player key may hold a single object or an array. The object form wins, and for
			// an array only the first element's name is used. A missing key or an empty array
			// leaves the player name null.
			JSONObject jplayer = dataObject
					.optJSONObject(JsonConstantKeys.kplayer);
			if (jplayer != null) {
				player = AppCommon.getStringFromJson(jplayer,
						JsonConstantKeys.kName);
			} else {
				// get playerobject
				JSONArray array = dataObject
						.optJSONArray(JsonConstantKeys.kplayer);
				if (array != null && array.length() > 0) {
					JSONObject jobject = array.optJSONObject(0);
					if (jobject != null) {
						player = AppCommon.getStringFromJson(jobject,
								JsonConstantKeys.kName);
					}
				}
			}
			logo = AppCommon.getStringFromJson(dataObject,
					JsonConstantKeys.kLogo);
			mLong = AppCommon
					.getStringFromJson(dataObject, JsonConstantKeys.kLong);
		}
	}

	public String getLogo() {
		return logo;
	}

	public String getLong() {
		return mLong;
	}

	public String getRecord() {
		return record;
	}

	public String getScore() {
		return score;
	}

	public String getPlayerName() {
		return player;
	}

	public String getStrShort() {
		return strShort;
	}

	public void setStrShort(String strShort) {
		this.strShort = strShort;
	}

	public void setPitcher(String pitcher) {
		this.pitcher = pitcher;
	}

	public void setWinner(String winner) {
		this.winner = winner;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public void setRecord(String record) {
		this.record = record;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	/**
	 * Returns the sub-score array as stored. When the value is not an array, it builds a one-item
	 * array from the value's text, so a missing key gives an array holding one empty string.
	 */
	public JSONArray getPeriods() {
		JSONArray periods = dataObject
				.optJSONArray(JsonConstantKeys.kSub_score);
		// sub score may come as a single value; wrap it in an array
		if (periods == null) {
			periods = new JSONArray();
			periods.put(dataObject.optString(JsonConstantKeys.kSub_score));
		}

		return periods;
	}

	public String getPitcher() {
		return pitcher;
	}

	public String getWinner() {
		return winner;
	}

	public String getRank() {
		return rank;
	}

	public String getAbbr() {
		return abbr;
	}

	public String getShort() {
		return strShort;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
		@Override
		public Team[] newArray(int size) {
			return new Team[size];
		}

		@Override
		public Team createFromParcel(Parcel source) {
			return new Team(source);
		}
	};

	/**
	 * Reads only the short name, matching writeToParcel. Reads and writes must stay in the same
	 * order if more fields are carried.
	 */
	public Team(Parcel source) {
		strShort = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(strShort);
	}

}
