/*
 * Builds an individual-sport event from one JSON object: the superclass parses the shared fields,
 * a box score comes from the whole object, and linescore is read as one object or an array.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndividualEvent extends com.selteza.sports.model.score.Event {
	BoxScore boxScore;
	LineScore lineScore;
	ArrayList<LineScore> mLineScoreList;
	
	
	
	public IndividualEvent(JSONObject jsonObject) {
		super(jsonObject); //do the super class parse
//		Parse the Core Data
		boxScore = new BoxScore(jsonObject); //pull the box score data out
		mLineScoreList = new ArrayList<LineScore>();
		JSONObject lineJson = jsonObject.optJSONObject(JsonConstantKeys.kLineScore);
		if (lineJson != null) {
			lineScore = new IndividualLineScore(lineJson);
		}
		// The linescore key holds one value, so at most one of the two reads is non-null. For an
		// array, lineScore ends as the last element, and an empty array leaves it null with an
		// empty list.
		JSONArray linescoreArray = jsonObject.optJSONArray(JsonConstantKeys.kLineScore);
		if (linescoreArray != null) {
			for(int i = 0 ; i < linescoreArray.length() ; i++) {
				lineScore = new IndividualLineScore(linescoreArray.optJSONObject(i));
				mLineScoreList.add(lineScore);
			}
		}
	}

	public LineScore getLineScore() {
		return lineScore;
	}
	
	public ArrayList<LineScore> getLineScoreList() {
		return mLineScoreList;
	}

	public void setLineScore(LineScore lineScore) {
		this.lineScore = lineScore;
	}
	
	public BoxScore getBoxScore() {
		return boxScore;
	}

	public void setBoxScore(BoxScore boxScore) {
		this.boxScore = boxScore;
	}


	@Override
	public String toString() {
		return "IndividualEvent [dataObject=" + dataObject + "]";
	}
}
