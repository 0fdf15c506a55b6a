package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of a weekly score list: its display text and its events.
 */
public class EventDate {

	String event_date_display;
	List<Event> events = new ArrayList<Event>();

	/**
	 * A missing events array leaves the list empty; a bad element throws.
	 */
	public EventDate(JSONObject jsonObject) throws JSONException {
		event_date_display = AppCommon.getStringFromJson(jsonObject, "event_date_display");
		JSONArray array = jsonObject.optJSONArray(JsonConstantKeys.kEvents);
		for (int i = 0; array != null && i < array.length(); i++) {
			events.add(newEvent(array.getJSONObject(i)));
		}
	}

	Event newEvent(JSONObject jsonObject) {
		return new Event(jsonObject);
	}

	public String getEvent_date_display() {
		return event_date_display;
	}

	public List<Event> getEvents() {
		return events;
	}

}
