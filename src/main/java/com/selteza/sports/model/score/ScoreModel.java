/*
 * Holds a score JSON object and the promo header string taken from it when setScore runs. getType
 * reads the type key from the stored object on each call, so setScore must run first.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import org.json.JSONObject;

public class ScoreModel {
    JSONObject scoreJson;
    public void setScore(JSONObject jsonParent) {
        scoreJson=jsonParent;
        setPromoHeader(AppCommon.getStringFromJson(jsonParent, JsonConstantKeys.kpromo_header));
    }
    public String getType() {
        return AppCommon.getStringFromJson ( scoreJson, JsonConstantKeys.kType);
    }

     String promoHeaderUrl;
    public void setPromoHeader(String promoHeader){
        this.promoHeaderUrl=promoHeader;
    }
    public String getPromoHeader(){
        return promoHeaderUrl;
    }

}
