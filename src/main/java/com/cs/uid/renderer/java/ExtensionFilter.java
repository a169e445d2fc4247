/*
 * Adds nothing to DTExtensionFilter; it passes the extension and description straight through.
 */
package com.cs.uid.renderer.java;

import com.cs.ui.mdi.DTExtensionFilter;

public class ExtensionFilter extends DTExtensionFilter {
	public ExtensionFilter(String ext, String desc) {
		super(ext, desc);
	}
}
