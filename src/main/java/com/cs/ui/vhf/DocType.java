/*
 * Holds a document type's description, its file extension (without a dot) and a filter
 * description.
 */
package com.cs.ui.vhf;

public class DocType
{
	String description = null;
	
	String extension = null;
	String filter_description = null;
	
	public DocType(String desc, String ext, String filter_description) 
	{
		description = desc;
		extension = ext;
		this.filter_description=filter_description;
	}
	
}
