/*
 * Acts as the single application object of a Swing MDI program: static setup applies the look and
 * feel, a global font, localized dialog texts and renderer system properties, then main loads
 * stored data and shows the main frame. File commands go to the DocManager when it holds
 * templates; otherwise they work on JBynInputPanel child frames. Opening shows a small placeholder
 * frame, loads the XML on a worker thread and then swaps in a scroll pane. Save, close and exit
 * act on the desktop's selected frame, using the flags written by bBynStatus and a comparison with
 * the file on disk. The static app field holds the one instance, and the constructor refuses a
 * second.
 */
package com.cs.ui.mdi;

import az.com.cybernet.avis.ebyn.bdp.EBYN_Type;
import az.com.cybernet.avis.ebyn.bdp.KayitliBilgiler;
import az.com.cybernet.avis.ebyn.bdp.KayitliBilgilerElave;

import com.cs.ui.lookup.LookupDialog;
import com.cs.ui.table.SimpleTable;
import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FontUIResource;

public class MDIApp extends MDIAppWindowWrapper {

    /**
     * Absolute working directory, fixed when the class loads; bynOpen starts its chooser in the
     * beyannameler subfolder under it.
     */
    public static String ebynDir = new File("").getAbsolutePath();
    /**
     * Appended to the frame title to form the prompt that onFileClose shows for unsaved changes.
     */
    String msgBynNotSaved = " qeyd etmək istəyirsiniz?";
    /**
     * When its template_list is non-empty, onFileNew, onFileOpen, openDocumentFile, onAppExit and
     * onFileClose hand the work to it or to the main window, and skip the panel-based code.
     */
    protected DocManager mgr = new DocManager();
    protected MDIFrameWnd mainWnd = null;
    int beyannameYeniSayi = 0;
    protected String title = null;
    /**
     * Starts at the user.dir property; read and replaced only through the static getCurrentDir and
     * setCurrentDir.
     */
    protected File currPath = new File(System.getProperty("user.dir"));
    /**
     * Set by the constructor, so it is non-null from the moment the first MDIApp is built until
     * setAppNull is called.
     */
    private static MDIApp app = null;
    BynTiplerDlg btld = null;

    public MDIApp() {
	this(null);
    }

    /**
     * Each step depends on the ones before it. Any exception is printed, and every later step is
     * then skipped.
     */
    public static void init_params() {
	try {
	    init_laf();
	    // The panel's base URL is a file URL built from the working directory, the same directory
	    // ebynDir records.
	    JBynInputPanel.setBaseURL("file:///"
		    + new java.io.File("").getAbsolutePath());
	    System.setProperty(
		    "com.cs.uid.renderer.java.runtime.useJarResources", "true");
	    System.setProperty(
		    "com.cs.uid.renderer.java.runtime.UIBeanClassCache.packageName",
		    "");
	    System.setProperty(
		    "com.cs.uid.renderer.java.runtime.UIBeanClassCache.checkForModification",
		    "false");
	    System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
	    System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar",
		    " ");
	    EBYN_Type.beyannameNovu = "BTP";
	    SimpleTable.setDefaultSelectionColor(198, 231, 248);
	    UIManager.put("ToolTip.background", Color.decode("#FFFFE1"));
	    // Runs after init_laf, so the font keys it walks are those of the cross-platform look and
	    // feel that was just installed.
	    setGlobalFont(new Font("Tahoma", Font.PLAIN, 11));
	    initLanguage();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * init_params runs before any component exists, so the defaults apply to every window. Only
     * the constructor and the frame setup run here; run is not called.
     */
    public static void main(String[] args) {
	init_params();
	KayitliBilgiler.load();
	KayitliBilgilerElave.load();
	// The constructor already stores itself in app, so this assignment writes the same instance
	// again.
	app = new MDIApp();
	app.mainWnd = new MDIFrameWnd();
	app.mainWnd.setVisible(true);
    }

    public static void initLanguage()

    {
	// The mnemonic values are passed as strings, exactly as written.
	UIManager.put("OptionPane.yesButtonText", "Hə");
	UIManager.put("OptionPane.yesButtonMnemonic", "69");
	UIManager.put("OptionPane.noButtonText", "Yox");
	UIManager.put("OptionPane.noButtonMnemonic", "72");
	UIManager.put("OptionPane.cancelButtonText", "İmtina");
	UIManager.put("OptionPane.cancelButtonMnemonic", "97");
	UIManager.put("OptionPane.okButtonText", "Qəbul");
	UIManager.put("OptionPane.okButtonMnemonic", "84");

	LookupDialog.setOKTitle("Qəbul");
	LookupDialog.setCancelTitle("İmtina");
	// FileChooser
	UIManager.put("FileChooser.openDialogTitleText", "Aç");
	UIManager.put("FileChooser.openButtonText", "Aç");
	UIManager.put("FileChooser.openButtonToolTipText", "Aç");
	UIManager.put("FileChooser.cancelButtonText", "İmtina");
	UIManager.put("FileChooser.cancelButtonToolTipText", "İmtina");
	UIManager.put("FileChooser.saveDialogTitleText", "Qeyd et");
	UIManager.put("FileChooser.saveButtonText", "Qeyd et");
	UIManager.put("FileChooser.saveButtonToolTipText", "Qeyd et");
	UIManager.put("FileChooser.fileNameLabelText", "Faylın Adı");
	UIManager.put("FileChooser.filesOfTypeLabelText", "Faylın Tipi");
	UIManager.put("FileChooser.lookInLabelText", "Kataloqlar");
	UIManager.put("FileChooser.saveInLabelText", "Kataloqlar");
	UIManager.put("FileChooser.fileNameHeaderText", "Faylın Adı");
	UIManager.put("FileChooser.upFolderToolTipText", "Bir addım yuxarı");
	UIManager.put("FileChooser.homeFolderToolTipText", "İşçi masası");
	UIManager.put("FileChooser.newFolderToolTipText", "Yeni kataloq yarat");
	UIManager.put("FileChooser.listViewButtonToolTipText", "List kimi düzmək");
	UIManager.put("FileChooser.newFolderButtonText", "Yeni kataloq yarat");
	UIManager.put("FileChooser.renameFileButtonText", "Faylın adını dəyiş");
	UIManager.put("FileChooser.deleteFileButtonText", "Faylı sil");
	UIManager.put("FileChooser.filterLabelText", "Faylın Tipi");
	UIManager.put("FileChooser.detailsViewButtonToolTipText",
		"Detallara görə düzmək");
	UIManager.put("FileChooser.fileSizeHeaderText", "Faylın ölçüsü");
	UIManager.put("FileChooser.fileDateHeaderText", "Dəyişmə tarixi");
	UIManager.put("FileChooser.acceptAllFileFilterText",
		"Bütün Fayllar (*.*)");

    }

    /**
     * If setLookAndFeel fails, the exception is printed and both puts are skipped, so the current
     * look and feel stays in place.
     */
    public static void init_laf() {
	try {
	    UIManager.setLookAndFeel(UIManager
		    .getCrossPlatformLookAndFeelClassName());
	    UIManager.put("Table.selectionForeground", Color.BLACK);
	    UIManager.put("ToolTip.background", Color.decode("#FFFFE1"));
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Replaces only keys ending in .font, .titleFont or .acceleratorFont whose current value is a
     * FontUIResource. For example, Label.font is replaced and Label.foreground is not. Fonts
     * already set as plain Font objects are left alone. The new value is the plain Font passed in.
     */
    public static void setGlobalFont(Font f) {
	UIDefaults defs = UIManager.getDefaults();
	Enumeration keys = defs.keys();
	while (keys.hasMoreElements()) {
	    Object key = keys.nextElement();
	    if (key instanceof String) {
		String strKey = (String) key;
		if ((strKey.endsWith(".font") || strKey.endsWith(".titleFont") || strKey
			.endsWith(".acceleratorFont"))
			&& (defs.get(strKey) instanceof FontUIResource)) {
		    UIManager.put(strKey, f);
		}
	    }
	}
    }

    /**
     * Enforces a single instance. setAppNull must clear app before another MDIApp can be built, or
     * this throws.
     */
    public MDIApp(String title) {
	this.title = title;
	if (app != null) {
	    throw new RuntimeException("Only one MDIApp can be exist a time");
	}
	app = this;
    }

    protected boolean initInstance() {
	return true;
    }

    protected void exitInstance() {
    }

    /**
     * Dereferences getApp() directly, so this and setCurrentDir need an instance to exist.
     */
    public static File getCurrentDir() {
	return getApp().currPath;
    }

    public static void setCurrentDir(File f) {
	getApp().currPath = f;
    }

    public static MDIApp getApp() {
	return app;
    }

    public static void setAppNull() {
	app = null;
    }

    /**
     * Null-safe: returns null when no app exists yet, and the message helpers pass that null on as
     * the dialog parent.
     */
    public static MDIFrameWnd getMainWnd() {
	if (getApp() == null) {
	    return null;
	}
	return getApp().mainWnd;
    }

    /**
     * Falls back to "Application" when there is no app or its title is null, as happens with the
     * no-argument constructor.
     */
    static String getAppTitle() {
	if (getApp() == null) {
	    return "Application";
	}
	if (getApp().title == null) {
	    return "Application";
	}
	return getApp().title;
    }

    /**
     * The finally block revalidates the main window even when the dialog throws.
     */
    public static void doMessageBox(String prompt) {
	try {
	    JOptionPane.showMessageDialog(getMainWnd(), prompt, getAppTitle(),
		    JOptionPane.ERROR_MESSAGE);
	} finally {
	    if (getMainWnd() != null) {
		getMainWnd().validateTree();
	    }
	}
    }

    /**
     * typeO is passed as the option type and typeM as the message type, in that order. The result
     * is the chosen button index, or CLOSED_OPTION.
     */
    public static int doMessageBox(String prompt, int typeM, int typeO) {
	try {
	    return JOptionPane.showOptionDialog(getMainWnd(), prompt,
		    getAppTitle(), typeO, typeM, null, null, null);
	} finally {
	    if (getMainWnd() != null) {
		getMainWnd().validateTree();
	    }
	}
    }

    /**
     * Revalidates the main window before the DocManager shows its prompt.
     */
    public boolean doPromptFileName(FileNamePromptInfo i) {
	if (getMainWnd() != null) {
	    getMainWnd().validateTree();
	}
	return mgr.doPromptFileName(i);
    }

    public boolean saveAllModified() {
	return mgr.saveAllModified();
    }

    public void closeAllDocuments() {
	mgr.closeAllDocuments();
    }

    protected void addDocTemplate(DocTemplate dt) {
	mgr.addDocTemplate(dt);
    }

    /**
     * Forwards to the main window, so mainWnd must already be set.
     */
    @Override
    public void setVisible(boolean b) {
	getMainWnd().setVisible(b);
    }

    /**
     * Without templates, opens a BynTiplerDlg over the main window and keeps a reference to it in
     * btld.
     */
    public void onFileNew() {
	if (!mgr.template_list.isEmpty()) { mgr.onFileNew(); return; }
	btld = new BynTiplerDlg(getMainWnd());
	btld.setVisible(true);
    }

    public void onFileOpen() {
	if (!mgr.template_list.isEmpty()) { mgr.onFileOpen(); return; }
	bynOpen();
    }

    /**
     * The flow: pick an .xml file, show a 140x140 placeholder child frame, load the file on a
     * worker thread, then enlarge the frame to 780x650 on the event thread with the panel inside a
     * scroll pane.
     */
    public void bynOpen() {
	final JBynInputPanel jInputPanel = new JBynInputPanel();
	final JFileChooser fc = new JFileChooser();
	fc.setCurrentDirectory(new File(ebynDir + File.separator + "beyannameler"));
	fc.setFileFilter(new FileFilter() {
	    public boolean accept(File f) {
		// Directories are accepted so the user can navigate. The .xml match ignores case.
		if (f.getName().toLowerCase().endsWith(".xml") || f.isDirectory()) {
		    return true;
		}
		return false;
	    }

	    public String getDescription() {
		return "Bəyannamə Faylları (*.xml)";
	    }
	});
	if (fc == null) {
	    return;
	}
	int r = fc.showOpenDialog(getMainWnd());
	// Does nothing when the user cancels or closes the dialog, or selects nothing.
	if (fc.getSelectedFile() != null
		&& r == JFileChooser.APPROVE_OPTION) {
	    try {
		MyDesktop desktop = new MyDesktop();
		desktop.setImage("loading.gif");
		getMainWnd().lastActiveFrame = new MDIChildWnd(
			"", false, false, false, false);
		getMainWnd().lastActiveFrame.setContentPane(desktop);
		// The placeholder's top-left corner sits 140 pixels left of and above the window centre.
		// In a 1000x700 window it is placed at (360, 210).
		getMainWnd().lastActiveFrame.setBounds(getMainWnd().getWidth()
			/ 2 - 140, getMainWnd().getHeight() / 2 - 140, 140, 140);
		getMainWnd().lastActiveFrame.setVisible(true);
		getMainWnd().desktop
			.add(getMainWnd().lastActiveFrame);
		getMainWnd().selectActiveFrame();
		// The frame is captured now because a later open replaces lastActiveFrame before this load
		// finishes.
		final MDIChildWnd frame = getMainWnd().lastActiveFrame;
		// Loading runs off the event thread so the placeholder can paint. The frame is changed
		// only inside invokeLater.
		new Thread(new Runnable() {
		    public void run() {
			final String filePath = fc.getSelectedFile().getPath();
			jInputPanel.load(filePath);
			EventQueue.invokeLater(new Runnable() {
			    public void run() {
				JScrollPane scPane = new JScrollPane();
				scPane.setAutoscrolls(true);
				scPane.setViewportView(jInputPanel);

				frame.setBounds(0, 0, 780, 650);
				frame.setTitle(filePath);
				frame.setResizable(true);
				frame.setClosable(true);
				frame.setMaximizable(true);
				frame.setIconifiable(true);

				frame.setContentPane(scPane);
			    }
			});
		    }
		}).start();
		// The panel is attached and the flags are set right away, before the worker thread
		// finishes loading.
		getMainWnd().lastActiveFrame.jBynInputPanel = jInputPanel;
		// Marks the frame as opened from a file, not a new document, so bynQeydEt saves it in
		// place.
		bBynStatus(false, false, true);
	    } catch (Exception e2) {
		e2.printStackTrace();
	    }
	}
    }

    /**
     * Writes to lastActiveFrame, so callers must point that field at the intended frame first.
     */
    public void bBynStatus(boolean b_byn_yeni, boolean b_byn_yeni_saved,
	    boolean b_byn_ac) {
	getMainWnd().lastActiveFrame.b_byn_yeni = b_byn_yeni;
	getMainWnd().lastActiveFrame.b_byn_yeni_saved = b_byn_yeni_saved;
	getMainWnd().lastActiveFrame.b_byn_ac = b_byn_ac;
    }

    /**
     * Same sequence as bynOpen but with the path given by the caller and no chooser.
     * openDocumentFile uses it when there are no templates.
     */
    public void onFileDirectOpen(final String xmlFile) {
	try {

	    final JBynInputPanel jInputPanel = new JBynInputPanel();
	    MyDesktop desktop = new MyDesktop();
	    desktop.setImage("loading.gif");
	    getMainWnd().lastActiveFrame = new MDIChildWnd("",
		    false, false, false, false);
	    getMainWnd().lastActiveFrame.setContentPane(desktop);
	    getMainWnd().lastActiveFrame.setBounds(getMainWnd().getWidth() / 2 - 140,
		    getMainWnd().getHeight() / 2 - 140, 140, 140);
	    getMainWnd().lastActiveFrame.setVisible(true);
	    getMainWnd().desktop.add(getMainWnd().lastActiveFrame);
	    getMainWnd().selectActiveFrame();
	    final MDIChildWnd frame = getMainWnd().lastActiveFrame;
	    new Thread(new Runnable() {
		public void run() {
		    final String filePath = xmlFile;
		    jInputPanel.load(filePath);
		    EventQueue.invokeLater(new Runnable() {
			public void run() {
			    JScrollPane scPane = new JScrollPane();
			    scPane.setAutoscrolls(true);
			    scPane.setViewportView(jInputPanel);

			    frame.setBounds(0, 0, 780, 650);
			    frame.setTitle(filePath);
			    frame.setResizable(true);
			    frame.setClosable(true);
			    frame.setMaximizable(true);
			    frame.setIconifiable(true);

			    frame.setContentPane(scPane);
			}
		    });
		}
	    }).start();
	    getMainWnd().lastActiveFrame.jBynInputPanel = jInputPanel;
	    bBynStatus(false, false, true);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Loads from an XML string instead of a file, and leaves the title empty. The worker thread
     * builds the final content itself and changes whatever lastActiveFrame is when it runs, not a
     * reference captured here.
     */
    public void onFileDirectOpenXml(final String xmlStr) {
	try {

	    final JBynInputPanel jInputPanel = new JBynInputPanel();
	    MyDesktop desktop = new MyDesktop();
	    desktop.setImage("loading.gif");
	    getMainWnd().lastActiveFrame = new MDIChildWnd("",
		    false, false, false, false);
	    getMainWnd().lastActiveFrame.setContentPane(desktop);
	    getMainWnd().lastActiveFrame.setBounds(getMainWnd().getWidth() / 2 - 140,
		    getMainWnd().getHeight() / 2 - 140, 140, 140);
	    getMainWnd().lastActiveFrame.setVisible(true);
	    getMainWnd().desktop.add(getMainWnd().lastActiveFrame);
	    getMainWnd().selectActiveFrame();
	    new Thread(new Runnable() {
		public void run() {
		    jInputPanel.loadDirect(xmlStr);
		    JScrollPane scPane = new JScrollPane();
		    scPane.setAutoscrolls(true);
		    scPane.setViewportView(jInputPanel);

		    getMainWnd().lastActiveFrame.setBounds(0, 0, 780, 650);
		    getMainWnd().lastActiveFrame.setTitle("");
		    getMainWnd().lastActiveFrame.setResizable(true);
		    getMainWnd().lastActiveFrame.setClosable(true);
		    getMainWnd().lastActiveFrame.setMaximizable(true);
		    getMainWnd().lastActiveFrame.setIconifiable(true);

		    getMainWnd().lastActiveFrame.setContentPane(scPane);
		}
	    }).start();
	    getMainWnd().lastActiveFrame.jBynInputPanel = jInputPanel;
	    bBynStatus(false, false, true);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    /**
     * Returns true only when bynQeydEt yields a non-empty path, and that path is also added to the
     * MRU list. It returns false when there is no main window or no active frame.
     */
    public boolean onFileSave() {
	if (getMainWnd() == null) {
	    return false;
	}
	if (getMainWnd().lastActiveFrame == null) {
	    return false;
	}
	String fileName = "";
	fileName = bynQeydEt();
	if (!fileName.equals("")) {
	    getApp().addToMRUList(fileName);
	    return true;
	}
	return false;
    }

    /**
     * First points lastActiveFrame at the selected frame. It returns "" if the panel's control
     * check fails. New documents go to bynFerqliQeydEt to get a name, and all others are saved in
     * place.
     */
    public String bynQeydEt() {
	String s = "";
	getMainWnd().lastActiveFrame = (MDIChildWnd) getMainWnd().desktop
		.getSelectedFrame();

	if (!((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel
		.control(getMainWnd())) {
	    return "";
	}

	if (((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).b_byn_yeni) {
	    s = bynFerqliQeydEt();
	} else {
	    s = ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel
		    .save();
	}
	return s;
    }

    /**
     * Returns the chosen path, or "" on a failed check, a cancel or any exception. Exceptions are
     * printed, not thrown.
     */
    public String bynFerqliQeydEt() {
	String s = "";
	try {

	    if (!((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel
		    .control(getMainWnd())) {
		return "";
	    }

	    String tmpName = ((MDIChildWnd) getMainWnd().desktop
		    .getSelectedFrame()).jBynInputPanel.getAppTitle();
	    // Titles longer than five characters lose their last four. For example, "abcdef.xml"
	    // becomes "abcdef". A title of five characters or fewer is kept whole.
	    if (tmpName.length() > 5) {
		tmpName = tmpName.substring(0, tmpName.length() - 4);
	    }
	    String currentDir = ".";
	    currentDir = new File(((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel
		    .getBeyannameFileName()).getParent(); // beyannameler/<VÖEN>, where Qeyd et writes
	    String fileName = executeSaveDialog(".xml",
		    "Bəyannamə Faylları (*.xml)", tmpName, currentDir);

	    // An empty result means the user cancelled or declined an overwrite.
	    if (fileName.equals("")) {
		return "";
	    }

	    if (!fileName.endsWith(".xml")) {
		fileName += ".xml";
	    }

	    ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel
		    .saveAs(fileName);
	    ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).b_byn_yeni = false;
	    ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).b_byn_yeni_saved = true;
	    // Reached only when saveAs did not throw. Only then is the frame marked as saved rather
	    // than new.
	    s = fileName;
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return s;
    }

    /**
     * Always asks for a new name, even for a frame that is already saved. The chosen path goes to
     * the MRU list.
     */
    public void onFileSaveAs() {
	if (getMainWnd() == null) {
	    return;
	}
	if (getMainWnd().lastActiveFrame == null) {
	    return;
	}
	String fileName = "";
	fileName = bynFerqliQeydEt();
	if (!fileName.equals("")) {
	    getApp().addToMRUList(fileName);
	}
    }

    /**
     * With templates, the main window's closing logic takes over. Otherwise frames are closed one
     * by one until none is selected, and a cancelled close stops the exit. The window is disposed
     * only if no frames remain.
     */
    public void onAppExit() {
	if (!mgr.template_list.isEmpty()) { getMainWnd().onClosing(); return; }
	if (getMainWnd() != null) {
	    while (((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()) != null) {
		for (int i = 0; i < getMainWnd().desktop.getAllFrames().length; i++) {
		    if (!onFileClose()) {
			return;
		    }
		}
	    }
	}
	if (getMainWnd().desktop.getAllFrames().length == 0) {
	    getMainWnd().dispose();
	}
    }

    /**
     * Returns false only when the user picks Cancel or closes the prompt. Errors are printed and
     * still return true. The frame title is used as the file path when checking for changes.
     */
    public boolean onFileClose() {
	if (getMainWnd() == null
		|| ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()) == null) {
	    return true;
	}
	// The template path closes the active document and always reports success.
	if (!mgr.template_list.isEmpty()) { getMainWnd().getActiveDocument().onFileClose(); return true; }
	String fileName;
	fileName = ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame())
		.getTitle();
	boolean fileChanged = bynNotSaved(fileName);
	try {
	    if (fileChanged) {
		int r = showMessageDlg(fileName + msgBynNotSaved);
		if (r == JOptionPane.YES_OPTION) {
		    // With Yes, the frame is disposed only if the save succeeds. The next frame is
		    // reselected either way.
		    if (onFileSave()) {
			((MDIChildWnd) getMainWnd().desktop.getSelectedFrame())
				.dispose();
		    }
		    getMainWnd().selectActiveFrame();
		} else if (r == JOptionPane.NO_OPTION) {
		    ((MDIChildWnd) getMainWnd().desktop.getSelectedFrame())
			    .dispose();
		    getMainWnd().selectActiveFrame();
		} else {
		    return false;
		}
	    } else {
		((MDIChildWnd) getMainWnd().desktop.getSelectedFrame())
			.dispose();
	    }
	    // Clearing this after the last frame closes makes onFileSave and onFileSaveAs return
	    // early.
	    if (getMainWnd().desktop.getAllFrames().length == 0) {
		getMainWnd().lastActiveFrame = null;
	    }
	    return true;
	} catch (Exception e1) {
	    e1.printStackTrace();
	}
	return true;
    }

    /**
     * A new document always counts as unsaved, and so does a getXML failure. Otherwise the panel
     * XML is compared with the file text. A missing file reads as "", so any non-empty XML counts
     * as changed. A frame without a panel counts as saved.
     */
    public boolean bynNotSaved(String name) {
	boolean res = false;
	if (((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).b_byn_yeni) {
	    return true;
	}
	if (((MDIChildWnd) getMainWnd().desktop.getSelectedFrame()).jBynInputPanel != null) {
	    String currentXml;
	    try {
		currentXml = ((MDIChildWnd) getMainWnd().desktop
			.getSelectedFrame()).jBynInputPanel.getXML();
	    } catch (RuntimeException ex) {
		return true;
	    }
	    String firstXml = xmlFileToStr(name);
	    if (currentXml.compareTo(firstXml) != 0) {
		res = true;
	    }
	}
	return res;
    }

    /**
     * Reads the whole file as UTF-8, sizing the buffer from available(). A missing file or an
     * IOException gives "".
     */
    public String xmlFileToStr(String fileName) {
	String s = "";
	try {
	    final File f = new File(fileName);
	    if (f.exists()) {
		DataInputStream dis = new DataInputStream(new FileInputStream(f));
		byte[] fileBytes = new byte[dis.available()];
		dis.readFully(fileBytes);
		dis.close();
		s = new String(fileBytes, "UTF8");
	    }
	} catch (IOException e) {
	    e.printStackTrace();
	}
	return s;
    }

    /**
     * Without templates, the name is treated as a file path and opened in a new panel frame.
     */
    public void openDocumentFile(String newName) {
	if (!mgr.template_list.isEmpty()) { mgr.openDocumentFile(newName); return; }
	onFileDirectOpen(newName);
    }

    /**
     * Loops until a usable name is chosen. filtrStr is appended when the name lacks it, so
     * "report" with ".xml" becomes "report.xml". The check is case-sensitive, so "A.XML" becomes
     * "A.XML.xml". Cancelling the chooser returns "".
     */
    public String executeSaveDialog(final String filtrStr,
	    final String filtrName, String tmpName, String currentDir) {
	// for saving
	String res = "";
	try {
	    JFileChooser fc = new JFileChooser();
	    // The suggested name is resolved against the working directory into a canonical path.
	    File tmpFile = new File((new File(tmpName)).getCanonicalPath());
	    fc.setSelectedFile(tmpFile);
	    new File(currentDir).mkdirs(); // the program's folder, made on first use
	    fc.setCurrentDirectory(new File(currentDir));
	    fc.setFileFilter(new FileFilter() {
		public boolean accept(File f) {
		    if (f.getName().toLowerCase().endsWith(filtrStr)
			    || f.isDirectory()) {
			return true;
		    }
		    return false;
		}

		public String getDescription() {
		    return filtrName;
		}
	    });
	    if (fc == null) {
		return "";
	    }
	    int r;
	    // An existing file triggers a confirm. Yes returns the name, No shows the chooser again,
	    // and closing the confirm leaves the loop with "".
	    while ((r = fc.showSaveDialog(getMainWnd())) == JFileChooser.APPROVE_OPTION) {
		String fileName = fc.getSelectedFile().getPath();
		if (!fileName.endsWith(filtrStr)) {
		    fileName += filtrStr;
		}
		if (!(new File(fileName)).exists()) {
		    return fileName;
		}
		// ask before overwriting an existing file
		r = showMessageDlg("'" + (new File(fileName)).getName()
			+ "' faylı mövcutdur. Üzərinə yazsın? ",
			JOptionPane.YES_NO_OPTION);
		if (r == JOptionPane.YES_OPTION) {
		    return fileName;
		} else if (r == JOptionPane.NO_OPTION) {
		    continue;
		} else {
		    break;
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	return res;
    }

    /**
     * Optional idle loop. It returns at once if initInstance refuses and throws if mainWnd is
     * unset. Every 100 ms it schedules the runnable while the system event queue is empty. It ends
     * once mainWnd becomes null, then calls exitInstance.
     */
    public void run() {
	final UpdateUIEvent updateUIEvent;
	final Runnable runnable;
	if (!initInstance()) {
	    return;
	}
	if (mainWnd == null) {
	    throw new RuntimeException("mainWnd is null");
	}
	mainWnd.setTitle(getAppTitle());
	mainWnd.setVisible(true);
	updateUIEvent = new UpdateUIEvent(mainWnd);
	runnable = new Runnable() {
	    public void run() {
		// getApp() and this are the same single instance, so both synchronized blocks share one
		// lock.
		synchronized (getApp()) {
		    if (mainWnd == null) {
			return;
		    }
		    Toolkit.getDefaultToolkit().getSystemEventQueue()
			    .postEvent(updateUIEvent);
		}
	    }
	};
	while (mainWnd != null) {
	    try {
		Thread.sleep(100);
		synchronized (this) {
		    if (mainWnd != null) {
			AWTEvent event = Toolkit.getDefaultToolkit()
				.getSystemEventQueue().peekEvent();
			if (event == null) {
			    // The UpdateUIEvent is posted from the event thread, and only when the queue was
			    // empty at the last check, so update events do not crowd out real input.
			    EventQueue.invokeLater(runnable);
			}
		    } else {
			break;
		    }
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	exitInstance();
    }

    public void showMessage(String msg) {
	JOptionPane.showMessageDialog(getMainWnd(), msg, "Diqqət!",
		JOptionPane.INFORMATION_MESSAGE);
    }

    public void showMessage(String title, String msg) {
	JOptionPane.showMessageDialog(getMainWnd(), msg, title,
		JOptionPane.INFORMATION_MESSAGE);
    }

    public void showMessageBox(String msg) {
	showMessage(msg);
    }

    public void showMessageBox(String title, String msg) {
	showMessage(title, msg);
    }

    /**
     * Defaults to Yes/No/Cancel. The result is a JOptionPane option constant, which onFileClose
     * compares against YES_OPTION and NO_OPTION.
     */
    public int showMessageDlg(String msg) {
	return showMessageDlg(msg, JOptionPane.YES_NO_CANCEL_OPTION);
    }

    public int showMessageDlg(String msg, int option) {
	return JOptionPane.showConfirmDialog(getMainWnd(), msg, "Diqqət!",
		option, JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    public ComponentWrapper getParent() {
	return this;
    }

    static final int UPDATE_UI_EVENT = 2499;
}
