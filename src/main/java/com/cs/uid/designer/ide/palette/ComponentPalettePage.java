/*
 * Holds palette items on one tab in a left-aligned flow with 2-pixel gaps. It listens to its own
 * items to remember which one was pressed last.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIComponentPalettePage;

import java.awt.FlowLayout;

/*
 * 设计器tab页
 */
public class ComponentPalettePage extends javax.swing.JPanel implements
		UIComponentPalettePage, ComponentPaletteItemListener {

	FlowLayout flowLayout1 = new FlowLayout();
	UIComponentPaletteItem selectedItem = null;

	/**
	 * The page registers after the item is added, so selectedItem follows presses on this page;
	 * any item that is not a ComponentPaletteItem fails the cast.
	 */
	public void addItem(UIComponentPaletteItem item) {
		add((ComponentPaletteItem) item);
		((ComponentPaletteItem) item).addComponentPaletteItemListener(this);
	}

	public void removeItem(UIComponentPaletteItem item) {
		remove((ComponentPaletteItem) item);
	}

	public UIComponentPaletteItem getSelectedItem() {
		return selectedItem;
	}

	public ComponentPalettePage() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		this.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout1.setHgap(2);
		flowLayout1.setVgap(2);
	}

	/**
	 * Keeps the last item pressed on this page, even after the palette's selection moves to
	 * another page.
	 */
	public void onSelected(ComponentPaletteItemListenerEvent e) {
		selectedItem = (ComponentPaletteItem) e.getSource();
	}
}
