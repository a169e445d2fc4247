/*
 * Modal dialog that lists declaration types and, on accept, opens a new MDI child window holding a
 * JBynInputPanel for the chosen type. The type list is read once from the gecerliBeyannameler.xml
 * resource and cached statically. Accepting by button or double-click sets the main window's
 * lastActiveFrame to the new child, fills it through init, and marks it as new and unsaved.
 * beyannameQeydEtFerqli later reads those flags to decide whether the chosen XML file is written.
 */
package com.cs.ui.mdi;

import com.cs.ui.BaseDialog;
import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupList;
import com.cs.ui.lookup.LookupTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BynTiplerDlg extends BaseDialog
{
  private static final long serialVersionUID = 1L;
  /**
   * Null until the first getBeyannameTipleri call; afterwards shared by every dialog, and
   * reordered in place when a table model sorts it.
   */
  static ArrayList BEYANNAME_TIPLERI = null;
  JPanel pnlListe = new JPanel();
  JScrollPane sp = new JScrollPane();
  BorderLayout bLayout = new BorderLayout();
  JTable tblTipler = new LookupTable();
  JBynInputPanel jBynInputPanel;
  
  public BynTiplerDlg(JFrame parent)
  {
    super(parent, "Bəyannamə növünü seçin", true);
    try {
      // A jbInit failure is only printed and construction carries on.
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
    setSize(604, 420);
    setLocationRelativeTo(parent);

    tblTipler.setModel(new BeyannameTipleriTableModel(getBeyannameTipleri()));
    tblTipler.setFont(new Font("Tahoma", 0, 11));
    // Mode 0 is single selection, so one row at most feeds bynYeni.
    tblTipler.getSelectionModel().setSelectionMode(0);
    tblTipler.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // OK is enabled only while a row is selected.
        pbOK.setEnabled(tblTipler.getSelectedRow() != -1);
      }
    });
    tblTipler.getTableHeader().setReorderingAllowed(false);
    tblTipler.getTableHeader().setResizingAllowed(false);

    DefaultTableCellRenderer centered = new DefaultTableCellRenderer();
    centered.setHorizontalAlignment(0);

    TableColumnModel tcm = tblTipler.getColumnModel();
    tblTipler.getTableHeader().setPreferredSize(new Dimension(100, 20));

    // The code column is hidden with empty renderers and zero width but kept in the view, because
    // bynYeni reads the code from view column 0.
    tcm.getColumn(0).setCellRenderer(new TableCellRenderer() {
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JPanel p = new JPanel();
        p.setBounds(0, 0, 0, 0);
        return p;
      }
    });
    tcm.getColumn(0).setHeaderRenderer(new TableCellRenderer() {
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    JPanel p = new JPanel();
    p.setBounds(0, 0, 0, 0);
    	return p;
    }});
    tcm.getColumn(0).setWidth(0);
    tcm.getColumn(0).setPreferredWidth(0);

    tcm.getColumn(1).setWidth(0);
    tcm.getColumn(1).setPreferredWidth(0);
    tcm.getColumn(1).setHeaderValue("");
    tcm.getColumn(1).setCellRenderer(centered);

    
    // Widths are set by the indexes in effect before column 1 is removed below.
    tcm.getColumn(2).setWidth(580);
    tcm.getColumn(2).setPreferredWidth(580);
    // Preselecting the first row leaves OK enabled as soon as the dialog opens.
    if (tblTipler.getRowCount() > 0) {
      tblTipler.setRowSelectionInterval(0, 0);
    }
    pbOK.setText("Qəbul");
    pbOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bynYeni();
      }
    });
    pbCancel.setText("İmtina");

    // Removes the start-date column from the view only; the name shifts to view column 1 while the
    // code stays at view column 0.
    tcm.removeColumn(tcm.getColumn(1));
  }
  
  
  /**
   * The child frame must be stored in lastActiveFrame before init and bBynStatus run, because both
   * act on that frame. A selected row is required; both callers check for one.
   */
  public void bynYeni()
  {
	String bynTuru;

	getMainWnd().lastActiveFrame = new MDIChildWnd( "",
                              true,
                              true,
                              true,
                              true );
    getMainWnd().lastActiveFrame.setSize(750,650);
    getMainWnd().lastActiveFrame.setVisible(true);
    getMainWnd().desktop.add(getMainWnd().lastActiveFrame);

    //Attempt to select (and raise) the new window.
    getMainWnd().selectActiveFrame();

    // The hidden code column value gets the suffix "_1" to form the string passed to init.
    bynTuru = tblTipler.getValueAt(tblTipler.getSelectedRow(), 0).toString();
 	init(bynTuru+"_1");

    // Marks the frame as new, not yet saved and not opened from a file.
    bBynStatus(true,false,false);
    dispose();
  }

  /**
   * Increments the application's new-declaration counter before initialising the panel, then wraps
   * the panel in a scroll pane inside lastActiveFrame, takes the frame title from the panel and
   * links the panel to the frame.
   */
  public void init(String bynTuru)
  {
	jBynInputPanel = new JBynInputPanel();
	MDIApp.getApp().beyannameYeniSayi++;
	jBynInputPanel.init(bynTuru);

	JScrollPane scPane = new JScrollPane();
	scPane.setAutoscrolls(true);
	scPane.setViewportView(jBynInputPanel);
	getMainWnd().lastActiveFrame.getContentPane().add(scPane);
	getMainWnd().lastActiveFrame.setTitle(jBynInputPanel.getNewBynTitle());
	getMainWnd().lastActiveFrame.jBynInputPanel = jBynInputPanel;
  }

  /**
   * Asks for an XML file name to save under and returns it, writing through this dialog's
   * jBynInputPanel only when the active frame is flagged new or new-and-saved.
   */
  public String beyannameQeydEtFerqli() {

	  JFileChooser fc = new JFileChooser();
	  fc.setCurrentDirectory( new File("."));

		fc.setFileFilter(new FileFilter() {

		      public boolean accept(File f) {

		        if (f.getName().toLowerCase().endsWith(".xml") || f.isDirectory()) {
		          return true;
		        }
		        else {
		          return false;
		        }
		      }

		      public String getDescription() {

		        return("Bəyannamə Faylları (*.xml)");
		      }
		    });

		int r = fc.showSaveDialog(MDIApp.getMainWnd());

		// nothing chosen (e.g. dialog cancelled)
		if (fc.getSelectedFile() == null) {

		  // A missing selection yields an empty string, not null.
		  return "";
		}
		String fileName = fc.getSelectedFile().getPath();

		// For example "report" becomes "report.xml"; the test is case-sensitive, so "a.XML"
		// becomes "a.XML.xml".
		if (!fileName.endsWith(".xml"))
		  fileName += ".xml";

		// When the dialog was not approved, the name is returned without saving anything.
		if (fileName.equals("") || r != JFileChooser.APPROVE_OPTION) {

		  return fileName;
		}

		// The first save of a new declaration switches the flags so later saves take the saved
		// branch.
		if( MDIApp.getMainWnd().lastActiveFrame.b_byn_yeni)
		{
			getMainWnd().lastActiveFrame.b_byn_yeni = false;
			getMainWnd().lastActiveFrame.b_byn_yeni_saved = true;
			jBynInputPanel.saveAs( fileName);
			return fileName;
		}
		else if(getMainWnd().lastActiveFrame.b_byn_yeni_saved)
		{
			jBynInputPanel.saveAs( fileName);
			return fileName;
		}
		// Frames with neither flag set save nothing here but still get the name back.
		return fileName;
	}

  
  private void jbInit() throws Exception
  {
    // Closing hides the dialog instead of disposing it.
    setDefaultCloseOperation( JFrame.HIDE_ON_CLOSE);
    setResizable(false);
    pnlListe.setLayout(bLayout);
    // Mode 0 turns auto-resize off so the explicit column widths hold.
    tblTipler.setAutoResizeMode(0);
    tblTipler.setSelectionBackground(new Color(198, 231, 248));
    tblTipler.addMouseListener(new BeyannameTipleriListesiDlg_tblTipler_mouseAdapter(this));
    getContentPane().add(pnlListe, BorderLayout.CENTER);
    pnlListe.add(sp, BorderLayout.CENTER);
    sp.getViewport().add(tblTipler, null);
  }

  public MDIFrameWnd getMainWnd()
  {
	return MDIApp.getMainWnd();
  }

  public void bBynStatus(boolean b_byn_yeni, boolean b_byn_yeni_saved, boolean b_byn_ac)
  {
	getMainWnd().lastActiveFrame.b_byn_yeni = b_byn_yeni;
    getMainWnd().lastActiveFrame.b_byn_yeni_saved = b_byn_yeni_saved;
    getMainWnd().lastActiveFrame.b_byn_ac = b_byn_ac;
  }
  
  /**
   * Synchronized lazy loader. Any exception is printed and whatever was collected before it is
   * still cached, so later calls never retry. Start and end dates are not set here and stay null.
   */
  static synchronized ArrayList getBeyannameTipleri()
  {
    if (BynTiplerDlg.BEYANNAME_TIPLERI != null) {
      return BEYANNAME_TIPLERI;
    }
    ArrayList l = new ArrayList();
    InputStream is = null;
    try
    {
      LookupList ll = new LookupList();
      is = BynTiplerDlg.class.getResourceAsStream("gecerliBeyannameler.xml");

      ll.setKeyPropertyName("kod");
      ll.readFromXML(is, ".");
      int count = ll.getCount();
      for (int i = 0; i < count; i++) {
        BeyannameTipInfo ti = new BeyannameTipInfo();
        LookupData ld = ll.get(i);
        ti.setKod(ld.get("kod"));
        ti.setVersiyon(ld.get("versiyon"));
        ti.setAdi(ld.get("adi"));
        l.add(ti);
      } 
    } catch (Exception ex) {
      ex.printStackTrace(); 
    } finally { if (is != null)
        try {
          is.close();
        } catch (Exception e) {}
    }
    BEYANNAME_TIPLERI = l;
    return l;
  }

  void tblTipler_mouseClicked(MouseEvent e)
  {
    // Only a double-click with a selected row opens the declaration.
    if ((e.getClickCount() == 2) && (tblTipler.getSelectedRow() != -1))
      bynYeni();
  }
}
