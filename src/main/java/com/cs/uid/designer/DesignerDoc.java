/*
 * Connects the designer's editable UI model to the saved UI definition format as an MDI document.
 * read parses an IUIDefinition and rebuilds a UIModel_Impl node tree through readComponent and the
 * recursive enumUID, which hands TabPanel, Table and ScrollPane to their own loaders. write walks
 * the node tree back through writeComponent, leaving out default-valued properties and events
 * without handlers, then adds the script, imports and bean info. The document listens to its
 * model, so any node or property change sets the modified flag. A new document gets a root named
 * "this" and a title numbered per component class from a counter shared by all documents.
 */
package com.cs.uid.designer;

import com.cs.ui.mdi.Document;
import com.cs.uid.IUIBeanInfo;
import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIHandler;
import com.cs.uid.IUIHandlers;
import com.cs.uid.IUIInterface;
import com.cs.uid.IUIProperties;
import com.cs.uid.IUIProperty;
import com.cs.uid.UIDefinition;
import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.ide.bean.BeanProperty;
import com.cs.uid.designer.ide.bean.FiredBeanEvent;
import com.cs.uid.designer.ide.bean.HandledBeanEvent;
import com.cs.uid.designer.interfaces.UIEvent;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.ScrollPaneWrapper;
import com.cs.uid.renderer.java.components.TabPanelWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.util.MutableInteger;
import com.cs.util.Utils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.beans.PropertyDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DesignerDoc extends Document implements UIModelListener{
	/**
	 * Bounds given to the root node of a new document: origin 6,6, size 800 by 600.
	 */
	static final Rectangle DEFAULT_RECT = new Rectangle(6,6,800,600);
	/**
	 * Skeleton behaviour script with empty initialUpdate, readDocument and writeDocument stubs and
	 * an updateData stub that returns true; onNewDocument installs it when the new component class
	 * is MDIChildFrame.
	 */
	static final String DEF_BEHAVIOR_SCRIPT = 
		"\n"
		+ "function initialUpdate()\n"
		+ "{\n"
		+ "\t// called after child frame set visible.\n"
		+ "\t// and after child frame displayed\n"
		+ "\t// init method executed in very first place, before document creation or load \n"
		+ "\t// so without this method there is no way to understand if the document created or loaded.\n"
		+ "\t\n"
		+ "}\n"
		+"function updateData()\n"
		+"{\n"
		+"\t// called before document saved to determine if document is valid.\n"
		+"\t// return true if all data is valid.\n"
		+"\t// return false if UI have invalid data (for example, incomplete 'Vergi No' data).\n"
		+"\treturn true;\n"
		+"}\n"
		+"\n"
		+"function readDocument(is)\n"
		+"{\n"
		+"\t// called when document to be read. (ie, when opening a file)\n"
		+"\t// is : InputStream to be read from.\n"
		+"}\n"
		+"\n"
		+"function writeDocument(os)\n"
		+"{\n"
		+"\t// called when document to be write. (ie, when saving a file)\n"
		+"\t// os: OutputStream to write into.\n"
		+"}\n"
		+"\n";
	
	public static String getDefaultMDIChildScript()
	{
		return DEF_BEHAVIOR_SCRIPT;
	}
	/**
	 * Copies each stored property of c onto the wrapper as text, by index; a property whose setter
	 * throws is logged and skipped, so the remaining properties are still applied.
	 */
	static void populateProperties(ComponentWrapper cw, IUIComponent c) throws Exception
	{
		IUIProperties props = c.getProperties();
		int count =props.getPropertyCount();
		for (int i=0;i<count;i++) {
			IUIProperty p = props.getProperty(i);
			try {
				cw.setPropertyAsText(p.getName(),p.getValue());
			}
			catch(Exception ex){
				System.out.println("exception when populating "
					+cw.getName()+"."+p.getName());
				ex.printStackTrace();
			}
		}
	}
	/**
	 * Recursive loader that first binds saved handler names to the events of rootn's component,
	 * then fills in properties and children. An event name the component does not expose throws
	 * IllegalArgumentException and aborts the whole load.
	 */
	private static void enumUID(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception
	{
		String id=null;
		IUIHandlers handlers = root.getHandlers();
		for (int i=0;i<handlers.getHandlerCount();i++) {
			String eventName = handlers.getHandler(i).getEventName();
			String handlerName= handlers.getHandler(i).getHandlerName();
			UIEvent event = rootn.getComponent().getEvent(eventName);
			if ( event==null)
				throw new IllegalArgumentException("Event name not found : "
					+eventName);
			event.setHandlerName(handlerName);
		}
		// TabPanel, Table and ScrollPane return early because their loaders build their own
		// children and handle properties and tab order themselves.
		if (root.getClazz().equals("TabPanel") ) {
			loadTabPanel(root, rootn,model);
			// bypass moving to last tab order.
			// tab order is set inside loadTabPanel
			return;
		}
		else if (root.getClazz().equals("Table") ) {
			loadTable(root, rootn,model);
			// bypass moving to last tab order.
			// tab order is set inside loadTable
			return;
		}
		else if (root.getClazz().equals("ScrollPane") ) {
			loadScrollPane(root,rootn,model);
			return;
		}
		else 
		{
			// In the generic case, properties and tab order are set on the parent before its
			// children are visited, so tab order follows a depth-first pre-order walk.
			ComponentWrapper cw = rootn.getComponent().getWrapper();
			populateProperties(cw, root);
			model.setLastTabOrder(cw);
			Container c = (Container) cw.getComponent();
			int count = root.getChildCount();
			for (int i=0;i<count;i++) {
				Rectangle r = null;
				IUIComponent child = root.getChild(i);
				// Child bounds come from the "bounds" text property; when it is absent, r stays
				// null and newNode receives no bounds.
				IUIProperty bounds = child.getProperties().getProperty("bounds");
				if ( bounds != null)
					r =Utils.rectangleFromString(bounds.getValue());
				UIModelNode childn = model.newNode(child.getID(),child.getClazz(), r);
				enumUID(child, childn,model);
				// The child's Swing component is attached only when both it and the parent's
				// component are non-null; the node is added to the model tree either way.
				if ( c!=null && childn.getComponent().getWrapper().getComponent() != null)
					c.add(
						 (Component) childn. getComponent().getWrapper().getComponent());
				rootn.add(childn);
			}
		} 
	}
	/**
	 * Each child becomes a tab page titled by its "header" property if present, otherwise by its
	 * ID. The panel's own properties and tab order are set only after all pages are loaded, so the
	 * panel comes after its pages in tab order.
	 */
	private static void loadTabPanel(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception
	{
		TabPanelWrapper tw = (TabPanelWrapper) rootn.getComponent().getWrapper();
		JTabbedPane tab = (JTabbedPane) tw.getComponent();
		for (int i=0; i<root.getChildCount();i++) {
			IUIComponent page = root.getChild(i);
			String header = page.getID();
			UIModelNode childn = model.newNode(page.getID(),page.getClazz(),null);
			enumUID(page, childn, model);
			if ( page.getProperties().getProperty("header")!=null)
				header = page.getProperties().getProperty("header").getValue();
			tab.add( (JComponent) childn.getComponent().getWrapper().getComponent(),header);
			rootn.add(childn);
		}
		populateProperties(tw, root);
		model.setLastTabOrder(tw);
	}
	/**
	 * A scroll pane holds at most one view: more than one child throws, and none leaves the
	 * viewport empty. The view is loaded recursively and placed in the viewport.
	 */
	private static void loadScrollPane(IUIComponent root, UIModelNode rootn,UIModel model) throws Exception
	{
		ScrollPaneWrapper spw = (ScrollPaneWrapper) rootn.getComponent().getWrapper();
		JScrollPane sp = (JScrollPane) spw.getComponent();
		if ( root.getChildCount() > 1)
			throw new Exception("ScrollPane '"+root.getID()+"' must have only one child component!");
		if ( root.getChildCount() == 0)
			return;
		IUIComponent view = root.getChild(0);
		UIModelNode viewn = model.newNode(view.getID(), view.getClazz(), null);
		enumUID(view,viewn,model);
		sp.getViewport().add((JComponent) viewn.getComponent().getWrapper().getComponent());
		rootn.add(viewn);
	}
	/**
	 * Column nodes are created without bounds and never go through enumUID, so column handlers and
	 * nested children are not read.
	 */
	private static void loadTable(IUIComponent root, UIModelNode rootn, UIModel model) throws Exception
	{
		TableWrapper tw = (TableWrapper) rootn.getComponent().getWrapper();
		JTable table = (JTable) tw.getComponent();
		populateProperties(tw, root);
		model.setLastTabOrder(tw);
		UIDTableModel tm=(UIDTableModel) table.getModel();
		tm.setNode(rootn);
		
		// create the column nodes
		for (int i=0;i<root.getChildCount();i++) {
			IUIComponent column = root.getChild(i);
			UIModelNode childn = model.newNode(column.getID(), column.getClazz(),null);
			rootn.add(childn);
			tm.addToTableColumnModel(childn);
			TableColumnWrapper tcw = (TableColumnWrapper) childn.getComponent().getWrapper();
			tcw.attachTable(tw);
		}
		// populate the column properties.
		for (int i=0;i<root.getChildCount();i++) {
			IUIComponent column = root.getChild(i);
			UIModelNode childn = rootn.getChild(i);
			TableColumnWrapper tcw = (TableColumnWrapper) childn.getComponent().getWrapper();
			populateProperties(tcw, column);
		}
	}
	/* Loads the data. */
	public static UIModelNode readComponent(IUIComponent c, UIModel model) throws Exception
	{
		// Builds the root node from c's bounds and class, then fills it recursively; any failure
		// is printed and rethrown unchanged.
		try {
			Rectangle r = null;
			UIModelNode rootn = null;
			IUIProperty bounds = c.getProperties().getProperty("bounds");
			if ( bounds != null)
				r =Utils.rectangleFromString(bounds.getValue());
			rootn = model.newNode(c.getID(),c.getClazz(), r );
			enumUID(c,rootn,model);
			return rootn;
		}
		catch(Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Inverse of readComponent: ID and class come from the node component's name and type, then
	 * properties, handlers and children are written recursively in node order.
	 */
	public static IUIComponent writeComponent(final IUIInterface intf, final UIModelNode parentNode) throws Exception
	{
		try {
			IUIComponent uidroot = intf.newComponent();
			uidroot.setID(parentNode.getComponent().getName());
			uidroot.setClazz(parentNode.getComponent().getType());
			IUIProperties props = uidroot.getProperties();
			ComponentWrapper cw = parentNode.getComponent().getWrapper();
			PropertyDescriptor[] propertyDescriptors=cw.getProperties();
			for (int i=0;i<propertyDescriptors.length;i++) {
				String name = propertyDescriptors[i].getName();
				Object value = cw.getProperty(name);
				
				// Properties whose current value equals the class default are left out, so the
				// saved definition holds only changed ones; the text form, not the Object value,
				// is what gets stored.
				if ( UIModel_Impl.isDefault(uidroot.getClazz(), name,value))
					continue;
				
				IUIProperty prop = props.newProperty();
				prop.setName(name);
				prop.setValue(cw.getPropertyAsText(name));
				props.add(prop);
			}
			/* write the events also */
			UIEvent[] events = parentNode.getComponent().getEvents();
			for (int i=0;i<events.length;i++) {
				// Events with no handler name are not saved.
				if ( events[i].getHandlerName()== null)
					continue;
				IUIHandler handler = uidroot.getHandlers().newHandler();
				handler.setEventName(events[i].getName());
				handler.setHandlerName(events[i].getHandlerName());
				uidroot.getHandlers().add(handler);
			}
			
			for (int i=0;i<parentNode.getChildCount();i++) {
				IUIComponent child = writeComponent(intf, parentNode.getChild(i));
				uidroot.add(child);
			}

			return uidroot;
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	@Override
	public void write(OutputStream os) throws Exception
	{
		// Builds a fresh definition from the current model in order: component tree, root,
		// behaviour script, imports and bean info, then serializes it to os.
		try {
			IUIDefinition uid = UIDefinition.newUID();
			IUIInterface intf = uid.getInterface();
			UIModelNode modelroot = model.getRoot();
			// An empty behaviour script is set to null on the model itself before writing.
			if ( model.getBehaviorScript()!=null && model.getBehaviorScript().equals(""))
				model.behaviorScript=null;
			IUIComponent uidroot = writeComponent(intf,modelroot);
			intf.setRoot(uidroot);
			intf.setBehaviorScript(model.getBehaviorScript());
			intf.setImports(model.getImports());
			writeBeanInfo(uid);
			uid.write(os);
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw ex;
		}
	}
	
	@Override
	protected void onCloseDocument()
	{
		// Removing the listener stops later model events from marking a closed document as
		// modified.
		super.onCloseDocument();
		model.removeUIModelListener(this);
	}
	@Override
	protected boolean onSaveDocument(String name)
	{
		// The name is added to the MRU list whatever the base save returns.
		boolean bRet = super.onSaveDocument(name);
		MF.getInstance().addToMRUList(name);
		return bRet;
	}
	
	/**
	 * Copies the model's bean properties, fired events and handled events into the definition in
	 * index order; an empty mapsTo is stored as null.
	 */
	void writeBeanInfo(IUIDefinition uid)
	{
		IUIBeanInfo bi = uid.getBeanInfo();
		for (int i=0;i<model.beanInfo.getPropertyCount();i++) {
			BeanProperty bp = model.beanInfo.getPropertyAt(i);
			String mapsTo = bp.getMapsTo();
			if ( mapsTo != null && mapsTo.length()==0)
				mapsTo=null;
			bi.addProperty(bi.newProperty(
				bp.getName(),bp.getType(),mapsTo));
		}
		for (int i=0;i<model.beanInfo.getFiredEventCount();i++) {
			FiredBeanEvent be = model.beanInfo.getFiredEventAt(i);
			bi.addFiredEvent(bi.newFiredEvent(be.getName()));
		}
		for (int i=0;i<model.beanInfo.getHandledEventCount();i++) {
			HandledBeanEvent be = model.beanInfo.getHandledEventAt(i);
			bi.addHandledEvent(bi.newHandledEvent(be.getEventName(),
				be.getHandlerName()));
		}
	}
	/**
	 * Builds a new BeanInfo from the definition's bean section, field for field, mirroring
	 * writeBeanInfo.
	 */
	static BeanInfo readBeanInfo(IUIDefinition uid)
	{
		BeanInfo biNew = new BeanInfo();
		IUIBeanInfo bi = uid.getBeanInfo();
		for (int i=0;i<bi.getPropertyCount();i++) {
			BeanProperty bp = biNew.addNewProperty();
			bp.setName(bi.getProperty(i).getName());
			bp.setType(bi.getProperty(i).getType());
			bp.setMapsTo(bi.getProperty(i).getMapsTo());
		}
		for (int i=0;i<bi.getFiredEventCount();i++) {
			FiredBeanEvent be = biNew.addNewFiredEvent();
			be.setName(bi.getFiredEvent(i).getName());
		}
		for (int i=0;i<bi.getHandledEventCount();i++) {
			HandledBeanEvent be = biNew.addNewHandledEvent();
			be.setEventName(bi.getHandledEvent(i).getEventName());
			be.setHandlerName(bi.getHandledEvent(i).getHandlerName());
		}
		return biNew;
	}
	@Override
	public void read(InputStream is) throws Exception
	{
		// Works on a local model and assigns it to this.model only after every step succeeds, so a
		// failed read leaves the previous model in place.
		try {
			IUIDefinition uid = UIDefinition.newUID();
			UIModel_Impl model = new UIModel_Impl(this);
			uid.read(is);
			UIModelNode rootn = readComponent(uid.getInterface().getRoot(),model);
			model.setRoot(rootn);
			UIComponent_Impl comp = (UIComponent_Impl) rootn.getComponent();
			// The tree label is the name followed by the type in parentheses, for example
			// "panel1(Panel)".
			rootn.setDisplayName(comp.getName()+"("+comp.getType()+")");
			model.addUIModelListener(this);
			model.setBehaviorScript(uid.getInterface().getBehaviorScript());
			model.setImports(uid.getInterface().getImports());
			model.beanInfo = readBeanInfo(uid);
			
			model.registerWrapperListeners();
			this.model = model;
		}
		catch (Exception e){
			e.printStackTrace();
			throw e;
		}
	}
	/* implement UIModelListener */
	@Override
	public void nodeAdded(UIModelNode n)
	{
		// Every model listener callback only marks the document as modified.
		setModified(true);
	}
	
	
	@Override
	public void nodeRemoved(UIModelNode oldParent, UIModelNode n)
	{
		setModified(true);
	}
	@Override
	public void nodeChanged(UIModelNode n)
	{
		setModified(true);
	}
	@Override
	public void modelPropertyChanged(String propertyName)
	{
		setModified(true);
	}
	@Override
	protected boolean onNewDocument()
	{
		// If the base class refuses, no model is created.
		if ( !super.onNewDocument())
			return false;
		model = new UIModel_Impl(this);
		UIModelNode rootNode;
		UIComponent_Impl comp;
		try {
			// The root is always named "this" and gets DEFAULT_RECT as its bounds.
			rootNode=model.newNode("this", App.newComponentClazz, DEFAULT_RECT);
			rootNode.setDisplayName("this("+App.newComponentClazz+")");
			comp = (UIComponent_Impl) rootNode.getComponent();
			model.setRoot(rootNode);
			model.addUIModelListener(this);
			if ( App.newComponentClazz.equals("MDIChildFrame")) 
			{
				model.setBehaviorScript(getDefaultMDIChildScript());
			}
			getTitle();
			// The counter is per class: the first new MDIChildFrame is titled "NewMDIChildFrame1",
			// the next "NewMDIChildFrame2".
			int number = getNextUntitledNumber(App.newComponentClazz);
			this.title = "New"+App.newComponentClazz+number;
			model.registerWrapperListeners();
			return true;
		}
		catch( Exception ex){
			// Any failure while building the root is reported as false instead of being thrown.
			ex.printStackTrace();
			return false;
		}
	}
	@Override
	protected boolean onOpenDocument(String name)
	{
		// Unlike on save, the MRU list is updated only when the open succeeds.
		boolean b = super.onOpenDocument(name);
		if ( b )
			MF.getInstance().addToMRUList(name);

		return b;
	}
	/**
	 * with initial value 1
	 */
	static final HashMap classUntitledCounts = new HashMap();
	/**
	 * Trace: an absent key returns 1 and stores 2; a stored 2 returns 2 and stores 3. The map is
	 * static, so numbering is shared by all documents.
	 */
	int getNextUntitledNumber( String clazz)
	{
		int ret = 1;
		Object o =classUntitledCounts.get(clazz);
		if ( o==null)
			classUntitledCounts.put(clazz, new MutableInteger(2));
		else{
			MutableInteger i = (MutableInteger) o;
			ret = i.getValue();
			i.setValue(ret+1);
		}
		return ret;	
	}
	/**
	 * Model being edited; onNewDocument and read replace it, and it stays null until one of them
	 * runs.
	 */
	UIModel_Impl model;
}
