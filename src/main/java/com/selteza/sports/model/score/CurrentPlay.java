/*
 * Wraps the current-play JSON. Outs, strikes and the three runner fields are read from it on each
 * call, while balls is read and trimmed once in the constructor. The away and home sub-objects are
 * wrapped in Teams views, whose getters likewise read logo, player, stat and description on
 * demand.
 */
package com.selteza.sports.model.score;

import android.util.Log;

import org.json.JSONObject;

public class CurrentPlay{
	Teams mAwayTeam;
	Teams mHomeTeam;
	JSONObject 		mCurrentPlayData;
	String 			outs,strikes,balls,runner_on_first,runner_on_second,runner_on_third;
	LastPlay 		mLastPlay;

	
	public Teams getAwayTeam(){
		return mAwayTeam;
		}
	
	public Teams getHomeTeam(){
		return mHomeTeam;
		
	}
	
	public String getOuts(){
		return  mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_outs,"");
		}
	
	public String getStrikes(){
		return mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_strikes,"");
		
		}
		
	public String getBalls(){
		// Unlike the other counters this value is trimmed, so " 2 " comes back as "2".
		return balls ;
		}
	
	public String getRunner_on_first(){
		return mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_runner_on_first,"");
		}
	
	public String getRunner_on_second(){
		return mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_runner_on_second,"");
		}
	
	
	public String getRunner_on_third(){
		return mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_runner_on_third,"");
		}
	
	
	public CurrentPlay(JSONObject parentJsonObj){
		mCurrentPlayData = parentJsonObj;
		// A missing key or an explicit JSON null leaves the team field null, so callers must check
		// it before use.
		if(!mCurrentPlayData.isNull(JsonConstantKeys.kAway)){
			mAwayTeam = new Teams(mCurrentPlayData.optJSONObject(JsonConstantKeys.kAway));
		}
		if(!mCurrentPlayData.isNull(JsonConstantKeys.kHome)){
			mHomeTeam = new Teams(mCurrentPlayData.optJSONObject(JsonConstantKeys.kHome));
		}
		balls = mCurrentPlayData.optString(JsonConstantKeys.kCurrent_play_balls,"").trim();
		// Logs the whole JSON at debug level on every construction.
		Log.d(this.getClass().getSimpleName(),mCurrentPlayData.toString());
	}
	public class Teams{
			JSONObject mTeamObj;
			public Teams(JSONObject teamObj) {
				mTeamObj = teamObj;
			}
			
			public String getLogo(){
				return mTeamObj.optString(JsonConstantKeys.kLogo,"");
			}
			public String getPlayer(){
				return mTeamObj.optString(JsonConstantKeys.kCurrent_player,"");
			}
			public String getStat(){
				return mTeamObj.optString(JsonConstantKeys.kStat,"");
			}
			public String getDescription(){
				return mTeamObj.optString(JsonConstantKeys.kCurrent_Description,"");
			}
			
	}
	}
