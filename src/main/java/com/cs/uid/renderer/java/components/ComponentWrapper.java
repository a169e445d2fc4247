/*
 * Base of the wrapper hierarchy: a wrapper holds a component in c, exposes bean properties that
 * can be set and read by name or as text, and sends named UI events to listeners. Wrappers are
 * built by simple name through newWrapper or by URI through fromURI and the new* factories. Each
 * factory instantiates the class and then calls init, which loads the filtered property
 * descriptors. Every name-based property call depends on that order, because descriptors stays
 * null until init runs. Text values go through enumeration tables or per-type Utils parsers before
 * reflection calls the setter, and a successful set fires propertyChanged.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.PropertyChangeEvent;
import com.cs.uid.renderer.java.runtime.EventSupport;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIBeanClassCache;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;
import com.cs.util.BeanInfoFactory;
import com.cs.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.mozilla.javascript.Scriptable;

public class ComponentWrapper implements IUIEventListener{

	public static final String HN_INIT="init";
	public static final String HN_CHANGED="changed";
	public static final String HN_CLICKED="clicked";

	/**
	 * Single-slot argument array that setProperty reuses for every reflective setter call.
	 */
	static Object[] paramArray = new Object[1];
	static Class[] classArray = new Class[1];

	protected ComponentWrapper parent;
	protected Object c;
	private String name;
	
	/**
	 * Maps an event name to its EventSupport. It stays null until the first listener is added, and
	 * hasListenerForEvent, fireUIEvent and removeUIEventListener all check for that.
	 */
	HashMap eventSupports=null;
	
	PropertyDescriptor[] descriptors=null;
	/**
	 * Per-class cache of filtered descriptors, shared by all wrappers and filled on first request
	 * for each class.
	 */
	static HashMap filteredPropertyDescriptors=null;
	
	/**
	 * Returns the cached array for the class, or else filters BeanInfoFactory's properties once
	 * and stores the result. The very first call only creates the map and skips the lookup, since
	 * the map is empty then.
	 */
	public static PropertyDescriptor[] getFilteredPropertyDescriptors(Class beanClass){
		PropertyDescriptor[] pds=null;
		if(filteredPropertyDescriptors==null){
			filteredPropertyDescriptors=new HashMap(5);
		}else{
			pds=(PropertyDescriptor[])filteredPropertyDescriptors.get(beanClass);
			if(pds!=null)
				return pds;
		}
		pds=filterProperties(com.cs.util.BeanInfoFactory.getBeanProperties(beanClass));
		filteredPropertyDescriptors.put(beanClass, pds);
		return pds;
	}
	// keeps only properties that have a setter and are not of type Scriptable
	static PropertyDescriptor[] filterProperties(PropertyDescriptor[] pdescs){
		// Works in two passes. The first counts the survivors so the new array can be sized
		// exactly, and returns the input array itself when nothing is dropped. The second copies
		// the survivors in their original order. Example: five descriptors with one read-only
		// gives a new array of four.
		int firstIndex=0,secondIndex=0,filteredPropertyCount=0,count=pdescs.length;
		PropertyDescriptor desc=null;
		for(;firstIndex<count;firstIndex++){
			boolean bFilter=false;
			desc=pdescs[firstIndex];
			if(desc.getWriteMethod()==null){
				bFilter=true;
			}else if(desc.getPropertyType().equals(Scriptable.class)){
				bFilter=true;
			}
			if(!bFilter){
				filteredPropertyCount++;
			}
		}
		if(filteredPropertyCount==count){
			return pdescs;
		}

		PropertyDescriptor[] pdescsNew=new PropertyDescriptor[filteredPropertyCount];;
		for(firstIndex=0;firstIndex<count;firstIndex++){
			boolean bFilter=false;
			desc=pdescs[firstIndex];
			if(desc.getWriteMethod()==null){
				bFilter=true;
			}else if(desc.getPropertyType().equals(Scriptable.class)){
				bFilter=true;
			}
			if(!bFilter){
				pdescsNew[secondIndex++]=desc;
			}
		}
		return pdescsNew;
	}
	/**
	 * Resolves a type name to its wrapper class and reads the isContainer flag from its bean
	 * descriptor; for example, Frame resolves to DesignTimeFrameWrapper. Names with a bean:
	 * prefix, classes that fail to load and descriptors without the flag all give false.
	 */
	public static boolean isContainer(String clazz){
		Class wrapperClass=null;
		try{
			if(clazz.startsWith("bean:"))
				return false;
			if((clazz.equals("Dialog")
				|| clazz.equals("Frame")
				|| clazz.equals("MDIChildFrame")
				|| clazz.equals("MDIMainFrame"))
				|| clazz.equals("Bean")){
				clazz="DesignTime"+clazz;
			}
			wrapperClass=Class.forName("com.cs.uid.renderer.java.components."+clazz+"Wrapper");
		}catch(Exception ex){
			ex.printStackTrace();
			return false;
		}
		Boolean bContainer=null;
		BeanInfo bi=BeanInfoFactory.getBeanInfo(wrapperClass);
		BeanDescriptor desc=bi.getBeanDescriptor();
		bContainer=(Boolean)desc.getValue("isContainer");
		return bContainer!=null?bContainer.booleanValue():false;
	}


	/**
	 * The typed factories go through here so that init runs right after construction and the
	 * wrapper's descriptors are ready.
	 */
	static ComponentWrapper createInstance(Class clazz) throws Exception{
		ComponentWrapper cw=null;

		cw=(ComponentWrapper)clazz.newInstance();
		cw.init();

		return cw;
	}
	/**
	 * Chooses the factory by comparing only the direct superclass name of the class cached for the
	 * URI. A URI whose class matches none of the four bases throws "unknown Component Type".
	 */
	public static ComponentWrapper fromURI(String URI) throws Exception{
		Class wrapperClass=UIBeanClassCache.getClass(URI);

		if(wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.BeanWrapper")){
			return ComponentWrapper.newBean(URI);
		}else if(wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.DialogWrapper")){
			return ComponentWrapper.newDialog(URI);
		}else if(wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.FrameWrapper")){
			return ComponentWrapper.newFrame(URI);
		}else if(wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.MDIMainFrameWrapper")){
			return ComponentWrapper.newMDIMainFrame(URI);
		}else{
			throw new Exception("unknown Component Type");
		}
	}

	/**
	 * Each typed factory repeats the superclass check, so a direct call with a URI of the wrong
	 * kind fails with a RuntimeException that names the URI.
	 */
	public static BeanWrapper newBean(String URI) throws Exception{
		Class wrapperClass=UIBeanClassCache.getClass(URI);

		if(!wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.BeanWrapper")){
			throw new RuntimeException(URI+" is not a bean");
		}
		
		BeanWrapper bw=(BeanWrapper)createInstance(wrapperClass);

		return bw;
	}

	public static DialogWrapper newDialog(String URI) throws Exception{
		Class wrapperClass=UIBeanClassCache.getClass(URI);

		if(!wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.DialogWrapper")){
			throw new RuntimeException(URI+" is not a Dialog");
		}

		return (DialogWrapper)createInstance(wrapperClass);
	}

	public static FrameWrapper newFrame(String URI) throws Exception{
		Class wrapperClass=UIBeanClassCache.getClass(URI);
		
		if(!wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.FrameWrapper")){
			throw new RuntimeException(URI+" is not a Frame");
		}

		return (FrameWrapper)createInstance(wrapperClass);
	}

	public static MDIMainFrameWrapper newMDIMainFrame(String URI) throws Exception{
		Class wrapperClass=UIBeanClassCache.getClass(URI);

		if(!wrapperClass.getSuperclass().getName().equals("com.cs.uid.renderer.java.components.MDIMainFrameWrapper")){
			throw new RuntimeException(URI+" is not a MDIMainFrame");
		}

		return (MDIMainFrameWrapper)createInstance(wrapperClass);
	}

	/**
	 * A prefix picks the factory and is stripped before the lookup: bean: is five characters, dlg:
	 * and frm: are four. Any other name is a simple class name resolved inside this package with a
	 * Wrapper suffix, so Combo gives ComboWrapper.
	 */
	public static ComponentWrapper newWrapper(String clazz) throws Exception{
		ComponentWrapper cw=null;

		if(clazz==null){
			throw new Exception("class can not be null");
		}else if(clazz.startsWith("bean:")){
			return newBean(clazz.substring(5));
		}else if(clazz.startsWith("dlg:")){
			return newDialog(clazz.substring(4));
		}else if(clazz.startsWith("frm:")){
			return newFrame(clazz.substring(4));
		}else{
			cw=(ComponentWrapper)Class.forName("com.cs.uid.renderer.java.components."+clazz+"Wrapper").newInstance();
			cw.init();
		}
	
		return cw;
	}
	
	public static ComponentWrapper create(String clazz) throws Exception{
		return newWrapper(clazz);
	}

	public Object getComponent(){
		return c;
	}
	
	public PropertyDescriptor[] getProperties(){
		return descriptors;
	}

	/**
	 * Must run before any property call, because getPropertyDescriptor scans this array.
	 */
	public void init() throws Exception{
		descriptors=getFilteredPropertyDescriptors(this.getClass());
	}

	public void prepared(){
	}
	public boolean hasProperty(String name){
		if(getPropertyDescriptor(name)!=null)
			return true;
		return false;
	}
	public void addChild(ComponentWrapper child) throws Exception{
	}
	/**
	 * Enumerated properties are matched by their display text first. Otherwise the property type
	 * picks a Utils parser, and unknown types or unknown names keep the raw string.
	 * Integer.valueOf throws NumberFormatException on non-numeric text.
	 */
	public Object convertPropertyValue(String name,String value){
		Object[] enumDes=isEnum(name);
		if(enumDes!=null){
			return convertEnumeratedPropertyValue(enumDes,value);
		}
		
		Class type=getPropertyType(name);
		if(type==Rectangle.class){
			return Utils.rectangleFromString(value);
		}else if(type==boolean.class || type==Boolean.class){
			return Utils.booleanFromString(value);
		}else if(type==int.class || type==Integer.class){
			return Integer.valueOf(value);
		}else if(type==Color.class){
			return Utils.colorFromString(value);
		}else if(type==Font.class){
			return Utils.fontFromString(value);
		}else if(type==Dimension.class){
			return Utils.dimensionFromString(value);
		}else if(type==Point.class){
			return Utils.pointFromString(value);
		}
		
		return value;
	}
	/**
	 * Reverse of the text parser. An int property has no branch here and falls through to
	 * toString, and a null value on that fallback path becomes an empty string.
	 */
	public String convertPropertyValue(String name,Object value){
		Object[] enumDes=isEnum(name);
		if(enumDes!=null){
			return convertEnumeratedPropertyValue(enumDes,value);
		}
		
		Class type=getPropertyType(name);
		if(type==Rectangle.class){
			return Utils.rectangleToString((Rectangle)value);
		}else if(type==boolean.class || type==Boolean.class){
			return Utils.booleanToString((Boolean)value);
		}else if(type==Color.class){
			return Utils.colorToString((Color)value);
		}else if(type==Font.class){
			return Utils.fontToString((Font)value);
		}else if(type==Dimension.class){
			return Utils.dimensionToString((Dimension)value);
		}else if(type==Point.class){
			return Utils.pointToString((Point)value);
		}
		
		
		return value==null?"":value.toString();
	}
	/**
	 * Returns the enumerationValues table attached to the property's descriptor, or null when the
	 * property is unknown or has no table.
	 */
	Object[] isEnum(String name){
		PropertyDescriptor descriptor=getPropertyDescriptor(name);
		if(descriptor==null)
			return null;
		return (Object[])descriptor.getValue("enumerationValues");
	}
	
	// enumDes is laid out in triples; index +1 holds the value, +2 its text
	public String convertEnumeratedPropertyValue(Object[] enumDes,Object value) {
		if(enumDes==null){
			return value.toString();
		}
		// Scans the triples in order and returns the first match; a value with no entry falls back
		// to its own toString.
		for(int i=0;i<enumDes.length;i+=3){
			if(enumDes[i+1].equals(value)){
				return (String)enumDes[i+2];
			}
		}
		return value.toString();
	}
	public Object convertEnumeratedPropertyValue(Object[] enumDes,String value) {
		if(enumDes==null){
			return null;
		}
		// Text with no matching entry yields null, which setPropertyAsText then passes on to the
		// setter.
		for(int i=0;i<enumDes.length;i+=3){
			if(enumDes[i+2].equals(value)){
				return enumDes[i+1];
			}
		}
		return null;
	}
	public Class getPropertyType(String name){
		PropertyDescriptor pd=getPropertyDescriptor(name);
		return pd==null?null:pd.getPropertyType();
	}
	Method getSetterMethod(String name){
		PropertyDescriptor pd=getPropertyDescriptor(name);
		return pd==null?null:pd.getWriteMethod();
	}
	Method getGetterMethod(String name){
		PropertyDescriptor pd=getPropertyDescriptor(name);
		return pd==null?null:pd.getReadMethod();
	}
	/**
	 * Linear search by exact name. It requires init to have run, since descriptors is null before
	 * that.
	 */
	PropertyDescriptor getPropertyDescriptor(String name){
		for(int i=0;i<descriptors.length;i++){
			if(descriptors[i].getName().equals(name)){
				return descriptors[i];
			}
		}
		return null;
	}
	/**
	 * Invokes the setter reflectively on this wrapper, then fires propertyChanged with a null old
	 * value. Reflection failures and unknown names are reported to stderr instead of thrown, and
	 * no event fires in those cases.
	 */
	public void setProperty(String name,Object value){
		Method setter=getSetterMethod(name);
		if(setter!=null){
			try{
				paramArray[0]=value;
				setter.invoke(this,paramArray);
				firePropertyChange(name,null,value);
			}catch(IllegalArgumentException argEx){
				System.err.println("exception when setting "+getName()+"."+name);
				System.err.flush();
				argEx.printStackTrace();
			}catch(IllegalAccessException accessEx){
				System.err.println("exception when setting "+getName()+"."+name);
				System.err.flush();
				accessEx.printStackTrace();
			}catch(InvocationTargetException targetEx){
				System.err.println("exception when setting "+getName()+"."+name);
				System.err.flush();
				targetEx.printStackTrace();
			}
		}else{
			System.err.println("exception when setting "+getName()+"."+name);
			System.err.println("no setter method for property!.");
		}
	}
	/**
	 * Returns null on any reflection failure or unknown property, so callers see the same result
	 * as for a property whose value is null.
	 */
	public Object getProperty(String name){
		Method getter=getGetterMethod(name);
		if(getter!=null){
			try{
				return getter.invoke(this,null);
			}catch(IllegalArgumentException argEx){
				argEx.printStackTrace();
			}catch(IllegalAccessException accessEx){
				accessEx.printStackTrace();
			}catch(InvocationTargetException targetEx){
				targetEx.printStackTrace();
			}
		}else{
			System.out.println("getter method not found!. "+getName()+"."+name);
		}
		return null;
	}

	/**
	 * Round-trips through convertPropertyValue; for example, a Color property's text is parsed by
	 * Utils.colorFromString before the setter is called.
	 */
	public void setPropertyAsText(String name,String value){
		setProperty(name,convertPropertyValue(name,value));
	}
	public String getPropertyAsText(String name){
		Object value=getProperty(name);
		return convertPropertyValue(name,value);
	}

	public String toString(){
		if(name!=null){
			return "<ComponentWrapper('"+name+"')>";
		}else{
			return "<ComponentWrapper('null')>";
		}
	}
	public void setName(String newName){
		name=newName;		
	}
	public String getName(){
		return name;
	}

	/**
	 * Only wrappers whose filtered properties include a text getter receive the default text.
	 */
	public void setDefaultText(String newText){
		if(getGetterMethod("text")!=null)
			setProperty("text",newText);
	}

	public void onEvent(UIRunTimeEvent e) {
	}

	protected void firePropertyChange(String name,Object oldValue,Object newValue){

		// Skips building the PropertyChangeEvent when no propertyChanged listener is registered.
		if(!hasListenerForEvent("propertyChanged")){
			return;
		}
		fireUIEvent("propertyChanged",new PropertyChangeEvent(this,name,oldValue,newValue));
	}
	
	protected boolean hasListenerForEvent(String eventName){
		if(eventSupports==null){
			return false;
		}
		if(eventSupports.get(eventName)!=null){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Creates the map and the per-name EventSupport lazily, so a name appears in the map only
	 * after something has listened for it.
	 */
	public synchronized void addUIEventListener(String name,IUIEventListener l) {
		if(eventSupports==null){
			eventSupports=new HashMap();
		}
		EventSupport es=(EventSupport)eventSupports.get(name);
		if(es==null){
			es=new EventSupport();
			eventSupports.put(name,es);
		}
		es.addUIEventListener(l);
	}

	/**
	 * Removing a listener leaves the EventSupport in the map, so hasListenerForEvent keeps
	 * returning true for that name afterwards.
	 */
	public synchronized void removeUIEventListener(String name,IUIEventListener l) {
		if(eventSupports==null){
			return;
		}
		EventSupport es=(EventSupport)eventSupports.get(name);
		if(es!=null){
			es.removeUIEventListener(l);
		}
	}
	
	protected void fireUIEvent(String name,UIRunTimeEvent e){
		if(eventSupports==null)
			return;
		EventSupport es=(EventSupport)eventSupports.get(name);
		if(es!=null)
			es.fireUIEvent(e);
	}

	public ComponentWrapper getParent(){
		return parent;
	}

	public void setParent(ComponentWrapper parent){
		this.parent=parent;
	}
}
