/*
 * Shows a two-tab inspector, Properties and Events, for whatever is selected in the attached UI
 * model. setModel subscribes to the model and its selection; every selection or node change runs
 * changed(), which builds the title and the list of selected components and passes that list to
 * both table models. The Events table's handler column is edited by a HandlerEditor that reads
 * this panel's etm and model fields directly. Row heights of the property table are recomputed
 * whenever its model fires a change.
 */
package com.cs.uid.designer.ide.property;

import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.mdi.MDIApp;
import com.cs.ui.propertyEditor.CustomFontEditor;
import com.cs.ui.propertyEditor.EditFormatPropertyEditor;
import com.cs.ui.propertyEditor.LookupDataSourceEditor;
import com.cs.ui.propertyEditor.SwingBooleanEditor;
import com.cs.ui.propertyEditor.SwingColorEditor;
import com.cs.ui.propertyEditor.SwingDimensionEditor;
import com.cs.ui.propertyEditor.SwingIntegerEditor;
import com.cs.ui.propertyEditor.SwingNumberEditor;
import com.cs.ui.propertyEditor.SwingObjectEditor;
import com.cs.ui.propertyEditor.SwingPointEditor;
import com.cs.ui.propertyEditor.SwingRectangleEditor;
import com.cs.ui.propertyEditor.SwingStringEditor;
import com.cs.ui.propertyEditor.TableColumnFormatEditor;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.uid.designer.UIBrowserHelper;
import com.cs.uid.designer.interfaces.UIInspector;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.designer.interfaces.event.UIModelSelectionListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;

public class PropertiesPanel extends JPanel implements UIModelSelectionListener, UIInspector, UIModelListener, TableModelListener {

	/**
	 * Default row height; rows grow past it only for taller custom editors.
	 */
	private static final int ROW_HEIGHT = 25;

	static DefaultTableCellRenderer renderer = null;
	JLabel jLabel1 = new JLabel();
	EventsTableModel etm = new EventsTableModel();
	JTabbedPane jTabbedPane1 = new JTabbedPane();

	private JTable propertyTable;
	private PropertyColumnModel columnModel;
	private PropertyTableModel tableModel;

	JTable events = new JTable();
	BorderLayout borderLayout1 = new BorderLayout();
	UIModel model;
	UIModelSelection selection;
	JScrollPane jScrollPane1 = new JScrollPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	Border border1;


	public PropertiesPanel() {
		try {
			// A failure in jbInit is printed and construction goes on, so the tables are still
			// created.
			jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		//custom editors are registered only when an MDIApp exists
		if (MDIApp.getApp() != null){
			// PropertyEditorManager keeps one shared registry, so these mappings affect later
			// editor lookups outside this panel too.
			registerPropertyEditors();
		}

		tableModel = new PropertyTableModel();
		// Listening here lets tableChanged resize rows each time the property model changes.
		tableModel.addTableModelListener(this);
		columnModel = new PropertyColumnModel();
		propertyTable = new JTable(tableModel, columnModel);
		propertyTable.setRowHeight(ROW_HEIGHT);
		propertyTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		events.getTableHeader().setReorderingAllowed(false);
		propertyTable.getTableHeader().setReorderingAllowed(false);

		jScrollPane1.getViewport().add(propertyTable);
		// Setting the model creates the two table columns; setUpHandlerEditor and the renderer
		// call below need column 0 and 1 to exist, so this must come first.
		events.setModel(etm);

		setUpHandlerEditor(events);

		events.getColumnModel().getColumn(0).setCellRenderer(new PropertiesPanelNameRenderer());

	}

	/**
	 * Open edits are cancelled before the models change, because an editor's stored row (such as
	 * HandlerEditor's current row) would otherwise point into the new event array.
	 */
	void setSelectedComponents(List selectedComponents) {
		if(events.isEditing()) {
			events.editingCanceled(null);
		}
		if(propertyTable.isEditing()) {
			propertyTable.editingCanceled(null);
		}

		tableModel.setComponents(selectedComponents);
		etm.setComponents(selectedComponents);
	}

	void jbInit() throws Exception {
		border1 = BorderFactory.createCompoundBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)
			), BorderFactory.createEmptyBorder(0, 2, 0, 0));
		this.setLayout(borderLayout1);
		jLabel1.setBorder(border1);
		jLabel1.setText("Properties Panel");
		jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
		this.setToolTipText("");
		this.add(jLabel1, BorderLayout.NORTH);
		this.add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(jScrollPane1, "Properties");
		jScrollPane2.getViewport().add(events);
		jTabbedPane1.add(jScrollPane2, "Events");

	}
	/**
	 * Detaches listeners from the previous model before attaching to the new one; with a null
	 * model selection stays null, which changed() never reads in that case.
	 */
	public void setModel(UIModel model) {
		if(this.model!=null) {
			this.model.getSelection().removeUIModelSelectionListener(this);
			this.model.removeUIModelListener(this);
			selection = null;
		}
		this.model = model;
		if(model!=null) {
			model.getSelection().addUIModelSelectionListener(this);
			model.addUIModelListener(this);
			selection = model.getSelection();
		}
		changed();
	}
	/**
	 * One selected node gives its display name plus the component type unless it is the root, e.g.
	 * okButton(JButton); several give Multi; none or no model give a blank title.
	 */
	public void changed() {
		String title = " ";
		if(model!=null) {
			if(selection.getSelectedItemCount()==1) {
				UIModelNode firstSelection = selection.getSelectedNode(0);
				title = firstSelection.getDisplayName();
				if( ! firstSelection.equals(model.getRoot())) {
					title += "(" + firstSelection.getComponent().getType() + ")";
				}
			} else if(selection.getSelectedItemCount()>1) {
				title = "Multi";
			}
		}
		jLabel1.setText("Properties for " + title);
		UIBrowserHelper.getBrowser().getStatusBar().setMessage(title);
		List selectedComponents = null;
		if(model!=null) {
			int selectionCount = selection.getSelectedItemCount();
			selectedComponents = new ArrayList(selectionCount);
			// Null nodes are skipped, so the list can be shorter than the selection count.
			for(int i = 0;i<selectionCount;i++) {
				UIModelNode node = null;
				node = selection.getSelectedNode(i);
				if(node!=null) {
					selectedComponents.add(node.getComponent());
				}
			}
		} else {
			// With no model both tables receive an empty selection; etm then has no shared events
			// and shows zero rows.
			selectedComponents = Collections.EMPTY_LIST;
		}
		setSelectedComponents(selectedComponents);
	}

	/**
	 * The window is focused first so the following focus requests can reach the property table.
	 */
	public void setFocus() {
		SwingUtilities.getWindowAncestor(this).requestFocus();
		requestFocus();
		propertyTable.requestFocus();
	}


	public void nodeAdded(UIModelNode n) {
	}

	public void nodeRemoved(UIModelNode oldParent, UIModelNode n) {
	}

	/**
	 * Only node changes refresh the panel; additions, removals and model property changes are
	 * ignored here.
	 */
	public void nodeChanged(UIModelNode n) {
		changed();
	}

	public void modelPropertyChanged(String propertyName) {
	}
	/**
	 * HandlerEditor applies handler names and records undo actions through this panel's etm and
	 * model.
	 */
	private void setUpHandlerEditor(JTable table) {
		HandlerEditor hndEditor = new HandlerEditor(this);
		table.getColumnModel().getColumn(1).setCellEditor(hndEditor);
	}

	private void registerPropertyEditors(){
		PropertyEditorManager.registerEditor(Color.class, SwingColorEditor.class);
		PropertyEditorManager.registerEditor(Font.class, CustomFontEditor.class);
		PropertyEditorManager.registerEditor(Boolean.class, SwingBooleanEditor.class);
		// Primitive types are registered alongside their wrapper classes so both kinds of bean
		// property get the same editor.
		PropertyEditorManager.registerEditor(Boolean.TYPE, SwingBooleanEditor.class);

		PropertyEditorManager.registerEditor(Integer.class, SwingIntegerEditor.class);
		PropertyEditorManager.registerEditor(Integer.TYPE, SwingIntegerEditor.class);

		PropertyEditorManager.registerEditor(Float.class, SwingNumberEditor.class);
		PropertyEditorManager.registerEditor(Float.TYPE, SwingNumberEditor.class);

		PropertyEditorManager.registerEditor(Dimension.class, SwingDimensionEditor.class);
		PropertyEditorManager.registerEditor(Rectangle.class, SwingRectangleEditor.class);
		PropertyEditorManager.registerEditor(Point.class, SwingPointEditor.class);
		PropertyEditorManager.registerEditor(String.class, SwingStringEditor.class);
		PropertyEditorManager.registerEditor(Object.class, SwingObjectEditor.class);
		PropertyEditorManager.registerEditor(EditFormat.class, EditFormatPropertyEditor.class);
		PropertyEditorManager.registerEditor(TableColumnFormat.class, TableColumnFormatEditor.class);

		PropertyEditorManager.registerEditor(LookupDataSource.class,LookupDataSourceEditor.class);
	}

	/**
	 * setRowHeight(int) discards all per-row heights, so every row starts again at 25 and only
	 * rows whose custom editor prefers more are raised; e.g. preferred height 60 gives a 60-pixel
	 * row, 20 leaves it at 25.
	 */
	public void tableChanged(TableModelEvent evt) {
		// Adjust the size of the table rows to accomodate components
		// contained within the property sheet.
		propertyTable.setRowHeight(ROW_HEIGHT);
		for (int i = 0; i < propertyTable.getRowCount(); i++)
		{
			PropertyEditor editor = tableModel.getPropertyEditor(i);
			if (editor != null)
			{
				Component comp = editor.getCustomEditor();
				if (comp != null)
				{
					Dimension prefSize = comp.getPreferredSize();
					if (prefSize.height > ROW_HEIGHT)
					{
						propertyTable.setRowHeight(i, prefSize.height);
					}
				}
			}
		}
	}
}
