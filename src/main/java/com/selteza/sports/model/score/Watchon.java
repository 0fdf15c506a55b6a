/*
 * Mutable holder for one TV coverage string, readable through the public field or the getter and
 * replaceable through the setter.
 */
package com.selteza.sports.model.score;

public class Watchon {
	public String tvCoverage;

	public Watchon(String coverage) {
		tvCoverage = coverage;
	}

	public String getTvCoverage() {
		return tvCoverage;
	}

	public void setTvCoverage(String tvCoverage) {
		this.tvCoverage = tvCoverage;
	}
}
