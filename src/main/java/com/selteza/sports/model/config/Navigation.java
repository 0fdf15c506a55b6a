package com.selteza.sports.model.config;

import java.util.List;

/**
 * One navigation list, named by its location, for example "mobile-app-primary-nav".
 */
public class Navigation {

    /**
     * Lists are found by location; their items may nest through Item.getItems.
     */
    private String location;
    private List<Item> items;


    /**
     * @return The location
     */
    public String getLocation() {
        return location;
    }

    /**
     * @return The items
     */
    public List<Item> getItems() {
        return items;
    }

}
