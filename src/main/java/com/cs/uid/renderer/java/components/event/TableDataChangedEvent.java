package com.cs.uid.renderer.java.components.event;

// row, column and type as in javax.swing.event.TableModelEvent (type: -1 delete, 0 update, 1 insert)
public class TableDataChangedEvent extends DataChangedEvent {
  int row;
  int column;
  int type;

  public TableDataChangedEvent(Object source, int row, int column, int type) {
    super(source);
    this.row = row;
    this.column = column;
    this.type = type;
  }

  public int getRow() {
    return row;
  }

  public int getColumn() {
    return column;
  }

  public int getType() {
    return type;
  }
}
