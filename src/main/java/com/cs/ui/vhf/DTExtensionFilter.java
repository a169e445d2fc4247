/*
 * Builds the shared extension filter from a document type's extension and description.
 */
package com.cs.ui.vhf;

public class DTExtensionFilter extends com.cs.ui.mdi.DTExtensionFilter
{
	public DTExtensionFilter(DocType dt)
	{
		super(dt.extension, dt.filter_description);
	}
}
