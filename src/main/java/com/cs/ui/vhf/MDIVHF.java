/*
 * Starts and controls a Swing MDI desktop for editing VHF documents kept as XML files. main sets
 * up the look and feel, fonts and localized Swing texts, loads stored data, then creates the
 * singleton app and its MainFrame. The file commands create or open ChildWnd frames on the main
 * frame's desktop, each holding a JInputPanel. Three flags per frame (new, new-and-saved, opened)
 * decide whether Save writes in place or asks for a name. Close and exit compare the panel's
 * current XML with the file on disk before discarding. Most methods reach the window through the
 * static app and act on the desktop's selected frame, so they need both to exist.
 */
package com.cs.ui.vhf;

import az.com.cybernet.avis.ebyn.bdp.KayitliBilgiler;
import az.com.cybernet.avis.ebyn.bdp.KayitliBilgilerElave;
import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.ui.lookup.LookupDialog;
import com.cs.ui.mdi.MDIAppWindowWrapper;
import com.cs.ui.table.SimpleTable;

import java.awt.Color;
import java.awt.Font;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.FontUIResource;

public class MDIVHF extends MDIAppWindowWrapper{
	/**
	 * Singleton set by every constructor and cleared by setAppNull on exit; the static helpers
	 * read through it, so they fail before main has created the app.
	 */
	private static MDIVHF app = null;
	protected MainFrame mainWnd = null;
	public static VHFPaketleDlg dlgPaketle = null;
	
	/**
	 * Raised in init on the singleton each time a new document window is built.
	 */
	public int vhfYeniSayi = 0;// hər yeni vhf-da 1 artacaq
	/**
	 * Worked out once at class load from the working directory, e.g. /home/u/app gives
	 * /home/u/app/vhf; the two paths below nest under it.
	 */
	public static String defaultVhfDir=new File("").getAbsolutePath()+File.separator+"vhf";
	public static String fakturalarDir=new File("").getAbsolutePath()+File.separator+"vhf"+File.separator+"faktura";
	public static String evezleshdirmelerDir=new File("").getAbsolutePath()+File.separator+"vhf"+File.separator+"evezleshdirme";
	
	protected File currPath = new File(System.getProperty("user.dir"));
	protected DocManager mgr = new DocManager();
	static String v_version = "";
	
	/**
	 * Suffix of the close prompt; onFileClose puts the window title (the file path) in front of
	 * it.
	 */
	String msgVhfNotSaved =" fayl\u0131n\u0131 qeyd etm\u0259k ist\u0259yirsiniz?";
	public static void init_params() {
		// The look and feel is set first so that setGlobalFont below enumerates that look and
		// feel's defaults.
		init_laf();
		
		v_version = Util.getProperty(MDIVHF.class, "vhf.properties", "version");
		JInputPanel.setBaseURL("file:///"+new File("").getAbsolutePath());

		System.setProperty("com.cs.uid.renderer.java.runtime.UIBeanClassCache.packageName", "");
		System.setProperty("com.cs.uid.renderer.java.runtime.UIBeanClassCache.checkForModification", "false");

		System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
		System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", " ");

		SimpleTable.setDefaultSelectionColor(198, 231, 248);
		UIManager.put("ToolTip.background", Color.decode("#FFFFE1"));
		UIManager.put("Table.gridColor", new Color(202,202,202));
		UIManager.put("Table.selectionBackground", new Color(225,225,235));

		Font f = new Font("Tahoma", Font.PLAIN, 11);
		setGlobalFont(f);

		initLanguage();
	}
	
	public static void initLanguage() {

		UIManager.put("OptionPane.yesButtonText", "H\u0259");
		UIManager.put("OptionPane.yesButtonMnemonic", "69");
		UIManager.put("OptionPane.noButtonText", "Yox");
		UIManager.put("OptionPane.noButtonMnemonic", "72");
		UIManager.put("OptionPane.cancelButtonText", "\u0130mtina");
		UIManager.put("OptionPane.cancelButtonMnemonic", "97");
		UIManager.put("OptionPane.okButtonText", "Q\u0259bul");
		UIManager.put("OptionPane.okButtonMnemonic", "84");

		LookupDialog.setOKTitle("Q\u0259bul");
		LookupDialog.setCancelTitle("\u0130mtina");

		UIManager.put("FileChooser.openDialogTitleText", "A\u00e7");
		UIManager.put("FileChooser.openButtonText", "A\u00e7");
		UIManager.put("FileChooser.openButtonToolTipText", "A\u00e7");
		UIManager.put("FileChooser.cancelButtonText", "\u0130mtina");
		UIManager.put("FileChooser.cancelButtonToolTipText", "\u0130mtina");
		//
		UIManager.put("FileChooser.saveDialogTitleText", "Qeyd et");
		UIManager.put("FileChooser.saveButtonText", "Qeyd et");
		UIManager.put("FileChooser.saveButtonToolTipText", "Qeyd et");
		//
		UIManager.put("FileChooser.fileNameLabelText", "Fayl\u0131n Ad\u0131");
		UIManager.put("FileChooser.filesOfTypeLabelText", "Fayl\u0131n Tipi");
		UIManager.put("FileChooser.lookInLabelText", "Kataloqlar");
		UIManager.put("FileChooser.saveInLabelText", "Kataloqlar");
		//
		UIManager.put("FileChooser.fileNameHeaderText", "Fayl\u0131n Ad\u0131");
		UIManager.put("FileChooser.upFolderToolTipText", "Bir add\u0131m yuxar\u0131");
		UIManager.put("FileChooser.homeFolderToolTipText", "\u0130\u015f\u00e7i masas\u0131");
		UIManager.put("FileChooser.newFolderToolTipText", "Yeni kataloq yarat");
		UIManager.put("FileChooser.listViewButtonToolTipText", "List kimi d\u00fczm\u0259k");
		UIManager.put("FileChooser.newFolderButtonText", "Yeni kataloq yarat");
		UIManager.put("FileChooser.renameFileButtonText", "Fayl\u0131n ad\u0131n\u0131 d\u0259yi\u015f");
		UIManager.put("FileChooser.deleteFileButtonText", "Fayl\u0131 sil");
		UIManager.put("FileChooser.filterLabelText", "Fayl\u0131n Tipi");
		UIManager.put("FileChooser.detailsViewButtonToolTipText", "Detallara g\u00f6r\u0259 d\u00fczm\u0259k");
		UIManager.put("FileChooser.fileSizeHeaderText", "Fayl\u0131n \u00f6l\u00e7\u00fcs\u00fc");
		UIManager.put("FileChooser.fileDateHeaderText", "D\u0259yi\u015fm\u0259 tarixi");
		UIManager.put("FileChooser.acceptAllFileFilterText", "B\u00fct\u00fcn Fayllar (*.*)");
	}
	
	public static void init_laf() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			UIManager.put("Table.selectionForeground", Color.BLACK);
			UIManager.put("ToolTip.background", Color.decode("#FFFFE1"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces only font entries still holding a FontUIResource, which means look-and-feel
	 * defaults and not fonts put in by the application. Keys are matched on the endings .font,
	 * .titleFont and .acceleratorFont.
	 */
	protected static void setGlobalFont(Font font) {
		UIDefaults lafDefaults = UIManager.getDefaults();
		Enumeration iterator = lafDefaults.keys();
		while (iterator.hasMoreElements()) {
			Object key = iterator.nextElement();
			if (key instanceof String && (((String) key).endsWith(".font") || ((String) key).endsWith(".titleFont") || ((String) key).endsWith(".acceleratorFont"))
					&& lafDefaults.get(key) instanceof FontUIResource) {
				UIManager.put(key, font);
			}
		}
	}

	public static void main(String[] args) {
		init_params();

		// Stored data is loaded after the UI defaults are set and before any window exists.
		KayitliBilgiler.load();
		
		KayitliBilgilerElave.load();
		app = new MDIVHF();
		// The app must be assigned before MainFrame is built, so code run from MainFrame can
		// already reach it through getApp().
		app.mainWnd = new MainFrame();
	}

	public MDIVHF() {
		this(null);
	}

	public MDIVHF(String title) {
		app = this;
	}

	public static MDIVHF getApp() {
		return app;
	}
	
	public void setAppNull() {
		app=null;
	}
	
	/**
	 * Reads the singleton's window, not this instance's, and returns null after exit has cleared
	 * the app.
	 */
	public MainFrame getMainWnd() {
		if(getApp()==null)
			return null;
		else
			return getApp().mainWnd;
	}

	public void onFileNew(String status) {
		vhfYeni(status);
	}
	
	
	public void onFilePaketle() {
		dlgPaketle = new VHFPaketleDlg(getMainWnd());
	}

	public static File getCurrentDir() {
		return getApp().currPath;
	}

	/**
	 * Needs getApp() to be non-null; it updates the shared singleton's current path.
	 */
	public static void setCurrentDir(File f) {
		getApp().currPath = f;
	}
	
	public void vhfYeni(String status) {
		try {
			// The new frame becomes lastActiveFrame before init runs, because init adds its
			// content to that field.
			getMainWnd().lastActiveFrame = new ChildWnd("", true, true, true, true);
			getMainWnd().lastActiveFrame.setSize(getMainWnd().getWidth() - 40, getMainWnd().getHeight() - 80);
			getMainWnd().lastActiveFrame.setVisible(true);
			getMainWnd().desktop.add(getMainWnd().lastActiveFrame);
			getMainWnd().selectActiveFrame();
			init(status);
			// Marks the frame as new, so a later Save goes through the Save As dialog. It must
			// follow selectActiveFrame because the flags are written on the selected frame.
			bVHFStatus(true,false,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void init(String s) {
		JInputPanel jInputPanel = new JInputPanel();
		getApp().vhfYeniSayi++;
		jInputPanel.init(s);
		//
		JScrollPane scPane = new JScrollPane();
		scPane.setAutoscrolls(true);
		scPane.setViewportView(jInputPanel);
		getMainWnd().lastActiveFrame.getContentPane().add(scPane);
		// Drops the last two characters of the status for the title, e.g. "ABC12" gives "ABC". A
		// status shorter than two characters throws, and vhfYeni's catch prints it.
		getMainWnd().lastActiveFrame.setTitle(jInputPanel.getNewVHFTitle(s.substring(0,s.length()-2)));
		getMainWnd().lastActiveFrame.jInputPanel = jInputPanel;
	}
	
	public void onFileOpen() {
		JInputPanel jInputPanel = new JInputPanel();
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File(defaultVhfDir));
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.getName().toLowerCase().endsWith(".xml") || f.isDirectory())
					return true;
				return false;
			}

			public String getDescription() {
				return "VHF Fayllar\u0131 (*.xml)";
			}
		});
		if (fc == null)
			return;
		int r = fc.showOpenDialog(getMainWnd());
		if (fc.getSelectedFile() != null && (r == JFileChooser.APPROVE_OPTION)) {
			try {
				MyDesktop desktop = new MyDesktop();
				desktop.setImage("loading.gif");
				
				// loading image is shown in a small frame while the file is loaded in the background
				getMainWnd().lastActiveFrame = new ChildWnd("", false, false, false, false);
				getMainWnd().lastActiveFrame.setContentPane(desktop);
				// Places a 140 by 140 loading frame; with a 1000-pixel-wide main window its x is
				// 1000/2-140 = 360.
				getMainWnd().lastActiveFrame.setBounds(getMainWnd().getWidth()/2-140, getMainWnd().getHeight()/2-140, 140, 140);
				
				getMainWnd().lastActiveFrame.setVisible(true);
				getMainWnd().desktop.add(getMainWnd().lastActiveFrame);
				getMainWnd().selectActiveFrame();

				final ChildWnd loadingFrame = getMainWnd().lastActiveFrame;
				// Loads the file on a separate thread. When it finishes, it enlarges the same
				// frame to the main window size minus 40 by 80, titles it with the file path and
				// swaps the loading image for the panel.
				new Thread(new Runnable() {
					public void run() {
						String filePath = fc.getSelectedFile().getPath();
						jInputPanel.load(filePath);
						
						JScrollPane scPane = new JScrollPane();
						scPane.setAutoscrolls(true);
						scPane.setViewportView(jInputPanel);
						//
						loadingFrame.setBounds(0, 0, getMainWnd().getWidth()-40, getMainWnd().getHeight()-80);
						loadingFrame.setTitle(filePath);
						loadingFrame.setResizable(true);
						loadingFrame.setClosable(true);
						loadingFrame.setMaximizable(true);
						loadingFrame.setIconifiable(true);
						loadingFrame.setContentPane(scPane);
					}
				}).start();
				// The panel is attached to the frame right away, before the background load has
				// finished.
				getMainWnd().lastActiveFrame.jInputPanel = jInputPanel;
				// Flags the frame as opened from a file, so Save later writes next to that path
				// without a dialog.
				bVHFStatus(false,false,true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the three flags onto the desktop's currently selected frame, so a frame must be
	 * selected when this is called.
	 */
	public void bVHFStatus(boolean b_vhf_yeni, boolean b_vhf_yeni_saved, boolean b_vhf_ac) {
		((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni=b_vhf_yeni;
		((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni_saved=b_vhf_yeni_saved;
		((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_ac=b_vhf_ac;
	}
	public void onFileDirectOpen(String fileName) {
	}

	public boolean onFileSave() {
		if (getMainWnd() == null)
			return false;
		if (getMainWnd().lastActiveFrame == null)
			return false;
		String saved = vhfQeydEt();

		// Counts as saved only when vhfQeydEt returns a non-empty name; a failed check or a
		// cancelled dialog gives "".
		return saved != null && !saved.equals("");

	}

	public String vhfQeydEt() {
		String s="";
		try {
			getMainWnd().lastActiveFrame = (ChildWnd) getMainWnd().desktop.getSelectedFrame();
			// The panel's control check runs first; if it fails, nothing is written and "" is
			// returned.
			if (!((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.control(getMainWnd()))
				return "";
			
			((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.getVHFTipi().equals("D");
			
			// A new document has no file yet, so it goes through the Save As dialog.
			if(((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni)
				s=vhfFerqliQeydEt();
			else
			{			
				String old_fname=((ChildWnd) getMainWnd().desktop.getSelectedFrame()).getTitle();
				String fname=((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.getAppTitle();
				// Builds the target from the folder of the current title path and the panel's own
				// title name, e.g. title C:\vhf\faktura\a.xml and app title b.xml give
				// C:\vhf\faktura\b.xml.
				String savedName=new File(old_fname).getParent()+File.separator+fname; 
				s = ((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.save(savedName);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	public boolean onFileSaveAs() {
		if (getMainWnd() == null)
			return false;
		if (getMainWnd().lastActiveFrame == null)
			return false;
		 // Returns true whenever a frame exists, even when the dialog is cancelled.
		 vhfFerqliQeydEt();
		return true;

	}
	
	public String vhfFerqliQeydEt() {
		String s="";
		try {
			if (!((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.control(getMainWnd()))
				return "";

			// drop the extension from the title to suggest a file name
			String tmpName = ((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.getAppTitle();
			// Titles longer than five characters lose their last four, e.g. "VHF_EVEZ_1.xml"
			// becomes "VHF_EVEZ_1"; titles of five characters or fewer stay as they are.
			if (tmpName.length() > 5)
				tmpName = tmpName.substring(0, tmpName.length() - 4);
			//
			String currentDir=".";
			// Names containing VHF_EVEZ open in the evezleshdirme folder; all other names open in
			// the faktura folder.
			if(tmpName.indexOf("VHF_EVEZ") > -1)
				currentDir=evezleshdirmelerDir;
			else
			currentDir=fakturalarDir;
			//
			String fileName = executeSaveDialog(".xml", "VHF Fayllar\u0131 (*.xml)", tmpName, currentDir, ".xml");
			if (fileName.equals(""))
				return "";
			if (!fileName.endsWith(".xml"))
				fileName = fileName + ".xml";
			((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.saveAs(fileName);
			((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni=false;
			((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni_saved=true;
			// The flags switch to saved-new only after saveAs returns, so an exception keeps the
			// frame marked as new.
			s=fileName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}
	

	
	public void onAppExit() {
		if (getMainWnd() != null) {
			// Keeps closing the selected frame until none is selected; any close the user cancels
			// stops the exit at once.
			while ((ChildWnd) getMainWnd().desktop.getSelectedFrame() != null) {
				for (int i = 0; i < getMainWnd().desktop.getAllFrames().length; i++) {
					if (!onFileClose())
						return;
				}
			}
		}
		// The main window is disposed and the singleton cleared only when no frames are left.
		if (getMainWnd().desktop.getAllFrames().length == 0) {
			getMainWnd().dispose();
			setAppNull();
		}
	}
	
	public boolean onFileClose() {
		if(getMainWnd()!=null)
		if((ChildWnd) getMainWnd().desktop.getSelectedFrame()!=null)
		{
		String fileName = ((ChildWnd) getMainWnd().desktop.getSelectedFrame()).getTitle();
		boolean fileChanged = vhfNotSaved(fileName);

		try {
			if (fileChanged) {
				// Yes saves and disposes the frame only if the save worked; No discards it; Cancel
				// or closing the dialog returns false.
				int r = showMessageDlg(fileName + msgVhfNotSaved);
				if (r == JOptionPane.YES_OPTION) {

					if (onFileSave())
							((ChildWnd) getMainWnd().desktop.getSelectedFrame()).dispose();
					//
					getMainWnd().selectActiveFrame();
				} else if (r == JOptionPane.NO_OPTION) {

					((ChildWnd) getMainWnd().desktop.getSelectedFrame()).dispose();
					//
					getMainWnd().selectActiveFrame();
				} else {
					return false;
				}
			} else {

				((ChildWnd) getMainWnd().desktop.getSelectedFrame()).dispose();
			}

			// Once the desktop is empty, lastActiveFrame is cleared so Save and Save As return
			// false.
			if (getMainWnd().desktop.getAllFrames().length == 0) {
			getMainWnd().lastActiveFrame = null;
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// An exception during close still reports true, so a calling loop goes on.
			return true;
		}
		}
		else return true;
		return true;

	}

	public boolean vhfNotSaved(String name) {
				boolean res = false;
				// A frame never saved counts as changed without any file comparison.
				if(((ChildWnd) getMainWnd().desktop.getSelectedFrame()).b_vhf_yeni)
					return true;
				
				if(((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel!=null)
				{
				String currentXml;
				try {
					currentXml=((ChildWnd) getMainWnd().desktop.getSelectedFrame()).jInputPanel.getXML();
				} catch (RuntimeException ex) {
					return true;
				}
				// The name is the window title, used as a file path. If that file is missing, the
				// text is "", so any non-empty XML counts as changed.
				String firstXml =xmlFileToStr(name);				
				if(currentXml.compareTo(firstXml)!=0)
					res=true;								
				}
				return res;
	}
	
	
	public String xmlFileToStr(String fileName) {
		DataInputStream dis = null;
		String s="";
		try {
			File f = new File(fileName);
			if (f.exists()) {
				dis = new DataInputStream(new FileInputStream(f));
				// Reads as many bytes as available() reports and decodes them as UTF-8; a missing
				// file or an IOException leaves "".
				byte[] fileBytes = new byte[dis.available()];
				dis.readFully(fileBytes);
				dis.close();
				s=new String(fileBytes,"UTF8");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return s;
	}


	public Object readObject(String fileName) {
		Object obj = null;
		try {
			// A missing file gives the empty String, not null; a failed read gives null.
			if(!new File(fileName).exists())
				return "";
			InputStream is = new FileInputStream(new File(fileName));
			ObjectInputStream ois = new ObjectInputStream(is);
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	public String executeSaveDialog(final String filtrStr, final String filtrName, String tmpName, String currentDir, String fileExtention) {
		String res = "";
		try {
			JFileChooser fc = new JFileChooser();
			// The suggested name is resolved against the working directory.
			File tmpFile = new File(new File(tmpName).getCanonicalPath());
			fc.setSelectedFile(tmpFile);
			new File(currentDir).mkdirs(); // the program's folder, made on first use
			// The current directory is set after the selected file, so the dialog opens in
			// currentDir.
			fc.setCurrentDirectory(new File(currentDir));
			fc.setFileFilter(new FileFilter() {
				public boolean accept(File f) {
					if (f.getName().toLowerCase().endsWith(filtrStr) || f.isDirectory())
						return true;
					return false;
				}

				public String getDescription() {
					return filtrName;
				}
			});
			if (fc == null)
				return "";

			while (true) {
				int r = fc.showSaveDialog(getMainWnd());
				if (r == JFileChooser.APPROVE_OPTION) {
					String fileName = fc.getSelectedFile().getPath();
					// Adds the extension when the typed name lacks it, e.g. "a" becomes "a.xml",
					// before the existence check.
					if (!fileName.endsWith(fileExtention))
						fileName = fileName + fileExtention;
					if (!new File(fileName).exists())
						return fileName;
					// ask before overwriting an existing file
					int confirm = showMessageDlg("'" + new File(fileName).getName() + "' fayl\u0131 m\u00f6vcutdur. \u00dcz\u0259rin\u0259 yazs\u0131n? ", JOptionPane.YES_NO_OPTION);
					// Yes keeps the existing name, No shows the dialog again, and closing the
					// prompt returns "".
					if (confirm == JOptionPane.YES_OPTION)
						return fileName;
					else if (confirm == JOptionPane.NO_OPTION)
						continue;
					else
						return res;
				} else
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public void showMessage(String msg) {
		JOptionPane.showMessageDialog(getMainWnd(),msg, "Diqq\u0259t!", JOptionPane.INFORMATION_MESSAGE);
	}

	public void showMessage(String title, String msg) {
		JOptionPane.showMessageDialog(getMainWnd(),msg, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showMessageBox(String msg) {
		showMessage(msg);
	}

	public void showMessageBox(String title, String msg) {
		showMessage(title, msg);
	}

	public int showMessageDlg(String msg) {
		return showMessageDlg(msg, JOptionPane.YES_NO_CANCEL_OPTION);
	}

	/**
	 * Returns the JOptionPane option the user chose; the one-argument form offers Yes, No and
	 * Cancel.
	 */
	public int showMessageDlg(String msg, int option) {
		return JOptionPane.showConfirmDialog(getMainWnd(), msg, "Diqq\u0259t!", option, JOptionPane.INFORMATION_MESSAGE);
	}

	public void openDocumentFile(String newName) {
		onFileDirectOpen(newName);
	}

	public boolean doPromptFileName(FileNamePromptInfo i) {
		if (getMainWnd() != null)
			getMainWnd().validateTree();
		return (mgr.doPromptFileName(i));
	}

	public static String stPrefix(String s) {
		String res = "";
		switch (Integer.parseInt(s.substring(s.length() - 1, s.length()))) {
		case 0:
			res = "-cu";
			break;
		case 1:
			res = "-ci";
			break;
		case 2:
			res = "-ci";
			break;
		case 3:
			res = "-c\u00fc";
			break;
		case 4:
			res = "-c\u00fc";
			break;
		case 5:
			res = "-ci";
			break;
		case 6:
			res = "-c\u0131";
			break;
		case 7:
			res = "-ci";
			break;
		case 8:
			res = "-ci";
			break;
		case 9:
			res = "-cu";
			break;
		}
		return res;
	}

}
