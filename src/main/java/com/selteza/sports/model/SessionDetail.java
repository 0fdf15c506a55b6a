/*
 * Holds the title, entry and schedule strings given to the constructor. The filter and standing
 * strings stay null until their setters run.
 */
package com.selteza.sports.model;

/**
 * Holds info of session titled Session, Entry List, Event Schedule
 */
public class SessionDetail {

    private String mTitle;
    private String mEntry;
    private String mSchedule;
    private String mFilter;
    private String mStanding;

    /**
     * Leaves mFilter and mStanding null, so callers should check them before use.
     */
    public SessionDetail(String title, String entry, String schedule) {
        this.mTitle = title;
        this.mEntry = entry;
        this.mSchedule = schedule;
    }

    public String getFilter() {
        return mFilter;
    }
    public void setFilter(String filter) {
        this.mFilter = filter;
    }
    public String getStanding() {
        return mStanding;
    }
    public void setStanding(String standing) {
        this.mStanding = standing;
    }
    public String getSchedule() {
        return mSchedule;
    }
    public void setSchedule(String schedule) {
        this.mSchedule = schedule;
    }
    public String getEntry() {
        return mEntry;
    }
    public void setEntry(String entry) {
        this.mEntry = entry;
    }
    public String getTitle() {
        return mTitle;
    }
    public void setTitle(String title) {
        this.mTitle = title;
    }

}
