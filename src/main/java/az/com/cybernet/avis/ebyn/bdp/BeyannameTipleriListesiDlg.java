/*
 * Shows a modal list of declaration types and returns the chosen one as its code and version
 * joined by an underscore. selectBeyannameTipi builds the dialog and shows it. Because the dialog
 * is modal, that call blocks until the dialog closes, and the selection is read only if the dialog
 * ended with OK. The type list is read once from an XML file next to the current script and kept
 * in a static field that all instances share. The table's first two model columns are kept out of
 * view, so only the name column shows. OK is enabled only while a row is selected, and
 * double-clicking a selected row also confirms.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.ui.BaseDialog;
import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupList;
import com.cs.ui.lookup.LookupTable;
import com.cs.ui.mdi.MDIApp;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.util.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class BeyannameTipleriListesiDlg extends BaseDialog
{
    /**
     * Cache shared by every dialog; null until the first getBeyannameTipleri call fills it.
     */
    static ArrayList BEYANNAME_TIPLERI = null;
    JPanel pnlListe = new JPanel();
    JScrollPane sp = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JTable tblTipler = new LookupTable();
    
    public BeyannameTipleriListesiDlg(Frame parent)
    {
        super(parent, "Bəyannamə növünü seçin", true);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        setSize(604, 420);
        setLocationRelativeTo(parent);
        // The table model sorts the list it is given in place, so the shared cache itself ends up
        // sorted.
        tblTipler.setModel(new BeyannameTipleriTableModel(getBeyannameTipleri()));
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so at most one row is selected and
        // getSelectedRow names it.
        tblTipler.getSelectionModel().setSelectionMode(0);
        tblTipler.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e)
            {
                // Keeps OK in step with the selection, so getSelectedBeyannameKoduVersiyonu is
                // reached with a row whenever OK is pressed.
                pbOK.setEnabled(tblTipler.getSelectedRow() != -1);
            }
        });
        tblTipler.getTableHeader().setReorderingAllowed(false);
        tblTipler.getTableHeader().setResizingAllowed(false);
        DefaultTableCellRenderer centered = new DefaultTableCellRenderer();
        // 0 is SwingConstants.CENTER.
        centered.setHorizontalAlignment(0);
        TableColumnModel tcm = tblTipler.getColumnModel();
        tblTipler.getTableHeader().setPreferredSize(new Dimension(100, 20));
        // Column 0 draws an empty panel for both cells and header. Together with its zero width,
        // this makes it invisible while it stays in the column model.
        tcm.getColumn(0).setCellRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                JPanel p = new JPanel();
                p.setBounds(0, 0, 0, 0);
                return p;
            }
        });
        tcm.getColumn(0).setHeaderRenderer(new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                JPanel p = new JPanel();
                p.setBounds(0, 0, 0, 0);
                return p;
            }
        });
        tcm.getColumn(0).setWidth(0);
        tcm.getColumn(0).setPreferredWidth(0);
        tcm.getColumn(1).setWidth(0);
        tcm.getColumn(1).setPreferredWidth(0);
        tcm.getColumn(1).setHeaderValue("");
        tcm.getColumn(1).setCellRenderer(centered);
        tcm.getColumn(2).setWidth(580);
        tcm.getColumn(2).setPreferredWidth(580);
        // Preselecting the first row fires the listener above, so OK starts enabled whenever the
        // list is not empty.
        if(tblTipler.getRowCount() > 0)
            tblTipler.setRowSelectionInterval(0, 0);
        pbOK.setText("Qəbul");
        pbCancel.setText("İmtina");
        // Column 1 is removed from the view only; the model still serves it. This must come after
        // the column 2 setup, because removal shifts column 2 to view index 1.
        tcm.removeColumn(tcm.getColumn(1));
    }

    /**
     * No row sorter is installed, so the selected view row equals the model row. For example, kod
     * "A1" and versiyon "3" give "A1_3".
     */
    String getSelectedBeyannameKoduVersiyonu()
    {
        if(tblTipler.getSelectedRow() == -1)
        {
            return null;
        } else
        {
            BeyannameTipleriTableModel m = (BeyannameTipleriTableModel)tblTipler.getModel();
            BeyannameTipInfo ti = m.getInfo(tblTipler.getSelectedRow());
            return (new StringBuilder(String.valueOf(ti.getKod()))).append('_').append(ti.getVersiyon()).toString();
        }
    }

    private void jbInit() throws Exception
    {
        // 1 is WindowConstants.HIDE_ON_CLOSE.
        setDefaultCloseOperation(1);
        setResizable(false);
        pnlListe.setLayout(borderLayout1);
        // 0 is AUTO_RESIZE_OFF, so the zero and 580 pixel widths set in the constructor are kept
        // as given.
        tblTipler.setAutoResizeMode(0);
        tblTipler.setSelectionBackground(new Color(198, 231, 248));
        tblTipler.addMouseListener(new BeyannameTipleriListesiDlg_tblTipler_mouseAdapter(this));
        getContentPane().add(pnlListe, "Center");
        pnlListe.add(sp, "Center");
        sp.getViewport().add(tblTipler, null);
    }

    public static String selectBeyannameTipi()
    {
        return selectBeyannameTipi(MDIApp.getMainWnd());
    }

    public static String selectBeyannameTipi(Frame parent)
    {
        BeyannameTipleriListesiDlg dlg = new BeyannameTipleriListesiDlg(parent);
        dlg.setVisible(true);
        if(dlg.isOK())
            return dlg.getSelectedBeyannameKoduVersiyonu();
        else
            return null;
    }

    /**
     * Synchronized, so concurrent first calls cannot both load the file. Each XML entry keyed by
     * "kod" becomes one BeyannameTipInfo with code, version and name.
     */
    static synchronized ArrayList getBeyannameTipleri()
    {
        if(BEYANNAME_TIPLERI != null)
            return BEYANNAME_TIPLERI;
        ArrayList l = new ArrayList();
        InputStream is = null;
        try
        {
            LookupList ll = new LookupList();
            // The file is resolved against the URL of the current script engine, so it must sit
            // beside that script.
            URL url = Utils.resolveRelativeURL(ScriptRunTime.getCurrentSE().getURL(), "gecerliBeyannameler.xml");
            is = url.openStream();
            ll.setKeyPropertyName("kod");
            ll.readFromXML(is, ".");
            int c = ll.getCount();
            for(int i = 0; i < c; i++)
            {
                BeyannameTipInfo ti = new BeyannameTipInfo();
                LookupData ld = ll.get(i);
                ti.setKod(ld.get("kod"));
                ti.setVersiyon(ld.get("versiyon"));
                ti.setAdi(ld.get("adi"));
                l.add(ti);
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(is != null)
                try
                {
                    is.close();
                }
                catch(Exception exception) { }
        }
        // The list is cached even when loading threw, so a failed or partial load stays in effect
        // and is not retried.
        BEYANNAME_TIPLERI = l;
        return l;
    }

    void tblTipler_mouseClicked(MouseEvent e)
    {
        // Only a double-click on a selected row confirms; single clicks just change the selection.
        if(e.getClickCount() == 2 && tblTipler.getSelectedRow() != -1)
            doOK();
    }

}
