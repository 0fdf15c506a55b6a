/*
 * Parses a standings JSON object into a list of affiliations and a list of legends, each built
 * from its own array key. A list stays null when its key is missing or not an array. Setters let
 * callers replace either list afterwards.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingModel {
	private List<Affiliation> affiliations;
	private ArrayList<Legend> legends;

	public StandingModel(JSONObject jsonData)  {
		// One try block covers both loops. A non-object entry in the affiliations array stops
		// parsing there, leaving affiliations partly filled and legends null.
		try {
			JSONArray arrAffiliation = jsonData
					.optJSONArray(JsonConstantKeys.kAffiliations);
			if (arrAffiliation != null) {
				affiliations = new ArrayList<>();
				for (int i = 0; i < arrAffiliation.length(); i++) {

					Affiliation affil = new Affiliation(
							arrAffiliation.getJSONObject(i));
					affiliations.add(affil);
				}

			}

			JSONArray legendArray = jsonData
					.optJSONArray(JsonConstantKeys.kLegend);

			if (legendArray != null) {
				legends = new ArrayList<Legend>();

				for (int j = 0; j < legendArray.length(); j++) {

					Legend legend = new Legend(legendArray.getJSONObject(j));
					legends.add(legend);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public List<Affiliation> getAffiliations() {
		return affiliations;
	}

	public void setAffiliations(List<Affiliation> affiliations) {
		this.affiliations = affiliations;
	}

	public ArrayList<Legend> getLegends() {
		return legends;
	}

	public void setLegends(ArrayList<Legend> legends) {
		this.legends = legends;
	}

}
