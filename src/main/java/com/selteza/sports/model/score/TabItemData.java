/*
 * An Affiliation read from JSON that also keeps a page endpoint string, returned by the overriding
 * getTabEndPoint.
 */
package com.selteza.sports.model.score;

import org.json.JSONObject;

public class TabItemData extends Affiliation {
	private static final long serialVersionUID = 3869591482430416623L;
	String tabEndPoint;

	public TabItemData(JSONObject jsonObject) {
		super(jsonObject);
		// Defaults to an empty string when the key is absent.
		tabEndPoint = jsonObject.optString(JsonConstantKeys.kPage_endpoint, "");
	}

	@Override
	public String getTabEndPoint() {
		return tabEndPoint;
	}

}
