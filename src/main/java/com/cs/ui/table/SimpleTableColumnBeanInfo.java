package com.cs.ui.table;

import com.cs.ui.table.tableColumnFormat.CheckBoxTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.ComboTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.LookupEditTableColumnFormat;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Vector;

import javax.swing.beaninfo.SwingBeanInfo;

/**
 * <p>Title: SimpleTableColumnBeanInfo</p>
 *
 * <p>Description: A simple table column bean info. Its job is to hide the setters/getters that are supposed to
 * be hidden in the property panel. </p>
 */
public class SimpleTableColumnBeanInfo extends SwingBeanInfo {

	private static final Class classSimpleTableColumn = SimpleTableColumn.class;

	public BeanDescriptor getBeanDescriptor() {

		// Attaches the four TableColumnFormat subclasses to the descriptor under "formats", and
		// marks the column as not a container.
		return createBeanDescriptor(
			classSimpleTableColumn,
			new Object[] { "isContainer", Boolean.FALSE, "formats", new Object[]{ EditTableColumnFormat.class,ComboTableColumnFormat.class, CheckBoxTableColumnFormat.class, LookupEditTableColumnFormat.class} });
	}

	/**
	 * Binds descriptors to SimpleTableColumn, so callers pass only the property name and attribute
	 * pairs.
	 */
	private PropertyDescriptor createPropertyDescriptor(String name, Object[] values) {
		return super.createPropertyDescriptor(classSimpleTableColumn, name, values);
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		// Nothing is added, so an empty array is returned; for BeanInfo, an empty array means no
		// properties are shown at all.
		Vector vpDesc = new Vector();

		PropertyDescriptor[] pDesc = new PropertyDescriptor[vpDesc.size()];
		vpDesc.toArray(pDesc);
		return pDesc;
	}
}
