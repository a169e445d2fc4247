/*
 * Stand-in for the commercial Aspose.BarCode class of this name (not available): only what the project
 * calls, written for it. Quiet zone around the code, in the same units as the X dimension (millimetres).
 */
package com.aspose.barcode;

public class Margins {

	float left, right, top, bottom;

	public Margins(float left, float right, float top, float bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
