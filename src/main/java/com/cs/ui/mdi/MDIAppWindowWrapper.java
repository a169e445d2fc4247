/*
 * Keeps a most-recently-used list of file paths and mirrors it into a reopen menu. The list is
 * stored as a properties file with a "count" key and "file0", "file1", … keys. initMRUSupport must
 * run first: it records the file name, menu and size cap, makes sure the file exists, builds the
 * listener that hands a chosen path to MDIApp.openDocumentFile, and loads the list. Each add or
 * remove edits mruList, rewrites the whole file, then reloads from disk and rebuilds the menu, so
 * the menu shows what was read back.
 */
package com.cs.ui.mdi;

import com.cs.uid.renderer.java.components.WindowWrapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MDIAppWindowWrapper extends WindowWrapper {
	/**
	 * Default cap, replaced by the maxMRUItemCount passed to initMRUSupport.
	 */
	protected int MRU_LIST_SIZE = 20;
	protected String mruIniFileName;
	protected JMenu menuReOpen;
	protected ArrayList mruList;
	protected ActionListener mruActionListener;
	
	public void initMRUSupport(String iniFileName, JMenu menuReOpen, int maxMRUItemCount) {
		mruIniFileName = iniFileName;
		MRU_LIST_SIZE = maxMRUItemCount;
		this.menuReOpen = menuReOpen;
		
		File iniFile = new File(mruIniFileName);
		// Creates an empty file so later loads and writes find it present; a failure is only
		// printed.
		if (!iniFile.exists()) {
			try {
				FileOutputStream fos = new FileOutputStream(iniFile);
				fos.flush();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mruActionListener = new ActionListener() {
			// The action command is the bare path set by rearrangeMRUItemNumbers, not the numbered
			// label text.
			public void actionPerformed(ActionEvent ae) {
				// reopen the selected file.
				String fileName = ae.getActionCommand();
				MDIApp.getApp().openDocumentFile(fileName);
			}
		};

		loadMRUList();
	}

	public ArrayList getMRUList() {
		return mruList;
	}

	void loadMRUList() {
		JMenuItem mi;

		// The menu starts empty and disabled, and stays that way when the stored list is empty.
		menuReOpen.removeAll();
		menuReOpen.setEnabled(false);

		// read MRU List from file.
		mruList = loadMRUListFromFile();

		if (mruList.isEmpty()) {
			return;
		}

		// create menu items.
		for (int i = 0; i < mruList.size(); i++) {
			mi = new JMenuItem(mruList.get(i).toString());
			mi.addActionListener(mruActionListener);
			menuReOpen.add(mi);
		}

		// update MRUList indexes.
		rearrangeMRUItemNumbers();

		menuReOpen.setEnabled(true);
	}

	
	ArrayList loadMRUListFromFile() {
		ArrayList mruList = new ArrayList();

		InputStream is = null;
		try {
			File f = new File(mruIniFileName);
			if (f.exists()) {
				Properties p = new Properties();
				is = new FileInputStream(f);
				p.load(is);
				// Nulling the stream stops the finally block from closing it a second time.
				is.close(); is = null;

				// The stored count is clamped to the range 0 to MRU_LIST_SIZE; for example,
				// count=25 with a cap of 20 reads only file0 to file19. A non-numeric count
				// throws, which is printed, and the list comes back empty.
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
				for (int i=0; i<c; i++) {
					String path = p.getProperty("file" + i);
					// Missing fileN keys are skipped, so the list can be shorter than the stored
					// count.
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
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return mruList;
	}

	void writeMRUListToFile() {
		OutputStream os = null;
		try {
			File f = new File(mruIniFileName);
			if (!f.exists()) {
				if (f.getParentFile() != null) {
					f.getParentFile().mkdirs();
				}
				f.createNewFile();
			}

			Properties p = new Properties();
			// The count is written as the current list size, so a reload reads back every entry up
			// to the cap.
			p.setProperty("count", String.valueOf(mruList.size()));
			for (int i=0; i<mruList.size(); i++) {
				p.setProperty("file" + i, mruList.get(i).toString());
			}
			// Overwrites the whole file, with "MRU List" as the header comment.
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
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	void rearrangeMRUItemNumbers() {
		if (menuReOpen == null) {
			return;
		}
		for (int i = 0; i < menuReOpen.getItemCount(); i++) {
			JMenuItem mi = menuReOpen.getItem(i);
			// The first ten items get keyboard mnemonics: i=0 gives '1', i=8 gives '9' and i=9
			// gives '0', labelled like "1 path". Items from the eleventh on show just the path.
			if (i < 10) {
				// assign a one-based mnemonic.
				char mnemonic = (i == 9) ? '0' : (char)('1' + i);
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
	 * Matches on absolute path, so a relative and an absolute form of the same location match;
	 * returns the first matching index or -1.
	 */
	public int isInMRUList(ArrayList mruList, String path) {
		for (int i = 0; i < mruList.size(); i++) {
			String s = (String) mruList.get(i);
			
			File f = new File(s);
			File f2 = new File(path);
			if (f.getAbsolutePath().equals(f2.getAbsolutePath())) {
				return i;
			}
		}

		return -1;
	}

	public void removeFromMRUList(String path) {
		// Without a menu, initMRUSupport has not run, so nothing is changed.
		if (menuReOpen == null) {
			return;
		}
		if (mruList == null) {
			return;
		}

		int index = isInMRUList(mruList, path);
		if (index == -1) {
			return;
		}
		
		// Removes the entry, saves, and rebuilds the menu from the saved file.
		mruList.remove(index);
		writeMRUListToFile();
		loadMRUList();
	}
	
	public void addToMRUList(String path) {
		if (menuReOpen == null) {
			return;
		}

		// An existing entry is moved to the front instead of being duplicated.
		int index = isInMRUList(mruList, path);
		if (index != -1) {
			mruList.remove(index);
		}
		
		// At the cap, the oldest entry is dropped; with a cap of 20 and 20 entries, index 19 goes
		// before the new path is inserted at 0.
		if (mruList.size() == MRU_LIST_SIZE) {
			mruList.remove(MRU_LIST_SIZE - 1);
			menuReOpen.remove(MRU_LIST_SIZE - 1);
		}
		
		mruList.add(0, path);
		writeMRUListToFile();
		loadMRUList();
	}
}
