/*
 * Holds the registered document templates and runs the application-wide file commands over them.
 * It builds the open and save file choosers with one extension filter per document type, and it
 * remembers the last chooser directory in MDIVHF. To open a file, it first looks for a document
 * that already has that path and selects its frame. Otherwise it passes the file to the template
 * that matched best. Saving and closing all documents are passed to each template in registration
 * order.
 */
package com.cs.ui.vhf;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JFileChooser;

public class DocManager 
{
	ArrayList template_list = new ArrayList();
	
	void makeExtensionFilters(JFileChooser dlg, DocTemplate dt) 
	{
		// With no template given, as when opening a file, every template that has a document type
		// contributes a filter; otherwise only the given template's type is offered.
		if(dt == null) 
		{
			for(int i = 0; i < template_list.size(); i++) 
			{
				DocTemplate t = (DocTemplate)template_list.get(i);
				if(t.res == null || t.res.getDocType() == null) 
				{
					continue;
				}
				dlg.addChoosableFileFilter(new DTExtensionFilter(t.res.getDocType()));
			}
			return;
		}
		dlg.addChoosableFileFilter(new DTExtensionFilter(dt.res.getDocType()));
	}
	
	boolean doPromptFileName(FileNamePromptInfo info) 
	{
		
		JFileChooser dlg = null;
		int ret = 0;
		if(info.bOpen) 
		{
			dlg = new JFileChooser(MDIVHF.getCurrentDir());
			makeExtensionFilters(dlg, null);
			ret = dlg.showOpenDialog(MDIVHF.getApp().getMainWnd());
		} 
		else 
		{
			// A bare name such as "Untitled1.vhf" has no parent directory, so the chooser falls
			// back to the remembered current directory.
			File currDir = new File(info.name).getParentFile();
			if(currDir == null) 
			{
				currDir = MDIVHF.getCurrentDir();
			}
			dlg = new JFileChooser(currDir);
			makeExtensionFilters(dlg, info.dt);
			if(info.bSaveAs) 
			{
				dlg.setDialogTitle("Save As");
			} 
			else 
			{
				dlg.setDialogTitle("Save");
			}
			dlg.setSelectedFile(new File(info.name));
			ret = dlg.showSaveDialog(MDIVHF.getApp().getMainWnd());
		}
		// The directory is remembered even when the dialog is cancelled; info.name changes only
		// when the user approves.
		MDIVHF.setCurrentDir(dlg.getCurrentDirectory());		
		if(ret == JFileChooser.APPROVE_OPTION) 
		{
			info.name = dlg.getSelectedFile().getPath();
			return true;
		}
		return false;
	}
	
	boolean saveAllModified() 
	{
		Iterator it = template_list.iterator();
		while(it.hasNext()) 
		{
			DocTemplate dt = (DocTemplate)it.next();
			// Stops at the first template whose documents could not all be saved, for example when
			// a save prompt was cancelled, and leaves the remaining templates untouched.
			if(!dt.saveAllModified()) 
			{
				return false;
			}
		}
		return true;
	}
	
	void closeAllDocuments() 
	{
		Iterator it = template_list.iterator();
		while(it.hasNext()) 
		{
			DocTemplate dt = (DocTemplate)it.next();
			dt.closeAllDocuments();
		}
	}
	
	void addDocTemplate(DocTemplate dt) 
	{
		template_list.add(dt);
	}
	
	void onFileNew() 
	{
		DocTemplate dt = null;
		
		// With several templates the user picks a type; with exactly one it is used directly; with
		// none, or when no type comes back from the dialog, nothing is opened.
		if(template_list.size() > 1)
		{
			NewTypeDialog dlg = new NewTypeDialog(MDIVHF.getApp().getMainWnd(), template_list);
			
			dt = (DocTemplate)dlg.selectType();
			
			dlg = null;
		} 
		else 
		if(template_list.size() > 0)
		{
        	dt = (DocTemplate)template_list.get(0);        
		}
		
        if(dt != null)
        {        	        		
        	dt.openDocumentFile(null);        
        }
	}
	
	void onFileOpen() 
	{
		FileNamePromptInfo fnpi = new FileNamePromptInfo();
		
		if(this.doPromptFileName(fnpi)) 
		{
			MDIVHF.getApp().openDocumentFile(fnpi.name);			
		}
	}
	
	Document openDocumentFile(String name) 
	{
		DocTemplate bestTemplate = null;
		Document openDocument = null;

		// mi is reused for every template; matchDocType overwrites mi.match whenever it finds no
		// open document.
		int bestMatch = MatchInfo.noAttempt;

		MatchInfo mi = new MatchInfo();
		for(int i = 0; i < template_list.size(); i++) 
		{
			DocTemplate t = (DocTemplate)template_list.get(i);
		
			openDocument = t.matchDocType(name, mi);
			
			if(openDocument != null) 
			{
				break;
			}
			// The comparison is strict, so on equal match values the earlier registered template
			// is kept.
			if(mi.match > bestMatch) 
			{
				bestMatch = mi.match;
				bestTemplate = t;
			}
		}
		
		if(openDocument != null) 
		{ 			
			// A file that is already open is not loaded again; its frame is brought to the front
			// instead.
			if(openDocument.frame != null) 
			{
				try
				{
					openDocument.frame.setSelected(true);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			return openDocument;
		}
		
		// No template raised the match above noAttempt, which includes the case of an empty
		// template list.
		if(bestTemplate == null)
		{			
			return null;
		}
		
		return bestTemplate.openDocumentFile(name);
	}	
}
