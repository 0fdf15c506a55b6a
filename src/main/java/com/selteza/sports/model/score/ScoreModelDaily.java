/*
 * Builds a flat list of daily items: a PromoHeader first when a promo header string exists, then
 * one Event per element of the events array.
 */
package com.selteza.sports.model.score;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreModelDaily extends ScoreModel {

    public ArrayList<Object> events;

    public ArrayList<Object> getEvents() {
        return events;
    }

    @Override
    public void setScore(JSONObject jsonParent) {
        super.setScore(jsonParent);
        try {
            events = new ArrayList<Object>();
            // The promo header string was set by super.setScore just above, so this check relies
            // on that call coming first.
            if(!super.getPromoHeader().isEmpty()){
                events.add(new PromoHeader(jsonParent));
            }
                // A missing events key throws here and the catch leaves only the promo header, if
                // any; a non-object element ends the loop with the earlier events kept.
                JSONArray array = jsonParent.getJSONArray(JsonConstantKeys.kEvents);
                for (int i = 0; i < array.length(); i++) {
                    Event event = new Event(array.getJSONObject(i));
                    events.add(event);
                }
        } catch (JSONException e) {
        }
    }

    @Override
    public String getPromoHeader() {
        return super.getPromoHeader();
    }

}
