package com.cs.uid.renderer.java;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFilter extends FileFilter {
	String extension;
	String description;

	public ExtensionFilter(String ext, String desc) {
		extension = ext;
		description = desc;
	}

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		return f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
	}

	public String getDescription() {
		return description;
	}
}
