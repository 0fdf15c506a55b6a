/*
 * Holds one quarter label, set once through the constructor and read back by getQuarter.
 */
package com.selteza.sports.model.score;

public class PlaysQuarter {
    String quarter;
    public PlaysQuarter(String quarter) {
        this.quarter=quarter;
    }
    public String getQuarter() {
        return quarter;
    }
}
