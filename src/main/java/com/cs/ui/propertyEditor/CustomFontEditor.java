/*
 * Edits a Font property through a read-only text field that shows the font as text and a small
 * "..." button that opens a modal font chooser. Pressing the button runs showDialog. It builds the
 * chooser over the panel's window, waits for the chooser to close, and passes the picked font back
 * through setValue, which also refreshes the text.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.NoFocusButton;
import com.cs.util.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class CustomFontEditor extends SwingEditorSupport implements ActionListener
{
	JPanel panel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTextField edit = new JTextField();
	JButton btn = new NoFocusButton();

    public CustomFontEditor()
    {
            // Layout errors are only printed, so the editor is still created, possibly with an
            // incomplete panel.
            try
            {
                    jbInit();
            }
            catch(Exception e)
            {
                    e.printStackTrace();
            }
    }

    public void setValue( Object value )
    {
        super.setValue(value);

        // The undetermined marker and null both show as an empty field. Any other value must be a
        // Font, or the cast below throws ClassCastException.
        if ( value == SwingEditorSupport.UNDETERMINED_PROPERTY_STATE || value == null )
            edit.setText("");
        else
        {
            Font currValue  = (Font)value;
            edit.setText (Utils.fontToString (currValue));
        }
    }

    public Object getValue()
    {
        return super.getValue();
    }

    public Component getCustomEditor()
    {
        return panel;
    }

    public void showDialog()
    {
        FontChooserDialog dlg = FontChooserDialog.newFontChooserDialog(SwingUtilities.windowForComponent(panel), getValue());

        dlg.setLocationRelativeTo (edit);
        dlg.setVisible( true );
        // FontChooserDialog is modal, so this runs only after it closes. When nothing changed, the
        // current value is set again, which rewrites the same text.
        if ( dlg.isChanged() )
            setValue (dlg.getSelectedFont());
        else
            setValue (getValue());
    }

	private void jbInit() throws Exception
	{
                panel.setLayout(borderLayout1);

                btn.setPreferredSize(new Dimension(21, 21));
                btn.setMargin(new Insets(1, 1, 1, 1));
                btn.setText("...");
                btn.addActionListener(this);
                edit.setEditable( false );

                panel.add(edit, BorderLayout.CENTER);
                panel.add(btn, BorderLayout.EAST);
	}

    public void actionPerformed(ActionEvent e)
    {
        showDialog();
    }
}
