/*
 * Wraps a game summary JSON object. The away and home teams are built once in the constructor,
 * while ribbon, status, start times, endpoint, league, coverage, event status and odds are read
 * from the JSON on every call. The down-and-yardage and possession strings never come from the
 * JSON; they stay null until their setters fill them.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import org.json.JSONObject;

public class BriefScore {

	JSONObject jsonObject;
	Team away;
	Team home;
	String mCurrent_down_yardage;
	String mCurrentTeamInPossession;
	
	public BriefScore(JSONObject data) {
		super();
		this.jsonObject = data;
		// isNull is true both for a missing key and for an explicit JSON null, so either case
		// leaves that team null.
		if(!this.jsonObject.isNull(JsonConstantKeys.kAway))
		{
			this.away=new Team(this.jsonObject.optJSONObject(JsonConstantKeys.kAway));
		}
		if(!this.jsonObject.isNull(JsonConstantKeys.kHome))
		{
			this.home=new Team(this.jsonObject.optJSONObject(JsonConstantKeys.kHome));
		}
		
	}
	


	/**
	 * Returns the wrapped object itself, so changes made through it show up in every later getter.
	 */
	public JSONObject getBaseJson(){
		return jsonObject;
	}
	public String getRibbon(){
		// optString with an empty default turns a missing key into an empty string.
		return jsonObject==null?"":jsonObject.optString(JsonConstantKeys.kRibbon,"");
	}
	
	
	public String getGame_status(){
		return jsonObject==null?"":jsonObject.optString(JsonConstantKeys.kGame_status,"");
	}
	
	public String getStart_date_time_UTC(){
		return jsonObject==null?"":jsonObject.optString(JsonConstantKeys.kStart_date_time_UTC,"");
	}

	public String getkStart_date_time_EST(){
		return jsonObject==null?"":jsonObject.optString(JsonConstantKeys.kStart_date_time_EST,"");
	}
	

	public String getDetailEndpoint(){
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kDetail_endpoint);
	}
	
	public String getLeagueName(){
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kLeague_name);
	}
	
	
	public String getTv_coverage(){
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kTv_coverage);
	}
	
	public String getEventStatus(){
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kEvent_status);
	}
	
	public String getOdds(){
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kOdds);
	}
	
	/*Football*/
	public String getCurrentYards(){
			return mCurrent_down_yardage;
	}
	
	public void setCurrentYards(String current_down_yardage){
			mCurrent_down_yardage = current_down_yardage;
	}
	
	public String getCurrentTeamInPossession(){
		return mCurrentTeamInPossession;
	}
	
	public void setCurrentTeamInPossession(String CurrentTeamInPossession){
		mCurrentTeamInPossession = CurrentTeamInPossession;
	}
	
	/*end football*/
	public Team getAway() {
		return away;
	}


	public Team getHome() {
		return home;
	}
	
}
