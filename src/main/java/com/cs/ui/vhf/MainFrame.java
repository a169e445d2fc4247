/*
 * Builds the application's main window: a desktop pane that holds child document windows over a
 * centred logo, and a menu bar whose items pass each action to the shared application object
 * returned by MDIVHF.getApp(). The File menu entries that appear depend on the comma-separated
 * mainMenuFile value, which is read from menu.properties when the frame is created. After frames
 * change, selectActiveFrame, updateMenu and updateUI keep three things in step with the active
 * document: the selected child, the menu bar on show, and which menu items are enabled. capEt
 * turns a table's rows into HTML through VHFUtil and writes the result to a file in the user's
 * home directory.
 */
package com.cs.ui.vhf;

import az.com.cybernet.avis.ebyn.bdp.BTPVersionChanges;
import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.vhf.qeydler.DlgQeydler;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.DialogWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

public class MainFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	
	private static String appTitle = "E-Faktura Proqramı    ";

	/**
	 * The frame's own menu bar, captured on the first updateMenu call so it can be put back
	 * whenever no document is active.
	 */
	JMenuBar real_menu = null;
	/**
	 * Set once real_menu has been captured, so later calls never overwrite it with a document's
	 * menu bar.
	 */
	private boolean bMenuChecked = false;

	BorderLayout borderLayout1 = new BorderLayout();
	MyDesktop desktop = new MyDesktop();
	/**
	 * Child window that selectActiveFrame tries to reselect; set to null there when no frames
	 * remain.
	 */
	ChildWnd lastActiveFrame = null;
	
	/**
	 * Loaded during field initialisation, before the constructor body runs; the next two fields
	 * depend on it, so their order matters, and the mainMenuFile key must be present or the split
	 * below fails during construction.
	 */
	private Properties props = Util.getProperties(MDIVHF.class, "menu.properties");
	private String accesMenuFileStr = props.getProperty("mainMenuFile");
	/**
	 * Only the first token is checked, in the constructor, to decide whether the File menu is
	 * built at all; each File entry is matched against the whole unsplit string instead.
	 */
	private String[] strMenuFile = accesMenuFileStr.split(",");

	public JMenuBar menuBar;

	public JMenu mainMenuFayl;
		public JMenu miFaylYeni;
			public JMenuItem miFaylYeniVHF;
			public JMenuItem miFaylYeniVHF_EVEZ;
		public JMenuItem miFaylAc;
		public JMenu miFaylQeydEt;
			public JMenuItem miFaylQeydEtA;
			public JMenuItem miFaylQeydEtFerqli;
		public JMenuItem miFaylBagla;
		public JSeparator miFaylSeperator;
		public JMenuItem miFaylCixish;

	public JMenu mainMenuQeydler;
		public JMenuItem miQeydlerOdeyici;
		public JMenuItem miQeydlerMuesse;
		
	public JMenu mainMenuPaketle;
		public JMenuItem miPaketle;

	public JMenu mainMenuKomek;
		public JMenuItem miKomekVersiya;
		public JMenuItem miKomekYenilikler;
	
	protected int MRU_LIST_SIZE = 20;
	protected String mruIniFileName ;
	protected JMenu menuReOpen;
	protected ArrayList mruList ;
	protected ActionListener mruActionListener;

	/**
	 * Replaces each UI default whose key ends in .font, .titleFont or .acceleratorFont and whose
	 * current value is a FontUIResource, so components created afterwards use the given font;
	 * non-String keys and other font values are left unchanged.
	 */
	static void setGlobalFont(Font font) {
		UIDefaults uidefaults = UIManager.getDefaults();
		Enumeration Enumeration = uidefaults.keys();
		while (Enumeration.hasMoreElements()) {
			Object obj = Enumeration.nextElement();
			if (obj instanceof String) {
				String key = (String)obj;
				if (!(key.endsWith(".font") || key
					.endsWith(".titleFont") || key
					.endsWith(".acceleratorFont")))
					continue;
				Object value = uidefaults.get(key);
				if (value instanceof FontUIResource)
					UIManager.put(key, font);
			}
		}
	}
	
	/**
	 * Binds the keystroke on the content pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so pressing
	 * it anywhere inside the window moves focus to the next component unless the focused component
	 * handles the key itself.
	 */
	public void setFocusNextKey(final KeyStroke ks) {
		((JComponent)getContentPane()).registerKeyboardAction(
	            new ActionListener() {
	               public void actionPerformed(ActionEvent ae) {
	                   KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
	               }
	            }, ks, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	   }


	public MainFrame() {
		super(appTitle);

		Container content = getContentPane();
		content.setBackground(Color.white);
		desktop=new MyDesktop();
		desktop.setImage("logovhf.jpg");
		content.add(desktop,BorderLayout.CENTER);
		desktop.setSize(800, 600);
		menuBar = new JMenuBar();
		// The File menu is built only when the first mainMenuFile token is exactly menuFile; the
		// other three menus are always added.
		if(strMenuFile[0].equals("menuFile"))
			menuBar.add(getMainMenuFile());
		menuBar.add(getMainMenuQeydler());
		menuBar.add(getMainMenuPaketle());
		menuBar.add(getMainMenuKomek());
		setJMenuBar(menuBar);
		
		setFocusNextKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		
		setSize(800, 600);		
		setResizable(true);
		setIconImage(new ImageIcon(this.getClass().getResource("logo.gif")).getImage());
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		setVisible(true);
		// A window close does nothing by itself; the listener below sends it to the application's
		// onAppExit, which handles shutdown.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
			}

			public void windowClosing(WindowEvent e) {
				getApp().onAppExit();
			}
		});
	}

	/**
	 * Every File entry and its listener are created, but an entry is added to the menu only when
	 * its field name occurs as a substring of the raw mainMenuFile value; for example,
	 * menuFile,miFaylAc,miFaylCixish shows Aç, the separator and Çıxış. The separator is always
	 * added, and the items under Yeni and Qeyd et are always attached to their submenus, whether
	 * or not the submenu itself is shown.
	 */
	public JMenu getMainMenuFile() {
		mainMenuFayl = new JMenu("Fayl");
		mainMenuFayl.setMnemonic('F');
			miFaylYeni = new JMenu("Yeni");
			if(accesMenuFileStr.indexOf("miFaylYeni") > -1){
				mainMenuFayl.add(miFaylYeni);
			}
				miFaylYeniVHF = new JMenuItem("FAKTURA");
				// Each New item passes its own key to onFileNew.
				miFaylYeniVHF.addActionListener(faylYeniActionListener("VHF_1"));
				miFaylYeni.add(miFaylYeniVHF);
				miFaylYeniVHF_EVEZ = new JMenuItem("ƏVƏZLƏŞDİRMƏ");
				miFaylYeniVHF_EVEZ.addActionListener(faylYeniActionListener("VHF_EVEZ_1"));
				miFaylYeni.add(miFaylYeniVHF_EVEZ);
						
			miFaylAc = new JMenuItem("Aç");
			if(accesMenuFileStr.indexOf("miFaylAc") > -1){
				mainMenuFayl.add(miFaylAc);
			}
			miFaylAc.addActionListener(faylAcActionListener());
			
			miFaylQeydEt = new JMenu("Qeyd et");
			if(accesMenuFileStr.indexOf("miFaylQeydEt") > -1){
				mainMenuFayl.add(miFaylQeydEt);
			}
				miFaylQeydEtA = new JMenuItem("Qeyd et");
				miFaylQeydEt.add(miFaylQeydEtA);
				miFaylQeydEtA.addActionListener(faylQeydEtActionListener());
				miFaylQeydEtFerqli = new JMenuItem("Fərqli qeyd et");
				miFaylQeydEtFerqli.addActionListener(faylQeydEtFerqliActionListener());
				miFaylQeydEt.add(miFaylQeydEtFerqli);
			miFaylBagla = new JMenuItem("Bağla");
			miFaylBagla.addActionListener(faylBaglaActionListener());
			if(accesMenuFileStr.indexOf("miFaylBagla") > -1){
				mainMenuFayl.add(miFaylBagla);
			}
			miFaylSeperator=new JSeparator(); 
			mainMenuFayl.add(miFaylSeperator);
			miFaylCixish = new JMenuItem("Çıxış");
			miFaylCixish.addActionListener(faylCixishActionListener());
			if(accesMenuFileStr.indexOf("miFaylCixish") > -1){
				mainMenuFayl.add(miFaylCixish);
			}
		return mainMenuFayl;
	}
	
	/**
	 * This menu, like Paketləmə and Kömək, has no property-based filtering, so all of its items
	 * are always added.
	 */
	public JMenu getMainMenuQeydler() {
		mainMenuQeydler = new JMenu("Qeydlər");
		mainMenuQeydler.setMnemonic('Q');
			
			miQeydlerOdeyici = new JMenuItem("Vergi ödəyicisi məlumatı");
			miQeydlerOdeyici.addActionListener(qeydlerOdeyiciActionListener());
			mainMenuQeydler.add(miQeydlerOdeyici);
			
			miQeydlerMuesse = new JMenuItem("Filial (Obyekt)");
			miQeydlerMuesse.addActionListener(qeydlerMuesseActionListener());
			mainMenuQeydler.add(miQeydlerMuesse);

		return mainMenuQeydler;
	}

	public JMenu getMainMenuPaketle() {
		mainMenuPaketle = new JMenu("Paketləmə");
		mainMenuPaketle.setMnemonic('P');
			
			miPaketle = new JMenuItem("Paketlə");
			miPaketle.addActionListener(paketleActionListener());
			mainMenuPaketle.add(miPaketle);

		return mainMenuPaketle;
	}

	public JMenu getMainMenuKomek() {
		mainMenuKomek = new JMenu("Kömək");
		mainMenuKomek.setMnemonic('K');
			
			miKomekVersiya = new JMenuItem("Proqramın versiyası");
			miKomekVersiya.addActionListener(komekVersiyaActionListenner());
			miKomekYenilikler = new JMenuItem("Yeniliklər");
			miKomekYenilikler.addActionListener(komekYeniliklerActionListenner());
			mainMenuKomek.add(miKomekVersiya);
			mainMenuKomek.add(miKomekYenilikler);

		return mainMenuKomek;
	}
	

	/**
	 * Looked up from MDIVHF on every call rather than stored in a field.
	 */
	public MDIVHF getApp() {
		return MDIVHF.getApp();
	}
	
	/**
	 * Opens a BTPVersionChanges dialog titled Yeniliklər for license.txt; any exception is only
	 * printed.
	 */
	public ActionListener komekYeniliklerActionListenner() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					JDialog frm = new BTPVersionChanges("Yeniliklər", "license.txt");
					frm.setVisible(true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		return res;
	}
	
	/**
	 * Returns one listener per New item, capturing st so that each item sends its own key.
	 */
	public ActionListener faylYeniActionListener(final String st) {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFileNew(st);
			}
		};
		return res;
	}

	public ActionListener faylAcActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFileOpen();
			}
		};
		return res;
	}
	
	public ActionListener faylQeydEtActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFileSave();
			}
		};
		return res;
	}
	
	public ActionListener faylQeydEtFerqliActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFileSaveAs();
			}
		};
		return res;
	}
	
	public ActionListener faylBaglaActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFileClose();
			}
		};
		return res;
	}
	
	public ActionListener faylCixishActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onAppExit();
			}
		};
		return res;
	}
	
	/**
	 * Resolves mukellefBilgileriDlg.xml against the process's current working directory, not the
	 * classpath, then runs its setBackgroundColors script with no arguments and shows the dialog
	 * over the application; errors are printed, not shown to the user.
	 */
	public ActionListener qeydlerOdeyiciActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					Object[] params = new Object[] {};
					String url = new File("").getAbsolutePath() + File.separator +
						"mukellefBilgileriDlg.xml";
					DialogWrapper dw = ComponentWrapper.newDialog(url);
					dw.executeScriptFunction("setBackgroundColors", params);
					dw._show(getApp());
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		return res;
	}
	
	public ActionListener qeydlerMuesseActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The constructed dialog object is not kept.
					new DlgQeydler(getApp().getMainWnd());
				} catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		return res;
	}
	
	public ActionListener paketleActionListener() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				getApp().onFilePaketle();
			}
		};
		return res;
	}
	
	public ActionListener komekVersiyaActionListenner() {
		ActionListener res = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// this.getClass() here is the anonymous listener class, not MainFrame, and
					// that class is what Util.getProperty receives.
					String version = Util.getProperty(this.getClass(),"vhf.properties", "versionStr");
					getApp().showMessage("Proqramın versiyası - "+version);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		};
		return res;
	}

	/**
	 * Switches to the platform's native look and feel; components that already exist keep their
	 * old UI until they are updated, so call this before building windows.
	 */
	public static void init_laf() {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reselects lastActiveFrame if it is still on the desktop; otherwise it falls back to the
	 * first frame the desktop reports, and records whichever frame it chose. With no frames left,
	 * it sets lastActiveFrame to null. Every desktop frame must be a ChildWnd, because the cast
	 * would throw otherwise.
	 */
	void selectActiveFrame() {
		if(getApp().getMainWnd().lastActiveFrame == null)
			return;

		boolean bLastActiveFrameStillExists = false;
		JInternalFrame[] frames = desktop.getAllFrames();
		JInternalFrame frame = null;
		for(int i=0; i<frames.length; i++) {
			if(frames[i]==lastActiveFrame) {
				bLastActiveFrameStillExists = true;
				break;
			}
		}

		if(bLastActiveFrameStillExists)
			frame = lastActiveFrame;
		else if(frames.length>0)
			frame = frames[0];

		if(frame!=null) {
			try {
				// setSelected can be vetoed; even then the frame is still recorded below as the
				// last active one.
				frame.setSelected(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			lastActiveFrame = (ChildWnd)frame;
		} else
			lastActiveFrame = null;
	}

	/**
	 * Returns the first selected internal frame, or null when none is selected; the cast again
	 * requires desktop frames to be ChildWnd.
	 */
	public ChildWnd getActiveFrame() {
		JInternalFrame[] frames = desktop.getAllFrames();

		ChildWnd frame = null;
		for(int i=0; i<frames.length; i++) {
			if(frames[i].isSelected()) {
				frame = (ChildWnd)frames[i];
				break;
			}
		}

		return frame;
	}

    /**
     * Shows the active document's template menu bar if it has one, and the frame's own bar when no
     * document is active; when the active document's template has no bar, the current bar stays.
     * The bar is replaced, and the tree revalidated, only when it differs from the bar already
     * installed.
     */
    void updateMenu() {
        if(!bMenuChecked) {
            // menuBar still refers to the bar built in the constructor, so it is saved here as the
            // fallback.
            real_menu = menuBar;
            bMenuChecked = true;
        }

        Document doc = getActiveDocument();
        JMenuBar newMenu = null;

        if(doc==null)
            newMenu = real_menu;
        else if(doc.template.res.getMenuBar() != null)
            newMenu = doc.template.res.getMenuBar();

        if(newMenu==null)
            return;

        if(newMenu != getJMenuBar()) {
            setJMenuBar(newMenu);
            validateTree();
        }
    }

    /**
     * Runs the container validation while holding the AWT tree lock, as Container.validateTree
     * expects its caller to do.
     */
    public void validateTree()
    {
        synchronized (getTreeLock()) { super.validateTree(); }
    }

	public Document getActiveDocument() {
		ChildWnd frame = null;
		if( (frame = getActiveFrame())==null)
			return null;
		return frame.doc;
	}

    /**
     * Public entry point to the package-private updateUI.
     */
    public void doUpdateUI() { updateUI(); }

	/**
	 * Walks the direct items of each top-level menu's popup and sets their enabled state by action
	 * command. Save, Save As and the edit commands are disabled when there is no active child;
	 * otherwise child.enableMenuItem decides. Close is enabled exactly when a child is active.
	 * Other items, and items nested in submenus, are left alone, and all of this runs while
	 * holding the application object's monitor.
	 */
	void updateUI() {
		JMenuBar mb = getJMenuBar();
		if(mb == null)
			return;
		synchronized(getApp()) {
			ChildWnd child = getActiveFrame();

			for(int i=0; i<mb.getMenuCount(); i++) {
				JMenu m = mb.getMenu(i);
				JPopupMenu pm = m.getPopupMenu();
				if(pm == null)
					continue;

				Component[] cs = pm.getComponents();

				for(int k=0; k<cs.length; k++) {
					if(cs[k] instanceof JMenuItem) {
						JMenuItem mi = (JMenuItem)cs[k];
						// Commands are compared case-sensitively; when an item has no explicit
						// command, getActionCommand returns its label text, so the label is what
						// gets matched.
						String cmd = mi.getActionCommand();
						if(cmd.equals("Save") || cmd.equals("Save As")) {
							if(child == null)
								mi.setEnabled(false);
							else
								child.enableMenuItem(mi);
						} else if(cmd.equals("Copy") || cmd.equals("Paste") || 
								cmd.equals("Cut") || cmd.equals("Delete") ||
								cmd.equals("Select All")) {
							if(child == null)
								mi.setEnabled(false);
							else
								child.enableMenuItem(mi);
						} else if(cmd.equals("Close"))
							mi.setEnabled(child != null);
					}
				}
			}

			// Lets the active child refresh its own UI after the menu items have been set.
			if(child != null)
				child.doUpdateUI();

		}
	}
	
	/**
	 * dlgXml is resolved against the current working directory, as in the Qeydler dialog; failures
	 * are only printed.
	 */
	public static void showDialogWrapper(String dlgXml) {
		Object[] params = new Object[] {};
		String url = new File("").getAbsolutePath() + File.separator + dlgXml;
		try {
			DialogWrapper dw = ComponentWrapper.newDialog(url);
			dw._show(MDIVHF.getApp());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds print HTML from a header, a body that VHFUtil renders from vTable plus one map per
	 * table row, and a footer. It writes the result as UTF-8 to VHFPrint.html in the user's home
	 * directory, replacing any earlier file, and then shows the path in a message. An empty table
	 * returns without writing anything.
	 */
	public void capEt(TableWrapper table, HashMap vTable) {
		try {
			if(table.getRowCount() <= 0)
				return;
			StringBuffer htmlSb = new StringBuffer();
			htmlSb.append(VHFUtil.getHtmlHeader());
			HashMap params = new HashMap();
			params.put("vTable", vTable);
			Vector vecDetail = new Vector();
			for(int i=0; i<table.getRowCount(); i++) {
				HashMap vTableDetail = new HashMap();
				// Row numbers start at 1: the first row, i = 0, is labelled "1".
				vTableDetail.put("row", String.valueOf(i+1));
				// Column 2 must hold a LookupData, whose aciklama entry becomes the item name;
				// columns 3 to 14 are copied as they are, so these fixed indexes define the
				// expected table layout.
				vTableDetail.put("mal_adi", ((LookupData)table.getData(i,2)).get("aciklama"));
				vTableDetail.put("olcu_vahidi", table.getData(i,3));
				vTableDetail.put("miqdar", table.getData(i,4));
				vTableDetail.put("buraxilis_qiymeti", table.getData(i,5));
				vTableDetail.put("cemi", table.getData(i,6));
				vTableDetail.put("derece", table.getData(i,7));
				vTableDetail.put("mebleg", table.getData(i,8));
				vTableDetail.put("cemi2", table.getData(i,9));
				vTableDetail.put("edv_celb_edilen", table.getData(i,10));
				vTableDetail.put("edv_celb_edilmeyen", table.getData(i,11));
				vTableDetail.put("sifir_derece", table.getData(i,12));
				vTableDetail.put("edv", table.getData(i,13));
				vTableDetail.put("xidmet_mebleg", table.getData(i,14));
				vecDetail.add(vTableDetail);
			}
			params.put("vecDetail", vecDetail);
			htmlSb.append(VHFUtil.getHtmlBody(params));
			htmlSb.append(VHFUtil.getHtmlFooter());
			String homeDir = System.getProperty("user.home");
			String htmlPath = homeDir + File.separator + "VHFPrint.html";
			OutputStream out = new FileOutputStream(new File(htmlPath));
			out.write(htmlSb.toString().getBytes("UTF-8"));
			out.flush();
			out.close();
			getApp().showMessage(htmlPath);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

}
