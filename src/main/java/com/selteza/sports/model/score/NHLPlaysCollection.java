/*
 * Turns one parent JSON object into an ordered list of hockey play entries plus a period string.
 * The plays key is read as an array when possible, with one NHLplays per element. Otherwise it is
 * read as a single object and wrapped into one entry. Each NHLplays copies the play value, team
 * logo and elapsed time from its object. The period is read with optString and defaults to an
 * empty string.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NHLPlaysCollection {
    List<NHLplays> mNHLplaysList = new ArrayList<>();
    String mPeriods;

    @Override
    public String toString() {
        return "NHLPlays [mNHLPlaysList=" + mNHLplaysList
                + ", Periods=" + mPeriods + "]";
    }

    public NHLPlaysCollection(JSONObject mParentJsonObj) {
        JSONArray mScoringArray=mParentJsonObj.optJSONArray(JsonConstantKeys.kPlays);
        JSONObject mScoringObj;
        // A null array means the plays key is absent or not an array; the else branch then adds
        // exactly one entry from the object form.
        if(mScoringArray!=null)
        {
            for(int i=0;i<mScoringArray.length();i++){
                mNHLplaysList.add(new NHLplays(mScoringArray.optJSONObject(i)));
            }
        }else{      mScoringObj=mParentJsonObj.optJSONObject(JsonConstantKeys.kPlays);
            mNHLplaysList.add(new NHLplays(mScoringObj));
        }
        mPeriods =mParentJsonObj.optString ( JsonConstantKeys.kPeriod,"");
    }



    public class NHLplays
    {
        String play,teamLogo,score,timeLeft;

        @Override
        public String toString() {
            return "NHLPlays [play=" + play + ", teamLogo=" + teamLogo
                      + ",  timeLeft=" + timeLeft + "]";
        }


        public NHLplays(JSONObject mJsonData) {
            play= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kNHL_Play_value);;
            teamLogo= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kTeam_logo);;
            timeLeft= AppCommon.getStringFromJson ( mJsonData, JsonConstantKeys.kTime_elapsed);;
        }
        public String getPlay() {
            return play;
        }
        public String getTeam_logo() {
            return teamLogo;
        }
        /**
         * Returns the field named timeLeft, which the constructor fills from the time-elapsed key.
         */
        public String getTimeElapsed() {
            return timeLeft;
        }

    }
    public String getPeriods(){
        return mPeriods;
    }

    public List<NHLplays> getPlays() {
        return mNHLplaysList;
    }

}
