package com.selteza.sports.model.logo;

/**
 * Holds the sponsor image at four sizes, plus a copy text. Any size may be null, so callers must
 * pick a size that is present.
 */
public class SponsorImage {

    private ImageDetails thumbnail;
    private ImageDetails medium;
    private ImageDetails large;
    private ImageDetails full;
    private String sponsorCopy;

/**
* 
* @return
* The thumbnail
*/
public ImageDetails getThumbnail() {
return thumbnail;
}

/**
* 
* @param thumbnail
* The thumbnail
*/
public void setThumbnail(ImageDetails thumbnail) {
this.thumbnail = thumbnail;
}

/**
* 
* @return
* The medium
*/
public ImageDetails getMedium() {
return medium;
}

/**
* 
* @param medium
* The medium
*/
public void setMedium(ImageDetails medium) {
this.medium = medium;
}

/**
* 
* @return
* The large
*/
public ImageDetails getLarge() {
return large;
}

/**
* 
* @param large
* The large
*/
public void setLarge(ImageDetails large) {
this.large = large;
}

/**
* 
* @return
* The full
*/
public ImageDetails getFull() {
return full;
}

/**
* 
* @param full
* The full
*/
public void setFull(ImageDetails full) {
this.full = full;
}

    /**
     *
     * @return
     * The sponsorCopy
     */
    public String getSponsorCopy() {
        return sponsorCopy;
    }

    /**
     *
     * @param sponsorCopy
     * The sponsorCopy
     */
    public void setSponsorCopy(String sponsorCopy) {
        this.sponsorCopy = sponsorCopy;
    }

}
