/*
 * Holds one coverage string given at construction; it has no setter.
 */
package com.selteza.sports.model.score;

public class Coverage {

	public Coverage(String coverage) {
		super();
		this.coverage = coverage;
	}
	String coverage;
	public String getCoverage() {
		return coverage;
	}
	
}
