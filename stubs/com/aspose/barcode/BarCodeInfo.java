/*
 * Stand-in for the commercial Aspose.BarCode class of this name (not available): only what the project
 * calls, written for it. One code found by BarCodeReader.
 */
package com.aspose.barcode;

public class BarCodeInfo {

	private final String codeText;

	BarCodeInfo(String codeText) {
		this.codeText = codeText;
	}

	public String getCodeText() {
		return codeText;
	}
}
