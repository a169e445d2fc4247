package com.cs.ui;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupList;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * A combo box model whose items are the lookup data of a lookup list.
 */
public class LookupListComboBoxModel extends AbstractListModel implements MutableComboBoxModel
{
	private static final long serialVersionUID = 1L;
	LookupList ll;
	Object selected;

    /**
     * Constructor for LookupListComboBoxModel.
     * @param ll the lookup list shown in the combo box
     */
    public LookupListComboBoxModel(LookupList ll)
    {
        this.ll = ll;
    }

    public int getSize()
    {
        return ll.getCount();
    }

    public Object getElementAt(int index)
    {
        if (index < 0 || index >= ll.getCount()) return null;
        return ll.get(index);
    }

    public void setSelectedItem(Object anItem)
    {
        if (selected == null ? anItem == null : selected.equals(anItem)) return;
        selected = anItem;
        fireContentsChanged(this, -1, -1);
    }

    public Object getSelectedItem()
    {
        return selected;
    }

    public void addElement(Object obj)
    {
        ll.add((LookupData)obj);
        int i = ll.getCount() - 1;
        fireIntervalAdded(this, i, i);
    }

    /**
     * A lookup list can only be appended to.
     */
    public void insertElementAt(Object obj, int index)
    {
        throw new UnsupportedOperationException();
    }

    public void removeElement(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public void removeElementAt(int index)
    {
        throw new UnsupportedOperationException();
    }
}
