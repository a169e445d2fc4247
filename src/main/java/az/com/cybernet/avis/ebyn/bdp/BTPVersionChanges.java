/*
 * Shows the text of a UTF-8 file in a fixed-size modal dialog, read-only and scrollable. The
 * constructor reads the file once through readChangesFromFile, so the shown text does not change
 * after construction. main opens the dialog for one file path.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.awt.Point;
import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class BTPVersionChanges extends JDialog{
	private static final long serialVersionUID = 1L;

	public BTPVersionChanges(String title, String info)
    {
		this.setTitle(title);
		this.setModal(true);
		this.setSize(500, 400);
		this.setLocation(300, 150);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        JTextArea ta = new JTextArea();
        ta.setText(readChangesFromFile(info));
        ta.setEditable(false);
        JScrollPane scPane = new JScrollPane(ta, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scPane.getViewport().toViewCoordinates(new Point(10,10));
        getContentPane().add(scPane);
        setResizable(false);
    }

    /**
     * Each line is rebuilt as its first token plus the rest of that line, so leading whitespace is
     * lost and blank lines are skipped. Any exception is printed, and whatever was read before it
     * is returned. If the Scanner cannot open the file, the result is an empty string.
     */
    public static String readChangesFromFile(String fileName){
    	String res = "";
    	File file = new File (fileName);
    	try {
    		new FileInputStream(file);
    		Scanner sc=new Scanner(file, "UTF-8");
    		while(sc.hasNext()){
    			res += (sc.next() + sc.nextLine() + "\n");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	// The guard keeps substring(1) from failing on an empty result. When there is text, the
    	// first character of the first token is removed.
    	if (res.length() > 0) {
    		res = res.substring(1);
		}
    	return res;
    }
    
    public static void main(String[] args) {
		BTPVersionChanges b = new BTPVersionChanges("", "c:\\btp\\license.txt");
		b.setVisible(true);
	}
	
}
