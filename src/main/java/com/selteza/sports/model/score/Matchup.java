/*
 * Turns a JSON array into MatchupItem objects in array order; an element that is not a JSON object
 * makes getJSONObject throw and is skipped, so items may be shorter than the array.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Matchup {
	List<MatchupItem> items = new ArrayList<MatchupItem>();

	public List<MatchupItem> getItems() {
		return items;
	}

	public void setItems(List<MatchupItem> items) {
		this.items = items;
	}

	public Matchup(JSONArray jsonArray) {
		for (int count = 0; count < jsonArray.length(); count++) {
			try {
				MatchupItem item = new MatchupItem(
						jsonArray.getJSONObject(count));
				items.add(item);
			} catch (JSONException e) {
			}
		}
	}
}
