/*
 * Declares a named document with argument-free load, save and close operations that return
 * nothing.
 */
package com.cs.uid.designer.interfaces;

public interface UIFileBase {
	public String getName();
	public void setName(String name);
	public void load();
	public void save();
	public void close();
}
