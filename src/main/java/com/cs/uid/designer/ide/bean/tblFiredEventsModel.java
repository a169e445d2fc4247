/*
 * Presents the fired events of a BeanInfo as an editable one-column table of event names. It edits
 * the object returned by clone() of the given BeanInfo and hands it back through getBeanInfo.
 * After each add, removal or edit it fires a full data-changed event to the constructor's
 * listener.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class tblFiredEventsModel extends AbstractTableModel {
  BeanInfo bi;
  public tblFiredEventsModel(BeanInfo beanInfo,TableModelListener listener) {
    bi = (BeanInfo)beanInfo.clone();
    addTableModelListener(listener);
  }

  public BeanInfo getBeanInfo(){
    return bi;
  }

  public void addrow(){
    bi.addNewFiredEvent();
    fireTableDataChanged();
  }

  /**
   * Expects ascending row indices, such as those from JTable.getSelectedRows.
   */
  public void removeRows(int[] selectedRows){
    // remove from the end so earlier removals don't shift later indices
    for (int i=selectedRows.length-1;i>=0; i--){
      bi.removeFiredEventAt(selectedRows[i]);
    }
    fireTableDataChanged();
  }

  //*** TableModel ***
  public String getColumnName(int column){
    if (column == 0){
      return "Name";
    }
    else return "";
  }

  public Class getColumnClass(int columnIndex){
    return String.class;
  }

  /**
   * Any column other than 0 yields null.
   */
  public Object getValueAt(int rowIndex, int columnIndex){
    FiredBeanEvent be = bi.getFiredEventAt(rowIndex);
    switch (columnIndex){
    case 0:
      return be.getName();
    }
    return null;
  }

  public int getRowCount(){
    return bi.getFiredEventCount();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return true;
  }

  public int getColumnCount(){
    return 1;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex){
    FiredBeanEvent be = bi.getFiredEventAt(rowIndex);
    switch(columnIndex){
    case 0:
      be.setName(aValue.toString());
      break;
    }
    fireTableDataChanged();
  }

	/**
	 * Stops at the first fired event whose isEmpty is true; a model with no events returns false.
	 */
	public boolean emptyRowExists(){
    for (int i=0; i < bi.getFiredEventCount(); i++ ){
			if (bi.getFiredEventAt(i).isEmpty()){
       return true;
			}
		}
    return false;
	}
}
