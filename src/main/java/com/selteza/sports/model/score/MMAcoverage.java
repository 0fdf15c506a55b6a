/*
 * Holds one mutable coverage string, set at construction or through the setter.
 */
package com.selteza.sports.model.score;

public class MMAcoverage {
	
	
	String coverage;
	public MMAcoverage(String coverage) {
		this.coverage = coverage;
	}
	public String getCoverage() {
		return coverage;
	}
	public void setCoverage(String coverage) {
		this.coverage = coverage;
	}

}
