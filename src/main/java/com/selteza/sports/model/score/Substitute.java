/*
 * Holds a JSON array of substitutes and returns the same array reference from its getter.
 */
package com.selteza.sports.model.score;

import org.json.JSONArray;

public class Substitute{
	JSONArray mJsonArray;
	public Substitute(JSONArray json) {
		this.mJsonArray=json;
	}

	public  JSONArray getSunbstitute() {
		return mJsonArray;
	}

}
