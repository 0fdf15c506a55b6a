/*
 * Wraps one column's JSON and resolves its name and display text lazily, each from a primary key
 * with a fallback key.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import org.json.JSONObject;

public class BoxScoreColumnItem {

	JSONObject jsonObject;

	public BoxScoreColumnItem(JSONObject jsonObject) {
		super();
		this.jsonObject = jsonObject;
	}
	
	

	@Override
	public String toString() {
		return "BoxScoreColumnItem [jsonObject=" + jsonObject + "]";
	}



	public String getColumnName()
	{
		// Uses kColumn_name unless it yields an empty string, and then falls back to kColumn.
		return AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kColumn_name).isEmpty()?AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kColumn)
				:AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kColumn_name);
	
	}
	
	public String getColumnDisplay()
	{
		// Same fallback rule: kColumn_display first, and kdisplay when the first is empty.
		return AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kColumn_display).isEmpty()?AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kdisplay)
				:AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kColumn_display);
		
	}
	
	
}
