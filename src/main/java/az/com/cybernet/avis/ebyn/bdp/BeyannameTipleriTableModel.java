/*
 * Serves a list of BeyannameTipInfo to a JTable as three columns: code, start date and name. Any
 * other column index yields an empty string. The list is sorted on construction by its elements'
 * natural order, so row numbers refer to sorted positions.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.table.AbstractTableModel;

class BeyannameTipleriTableModel extends AbstractTableModel
{
    ArrayList tipler;
    
    public BeyannameTipleriTableModel(ArrayList tipler)
    {
        this.tipler = tipler;
        // Sorts the caller's own list rather than a copy, and needs every element to be
        // Comparable.
        Collections.sort(tipler);
    }

    BeyannameTipInfo getInfo(int row)
    {
        // A row outside 0..size-1 throws IndexOutOfBoundsException.
        return (BeyannameTipInfo)tipler.get(row);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex)
    {
        BeyannameTipInfo ti = getInfo(rowIndex);
        switch(columnIndex)
        {
        case 0:
            return ti.getKod();

        case 1:
            return ti.getBaslangicTarihi();

        case 2:
            return ti.getAdi();
        }
        return "";
    }

    @Override
    public int getColumnCount()
    {
        return 3;
    }

    @Override
    public String getColumnName(int columnIndex)
    {
        switch(columnIndex)
        {
        case 0:
            return "Bəyannamə kısa növü";
        case 1:
            return "İstifadəyə başlanğıç tarixi";
        case 2:
            return "Bəyannamə növü";
        }
        return "";
    }

    @Override
    public int getRowCount()
    {
        return tipler.size();
    }
}
