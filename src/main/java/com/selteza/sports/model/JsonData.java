package com.selteza.sports.model;

/**
 * A stored JSON document and the time it was saved.
 */
public class JsonData {
	private String data;
	private long dateTime;

	/**
	 * The document is kept as given, so a null document reads back as null.
	 */
	public JsonData(String data, long dateTime) {
		this.data = data;
		this.dateTime = dateTime;
	}

	public String getData() {
		return data;
	}
}
