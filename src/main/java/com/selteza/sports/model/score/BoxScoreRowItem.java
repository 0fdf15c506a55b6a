/*
 * Wraps one row's JSON and answers cell lookups by key, with an optional weak link to the shared
 * column set.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BoxScoreRowItem {
	
	JSONObject jsonObject;
	WeakReference<BoxScoreColumn> column;

	
	/**
	 * Null until setColumn is called.
	 */
	public WeakReference<BoxScoreColumn> getColumn() {
		return column;
	}



	public void setColumn(WeakReference<BoxScoreColumn> column) {
		this.column = column;
	}



	public BoxScoreRowItem(JSONObject jsonObject) {
		super();
		this.jsonObject = jsonObject;
	}
	
	@Override
	public String toString() {
		return "BoxScoreRowItem [jsonObject=" + jsonObject + "]";
	}
	
	

	
	public String getValueOfItem(String name)
	{
		// A row built from null JSON answers every key with an empty string.
		return jsonObject==null?"": AppCommon.getStringFromJson(jsonObject, name);
	}

}
