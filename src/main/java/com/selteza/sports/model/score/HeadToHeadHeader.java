/*
 * Holds the away and home header texts; the constructor takes away first, then home.
 */
package com.selteza.sports.model.score;

public class HeadToHeadHeader{
	String homeText,awayText;
	public HeadToHeadHeader(String away_text, String home_text) {
		awayText = away_text;
		homeText = home_text;
	}
	
	public String getAwayText(){
		return awayText;
	}
	public String getHomeText(){
		return homeText;
	}
}
