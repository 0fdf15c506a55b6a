/*
 * Wraps a recap JSON object and exposes its coverage text and a BriefRecap view over the same
 * object. It also holds a hide flag that starts false and changes only through setHide.
 */
package com.selteza.sports.model.score;

import org.json.JSONObject;

public class Recaps {

    JSONObject mParentJsonObj;
    BriefRecap briefRecap;
    public Recaps(JSONObject parentJsonObj)
    {
        mParentJsonObj=parentJsonObj;
        briefRecap= new BriefRecap(parentJsonObj);
    }

    public String getCoverage()
    {
        // The isNull check sends both a missing key and an explicit JSON null to an empty string.
        return !mParentJsonObj.isNull(JsonConstantKeys.kCoverage)?mParentJsonObj.optString(JsonConstantKeys.kCoverage,""):"";
    }
    public class BriefRecap
    {
        JSONObject briefRecap;
        public BriefRecap(JSONObject obj) {
            briefRecap=obj;
        }
        public String getAbstract(){
            return briefRecap.optString(JsonConstantKeys.kAbstract,"");
        }
    }

    public BriefRecap getBriefRecap(){
        return briefRecap;
    }
    private boolean hide=false;

    public boolean isHide() {
        return hide;
    }
    public void setHide(boolean hide) {
        this.hide=hide;
    }
}
