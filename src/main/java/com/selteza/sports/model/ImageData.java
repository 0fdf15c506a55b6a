package com.selteza.sports.model;

/**
 * One splash image row: where the downloaded file lies, where it came from and its credit.
 */
public class ImageData {
	private long uniqueId;
	private String diskPath;
	private String url;
	private String credit;
	/**
	 * isShown can be set, but this class has no getter for it.
	 */
	private boolean isShown;

	/**
	 * The getter is named getUId, while the setter is setUniqueId.
	 */
	public long getUId() {
		return uniqueId;
	}

	public void setUniqueId(long uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getDiskPath() {
		return diskPath;
	}

	public void setDiskPath(String diskPath) {
		this.diskPath = diskPath;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public void setIsShown(boolean isShown) {
		this.isShown = isShown;
	}
}
