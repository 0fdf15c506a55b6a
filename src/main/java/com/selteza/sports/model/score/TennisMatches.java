/*
 * Builds a tennis match tree from JSON: matches, each with one line score holding teams, each team
 * holding players. The matches key and a team's player key may each hold an array or a single
 * object, and both shapes are turned into lists at construction. The inner classes keep their JSON
 * objects and read display values when asked. Most getters return empty strings, and the array
 * getters return null, when the object or value is absent.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TennisMatches {
	List<Matches> matches;
	JSONObject mParentArray;
	public TennisMatches(JSONObject parentJsonObj) {
		matches=new ArrayList<Matches>();
		JSONArray parentJsonArray=parentJsonObj.optJSONArray(JsonConstantKeys.kmatches);
		// An empty array falls through to the single-object branch, which finds no object and
		// adds no match.
		if(parentJsonArray!=null&&parentJsonArray.length()>0){
		for(int count=0;count<parentJsonArray.length();count++)
		{
			// A non-object item reaches Matches as null, and its constructor then throws
			// NullPointerException when reading the line score.
			matches.add(new Matches(parentJsonArray.optJSONObject(count)));
		}}else if(parentJsonObj.optJSONObject(JsonConstantKeys.kmatches)!=null){
			
			// Adds the single match object.
			matches.add(new Matches(parentJsonObj.optJSONObject(JsonConstantKeys.kmatches)));
			
		}}


	public List<Matches> getmatches() {
		return matches;
	}

	public class Matches{
		TennisLinescore linescore;
		JSONObject matchedJsonObj;
		public Matches(JSONObject obj) {
			matchedJsonObj = obj;
			// A missing line score is passed on as null, which gives a line score without teams.
			linescore = new TennisLinescore( matchedJsonObj.optJSONObject(JsonConstantKeys.kLineScore));
		}
		public TennisLinescore getLineScore()
		{
			return linescore;
		}
		
	}
	public class TennisLinescore {
		
		List<TennisTeam> team;
		JSONObject linescoreJsonObj;
		/**
		 * A null object gives no teams, and the getters then return their empty values.
		 */
		public TennisLinescore(JSONObject obj) {
			linescoreJsonObj=obj;	
			team=new ArrayList<TennisMatches.TennisTeam>();
			// A missing team key or a non-array value leaves an empty team list, never null.
			JSONArray teamArray= linescoreJsonObj==null?(null):linescoreJsonObj.optJSONArray(JsonConstantKeys.kTeam);
			if(teamArray!=null)
			{
			for(int count=0;count<teamArray.length();count++)
			{
				team.add(new TennisTeam(teamArray.optJSONObject(count)));
			}
			}
		}
		public JSONArray getPeriods()
		{
			// Returns null, not an empty array, when the line score or its periods array is
			// missing.
			return linescoreJsonObj==null?(null):linescoreJsonObj.optJSONArray(JsonConstantKeys.kPeriods);
		}
		public String getGame_status()
		{
			return linescoreJsonObj==null?"":linescoreJsonObj.optString(JsonConstantKeys.kMatch_Status, "");
		}
		public List<TennisTeam> getTeam() {
			return team;
		}
	}
	public class TennisTeam{
		
		JSONObject teamJsonObj;
		ArrayList<Player> mPlayer;
		public TennisTeam(JSONObject jsonObj) {
			super();
			this.teamJsonObj = jsonObj;
			mPlayer=new ArrayList<TennisMatches.Player>();
			// Requires a non-null team object, since it is read before any null check. An array
			// adds one Player per item, so an empty array gives none.
			JSONArray playerArray=teamJsonObj.optJSONArray(JsonConstantKeys.kplayer);
			if(playerArray!=null)
			{
			for(int count=0;count<playerArray.length();count++)
			{
				mPlayer.add(new Player(playerArray.optJSONObject(count)));
			}}
			else{
				
				// Reading index 0 of a one-item array gives the same result as reading the player
				// key directly. A team without a player array therefore gets exactly one Player,
				// wrapping null when the key is absent.
				JSONArray singlePlayerArray=new JSONArray();
				singlePlayerArray.put(teamJsonObj.optJSONObject(JsonConstantKeys.kplayer));
				mPlayer.add(new Player(singlePlayerArray.optJSONObject(0)));
			}
		}
		public String getwinner()
		{
			return teamJsonObj==null?"":teamJsonObj.optString(JsonConstantKeys.kWinner, "");
		}
		public String getLogo()
		{
		return teamJsonObj==null?"":teamJsonObj.optString(JsonConstantKeys.kLogo, "");	
		}
		public String getCountry()
		{
			return teamJsonObj==null?"":teamJsonObj.optString(JsonConstantKeys.kCountry, "");	
		}
		public String getRank()
		{
			return teamJsonObj==null?"":teamJsonObj.optString(JsonConstantKeys.kRank, "");	
		}
		public ArrayList<Player> getPlayer() {
			return mPlayer;
		}
		/**
		 * Unlike the string getters, this returns null when the team object or its sub-score array
		 * is missing.
		 */
		public JSONArray getSubScore()
		{
			return teamJsonObj==null?(null):teamJsonObj.optJSONArray(JsonConstantKeys.kSub_score);
			
		}
	}
	
	public class Player{
		
		JSONObject playerJsonObj;
		public Player(JSONObject obj) {
			playerJsonObj=obj;
		}
		/**
		 * Uses getString, so a missing name key throws JSONException, which is printed and turned
		 * into an empty string. A null player object also gives an empty string.
		 */
		public String getPlayer()
		{
		    String s="";
			if(playerJsonObj==null)
			{
				s="";
			}
			else {
			try {
				s = playerJsonObj.getString(JsonConstantKeys.kName);
			} catch (JSONException e) {
				 s="";
				e.printStackTrace();
			} 
			catch (NullPointerException e) {
			}
		}
			
			return s;

		}


		public String getLogo()
		{
			return playerJsonObj==null?"":playerJsonObj.optString(JsonConstantKeys.kLogo, "");
		}
		public String getCountry()
		{
			return playerJsonObj==null?"":playerJsonObj.optString(JsonConstantKeys.kCountry, "");
		}

	}
}
