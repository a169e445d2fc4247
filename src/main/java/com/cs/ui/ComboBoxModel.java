package com.cs.ui;

import javax.swing.DefaultComboBoxModel;

/**
 * The default (mutable) model of a CSComboBox.
 */
public class ComboBoxModel extends DefaultComboBoxModel
{
	private static final long serialVersionUID = 1L;
}
