/*
 * Wraps a Swing dialog around a null-layout panel that collects controls before any dialog exists.
 * Title, size, location, background and modality are kept on the panel or in fields, and _show
 * builds a new JDialog from them on each call, fires a beforeShow UI event, then shows it. dlgEnd
 * stores a result and disposes the dialog; each show resets the result to CANCEL.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.BeforeShowEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class  DialogWrapper extends WindowWrapper implements WindowListener {
	public static final int OK = 1;
	public static final int CANCEL = 2;
	BeforeShowEvent beforeShowEvent;
	JPanel p = new JPanel();
	boolean bModal = false;
	String title;
	Point location;
	private int modalResult = CANCEL;
	public DialogWrapper() {
		// With no layout manager, each added control is placed only by its own bounds.
		p.setLayout(null);
		// c points at the panel until _show replaces it with the dialog.
		c = p;
		setBackground(PanelWrapper.DEFAULTBACKGROUNDCOLOR);
	}
	JDialog d = null;
	public void _show(WindowWrapper parent) {
		modalResult = CANCEL;
		Component owner = (parent == null) ? null : (Component) parent.getComponent();
		// A null parent gives an unowned dialog; a parent component that is not a window is mapped
		// to its window ancestor.
		d = new JDialog((owner == null || owner instanceof Window) ? (Window) owner : SwingUtilities.getWindowAncestor(owner),
				title, bModal ? Dialog.DEFAULT_MODALITY_TYPE : Dialog.ModalityType.MODELESS);
		c = d;
		d.setFocusTraversalPolicy(fcp);
		d.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		d.addWindowListener(this);
		d.getContentPane().setLayout(new BorderLayout());
		d.getContentPane().add(p);
		// pack sizes the dialog to the panel's preferred size, which is what setSize stores.
		d.pack();
		if (location != null)
			d.setLocation(location);
		else if (parent != null)
			d.setLocationRelativeTo((Component) parent.getComponent());
        this.parent = parent;
		// Fired after sizing and placement; for a modal dialog, setVisible then blocks until the
		// dialog closes.
		fireBeforeShow();
		d.setVisible(true);
	}
	public void addControl(ControlWrapper cw) {
		cw.setParent(this);
		p.add((JComponent) cw.c);
	}

	public void addChild(ComponentWrapper child) throws Exception {
		if (child instanceof ControlWrapper) {
			addControl((ControlWrapper) child);
		} else {
			throw new Exception("Only a 'Control' can be added to a 'Dialog'"); //$NON-NLS-1$
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setSize(Dimension size) {
		p.setPreferredSize(size);
	}

	public Dimension getSize() {
		return p.getPreferredSize();
	}

	public void setLocation(Point p) {
		// The stored point takes priority over centring on the parent when the dialog is shown.
		this.p.setLocation(p);
		location = p;
	}

	public Point getLocation() {
		return p.getLocation();
	}

	public void setBackground(Color color) {
		p.setBackground(color);
	}

	public Color getBackground() {
		return p.getBackground();
	}
	public void setDefaultText(String newText) {
		setTitle(newText);
	}
	public void setModal(boolean newModal) {
		bModal = newModal;
	}

	public boolean isModal() {
		return bModal;
	}

	/**
	 * Needs a prior _show, since d is null until then; the result is set before dispose so code
	 * resuming after a modal show can read it.
	 */
	public void dlgEnd(int modalResult) {
		setModalResult(modalResult);
		d.dispose();
	}
	public void windowOpened(WindowEvent e) {
	}
	public void windowClosing(WindowEvent e) {
	}
	public void windowClosed(WindowEvent e) {
	}
	public void windowIconified(WindowEvent e) {
	}
	public void windowDeiconified(WindowEvent e) {
	}
	public void windowActivated(WindowEvent e) {
	}
	public void windowDeactivated(WindowEvent e) {
	}
	public void setModalResult(int newModalResult) {
		modalResult = newModalResult;
	}

	public int getModalResult() {
		return modalResult;
	}
	public void fireBeforeShow()  {
		// One event object is created lazily and reused for every show.
		if (beforeShowEvent == null)
			beforeShowEvent = new BeforeShowEvent(this);
        fireUIEvent("beforeShow", beforeShowEvent); //$NON-NLS-1$
	}
}
