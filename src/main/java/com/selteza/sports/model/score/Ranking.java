/*
 * Parses a rankings payload into poll entries and a combined list of teams that moved up or down.
 * The constructor walks the polls array first. When a movers object is present, it then reads its
 * rise and fall members, each either as an array or as a single object, and tags every mover
 * "Rise" or "Fall". Polls and Movers keep their JSON object and read each value when a getter is
 * called, instead of copying it. The ribbon, publish date and promo header are not read from JSON
 * and stay null until their setters run.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Ranking {
    /**
     * Holds one Polls per element of the polls array, in array order.
     */
    List<Polls> mPollsList=new ArrayList<Polls>();
    /**
     * Rises are added before falls, so two rises and one fall give the order Rise, Rise, Fall.
     */
    List<Movers> mMoversList=new ArrayList<Movers>();
    String mRibbon;
    Movers mRise;
    Movers mFall;
    PublishDate mPublishDate;
    PromoHeader mPromoHeader;
    public Ranking(JSONObject parentJSONObject) {
        // A missing polls key gives no polls.
        JSONArray pollsArray=parentJSONObject.optJSONArray(JsonConstantKeys.kRanking_polls);
        //poll holder
        for(int i=0;pollsArray!=null&&i<pollsArray.length();i++)
        {
            mPollsList.add(new Polls(pollsArray.optJSONObject(i)));
        }
        // isNull is true both for a missing movers key and for an explicit JSON null, so either
        // case leaves the movers list empty.
        if(!parentJSONObject.isNull(JsonConstantKeys.kRanking_movers))
        {
            //parse for rise
            JSONArray riseJsonArray=parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONArray(JsonConstantKeys.kRanking_rise);
            // An array of rises adds one mover per element, and only when there is no array is the
            // single-object form tried.
            if(riseJsonArray!=null){
                for(int i=0;i<riseJsonArray.length();i++)
                {
                    mMoversList.add(new Movers(riseJsonArray.optJSONObject(i), "Rise"));
                }
            }else if(parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONObject(JsonConstantKeys.kRanking_rise)!=null){
                // A single object gives one "Rise" entry; an absent key gives none.
                mMoversList.add(new Movers(parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONObject(JsonConstantKeys.kRanking_rise), "Rise"));
            }
            // The fall member is handled the same way as rise, after it, with the tag "Fall".
            JSONArray fallJsonArray=parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONArray(JsonConstantKeys.kRanking_fall);
            if(fallJsonArray!=null){
                for(int i=0;i<fallJsonArray.length();i++)
                {
                    mMoversList.add(new Movers(fallJsonArray.optJSONObject(i), "Fall"));
                }
            }else if(parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONObject(JsonConstantKeys.kRanking_fall)!=null){
                mMoversList.add(new Movers(parentJSONObject.optJSONObject(JsonConstantKeys.kRanking_movers).optJSONObject(JsonConstantKeys.kRanking_fall), "Fall"));
            }

        }
    }

    public String getRibbon() {
        return mRibbon;
    }

    public void setRibbon(String mRibbon) {
        this.mRibbon = mRibbon;
    }

    public void setPublishDate(PublishDate publishDate){
        mPublishDate=publishDate;
    }

    public PublishDate getPublishDate(){
        return mPublishDate;
    }

    public void setPromoHeader(PromoHeader promoHeader){
        mPromoHeader=promoHeader;
    }

    public PromoHeader getPromoHeader(){
        return mPromoHeader;
    }

    public class Polls{
        JSONObject pollsObj;
        String record,points,ranking_diff;
        String ranking,logo,name;
        /**
         * Keeps the JSON object, and each getter looks its key up in it with optString at call
         * time.
         */
        Polls(JSONObject jsonPollsObj){
            pollsObj=jsonPollsObj;
        }
        /**
         * optString without a default returns an empty string for a missing key, and the other
         * Polls getters behave the same way.
         */
        public String getRanking(){
            return pollsObj.optString(JsonConstantKeys.kRanking_ranking);
        }
        public String getLogo(){
            return pollsObj.optString(JsonConstantKeys.kRanking_logo);
        }
        public String getName(){
            return pollsObj.optString(JsonConstantKeys.kRanking_name);
        }
        public String getRecord(){
            return pollsObj.optString(JsonConstantKeys.kRanking_record);
        }
        public String getPoints(){
            return pollsObj.optString(JsonConstantKeys.kRanking_points);
        }
        public String getRanking_diff(){
            return pollsObj.optString(JsonConstantKeys.kRanking_diff);
        }
    }

    public List<Polls> getPolls() {
        return mPollsList;
    }
    public List<Movers> getMovers() {
        return mMoversList;
    }

    public class Movers {
        JSONObject moversObj;
        String ranking_diff,ranking_previous;
        String ranking,name,logo,team;

        /**
         * The second argument is the direction tag, "Rise" or "Fall"; it is stored in the team
         * field and returned by getTeam.
         */
        Movers(JSONObject jsonMoversObj,String team)
        {
            moversObj=jsonMoversObj;
            this.team=team;
        }
        public String getTeam(){
            return  team;

        }
        public String getRanking_previous(){
            return  AppCommon.getStringFromJson ( moversObj, JsonConstantKeys.kRanking_previous);

        }
        public String getRanking() {
            return  AppCommon.getStringFromJson ( moversObj, JsonConstantKeys.kRanking_ranking);
        }
        /**
         * Only the logo is read with optString and an empty default; the other values go through
         * AppCommon.getStringFromJson.
         */
        public String getLogo() {
            return  moversObj.optString( JsonConstantKeys.kRanking_logo,"");
        }
        public String getName(){
            return  AppCommon.getStringFromJson ( moversObj, JsonConstantKeys.kRanking_name);
        }
        public String getRanking_diff(){
            return AppCommon.getStringFromJson ( moversObj, JsonConstantKeys.kRanking_diff);
        }
    }
}
