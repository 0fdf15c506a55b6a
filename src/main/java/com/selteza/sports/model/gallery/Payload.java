package com.selteza.sports.model.gallery;

/**
 * Wraps a single gallery. The gallery is null until set.
 */
public class Payload {

    private Gallery gallery;

    /**
     * @return The gallery
     */
    public Gallery getGallery() {
        return gallery;
    }

    /**
     * @param gallery The gallery
     */
    public void setGallery(Gallery gallery) {
        this.gallery = gallery;
    }

}
