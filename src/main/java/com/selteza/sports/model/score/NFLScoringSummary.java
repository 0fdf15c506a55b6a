/*
 * Builds a list of scoring entries and a quarter label from one parent JSON object. The
 * constructor reads the scoring key as an array when it can, giving one NFLscoring per element in
 * array order. Otherwise it reads the key as a single object and builds exactly one entry from it.
 * Each NFLscoring copies four string fields out of its own object through
 * AppCommon.getStringFromJson. The list and quarter are set only during construction and are then
 * read through the getters.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NFLScoringSummary {
    /**
     * Filled only by the constructor, in array order; getScoring returns this same list object.
     */
    List<NFLscoring> mNFlScoringList=new ArrayList<>();
    String mQuarter;

    @Override
    public String toString() {
        return "NFLScoringSummary [mNFlScoringList=" + mNFlScoringList
                + ", mQuarter=" + mQuarter + "]";
    }

    public NFLScoringSummary(JSONObject mParentJsonObj) {
        JSONArray mScoringArray=mParentJsonObj.optJSONArray(JsonConstantKeys.kScoring);
        JSONObject mScoringObj;
        // optJSONArray gives null when the key is missing or holds something other than an array,
        // and that sends parsing to the single-object branch.
        if(mScoringArray!=null)
        {
            for(int i=0;i<mScoringArray.length();i++){
                mNFlScoringList.add(new NFLscoring(mScoringArray.optJSONObject(i)));
            }
        }else{      mScoringObj=mParentJsonObj.optJSONObject(JsonConstantKeys.kScoring);
        // One entry is added from whatever optJSONObject returns for the same scoring key.
        mNFlScoringList.add(new NFLscoring(mScoringObj));
        }
        mQuarter =AppCommon.getStringFromJson ( mParentJsonObj, JsonConstantKeys.kScoring_summary_quarter);
    }

    public class NFLscoring
    {
        String play,teamLogo,score,timeLeft;

        @Override
        public String toString() {
            return "NFLscoring [play=" + play + ", teamLogo=" + teamLogo
                    + ", score=" + score + ", timeLeft=" + timeLeft + "]";
        }


        public NFLscoring(JSONObject mJsonData) {
            play= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kPlay);;
            teamLogo= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kTeam_logo);;
            score = AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kScore);;
            timeLeft= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kScoring_summary_time_left);;
        }
        public String getPlay() {
            return play;
        }
        public String getTeam_logo() {
            return teamLogo;
        }
        public String getScore() {
            return score;
        }
        public String getTimeLeft() {
            return timeLeft;
        }

    }
    public String getQuarter(){
        return mQuarter;
    }

    public List<NFLscoring> getScoring() {
        return mNFlScoringList;
    }
}
