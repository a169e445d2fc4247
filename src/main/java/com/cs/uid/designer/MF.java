/*
 * Main window of the UI designer: it builds the menus, the component palette, the status bar and a
 * side properties panel, then sends each menu command to the active document's model or frame. The
 * constructor runs jbInit first, registers the window as the shared browser, lays out the side
 * panel and only then loads the two recently-used lists, because those steps need the menus and
 * palette to exist. One list holds reopenable designer files and the other holds registered bean
 * URLs. Each is kept in memory and saved as a properties file under the user's home directory, and
 * every change rewrites the file and, for designer files, rebuilds the Reopen submenu. Clipboard
 * data and the single instance are kept in static fields.
 */
package com.cs.uid.designer;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.cs.ui.ResizablePanel;
import com.cs.ui.mdi.Document;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.mdi.MDIFrameWnd;
import com.cs.uid.designer.ide.ImportsDlg;
import com.cs.uid.designer.ide.TabOrderDlg;
import com.cs.uid.designer.ide.ViewSourceDlg;
import com.cs.uid.designer.ide.bean.BeanInfoDlg;
import com.cs.uid.designer.ide.palette.ComponentPalette;
import com.cs.uid.designer.ide.property.PropertiesPanel;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPalette;
import com.cs.uid.designer.interfaces.UIFactory;
import com.cs.uid.designer.interfaces.UIFile;
import com.cs.uid.designer.interfaces.UIInspector;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIStatusBar;
import com.cs.uid.renderer.java.ExtensionFilter;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

/**
 * Acts as the UIBrowser that other code reaches through UIBrowserHelper. Its own actionPerformed
 * handles clicks on the Reopen submenu items.
 */
public class MF
		extends MDIFrameWnd
		implements UIBrowser, ClipboardOwner, ActionListener {
	/**
	 * Recently opened designer paths, newest first, at most MRU_LIST_SIZE entries. Entry i must
	 * match Reopen item i, because rearrangeMRUItemNumbers labels items by index.
	 */
	ArrayList mruList = new ArrayList();
	/**
	 * Registered bean URLs, newest first. addToMRURegisteredBeansList does not cap this list, but
	 * loadMRUList reads back at most MRU_LIST_SIZE entries.
	 */
	ArrayList mruRegisteredBeansList = new ArrayList();
	ComponentPalette componentPalette1 = new ComponentPalette();
	StatusBar statusBar1 = new StatusBar();
	ResizablePanel resizablePanel1 = new ResizablePanel();
	/**
	 * Returned by getInspector, and the target of the Ctrl+Enter focus shortcut.
	 */
	PropertiesPanel propertiesPanel1 = new PropertiesPanel();

	/**
	 * If jbInit throws, the trace is printed and construction goes on with whatever menus were
	 * built.
	 */
	public MF() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		statusBar1.setMessage("Ready!.");
		setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
		// getInstance returns null until this line runs. After registerBrowser,
		// UIBrowserHelper.getBrowser() returns this window, and both key actions below depend on
		// that.
		instance = this;
		UIBrowserHelper.registerBrowser(this);
		// Replaces the VerticalFlowLayout and the 200x116 preferred size set in jbInit, so the
		// properties panel fills the side panel at a preferred 250x200.
		resizablePanel1.setLayout(new BorderLayout(6, 6));
		resizablePanel1.add(propertiesPanel1, BorderLayout.CENTER);
		resizablePanel1.setPreferredSize(new Dimension(250, 200));
		getContentPane().add(resizablePanel1, BorderLayout.EAST);
		// Escape clears the palette selection
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				UIBrowserHelper.getBrowser().getComponentPalette().
						clearSelection();
			}
		},
		KeyStroke.getKeyStroke('\u001b'),
		JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Ctrl+Enter moves the focus to the properties panel
		getRootPane().registerKeyboardAction(new ActionListener() {
			// Casts the registered browser to MF, so this works only while the registered browser
			// is an MF.
			public void actionPerformed(ActionEvent ae) {
				( (MF) UIBrowserHelper.getBrowser()).propertiesPanel1.
						setFocus();
			}
		},
		KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, java.awt.event.InputEvent.CTRL_MASK),
		JComponent.WHEN_IN_FOCUSED_WINDOW);

		// Loading bean URLs re-registers each bean and can show one error dialog per failing entry
		// while the window is still being built.
		loadMRUDesignerList();
		loadMRURegisteredBeansList();
	}

	/**
	 * Returns the last MF constructed, or null if none has been built yet.
	 */
	public static MF getInstance() {
		return instance;
	}

	/**
	 * Assumes every child frame is a CF. Returns null when no child frame is active, which
	 * doUpdateUI uses to grey out the editing items.
	 */
	public UIFile getActiveFile() {
		if (getActiveFrame() == null) {
			return null;
		}
		return ( (CF) getActiveFrame()).file;
	}

	/**
	 * Stores the value in a static field, not in the system Clipboard, so every MF instance and
	 * every document shares it.
	 */
	public void setClipboardData(Transferable tr) {
		clipboardData = tr;
	}

	public Transferable getClipboardData() {
		return clipboardData;
	}

	JMenuBar jMenuBar1 = new JMenuBar();
	JMenu fileMenu = new JMenu();
	JMenuItem cmiNew = new JMenuItem();
	JMenuItem cmiClose = new JMenuItem();
	JMenuItem cmiExit = new JMenuItem();
	JMenuItem cmiSave = new JMenuItem();
	JMenuItem cmiOpen = new JMenuItem();
	JMenuItem cmiSaveAs = new JMenuItem();
	JMenuItem cmiOpenFromURL = new JMenuItem();
	JMenu editMenu = new JMenu();
	JMenuItem cmiUndo = new JMenuItem();
	JMenuItem cmiRedo = new JMenuItem();
	JMenuItem cmiCopy = new JMenuItem();
	JMenuItem cmiPaste = new JMenuItem();
	JMenuItem cmiDelete = new JMenuItem();
	JMenuItem cmiCut = new JMenuItem();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	TitledBorder titledBorder1;
	JMenu beanMenu = new JMenu();
	JMenuItem cmiBeanInfo = new JMenuItem();
	JMenu jMenu1 = new JMenu();
	JMenuItem cmiRegisterNewBean = new JMenuItem();
	JMenuItem cmiNewFrame = new JMenuItem();
	JMenuItem cmiNewDialog = new JMenuItem();
	JMenuItem cmiNewMDIChildFrame = new JMenuItem();
	JMenuItem cmiMDIMainFrame = new JMenuItem();
	JMenu cmiReopen = new JMenu();
	JMenuItem cmiViewSource = new JMenuItem();
	JMenuItem cmiTabOrder = new JMenuItem();

	/**
	 * Configures texts, mnemonics, accelerators and listeners first, then assembles the menu bar
	 * and places the palette at the top and the status bar at the bottom.
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		fileMenu.setMnemonic('F');
		fileMenu.setText("File");
		cmiNew.setMnemonic('B');
		cmiNew.setText("New Bean");
		cmiNew.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_N, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiNew.addActionListener(new MF_cmiNew_actionAdapter(this));
		cmiClose.setMnemonic('C');
		cmiClose.setText("Close");
		cmiClose.addActionListener(new MF_cmiClose_actionAdapter(this));
		cmiExit.setMnemonic('E');
		cmiExit.setText("Exit");
		cmiExit.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_F4, java.awt.event.InputEvent.ALT_MASK,
				false));
		cmiExit.addActionListener(new MF_cmiExit_actionAdapter(this));
		this.setJMenuBar(jMenuBar1);
		menuBar = jMenuBar1; // kept when the last document closes
		this.setTitle("CS UI Designer");
		resizablePanel1.setLayout(verticalFlowLayout1);
		resizablePanel1.setBorder(BorderFactory.createEmptyBorder(0, 8, 0, 0));
		resizablePanel1.setMinimumSize(new Dimension(32, 32));
		resizablePanel1.setPreferredSize(new Dimension(200, 116));
		verticalFlowLayout1.setHgap(2);
		verticalFlowLayout1.setVgap(1);
		verticalFlowLayout1.setVerticalFill(true);
		cmiSave.setMnemonic('S');
		cmiSave.setText("Save");
		cmiSave.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_S, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiSave.addActionListener(new MF_cmiSave_actionAdapter(this));
		cmiOpen.setMnemonic('O');
		cmiOpen.setText("Open");
		cmiOpen.setAccelerator(KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_O, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiOpen.addActionListener(new MF_cmiOpen_actionAdapter(this));
		cmiSaveAs.setMnemonic('A');
		cmiSaveAs.setText("Save As");
		cmiSaveAs.addActionListener(new MF_cmiSaveAs_actionAdapter(this));
		cmiOpenFromURL.setMnemonic('U');
		cmiOpenFromURL.setText("Open from URL");
		cmiOpenFromURL.addActionListener(new MF_cmiOpenFromURL_actionAdapter(
				this));
		editMenu.setMnemonic('E');
		editMenu.setText("Edit");
		cmiUndo.setMnemonic('U');
		cmiUndo.setText("Undo");
		cmiUndo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_Z, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiUndo.addActionListener(new MF_cmiUndo_actionAdapter(this));
		cmiRedo.setMnemonic('R');
		cmiRedo.setText("Redo");
		// Adding the two masks gives Ctrl+Shift+Z, because CTRL_MASK and SHIFT_MASK are separate
		// bits, so the sum equals their bitwise OR.
		cmiRedo.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_Z,
				java.awt.event.InputEvent.CTRL_MASK + java.awt.event.InputEvent.
				SHIFT_MASK, false));
		cmiRedo.addActionListener(new MF_cmiRedo_actionAdapter(this));
		cmiCopy.setMnemonic('C');
		cmiCopy.setText("Copy");
		cmiCopy.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiCopy.addActionListener(new MF_cmiCopy_actionAdapter(this));
		cmiPaste.setMnemonic('P');
		cmiPaste.setText("Paste");
		cmiPaste.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_V, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiPaste.addActionListener(new MF_cmiPaste_actionAdapter(this));
		cmiDelete.setMnemonic('D');
		cmiDelete.setText("Delete");
		cmiDelete.addActionListener(new MF_cmiDelete_actionAdapter(this));
		cmiCut.setMnemonic('T');
		cmiCut.setText("Cut");
		cmiCut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiCut.addActionListener(new MF_cmiCut_actionAdapter(this));
		propertiesPanel1.setPreferredSize(new Dimension(220, 200));
		cmiBeanInfo.setText("Bean Info");
		cmiBeanInfo.addActionListener(new MF_cmiBeanInfo_actionAdapter(this));
		beanMenu.setText("Bean");
		jMenu1.setMnemonic('T');
		jMenu1.setText("Tools");
		cmiRegisterNewBean.setMnemonic('R');
		cmiRegisterNewBean.setText("Register New Bean");
		cmiRegisterNewBean.addActionListener(new
											 MF_cmiRegisterNewBean_actionAdapter(this));
		cmiNewFrame.setMnemonic('F');
		cmiNewFrame.setText("New Frame");
		cmiNewFrame.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiNewFrame.addActionListener(new MF_cmiNewFrame_actionAdapter(this));
		cmiNewDialog.setMnemonic('D');
		cmiNewDialog.setText("New Dialog");
		cmiNewDialog.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_MASK,
				false));
		cmiNewDialog.addActionListener(new MF_cmiNewDialog_actionAdapter(this));
		cmiNewMDIChildFrame.setText("New MDI Child Frame");
		cmiNewMDIChildFrame.setAccelerator(javax.swing.KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_I, java.awt.event.InputEvent.CTRL_MASK,
				false));
		// This item is wired to the internal-frame adapter, whose handler creates an
		// "MDIChildFrame" document.
		cmiNewMDIChildFrame.addActionListener(new MF_cmiNewInternalFrame_actionAdapter(this));
		cmiMDIMainFrame.setText("New MDI Main Frame");
		cmiMDIMainFrame.addActionListener(new MF_cmiMDIMainFrame_actionAdapter(this));
		cmiReopen.setMnemonic('R');
		cmiReopen.setText("Reopen");
		cmiViewSource.setText("View Source");
		cmiViewSource.addActionListener(new MF_cmiViewSource_actionAdapter(this));
		cmiTabOrder.setText("Tab Order");
		cmiTabOrder.setAccelerator(KeyStroke.getKeyStroke(
				java.awt.event.KeyEvent.VK_T, java.awt.event.InputEvent.CTRL_MASK,
				false));
		// Tab Order uses an inline listener instead of an adapter class; it calls the same kind of
		// handler method.
		cmiTabOrder.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) {
		    cmiTabOrder_actionPerformed(e);
		  }
		});
		// scriptMenu and cmiImports are declared near the end of the class, but Java runs all
		// field initializers before the constructor body, so both already exist here.
		scriptMenu.setMnemonic('S');
		scriptMenu.setText("Script");
		cmiImports.setMnemonic('I');
		cmiImports.setText("Imports");
		cmiImports.addActionListener(new MF_cmiImports_actionAdapter(this));
		jMenuBar1.add(fileMenu);
		jMenuBar1.add(editMenu);
		jMenuBar1.add(scriptMenu);
		jMenuBar1.add(beanMenu);
		jMenuBar1.add(jMenu1);
		fileMenu.add(cmiNew);
		fileMenu.add(cmiNewDialog);
		fileMenu.add(cmiNewFrame);
		fileMenu.add(cmiMDIMainFrame);
		fileMenu.add(cmiNewMDIChildFrame);
		fileMenu.addSeparator();
		fileMenu.add(cmiOpen);
		fileMenu.add(cmiOpenFromURL);
		// Reopen is a submenu whose items loadMRUDesignerList fills at runtime.
		fileMenu.add(cmiReopen);
		fileMenu.add(cmiClose);
		fileMenu.addSeparator();
		fileMenu.add(cmiSave);
		fileMenu.add(cmiSaveAs);
		fileMenu.addSeparator();
		fileMenu.add(cmiExit);
		this.getContentPane().add(componentPalette1, BorderLayout.NORTH);
		this.getContentPane().add(statusBar1, BorderLayout.SOUTH);
		editMenu.add(cmiUndo);
		editMenu.add(cmiRedo);
		editMenu.addSeparator();
		editMenu.add(cmiCut);
		editMenu.add(cmiCopy);
		editMenu.add(cmiPaste);
		editMenu.add(cmiDelete);
		editMenu.addSeparator();
		editMenu.add(cmiTabOrder);
		editMenu.add(cmiViewSource);
		beanMenu.add(cmiBeanInfo);
		beanMenu.setMnemonic('B');
		jMenu1.add(cmiRegisterNewBean);
		scriptMenu.add(cmiImports);
	}

	void cmiClose_actionPerformed(ActionEvent e) {
		MDIApp.getMainWnd().getActiveDocument().
				onFileClose();
	}

	void cmiExit_actionPerformed(ActionEvent e) {
		MDIApp.getApp().onAppExit();
	}

	/**
	 * Open from URL is always disabled. With no active file, every editing item is disabled and
	 * the Undo/Redo labels go back to plain text. Otherwise the model decides Cut/Copy (both use
	 * isenableCopy), Delete and Paste. Bean Info is enabled only when the root component type is
	 * "Bean" or "Dialog", so a "Frame" root leaves it disabled.
	 */
	public void doUpdateUI() {
		super.doUpdateUI();
		cmiOpenFromURL.setEnabled(false);
		if (getActiveFile() == null) {
			cmiCut.setEnabled(false);
			cmiCopy.setEnabled(false);
			cmiPaste.setEnabled(false);
			cmiDelete.setEnabled(false);
			cmiImports.setEnabled(false);
			cmiBeanInfo.setEnabled(false);
			cmiViewSource.setEnabled(false);
			cmiTabOrder.setEnabled(false);
			cmiUndo.setEnabled(false);
			cmiRedo.setEnabled(false);
			cmiUndo.setText("Undo");
			cmiRedo.setText("Redo");
		}
		else {
			// A non-null active file implies the active document is a DesignerDoc.
			DesignerDoc doc = (DesignerDoc) getActiveDocument();
			cmiCut.setEnabled(doc.model.isenableCopy());
			cmiCopy.setEnabled(doc.model.isenableCopy());
			cmiDelete.setEnabled(doc.model.isenableDelete());
			cmiPaste.setEnabled(doc.model.isenablePaste());
			cmiViewSource.setEnabled(true);
			cmiTabOrder.setEnabled(true);
			// getType is compared with equals, so the root component must report a non-null type.
			String type = doc.model.getRoot().getComponent().
					getType();
			cmiBeanInfo.setEnabled(type.equals("Bean") ||
								   type.equals("Dialog")
								   );
			cmiImports.setEnabled(true);
		}
	}

	/**
	 * Unlike the edit handlers, this does not check whether a document is open.
	 */
	void cmiSave_actionPerformed(ActionEvent e) {
		Document doc = getActiveDocument();
		doc.onFileSave();
	}

	void cmiOpen_actionPerformed(ActionEvent e) {
		App.getApp().onFileOpen();
	}

	public UIComponentPalette getComponentPalette() {
		return componentPalette1;
	}

	public UIStatusBar getStatusBar() {
		return statusBar1;
	}

	/**
	 * Caps the designer list and the count read back from either ini file, for example a stored
	 * count of 25 loads only 20 entries.
	 */
	static final int MRU_LIST_SIZE = 20;
	/**
	 * Static, so it is shared by all instances and survives documents being closed.
	 */
	static Transferable clipboardData = null;
	static MF instance = null;

	public UIInspector getInspector() {
		return propertiesPanel1;
	}

	public UIFactory getFactory() {
		throw new UnsupportedOperationException("Method getFactory() not yet implemented.");
	}

	void cmiOpenFromURL_actionPerformed(ActionEvent e) {
	}

	void cmiSaveAs_actionPerformed(ActionEvent e) {
		getActiveDocument().onFileSaveAs();
	}

	/**
	 * Checks for an active document, then acts on the active frame cast to CF, which holds the
	 * undo history.
	 */
	void cmiUndo_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		( (CF) getActiveFrame()).handleUndo();
	}

	void cmiRedo_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		( (CF) getActiveFrame()).handleRedo();
	}

	/**
	 * Cut, Copy, Paste and Delete only forward to the model's handlers, which do the work. With no
	 * open document, the shortcut does nothing.
	 */
	void cmiCut_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		DesignerDoc doc = (DesignerDoc) getActiveDocument();
		doc.model.cmiCut_actionPerformed(e);
	}

	void cmiCopy_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		DesignerDoc doc = (DesignerDoc) getActiveDocument();
		doc.model.cmiCopy_actionPerformed(e);
	}

	void cmiPaste_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		DesignerDoc doc = (DesignerDoc) getActiveDocument();
		doc.model.cmiPaste_actionPerformed(e);
	}

	void cmiDelete_actionPerformed(ActionEvent e) {
		if (getActiveDocument() == null) {
			return;
		}
		DesignerDoc doc = (DesignerDoc) getActiveDocument();
		doc.model.cmiDelete_actionPerformed(e);
	}

	/**
	 * Reads isChanged after setVisible returns, which relies on the dialog blocking until closed.
	 * fireChanged on the root is only sent when something changed. The menu item is enabled only
	 * with an active file, so getActiveFile is non-null here.
	 */
	void cmiBeanInfo_actionPerformed(ActionEvent e) {
		UIModel activeModel = this.getActiveFile().getModel();
		BeanInfoDlg biDlg = new BeanInfoDlg(this,
			activeModel.getBeanInfo());
		biDlg.setVisible(true);
		if (biDlg.isChanged()) {
			activeModel.getRoot().fireChanged();
		}
	}

	/**
	 * Converts the chosen path to a file URL and rejects an exact string duplicate. newBean runs
	 * before addCustomBean and before saving, so a bean that fails to load is never added to the
	 * palette or to the saved list. Throwable is caught so that class-loading errors also end in a
	 * dialog.
	 */
	void cmiRegisterNewBean_actionPerformed(ActionEvent e) {
		FileNamePromptInfo fpi = new FileNamePromptInfo();
		if (!doPromptFileName(fpi)) {
			return;
		}
		File f = new File(fpi.name);
		try {
			String url = f.toURI().toURL().toString();
			if (this.isInMRUList(this.mruRegisteredBeansList, url) != -1) {
				JOptionPane.showMessageDialog(App.getMainWnd(),
																			"Bean " + url +
																			" is already registered in Custom Component Palette Page!.",
																			"Register New Bean",
																			JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			ComponentWrapper.newBean(url);
			componentPalette1.addCustomBean(url);
			this.addToMRURegisteredBeansList(url);
			JOptionPane.showMessageDialog(App.getMainWnd(),
																		"Bean " + url +
																		" added to Custom Component Palette Page!.",
																		"Register New Bean",
																		JOptionPane.INFORMATION_MESSAGE);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(App.getMainWnd(),
																		"Can not add bean!. Error: "
																		+ ex.toString(),
																		"Register New Bean",
																		JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Open mode starts in the current directory. Save mode starts in the parent of info.name, or
	 * in the current directory when the name has no parent, as with a bare "Untitled.xml". On
	 * approval the chosen path is written back into info.name, the chooser's directory becomes the
	 * new current directory, and it returns true. On cancel, info.name is left unchanged and it
	 * returns false.
	 */
	boolean doPromptFileName(FileNamePromptInfo info) {
		JFileChooser dlg = null;
		int ret = 0;
		if (info.bOpen) {
			dlg = new JFileChooser(MDIApp.getCurrentDir());
			makeExtensionFilters(dlg);
			ret = dlg.showOpenDialog(MDIApp.getMainWnd());
		}
		else {
			File currDir = new File(info.name).getParentFile();
			if (currDir == null) {
				currDir = MDIApp.getCurrentDir();
			}
			dlg = new JFileChooser(
				currDir);
			makeExtensionFilters(dlg);
			if (info.bSaveAs) {
				dlg.setDialogTitle("Save As");
			}
			else {
				dlg.setDialogTitle("Save");
			}
			dlg.setSelectedFile(new File(info.name));
			ret = dlg.showSaveDialog(MDIApp.getMainWnd());
		}
		if (ret == JFileChooser.APPROVE_OPTION) {
			info.name = dlg.getSelectedFile().getPath();
			File currDir = new File(info.name).getParentFile();
			if (currDir == null) {
				currDir = MDIApp.getCurrentDir();
			}
			MDIApp.setCurrentDir(dlg.getCurrentDirectory());
			return true;
		}
		return false;
	}

	/**
	 * Adds a single ".xml" filter. The chooser keeps its default filters as well.
	 */
	void makeExtensionFilters(JFileChooser dlg) {
		dlg.addChoosableFileFilter(new ExtensionFilter("xml",
			"CS UID Files (.xml)"));
	}

	/**
	 * Each New handler must set App.newComponentClazz before onFileNew so that the new document is
	 * created with the matching root type.
	 */
	void cmiNew_actionPerformed(ActionEvent e) {
		App.newComponentClazz = "Bean";
		MDIApp.getApp().onFileNew();
	}

	void cmiNewDialog_actionPerformed(ActionEvent e) {
		App.newComponentClazz = "Dialog";
		MDIApp.getApp().onFileNew();
	}

	void cmiNewFrame_actionPerformed(ActionEvent e) {
		App.newComponentClazz = "Frame";
		MDIApp.getApp().onFileNew();
	}

	void cmiNewInternalFrame_actionPerformed(ActionEvent e) {
		App.newComponentClazz = "MDIChildFrame";
		MDIApp.getApp().onFileNew();
	}

	void cmiMDIMainFrame_actionPerformed(ActionEvent e) {
		App.newComponentClazz = "MDIMainFrame";
		MDIApp.getApp().onFileNew();
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/**
	 * Handles Reopen items, whose action command is the bare path set by rearrangeMRUItemNumbers.
	 * If the active document is the same object before and after openDocumentFile, the open is
	 * treated as failed and the path is dropped from the list.
	 */
	public void actionPerformed(ActionEvent e) {
		String fileName = e.getActionCommand();
		Document doc = getActiveDocument();
		MDIApp.getApp().openDocumentFile(fileName);
		Document newdoc = getActiveDocument();
		if (doc == newdoc) {
			removeFromMRUList(fileName);
		}
	}

	/**
	 * A failure on one URL shows a dialog and moves on to the next. Failing entries stay in the
	 * list and in the file.
	 */
	void loadMRURegisteredBeansList() {
		mruRegisteredBeansList = loadMRUList("csuid/RegisteredBeans.mru.ini");
		int i = 0;
		for (; i < mruRegisteredBeansList.size(); i++) {
			try {
				String url = (String)mruRegisteredBeansList.get(i);
				ComponentWrapper.newBean(url);
				componentPalette1.addCustomBean(url);
			}
			catch (Throwable ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(App.getMainWnd(),
																			"Can not add bean!. Error: "
																			+ ex.toString(),
																			"Register New Bean",
																			JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Rebuilds the submenu from scratch on every call, so adds and removes only change mruList and
	 * then call this. An empty list disables Reopen.
	 */
	void loadMRUDesignerList() {
		cmiReopen.removeAll();
		mruList = loadMRUList("csuid/designer.mru.ini");
		if (!mruList.isEmpty()) {
			for (int i = 0; i < mruList.size(); i++) {
				JMenuItem mi = new JMenuItem(mruList.get(i).toString());
				mi.addActionListener(this);
				cmiReopen.add(mi);
			}
			rearrangeMRUItemNumbers();
			cmiReopen.setEnabled(true);
		}
		else {
			cmiReopen.setEnabled(false);
		}
	}

	/**
	 * Reads ~/<iniFileName> as Properties with keys count and file0 to file(count-1). count is
	 * clamped to 0..MRU_LIST_SIZE, and missing fileN keys are skipped, so the result can be
	 * shorter than count. A missing file gives an empty list. A non-numeric count throws
	 * NumberFormatException, which is printed, and an empty list is returned.
	 */
	ArrayList loadMRUList(String iniFileName) {
		ArrayList mruList = new ArrayList();
		InputStream is = null;
		try {
			String home = System.getProperty("user.home");
			File f = new File(home,
												iniFileName);
			if (f.exists()) {
				Properties p = new Properties();
				is = new FileInputStream(f);
				p.load(is);
				// The stream is closed and nulled here, so the finally block closes it only if
				// loading failed earlier.
				is.close();
				is = null;
				int c = 0;
				String count = p.getProperty("count");
				if (count != null) {
					c = Integer.valueOf(count).intValue();
					if (c < 0) {
						c = 0;
					}
					else if (c > MRU_LIST_SIZE) {
						c = MRU_LIST_SIZE;
					}
				}
				for (int i = 0; i < c; i++) {
					String path = p.getProperty("file" + i);
					if (path != null) {
						mruList.add(path);
					}
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (is != null) {
				try {
					is.close();
				}
				catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		}
		return mruList;
	}

	/**
	 * Creates the parent directories on first use. The whole file is rewritten from a new
	 * Properties object, so keys beyond the current count do not survive. Errors are printed and
	 * otherwise ignored, leaving the in-memory list changed but the file possibly stale.
	 */
	void writeMRUList(ArrayList mruList, String fileName) {
		OutputStream os = null;
		try {
			String home = System.getProperty("user.home");
			File f = new File(home, fileName);
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
			Properties p = new Properties();
			p.setProperty("count", String.valueOf(mruList.size()));
			for (int i = 0; i < mruList.size(); i++) {
				p.setProperty("file" + i, mruList.get(i).toString());
			}
			os = new FileOutputStream(f);
			p.store(os, "MRU List");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (os != null) {
				try {
					os.close();
				}
				catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		}
	}

	/**
	 * Moves an existing URL to the front instead of duplicating it, then saves.
	 */
	void addToMRURegisteredBeansList(String path) {
		int index = this.isInMRUList(mruRegisteredBeansList, path);
		if (index != -1) {
			mruRegisteredBeansList.remove(index);
		}
		mruRegisteredBeansList.add(0, path);
		writeMRUList(mruRegisteredBeansList,
				 "csuid/RegisteredBeans.mru.ini");
	}

	/**
	 * Unknown paths are ignored. Otherwise the path is removed, the file is saved, and the menu is
	 * rebuilt so the numbering closes the gap.
	 */
	void removeFromMRUList(String path) {
		int index = this.isInMRUList(mruList, path);
		if (index == -1) {
			return;
		}
		mruList.remove(index);
		writeMRUList(mruList,
								 "csuid/designer.mru.ini");
		loadMRUDesignerList();
	}

	/**
	 * Moves the path to the front. When the list is full it drops the oldest: with 20 entries and
	 * a new path, index 19 is removed and the path is inserted at 0, leaving 20.
	 */
	void addToMRUList(String path) {
		int index = this.isInMRUList(mruList, path);
		if (index != -1) {
			mruList.remove(index);
		}
		if (mruList.size() == MRU_LIST_SIZE) {
			mruList.remove(MRU_LIST_SIZE - 1);
			cmiReopen.remove(MRU_LIST_SIZE - 1);
		}
		mruList.add(0, path);
		writeMRUList(mruList,
								 "csuid/designer.mru.ini");
		loadMRUDesignerList();
	}

	/**
	 * Items 0 to 8 get labels and mnemonics '1' to '9', item 9 gets '0', and items 10 and later
	 * get no number. The action command stays the bare path, so actionPerformed never sees the
	 * prefix.
	 */
	void rearrangeMRUItemNumbers() {
		for (int i = 0; i < cmiReopen.getItemCount(); i++) {
			JMenuItem mi = cmiReopen.getItem(i);
			if (i < 10) {
				char mnemonic = i == 9 ? '0' : (char) ('1' + i);
				mi.setText(mnemonic + " " + mruList.get(i).toString());
				mi.setMnemonic(mnemonic);
			}
			else {
				mi.setText(mruList.get(i).toString());
			}
			mi.setActionCommand(mruList.get(i).toString());
		}
	}

	/**
	 * Linear exact string match that returns the first index, or -1. A null path throws
	 * NullPointerException on the next line, and each element must be a String for the cast.
	 */
	int isInMRUList(ArrayList mruList, String path) {
		path.toString();
		for (int i = 0; i < mruList.size(); i++) {
			String s1 = (String) mruList.get(i);
			if (s1.equals(path)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Serializes the active document into memory and decodes it with the platform default charset
	 * before showing it read-only in a dialog titled after the document. Failures are only
	 * printed.
	 */
	void cmiViewSource_actionPerformed(ActionEvent e) {
		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			DesignerDoc doc = (DesignerDoc) getActiveDocument();
			doc.write(os);
			String source = os.toString();
			ViewSourceDlg sourceDlg = new
					ViewSourceDlg(this,
												getActiveDocument().getTitle(),
												source);
			sourceDlg.setVisible(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the dialog from the active model and centres it on this window. Failures, including
	 * having no active file, are only printed.
	 */
	void cmiTabOrder_actionPerformed(ActionEvent e) {
		try {
			TabOrderDlg tabOrderDlg = new
					TabOrderDlg(this, this.getActiveFile().getModel());
			tabOrderDlg.setLocationRelativeTo(this);
			tabOrderDlg.setVisible(true);
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Declared after the constructor but still created before it runs, as all field initializers
	 * are.
	 */
	JMenu scriptMenu = new JMenu();
	JMenuItem cmiImports = new JMenuItem();

	/**
	 * Changes are applied only when the user confirms and the list actually differs. fireChanged
	 * on the root then tells listeners the model changed.
	 */
	void cmiImports_actionPerformed(ActionEvent e) {
    UIModel activeModel = this.getActiveFile().getModel();
		ImportsDlg dlgImports = new ImportsDlg(this,
			activeModel.getImports());
		dlgImports.setVisible(true);
		if (dlgImports.isOK() && dlgImports.isChanged()) {
			activeModel.setImports(dlgImports.getImports());
			activeModel.getRoot().fireChanged();
		}
	}
}
