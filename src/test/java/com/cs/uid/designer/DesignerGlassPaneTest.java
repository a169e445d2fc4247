package com.cs.uid.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cs.uid.designer.interfaces.UIModelNode;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DesignerGlassPaneTest {

	// the content view's container rules, as the design surface applies them to a drop
	@Test
	public void dropRules() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				UIModel_Impl m = new UIModel_Impl(null);
				UIModelNode sp = m.newNode(null, "ScrollPane", null), table = m.newNode(null, "Table", null);
				UIModelNode group = m.newNode(null, "RadioGroup", null), tabs = m.newNode(null, "TabPanel", null);
				UIModelNode panel = m.newNode(null, "Panel", null), edit = m.newNode(null, "Edit", null);
				assertNull(DesignerGlassPane.checkDrop(sp, "Table"));
				sp.add(table);
				assertEquals(" Scroll Pane component can have only one component!.", DesignerGlassPane.checkDrop(sp, "Edit"));
				assertNull(DesignerGlassPane.checkDrop(table, "TableColumn"));
				assertEquals(" You can only add a TableColumn to a Table!", DesignerGlassPane.checkDrop(table, "Edit"));
				assertEquals(" You can only add a TableColumn to a Table!", DesignerGlassPane.checkDrop(panel, "TableColumn"));
				assertNull(DesignerGlassPane.checkDrop(tabs, "Panel"));
				assertEquals(" You can only add a Panel to a TabPanel!", DesignerGlassPane.checkDrop(tabs, "Edit"));
				assertNull(DesignerGlassPane.checkDrop(group, "RadioButton"));
				assertEquals(" You can only add a RadioButton to a RadioGroup!", DesignerGlassPane.checkDrop(group, "CheckBox"));
				assertEquals(" You can add a Table only to a ScrollPane!", DesignerGlassPane.checkDrop(panel, "Table"));
				assertNull(DesignerGlassPane.checkDrop(panel, "Edit"));
				assertEquals(" You cannot add component here!", DesignerGlassPane.checkDrop(edit, "Button"));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
