/*
 * Draws each Editor.Property row itself: the name, plus the prototype for an Editor.Function, in
 * bold at the left, and the type in plain text at the right, on a light or selection background.
 * getListCellRendererComponent stores the selection state and the property, and paintComponent
 * uses them. A null value leaves property null, so the default label painting runs.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.UIManager;

class PopupListRenderer extends DefaultListCellRenderer
{
    // Members
    static Font boldFont=new Font("Courier New",Font.BOLD,12);
    static Font plainFont=new Font("Courier New",Font.PLAIN,12);
    static Color selectedBack=UIManager.getColor("MenuItem.selectionBackground"),
            back=new Color(230,230,240);

    Editor.Property property=null;
    boolean isSelected=false;

    public PopupListRenderer()
    {
        setFont(plainFont);
    }

    void setProperty(Editor.Property p)
    {
        property=p;
        if(p==null)
            return;

        // The text is never painted on the custom path, but it gives the label its preferred
        // width, which PopupList.show uses to size the popup.
        if(p instanceof Editor.Function)
            setText(p.name+((Editor.Function)p).prototype+"         "+property.type);
        else
            setText(p.name+"          "+property.type);
    }

    protected void paintComponent(Graphics g)
    {
        if(property==null)
            super.paintComponent(g);
        else
        {
            Dimension size=getSize();
            if(!isSelected)
                g.setColor(back);
            else
                g.setColor(selectedBack);

            g.fillRect(0,0,size.width,size.height);

            // Both strings share a baseline from the type's bounds: an 18 pixel row with 14 pixel
            // high text gives 9+7-2=14, and a 40 pixel type in a 200 pixel row starts at 156.
            FontMetrics fm=g.getFontMetrics(plainFont);
            Rectangle2D rc2=fm.getStringBounds(property.type,g);
            g.setColor(Color.black);
            g.setFont(plainFont);
            g.drawString(property.type,size.width-rc2.getBounds().width-4,
                            size.height/2+rc2.getBounds().height/2-2);

            g.setFont(boldFont);
            String name=property.name;
            if(property instanceof Editor.Function)
                name+=((Editor.Function)property).prototype;
            g.drawString(name,4,size.height/2+rc2.getBounds().height/2-2);
        }
    }

    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected, boolean cellHasFocus)
    {
        setComponentOrientation(list.getComponentOrientation());
        if(isSelected)
        {
            // These colors affect only the default painting path; custom painting uses back,
            // selectedBack and black.
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        }
        else
        {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        this.isSelected=isSelected;

        setProperty((Editor.Property)value);

        setEnabled(list.isEnabled());
        setBorder(cellHasFocus ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
        return this;
    }
}
