/*
 * Hosts a LookUpDataSourcePanel in a dialog titled "Choose Lookup Data Source" for picking a
 * LookupDataSource, and records whether the accepted source differs from the starting one. Both
 * constructors run cinit. cinit keeps the starting source, creates and adds the panel, sizes the
 * dialog and then loads the source into the panel. onOK reads the source back and sets the changed
 * flag.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.BaseDialog;
import com.cs.ui.lookup.LookUpDataSourcePanel;
import com.cs.ui.lookup.LookupDataSource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;

public class LookupDataSourceDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;
    BorderLayout borderLayout1 = new BorderLayout();
    LookUpDataSourcePanel pnlDataSource;
    boolean bChanged = false;
    LookupDataSource lds;

    public LookupDataSourceDialog( Frame frame, LookupDataSource lds)
    {
        super( frame, "Choose Lookup Data Source", true);
        cinit ( lds);
    }

    public LookupDataSourceDialog( JDialog dlg, LookupDataSource lds)
    {
        super( dlg, "Choose Lookup Data Source", true);
        cinit ( lds);
    }

    public static LookupDataSourceDialog newLookupDataSourceDialog (Window w, LookupDataSource lds)
    {
        LookupDataSourceDialog dlg = null;

        // Null for an owner that is neither a Frame nor a JDialog, null included.
        if ( w instanceof Frame )
            dlg = new LookupDataSourceDialog( (Frame) w, lds);
        else if ( w instanceof JDialog )
            dlg = new LookupDataSourceDialog( (JDialog) w, lds);

        return dlg;
    }

    void cinit (LookupDataSource lds)
    {
        try
        {
                this.lds = lds;
                jbInit();

									setSize(310, 170);
                // Must follow jbInit, which creates the panel that init fills.
                init();
        }
        catch(Exception e)
        {
                e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        pnlDataSource = new LookUpDataSourcePanel( );

        getContentPane().add(pnlDataSource, BorderLayout.CENTER);
    }

    private void init()
    {
        pnlDataSource.init( lds);
    }

    public LookupDataSource getLookupDataSource()
    {
        // Reads the panel's current source rather than the stored starting one.
        return pnlDataSource.getLookupDataSource();
    }

    boolean isChanged()
    {
        return bChanged;
    }

    public boolean onOK()
    {
        LookupDataSource pLds = pnlDataSource.getLookupDataSource();

        // Changed when a null start becomes non-null, or when the start no longer equals the
        // panel's result. The method always returns true.
        if ( ( lds == null && pLds != null) || ( lds != null && !( lds.equals( pLds ) ) ) )
        {
            lds = pLds ;
            bChanged = true;
        }

        return true;
    }

}
