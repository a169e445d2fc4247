/*
 * Shows a LookupList in a table inside a dialog and returns the row the user picks. lookup takes
 * one dialog per list from a static cache, preselects the row equal to the given LookupData, shows
 * the dialog, and returns the list entry at the selected row if it ended with OK. Below the table
 * sits one search field per column. Typing in a field selects the first matching row and fills the
 * other fields from it, and Enter or a left double-click on the table confirms.
 */
package com.cs.ui.lookup;

import com.cs.ui.BaseDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumnModel;

public class LookupDialog extends BaseDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * The constructor reads these captions, so setOKTitle and setCancelTitle only affect dialogs
	 * built afterwards, not ones already cached.
	 */
	private static String OK_TITLE = "Seç";
	private static String CANCEL_TITLE = "İmtina";
	
	/**
	 * Maps each LookupList to its dialog, so repeated lookups on the same list reuse one dialog
	 * and its table.
	 */
	static HashMap lookupDialogs = new HashMap();

	LookupList ll;
	LookupData selected;
	JScrollPane scPane = null;
	JScrollPane scPaneTable = null;
	LookupTable table = new LookupTable();
	/**
	 * Stays empty until initSearchEdit makes one field per table column; the mouse, key and search
	 * handlers index it by column.
	 */
	JTextField[] tFields = new JTextField[0];
	

	public LookupDialog() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setFocusTraversalPolicy(new FocusController());
		pbOK.setText(OK_TITLE);
		pbCancel.setText(CANCEL_TITLE);
		this.setLocation(100, 100);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				// A single click copies every cell of the selected row into the matching search
				// field, which needs tFields to hold one field per column.
				if (me.getClickCount() == 1) {
					for (int i = 0; i < table.getColumnCount(); i++) {
						tFields[i].setText(table.getValueAt(table.getSelectedRow(),i).toString());
					}
				}
				// Only a double click with the first mouse button confirms.
				if (me.getClickCount() == 2 && me.getButton() == 1) {
					doOK();
				}
			}
		});
	}

	/**
	 * The header pass must run before initSearchEdit, because the search fields take their widths
	 * and tooltips from the renamed columns.
	 */
	public LookupDialog(LookupList ll) {
		this();
		this.ll = ll;
		table.setModel(new LookupTableModel(ll));
		initLookupTableHeader();
		initSearchEdit();
		this.setSize(600, 300);
	}
	
	/**
	 * Compares each column header, trimmed and case-insensitively, against a fixed set of names
	 * and gives each match a display header and width; a column with an unknown header keeps both.
	 * Each check reads the header again, so a new label is also compared against the later names.
	 */
	public void initLookupTableHeader(){
		TableColumnModel tcm=table.getColumnModel();	
        for(int i=0;i<table.getColumnCount();i++)
        {
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("kod2".toLowerCase()))
        	{
        		tcm.getColumn(i).setWidth(100);
				tcm.getColumn(i).setPreferredWidth(100);
        		tcm.getColumn(i).setHeaderValue("Kodu");
        	}        		
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("kod".toLowerCase()))
        	{
        		tcm.getColumn(i).setWidth(100);
				tcm.getColumn(i).setPreferredWidth(100);
        		tcm.getColumn(i).setHeaderValue("Əsas kod");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("sign".toLowerCase()))
        	{
        		tcm.getColumn(i).setWidth(20);
				tcm.getColumn(i).setPreferredWidth(20);
        		tcm.getColumn(i).setHeaderValue("+");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("veriGiris".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(100);
				tcm.getColumn(i).setPreferredWidth(100);
        		tcm.getColumn(i).setHeaderValue("Giriş ");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("deger".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(100);
				tcm.getColumn(i).setPreferredWidth(100);
        		tcm.getColumn(i).setHeaderValue("Dəyəri ");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("vergiDerecesi".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(100);
				tcm.getColumn(i).setPreferredWidth(100);
        		tcm.getColumn(i).setHeaderValue("Vergi Dərəcəsi ");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("aciklama".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(250);
				tcm.getColumn(i).setPreferredWidth(250);
        		tcm.getColumn(i).setHeaderValue("Adı");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("kisaAdi".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(50);
				tcm.getColumn(i).setPreferredWidth(50);
        		tcm.getColumn(i).setHeaderValue("Qısa Adı");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("vdad".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(150);
				tcm.getColumn(i).setPreferredWidth(150);
        		tcm.getColumn(i).setHeaderValue("Vergi orqanı");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("vdil".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(150);
				tcm.getColumn(i).setPreferredWidth(150);
        		tcm.getColumn(i).setHeaderValue("Ərazi");
        	}
        	if(tcm.getColumn(i).getHeaderValue().toString().trim().toLowerCase().equals("vdkod".toLowerCase()))
        	{
				tcm.getColumn(i).setWidth(150);
				tcm.getColumn(i).setPreferredWidth(150);
        		tcm.getColumn(i).setHeaderValue("Kodu");
        	}        	
        }
	}
	
	public void initSearchEdit()
	{
		// Lays the fields out in one row at y 210, just under the table's 200-pixel-high scroll
		// pane. Each field is as wide as its column's preferred width, with a 2-pixel gap, so
		// widths 100 and 250 put the fields at x 0 and 102.
		int cc=table.getColumnCount();
		int x=0;
		int y=210;
		int w=0;
		int h=20;        
        TableColumnModel tcm=table.getColumnModel();
        table.getTableHeader();
        
        tFields= new JTextField[table.getColumnCount()];
		for (int i=0; i<cc; i++)
		{    
			w=tcm.getColumn(i).getPreferredWidth();
			final JTextField tf=new JTextField("");
            // The name holds the column index, which searchTableData parses back to know which
            // column to search.
            tf.setName(String.valueOf(i));
            tf.setToolTipText(tcm.getColumn(i).getHeaderValue().toString());
            
            tf.addFocusListener(new FocusListener(){
            	public void focusGained(FocusEvent e) {
            		
				}
				// Leaving a field clears its text, so a search string does not persist between
				// visits.
				public void focusLost(FocusEvent e) {
					JTextField tf1=(JTextField)e.getComponent();
					tf1.setText("");
				}
            		
            });
            
            tf.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e)
        		{
        			searchTableData(e);
        		}
        	});

            tf.addKeyListener(new KeyListener()
        	{
				// Both press and release run the search, and Enter also confirms the dialog and
				// clears every search field.
				public void keyPressed(KeyEvent e)
        		{
					searchTableData(e);
					if(e.getKeyChar()=='\n'){
						doOK();
						for (int i=0;i<table.getColumnCount();i++){
							tFields[i].setText("");
						}
						return;
					}										
        		}
        		public void keyReleased(KeyEvent e)
        		{
        			searchTableData(e);
        			if(e.getKeyChar()=='\n'){
        				doOK();
        				for (int i=0;i<table.getColumnCount();i++){
							tFields[i].setText("");
						}
						return;
					}
        		}
				public void keyTyped(KeyEvent e) {	
				}
        		
        	});
            tf.setBounds(x, y, w, h);
            x=x+w+2; 
            scPane.add(tf);
            tFields[i]=tf;
        }	
	}
	
	/**
	 * Selects the row found for the field's text in that field's column and shows that row's other
	 * cells in the other fields; an empty search or no match clears them instead.
	 */
	public void searchTableData(EventObject e) {
		String serachVal=((JTextField)e.getSource()).getText();    		
		int colIndex=Integer.parseInt(((JTextField)e.getSource()).getName());
		int rowIndex=getSearchedIndex(table, serachVal, colIndex);
		
		table.changeSelection(rowIndex, colIndex, false, false);
		for (int i=0;i<table.getColumnCount();i++){
			if (i!=colIndex){
				if (!serachVal.equals("") && rowIndex>-1){
					tFields[i].setText(table.getValueAt(table.getSelectedRow(),i).toString());
				}
				else{
					tFields[i].setText("");
				}
			}
		}			
	}
	
	public static void setOKTitle(String title){
		OK_TITLE=title;
	}
	
	public static void setCancelTitle(String title){
		CANCEL_TITLE=title;
	}

	static synchronized LookupDialog getCached(LookupList ll, String title,
			LookupData selected) {
		LookupDialog dlg = null;
		dlg = (LookupDialog) lookupDialogs.get(ll);
		// The first request for a list builds its dialog, and later requests get the same one;
		// lookup applies the title and preselection on every call.
		if (dlg == null) {
			dlg = new LookupDialog(ll);
			lookupDialogs.put(ll, dlg);
		}
		return dlg;
	}

	public static LookupData lookup(String title, LookupList ll,LookupData selected) {
		LookupDialog dlg = getCached(ll, title, selected);

		// Holding the dialog's lock while showing it and reading the result keeps two callers of
		// lookup on the same list from interleaving those steps.
		synchronized (dlg) {
			dlg.setTitle(title);
			dlg.setSelected(selected);
			dlg.setVisible(true);
			// Returns null when the dialog did not end with OK or no row is selected; otherwise
			// returns the list entry at the index of the selected table row.
			if (!dlg.isOK())
				return null;
			if (dlg.table.getSelectedRow() == -1)
				return null;
			return ll.get(dlg.table.getSelectedRow());
		}
	}

	void setSelected(LookupData selected) {
		this.selected = selected;
		// The first entry equal to selected becomes the initial row, and with no match or a null
		// selected it stays row 0. For example, 3 entries with no match select row 0, while an
		// empty list clears the selection.
		int count = ll.getCount();
		int initialIndex = 0;
		if (selected != null) {
			for (int j = 0; j < count; j++) {
				if (selected.equals(ll.get(j))) {
					initialIndex = j;
					break;
				}
			}
		}
		if (count == 0)
			initialIndex = -1;
		if (initialIndex != -1) {
			table.setRowSelectionInterval(initialIndex, initialIndex);
			table.scrollRectToVisible(table.getCellRect(initialIndex, 0, true));
		} else {
			table.clearSelection();
		}
	}

	private void jbInit() throws Exception {
		this.setResizable(true);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		scPane = new JScrollPane();
		// scPane uses a null layout and holds the table's scroll pane at the top and, after
		// initSearchEdit, the row of search fields beneath it.
		scPane.setLayout(null);
		scPaneTable=new JScrollPane();
		scPaneTable.setAutoscrolls(true);
		scPaneTable.setBounds(0,0,500,200);
		scPaneTable.setViewportView(table);
		scPane.add(scPaneTable);
		this.getContentPane().add(scPane,BorderLayout.CENTER);
	}
	
	/**
	 * Searches one column in two passes, ignoring case and surrounding spaces and skipping empty
	 * cells: first for a cell starting with the text, then for one containing it. For cells "abc"
	 * and "bar", "ba" matches row 1 in the first pass and "bc" matches row 0 only in the second.
	 * An empty search returns the first non-empty cell, and no match returns -1.
	 */
	public int getSearchedIndex(JTable t, final String serachVal, int colIndex){
		for (int i=0; i<t.getRowCount();i++){
			String val= "";
			if (t.getValueAt(i,colIndex)!=null)
				val=t.getValueAt(i,colIndex).toString().trim().toLowerCase();
			if (!val.equals("") && val.startsWith(serachVal.trim().toLowerCase()))
				return i;
		}			
		for (int i=0; i<t.getRowCount();i++){
			String val= "";
			if (t.getValueAt(i,colIndex)!=null)
				val=t.getValueAt(i,colIndex).toString().trim().toLowerCase();
			if (!val.equals("") && val.indexOf(serachVal.trim().toLowerCase())>-1)
				return i;
		}
		return -1;
	}	

	/**
	 * Demo that puts a LookupEditPanel, a text field and a button in a frame; the button sets the
	 * panel's display field name from the text field.
	 */
	public static void main(String[] args) throws Exception {
		JFrame f = new JFrame("Lookup Sample");
		LookupEditPanel le = new LookupEditPanel();
		f.getContentPane().setLayout(null);
		f.getContentPane().add(le);
		le.setBounds(10, 10, 220, 22);
		f.setSize(400, 400);
		f.setVisible(true);
		JTextField tf = new JTextField();
		f.getContentPane().add(tf);
		tf.setBounds(10, 44, 220, 22);
		JButton b = new JButton("set display field name");
		final JTextField tf2 = tf;
		final LookupEditPanel le2 = le;
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				le2.setLookupDisplayFieldName(tf2.getText());
			}
		});
		f.getContentPane().add(b);
		b.setBounds(10, 68, 220, 22);
		LookupList ll = new LookupList();
		ll.setKeyPropertyName("vdkodu");
		
		le.setLookupDisplayFieldName("vdil");
		le.setLookupList(ll);
	}
	
	/**
	 * Focus moves only among the table and the two buttons. Forward focus runs table, Cancel, OK
	 * and back to the table, backward focus runs table, OK, Cancel, and any other component gets
	 * null.
	 */
	class FocusController extends FocusTraversalPolicy{
		public Component getFirstComponent(Container focusCycleRoot) {
			return table;
		}

		public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
			if (aComponent==table){
				return pbOK;
			}else if (aComponent == pbOK){
				return pbCancel;
			}
			else if(aComponent == pbCancel){
				return table;
			}
			return null;
		}

		public Component getDefaultComponent(Container focusCycleRoot) {
			return pbOK;
		}

		public Component getInitialComponent(Window window) {
			return table;
		}

		public Component getLastComponent(Container focusCycleRoot) {
			return pbCancel;
		}

		public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
			if (aComponent==table){
				return pbCancel;
			}else if (aComponent == pbOK){
				return table;
			}
			else if(aComponent == pbCancel){
				return pbOK;
			}
			return null;
		}
		
		
	}
}
