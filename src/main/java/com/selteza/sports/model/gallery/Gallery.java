package com.selteza.sports.model.gallery;

import java.util.List;

/**
 * The images of one gallery, in order.
 */
public class Gallery {

    private List<Image> images;

    /**
     * @return The images
     */
    public List<Image> getImages() {
        // Returns the list itself, so changes made by callers change the gallery.
        return images;
    }

}
