/*
 * Edits a LookupDataSource property with a read-only text field that shows the value's toString
 * and a "..." button. Clicking the button runs showDialog. It opens LookupDataSourceDialog over
 * the panel's window, seeded with the current value, and stores the result only if the dialog was
 * accepted and reports a change.
 */
package com.cs.ui.propertyEditor;

import com.cs.ui.NoFocusButton;
import com.cs.ui.lookup.LookupDataSource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class LookupDataSourceEditor extends SwingEditorSupport implements ActionListener
{
	JPanel panel = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JTextField edit = new JTextField();
	JButton btn = new NoFocusButton();

	public LookupDataSourceEditor()
	{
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

		// Undetermined and null clear the text; other values show their toString.
		if ( value == SwingEditorSupport.UNDETERMINED_PROPERTY_STATE )
			edit.setText("");
		else if ( value != null )
		{
			edit.setText(value.toString());
		}
		else
			edit.setText("");
	}

    public Component getCustomEditor()
    {
        return panel;
    }

    public void showDialog()
    {
		LookupDataSource lds = null;
		Object value = getValue();

		// Values of other types start the dialog with no source.
		if ( value instanceof LookupDataSource )
			lds = (LookupDataSource) value;

      LookupDataSourceDialog dlg = LookupDataSourceDialog.newLookupDataSourceDialog( SwingUtilities.windowForComponent(panel), lds);

        dlg.setLocationRelativeTo (edit);

        dlg.setVisible( true );

        // Cancelling, or accepting an unchanged source, leaves the property untouched.
        if ( dlg.isOK() )
		{
			if ( dlg.isChanged() )
            setValue ( dlg.getLookupDataSource() );
        }
    }

	private void jbInit() throws Exception
	{
            panel.setLayout(borderLayout1);
            btn.setPreferredSize(new Dimension(21, 21));
            btn.setMargin(new Insets(1, 1, 1, 1));
            btn.setText("...");
            btn.addActionListener(this);

            // Read-only, so the value changes only through the dialog.
            edit.setEditable( false );

            panel.add(edit, BorderLayout.CENTER);
            panel.add(btn, BorderLayout.EAST);
	}

    public void actionPerformed(ActionEvent e)
    {
        showDialog();
    }
}
