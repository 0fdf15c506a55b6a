/*
 * Legend entry holding a key, value and logo read from JSON, and Parcelable so it can be passed
 * through an Android Parcel.
 */
package com.selteza.sports.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Legend implements Parcelable {
	public static final Parcelable.Creator<Legend> CREATOR = new Parcelable.Creator<Legend>() {
		public Legend[] newArray(int size) {
			return new Legend[size];
		}

		public Legend createFromParcel(Parcel source) {

			return new Legend(source);
		}
	};

	public Legend(JSONObject jsonObject) {
		dataObject = jsonObject;
		// optString with no fallback gives an empty string for a missing key, so all three fields
		// are non-null after this constructor.
		key = jsonObject.optString(JsonConstantKeys.kKey);
		value = jsonObject.optString(JsonConstantKeys.kValue);
		logo = jsonObject.optString(JsonConstantKeys.kLogo);
	}

	JSONObject dataObject;
	private String key;
	private String value;
	private String logo;

	/**
	 * Reads the three strings in the same order writeToParcel writes them; changing one order
	 * without the other swaps fields. dataObject is not parceled, so it stays null here.
	 */
	public Legend(Parcel source) {
		key = source.readString();
		value = source.readString();
		logo = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(key);
		dest.writeString(value);
		dest.writeString(logo);

	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public String getLogo() {
		return logo;
	}


}
