/*
 * Brief score for monthly-schedule sports that adds a recap built from the same JSON, a tennis
 * line score list filled on demand, and golf, auto racing and tennis fields read from the
 * inherited jsonObject through AppCommon.getStringFromJson. getTennisLinescore returns null until
 * setTennisLinescore has been called with a non-null array.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthlySportsBriefScore extends com.selteza.sports.model.score.BriefScore {

	
	 /**
	  * Built from the whole data object passed to the constructor, not from a nested field.
	  */
	 Recaps recap;
	 ArrayList<TennisLineScore> mTennisLinescoreList;

	public MonthlySportsBriefScore(JSONObject data) {
		super(data);
		recap = new Recaps(data);
	
	}
	
	public Recaps getRecap() {
		return recap;
	}
	
	/**
	 * A null array leaves any earlier list in place; a non-null array replaces it with a new list
	 * holding one TennisLineScore per element, in order.
	 */
	public void setTennisLinescore(JSONArray jsonArray) {
		////Convert JsonArray to Arraylist...
		if(jsonArray != null){
			mTennisLinescoreList = new ArrayList<MonthlySportsBriefScore.TennisLineScore>();
			for(int i=0;i<jsonArray.length();i++){
				// optJSONObject gives null for a non-object element, and the TennisLineScore
				// getters then return empty strings instead of throwing.
				mTennisLinescoreList.add(new TennisLineScore(jsonArray.optJSONObject(i)));
			}
		}
		
		
	}
	
	public ArrayList<TennisLineScore> getTennisLinescore() {
		return mTennisLinescoreList;
	}
	
	
	//GOLF 
    public String getSubRibbon()
    {
    	return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kGolf_sub_ribbon);
    }
	
	public String getYards()
	{
		return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kGolf_yards);
	}
	
	public String getPar() {
		return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kGolf_par);
	}
	
	public String getpurse() {
		return jsonObject == null ? "":AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kGolf_purse);
	}
	
	//Additional Support for Auto racing..
	public String getTotalLap() {
		return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kTotal_lap);
	}
	
	//Tennis 
	public String getDistance() {
	
	return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kdistance);
	
	}
	public String getSurface()
	{
		return jsonObject == null ? "" : AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kSurface);
	}
	
	/**
	 * Non-static inner class, so each instance keeps a reference to its enclosing score; the
	 * package-private constructor limits creation to this package.
	 */
	public class TennisLineScore {
		
		JSONObject linescoreJsonObj;
		TennisLineScore(JSONObject jsonObj) {
			this.linescoreJsonObj = jsonObj;
		}
		public String getwinner() {
			return linescoreJsonObj == null ? "" : AppCommon.getStringFromJson(linescoreJsonObj, JsonConstantKeys.kWinner);
		}
		public String getLogo() {
			return linescoreJsonObj == null ? "" : AppCommon.getStringFromJson(linescoreJsonObj, JsonConstantKeys.kLogo);
		}
		public String getCountry() {
			return linescoreJsonObj == null ? "" : AppCommon.getStringFromJson(linescoreJsonObj, JsonConstantKeys.kCountry);
		}
		public String getScore() {
			return linescoreJsonObj == null ? "" : AppCommon.getStringFromJson(linescoreJsonObj, JsonConstantKeys.kScore);
		}
	}

}
