/*
 * Read-only Swing table model over a LookupList: rows are its entries, and the column count and
 * names come from its first entry.
 */
package com.cs.ui.vhf;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupList;

import javax.swing.table.DefaultTableModel;

class LookupTableModel extends DefaultTableModel{
	private static final long serialVersionUID = 1L;
	LookupList ll = null;
	
	public LookupTableModel(LookupList ll){
		this.ll = ll;
	}
	
	/**
	 * Names are the keys of entry 0, so all entries are taken to share its key order.
	 */
	public String getColumnName(int column) {
		if(ll == null)
			return "";
		
		LookupData ld = ll.get(0);
		if(ld == null)
			return "";		
		
		return ld.getKey(column);
	}
	
	public Object getValueAt(int row, int column) {
		if(ll == null)
			return null;		
		
		LookupData ld = ll.get(row);
		if(ld == null)
			return null;
		// The cell is the value of the column-th item in the row's entry.
		return ld.get(column).getValue();		
	}
	
	public int getRowCount() {
		if(ll == null)
			return 0;
		return ll.getCount();
	}
	
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	public int getColumnCount() {
		if(ll == null)
			return 0;
		
		if(ll.getCount() == 0)
			return 0;
		
		LookupData ld = ll.get(0);
		return ld.getCount();
	}
}
