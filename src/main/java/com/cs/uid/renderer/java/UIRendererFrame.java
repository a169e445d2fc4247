/*
 * Runs a small launcher window for loading a UI definition and keeps a shared list of recently
 * used paths. The combo box holds typed or picked paths, and the Load button turns a plain path
 * into a file URL and passes it to show(). show() resolves the class through UIBeanClassCache,
 * moves the URL to the front of the recent list and runs it with UIRunTime as a standalone UI. The
 * recent list is static: it is built from two ini files under the user's home directory and
 * written back to renderer.mru.ini after each change. With a single command-line argument, main
 * loads that URL at once and never makes the window visible.
 */
package com.cs.uid.renderer.java;

import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.uid.renderer.java.runtime.UIBeanClassCache;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.mozilla.javascript.Scriptable;

public class UIRendererFrame extends JFrame {
	/**
	 * Recent paths, most recent first, shared by every frame; loadMRUList skips paths already
	 * present and addToMRUList removes an existing entry before inserting, so the list holds no
	 * duplicates.
	 */
	static ArrayList mruList = new ArrayList();

	BorderLayout borderLayout1 = new BorderLayout();
	JButton pbLoad = new JButton();
	Scriptable scope=null;
	JPanel uiPanel = new JPanel();
	Component ui=null;
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JComboBox url = new JComboBox();
	JButton pbBrowse = new JButton();

	//Construct the frame
	public UIRendererFrame() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// this_windowActivated uses this field to put focus on the Load button whenever the window
		// is activated.
		focusComponent = pbLoad;
		loadMRUList();
	}

	/**
	 * Reads renderer.mru.ini first and then designer.mru.ini, so renderer entries come first and
	 * designer entries are only appended when new. The merged list is written back if anything was
	 * added, and then copied into the combo box.
	 */
	void loadMRUList() {
		//load user mru
		InputStream is=null;
		try {
			String home = System.getProperty("user.home");
			File f = new File(home, "csuid/renderer.mru.ini");
			if (f.exists()) {
				Properties p = new Properties();
				is = new FileInputStream(f);
				p.load(is);
				// The stream is nulled after closing so the finally block does not close it a
				// second time.
				is.close();
				is=null;
				int c=0;
				// A missing count reads no entries, and a negative count is clamped to 0; a
				// non-numeric count makes Integer.valueOf throw, which the catch below prints, and
				// the designer file is still read. With count=3 the keys file0, file1 and file2
				// are read, and any missing key is skipped.
				String count=p.getProperty("count");
				if(count!=null){
					c=Integer.valueOf(count).intValue();
					if(c<0) c=0;
				}
				for(int i=0;i<c;i++){
					String path=p.getProperty("file"+i);
					if(path!=null&& mruList.contains(path)==false) mruList.add(path);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally{
			if(is!=null){try{is.close();}catch(Exception ex){ex.printStackTrace();}}
		}

		// load designer mru
		int oldCount=mruList.size();
		is=null;
		try {
			String home = System.getProperty("user.home");
			File f = new File(home, "csuid/designer.mru.ini");
			if (f.exists()) {
				Properties p = new Properties();
				is = new FileInputStream(f);
				p.load(is);
				is.close();
				is=null;
				int c=0;
				String count=p.getProperty("count");
				if(count!=null){
					c=Integer.valueOf(count).intValue();
					if(c<0) c=0;
				}
				for(int i=0;i<c;i++){
					String path=p.getProperty("file"+i);
					if(path!=null&& mruList.contains(path)==false) mruList.add(path);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally{
			if(is!=null){try{is.close();}catch(Exception ex){ex.printStackTrace();}}
		}

		//save combined mru
		if(oldCount!=mruList.size()) writeMRUList();

		// add to url combo-box
		if(mruList.isEmpty()) return;
		for(int i=0;i<mruList.size();i++){
			url.addItem(mruList.get(i).toString());
		}
	}

	/**
	 * Overwrites renderer.mru.ini with count and file0..fileN-1 in list order, the same format
	 * loadMRUList reads, creating the csuid directory first if it does not exist.
	 */
	static void writeMRUList(){
		OutputStream os=null;
		try {
			String home=System.getProperty("user.home");
			File f=new File(home,"csuid/renderer.mru.ini");
			if(!f.exists()){
				f.getParentFile().mkdirs();
				f.createNewFile();
			}
			Properties p=new Properties();
			int i;
      p.setProperty("count",String.valueOf(mruList.size()));
			for(i=0;i<mruList.size();i++){
				String path= mruList.get(i).toString();
				p.setProperty("file"+i,path);
			}
			os=new FileOutputStream(f);
			p.store(os,"MRU List");
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		finally{
			if(os!=null){try{os.close();}catch(Exception ex){ex.printStackTrace();}}
		}
	}

	/**
	 * Linear search by equals; returns the index of the match or -1 when the path is absent.
	 */
	static int isInMRUList(String path){
		int i;
		for(i=0;i<mruList.size();i++){
			String s=(String)mruList.get(i);
			if(s.equals(path)) return i;
		}
		return -1;
	}

	/**
	 * Moves the path to the front and saves at once: [a,b,c] with b becomes [b,a,c], and with d
	 * becomes [d,a,b,c].
	 */
	static void addToMRUList(String path){
		int index=isInMRUList(path);
		if(index!=-1) mruList.remove(index);
		// insert at top of list
		mruList.add(0,path);
		writeMRUList();
	}

	public static void main(String[] args) throws Throwable {
		Font f=new Font("Tahoma",Font.PLAIN,11);
		UIRunTime.setGlobalFont(f);

		// The look-and-feel class comes from the system property com.cs.uid.renderer.laf, or the
		// built-in default name; any failure to load it is printed and the current look stays.
		String lafClassName=
			System.getProperty("com.cs.uid.renderer.laf","com.incors.plaf.kunststoff.KunststoffLookAndFeel");
		try {
			UIManager.setLookAndFeel((LookAndFeel)Class.forName(lafClassName).newInstance());
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		if(args.length==1){
			// The frame is built only so that loadMRUList fills the list first; without it,
			// addToMRUList inside show would write a file holding just this one URL.
			new UIRendererFrame(); // reads the recent files list
			show(args[0]);
		}else{
			UIRendererFrame f1=new UIRendererFrame();
			// With no argument or several arguments, the launcher window is shown at 400x90
			// instead.
			f1.setSize(400,90);
			f1.setVisible(true);
		}
	}

	//Component initialization
	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		pbLoad.setPreferredSize(new Dimension(77, 24));
		pbLoad.setText("Load UI");
		pbLoad.addActionListener(new UIRendererFrame_pbLoad_actionAdapter(this));
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setTitle("CS UI Renderer for Java V1.0");
		this.addWindowListener(new UIRendererFrame_this_windowAdapter(this));
		flowLayout1.setHgap(2);
		jPanel1.setLayout(borderLayout2);
		uiPanel.setLayout(flowLayout1);
		pbBrowse.setPreferredSize(new Dimension(21, 21));
		pbBrowse.setMargin(new Insets(1, 1, 1, 1));
		pbBrowse.setText("...");
		url.setEditable(true);
		pbBrowse.addActionListener(new UIRendererFrame_pbBrowse_actionAdapter(this));
		this.addWindowListener(new UIRendererFrame_this_windowAdapter(this));
		uiPanel.add(pbLoad, null);
		jPanel1.add(pbBrowse, BorderLayout.EAST);
		jPanel1.add(url, BorderLayout.CENTER);
		this.getContentPane().add(jPanel1, BorderLayout.NORTH);
		this.getContentPane().add(uiPanel, BorderLayout.SOUTH);
	}

	/**
	 * The class is resolved before addToMRUList, so a URL that fails to load is never added to the
	 * recent list. An InvocationTargetException is unwrapped to its target before it is printed
	 * and rethrown, so callers see the real cause.
	 */
	static void show(String url) throws Throwable{
		try {
			boolean bDebug=true;
			UIRunTime.setDebug(bDebug);

			Class c = UIBeanClassCache.getClass(url);

			addToMRUList(url);

			UIRunTime.setURL(url);
			ScriptRunTime.getGlobal().setReadOnly(false);
			UIRunTime.runAsStandAlone(c, new String[]{"dontQuit"});

		}
		catch(Throwable e){
			Throwable ex=e;
			if(ex instanceof InvocationTargetException){
				ex=((InvocationTargetException)ex).getTargetException();
			}
			ex.printStackTrace();
			throw ex;
		}
	}

	void pbLoad_actionPerformed(ActionEvent e) {
		try {
			boolean bDebug=true;
			UIRunTime.setDebug(bDebug);

			String _url=url.getSelectedItem().toString();
			if(_url.indexOf("://")==-1){
				_url=_url.replace('\\','/');
				_url="file:///"+_url;
			}
			show(_url);
		}
		catch(Throwable ex){
			// Any failure, including those rethrown by show, is reported in a message dialog
			// rather than propagated.
			JOptionPane.showMessageDialog(this,"could not loaded UI!. ("+ex.toString()+")");
		}
	}

  /**
   * Puts the chosen path into the combo box as a plain path; the Load button converts it to a file
   * URL later.
   */
  void pbBrowse_actionPerformed(ActionEvent e) {
    // prompt a filename
    try {
      FileNamePromptInfo fpi = new FileNamePromptInfo();
      if (doPromptFileName(fpi) == false) return;
      File fTmp = new File(fpi.name);
      url.setSelectedItem(fpi.name);
    }
    catch (Exception ex) {
    	ex.printStackTrace();
    }
  }

	/**
	 * If the combo box holds a plain path rather than a URL, the chooser starts there; otherwise
	 * it starts at currDir. Returns false when the dialog is cancelled. On approval it stores the
	 * path in info.name and remembers the file's parent directory for the next prompt.
	 */
	boolean doPromptFileName(FileNamePromptInfo info) {
		JFileChooser dlg = null;
		int ret = 0;
		if (info.bOpen) {
			String _url=url.getSelectedItem()==null?"":url.getSelectedItem().toString();
			String path="";
			if(_url.length()>0&&_url.indexOf("://")==-1){
				path=_url;
				currDir=new File(path);
			}
			dlg = new JFileChooser(currDir);
			makeExtensionFilters(dlg);
			ret = dlg.showOpenDialog(this);
		}
		if (ret == JFileChooser.APPROVE_OPTION) {
			info.name = dlg.getSelectedFile().getPath();
			currDir=new File(info.name).getParentFile();
		}
		else {
			return false;
		}
		return true;
	}

	void makeExtensionFilters(JFileChooser dlg) {
		// make file name extension filters
		dlg.addChoosableFileFilter(new ExtensionFilter("xml", "CS UID Files (.xml)"));
	} 

	/**
	 * Starting location for the file chooser; it begins at the user's home directory and is
	 * updated after each approved pick.
	 */
	File currDir = new File(System.getProperty("user.home"));
	ButtonGroup buttonGroup1 = new ButtonGroup();
  Component focusComponent;

	void this_windowActivated(WindowEvent e) {
		if(focusComponent!=null){
			// The focus request is deferred with invokeLater so it runs after the activation event
			// has been fully handled.
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					focusComponent.requestFocus();
				}
			});
		}
	}
}
