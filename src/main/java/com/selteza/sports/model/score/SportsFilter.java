/*
 * Serializable wrapper around a Schedule that passes its filter list straight through, so it needs
 * a non-null Schedule.
 */
package com.selteza.sports.model.score;

import java.io.Serializable;
import java.util.List;

public class SportsFilter implements Serializable {
	Schedule mData;
	
	public SportsFilter(Schedule obj) {
		mData = obj;
	}

	public List<Filters> getFilterList() {
		return mData.getFilters();
	}

	private static final long serialVersionUID = 8128082469569708602L;

}
