/*
 * Serializable holder for the values that describe one standings screen. Its name, sport name,
 * endpoint, share URL and ribbon text are set once in the constructor and read through getters.
 */
package com.selteza.sports.model.score;

import java.io.Serializable;

public class StandingParameters implements Serializable{

	private static final long serialVersionUID = 1L;
	String name;
	String sportsname;
	String endpoint;
	String shareURL;
	String ribbon;
	/**
	 * The url argument is the one stored as the share URL.
	 */
	public StandingParameters(String name,String sportsname,String endpoint,String url,String ribbon){
		this.name=name;
		this.sportsname=sportsname;
		this.endpoint=endpoint;
		shareURL=url;
		this.ribbon=ribbon;
	}
	public String getName() {
		return name;
	}
	public String getSportsname() {
		return sportsname;
	}
	public String getEndpoint() {
		return endpoint;
	}
	public String getShareURL() {
		return shareURL;
	}
	public String getRibbon() {
		return ribbon;
	}
}
