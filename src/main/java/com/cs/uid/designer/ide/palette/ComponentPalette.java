/*
 * Builds a tabbed palette of component tools for the designer and tracks which tool is chosen. The
 * constructor puts the tab strip at the top and fills the Standard, Containers and Custom pages
 * with items. It then selects the selector tool. Each item reports presses through onSelected,
 * which unselects the previous item, shows the item's name in the browser status bar and tells the
 * registered palette listeners, passing null for the selector tool. Callers read the choice back
 * through getSelectedItem or getSelectedComponent, and both map the selector tool to null.
 */
package com.cs.uid.designer.ide.palette;

import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.interfaces.UIBrowser;
import com.cs.uid.designer.interfaces.UIComponentPalette;
import com.cs.uid.designer.interfaces.UIComponentPaletteItem;
import com.cs.uid.designer.interfaces.UIComponentPalettePage;
import com.cs.uid.designer.interfaces.event.UIComponentPaletteListener;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class ComponentPalette extends javax.swing.JComponent implements
		com.cs.uid.designer.ide.palette.ComponentPaletteItemListener,
		UIComponentPalette {
	ArrayList pages = null;
	/**
	 * The selector tool item; selection queries and events treat it as meaning that no component
	 * is chosen.
	 */
	ComponentPaletteItem stb = null;
	/**
	 * Item currently shown as pressed; the constructor sets it to stb, so it is non-null once
	 * construction ends.
	 */
	ComponentPaletteItem lastSelected = null;
	/**
	 * Page that addCustomBean appends to; init assigns it, so addCustomBean needs init to have
	 * run.
	 */
	ComponentPalettePage customPage = null;

	JTabbedPane pagesTab = new JTabbedPane();
	BorderLayout borderLayout1 = new BorderLayout();

	private transient java.util.ArrayList componentPaletteListeners;

	/**
	 * Parallel with standart_comp_imgs: entry i of each pairs a type name with its icon file, so
	 * "Edit" uses image32/JTextField.gif. The loop runs over this array's length, so both arrays
	 * must keep the same length and order.
	 */
	String[] standart_comps = {"Button", "RadioButton", "CheckBox", "Label", "Edit", "LookupEdit", "Password", "Combo", "ListBox"};
	String[] standart_comp_imgs = { "JButton", "JRadioButton", "JCheckBox", "JLabel", "JTextField", "JTextField", "JPasswordField", "JComboBox", "JList"};

	public ComponentPalette() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		init();
		// Needs stb from init; no listener can be registered yet, so the null selection fired here
		// reaches nobody.
		clearSelection();
	}

	void init() {
		ComponentPaletteItem item = null;
		// standart components
		ComponentPalettePage page = newPage("Standard");

		// The selector tool comes first, uses a 16-pixel image and gets no component type.
		stb = add("image16/Selector.gif", "Selection Tool");
		page.addItem(stb);
		for (int i = 0; i < standart_comps.length; i++) {
			String comp = standart_comps[i];
			item = add("image32/" + standart_comp_imgs[i] + ".gif", comp);
			item.setComponentType(comp);
			page.addItem(item);
		}
		item = add("image32/link.gif", "Link");
		item.setComponentType("Link");
		page.addItem(item);
		item = add("image32/tableColumn.gif", "TableColumn");
		item.setComponentType("TableColumn");
		page.addItem(item);
			
		addPage(page);

		// containers components
		page = newPage("Containers");

		item = add("image32/ButtonGroup.gif", "RadioGroup");
		item.setComponentType("RadioGroup");
		page.addItem(item);
		item = add("image32/JPanel.gif", "Panel");
		item.setComponentType("Panel");
		page.addItem(item);
		item = add("image32/JScrollPane.gif", "ScrollPane");
		item.setComponentType("ScrollPane");
		page.addItem(item);
		item = add("image32/JTabbedPane.gif", "TabPanel");
		item.setComponentType("TabPanel");
		page.addItem(item);
		item = add("image32/JTable.gif", "Table");
		item.setComponentType("Table");
		page.addItem(item);

		addPage(page);

		// The Custom page starts empty and is filled later by addCustomBean.
		customPage = newPage("Custom");
		addPage(customPage);
	}

	/**
	 * The item's name and tooltip are the url, while its component type is "bean:" + url;
	 * revalidate makes the page lay out the new item.
	 */
	public void addCustomBean(String url) {
		ComponentPaletteItem item = add("image32/NewBean.gif", url);
		item.setComponentType("bean:" + url);
		customPage.addItem(item);
		customPage.revalidate();
	}

	/**
	 * The name and tooltip both become desc, and this palette is registered so presses reach
	 * onSelected; the item is not yet placed on any page.
	 */
	ComponentPaletteItem add(String path, String desc) {

		ComponentPaletteItem i = new ComponentPaletteItem();
		i.setIconURL(path);
		i.setToolTipText(desc);
		i.addComponentPaletteItemListener(this);
		i.setName(desc);

		return i;
	}

	void jbInit() throws Exception {
		setLayout(borderLayout1);
		add(pagesTab, BorderLayout.NORTH);
	}

	/**
	 * The palette is registered on each item before its page, because add runs before addItem, so
	 * it hears a press first. Items fire only when going from unselected to selected, so
	 * unselecting the previous item here is what lets that item be pressed again later.
	 */
	public void onSelected(ComponentPaletteItemListenerEvent e) {
		if (lastSelected != null)
			lastSelected.setSelected(false);

		lastSelected = (ComponentPaletteItem) e.getSource();

		UIBrowser b = UIBrowserHelper.getBrowser();
		b.getStatusBar().setMessage(lastSelected.getName());
		if (lastSelected == stb)
			fireSelectionChanged(null);
		else
			fireSelectionChanged(lastSelected);
	}

	/**
	 * Returns the tooltip text, which equals the description given to add: the Edit item gives
	 * "Edit", while a custom bean gives its url rather than its "bean:" type.
	 */
	public String getSelectedComponent() {
		if (lastSelected != null)
			if (lastSelected == stb)
				return null;
			else
				return lastSelected.getToolTipText();

		return null;
	}

	/**
	 * Returns to the selector tool and fires a null selection, as pressing the selector tool
	 * would.
	 */
	public void clearSelection() {
		if (lastSelected != null)
			lastSelected.setSelected(false);
		stb.setSelected(true);
		lastSelected = stb;
		fireSelectionChanged(null);
	}

	/**
	 * A null list means no listener was ever added, so nothing fires.
	 */
	protected void fireSelectionChanged(UIComponentPaletteItem item) {
		if (componentPaletteListeners != null) {
			int count = componentPaletteListeners.size();
			for (int i = 0; i < count; i++) {
				((UIComponentPaletteListener) componentPaletteListeners.get(i))
						.selectionChanged(item);
			}
		}

	}

	public UIComponentPaletteItem getSelectedItem() {
		if (lastSelected == null)
			return null;
		if (lastSelected == stb)
			return null;
		return (UIComponentPaletteItem) lastSelected;
	}

	public UIComponentPalettePage getSelectedPage() {
		return null;
	}

	public UIComponentPalettePage addPage(String name) {
		UIComponentPalettePage page = newPage(name);
		addPage(page);

		return page;
	}

	public void removePage(String name) {
	}

	/**
	 * The list is created lazily; adding a listener already present has no effect, so each
	 * listener gets one call per event.
	 */
	public void addUIComponentPaletteListener(UIComponentPaletteListener l) {
		if (componentPaletteListeners == null) {
			componentPaletteListeners = new java.util.ArrayList(2);
		}
		if (!componentPaletteListeners.contains(l)) {
			componentPaletteListeners.add(l);
		}

	}

	public void removeUIComponentPaletteListener(UIComponentPaletteListener l) {
		if (componentPaletteListeners != null) {
			if (componentPaletteListeners.contains(l)) {
				componentPaletteListeners.remove(l);
			}
		}

	}

	ComponentPalettePage newPage(String name) {
		ComponentPalettePage page = new ComponentPalettePage();
		page.setName(name);
		return page;
	}

	/**
	 * The cast requires a ComponentPalettePage; the page's name becomes the tab title.
	 */
	void addPage(UIComponentPalettePage page) {
		pagesTab.add(page.getName(), (ComponentPalettePage) page);
	}
}
