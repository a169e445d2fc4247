/*
 * Input stream filter whose readString consumes everything up to end of input and maps each byte 0
 * to 255 to the char with the same code, matching the writer's default ISO-8859-1 encoding.
 */
package com.cs.uid.renderer.java.mdi;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MDIDocInputStream extends FilterInputStream {

	public MDIDocInputStream(InputStream is) {
		super(is);
	}

	public String readString()throws IOException {
	    int i = 0;
	    StringBuffer sb = new StringBuffer();
	    while ((i = read()) != -1) {
	      sb.append((char) i);
	    }
	    return sb.toString();
	}
}
