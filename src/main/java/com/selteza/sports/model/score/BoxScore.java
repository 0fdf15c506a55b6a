/*
 * Parses one box score block made of an optional column list, rows given as an array or a single
 * object, and an optional total row. Every row and the total receive a weak reference to the same
 * column set. This object keeps the strong reference, so the columns stay reachable as long as the
 * box score is.
 */
package com.selteza.sports.model.score;

import com.selteza.sports.common.AppCommon;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoxScore {

	JSONObject jsonObject;
	/**
	 * Null when the JSON has no columns array, in which case the rows get a weak reference to
	 * null.
	 */
	BoxScoreColumn column;
	List<BoxScoreRowItem> rows;
	BoxScoreRowItem total;
	
	public List<BoxScoreRowItem> getRows() {
		return rows;
	}
	
	public BoxScoreRowItem getTotal() {
		return total;
	}
	
	public BoxScoreColumn getColumn() {
		return column;
	}
	
	public BoxScore(JSONObject jsonObject) {
		super();
		this.jsonObject = jsonObject;
		
			JSONArray jsonCol = this.jsonObject.optJSONArray(JsonConstantKeys.kColumns);
			if(jsonCol!=null){
				column = new BoxScoreColumn(jsonCol);
			}
		
	    
	    
		   
		    	// After construction rows is never null: an array gives one row per element, a
		    	// single object gives one row, and neither gives an empty list.
		    	JSONArray jsonrows = this.jsonObject.optJSONArray(JsonConstantKeys.kRows);
		    	if(jsonrows!=null){
		    		rows=new ArrayList<BoxScoreRowItem>();
					for (int index = 0; index < jsonrows.length(); index++) {
						// A non-object element yields null here, and that row then answers every
						// lookup with an empty string.
						JSONObject jsonrow=jsonrows.optJSONObject(index);
						
						BoxScoreRowItem rowItem=new BoxScoreRowItem(jsonrow);
						rowItem.setColumn(new WeakReference<BoxScoreColumn>(column));
						rows.add(rowItem);
					}	
		    	}
	    	else{
	    	// rows may also come as a single object instead of an array
	    	JSONObject jsonrow = this.jsonObject.optJSONObject(JsonConstantKeys.kRows);
	    	rows=new ArrayList<BoxScoreRowItem>();
			if(jsonrow!=null){
				BoxScoreRowItem rowItem=new BoxScoreRowItem(jsonrow);
				rowItem.setColumn(new WeakReference<BoxScoreColumn>(column));
				rows.add(rowItem);
			}
	    		}
				
			// The total stays null when the JSON has no object under this key.
			if(this.jsonObject.optJSONObject(JsonConstantKeys.kTotal)!=null){
				 total=new BoxScoreRowItem(this.jsonObject.optJSONObject(JsonConstantKeys.kTotal));
				 total.setColumn(new WeakReference<BoxScoreColumn>(column));
			}
		  
		}
	
	public String getRibbon() {
		return AppCommon.getStringFromJson(jsonObject, JsonConstantKeys.kRibbon);
	}
	}
