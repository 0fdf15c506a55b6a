/*
 * Wraps a BriefScore and copies its ribbon into name at construction; getInstance returns the
 * wrapped score.
 */
package com.selteza.sports.model.score;

public class RibbonHeader {
    String name;
    BriefScore briefScore;
    String eventStatus;

    /**
     * Null until setEventStatus runs, since no other code assigns eventStatus.
     */
    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus=briefScore.getEventStatus();
    }

    public RibbonHeader(BriefScore briefScore)
    {
        this.briefScore=briefScore;
        name=briefScore.getRibbon();
    }

    public String getName() {
        return name;
    }

    public void setName(String name)
    {
        this.name = briefScore.getRibbon();
    }

    public BriefScore getInstance() {
        return briefScore;
    }
}
