/*
 * Holds one current-play string, fixed at construction and returned as given.
 */
package com.selteza.sports.model.score;

public class NFLCurrentPlay {
	
	String mCurrentPlay;
	
	public NFLCurrentPlay(String currentplay) {
		mCurrentPlay = currentplay;
	}
	public String getCurrentPlay() {
		return mCurrentPlay;
	}

}
