/*
 * A one-column, editable table of import strings. It works on its own copy of the given list and
 * reports every change as a full data change to the listener registered in the constructor.
 * getImports gives back the trimmed, non-blank rows.
 */
package com.cs.uid.designer.ide;

import java.util.ArrayList;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

class ImportsTableModel extends AbstractTableModel {
  ArrayList rows;
  public ImportsTableModel(ArrayList imports,TableModelListener listener) {
    // The copy keeps edits out of the caller's list until getImports is read back. A null list
    // starts an empty table.
    rows = imports == null ? new ArrayList() : new ArrayList(imports);
    addTableModelListener(listener);
  }

  public void addRow(){
    // A new row starts blank, and getImports drops it unless text is typed in.
    rows.add("");
    fireTableDataChanged();
  }

  public void removeRows(int[] selectedRows){
    // remove from the end so earlier removals don't shift later indices
    for (int i=selectedRows.length-1;i>=0; i--){
      // selectedRows must be in ascending order. For example, {1, 3} removes row 3 and then row 1.
      rows.remove(selectedRows[i]);
    }
    fireTableDataChanged();
  }

  // the imports without blank rows
  public ArrayList getImports(){
    ArrayList imports = new ArrayList();
    for (int i=0; i < rows.size(); i++){
      // For example, "  java.util.* " becomes "java.util.*", and a row of spaces is dropped.
      String s = rows.get(i).toString().trim();
      if (s.length() > 0)
        imports.add(s);
    }
    return imports;
  }

  //*** TableModel ***
  public String getColumnName(int column){
    return "Import";
  }

  public Class getColumnClass(int columnIndex){
    return String.class;
  }

  public Object getValueAt(int rowIndex, int columnIndex){
    return rows.get(rowIndex);
  }

  public int getRowCount(){
    return rows.size();
  }

  public boolean isCellEditable(int rowIndex, int columnIndex){
    return true;
  }

  public int getColumnCount(){
    return 1;
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex){
    // A null value is stored as "", so getImports never calls toString on null.
    rows.set(rowIndex, aValue == null ? "" : aValue.toString());
    fireTableDataChanged();
  }
}
