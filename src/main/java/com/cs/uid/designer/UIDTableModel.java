/*
 * Backs the designer's preview JTable with columns taken from a table UIModelNode: each child node
 * is one column, named by its TableColumnWrapper's header text. The table has two fixed rows of
 * empty, read-only cells. addToTableColumnModel and removed keep the JTable's column model in step
 * with the child nodes, using cols to map each node to the TableColumn added for it. setNode must
 * come first, since those two methods read tableNode without a check.
 */
package com.cs.uid.designer;

import com.cs.ui.table.SimpleTableColumn;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class UIDTableModel extends AbstractTableModel{
  UIModelNode tableNode;
  /**
   * Maps a column's UIModelNode to the TableColumn added for it, so removed can find that column
   * again.
   */
  Hashtable cols = new Hashtable();

  void setNode(UIModelNode tableNode){
    this.tableNode = tableNode;
  }

  void addToTableColumnModel(UIModelNode n){
    JTable t = ((TableWrapper)tableNode.getComponent().getWrapper()).getTable();
    TableColumnWrapper tcw = (TableColumnWrapper)n.getComponent().getWrapper();
    SimpleTableColumn tc = tcw.getTableColumn();
    t.getColumnModel().addColumn(tc);
    cols.put(n, tc);
    // The new column is appended last, then moved to the child's position. For example, with 3
    // columns after adding and the node as child 0, column 2 moves to index 0. The guard keeps the
    // index at 0 if the count were 0.
    int colIndex = t.getColumnCount()>0?t.getColumnCount()-1:t.getColumnCount();
    t.getColumnModel().moveColumn(colIndex, UIModelNodeHelper.getChildNodeIndex(n));
  }

  void removed(UIModelNode n){
    JTable t = ((TableWrapper)tableNode.getComponent().getWrapper()).getTable();
    TableColumn tc = (TableColumn)cols.get(n);
    // Takes the column out of the view and drops the mapping; getColumnCount still comes from the
    // node's children.
    t.getColumnModel().removeColumn(tc);
    cols.remove(n);
  }

  UIModelNode getColumnNode(int col){
    if(tableNode == null)
      return null;
    return tableNode.getChild(col);
  }

  TableColumnWrapper getTableColumnWrapper(int col){
    if(tableNode == null)
      return null;
    return (TableColumnWrapper)tableNode.getChild(col).getComponent().getWrapper();
  }

  /**
   * The header text comes from the wrapper of child col, not from the TableColumn in the view.
   */
  public String getColumnName(int col){
    return getTableColumnWrapper(col).getHeaderText();
  }

  public int getRowCount(){
    // A fixed two rows, each cell an empty string, so only the column layout carries information.
    return 2;
  }

  public int getColumnCount(){
    if(tableNode == null)
      return 0;
    return tableNode.getChildCount();
  }

  /**
   * Compares nodes by identity, not equals; returns -1 when there is no node or no match.
   */
  int getIndex(UIModelNode n){
    if(tableNode == null)
      return -1;
    for(int i = 0; i < tableNode.getChildCount(); i++)
      if(n == getColumnNode(i))
        return i;
    return -1;
  }

  public Object getValueAt(int row, int col){
    return "";
  }

  public boolean isCellEditable(int row, int col){
    return false;
  }

  public void setValueAt(Object value, int row, int col){}
}
