/*
 * Holds one schedule page: navigation endpoints, a ribbon, parsed entries, optional filters and an
 * optional additional button. setSchedule parses its JSON into the endpoints, the ribbon and an
 * Entry list, replacing earlier values. setFilter and setAdditonalButton attach the other parts
 * independently. Until those setters run, getEntries and getFilters return null, and next,
 * previous and id stay at -1. The button getters read from the stored button JSON at call time and
 * return empty strings when no button is set.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;
import com.selteza.sports.utils.AppLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Schedule {



    JSONArray jsonfilters;
    private int next = -1;
    private int previous = -1;
    private List<Entry> entries;
    private String previous_endpoint;
    private String next_endpoint;
    private String ribbon;
    JSONObject schedule;
    JSONObject additionalButton;
    private List<Filters> mFilter;

    Integer id = -1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public int getPrevious() {
        return previous;
    }

    public void setPrevious(int previous) {
        this.previous = previous;
    }

    /**
     * Needs a non-null schedule from setSchedule, since it calls toString on it.
     */
    public String getJSONString() {
        return schedule.toString();
    }

    @Override
    public String toString() {
        return "Schedule [next=" + next + ", previous=" + previous
                + ", entries=" + entries + ", previous_endpoint="
                + previous_endpoint + ", next_endpoint=" + next_endpoint
                + ", ribbon=" + ribbon + ", schedule=" + schedule
                + ", additionalButton=" + additionalButton + ", mFilter="
                + mFilter + ", id=" + id + "]";
    }

    public void setSchedule(JSONObject schedule) {
        this.schedule = schedule;
        if (schedule != null) {
            AppLogger.d(this.getClass().getSimpleName(), schedule.toString());
        }
        previous_endpoint = AppCommon.getStringFromJson(this.schedule, JsonConstantKeys.kPrevious_endpoint);
        next_endpoint = AppCommon.getStringFromJson(this.schedule, JsonConstantKeys.kNext_endpoint);
        ribbon = AppCommon.getStringFromJson(this.schedule, JsonConstantKeys.kRibbon);
        // Each call starts a fresh list, so entries from an earlier schedule never carry over.
        entries = new ArrayList<>();
        try {
            // This local array shadows the entries field, so the loop adds to the field through
            // this.entries.
            JSONArray entries = this.schedule == null ? null : this.schedule.optJSONArray(JsonConstantKeys.kEntries);
            if (entries != null) {
                for (int i = 0; i < entries.length(); i++) {
                    Entry entry = new Entry();
                    // getJSONObject throws for an element that is not an object, and the catch
                    // keeps the entries already added; for elements object, string, object, only
                    // the first becomes an Entry.
                    entry.setJsonEntry(entries.getJSONObject(i));
                    this.entries.add(entry);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getRibbon() {
        return ribbon;
    }

    /**
     * A later setSchedule call replaces this value with the ribbon parsed from the new JSON.
     */
    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
    }

    public String getPrevious_endpoint() {
        return previous_endpoint;
    }

    public String getNext_endpoint() {
        return next_endpoint;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public String getStandingString() {
        // Returns the whole button JSON as text, or an empty string when no button was set.
        return additionalButton == null ? "" : additionalButton.toString();
    }

    public void setAdditonalButton(JSONObject buttonJson) {
        this.additionalButton = buttonJson;
    }

    public String getAddtionButtonText() {
        return additionalButton == null ? "" : AppCommon.getStringFromJson(this.additionalButton, JsonConstantKeys.kDispaly);
    }

    public String getAddtionalButtonEndPoint() {
        return additionalButton == null ? "" : AppCommon.getStringFromJson(this.additionalButton, JsonConstantKeys.kEndpoint);
    }

    public String getShareURLForAddtionalButton() {
        return additionalButton == null ? "" : AppCommon.getStringFromJson(this.additionalButton, "share_link");
    }

    public List<Filters> getFilters() {
        return mFilter;
    }

    public String getFiltersArray() {

        return jsonfilters == null ? "" : jsonfilters.toString();
    }

    public void setFilter(JSONArray filterArray) {
        jsonfilters = filterArray;
        // Reuses the existing list, so a list obtained earlier from getFilters also shows the new
        // filters.
        if (mFilter != null) {
            mFilter.clear();
        } else {
            mFilter = new ArrayList<Filters>();
        }
        // filterArray must not be null.
        for (int i = 0; i < filterArray.length(); i++) {
            mFilter.add(new Filters(filterArray.optJSONObject(i)));
        }
    }


    public void setID(Integer id) {
        this.id = id;
    }

    public Integer getID() {
        return id;
    }
}
