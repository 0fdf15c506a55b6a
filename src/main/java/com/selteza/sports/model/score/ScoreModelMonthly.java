/*
 * Builds the date list from the event dates array with EventIndividualDates in place of EventDate,
 * keeping the weekly layout of promo headers, dates and their events.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreModelMonthly extends ScoreModelWeekly {

    @Override
    public void setScore(JSONObject jsonParent) {
        // Runs ScoreModel's storage and promo extraction through the weekly parser; the list that
        // parser builds is replaced on the next line.
        super.setScore(jsonParent);
        event_dates = new ArrayList<Object>();
        if(!AppCommon.getStringFromJson ( jsonParent, JsonConstantKeys.kpromo_header).isEmpty()){
            event_dates.add(new PromoHeader(jsonParent));
        }
        try {
            // A missing key or a non-object element throws a JSONException, which ends parsing and
            // keeps whatever the list already holds.
            JSONArray eventDateList = jsonParent.getJSONArray(JsonConstantKeys.kEvent_dates);
            for (int i = 0; i < eventDateList.length(); i++) {
                EventIndividualDates date = new EventIndividualDates(eventDateList.getJSONObject(i));

                event_dates.add(date);
                if(!AppCommon.getStringFromJson ( eventDateList.getJSONObject(i), JsonConstantKeys.kpromo_header).isEmpty()){
                    event_dates.add(new PromoHeader(eventDateList.getJSONObject(i)));
                }
                event_dates.addAll(date.getEvents());
            }
        } catch (JSONException e) {
        }
    }

    @Override
    public String getPromoHeader() {
        return super.getPromoHeader();
    }
}
