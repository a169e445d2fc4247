/*
 * Stand-in for the commercial Aspose.BarCode class of this name (not available): only what the project
 * calls, written for it. A text line drawn above the code when it is not empty.
 */
package com.aspose.barcode;

public class Caption {

	String text = "";

	public void setText(String text) {
		this.text = text;
	}
}
