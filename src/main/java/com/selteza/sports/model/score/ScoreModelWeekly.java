/*
 * Flattens weekly score JSON into one mixed list of promo headers, EventDate objects and each
 * date's events, in the order they are added.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreModelWeekly extends ScoreModel {

    protected List<Object> event_dates;

    @Override
    public void setScore(JSONObject jsonParent) {
        super.setScore(jsonParent);
        event_dates = new ArrayList<Object>();

        if(!AppCommon.getStringFromJson ( jsonParent, JsonConstantKeys.kpromo_header).isEmpty()){
            event_dates.add(new PromoHeader(jsonParent));
        }
        try {
            // getJSONArray throws when the key is missing, and the list then holds at most the
            // top-level promo header.
            JSONArray eventDateList = jsonParent.getJSONArray(JsonConstantKeys.kEvent_dates);
            // For date A with two events and date B with its own promo header and one event, the
            // list becomes A, A's two events, B, B's PromoHeader, B's event.
            for (int i = 0; i < eventDateList.length(); i++) {
                EventDate date = new EventDate(eventDateList.getJSONObject(i));
                event_dates.add(date);
                if(!AppCommon.getStringFromJson ( eventDateList.getJSONObject(i), JsonConstantKeys.kpromo_header).isEmpty()){
                    event_dates.add(new PromoHeader(eventDateList.getJSONObject(i)));
                }
                event_dates.addAll(date.getEvents());
            }
        } catch (JSONException e) {
        }
    }

    public List<Object> getEvent_dates() {
        return event_dates;
    }

}
