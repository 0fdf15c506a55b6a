/*
 * Wraps a list of gallery images that starts empty. getImageList returns that same list, so
 * callers fill it directly.
 */
package com.selteza.sports.model;

import com.selteza.sports.model.gallery.Image;

import java.util.ArrayList;

public class SportsImageGallery {
	ArrayList<Image> imageList= new ArrayList<Image>();

	public SportsImageGallery() {
	}

	/**
	 * @return the imageList
	 */
	public ArrayList<Image> getImageList() {
		return imageList;
	}

}
