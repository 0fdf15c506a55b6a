/*
 * Parses a parent JSON object into a list of TeamPlays and a quarter string. Plays under the plays
 * key come from an array in order, or from a single object when the key is not an array. The list
 * stays empty when neither form is present. Each TeamPlays reads its time left, play and team logo
 * with optString, so absent keys become empty strings.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Plays {
    List<TeamPlays> mNFlPlaysList = new ArrayList<TeamPlays>();
    String quarter;

    @Override
    public String toString() {
        return "Plays [ count :" + mNFlPlaysList.size() + "  mNFlPlaysList=" + mNFlPlaysList
                + ", quarter=" + quarter + "]";
    }


    public Plays(JSONObject mParentJsonObj) {
        JSONArray mScoringArray = mParentJsonObj.optJSONArray(JsonConstantKeys.kPlays);
        JSONObject mScoringObj;
        if (mScoringArray != null) {
            for (int i = 0; i < mScoringArray.length(); i++) {
                mNFlPlaysList.add(new TeamPlays(mScoringArray.optJSONObject(i)));
            }
        } else {
            mScoringObj = mParentJsonObj.optJSONObject(JsonConstantKeys.kPlays);
            // With no array, one entry is built from a single object, and none when there is none.
            if (mScoringObj != null)
                mNFlPlaysList.add(new TeamPlays(mScoringObj));
        }
        quarter = mParentJsonObj.optString(JsonConstantKeys.kScoring_summary_quarter, "");
    }

    public String getQuarter() {
        return quarter;
    }

    /**
     * Returns the list built by the constructor itself; an array of three objects, for example,
     * gives three TeamPlays in the same order.
     */
    public List<TeamPlays> getPlay() {
        return mNFlPlaysList;
    }

    public class TeamPlays {
        String scoringSummaryTimeleft, play, teamLogo;

        @Override
        public String toString() {
            return "TeamPlays  [play=" + play + ", teamLogo=" + teamLogo + ", scoringSummaryTimeleft="
                    + scoringSummaryTimeleft + "]";
        }


        public TeamPlays(JSONObject mJsonData) {
            // All three values use an empty-string default, so the getters below never depend on
            // AppCommon.
            scoringSummaryTimeleft = mJsonData.optString(JsonConstantKeys.kScoring_summary_time_left, "");
            play = mJsonData.optString(JsonConstantKeys.kPlay, "");
            teamLogo = mJsonData.optString(JsonConstantKeys.kTeam_logo, "");
        }

        public String getPlay() {
            return play;
        }

        public String getTeam_logo() {
            return teamLogo;
        }

        public String getTimeLeft() {
            return scoringSummaryTimeleft;
        }
    }
}
