/*
 * Creates and tracks the documents of one type together with their windows. Document and frame
 * objects are made by reflection from the two given classes, so both need public no-argument
 * constructors. openDocumentFile creates the document (registered at once), creates its frame,
 * then either starts an untitled document or loads the named file. On failure it disposes the
 * frame and unregisters the document. The template counts untitled documents for default titles
 * and reports, per file name, whether a document of its own is already open or how well the file's
 * extension fits its type.
 */
package com.cs.ui.vhf;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class DocTemplate 
{
	 MDIResource res;
	 Class docClass;
	 Class frameClass;
	 ArrayList docs=new ArrayList();
	 /**
	  * Next number for a default title; it advances only when a new untitled document really
	  * starts.
	  */
	 protected int nUntitledCount=1;
	
	/**
	 * Constructor for DocTemplate.
	 */
	public DocTemplate(MDIResource res, Class docClass, Class frameClass) 
	{
		this.res=res;
		this.docClass=docClass;
		this.frameClass=frameClass;
	}
	
	protected Document createNewDocument() 
	{
		Document doc = null;
		try 
		{
			doc = (Document)docClass.newInstance();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		addDocument(doc);
		return doc;
	}	
	
	protected ChildWnd createNewFrame(Document doc) 
	{
		ChildWnd frame = null;
		try 
		{
			frame = (ChildWnd)frameClass.newInstance();
		}
		catch(Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		// The resource's icon, when it has one, is used as the frame icon.
		if(res.getIcon() != null) 
		{
			frame.setFrameIcon(res.getIcon());
		}
		return frame;
	}

	boolean saveAllModified() 
	{
		Iterator it = docs.iterator();
		while(it.hasNext()) 
		{
			Document doc = (Document)it.next();
			if(!doc.saveModified()) 
			{
				return false;
			}
		}
		return true;
	}
	
	void closeAllDocuments() 
	{
		// Always takes the first entry, relying on onCloseDocument to remove that document through
		// removeDocument before the next pass.
		while(docs.size() > 0) 
		{
			Document doc = (Document)docs.get(0);
			doc.onCloseDocument();
		}
	}
	
	void addDocument(Document doc) 
	{
		docs.add(doc);
		doc.template = this;
	}
	
	protected void removeDocument(Document doc) 
	{
		docs.remove(doc);
		doc.template = null;
		
		if(MDIVHF.getApp().getMainWnd() != null) 
		{
        	MDIVHF.getApp().getMainWnd().updateMenu();		
		}
	}
	
	protected void setDefaultTitle(Document doc) 
	{
		// For example, with a new-file name of "Vhf" and a count of 1 the title is "Vhf1", and the
		// next untitled document gets "Vhf2".
		doc.setTitle(res.getNewFileName() + nUntitledCount);
	}
	
	public Document openDocumentFile(String name) 
	{
		Document doc = createNewDocument();
		if(doc == null) 
		{
			return null;
		}
		
		ChildWnd frame = createNewFrame(doc);		

		if(frame == null) 
		{			
			removeDocument(doc);
			doc = null;
			return null;
		}
		
		if(name == null) 
		{
			// The title is set while the document has no frame yet; initialUpdate later copies it
			// to the window.
			setDefaultTitle(doc);
			if(!doc.onNewDocument()) 
			{
				frame.dispose();
				frame = null;
				removeDocument(doc);
				doc = null;
				return null;
			}
			nUntitledCount++;
		} 
		else 
		{
			if(!doc.onOpenDocument(name)) 
			{
				frame.dispose();
				frame = null;
				removeDocument(doc);
				doc = null;
				return null;
			}
			// The path and title are set only after a successful load, so a failed open never
			// leaves the document with that path.
			doc.setPathName(name);
		}
		frame.initialUpdate(doc);
		return doc;
	}
	
	Document matchDocType(String name, MatchInfo mi) 
	{
		Iterator it = docs.iterator();
		while(it.hasNext()) 
		{
			Document doc = (Document)it.next();
			// Only documents with a path are compared; the exact string must be equal, so two
			// spellings of the same file do not match.
			if(doc.getPath() != null) 
			{
				if(doc.getPath().equals(name)) 
				{
					return doc;
				}
			}
		}
		// The extension stored in the document type has no leading dot; a match gives
		// yesAttemptNative and anything else gives yesAttemptForeign.
		if(res.getDocType() != null && res.getDocType().extension.equals(DTExtensionFilter.getExtension(new File(name)))) 
		{
			mi.match = MatchInfo.yesAttemptNative;
			return null;
		} 
		else 
		{
			mi.match = MatchInfo.yesAttemptForeign;
			return null;
		}
	}
	
	/**
	 * This text is what a type chooser shows: the document type's description, or "Plain Document"
	 * for a template without a type.
	 */
	public String toString() 
	{
		if(res.getDocType() == null) 
		{
			return "Plain Document";
		}
		else 
		{
			return res.getDocType().description;
		}
	}	
}
