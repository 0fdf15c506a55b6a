package com.selteza.sports.model.config;

import java.util.List;

/**
 * A navigation entry: a stream with its feed and ads, or a section holding child items.
 */
public class Item {

    private String title;
    private String contentFeedUrl;
    private String slug;
    private String relatedScoresSlug;
    /**
     * Children are Items too, so sections can nest to any depth, and code that walks them must
     * recurse.
     */
    private List<Item> items;
    private Ads ads;


    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return The contentFeedUrl
     */
    public String getContentFeedUrl() {
        return contentFeedUrl;
    }

    /**
     * @return The slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * @return The relatedScoresSlug
     */
    public String getRelatedScoresSlug() {
        return relatedScoresSlug;
    }

    /**
     * @return The child items
     */
    public List<Item> getItems() {
        return items;
    }

    /**
     * @return The ads
     */
    public Ads getAds() {
        return ads;
    }

}
