/*
 * Provides a modal dialog with right-aligned OK and Cancel buttons at the bottom of its content
 * pane. The buttons, the Enter key and the Escape key all go to doOK or doCancel. These first ask
 * the overridable onOK or onCancel hook. If the hook agrees, they record the outcome in bOK and
 * close the dialog according to its default close operation. On activation, a window adapter moves
 * focus to the component given to setFocusComponent.
 */
package com.cs.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class BaseDialog extends JDialog 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Receives focus each time the dialog is activated; null leaves focus where Swing puts it.
	 */
	protected JComponent focusComponent;
    protected JPanel jPanel = new JPanel();
    BorderLayout borderLayout = new BorderLayout();
    protected JButton pbOK = new JButton();
    protected JButton pbCancel = new JButton();
    FlowLayout flowLayout = new FlowLayout();
    /**
     * Result read through isOK: set true only when onOK lets the dialog close, and reset to false
     * by a cancel that onCancel allows.
     */
    boolean bOK = false;

    /**
     * Constructor for BaseDialog.
     */
    public BaseDialog()
    {
        this((Frame)null, null, false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    }

    /**
     * Constructor for BaseDialog.
     * @param parent
     * @param title
     * @param modal
     */
    public BaseDialog(Frame parent, String title, boolean modal) 
	{
        super(parent, title, modal);
        construct();
    }
    
    /**
     * Constructor for BaseDialog.
     * @param parent
     * @param title
     * @param modal
     */
    public BaseDialog(Dialog parent, String title, boolean modal) 
	{
        super(parent, title, modal);
        construct();
    }
    
    /**
     * Shared by both parenting constructors; every dialog ends up modal because this_jbInit calls
     * setModal(true), whatever the modal argument was.
     */
    void construct() 
	{
        try {
            this_jbInit();
            this.pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Replaces the packed size with a fixed 230 by 110.
        setSize(230,110);
        JComponent p = (JComponent)getContentPane();
        // Registered with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Enter and Escape trigger OK and
        // Cancel while any descendant has focus, unless that descendant handles the key itself.
        p.registerKeyboardAction(
			new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
					doOK();
                }
            }
            ,KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0)
            ,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        p.registerKeyboardAction(
			new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
					doCancel();
                }
            }
            ,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0)
            ,JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

    /**
     * Method setFocusComponent.
     * @param c
     */
    public void setFocusComponent(JComponent c)
    {
        focusComponent = c;
    }

    /**
     * Method isOK.
     * @return boolean
     */
    public boolean isOK()
    {
      return bOK;
    }

    void this_jbInit()
        throws Exception {
        getContentPane().setLayout(borderLayout);
        // A fixed 54 by 26 size with zero margins gives both buttons the same size whatever their
        // labels.
        pbOK.setPreferredSize(new Dimension(54, 26));
        pbOK.setMargin(new Insets(0, 0, 0, 0));
        pbOK.setText("OK");
        pbOK.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent ae) {
					doOK();
                }
            });
        pbCancel.setPreferredSize(new Dimension(54, 26));
        pbCancel.setMargin(new Insets(0, 0, 0, 0));
        pbCancel.setText("Cancel");
        pbCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(ActionEvent ae) {
					doCancel();
                }
            });
        jPanel.setLayout(flowLayout);
        flowLayout.setAlignment(FlowLayout.RIGHT);
        flowLayout.setHgap(4);
        flowLayout.setVgap(4);
        setResizable(false);
        setModal(true);
        getContentPane().add(jPanel, BorderLayout.SOUTH);
        jPanel.add(pbOK, null);
        jPanel.add(pbCancel, null);
		// Needed for this_windowActivated, which applies focusComponent.
		addWindowListener(new BaseDialog_this_windowAdapter(this));
    }
        
    /** 
     * onOK method comment.
     * @return boolean
     */
    public boolean onOK()
    {
      // Hook for subclasses: returning false vetoes OK, leaving the dialog open and bOK unchanged.
      return true;
    }

    /** 
     * onCancel method comment.
     * @return boolean
     */
    public boolean onCancel()
    {
      // Cancel counterpart of onOK; returning false keeps the dialog open.
      return true;
    }

    /** 
     * doOK method comment.
     */
    protected void doOK()
    {
        if (!onOK()) {
            return;
        }
        // Set before closing, so isOK is already true when a blocking modal setVisible call
        // returns to the caller.
        bOK = true;
        doCloseOperation();
    }
        
    /** 
     * doCancel method comment.
     */
    protected void doCancel()
    {
        if (!onCancel()) {
            return;
        }
        bOK = false;
        doCloseOperation();
    }

    /** 
     * doCloseOperation method comment.
     */
    protected void doCloseOperation()
    {
        // OK and Cancel follow the dialog's default close operation, so with DO_NOTHING_ON_CLOSE
        // neither button closes it.
        switch (super.getDefaultCloseOperation()) {
        case JDialog.HIDE_ON_CLOSE:
            setVisible(false);
            break;
        case JDialog.DISPOSE_ON_CLOSE:
            setVisible(false);
            dispose();
            break;
        case JDialog.EXIT_ON_CLOSE:
            System.exit(0);
            break;
        case JDialog.DO_NOTHING_ON_CLOSE:
            break;
        }
    }
	void this_windowActivated(WindowEvent e) 
	{
        if (focusComponent==null) return;
		// Deferred with invokeLater so the focus request runs after the activation events now
		// being processed.
		SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                focusComponent.requestFocus();
            }
        });        
    }
}
