package com.selteza.sports.model;

/**
 * Instagram details of a brief; any field may be null when the feed leaves it out.
 */
public class InstagramData {

	private String username;

	private String profileImgUrl;

	private String userHomePageUrl;

	private String mediaContentUrl;

	private String mediaContentMedium;
	
	private String embedLink;
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * @return the profileImgUrl
	 */
	public String getProfileImgUrl() {
		return profileImgUrl;
	}

	/**
	 * @param profileImgUrl the profileImgUrl to set
	 */
	public void setProfileImgUrl(String profileImgUrl) {
		this.profileImgUrl = profileImgUrl;
	}

	/**
	 * @return the userHomePageUrl
	 */
	public String getUserHomePageUrl() {
		return userHomePageUrl;
	}

	/**
	 * @param userHomePageUrl the userHomePageUrl to set
	 */
	public void setUserHomePageUrl(String userHomePageUrl) {
		this.userHomePageUrl = userHomePageUrl;
	}

	/**
	 * @return the mediaContentUrl
	 */
	public String getMediaContentUrl() {
		return mediaContentUrl;
	}

	/**
	 * @param mediaContentUrl
	 *            the mediaContentUrl to set
	 */
	public void setMediaContentUrl(String mediaContentUrl) {
		this.mediaContentUrl = mediaContentUrl;
	}

	/**
	 * @return the mediaContentMedium
	 */
	public String getMediaContentMedium() {
		return mediaContentMedium;
	}

	/**
	 * @param mediaContentMedium
	 *            the mediaContentMedium to set
	 */
	public void setMediaContentMedium(String mediaContentMedium) {
		this.mediaContentMedium = mediaContentMedium;
	}

	/**
	 * The embed link is not printed, so two objects that print alike may still differ in it.
	 */
	@Override
	public String toString() {
		return "InstagramData [username=" + username + ", profileImgUrl="
				+ profileImgUrl + ", userHomePageUrl=" + userHomePageUrl
				+ ", mediaContentUrl=" + mediaContentUrl
				+ ", mediaContentMedium=" + mediaContentMedium + "]";
	}

	public String getEmbedLink() {
		return embedLink;
	}
	
	public void setEmbedLink(String embedLink) {
		this.embedLink = embedLink;
	}
}
