package com.selteza.sports.model.score;

public class HeadToHeadHeader{
	String HomeText,AwayText;
	/**
	 * Takes away before home, the reverse of the field declaration.
	 */
	public HeadToHeadHeader(String away_text, String home_text) {
		AwayText = away_text;
		HomeText = home_text;
	}
	
	public String getAwayText(){
		return AwayText;
	}
	public String getHomeText(){
		return HomeText;
	}
}
