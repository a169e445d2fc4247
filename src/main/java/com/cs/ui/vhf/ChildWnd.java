/*
 * Provides the internal-frame window that shows one Document inside the main window's desktop. A
 * DocTemplate creates it through the no-argument constructor. initialUpdate then links it to its
 * document, adds it to the desktop and selects it. Closing is not automatic: the close request
 * goes to the application's onFileClose, and once the frame reports it is closed, the main window
 * selects another frame. Activation and deactivation remember the keyboard focus owner for this
 * frame, record the last active frame on the main window and refresh the main window's menu.
 */
package com.cs.ui.vhf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.event.InternalFrameEvent;

public class ChildWnd extends JInternalFrame 
{
	private static final long serialVersionUID = 1L;

	boolean b_vhf_yeni = false;
	boolean b_vhf_yeni_saved = false;
	boolean b_vhf_ac = false;
	public ChildWnd()
	{
		// Resizable, closable, maximizable and iconifiable, with a starting size of 300 by 300.
		this("", true, true, true, true);
		this.setSize(300, 300);
	}
	
	JInputPanel jInputPanel = null;
	
	public void doUpdateUI()
	{
		
	}
	 
	
	protected void paintComponent(Graphics g) 
	{
		super.paintComponent(g);
	}
	
	/**
	 * Document calls this with true before every save and stops the save when it returns false;
	 * initialUpdate calls it with false once the frame is shown. Here both calls succeed without
	 * doing anything.
	 */
	public boolean updateData(boolean bFromScreen)
	{
		return true;
	}
	
	protected Document doc = null;
	/**
	 * Links both ways: the document's frame points back here so Document.setTitle can retitle this
	 * window, and the window takes the document's current title. A null document only clears the
	 * link on this side.
	 */
	protected void setDocument(Document doc)
	{
		this.doc=doc;
		if(doc != null)
		{
			doc.frame=this;
			setTitle(doc.getTitle());
		}
	}	
	
	/**
	 * When the main window does not exist yet, only the document link is made. Any failure while
	 * adding, showing or selecting (selection can be vetoed) is printed and not rethrown.
	 */
	public void initialUpdate(Document doc) 
	{
		setDocument(doc);
		if(MDIVHF.getApp().getMainWnd() != null)
		{
			try{
			MDIVHF.getApp().getMainWnd().desktop.add(this);
			this.setVisible(true);
			this.setSelected(true);
			this.updateData(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}										
	}	
	
	public ChildWnd(String title, boolean bResize, boolean bCloseable, boolean bMaximizable, boolean bIconifiable) 
	{
		super("", bResize, bCloseable, bMaximizable, bIconifiable);
		try 
		{
			jbInit();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void jbInit() throws Exception 
	{
		this.addInternalFrameListener(new ChildWnd_this_internalFrameAdapter(this));

		// The close button does not close the frame by itself; it only fires internalFrameClosing,
		// which passes the decision to the application.
		this.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		this.addPropertyChangeListener(new ChildWnd_this_propertyChangeAdapter(this));
	}
	

    /**
     * Focus owner saved when this frame lost activation and restored when it is activated again.
     */
    private Component lastFocusOwner = null;

    // Depth-first search for the first focusable component inside the container
    Component findFocusableComponent(Container parent)
     {
         Component[] cs  = parent.getComponents();

         for (int i = 0; i < cs.length; i++)
         {
             Component c = cs [i];
             
             // A component is tested before its children, so a focusable container is returned
             // ahead of anything inside it.
             if (c.isFocusable())
             {
                 return c;
             }

             if (c instanceof Container)
             {
              	Component focusable = findFocusableComponent ((Container)c);
            	if (focusable != null) 
            	{
              		return focusable;
            	}
            }
        }
        return null;
    }

	void this_internalFrameActivated(InternalFrameEvent e) 
	{	       
		if(lastFocusOwner == null) 
		{
            lastFocusOwner = findFocusableComponent(this);
		}
		if(lastFocusOwner != null) 
		{
            lastFocusOwner.requestFocus();
		}
		updateMDIFrameMenu();
	}

	void this_internalFrameDeactivated(InternalFrameEvent e) 
	{
		// Taken from the global focus manager at deactivation time, so it holds whichever
		// component had focus as this frame lost activation.
		lastFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		setLastActiveFrame();
		updateMDIFrameMenu();
	}
	
	void setLastActiveFrame()
	{
		// A frame that is already closed is not recorded as the main window's last active frame.
		if(this.isClosed()) 
		{
			return;
		}
		MainFrame mainWnd = MDIVHF.getApp().getMainWnd();
		if(mainWnd == null) 
		{
			return;
		}
		mainWnd.lastActiveFrame = this;
	}

	void selectActiveFrame() 
	{
		MainFrame mainWnd = MDIVHF.getApp().getMainWnd();
		if(mainWnd == null) 
		{
			return;
		}
		mainWnd.selectActiveFrame();
	}

	void updateMDIFrameMenu() 
	{
             MainFrame mainWnd = MDIVHF.getApp().getMainWnd();
             if(mainWnd == null) 
             {
                 return;
             }
             mainWnd.updateMenu();
	}	
	
	/**
	 * Returns false to keep the frame open when the document refuses to close, that is when its
	 * save prompt is cancelled or the save fails.
	 */
	protected boolean onClosing() 
	{
		if(doc != null && !doc.canCloseFrame(this)) 
		{
			return false;
		}
		return true;
	}	

	/**
	 * For example, "Save" is enabled only while a document is attached and modified, "Save As" is
	 * always enabled, and any other command is disabled.
	 */
	protected void enableMenuItem(JMenuItem mi) 
	{
		String cmd = mi.getActionCommand();
		if(cmd.equals("Save")) 
		{
			mi.setEnabled(doc != null && doc.isModified());
		} 
		else if(cmd.equals("Save As")) 
		{
			mi.setEnabled(true);
		} 
		else 
		{
			mi.setEnabled(false);
		}
	}
	boolean bDisposed = false;
	boolean bDisposing = false;

	/**
	 * bDisposing stops a nested call made while super.dispose runs, and bDisposed turns later
	 * calls into no-ops. The disposal itself runs while holding the application object's lock.
	 */
	public void dispose() 
	{
		if(bDisposed) 
			return;
		if(bDisposing) 
			return;
		bDisposing = true;		
			
		synchronized(MDIVHF.getApp()) 
		{
			super.dispose();
		}
		
		bDisposing = false;
		bDisposed = true;
	}
	
	void this_internalFrameClosing(InternalFrameEvent e) 
	{
		MDIVHF.getApp().onFileClose();
	}

	void this_internalFrameOpened(InternalFrameEvent e) 
	{
		updateMDIFrameMenu();
	}

	void this_internalFrameClosed(InternalFrameEvent e)
	{
	}

    void this_propertyChange(PropertyChangeEvent e) 
    {
        // The closed property becomes true only once the frame is really closed; only then is
        // another frame selected.
        if (e.getPropertyName().equals(IS_CLOSED_PROPERTY)) 
        {
            Boolean b = (Boolean) e.getNewValue();
            if (b.booleanValue()) 
            {
                this.selectActiveFrame();
            }
        }
    }   
}
