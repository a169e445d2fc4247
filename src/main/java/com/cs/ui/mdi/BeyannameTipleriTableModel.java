/*
 * Read-only table model over a list of BeyannameTipInfo, with columns for code, start date and
 * name. It sorts the list it is given on construction and reads rows straight from it.
 */
package com.cs.ui.mdi;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

class BeyannameTipleriTableModel extends AbstractTableModel
{
  private static final long serialVersionUID = 1L;
  ArrayList tipler;

  public BeyannameTipleriTableModel(ArrayList tipler)
  {
    this.tipler = tipler;
    // Sorts the passed list itself, so the caller's list is reordered by name, then version.
    Collections.sort(tipler); // default sıralama beyanname adına göre
  }

  BeyannameTipInfo getInfo(int row)
  {
    return (BeyannameTipInfo)tipler.get(row);
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    BeyannameTipInfo ti = getInfo(rowIndex);
    switch (columnIndex) {
    case 0:
      return ti.getKod();
    case 1:
      return ti.getBaslangicTarihi();
    case 2:
      return ti.getAdi();
    default:
      // Column indexes above 2 yield an empty string instead of failing.
      return "";
    }
  }

  public int getColumnCount()
  {
    return 3;
  }

  public String getColumnName(int columnIndex)
  {
    switch (columnIndex) {
    case 0:
      return "Bəyannamə qısa növü";
    case 1:
      return "İstifadəyə başlanğıç tarixi";
    case 2:
      return "Bəyannamə növü";
    }
    return "";
  }

  public int getRowCount()
  {
    return tipler.size();
  }
}
