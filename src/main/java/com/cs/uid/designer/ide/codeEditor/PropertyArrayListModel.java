/*
 * Exposes an Editor.Property array as a list model; getSize needs setProperties to have run, and
 * indexes past the end return null.
 */
package com.cs.uid.designer.ide.codeEditor;

import javax.swing.AbstractListModel;

class PropertyArrayListModel extends AbstractListModel
{
    Editor.Property[] properties;

    void setProperties(Editor.Property[] p)
    {
        properties=p;
        fireContentsChanged(this,-1,-1);
    }

    public int getSize()
    {
        return properties.length;
    }

    public Object getElementAt(int index)
    {
        return index>=properties.length?null:properties[index];
    }
}
