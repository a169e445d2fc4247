/*
 * Presents the properties of a BeanInfo as an editable table with Name, Type and Mapped Control
 * Name columns, all typed as String. The model works on the object returned by clone() of the
 * BeanInfo it is given, and callers read the edited result back through getBeanInfo. Each change
 * made through addrow, removeRows or setValueAt ends with fireTableDataChanged, which reaches the
 * listener registered in the constructor.
 */
package com.cs.uid.designer.ide.bean;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class beanPropsTableModel extends AbstractTableModel {
  BeanInfo bi;
  public beanPropsTableModel(BeanInfo beanInfo,TableModelListener listener) {
    bi = (BeanInfo)beanInfo.clone();
    addTableModelListener(listener);
  }

  public BeanInfo getBeanInfo(){
    return bi;
  }

  public void addrow(){
    bi.addNewProperty();
    fireTableDataChanged();
  }

  /**
   * The reverse walk only works if selectedRows is in ascending order, which is how
   * JTable.getSelectedRows returns it.
   */
  public void removeRows(int[] selectedRows){
    // remove from the end so earlier removals don't shift later indices
    for (int i=selectedRows.length-1;i>=0; i--){
      bi.removePropertyAt(selectedRows[i]);
    }
    fireTableDataChanged();
  }

  //*** TableModel ***
  public String getColumnName(int column){
    if (column == 0){
      return "Name";
    }
    else if (column == 1){
      return "Type";
    }
    else if (column == 2){
      return "Mapped Control Name";
    }
    else return "";
  }

  public Class getColumnClass(int columnIndex){
    return String.class;
  }

  public Object getValueAt(int rowIndex, int columnIndex){
    BeanProperty bp = bi.getPropertyAt(rowIndex);
    switch (columnIndex){
    case 0:
      return bp.getName();
    case 1:
      return bp.getType();
    case 2:
      return bp.getMapsTo();
    }
    return null;
  }

  public int getRowCount(){
    return bi.getPropertyCount();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return true;
  }

  public int getColumnCount(){
    return 3;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex){
    BeanProperty bp = bi.getPropertyAt(rowIndex);
    switch(columnIndex){
    case 0:
      bp.setName(aValue.toString());
      break;
    case 1:
      bp.setType(aValue.toString());
      break;
    case 2:
      bp.setMapsTo(aValue.toString());
    }
    // A full data-changed event fires even for a column outside 0 to 2, where nothing was set.
    fireTableDataChanged();
  }

	/**
	 * Returns true at the first property whose isEmpty reports true; a model with no rows returns
	 * false.
	 */
	public boolean emptyRowExists(){
    for (int i=0; i < bi.getPropertyCount(); i++ ){
			if (bi.getPropertyAt(i).isEmpty()){
       return true;
			}
		}
    return false;
	}
}
