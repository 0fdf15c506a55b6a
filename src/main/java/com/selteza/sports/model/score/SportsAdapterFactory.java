/*
 * Chooses the detail adapter for a sport name, compared without regard to case. Names matching
 * kNFL or kNcaaf get NFLDetailAdapter, and golf, NASCAR and tennis get MonthlySportsDetailAdapter.
 * Any other name falls back to the base DetailAdapter.
 */
package com.selteza.sports.model.score;

import android.content.Context;

import com.selteza.sports.adapter.DetailAdapter;
import com.selteza.sports.adapter.MonthlySportsDetailAdapter;
import com.selteza.sports.adapter.NFLDetailAdapter;
import com.selteza.sports.common.AppCommon;

public class SportsAdapterFactory {
	
	/**
	 * A null sport name throws NullPointerException, since equalsIgnoreCase is called on it.
	 */
	public static DetailAdapter getAdapter(String sports,Context con) {
		if (sports.equalsIgnoreCase(AppCommon.kNFL)
				|| sports.equalsIgnoreCase(AppCommon.kNcaaf)) {
			return new NFLDetailAdapter(sports,con);
		} else if(sports.equalsIgnoreCase(AppCommon.kGolf)){
			return new MonthlySportsDetailAdapter(sports,con);
		} else if (sports.equalsIgnoreCase(AppCommon.kNascar)
				|| sports.equalsIgnoreCase(AppCommon.kTennis)) {
			return new MonthlySportsDetailAdapter(sports,con);
		}

		return new DetailAdapter(sports,con);
	}
}
