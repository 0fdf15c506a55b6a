/*
 * Wraps one SponsorImage as its only property, read and written through a plain getter and setter.
 */
package com.selteza.sports.model.logo;

public class Settings{

    private SponsorImage sponsorImage;


    /**
     * @return The sponsorImage
     */
    public SponsorImage getSponsorImage() {
        return sponsorImage;
    }

    /**
     * @param sponsorImage The sponsorImage
     */
    public void setSponsorImage(SponsorImage sponsorImage) {
        this.sponsorImage = sponsorImage;
    }

}
