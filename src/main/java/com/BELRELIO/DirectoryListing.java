package com.BELRELIO;

import java.util.ArrayList;

/**
 * A directory listing read by XMLParser: the directory names and the files.
 */
public class DirectoryListing {
	private ArrayList<String> _directories;
	private ArrayList<FileList> _files;
	private String _path;

	public void set_directories(ArrayList<String> directories) {
		_directories = directories;
	}

	public void set_files(ArrayList<FileList> files) {
		_files = files;
	}

	public void set_path(String path) {
		_path = path;
	}
}
