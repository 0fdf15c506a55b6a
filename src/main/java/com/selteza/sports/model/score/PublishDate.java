/*
 * Holds one publish-date string, fixed at construction and returned unchanged by getPublishDate.
 */
package com.selteza.sports.model.score;

public class PublishDate {
    String mPublishDate;
    public PublishDate(String publishDate) {
        mPublishDate=publishDate;
    }
    public String getPublishDate() {
        return mPublishDate;
    }
}
