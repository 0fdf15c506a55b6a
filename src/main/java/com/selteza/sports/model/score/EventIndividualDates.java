package com.selteza.sports.model.score;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day of a monthly score list; its events are IndividualEvent.
 */
public class EventIndividualDates extends EventDate {

	public EventIndividualDates(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
	}

	@Override
	Event newEvent(JSONObject jsonObject) {
		return new IndividualEvent(jsonObject);
	}

}
