package com.selteza.sports.model;

/**
 * An author named by a dc:creator tag of the channel; the feed's creators are saved as items.
 */
public class Creator {
	/**
	 * Plain values with no checks; any field may be null until set, for example a creator with no
	 * twitter handle.
	 */
	private String name;
	private String twitterHandle;
	private String profilePic;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTwitterHandle() {
		return twitterHandle;
	}

	public void setTwitterHandle(String twitterHandle) {
		this.twitterHandle = twitterHandle;
	}

	public String getProfilePic() {
		return profilePic;
	}

	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}
}
