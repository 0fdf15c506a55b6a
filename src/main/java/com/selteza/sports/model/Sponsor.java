package com.selteza.sports.model;

/**
 * Sponsor details; the network flag defaults to false.
 */
public class Sponsor {
	private String mName,mCopy,mUrl,mThumbUrl;
	private boolean isNetworkSponsered;

	/**
	 * @return the isNetworkSponsered
	 */
	public boolean isNetworkSponsored() {
		return isNetworkSponsered;
	}
	/**
	 * @param isNetworkSponsered the isNetworkSponsered to set
	 */
	public void setNetworkSponsored(boolean isNetworkSponsered) {
		this.isNetworkSponsered = isNetworkSponsered;
	}
	
	/**
	 * Only "true" or "false", in any case, change the flag; null or any other text leaves the
	 * earlier value.
	 */
	public void setNetworkSponship(String ns) {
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
