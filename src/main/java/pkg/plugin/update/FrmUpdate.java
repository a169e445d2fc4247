/*
 * Copies new or changed program files from a chosen source folder into an "update" folder inside
 * the chosen program folder, keeping the subfolder layout. The modal dialog's manual tab asks for
 * both folders, then beginUpdate compares each source file with the same-named file at the same
 * level of the program folder and writes differing or absent ones into the update folder. The
 * progress bar is shared state: getPanelUpdateManual creates it, so the panel must be built before
 * beginUpdate runs.
 */
package pkg.plugin.update;

import com.cs.ui.mdi.MDIApp;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class FrmUpdate extends JDialog {

	/**
	 * Resolving an empty path gives the working directory at class load; it is the chooser's start
	 * folder and the base checked by existsUpdateFolder.
	 */
	static String appFolder = new File("").getAbsolutePath();
	JProgressBar prBar = null;

	private static FrmUpdate frmUpdate = null;
	int ni = 0;

	/**
	 * The dialog is modal and shown here, so the constructor returns only after the dialog closes.
	 */
	public FrmUpdate(Frame parent) {
		super(parent);
		setTitle("BTP proqramının sonuncu versiyasının yüklənməsi");
		setSize(400, 200);
		setLocationRelativeTo(parent);
		setModal(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.getContentPane().add(getTabPane());
		setVisible(true);
	}

	public JTabbedPane getTabPane() {
		JTabbedPane res = new JTabbedPane();
		res.addTab("Əllə yüklə", getPanelUpdateManual());
		res.addTab("Avtomatik yükləmə", new JPanel());
		return res;
	}

	public static void main(String[] args) {		
		frmUpdate = new FrmUpdate(MDIApp.getMainWnd());
	}
	
	/**
	 * Looks for "update" under the working directory, not under a folder picked in the dialog.
	 */
	public boolean existsUpdateFolder(){
		boolean res = false;
		File updateDir = new File( appFolder + File.separator + "update" );
		if( updateDir.exists() && updateDir.isDirectory() ){
			res = true;
		}
		return res;
	}

	// Yeni və ya dəyişmiş faylları update qovluğuna yaz, alt qovluqlar üçün təkrarla
	public void beginUpdate(final String fromPath, final String toPath,
			final String updateDir) {		
		
		Thread t = new Thread(new Runnable() {
			public void run() {
				prBar.setValue(0);
				File fromDir = new File(fromPath);
				File toDir = new File(toPath);
				// Returns silently when the source is missing or not a folder, or when the target
				// is a plain file; a target that does not exist yet is allowed.
				if (!fromDir.exists())
					return;
				if (!fromDir.isDirectory())
					return;
				if (toDir.exists() && !toDir.isDirectory())
					return;

				File[] fromFiles = fromDir.listFiles();
				// For a missing target, listFiles gives null and getFileVec turns that into an
				// empty vector, so every source file counts as new.
				File[] toFiles = new File(toPath).listFiles();				
				Vector fromFileVec = getFileVec(fromFiles);
				Vector fromDirVec = getDirVec(fromFiles);
				Vector toFileVec = getFileVec(toFiles);
				getDirVec(toFiles);
				// mkdir makes only the last level; a subfolder's call runs after its parent call
				// has already made the parent update folder.
				if (!(new File(updateDir).exists()))
					new File(updateDir).mkdir();
				// Keys are source indexes as strings; each value records whether a same-named file
				// was found in the target.
				Hashtable ht = new Hashtable();
				prBar.setMaximum(fromFileVec.size());
				prBar.setVisible(true);
				
				try {
					// Example: source has a.txt and b.txt, target has a.txt with other bytes; ht
					// becomes {0: EXISTS, 1: NOT_EXISTS}, a.txt is written here and b.txt in the
					// next loop, both from the source bytes.
					for (int i = 0; i < fromFileVec.size(); i++) {
						ht.put(String.valueOf(i), "NOT_EXISTS");
						prBar.setValue(i + 1);
						prBar.repaint();
						if (((File) fromFileVec.elementAt(i)).isDirectory())
							continue;
						for(int j=0; j<toFileVec.size(); j++){
							if (((File) toFileVec.elementAt(j)).isDirectory()) continue;
							
							String fromName = ((File)fromFileVec.elementAt(i)).getName();
							String toName = ((File)toFileVec.elementAt(j)).getName();
							// Names are compared case-sensitively, and the first match ends the
							// inner search.
							if(fromName.equals(toName)){
								byte[] fromByte = getByteFromFile((File) fromFileVec.elementAt(i));
								byte[] toByte = getByteFromFile((File) toFileVec.elementAt(j));
								ht.put(String.valueOf(i), "EXISTS");
								if(!Arrays.equals(fromByte, toByte)){
									String toPath1 = updateDir + File.separator + ((File)toFileVec.elementAt(j)).getName();
									writeFile(fromByte, toPath1);
								}
								break;
							}
						}						
					}
					// Every index from zero to the vector size was put above, so ht.size equals
					// the file count and get finds each key.
					for(int i=0; i<ht.size(); i++){
						if(ht.get(String.valueOf(i)).equals("NOT_EXISTS") && !((File)fromFileVec.elementAt(i)).isDirectory()){
							byte[] fromByte = getByteFromFile((File) fromFileVec.elementAt(i));
							String toPath1 = updateDir + File.separator + ((File)fromFileVec.elementAt(i)).getName();
							writeFile(fromByte, toPath1);
						}
					}
					// Each subfolder call runs on this worker thread, so it finishes before the
					// next begins.
					for(int i=0; i<fromDirVec.size(); i++){
						beginUpdate(fromPath + File.separator + ((File)fromDirVec.elementAt(i)).getName(), 
								toPath + File.separator + ((File)fromDirVec.elementAt(i)).getName(), 
								updateDir + File.separator + ((File)fromDirVec.elementAt(i)).getName());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					prBar.setVisible(false);
				}
			}
		});
		// a subfolder is updated on the thread of its parent folder, one after another
		if (SwingUtilities.isEventDispatchThread())
			t.start();
		else
			t.run();
	}

	// Qovluq olmayan faylları vektora yığ
	public Vector getFileVec(File[] f) {
		// Keeps only non-directories; a null or empty array yields an empty vector.
		Vector v = new Vector();
		if (f != null) {
			if (f.length > 0) {
				for (int i = 0; i < f.length; i++) {
					if (f[i].isDirectory())
						continue;
					v.addElement(f[i]);
				}
			} else {
				return v;
			}
		} else {
			return v;
		}
		return v;
	}
	
	// Qovluqları vektora yığ
	public Vector getDirVec(File[] f) {
		// Keeps only directories; null or empty input yields an empty vector.
		Vector v = new Vector();
		if (f != null) {
			if (f.length > 0) {
				for (int i = 0; i < f.length; i++) {
					if (f[i].isDirectory())
						v.addElement(f[i]);				
				}
			} else
				return v;
		} else
			return v;
		return v;
	}

	// Faylı byte növünə keçir
	public byte[] getByteFromFile(File f) {
		// If the file cannot be opened, the empty array is returned, so the file compares as zero
		// bytes.
		byte[] b = new byte[0];
		try {
			DataInputStream dis = new DataInputStream(new FileInputStream(f));
			b = new byte[dis.available()];
			dis.readFully(b);
			dis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	// Bir yerdən fayl kopyalayıb başqa yerdə yaz
	public void copyFile(String fromPath, String toPath) {
		try {
			File fromFile = new File(fromPath);
			InputStream is = new FileInputStream(fromFile);
			// The buffer is sized from the file length and filled by one read call.
			byte[] b = new byte[(int) fromFile.length()];
			is.read(b);
			OutputStream out = new FileOutputStream(new File(toPath), false);
			out.write(b);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Byte massivini fayla yaz
	public void writeFile(byte[] b, String toPath) {
		try {
			// Passing false overwrites an existing file instead of appending.
			OutputStream out = new FileOutputStream(new File(toPath), false);
			out.write(b);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Qovluğu seç
	String chooseFolder(String title) {
		JFileChooser fc = new JFileChooser(appFolder);
		fc.setDialogTitle(title);
		// Only folders can be picked; cancelling returns null.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return null;
		return fc.getSelectedFile().getPath();
	}

	// updateManual bölməsi
	public JPanel getPanelUpdateManual() {
		JPanel res = new JPanel();
		// The three blank labels fill the first grid row, so the bar and button start the second
		// row.
		res.setLayout(new GridLayout(5, 3));
		JButton btnUpdate = new JButton("Yüklə...");
		btnUpdate.setFont(new Font("Tahoma", Font.BOLD,11));
		btnUpdate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Both dialogs are shown before the null check, and cancelling either one stops
				// the update.
				String fromPath = chooseFolder("Yeni faylların qovluğu");
				String toPath = chooseFolder("Proqramın qovluğu");
				if (fromPath == null || toPath == null)
					return;
				String updateDir = toPath + File.separator + "update";
				beginUpdate(fromPath, toPath, updateDir);
			}
		});
		prBar = new JProgressBar(0,100);
		prBar.setStringPainted(true);
		prBar.setVisible(false);
		res.add(new JLabel(" ")); res.add(new JLabel(" ")); res.add(new JLabel(" ")); res.add(prBar);
		res.add(btnUpdate);
		return res;
	}

}
