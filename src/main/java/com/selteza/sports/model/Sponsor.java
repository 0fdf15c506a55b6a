/*
 * Sponsor bean with name, copy, URL and thumbnail strings and a network-sponsored flag. The flag
 * can be set directly or from text.
 */
package com.selteza.sports.model;

public class Sponsor {
	private String mName,mCopy,mUrl,mThumbUrl;
	private boolean isNetworkSponsored;

	/**
	 * @return the isNetworkSponsored
	 */
	public boolean isNetworkSponsored() {
		return isNetworkSponsored;
	}
	/**
	 * @param isNetworkSponsored the isNetworkSponsored to set
	 */
	public void setNetworkSponsored(boolean isNetworkSponsored) {
		this.isNetworkSponsored = isNetworkSponsored;
	}
	
	/**
	 * A null string, or any text other than "true" or "false" in any case, leaves the flag
	 * unchanged. For example, "yes" keeps the previous value, which is false on a new object.
	 */
	public void setNetworkSponsorship(String ns) {
		if (ns == null) return ;
		if (ns.equalsIgnoreCase("true")) setNetworkSponsored(true);
		else if (ns.equalsIgnoreCase("false")) setNetworkSponsored(false);
	}
	
	
	public String getName() {
		return mName;
	}
	public void setName(String mName) {
		this.mName = mName;
	}
	public String getCopy() {
		return mCopy;
	}
	public void setCopy(String mCopy) {
		this.mCopy = mCopy;
	}
	public String getUrl() {
		return mUrl;
	}
	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}
	public String getThumbUrl() {
		return mThumbUrl;
	}
	public void setThumbUrl(String mThumbUrl) {
		this.mThumbUrl = mThumbUrl;
	}
	
}
