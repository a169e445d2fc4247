package com.cs.ui.mdi;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DocTemplate {

	MDIResource res; // strings, icons, and menus associated with this doc
						// type

	Class docClass; // doc class
	Class frameClass; // frame class

	ArrayList docs = new ArrayList(); // open documents of this type

	/**
	 * Increments only after a new document succeeds, so titles run prefix1, prefix2, and so on. A
	 * failed attempt reuses the number.
	 */
	protected int nUntitledCount = 1;

	// *********************************************************************
	// Construct with the resource, document class and frame class
	public DocTemplate(MDIResource res, Class docClass, Class frameClass) {
		this.res = res;

		this.docClass = docClass;
		this.frameClass = frameClass;
	}

	// *********************************************************************
	// Creates a new document using the documentClass we were constructed with
	protected Document createNewDocument() {
		Document doc = null;
		try {
			// docClass needs an accessible no-argument constructor. Any failure returns null and
			// registers nothing.
			doc = (Document) docClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The document is registered before its frame exists, so every later failure path must
		// call removeDocument.
		addDocument(doc);
		return doc;
	}

	// *********************************************************************
	// Creates a new frame that will host its document view
	protected MDIChildWnd createNewFrame(Document doc) {
		MDIChildWnd frame = null;
		try {
			frame = (MDIChildWnd) frameClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		if (res.getIcon() != null)
			frame.setFrameIcon(res.getIcon());

		return frame;
	}

	// *********************************************************************
	// Asks each open document if it needs to be saved
	boolean saveAllModified() {
		for (Iterator it = docs.iterator(); it.hasNext();) {
			Document doc = (Document) it.next();
			if (!doc.saveModified())
				return false;
		}
		return true;
	}

	// *********************************************************************
	// Closes all open documents of this type
	void closeAllDocuments() {
		// Always takes index 0, so onCloseDocument must remove the document from docs. Otherwise
		// this loop never ends.
		while (docs.size() > 0) {
			Document doc = (Document) docs.get(0);
			doc.onCloseDocument();
		}
	}

	// *********************************************************************
	// Adds new document to list
	void addDocument(Document doc) {
		docs.add(doc);
		doc.template = this;
	}

	// *********************************************************************
	// Removes document from list
	protected void removeDocument(Document doc) {
		docs.remove(doc);
		doc.template = null;
		// The menu is refreshed only when a main window exists.
		if (MDIApp.getMainWnd() != null) {
			MDIApp.getMainWnd().updateMenu();
		}

	}

	// *********************************************************************
	// Sets a default title for a new document
	protected void setDefaultTitle(Document doc) {
		doc.setTitle(res.getNewFileName() + nUntitledCount);
	}

	// *********************************************************************
	// Opens a new document either empty or with the file name passed in
	public Document openDocumentFile(String name) {
		Document doc = createNewDocument();
		if (doc == null)
			return null;

		MDIChildWnd frame = createNewFrame(doc);
		if (frame == null) {
			removeDocument(doc);
			doc = null;
			return null;
		}

		if (name == null) // we are opening an empty document
		{
			setDefaultTitle(doc);
			if (!doc.onNewDocument()) {
				frame.dispose();
				frame = null;
				removeDocument(doc);
				doc = null;
				return null;
			} else
				nUntitledCount++;
		} else
		// we are opening a given document
		{ 
			if (!doc.onOpenDocument(name)) {
				frame.dispose();
				frame = null;
				removeDocument(doc);
				doc = null;
				return null;
			} else
				doc.setPathName(name);
		}

		// Called only once the document is fully loaded and titled.
		frame.initialUpdate(doc);
		return doc;
	}

	// *********************************************************************
	// Returns the open document with the given path, otherwise records
	// how well the file extension matches this doc type
	Document matchDocType(String name, MatchInfo mi) {
		for (Iterator it = docs.iterator(); it.hasNext();) {
			Document doc = (Document) it.next();
			if (doc.getPath() != null && doc.getPath().equals(name))
				return doc;
		}

		// Every call that finds no open document sets at least yesAttemptForeign. Any template can
		// therefore become the best match.
		if (res.getDocType() != null
				&& res.getDocType().extension.equals(DTExtensionFilter
						.getExtension(new File(name)))) // native extension
			mi.match = MatchInfo.yesAttemptNative;
		else
			// unknown extension
			mi.match = MatchInfo.yesAttemptForeign;

		return null;
	}

	// *********************************************************************
	// Override to return more descriptive string
	public String toString() {
		if (res.getDocType() == null)
			return "Plain Document";
		return res.getDocType().description;
	}

}
