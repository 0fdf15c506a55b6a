package com.selteza.sports.model.score;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lightweight LeaderItem.  Extra array entries in the JSON stream are reported to the delegate as LeaderItemSub items
 *
 */
public class LeaderItem {
	/**
	 * Home and away may each be a single object or an array. Element 0 of an array becomes this
	 * item's team; every later element is sent to the delegate as a LeaderItemSub with an empty
	 * category.
	 */
	public void fillJSONData(JSONObject jsonObject) {
		//this is where we map a JSON object into this one

		this.jsonObject = jsonObject;
		JSONObject jsonHomeObject = jsonObject.optJSONObject(JsonConstantKeys.kHome);
		JSONArray jsonHomeArray = jsonObject.optJSONArray(JsonConstantKeys.kHome);
		JSONObject jsonAwayObject = jsonObject.optJSONObject(JsonConstantKeys.kAway);
		JSONArray jsonAwayArray = jsonObject.optJSONArray(JsonConstantKeys.kAway);
		
		try {
			if (jsonHomeArray == null && jsonAwayArray == null) { //all the data is 1 to 1
				home = new Team(jsonHomeObject);
				away = new Team(jsonAwayObject);
			}
			//Both teams have arrays
			else if (jsonHomeArray != null && jsonAwayArray != null) {
				home = new Team(jsonHomeArray.getJSONObject(0));
				away = new Team(jsonAwayArray.getJSONObject(0));
				
				//now for each one after, we actually need to make sublineitems
				int maxval;
				// Loops to the longer array; the shorter side passes null for indexes past its
				// end, so the Team holds null and its getters return empty strings.
				if (jsonHomeArray.length() > jsonAwayArray.length()) {
					maxval = jsonHomeArray.length();
				}
				else {
					maxval = jsonAwayArray.length();
				}
				//Now for every item, make a Sublineitem
				for(int i = 1 ; i < maxval ; i++) {
					JSONObject jsonHome = (i >= jsonHomeArray.length() ? null : jsonHomeArray.getJSONObject(i));
					JSONObject jsonAway  = (i >= jsonAwayArray.length() ? null : jsonAwayArray.getJSONObject(i));
					LeaderItemSub sub = new LeaderItemSub("",jsonHome,jsonAway); // make with no category
					if (delegate != null) {
						delegate.foundNewLeaderItem(sub);
					}
				}
				
			}
			else if (jsonHomeArray != null && jsonAwayArray == null) {
				// The side without an array falls back to its object, which may be null when the
				// key is absent.
				home = new Team(jsonHomeArray.getJSONObject(0));
				away = new Team(jsonAwayObject);
				for(int i = 1 ; i < jsonHomeArray.length() ; i++) {
					JSONObject jsonHome = jsonHomeArray.getJSONObject(i);
					LeaderItemSub sub = new LeaderItemSub("",jsonHome,null); // make with no category
					if (delegate != null) {
						delegate.foundNewLeaderItem(sub);
					}
				}
			}
			else if (jsonHomeArray == null && jsonAwayArray != null) {
				home = new Team(jsonHomeObject);
				away = new Team(jsonAwayArray.getJSONObject(0));
				for(int i = 1 ; i < jsonAwayArray.length() ; i++) {
					JSONObject jsonAway = jsonAwayArray.getJSONObject(i);
					LeaderItemSub sub = new LeaderItemSub("",null,jsonAway); // make with no category
					if (delegate != null) {
						delegate.foundNewLeaderItem(sub);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	}

	//LeaderItem will NEVER have a category of it's own
	public class LeaderItemSub extends LeaderItem {
		String category = "";
		
		public LeaderItemSub(String category, JSONObject homeJson,
				JSONObject awayJson) {
			this.category = category;
			home = new Team(homeJson);
			away = new Team(awayJson);
		}
		
		@Override
		public String getCategory() {
			return category;
		}
	}

	

	//spec in class for Leader
	public interface Delegate {
		public void foundNewLeaderItem(LeaderItem leaderItem);
	}
	public Delegate delegate;
	protected JSONObject jsonObject;
	protected Team home;
	protected Team away;
	
	public Team getHome() {
		return home;
	}
	
	public Team getAway() {
		return away;
	}


	/**
	 * Throws if fillJSONData has not run first, because jsonObject is still null then.
	 */
	public String getCategory() {
		return jsonObject.optString(JsonConstantKeys.kCategory, "");
	}

	/**
	 * This makes it so team doesn't have anything other than what It get's from the team JSON Object
	 *
	 */
	public class Team {
		JSONObject dataObject;
		
		/**
		 * Null is allowed; the getters then return empty strings.
		 */
		public Team(JSONObject json) {
			this.dataObject = json;
		}

		public String getPlayerValue() {
			return (dataObject == null ? "" : dataObject.optString(JsonConstantKeys.kPlayer_value,""));
		}
		public String getStat_value() {
			return (dataObject == null ? "" : dataObject.optString(JsonConstantKeys.kStat_value,""));
		}
		
	}
}
