package com.selteza.sports.model.logo;

/**
 * One size of the sponsor image.
 */
public class ImageDetails {

    private String url;


    /**
     * @return The url
     */
    public String getUrl() {
        return url;
    }

}
