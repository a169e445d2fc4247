/*
 * Main application window: a JFrame that holds a MyDesktop pane of internal child windows under a
 * menu bar whose menus and items are switched on by comma-separated values read from
 * menu.properties. Most menu listeners forward to the MDIApp singleton or open a dialog, printing
 * any exception instead of rethrowing it. The frame tracks the selected MDIChildWnd. updateMenu
 * installs the active document's own menu bar when its template resource has one and restores the
 * application bar when no document is active. updateUI enables items by action command, and
 * UpdateUIEvent instances trigger it through processEvent, with consecutive events of id 2499
 * merged.
 */
package com.cs.ui.mdi;

import az.com.cybernet.avis.ebyn.bdp.BTPVersionChanges;
import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.ui.lookup.LookupEditPanel;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.DialogWrapper;

import java.awt.AWTEvent;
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
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;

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

import pkg.plugin.update.FrmUpdate;

public class MDIFrameWnd extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Application menu bar captured by the first updateMenu call so it can be restored when no
	 * document is active; bMenuChecked records that the capture has happened.
	 */
	JMenuBar real_menu = null;
	private boolean bMenuChecked = false;;
    MyDesktop desktop = new MyDesktop();
    /**
     * Frame that selectActiveFrame reselects while it is still on the desktop; otherwise it is
     * replaced by the first desktop frame or cleared.
     */
    MDIChildWnd lastActiveFrame=null;

    /**
     * Instance initializers run in textual order, so props is loaded before the split fields below
     * read it; every mainMenu* key must be present, since getProperty returns null for a missing
     * key and the split then throws during construction.
     */
    public Properties props =Util.getProperties(MDIApp.class,"menu.properties");

	public String accesMenuFileStr = props.getProperty("mainMenuFile");		//Fayl elave olunanlar
	/**
	 * Token 0 must equal the menu's key (e.g. "menuFile") for the constructor to add that menu,
	 * while the getMainMenu* item checks search the whole raw string, so "menuFile,miFaylBagla"
	 * adds the File menu with its Close item.
	 */
	public String[] strMenuFile = accesMenuFileStr.split(",");

	public String accesMenuQeydlerStr = props.getProperty("mainMenuQeydler");
	public String[] strMenuQeydler = accesMenuQeydlerStr.split(",");

	public String accesMenuPaketleStr = props.getProperty("mainMenuPaketle");
	public String[] strMenuPaketle = accesMenuPaketleStr.split(",");

	public String accesMenuBeyannamelerStr = props.getProperty("mainMenuBeyannameler");
	public String[] strMenuBeyannameler = accesMenuBeyannamelerStr.split(",");

	public String accesMenuCapStr = props.getProperty("mainMenuCap");
	public String[] strMenuCap = accesMenuCapStr.split(",");

	public String accesMenuKomekStr = props.getProperty("mainMenuKomek");
	public String[] strMenuKomek = accesMenuKomekStr.split(",");

    public JMenuBar menuBar ;
    public JMenu	mainMenuFayl;
    public JMenuItem miFaylYeni;
    public JMenuItem miFaylAc;
    public JMenu miFaylQeydEt;
    public JMenuItem miFaylQeydEtA;
    public JMenuItem miFaylQeydEtFerqli;
    public JMenuItem miFaylBagla;
    public JSeparator miFaylSeperator;
    public JMenu miFaylTekrarAc;
    public JMenuItem miFaylCixish;

    public JMenu	mainMenuQeydler;
    public JMenuItem miQeydlerOdeyici;

    public JMenu	mainMenuPaketle;
    public JMenuItem miPaketle;

	public JMenu mainMenuBeyannameler;
	public JMenuItem miBeyannamelerBaxish;

	public JMenu	mainMenuCap;
	public JMenuItem miCap;

	public JMenu	mainMenuKomek;
	public JMenuItem miKomekVersiya;
	public JMenuItem	miKomekYenilikler;
	public JMenuItem miKomekUpdate;

	protected int MRU_LIST_SIZE = 20;
	protected String mruIniFileName;
	protected JMenu menuReOpen;
	protected ArrayList mruList;
	protected ActionListener mruActionListener;

	/**
	 * Replaces each UIManager default whose key ends in .font, .titleFont or .acceleratorFont and
	 * whose current value is a FontUIResource, e.g. "Button.font"; fonts not wrapped as
	 * FontUIResource are left as they are.
	 */
	static void setGlobalFont(Font font)
	{
	    UIDefaults uidefaults = UIManager.getDefaults();
	    for (Enumeration enumeration = uidefaults.keys(); enumeration.hasMoreElements();)
	    {
	        Object obj = enumeration.nextElement();
	        if (obj instanceof String)
	        {
	            String s = (String)obj;
	            if ((s.endsWith(".font") || s.endsWith(".titleFont") || s.endsWith(".acceleratorFont")) && uidefaults.get(s) instanceof FontUIResource)
	                UIManager.put(s, font);
	        }
	    }
	}

	/**
	 * Binds ks on the content pane so that, while any descendant has focus, the key moves focus to
	 * the next component in traversal order.
	 */
	public void setFocusNextKey(KeyStroke ks){
	  ((JComponent)getContentPane()).
	     registerKeyboardAction(new ActionListener()
	     {
	       public void actionPerformed(ActionEvent ae)
	        {
	          KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
	        }
	     },
	      ks,
	      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	  }

	public MDIFrameWnd(){
        super("E-Bəyannamə Proqramı  ");
        Container content = getContentPane();
        content.setBackground(Color.white);

        desktop = new MyDesktop();
        desktop.setImage("logobtp.jpg");

        content.add (desktop,"Center");
		desktop.setSize(800, 600);

        menuBar = new JMenuBar();

        // Each top-level menu is added only when token 0 of its property names that menu; the
        // order of these checks is the order on the bar.
        if (strMenuFile[0].equals("menuFile")){
        	menuBar.add(getMainMenuFile());
        }
        if (strMenuQeydler[0].equals("menuQeydler")){
        	menuBar.add(getMainMenuQeydler());
        }
        if (strMenuPaketle[0].equals("menuPaketle")){
        	menuBar.add(getMainMenuPaketle());
        }
        if (strMenuBeyannameler[0].equals("menuBeyannameler")){
        	menuBar.add(getMainMenuBeyannameler());
        }
        if (strMenuCap[0].equals("menuCap")){
        	menuBar.add(getMainMenuCap());
        }
        if (strMenuKomek[0].equals("menuKomek")){
        	menuBar.add(getMainMenuKomek());
        }

        // Must follow the menu building, because miFaylTekrarAc is assigned only inside
        // getMainMenuFile; the list file is bdp_mru.ini under the user.home directory.
        MDIApp.getApp().initMRUSupport(System.getProperty("user.home")
            + File.separator + "bdp_mru.ini",miFaylTekrarAc,30);


        setJMenuBar(menuBar);

        // Makes Enter move focus forward like Tab in every form inside the frame.
        setFocusNextKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0));

        LookupEditPanel.setLookupButtonIcon(com.cs.uid.renderer.java.runtime.Util.adjustIcon("lookupBtn.gif"));
        setSize(800, 600);
        setResizable(true);
        setIconImage(new ImageIcon(getClass().getResource("logo.gif")).getImage());
        setExtendedState(MAXIMIZED_BOTH);
        setVisible(true);
        // Closing from the window system does nothing on its own; the windowClosing handler below
        // hands the decision to MDIApp.onAppExit.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
            	}
            public void windowClosing(WindowEvent e) {
				MDIApp.getApp().onAppExit();

            }
        });



	}
	/**
	 * New, Open, the Save submenu and the separator are always added; Close, Reopen and Exit only
	 * when their item names occur in mainMenuFile. Each call creates fresh items and reassigns the
	 * fields.
	 */
	public JMenu getMainMenuFile() {
        mainMenuFayl = new JMenu("Fayl");
        mainMenuFayl.setMnemonic('F');

        miFaylYeni = new JMenuItem("Yeni");
        mainMenuFayl.add(miFaylYeni);
        miFaylYeni.addActionListener(faylYeniActionListener());

		miFaylAc = new JMenuItem("Aç");
		mainMenuFayl.add(miFaylAc);
        miFaylAc.addActionListener(faylAcActionListener());

        miFaylQeydEt = new JMenu("Qeyd et");
        mainMenuFayl.add(miFaylQeydEt);
        miFaylQeydEtA = new JMenuItem("Qeyd et");
        miFaylQeydEt.add(miFaylQeydEtA);
        miFaylQeydEtA.addActionListener(faylQeydEtActionListener());

        miFaylQeydEtFerqli = new JMenuItem("Fərqli qeyd et");
        miFaylQeydEtFerqli.addActionListener(faylQeydEtFerqliActionListener());
        miFaylQeydEt.add(miFaylQeydEtFerqli);

        miFaylBagla = new JMenuItem("Bağla");
        miFaylBagla.addActionListener(faylBaglaActionListener());
        if (accesMenuFileStr.indexOf("miFaylBagla") > -1){
        	mainMenuFayl.add(miFaylBagla);
        }
        miFaylSeperator = new JSeparator();
        mainMenuFayl.add(miFaylSeperator);

        // Created even when it is not shown, because the constructor passes it to initMRUSupport.
        miFaylTekrarAc = new JMenu("Təkrar aç");
        if (accesMenuFileStr.indexOf("miFaylTekrarAc") > -1){
        	mainMenuFayl.add(miFaylTekrarAc);
        }

       	miFaylCixish = new JMenuItem("Çıxış");
		miFaylCixish.addActionListener(faylCixishActionListener());
        if (accesMenuFileStr.indexOf("miFaylCixish") > -1){
        	mainMenuFayl.add(miFaylCixish);
        }

		return mainMenuFayl;
	}

	/**
	 * Like the other single-item menus below, adds its item only when the property string contains
	 * the item's name; otherwise the menu is shown empty.
	 */
	public JMenu getMainMenuQeydler() {
        mainMenuQeydler = new JMenu("Qeydlər");
        mainMenuQeydler.setMnemonic('Q');

        miQeydlerOdeyici = new JMenuItem("Vergi ödəyicisi məlumatı");
        miQeydlerOdeyici.addActionListener(qeydlerOdeyiciActionListener());
        if (accesMenuQeydlerStr.indexOf("miQeydlerOdeyici") > -1){
        	mainMenuQeydler.add(miQeydlerOdeyici);
        }
		return mainMenuQeydler;
	}

	public JMenu getMainMenuPaketle() {
        mainMenuPaketle = new JMenu("Paketlə");
        mainMenuPaketle.setMnemonic('P');

        miPaketle = new JMenuItem("Paketlə");
    	if (accesMenuPaketleStr.indexOf("miPaketle") > -1){
    		mainMenuPaketle.add(miPaketle);
    	}
    	miPaketle.addActionListener(paketleActionListenner());
		return mainMenuPaketle;
	}

	public JMenu getMainMenuBeyannameler() {
		mainMenuBeyannameler = new JMenu("Bəyannamələr");
		mainMenuBeyannameler.setMnemonic('B');

		miBeyannamelerBaxish = new JMenuItem("Bəyannamələrə baxış və düzəliş");
		miBeyannamelerBaxish.addActionListener(beyannamelereBaxishActionListenner());
		if (accesMenuBeyannamelerStr.indexOf("miBeyannamelerBaxish") > -1){
			mainMenuBeyannameler.add(miBeyannamelerBaxish);
		}
		return mainMenuBeyannameler;
	}

	public JMenu getMainMenuCap() {
		mainMenuCap = new JMenu("Çap");
		mainMenuCap.setMnemonic('Ç');

		miCap = new JMenuItem("Çap");
		miCap.addActionListener(capEtActionListenner());
		if (accesMenuCapStr.indexOf("miCap") > -1){
			mainMenuCap.add(miCap);
		}
		return mainMenuCap;
	}

	/**
	 * The version item is gated by mainMenuKomek, while the news item is added unconditionally.
	 */
	public JMenu getMainMenuKomek() {
		mainMenuKomek = new JMenu("Kömək");
		mainMenuKomek.setMnemonic('K');

		miKomekVersiya = new JMenuItem("Proqramın versiyası");
		miKomekVersiya.addActionListener(komekVersiyaActionListenner());
		if (accesMenuKomekStr.indexOf("miKomekVersiya") > -1){
			mainMenuKomek.add(miKomekVersiya);
		}
		miKomekYenilikler = new JMenuItem("Yeniliklər");
		miKomekYenilikler.addActionListener(komekYeniliklerActionListenner());
		mainMenuKomek.add(miKomekYenilikler);

		miKomekUpdate = new JMenuItem("Son versiyanı yüklə");
		miKomekUpdate.addActionListener(komekUpdateActionListenner());
		return mainMenuKomek;
	}

    /**
     * Each listener factory returns a new anonymous listener; the file commands forward straight
     * to the MDIApp singleton.
     */
    public ActionListener faylYeniActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onFileNew();
        }
      };
      return res;
    }

    public ActionListener faylAcActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onFileOpen();
        }
      };
      return res;
    }

    public ActionListener faylAutoEDVActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        }
      };
      return res;
    }

    public ActionListener faylQeydEtActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onFileSave();
        }
      };
      return res;
    }

    public ActionListener faylQeydEtFerqliActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onFileSaveAs();
        }
      };
      return res;
    }

    public ActionListener faylBaglaActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onFileClose();
        }
      };
      return res;
    }

    public ActionListener faylCixishActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	MDIApp.getApp().onAppExit();
        }
      };
      return res;
    }

    public ActionListener qeydlerOdeyiciActionListener(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	// Builds the dialog from mukellefBilgileriDlg.xml, runs its setBackgroundColors script
        	// function with no arguments and shows it, passing the application; any exception is
        	// printed and the menu stays usable.
        	try{
        		  Object[] params = new Object[]{
        		    };
        		  String url = "mukellefBilgileriDlg.xml";
        		  DialogWrapper dw = ComponentWrapper.newDialog(url);
        		  dw.executeScriptFunction("setBackgroundColors", params);
        		  dw._show(MDIApp.getApp());
        	}catch(Exception e2){
				e2.printStackTrace();
        	}
        }
      };
      return res;
    }

    public ActionListener capEtActionListenner(){
      ActionListener res = new java.awt.event.ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
        	try{
        		// Constructing DlgPrint with the main window is the whole action; exceptions are
        		// printed, not rethrown.
        		new DlgPrint(MDIApp.getMainWnd());
        	}catch(Exception e2){
				e2.printStackTrace();
        	}
        }
      };
      return res;
    }

    public ActionListener komekVersiyaActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
        	  try{
            		// Reads a string from bdp_version.xml using the two keys shown and displays it
            		// through MDIApp.showMessage.
            		String version_ = Util.readFromXMLTagStr("bdp_version.xml","version", "ad");
            		MDIApp.getApp().showMessage(version_);
    		    } catch(Exception ex){
    		    	ex.printStackTrace();
    		    }
          }
        };
        return res;
    }

    public ActionListener komekYeniliklerActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            	try{
    				  JDialog frm=new BTPVersionChanges("Yeniliklər", "license.txt");
    				  frm.setVisible(true);
            	}catch(Exception e2){
    				e2.printStackTrace();
            	}
          }
        };
        return res;
    }

    public ActionListener komekUpdateActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
        	  try{
					// Runs the updater's main entry point inside this JVM with null arguments;
					// exceptions are only printed.
					FrmUpdate.main(null);
        	        }catch(Exception ex){
					ex.printStackTrace();
               }
        	}
        };
        return res;
    }

    public ActionListener beyannamelereBaxishActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
			try{
       		  // Builds the dialog from beyannamelereBaxish.xml and shows it, passing the
       		  // application.
       		  String url = "beyannamelereBaxish.xml";
      		  DialogWrapper dw = ComponentWrapper.newDialog(url);
      		  dw._show(MDIApp.getApp());

			}catch(Exception ex){
				ex.printStackTrace();
			}
          }
        };
        return res;
    }

    public ActionListener paketleActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
        	try{
        		// Creates EBYNPaketleDlg with the main window; errors are printed.
        		new EBYNPaketleDlg(MDIApp.getMainWnd());
        	}catch(Exception ex){
				ex.printStackTrace();
        	}
          }
        };
        return res;
    }

    public ActionListener paketlereBaxishActionListenner(){
        ActionListener res = new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
        	try{
          		  String url = "paketlereBaxish.xml";
         		  DialogWrapper dw = ComponentWrapper.newDialog(url);
         		  dw._show(MDIApp.getApp());
        	}catch(Exception ex){
				ex.printStackTrace();
        	}
          }
        };
        return res;
    }

    //  Initialize look and feel UI manager.
    public static void init_laf() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps lastActiveFrame if it is still among the desktop frames, otherwise selects frames[0],
     * and clears the field when the desktop is empty. Example: frames [A, B] with a closed C
     * remembered selects A and stores A. The guard reads the main window's field, not this
     * frame's.
     */
    void selectActiveFrame() {
    	if(MDIApp.getMainWnd().lastActiveFrame==null)return;
        boolean bLastActiveFrameStillExists = false;
        JInternalFrame[] frames = desktop.getAllFrames();
        JInternalFrame frame = null;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] == lastActiveFrame) {
                bLastActiveFrameStillExists = true;
                break;
            }
        }
        if (bLastActiveFrameStillExists)
            frame = lastActiveFrame;
        else if (frames.length > 0) {
            frame = frames[0];
        }
        if (frame != null) {
            try {
                // setSelected can be vetoed; the veto is printed and lastActiveFrame is still
                // updated.
                frame.setSelected(true);
            } catch (Exception e) {
				e.printStackTrace();
            }
            // Every desktop frame is assumed to be an MDIChildWnd; any other JInternalFrame here
            // would throw ClassCastException.
            lastActiveFrame = (MDIChildWnd) frame;
        } else {
            lastActiveFrame = null;
        }
    }

    /**
     * Returns the first selected desktop frame, or null when none is selected or the desktop is
     * empty.
     */
    public MDIChildWnd getActiveFrame() {
        JInternalFrame[] frames = desktop.getAllFrames();
        MDIChildWnd frame = null;
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isSelected()) {
                frame = (MDIChildWnd) frames[i];
                break;
            }
        }
        return frame;
    }

    /**
     * A document whose template resource has no menu bar leaves the current bar unchanged.
     */
    void updateMenu(){
        // The bar in place at the first call is taken as the application bar, so this must run
        // before any document bar is installed or a document bar would be remembered instead.
        if (!bMenuChecked) {
        	real_menu = menuBar;
            bMenuChecked = true;
        }
        Document doc = getActiveDocument();
        JMenuBar newMenu = null;

        if (doc == null)
        	newMenu = real_menu;
        else{
        	if(doc.template.res.getMenuBar() != null)
        		newMenu = doc.template.res.getMenuBar();
        }

        // Skips the swap when that bar is already installed, avoiding a needless revalidation.
        if (newMenu != null && newMenu != getJMenuBar()) {
            setJMenuBar(newMenu);
            validateTree();
        }
    }

    public void validateTree() {
        // Container.validateTree expects the tree lock to be held; this override takes it so
        // updateMenu can call it directly.
        synchronized (getTreeLock()) { super.validateTree(); }
    }

    public void onClosing(){
        // Only the main window asks MDIApp to save modified documents; a false result stops the
        // close without disposing. Otherwise all documents are closed and app.mainWnd is cleared
        // under the app's lock before disposal.
        if (MDIApp.getMainWnd() == this) {
            MDIApp app = MDIApp.getApp();
            if (!app.saveAllModified()) return;
            app.closeAllDocuments();
            synchronized(app) {
                app.mainWnd = null;
            }
        }
        dispose();
    }

    public Document getActiveDocument() {
        MDIChildWnd frame = null;
        // Null when no desktop frame is selected.
        if ((frame = getActiveFrame()) == null)
            return null;
        return frame.doc;
    }

    public void doUpdateUI() {
        updateUI();
    }

    /**
     * Matches items by action command, which for a button with none set is its text. Save, Save As
     * and the edit commands are disabled with no active child and otherwise left to
     * child.enableMenuItem; Close is enabled exactly when a child is active. Items inside nested
     * submenus are not visited.
     */
    void updateUI() {
        JMenuBar mb = getJMenuBar();
        if(mb==null)
            return;
        // Locks the app, as onClosing does, so the active child and menu state are read together.
        synchronized (MDIApp.getApp()) {
            MDIChildWnd child = getActiveFrame();
            for (int i=0; i<mb.getMenuCount(); i++) {
                JMenu m = mb.getMenu(i);
                JPopupMenu pm = m.getPopupMenu();
                if (pm == null) continue;
                Component cs[] = pm.getComponents();
                for (int k = 0; k < cs.length; k++) {
                    if (!(cs[k] instanceof JMenuItem))
                        continue;
                    JMenuItem mi = (JMenuItem) cs[k];
                    String cmd = mi.getActionCommand();
                    if (cmd.equals("Save") || cmd.equals("Save As")) {
                        if (child == null)
                            mi.setEnabled(false);
                        else
                            child.enableMenuItem(mi);
                    } else if (cmd.equals("Copy") || cmd.equals("Paste") || cmd.equals("Cut") || cmd.equals("Delete") || cmd.equals("Select All")) {
                        if (child == null)
                            mi.setEnabled(false);
                        else
                            child.enableMenuItem(mi);
                    } else if (cmd.equals("Close")) {
                        mi.setEnabled(child != null);
                    }
                }
            }
            // The active child then refreshes its own UI.
            if (child != null)
                child.doUpdateUI();
        }
    }

    void this_windowClosing(WindowEvent e) {
        onClosing();
    }

    // Merges consecutive UI update events (id 2499) into one.
    protected AWTEvent coalesceEvents(AWTEvent existingEvent,AWTEvent newEvent) {
        // Returning existingEvent drops the new one, so a burst of queued refresh requests leads
        // to one updateUI call; other events use the default merging.
        if (existingEvent.getID() == 2499
            && newEvent.getID() == 2499)
            return existingEvent;
        return super.coalesceEvents(existingEvent, newEvent);
    }

    protected void processEvent(AWTEvent e) {
        // Refreshes before the default processing, which still delivers the event to registered
        // listeners.
        if (e instanceof UpdateUIEvent) {
            doUpdateUI();
        }
        super.processEvent(e);
    }
}
