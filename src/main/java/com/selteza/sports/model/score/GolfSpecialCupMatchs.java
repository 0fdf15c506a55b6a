/*
 * Turns a cup-match JSON object into a list of matches, each holding a list of team entries built
 * in order from that match's team array. Match status, winner, score, logo and players are read
 * from the stored JSON on each call.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GolfSpecialCupMatchs {
	
	JSONObject 						mParentJsonObj;
	List<GolfSpecialMatches> 		mMatchesList;

	
	public List<GolfSpecialMatches> getmatches()
	{
		return mMatchesList;
	}
	
	public GolfSpecialCupMatchs(JSONObject jsonObj){
		this.mParentJsonObj = jsonObj;
		mMatchesList 		= new ArrayList<GolfSpecialMatches>();
		// The constructor expects this key to hold an array, because the loop calls length on it
		// directly.
		JSONArray matchesArray = mParentJsonObj.optJSONArray(JsonConstantKeys.kmatches);
		for (int i = 0; i < matchesArray.length(); i++) {
			mMatchesList.add(new GolfSpecialMatches(matchesArray.optJSONObject(i)));
		}
	
	}
	
	public class GolfSpecialMatches{
		JSONObject matchesObj;

		
		ArrayList<GolfTeam> mTeamList;
		GolfSpecialMatches(JSONObject jsonObj){
			matchesObj = jsonObj;
			mTeamList = new ArrayList<GolfTeam>();
			JSONArray teamArray 			= matchesObj.optJSONArray(JsonConstantKeys.kTeam);
			// A missing or empty team array leaves the match with an empty, non-null team list.
			if(teamArray != null && teamArray.length() > 0){
				for (int i = 0; i < teamArray.length(); i++) {
					mTeamList.add(new GolfTeam(teamArray.optJSONObject(i)));
				}
			}
		}
		public String getMatchStatus(){
			// A missing status key gives the literal text "Match Status" rather than an empty
			// string.
			return matchesObj == null ? "" : matchesObj.optString(JsonConstantKeys.kMatch_Status,"Match Status");
		}
		
		public ArrayList<GolfTeam> getTeam(){
			return mTeamList;
		}
		
		
	}
	
	public class GolfTeam{
		JSONObject mTeamJsonObj;
		public GolfTeam(JSONObject jsonObj) {
			mTeamJsonObj = jsonObj;
		}
		
		public String getwinner(){
			return mTeamJsonObj == null ? "" : mTeamJsonObj.optString(JsonConstantKeys.kWinner,"");
		}
		
		public String getScore(){
			// A missing score gives a single space, not an empty string.
			return mTeamJsonObj == null ? "" : mTeamJsonObj.optString(JsonConstantKeys.kScore," ");
		}
		
		public String getLogo(){
			return mTeamJsonObj == null ? "" : mTeamJsonObj.optString(JsonConstantKeys.kLogo,"");
		}
		
		// a single player may come as a plain string; wrap it in an array
		public JSONArray getPlayer(){
			JSONArray playerJsonArray;
			// When the key is absent, the fallback produces a one-element array holding an empty
			// string, so callers always get a non-null array.
			if(mTeamJsonObj.optJSONArray(JsonConstantKeys.kplayer) !=null){
				playerJsonArray = mTeamJsonObj.optJSONArray(JsonConstantKeys.kplayer);
			}else{
				playerJsonArray = new JSONArray();
				playerJsonArray.put(mTeamJsonObj.optString(JsonConstantKeys.kplayer,""));
			}
			return playerJsonArray;
		}
		

	}
}
