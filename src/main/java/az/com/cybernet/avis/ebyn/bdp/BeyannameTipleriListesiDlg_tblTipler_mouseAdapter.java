/*
 * Forwards clicks on the declaration-type table to the dialog's handler, which treats a
 * double-click on a selected row as OK.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BeyannameTipleriListesiDlg_tblTipler_mouseAdapter extends MouseAdapter
{
    BeyannameTipleriListesiDlg adaptee;

    BeyannameTipleriListesiDlg_tblTipler_mouseAdapter(BeyannameTipleriListesiDlg adaptee)
    {
        this.adaptee = adaptee;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        adaptee.tblTipler_mouseClicked(e);
    }
}
