/*
 * The most recently constructed wrapper is kept in a static field for getInstance. Size, location
 * and the main menu are stored in fields, and the first call to getComponent applies them to the
 * frame it reads back from MDIApp. Setting them later only changes the fields. The recent-file
 * calls go to whichever application MDIApp currently holds.
 */
package com.cs.uid.renderer.java.components;

import com.cs.ui.mdi.MDIApp;
import com.cs.uid.renderer.java.mdi.MF;
import com.cs.uid.renderer.java.mdi.UIMDIApp;
import com.cs.uid.renderer.java.mdi.UIMDIDocTemplate;

import java.awt.Dimension;
import java.awt.Point;

/**
 * The main frame of a UI defined MDI application. The frame (mdi.MF), the document template
 * (children from childURI) and the application are built when the frame is first asked for,
 * that is after its properties are set. Recent files are kept by the application
 * (an MDIAppWindowWrapper).
 */
public class MDIMainFrameWrapper extends WindowWrapper {
	/**
	 * Each new wrapper overwrites this field, so getInstance returns the last one constructed, or
	 * null before any has been.
	 */
	static MDIMainFrameWrapper instance = null;

	String childURI = "";
	String untitledName = "Untitled";
	String docTypeDescription = "Document";
	String extension = "txt";
	String filterDescription = "Documents";
	String applicationName = "Application";
	Dimension size = null;
	Point location = null;
	MainMenuWrapper mainMenu = null;

	public MDIMainFrameWrapper() {
		instance = this;
	}

	public static MDIMainFrameWrapper getInstance() {
		return instance;
	}

	public Object getComponent() {
		if (c == null) {
			if (MDIApp.getMainWnd() == null)
				MDIApp.setAppNull(); // the last application's frame was closed
			new UIMDIApp(applicationName, null, new UIMDIDocTemplate(this, childURI));
			// The main window is read back from MDIApp after the UIMDIApp is created and cast to
			// MF. Only the first call reaches this point, because c is set here.
			MF mf = (MF) MDIApp.getMainWnd();
			c = mf;
			mf.setTitle(applicationName);
			if (size != null)
				mf.setSize(size);
			if (location != null)
				mf.setLocation(location);
			if (mainMenu != null) {
				// The menu bar is kept in mf.menuBar and also set on the frame. A MainMenu added
				// after the first getComponent is never applied.
				mf.menuBar = mainMenu.getMenuBar();
				mf.setJMenuBar(mf.menuBar);
			}
		}
		return c;
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof MainMenuWrapper) {
			child.setParent(this);
			mainMenu = (MainMenuWrapper) child;
		} else {
			throw new Exception("Only a 'MainMenu' can be added to a 'MDIMainFrame'");
		}
	}

	public void addToMRUList(String path) {
		MDIApp.getApp().addToMRUList(path);
	}

	public void removeFromMRUList(String path) {
		MDIApp.getApp().removeFromMRUList(path);
	}

	public void setSize(Dimension size) {
		// The size is only stored, so once the frame exists this does not resize it. getSize
		// returns this stored value, not the frame's actual size.
		this.size = size;
	}

	public Dimension getSize() {
		return size;
	}

	public void setLocation(Point p) {
		location = p;
	}

	public Point getLocation() {
		return location;
	}

	public void setChildURI(String s) {
		childURI = s;
	}

	public String getChildURI() {
		return childURI;
	}

	public void setUntitledName(String s) {
		untitledName = s;
	}

	public String getUntitledName() {
		return untitledName;
	}

	public void setDocTypeDescription(String s) {
		docTypeDescription = s;
	}

	public String getDocTypeDescription() {
		return docTypeDescription;
	}

	public void setExtension(String s) {
		extension = s;
	}

	public String getExtension() {
		return extension;
	}

	public void setFilterDescription(String s) {
		filterDescription = s;
	}

	public String getFilterDescription() {
		return filterDescription;
	}

	public void setApplicationName(String s) {
		applicationName = s;
	}

	public String getApplicationName() {
		return applicationName;
	}
}
