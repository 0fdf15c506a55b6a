/*
 * Groups box scores under a caller-supplied name. It is built either from an array of box-score
 * objects, one per element in order, or from a single object, which gives a one-item list.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxScoreCollection {
	
	String name;
	List<BoxScore> boxes;
	
	public List<BoxScore> getBoxes() {
		return boxes;
	}
	
	/**
	 * Returns the name passed to the constructor, not anything read from the JSON.
	 */
	public String getTeamName() {
		return name;
	}

    public BoxScoreCollection(JSONArray arrayList,String name) {
	    this.name=name;	
	    boxes=new ArrayList<BoxScore>();
	    for (int index = 0; index < arrayList.length(); index++) {
	    	BoxScore score=new BoxScore(arrayList.optJSONObject(index));
			boxes.add(score);
		}
	}
    
    public BoxScoreCollection(JSONObject obj,String name) {
	    this.name=name;	
	    boxes=new ArrayList<BoxScore>();
	    
	    	BoxScore score=new BoxScore(obj);
			boxes.add(score);
	    
	}
}
