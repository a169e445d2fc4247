package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.SelChangedEvent;

import java.awt.Color;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Wraps a single-selection JList backed by the DefaultListModel in dlm. It fires "selChanged" once
 * a selection change has settled.
 */
public class ListBoxWrapper extends ControlWrapper 
implements ListSelectionListener
{ 
    DefaultListModel dlm = null;
    private int tabOrder = 0;
    SelChangedEvent selChangedEvent = null;

    public ListBoxWrapper()
    { 
        JList l = new JList<Object>();
        dlm = new DefaultListModel<Object>();
        l.setModel(dlm);
        l.addListSelectionListener(this);
        // With single selection, getText and getSelectedIndex describe the whole selection.
        l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // default
        c = l;
    } 
    /**
     * For ListBox this property is represented by the selected item. 
     * setText selects this item and scrolls it into view; null clears the selection
     * @param text String
     */
    public void setText(String text)
    {
        if (text == null)
        {
            ((JList)c).clearSelection();
        }
        else
        {
            ((JList)c).setSelectedValue(text, true);
        }
    }
    
    /**
     * gets the selected item
     * @return String
     */
    public String getText() 
    {
        // An empty selection yields null, not "".
        if (((JList)c).getSelectedValue() == null)
            return null;
        return ((JList)c).getSelectedValue().toString();
    }
    
    /**
     * gets the selected index.
     * @return int, could be -1 (nothing selected) or a number between 0 and getCount() - 1
     */
    public int getSelectedIndex()
    {
        return ((JList)c).getSelectedIndex();
    }
    
    /**
     * sets the selected item according to the supplied index
     * @param index int, could be -1 (nothing selected) or a number between 0 and getCount() - 1
     */
    public void setSelectedIndex(int index)
    { 
        if (index == -1)
        {
            ((JList)c).clearSelection();
        }
        else
        {
            // Any index other than -1 that lies outside 0 to getCount()-1 is ignored, and the
            // current selection stays.
            if (index >= 0 && index < dlm.getSize())
            {
                ((JList)c).setSelectedIndex(index);
                ((JList)c).ensureIndexIsVisible(index);
            }
        }
    }

    /**
     * gets the number of items 
     * @return int
     */
    public int getCount() 
    {
        return dlm.getSize();
    }

    /**
     * set the tab order
     * @param tabOrder int
     */
    public void setTabOrder(int tabOrder)
    {
        this.tabOrder = tabOrder;
    }
    
    /**
     * gets the tab order
     * @return int
     */
    public int getTabOrder()
    {
        return tabOrder;
    }

    /**
     * set the background color
     * @param color Color
     */
    public void setBackground(Color color)
    {
        ((JList)c).setBackground(color);
    }
    
    /**
     * gets the background color
     * @return Color
     */
    public Color getBackground()
    {
        return ((JList)c).getBackground();
    }
    
    /**
     * set the foreground color
     * @param color Color
     */
    public void setForeground(Color color)
    {
        ((JList)c).setForeground(color);
    }
    
    /**
     * gets the foreground color
     * @return Color
     */
    public Color getForeground()
    {
        return ((JList)c).getForeground();
    }
    
///////////////////////////////////////////////////////////////////////////////

    /**
     * add an item to the end of list
     * @param item String
     */
    public void add(String item)
    {
        dlm.addElement(item);
    }

    /**
     * gets an item
     * @param i int, must be a number between 0 and getCount() - 1
     */
    public String item(int i)
    {
        // There is no bounds check here. An index outside 0 to getCount()-1 throws from the model.
        return dlm.getElementAt(i).toString();
    }
    
    /**
     * removes an item from the box
     * @param i int, must be a number between 0 and getCount() - 1
     */
    public void remove(int i)
    {
        // Out-of-range indexes are ignored silently, so remove(5) on a three-item list changes
        // nothing.
        if (i < 0 || i >= dlm.getSize())
            return;
        dlm.removeElementAt(i);
    }
    
    /**
     * removes all items from the box
     */
    public void clear()
    {
        dlm.removeAllElements();
    }
    
///////////////////////////////////////////////////////////////////////////////
    
  public void valueChanged(ListSelectionEvent e)
  { 
    // Intermediate events are skipped while the selection is still adjusting, such as during a
    // drag. Programmatic changes from setText, setSelectedIndex, remove or clear also arrive here
    // and fire "selChanged".
    if (e.getValueIsAdjusting()) 
        return;
      fireSelChanged();
  } 
  
  void fireSelChanged()
  {
    // One event object is created on first use and reused for every fire.
    if (selChangedEvent == null)
        selChangedEvent = new SelChangedEvent(this);
    fireUIEvent("selChanged", selChangedEvent);
  }

}
