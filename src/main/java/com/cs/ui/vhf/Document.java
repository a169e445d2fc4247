/*
 * Holds one open document's path, title and modified flag and links it to its window and template.
 * Setting the title or the modified flag refreshes the window title, which gets a trailing " *"
 * while modified. Closing first asks, when the document is modified, whether to save it. Saving
 * first pulls data from the window through updateData(true) and then writes through write, asking
 * for a file name when none is known. Loading reads through read. Both read and write are empty
 * here, so the bytes stored are exactly what write produces.
 */
package com.cs.ui.vhf;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JOptionPane;

public class Document 
{

	protected String path = null;
	protected String title = null;
	boolean bModified = false;

	
	boolean bAutoDelete = true;

	protected ChildWnd frame = null;
	protected DocTemplate template = null;
	
	public boolean isModified() 
	{
		return bModified;
	}
	
    /**
     * The field keeps the plain title; only the window shows the marker. For example, "a.vhf"
     * while modified appears as "a.vhf *" but getTitle still returns "a.vhf".
     */
    void setTitle(String title) 
    {
        this.title=title;
        if(frame != null) 
        {
            if(isModified()) 
            {		            		     							
                title += " *";		        		     							
            }
            frame.setTitle(title);
        }
    }
	
	public void setPathName(String path) 
	{
		this.path=path;
		setTitle(getTitleFromPath(path));
	}
	
	public String getTitle() 
	{
		return title;
	}
	
	public String getPath() 
	{
		return path;
	}	
	
	boolean canCloseFrame(ChildWnd frame) 
	{
		return saveModified();
	}
	
	public void setModified(boolean b) 
	{
		bModified=b;
        // Rewrites the same title so the window's " *" marker follows the new flag.
        setTitle(title);
	}
	
	public boolean saveModified() 
	{
		if(!bModified) 
		{
			return true;
		}
		
		String name = null;
		
		// The prompt names the file by its path's last part, else by the title, else "Untitled".
		if(path == null) 
		{
			if(title == null) 
			{
				name = "Untitled";
			} 
			else 
			{
				name = title;
			}
		} 
		else 
		{
			name = getTitleFromPath(path);
		}
		
		String prompt = "Save " + name + " ?";
		
		switch(MDIVHF.getApp().showMessageDlg(prompt)) 
		{
		
		// The user's answer is compared with JOptionPane constants: yes saves and fails if the
		// screen data or the save fails, no proceeds without saving, cancel refuses, and any other
		// answer proceeds.
		case JOptionPane.YES_OPTION:       
			if(!frame.updateData(true)) 
			{
				return false;
			}
			if(!doFileSave()) 
			{
				return false;
			}
			break;
		
		case JOptionPane.NO_OPTION:
			break;
		
		case JOptionPane.CANCEL_OPTION:
			return false;
		
		default:
			break;
		}
		return true;
	}
	
	protected void onCloseDocument() 
	{
		// bAutoDelete is false while the frame is disposed and restored afterwards, so whether the
		// document leaves its template depends on the value held before the call.
		boolean b = bAutoDelete;
		bAutoDelete = false;
		
		if(frame != null) 
		{
			frame.dispose();
			frame = null;
		}
		bAutoDelete = b;
		deleteContents();
		
		if(bAutoDelete && template != null) 
		{
			template.removeDocument(this);
		}
	}
	
	public void deleteContents() 
	{
	}
	
	protected boolean onNewDocument() 
	{
		deleteContents();
		path=null;
		setModified(false);
		return true;
	}
	
	protected boolean onOpenDocument(String name) 
	{
		FileInputStream fis = null;
		try 
		{
			fis = new FileInputStream(name);
			read(fis);
			// Reached only after read returns; any exception is shown as a message and the open
			// fails, and the stream is closed in every case.
			setModified(false);
		} 
		catch(Exception e) 
		{
			MDIVHF.getApp().showMessage(e.toString());
			return false;
		} 
		finally 
		{
			if(fis != null) 
			{
				try { fis.close(); } catch(Exception e) {}
				fis = null;
			}
		}
		return true;
	}
	
	public void onFileSave() 
	{
		if(!frame.updateData(true)) 
		{
			return;
		}
		doFileSave();
	}
	
	public void onFileSaveAs() 
	{
		if(!frame.updateData(true)) 
		{
			return;
		}
		doSave(null);
	}
	
	public void onFileClose() 
	{
		if(!saveModified()) 
		{
			return;
		}
		onCloseDocument();
	}
	
	boolean doFileSave() 
	{
		return doSave(path);
	}
	
	boolean doSave(String name) 
	{
		return doSave(name, true);
	}
	
	/*
	 *  dlgden fayl turerken bReplace = true
	 */
	boolean doSave(String name, boolean bReplace) 
	{
		boolean bNull = false;
		// No name means the user must choose one; the default offered is the title, with the
		// type's extension added when the title has no dot, so "Vhf1" with extension "vhf" becomes
		// "Vhf1.vhf".
		if(name == null) 
		{
			//kod saxlamalidi
			bNull = true;
			FileNamePromptInfo info = new FileNamePromptInfo();
			info.bOpen = false;
			info.dt = template;
			info.name=getTitle();
			
			//file extension yoxdursa
			if (info.name.indexOf(".")==-1)
			{
				if(template.res.getDocType() != null)
				{
					info.name += "."+template.res.getDocType().extension;
				}
			}
			
			// Here bReplace also chooses the dialog title: "Save As" when true, "Save" when false.
			info.bSaveAs = bReplace;
			if(!MDIVHF.getApp().doPromptFileName(info)) 
			{
				return false;
			}
			name = info.name;
		}
		if(!onSaveDocument(name)) 
		{
			// Vhf yaradila bilmesse
			if(bNull) 
			{
				File f = null;
				
				try 
				{
					f = new File(name);
					f.delete();
				} 
				catch(Exception e) 
				{
					e.printStackTrace();
				}
			}
			
			return false;
		}
		// When bReplace is false the document keeps its old path and title, so the file is written
		// as a copy.
		if(bReplace) 
		{
			setPathName(name);
		}
		return true;
	}
	
	public void read(InputStream is) throws Exception 
	{
	}
	
	public void write(OutputStream os) throws Exception 
	{
	}
	
	protected boolean onSaveDocument(String name) 
	{
		FileOutputStream is = null;
		try 
		{
			File f = new File(name);
			is = new FileOutputStream(f);
			
			write(is);
			
			// The modified flag is cleared only after write returns without an exception.
			setModified(false);
		} 
		catch(Exception e) 
		{
			MDIVHF.getApp().showMessage(e.toString());
			return false;
		} 
		finally 
		{
			if(is != null) 
			{
				try { is.close(); } catch(Exception e) {}
				is = null;
			}
		}
		return true;
	}
	
	/**
	 * Returns the last name part of a path, for example "a.vhf" for "/data/x/a.vhf".
	 */
	public static String getTitleFromPath(String path) 
	{
		File f = new File(path);
		return f.getName();
	}
}
