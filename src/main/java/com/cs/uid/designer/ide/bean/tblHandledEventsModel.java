/*
 * Presents the handled events of a BeanInfo as an editable two-column table that pairs each event
 * name with its handler name. Edits go to the object returned by clone() of the given BeanInfo,
 * which getBeanInfo hands back. Each add, removal or edit fires a full data-changed event to the
 * constructor's listener.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class tblHandledEventsModel extends AbstractTableModel {
  BeanInfo bi;
  public tblHandledEventsModel(BeanInfo beanInfo,TableModelListener listener) {
    bi = (BeanInfo)beanInfo.clone();
    addTableModelListener(listener);
  }

  public BeanInfo getBeanInfo(){
    return bi;
  }

  public void addrow(){
    bi.addNewHandledEvent();
    fireTableDataChanged();
  }

  /**
   * Expects ascending row indices, such as those from JTable.getSelectedRows.
   */
  public void removeRows(int[] selectedRows){
    // remove from the end so earlier removals don't shift later indices
    for (int i=selectedRows.length-1;i>=0; i--){
      bi.removeHandledEventAt(selectedRows[i]);
    }
    fireTableDataChanged();
  }

  //*** TableModel ***
  public String getColumnName(int column){
    if (column == 0){
      return "Event Name";
    }
		else if (column == 1){
		  return "Handler Name";
		}
    else return "";
  }

  public Class getColumnClass(int columnIndex){
    return String.class;
  }

  public Object getValueAt(int rowIndex, int columnIndex){
    HandledBeanEvent be = bi.getHandledEventAt(rowIndex);
    switch (columnIndex){
    case 0:
      return be.getEventName();
		case 1:
			return be.getHandlerName();
    }
    return null;
  }

  public int getRowCount(){
    return bi.getHandledEventCount();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return true;
  }

  public int getColumnCount(){
    return 2;
  }

  /**
   * The value is stored through toString, so both columns hold strings.
   */
  public void setValueAt(Object aValue, int rowIndex, int columnIndex){
    HandledBeanEvent be = bi.getHandledEventAt(rowIndex);
    switch(columnIndex){
      case 0:
        be.setEventName(aValue.toString());
        break;
			case 1:
			  be.setHandlerName(aValue.toString());
        break;
    }
    fireTableDataChanged();
  }

	/**
	 * A row counts as empty when its event name is null or blank after trimming; the handler name
	 * is not checked, so a row that has only a handler still counts as empty.
	 */
	public boolean emptyRowExists(){
    for (int i=0; i < bi.getHandledEventCount(); i++ ){
			if (bi.getHandledEventAt(i).isEmpty()){
       return true;
			}
		}
    return false;
	}
}
