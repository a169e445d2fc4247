package com.cs.uid;

import java.util.ArrayList;

/**
 * <p>
 * Structural definition for interface part.
 * </p>
 */
public interface IUIInterface {
	/**
	 * Returns the root component.
	 * @return
	 */
	IUIComponent getRoot();
	/**
	 * Set the root component.
	 * @param root
	 */
	void setRoot(IUIComponent root);
	/**
	 * Returns the raw-script content for behavior section.
	 * @return
	 */
	String       getBehaviorScript();
	/**
	 * Set the raw behavior content.
	 * @param script
	 */
	void         setBehaviorScript(String script);
	
	/**
	 * Index the import list.
	 * @param vec
	 */
	void setImports(ArrayList vec);
	
	/**
	 * Returns the import list.
	 * @return
	 */
	ArrayList getImports();
	
	/**
	 * Returns a new UI Component.
	 * @return
	 */
	IUIComponent newComponent();
}
