/*
 * Turns a JSON array into an ordered list of column descriptors, one per element, keeping the
 * array's order.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BoxScoreColumn {

	List<BoxScoreColumnItem> items;

	public List<BoxScoreColumnItem> getItems() {
		return items;
	}

	
	
	public BoxScoreColumn(JSONArray jsonarray) {
		super();
		items=new ArrayList<BoxScoreColumnItem>();
		for (int index = 0; index < jsonarray.length(); index++) {
			BoxScoreColumnItem bsci=new BoxScoreColumnItem(jsonarray.optJSONObject(index));
			items.add(bsci);
		}
		
	}



	/**
	 * Prints each item through its own toString, which shows that item's raw JSON.
	 */
	@Override
	public String toString() {
		return "BoxScoreColumn [items=" + items + "]";
	}
	
	
}
