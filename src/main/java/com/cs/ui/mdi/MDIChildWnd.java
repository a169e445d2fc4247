/*
 * A desktop child window that shows one Document. It links the document back to itself through
 * doc.frame and adds itself to the main window's desktop. It restores keyboard focus on activation
 * and tells the main window to refresh its menu. Closing does not hide the frame: the close
 * operation is disabled and the closing event is routed to MDIApp.onFileClose.
 */
package com.cs.ui.mdi;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.event.InternalFrameEvent;

public class MDIChildWnd extends JInternalFrame {
	private static final long serialVersionUID = 1L;

	JBynInputPanel jBynInputPanel = null;
	public boolean b_byn_yeni = false;
	public boolean b_byn_yeni_saved = false;
	public boolean b_byn_ac = false;

	protected Document doc = null;

	/**
	 * The focused component to restore when the frame is activated again.
	 */
	private Component f = null;

	public MDIChildWnd() {
		// The default frame is resizable, closable, maximizable and iconifiable, sized 300 by 300.
		this("", true, true, true, true);
		setSize(300, 300);
	}

	public MDIChildWnd(String title, boolean bResize, boolean bCloseable, boolean bMaximizable, boolean bIconifiable) {
		super("", bResize, bCloseable, bMaximizable, bIconifiable);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void doUpdateUI() {
		// Implement at derived class
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	// the derived class can override
	public boolean updateData(boolean bFromScreen) {
		return true;
	}

	/**
	 * Sets the document's frame back-link and takes the window title from the document.
	 */
	protected void setDocument(Document doc) {
		this.doc = doc;

		if (doc != null) {
			doc.frame = this;

			setTitle(doc.getTitle());
		}
	}

	/**
	 * Shows the frame only when a main window exists: it adds the frame to the desktop, shows and
	 * selects it, then calls updateData with false. Exceptions such as a vetoed selection are
	 * printed.
	 */
	public void initialUpdate(Document doc) {
		setDocument(doc);
		if (MDIApp.getMainWnd() != null) {
			try {
				
				MDIApp.getMainWnd().desktop.add(this);
				setVisible(true);
				setSelected(true);				
				updateData(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void jbInit() throws Exception {
		addInternalFrameListener(new MDIChildWnd_this_internalFrameAdapter(this));
		
		// Closing is left to the closing listener, which asks MDIApp to close the file.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addPropertyChangeListener(new MDIChildWnd_this_propertyChangeAdapter(this));
	}

	/**
	 * Depth-first search in component order; returns the first focusable component, or null when
	 * there is none.
	 */
	Component findFocusableComponent(Container parent) {
		Component[] cs = parent.getComponents();
		for (int i = 0; i < cs.length; i++) {
			Component c = cs[i];
			if (c.isFocusable()) {
				return c;
			}

			if (c instanceof Container) {
				Component c2 = findFocusableComponent((Container) c);
				if (c2 != null) {
					return c2;
				}
			}
		}

		return null;
	}

	void this_internalFrameActivated(InternalFrameEvent e) {
		// The first activation searches the frame; later ones reuse the focus owner saved on
		// deactivation.
		if (f == null) {
			f = findFocusableComponent(this);
		}
		if (f != null) {
			f.requestFocus();
		}
		updateMDIFrameMenu();
	}

	void this_internalFrameDeactivated(InternalFrameEvent e) {
		// The focus owner may be null here, and then the next activation searches again.
		f = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		setLastActiveFrame();
		updateMDIFrameMenu();
	}

	void setLastActiveFrame() {
		// A closed frame is never recorded as the last active one.
		if (isClosed) {
			return;
		}

		MDIFrameWnd f = MDIApp.getMainWnd();
		if (f == null) {
			return;
		}

		f.lastActiveFrame = this;
	}

	void selectActiveFrame() {
		MDIFrameWnd f = MDIApp.getMainWnd();
		if (f == null) {
			return;
		}
	}

	void updateMDIFrameMenu() {
		MDIFrameWnd f = MDIApp.getMainWnd();
		if (f == null) {
			return;
		}
		f.updateMenu();
	}

	/**
	 * Returns false when the document refuses to close this frame; with no document, closing is
	 * allowed.
	 */
	protected boolean onClosing() {
		if (doc != null && !doc.canCloseFrame(this)) {
			return false;
		}

		return true;
	}

	/**
	 * Save is enabled only for a modified document, Save As always, and every other command is
	 * disabled.
	 */
	protected void enableMenuItem(JMenuItem mi) {
		String cmd = mi.getActionCommand();

		if (cmd.equals("Save")) {
			mi.setEnabled(doc != null && doc.isModified());
		} else if (cmd.equals("Save As")) {
			mi.setEnabled(true);
		} else {
			mi.setEnabled(false);
		}
	}

	boolean bDisposed = false;
	boolean bDisposing = false;

	/**
	 * The two flags make dispose run once: a nested call made during super.dispose sees bDisposing
	 * and returns, and a later call sees bDisposed.
	 */
	public void dispose() {
		if (bDisposed) {
			return;
		}

		if (bDisposing) {
			return;
		}
		bDisposing = true;

		synchronized (MDIApp.getApp()) {
			super.dispose();
		}

		bDisposing = false;
		bDisposed = true;
	}

	void this_internalFrameClosing(InternalFrameEvent e) {
		MDIApp.getApp().onFileClose();
	}

	void this_internalFrameOpened(InternalFrameEvent e) {
		updateMDIFrameMenu();
	}

	void this_internalFrameClosed(InternalFrameEvent e) {

	}

	void this_propertyChange(PropertyChangeEvent e) {
		// Only a change of "closed" to true is acted on.
		if (e.getPropertyName().equals("closed")) {
			Boolean b = (Boolean) e.getNewValue();
			if (b) {
				selectActiveFrame();
			}
		}

	}
}
