/*
 * Serializable bean for one menu entry. The constructor sets an int type and a title, and setters
 * add the feed URL, ad unit ids, slugs and the ad content interval.
 */
package com.selteza.sports.model;

import java.io.Serializable;

public class MenuListItem implements Serializable {
	/**
	 * Fixed at 1, so a stored instance still deserializes after fields are added, and fields
	 * missing from the stream keep their defaults.
	 */
	private static final long serialVersionUID = 1L;
	private int mType;
	private String mTitle, mFeedUrl, mAdUnitId, mVideoAdUnitId, mRelatedScoreSlug, mSlug, mInterstitialAdUnitId;

	/**
	 * Stays 0 when never set.
	 */
	private int mAdUnitContentInterval;


	private String mContentAdUnitId;

	/**
	 * Sets only the type and title, leaving every string field but mTitle null.
	 */
	public MenuListItem(int type, String title) {
		mType = type;
		mTitle = title;
	}


	public MenuListItem() {
	}

	/**
	 * getId and setId read and write the same field that the constructor's type argument sets.
	 */
	public int getId() {
		return mType;
	}

	public void setId(int mId) {
		this.mType = mId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getFeedUrl() {
		return mFeedUrl;
	}

	public void setFeedUrl(String mFeedUrl) {
		this.mFeedUrl = mFeedUrl;
	}

	public int getAdUnitContentInterval() {
		return mAdUnitContentInterval;
	}

	public void setAdUnitContentInterval(int mAdUnitContentInterval) {
		this.mAdUnitContentInterval = mAdUnitContentInterval;
	}

	public String getAdUnitId() {
		return mAdUnitId;
	}

	public void setAdUnitId(String mAdUnitId) {
		this.mAdUnitId = mAdUnitId;
	}

	public String getVideoAdUnitId() {
		return mVideoAdUnitId;
	}

	public void setVideoAdUnitId(String mVideoAdUnitId) {
		this.mVideoAdUnitId = mVideoAdUnitId;
	}

	public String getRelatedScoreSlug() {
		return mRelatedScoreSlug;
	}

	public void setRelatedScoreSlug(String mRelatedScoreSlug) {
		this.mRelatedScoreSlug = mRelatedScoreSlug;
	}

	public String getSlug() {
		return mSlug;
	}

	public void setSlug(String mSlug) {
		this.mSlug = mSlug;
	}

	public String getInterstitialAdUnitId() {
		return mInterstitialAdUnitId;
	}

	public void setInterstitialAdUnitId(String interstitialAdUnitId) {
		this.mInterstitialAdUnitId = interstitialAdUnitId;
	}

	public String getContentAdUnitId() {
		return mContentAdUnitId;
	}

	public void setContentAdUnitId(String contentAdUnitId) {
		this.mContentAdUnitId = contentAdUnitId;
	}
}
