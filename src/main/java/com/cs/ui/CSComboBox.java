/*
 * Extends a combo box so it can show either plain items or the rows of a lookup list, and adds
 * type-ahead selection. A lookup data source supplies both the display field name and the list.
 * setLookupList then installs a renderer that shows that field and a model over the list, or
 * restores the plain renderer and a new ComboBoxModel when given null. Typed characters that no
 * key binding used go to CharToItem, which matches them against each item's display text. Up and
 * down actions step the selection by one item without wrapping.
 */
package com.cs.ui;

import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupList;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.JComboBox;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.MutableComboBoxModel;

public class CSComboBox extends JComboBox
{
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances: captured from the first combo box built and used to restore plain
	 * rendering when a lookup list is removed.
	 */
	static ListCellRenderer DEFAULT_LIST_CELL_RENDERER=null;
	private LookupList lookupList;
	private String lookupDisplayFieldName;
    private LookupDataSource lds;
	
    /**
     * Constructor for CSComboBox.
     */
    public CSComboBox()
    {
        super(new ComboBoxModel());
		if (DEFAULT_LIST_CELL_RENDERER==null)
			DEFAULT_LIST_CELL_RENDERER=getRenderer();
        ActionMap map = getActionMap();
        map.put("selectNext", new DownAction());
        map.put("selectPrevious", new UpAction());
    }

    /**
     * Method setText.
     * @param text
     */
    public void setText(String text)
    {
        setSelectedItem(text);
    }
    
    /**
     * Method getText.
     * @return String
     */
    public String getText()
    {
        if (getSelectedItem()==null) return null;
        return getSelectedItem().toString();
    }
    
	/**
	 * Returns the lookupDisplayFieldName.
	 * @return String
	 */
	public String getLookupDisplayFieldName()
	{
		return lookupDisplayFieldName;
	}

	/**
	 * Sets the lookupDisplayFieldName.
	 * @param lookupDisplayFieldName The lookupDisplayFieldName to set
	 */
	public void setLookupDisplayFieldName(String lookupDisplayFieldName)
	{
		this.lookupDisplayFieldName = lookupDisplayFieldName;
	}

    /**
     * Method getLookupDataSource.
     * @return LookupDataSource
     */
    public LookupDataSource getLookupDataSource()
    {
        return lds;
    }

    /**
     * Method setLookupDataSource.
     * @param lds
     */
    public void setLookupDataSource(LookupDataSource lds)
    {
        this.lds = lds;
        if (lds==null) {
            setLookupDisplayFieldName(null);
            setLookupList(null);
        }
        else {
            // The display field must be set before the list, since setLookupList builds its
            // renderer from the current field name.
            setLookupDisplayFieldName(lds.getColumnName());
            setLookupList(LookupList.getLookupList(lds));
        }
    }
	
	/**
	 * Method setLookupList.
	 * @param ll
	 */
	public void setLookupList(LookupList ll)
	{
		lookupList=ll;
		if (ll!=null){
			setRenderer(new LookupListCellRenderer(lookupDisplayFieldName));
			setModel(new LookupListComboBoxModel(ll));
		} else{
			setRenderer(DEFAULT_LIST_CELL_RENDERER);
			setModel(new ComboBoxModel());
		}
	}
	/**
	 * Returns the lookupList.
	 * @return LookupList
	 */
	public LookupList getLookupList()
	{
		return lookupList;
	}

    /**
     * Method add.
     * @param o
     */
    public void add(Object o)
    {
		((MutableComboBoxModel)getModel()).addElement(o);
    }

    /**
     * A plain Enter press while the popup is closed is reported as unhandled, so it can reach an
     * ancestor binding such as BaseDialog's OK. With the popup open, Enter works normally.
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) 
    {
        if (ks.getKeyCode()==KeyEvent.VK_ENTER && ks.getModifiers()==0) {
            if (pressed && !isPopupVisible()) return false;
        }
        boolean bRet=super.processKeyBinding(ks, e, condition, pressed);
        if (bRet) return true;
        // Key-typed events that no binding used fall through to type-ahead selection.
        if (condition==WHEN_FOCUSED 
            && e.getID()==KeyEvent.KEY_TYPED)
        return selectWithKeyChar2(e.getKeyChar());

        return false;
    }
    
    /**
     * Method selectWithKeyChar.
     * @param keyChar
     * @return boolean
     */
    public boolean selectWithKeyChar(char keyChar)
    {
        return false;
    }

    /**
     * Method selectWithKeyChar2.
     * @param keyChar
     * @return boolean
     */
    public boolean selectWithKeyChar2(char keyChar)
    {
        // Control characters below 32 and KeyEvent.CHAR_UNDEFINED (65535) are not searchable text,
        // so they return false without touching the type-ahead buffer.
        int c = (int)keyChar;
        if (c < 32) return false;//control chars
        if (c==65535) return false;
        boolean bRet=CharToItem.select(this, keyChar)!=-1;
        return bRet;
    }

    /**
     * Bound as selectPrevious: stays at index 0 rather than wrapping, and does nothing when
     * disabled or when nothing is selected (index -1).
     */
    static class UpAction 
        extends AbstractAction
    {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
            JComboBox comboBox = (JComboBox)e.getSource();
            if (!comboBox.isEnabled()) return;
            int si = comboBox.getSelectedIndex(); 
            if(si>0)
                comboBox.setSelectedIndex(si-1);
        }
    }

    /**
     * Bound as selectNext: from no selection (-1) it selects index 0, and at the last item it
     * stays put.
     */
    static class DownAction 
        extends AbstractAction
    {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e) {
            JComboBox comboBox = (JComboBox)e.getSource();
            if (!comboBox.isEnabled()) return;
            int si = comboBox.getSelectedIndex(); 
            if(si<comboBox.getModel().getSize()-1)
                comboBox.setSelectedIndex(si+1);
        }
    }
}
