package com.cs.uid;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>
 * User interface definition contracts which define the UI defintion and hierarchy.
 * It takes care of servicing interface/beaninfo definition.
 * </p>
 * <p>
 * User interface definition access specific markup. The contents of the ui definition
 * will be unpacked then parsed to be available easily through the {@link IUIInterface}.
 * </p>
 * 
 * @see IUIInterface
 * @see Code Snippet
 * @code 
 *    try {
 *      File f = new File(...);
 *      UIDefinition def = UIDefinition.fromFile(f);
 *      ...
 *      def.read( ... InputStream .. );
 *      ...
 *      def.write( ... OutputStream .. );
 *    } catch (Exception ex) {
 *    
 *    } 
 * @endcode  
 */
public interface IUIDefinition {
	/**
	 * Returns the IUIInterface instance which serves the interface definition.
	 * 
	 * @return
	 */
	IUIInterface getInterface();

	/**
	 * Returns the IUIBeanInfo instance which serves the UI class definition.
	 * 
	 * @return
	 */
	IUIBeanInfo  getBeanInfo();

	/**
	 * Will read, parse and create a valid interface definition, this is done in two steps;
	 * - First phase, will check for the xml integrity against schema.
	 * - second, parse the input stream then populate interface structure.    
	 */
	public void  read(InputStream is) throws Exception;

	/**
	 * Will write, serialize the definition.
	 * 
	 * @param os
	 * @throws Exception
	 */
	public void write(OutputStream os) throws Exception;
}
