/*
 * Line score that, when the team array has exactly two entries, sets away from index 0 and home
 * from index 1, replacing the parent's values; other lengths keep them.
 */
package com.selteza.sports.model.score;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndividualLineScore extends LineScore {

	public IndividualLineScore(JSONObject jsonObject) {
		super(jsonObject);
		JSONArray array = jsonObject.optJSONArray(JsonConstantKeys.kTeam);
		if (array != null) { //make sure we aren't nil
			if (array.length() == 2) {
				away = new Team(array.optJSONObject(0));
				home = new Team(array.optJSONObject(1));
			}
		}
	}

}
