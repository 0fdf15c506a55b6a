/*
 * Copies a display label and a tab endpoint out of one JSON object at construction, turning
 * missing keys into empty strings instead of null.
 */
package com.selteza.sports.model.score;

import java.io.Serializable;

import org.json.JSONObject;

public class Affiliation implements Serializable {
	
	private static final long serialVersionUID = 9013340001333908793L;
	private String display;
	private String tabEndPoint;
	
	public String getDisplay() {
		return display;
	}

	public String getTabEndPoint() {
		return tabEndPoint;
	}

	public Affiliation(JSONObject jsonObject) {
		this.display=jsonObject.optString(JsonConstantKeys.kDisplay, "");
		this.tabEndPoint=jsonObject.optString(JsonConstantKeys.kTab_endpoint, "");
	}
}
