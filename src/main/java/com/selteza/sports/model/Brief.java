/*
 * Holds the fields of one brief as a mutable bean. The constructor fills the text and media
 * fields, and every other field is filled one at a time through its setter. Values are kept as
 * given, and only the high-priority flag is interpreted, when it is read. toString reports just
 * the text, media and gallery fields.
 */
package com.selteza.sports.model;

public class Brief {
	private String type;
	private String headline;
	private String copy;
	private String byline;
	private String image_url;
	private String media_medium;
	private String quote;
	private String caption;
	private String video_url;
	private String gallery_endpoint;
	private int gallery_image_count;
	/**
	 * Kept as the raw string passed to setHighPriority and converted only in getHighPriority, so
	 * any text can be stored here.
	 */
	private String highPriority;
	private String rank;
	
	private String shareUrl; 
	/**
	 * pollId and order stay 0 when never set, so a stored 0 cannot be told apart from an unset
	 * value.
	 */
	private int pollId;
	private int order;
	
	private InstagramData instagramData;
	private String show_byline;
	
	public Brief() {
	}

	/**
	 * Leaves the video, gallery, priority, rank, share, poll, order, Instagram and show-byline
	 * fields at their defaults (null or 0) for setters to fill.
	 */
	public Brief(String type, String headline, String copy, String byline,
			String image_url, String media_medium, String quote, String caption) {
		super();
		this.type = type;
		this.headline = headline;
		this.copy = copy;
		this.byline = byline;
		this.image_url = image_url;
		this.media_medium = media_medium;
		this.quote = quote;
		this.caption = caption;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getCopy() {
		return copy;
	}

	public void setCopy(String copy) {
		this.copy = copy;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getMedia_medium() {
		return media_medium;
	}

	public void setMedia_medium(String media_medium) {
		this.media_medium = media_medium;
	}

	public String getQuote() {
		return quote;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public String getByline() {
		return byline;
	}

	public void setByline(String byline) {
		this.byline = byline;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}
	
	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}
	
	public String getGalleryEndpoint() {
		return gallery_endpoint;
	}

	public void setGalleryEndpoint(String gallery_endpoint) {
		this.gallery_endpoint = gallery_endpoint;
	}
	
	public int getGalleryImageCount() {
		return gallery_image_count;
	}

	public void setGalleryImageCount(int gallery_image_count) {
		this.gallery_image_count = gallery_image_count;
	}

	public void setHighPriority(String attributeValue) {
		highPriority = attributeValue;
	}

	/**
	 * A null string gives false. Any other string goes through Boolean.parseBoolean, which is true
	 * only for "true" in any case: "TRUE" gives true, while "yes" or "1" give false. The result is
	 * never null.
	 */
	public Boolean getHighPriority() {
		return (highPriority == null) ? false : Boolean
				.parseBoolean(highPriority);
	}

	public void setRank(String attributeValue) {
		rank = attributeValue;
	}

	public String getRank() {
		return rank;
	}

	/**
	 * @return the instagramData
	 */
	public InstagramData getInstagramData() {
		return instagramData;
	}

	/**
	 * @param instagramData the instagramData to set
	 */
	public void setInstagramData(InstagramData instagramData) {
		this.instagramData = instagramData;
	}

	/**
	 * highPriority, rank, shareUrl, pollId, order, instagramData and show_byline are left out, so
	 * two briefs that print alike can still differ.
	 */
	@Override
	public String toString() {
		return "Brief [type=" + type + ", headline=" + headline + ", copy="
				+ copy + ", caption=" + caption + ", byline=" + byline
				+ ", image_url=" + image_url + ", media_medium="
				+ media_medium + ", quote=" + quote + ", video_url="
				+ video_url + ", gallery_endpoint=" + gallery_endpoint
				+ ", gallery_image_count=" + gallery_image_count + "]";
	}

	public int getPollId() {
		return pollId;
	}

	public void setPollId(int pollId) {
		this.pollId = pollId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Unlike highPriority, this is returned as the raw string with no boolean parsing, so callers
	 * must read it themselves.
	 */
	public String getShowByline() {
		return show_byline;
	}

	public void setShowByline(String show_byline) {
		this.show_byline = show_byline;
	}
	
}
