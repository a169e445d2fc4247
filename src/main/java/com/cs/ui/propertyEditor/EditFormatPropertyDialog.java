/*
 * Wraps a FormatPanel in a dialog titled "Choose Edit Format" so an EditFormat can be picked, and
 * tracks whether the accepted format differs from the one passed in. The factory picks the
 * constructor by owner type, and both constructors go through cinit. cinit stores the starting
 * format, builds the panel from it and sizes the dialog. onOK reads the panel's format back and
 * sets the changed flag that callers query along with getEditFormat.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.BaseDialog;
import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.formattedEdit.editFormat.FormatPanel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JPanel;

public class EditFormatPropertyDialog extends BaseDialog
{
    private static final long serialVersionUID = 1L;
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    boolean bChanged = false;
    FormatPanel pnlEditFormat;
    EditFormat ef = null;

    public EditFormatPropertyDialog( JDialog dlg, EditFormat ef)
    {
        super( dlg, "Choose Edit Format", true);
        cinit (ef);
    }

    public EditFormatPropertyDialog( Frame frame, EditFormat ef)
    {
        super( frame, "Choose Edit Format", true);
        cinit (ef);
    }

    public static EditFormatPropertyDialog newEditFormatPropertyDialog (Window w, EditFormat ef)
    {
        EditFormatPropertyDialog dlg = null;

        // Returns null when the window is neither a Frame nor a JDialog, including a null window.
        if ( w instanceof Frame )
            dlg = new EditFormatPropertyDialog( (Frame) w, ef);
        else if ( w instanceof JDialog )
            dlg = new EditFormatPropertyDialog( (JDialog) w, ef);

        return dlg;
    }

    void cinit (EditFormat ef)
    {
        try
        {
                this.ef = ef;
                pnlEditFormat = new FormatPanel (this.ef);
                jbInit();

									setSize(250, 250);
        }
        catch(Exception ex)
        {
                ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        panel1.setLayout(borderLayout1);

        this.getContentPane().add(panel1);

        panel1.add(pnlEditFormat, BorderLayout.CENTER);
    }

    public EditFormat getEditFormat()
    {
            // Reads the panel's current format, not the stored starting value.
            return pnlEditFormat.getEditFormat();
    }

    public boolean isChanged()
    {
            return bChanged;
    }

    public boolean onOK ()
    {
        EditFormat pEf = pnlEditFormat.getEditFormat();

        // Null-aware inequality: a null start with a non-null result, or a start that does not
        // equal the result, counts as a change, while two nulls do not. The method always returns
        // true.
        if ( (this.ef == null && pEf != null) || ( this.ef != null && !(this.ef.equals(pEf))))
        {
            this.ef = pEf;
            bChanged = true;
        }

        return true;
    }
}
