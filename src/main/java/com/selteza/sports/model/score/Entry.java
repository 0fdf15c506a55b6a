/*
 * Wraps one selectable entry's JSON, which must be supplied through setJsonEntry before use.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import org.json.JSONObject;

public class Entry {
	
	JSONObject entryJsonObject;
	
	public String getDisplay()
	{
		return entryJsonObject==null?"":AppCommon.getStringFromJson(entryJsonObject, JsonConstantKeys.kDisplay);
	}
	
	
	
	public String getScores_endpoint() {
		return entryJsonObject==null?"":AppCommon.getStringFromJson(entryJsonObject, JsonConstantKeys.kScores_endpoint);
	}


	public void setJsonEntry(JSONObject entryJson)
	{
		this.entryJsonObject=entryJson;
	}
	
	public boolean isSelected()
	{
		// Only a trimmed value equal to "1" counts as selected: " 1 " gives true, while "true" or
		// an empty string gives false.
		String strvalue=AppCommon.getStringFromJson(entryJsonObject, JsonConstantKeys.kSelected);
		return strvalue.trim().equalsIgnoreCase("1")?true:false;
	}
	
	public String toString()
	{
		return entryJsonObject.toString();
	}

}
