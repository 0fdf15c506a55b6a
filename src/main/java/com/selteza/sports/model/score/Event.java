/*
 * Builds a game event from JSON. It copies odds, endpoint, ribbons, ids, start time, status,
 * coverage, matchup and sub-season type into fields with empty-string defaults, and wraps the away
 * and home teams when present. The same fields travel through Android's Parcel in one fixed order
 * shared by writeToParcel and the Parcel constructor, with CREATOR as the entry point that
 * rebuilds an Event. getGame_Year derives a year from the stored UTC start time.
 */
package com.selteza.sports.model.score;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class Event implements Parcelable {
	
	/**
	 * Not written to the parcel, so an Event rebuilt through CREATOR returns null from getJson.
	 */
	protected JSONObject dataObject;
	private String sub_season_type;
	private String event_key;
	private String odds;
	private String detail_endpoint;
	private String ribbon;
	private String subRibbon;
	
	public String getSub_season_type() {
		return sub_season_type;
	}

	private String eventid;
	private String startDateTimeUTC;
	private Team away;
	private Team home;
	private String gameStatus;
	private String tvCoverage;
	private String eventStatus;
	private String matchupEvent;
	public Event(JSONObject jsonObject) {
		this.dataObject=jsonObject;
		// optJSONObject yields null for a missing or non-object value, which leaves that team
		// null.
		JSONObject awayJson=jsonObject.optJSONObject(JsonConstantKeys.kAway);
		if(awayJson!=null){
		    this.away=new Team(awayJson);
		    }
		JSONObject homeJson=jsonObject.optJSONObject(JsonConstantKeys.kHome);
		if(homeJson!=null){
		    this.home=new Team(homeJson);
		 }
		
		
		this.odds=dataObject.optString(JsonConstantKeys.kOdds, "");
		
		if(this.odds=="null")
			this.odds="";
		
		this.detail_endpoint=dataObject.optString(JsonConstantKeys.kDetail_endpoint, "");
		this.ribbon=dataObject.optString(JsonConstantKeys.kRibbon, "");
		this.subRibbon=dataObject.optString(JsonConstantKeys.kSubRibbon, "");
		this.eventid=dataObject.optString(JsonConstantKeys.kEventId, "");
		this.startDateTimeUTC=dataObject.optString(JsonConstantKeys.kStart_date_time_UTC, "");
		this.event_key=dataObject.optString(JsonConstantKeys.kEvent_key,"");
		this.gameStatus=dataObject.optString(JsonConstantKeys.kGame_status,"");
		
		if(this.gameStatus=="null")
			this.gameStatus="";
		
		this.eventStatus=dataObject.optString(JsonConstantKeys.kEvent_status,"");
		this.tvCoverage=dataObject.optString(JsonConstantKeys.kTv_coverage,"");
		
		if(this.tvCoverage=="null")
			this.tvCoverage="";
		
		this.matchupEvent=dataObject.optString(JsonConstantKeys.kMatchup_event,"");
		this.sub_season_type = dataObject.optString(JsonConstantKeys.kSub_season_type,"");
		}
	
	/**
	 * Replaces the endpoint read from the JSON; this value is the one later written to a parcel.
	 */
	public void setDetailEndpoint(String endpoint){
		this.detail_endpoint = endpoint;
	}
	

	public Event(Parcel source) {  

	    // Reads must follow exactly the write order in writeToParcel. Because every entry is a
	    // plain string, swapping two lines would silently put each value in the other's field.
	    odds = source.readString();
	    detail_endpoint = source.readString();
	    ribbon = source.readString();
	    subRibbon = source.readString();
	    eventid = source.readString();
	    event_key = source.readString();
	    eventStatus = source.readString();
	    tvCoverage = source.readString();
	    matchupEvent = source.readString();
	    this.sub_season_type = source.readString();
	    startDateTimeUTC = source.readString();  
	    // The teams come last, after all strings, matching their position in writeToParcel; Team's
	    // class loader is passed so the stored class can be loaded.
	    away    = source.readParcelable(Team.class.getClassLoader());   
	    home    = source.readParcelable(Team.class.getClassLoader()); 
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {  
     	   
		dest.writeString(odds);
        dest.writeString(detail_endpoint);
        dest.writeString(ribbon);
        dest.writeString(subRibbon);
        dest.writeString(eventid);
        dest.writeString(event_key);
        dest.writeString(eventStatus);
        dest.writeString(tvCoverage);
        dest.writeString(matchupEvent);
        dest.writeString(sub_season_type);
        dest.writeString(startDateTimeUTC);  
	    dest.writeParcelable(away, 1);
        dest.writeParcelable(home, 1);	
    }  

	/**
	 * Android uses this to recreate Events from a parcel and to size arrays of them.
	 */
	public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {  

	  @Override  
	  public Event[] newArray(int size) {  
	   return new Event[size];  
	  }  
	
	  @Override  
	  public Event createFromParcel(Parcel source) {  
	   return new Event(source);  
	  }  
	};
	
	public String getEvent_key(){
		return event_key;
	}
	
	public String getGame_status(){
		return gameStatus;
	}
	
	public String getEvent_status(){
		return eventStatus;
	}
	
	public String getTv_coverage(){
		return tvCoverage;
	}
	
	public String getMatchup_event(){
		return matchupEvent;
	}
	
	public String getOdds(){
		return odds;
	}
	
	public String getDetail_endpoint(){
		return detail_endpoint;
	}
	
	public String getRibbon(){
		return ribbon;
	}
	public String getSubRibbon()
	{
		return subRibbon;
	}
	
	
	public String getEventId(){
		return eventid;
	}
	
	public String getStart_date_time_UTC(){
		return startDateTimeUTC;
	}
	
	/**
	 * Parses the start time as yyyy-MM-dd'T'HH:mm:ss and reformats only the year. Both steps use
	 * the same default time zone, so the year matches the one written in the string. An empty
	 * start time, or one that fails to parse, returns an empty string, and the failure is printed
	 * as a stack trace.
	 */
	public String getGame_Year(){
		String year= "";
		SimpleDateFormat dt;
		Date date;
		if (!this.startDateTimeUTC.isEmpty()){
			try {
			dt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			date = dt.parse(this.startDateTimeUTC);
			dt = new SimpleDateFormat("yyyy");
			year = dt.format(date);
			} catch (Exception e) {
	                e.printStackTrace();
	        }
		}
		return year;
	}
	

	public Team getAway() {
		return away;
	}

	public Team getHome() {
		return home;
	}
	
	public JSONObject getJson(){
		return this.dataObject;
	}
}
