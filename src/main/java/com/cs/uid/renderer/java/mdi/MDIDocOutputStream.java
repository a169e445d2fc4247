/*
 * Output stream filter that writes numbers and objects as their text form, encoded with a settable
 * charset that starts as ISO-8859-1. No separators are written, so printInt(1) then printInt(2)
 * leaves "12" on the stream.
 */
package com.cs.uid.renderer.java.mdi;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MDIDocOutputStream extends FilterOutputStream {
  private String encoding = "ISO-8859-1";
	public MDIDocOutputStream(OutputStream os) {
		super(os);
	}

	public void printInt(int i)throws IOException {
		printString(String.valueOf(i));
	}
	public void printFloat(float f)throws IOException {
		printString(String.valueOf(f));
	}
	public void printDouble(double d)throws IOException {
		printString(String.valueOf(d));
	}
	/**
	 * Uses obj.toString(), so a null argument throws NullPointerException.
	 */
	public void printObject(Object obj)throws IOException {
		printString(obj.toString());
	}
	public void printString(String s)throws IOException {
		super.write(s.getBytes(encoding));
	}
  /**
   * Affects only later prints; an unknown charset name makes getBytes throw
   * UnsupportedEncodingException on the next print.
   */
  public void setEncoding(String encoding) {
    this.encoding = encoding;
  }
  public String getEncoding() {
    return this.encoding;
  }
}
