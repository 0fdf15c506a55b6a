package com.BELRELIO;

/**
 * One file of a directory listing, its values kept as the listing's text.
 */
public class FileList {
	/**
	 * The path starts empty rather than null; size and time stay null until set.
	 */
	private String _path = "";
	private String _sizeBytes;
	private String _modTime;

	public void setPath(String path) {
		_path = path;
	}

	public String getPath() {
		return _path;
	}

	public void setSizeBytes(String sizeBytes) {
		_sizeBytes = sizeBytes;
	}

	public void setModTime(String modTime) {
		_modTime = modTime;
	}
}
