/*
 * Document that loads and saves through its CF frame's scripts and keeps the main frame's
 * most-recently-used list in step with files saved and opened. write and read run the base
 * behaviour first, then buffer the stream and hand it to the frame, which must be a CF.
 */
package com.cs.uid.renderer.java.mdi;

import com.cs.ui.mdi.Document;
import com.cs.uid.renderer.java.components.MDIMainFrameWrapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MDIDocument extends Document {

	/**
	 * Buffer size in bytes for both read and write wrappers, 16 KB.
	 */
	public static final int BUFFER_SIZE = 16384;

	public MDIDocument() {
	}

	public boolean onNewDocument() {
		return super.onNewDocument();
	}

	/**
	 * The path is added to the recently-used list whatever the base save returns.
	 */
	protected boolean onSaveDocument(String pszPathName) {
		boolean bRet = super.onSaveDocument(pszPathName);
		MDIMainFrameWrapper mfw = MDIMainFrameWrapper.getInstance();
		mfw.addToMRUList(pszPathName);
		return bRet;
	}

	/**
	 * A successful open adds the path to the recently-used list; a failed open removes it.
	 */
	protected boolean onOpenDocument(String pszPathName) {
    boolean b = super.onOpenDocument(pszPathName);
		MDIMainFrameWrapper mfw = MDIMainFrameWrapper.getInstance();
    if(b)
      mfw.addToMRUList(pszPathName);
    else
      mfw.removeFromMRUList(pszPathName);
		return b;
	}

	/**
	 * The flush sits in finally so bytes buffered before a script error still reach os.
	 */
	public void write(OutputStream os)throws Exception{
    super.write(os);
    BufferedOutputStream bos = null;
    try {
      bos = new BufferedOutputStream(os,BUFFER_SIZE);
      ((CF)frame).executeWriteFunction(bos);
    }
    finally {
      if(bos!=null)
        bos.flush();
    }
  }

  /**
   * The buffered wrapper may pull up to 16384 bytes from is ahead of what the script reads.
   */
  public void read(InputStream is)throws Exception {
    super.read(is);
    ((CF)frame).executeReadFunction(new BufferedInputStream(is,BUFFER_SIZE));
  }
}
