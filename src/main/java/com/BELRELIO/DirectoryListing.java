package com.BELRELIO;

import java.util.ArrayList;

/**
 * A directory listing read by XMLParser: the directory names and the files.
 */
public class DirectoryListing {
	private ArrayList<String> _directories;
	private ArrayList<FileList> _files;
	private String _path;

	/**
	 * Each setter keeps the caller's list itself, so later changes by the caller show here.
	 */
	public void setDirectories(ArrayList<String> directories) {
		_directories = directories;
	}

	public void setFiles(ArrayList<FileList> files) {
		_files = files;
	}

	public void setPath(String path) {
		_path = path;
	}
}
