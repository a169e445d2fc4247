package com.cs.uid.renderer.java.components;

import com.cs.ui.formattedEdit.BaseDocument;
import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.ui.lookup.LookupData;
import com.cs.ui.lookup.LookupDataSource;
import com.cs.ui.lookup.LookupEditPanel;
import com.cs.ui.lookup.LookupEvent;
import com.cs.ui.lookup.LookupList;
import com.cs.ui.lookup.LookupListener;
import com.cs.uid.renderer.java.components.event.DataChangedEvent;
import com.cs.uid.renderer.java.components.event.UpdatedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.uid.renderer.java.runtime.Util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.Document;

/**
 * Wraps a LookupEditPanel. The editor's document drives "updated", focus loss and programmatic
 * changes drive "dataChanged", and lookup selections drive both. The text turns red when it is
 * invalid, or when it is empty and required.
 */
public class LookupEditWrapper extends ControlWrapper 
implements  DocumentListener, FocusListener, LookupListener
{
    /**
     * These borders are shared by every instance. Required fields get a red line border instead of
     * a black one, and both keep the margin border inside.
     */
    static Border normalBorder = BorderFactory.createCompoundBorder(
    BorderFactory.createLineBorder(Color.black), new BasicBorders.MarginBorder());
    static Border requiredBorder = BorderFactory.createCompoundBorder(
    BorderFactory.createLineBorder(Color.red), new BasicBorders.MarginBorder());
    
    static Insets margin = new Insets(1,2,1,2);
    
    boolean bJump = true;
    /**
     * The text as of the last focus gain, the last changing setText call, or the last lookup
     * selection. focusLost compares against it to decide whether "dataChanged" fires.
     */
    String lastUnchangedValue = "";
    private int tabOrder = 0;
    private boolean valid;
    private boolean empty;
    private boolean filled;
    private boolean jumpWhenFilled;
    private boolean required;
  
    /**
     * Captured on the first state update and used as the normal color. The red error color never
     * replaces it.
     */
    private Color oldForeground = null;
    
    LookupEditPanel p;
    UpdatedEvent updatedEvent = null;
    DataChangedEvent dataChangedEvent = null;
    
    /**
     * This is read and written only in design time. At run time the data source lives in the
     * panel.
     */
    LookupDataSource lds = new LookupDataSource();

    //constructor
    public LookupEditWrapper()
    {
        p = new LookupEditPanel();
        c = p;
        p.addFocusListener(this);
        p.addLookupListener(this);
        Document doc = p.getEditor().getDocument();
        // The listener is attached to the current document. setFormat moves it if the format
        // installs a different document.
        doc.addDocumentListener(this);
    }

    /*************************** Property : Text ******************************/
    
    /**
     * set the text
     * @param text String
     */
    public void setText(String text) 
    {
        if (text == null)
            text = "";
        
        // The old text is captured so that events fire only when the text actually changes.
        String oldText = getText();

        BaseDocument doc = p.getEditor().getDoc();
 
        // While the flag is off, fireUpdatedEvent still refreshes the color but returns before
        // firing "updated" or jumping focus. The explicit fires below then report the change
        // exactly once.
        doc.setFireChanged(false);
        p.getEditor().setText(text);
        doc.setFireChanged(true);
        
        String newText = getText();
        // Setting the same text fires nothing. Otherwise "updated" fires, then "dataChanged", and
        // the text becomes the new baseline so a later focus loss does not fire "dataChanged"
        // again.
        if (!oldText.equals(newText))
        {
            fireUpdatedEvent();
            fireDataChangedEvent();
            lastUnchangedValue = text; 
        }
    }

    /**
     * gets the text
     * @return String
     */
    public String getText() 
    { 
        return p.getEditor().getText();
    }
     
    /*************************** Property : Font ******************************/

    /**
     * set the font
     * @param font Font
     */
    public void setFont(Font font)
    { 
        p.getEditor().setFont(font);
    }
    
    /**
     * gets the font
     * @return Font
     */
    public Font getFont()
    { 
        return p.getEditor().getFont();
    }
    
    /*************************** Property : Format ****************************/

    /**
     * set the edit format; the document listener follows the editor's document if it is replaced
     * @param format EditFormat
     */
    public void setFormat(EditFormat format)
    {
        // If the format installs a new document, the listener has to move. Otherwise edits in the
        // new document would no longer fire "updated", and the old document would keep a reference
        // to this wrapper.
        Document oldDoc = p.getEditor().getDocument();
        p.getEditor().setFormat(format);
        Document doc = p.getEditor().getDocument();
        if (oldDoc != doc)
        {
            oldDoc.removeDocumentListener(this);
            doc.addDocumentListener(this); 
        }
    }

    /**
     * gets the edit format
     * @return EditFormat
     */
    public EditFormat getFormat()
    {
        return p.getEditor().getFormat();
    }

    /*************************** Property : Tab Order *************************/
    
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

    /*************************** Property : Background ***********************/
    
    /**
     * set the background color
     * @param color Color
     */
    public void setBackground(Color color)
    {
        p.getEditor().setBackground(color);
    }
    
    /**
     * gets the background color
     * @return Color
     */
    public Color getBackground()
    {
        return p.getEditor().getBackground();
    }
    
    /*************************** Property : Foreground ***********************/

    /**
     * set the foreground color
     * @param color Color
     */
    public void setForeground(Color color)
    {
        p.getEditor().setForeground(color);
    }
    
    /**
     * gets the foreground color
     * @return Color
     */
    public Color getForeground()
    {
        return p.getEditor().getForeground();
    }
    
    /*************************** Property : Read Only ***********************/
    
    /**
     * set the read only property
     * @param newReadOnly boolean
     */
    public void setReadOnly(boolean newReadOnly) 
    {
        p.getEditor().setEditable(!newReadOnly);
    }
    
    /**
     * Gets the read only property 
     * @return boolean
     */
    public boolean isReadOnly()
    {
        return !p.getEditor().isEditable();
    }
    
    /*****************************************************************************/
    // Document Listener Implementation
    
    public void insertUpdate(DocumentEvent e) 
    {
        fireUpdatedEvent();
    }
    
    public void removeUpdate(DocumentEvent e) 
    {
        fireUpdatedEvent();
    }
    
    public void changedUpdate(DocumentEvent e) 
    {
        fireUpdatedEvent();
    }

    void fireUpdatedEvent()
    {
        // The color state is refreshed first, even while change events are switched off.
        doUpdateState();
        FormattedEdit fe = p.getEditor();
        if (!fe.getDoc().isFireChanged())
            return;
            
        // The event object is only created once something listens for "updated", and it is then
        // reused.
        if (hasListenerForEvent("updated"))
        {
            if (updatedEvent == null)
                updatedEvent = new UpdatedEvent(this);
            fireUIEvent("updated", updatedEvent);
        }
        // Focus moves on only when jumpWhenFilled is set, this control has focus, the format
        // reports filled, and bJump is true. bJump is false if the field was already filled when
        // focus arrived, so editing a full field does not push focus away.
        if (isJumpWhenFilled() && ((Component)c).hasFocus()
        && isFilled() && bJump)
            FocusManager.getCurrentManager().focusNextComponent((Component)c);
    }

    void fireDataChangedEvent()
    {
        if (hasListenerForEvent("dataChanged"))
        {
            if (dataChangedEvent == null)
                dataChangedEvent = new DataChangedEvent(this);
            fireUIEvent("dataChanged", dataChangedEvent);
        }
    }
    
    // FocusListener
    public void focusGained(FocusEvent e)
    {
        if (isJumpWhenFilled())
            bJump = !isFilled();
        // Baseline for focusLost: "dataChanged" fires on leaving only if the text differs from
        // this value.
        lastUnchangedValue = getText();
    }

    public void focusLost(FocusEvent e)
    {
        if (!getText().equals(lastUnchangedValue))
            fireDataChangedEvent();
    }
    
    /*****************************************************************************/
    //  Validation issues
    
    /**
     * return the component valid state, according to format
     * @return boolean
     */
    public boolean isValid()
    {
        return getFormat().isValid(p.getEditor());
    }

    /**
     * return the component empty state, according to format
     * @return boolean
     */
    public boolean isEmpty()
    { 
        return getFormat().isEmpty(p.getEditor());
    }

    /**
     * return the component filled state, according to format
     * @return boolean
     */
    public boolean isFilled()
    {
        return getFormat().isFilled(p.getEditor());
    }
 
    /*************************** Property : Jump When Filled *************************/
    
    /**
     * set the jump when filled property
     * @param newJumpWhenFilled boolean
     */
    public void setJumpWhenFilled(boolean newJumpWhenFilled)
    {
        jumpWhenFilled = newJumpWhenFilled;
    }
    
    /**
     * gets the jump when filled property value
     * @return boolean
     */
    public boolean isJumpWhenFilled()
    {
        return jumpWhenFilled;
    }

    /*************************** Property : Required *************************/
    
    /**
     * set the required property
     * @param newRequired boolean
     */
    public void setRequired(boolean newRequired)
    {
        // An unchanged value is a no-op, so the border and color are not reset.
        if (required == newRequired)
            return;
        required = newRequired;
        JComponent jc = (JComponent)c;
        if (required)
            jc.setBorder(requiredBorder);
        else
            jc.setBorder(normalBorder);
        // The color rule depends on required, so an empty field turns red or back right away.
        doUpdateState();
    }
    
    /**
     * gets the required property value
     * @return boolean
     */
    public boolean isRequired()
    {
        return required;
    }

    // colors the text red when it is invalid, or empty while required
    void doUpdateState()
    {
        // In design time the colors are left alone, so the designer shows the configured
        // foreground.
        if (UIRunTime.isDesignTime())
        return;
            
        JComponent jc = (JComponent)c;
        
        // The panel's foreground at the first update becomes the normal color for all later
        // updates.
        if (oldForeground == null)
            oldForeground = jc.getForeground();

        Color color = oldForeground; 
        
        // Non-empty and invalid gives red. Empty and required gives red. Every other case gives
        // the normal color.
        if (!isEmpty())
        {
            if (!isValid())
                color = Color.red;
        }
        else
            if (isRequired())
                color = Color.red;

        // Comparing by reference skips the setForeground and repaint calls when the color is
        // already in place.
        if (jc.getForeground() != color)
        {
            jc.setForeground(color);
            jc.repaint();
        }
    }

    /*************************** Property : Lookup ****************************/

    /**
     * Sets the lookup data source.  
     * In design time the data source is only stored.
     * @param lds LookupDataSource
     */
    public void setLookupDataSource(LookupDataSource lds)
    {
        // Design time keeps the data source as given. Run time passes it through
        // Util.adjustLookupDataSource into the panel and leaves the lds field unchanged.
        if (UIRunTime.isDesignTime())
            this.lds = lds;
        else
        p.setLookupDataSource(Util.adjustLookupDataSource(lds));
    }
    
    /**
     * Gets the lookup data source.  
     * @return LookupDataSource
     */
    public LookupDataSource getLookupDataSource()
    {
        if (UIRunTime.isDesignTime())
            return lds;
        else
        return p.getLookupDataSource();
    }

    /**
     * Sets a lookup list.  
     * @param ll LookupList
     */
    public void setLookupList(LookupList ll)
    {
        p.setLookupList(ll);
    }
    
    /**
     * Gets the lookup list.  
     * @return LookupList
     */
    public LookupList getLookupList()
    {
        return p.getLookupList();
    }

    /**
     * Internal usage.  
     * Get value selected from lookup
     * @param e LookupEvent
     */
    public void valueSelectedFromLookup(LookupEvent e)
    {
        // Order matters: "updated", then "dataChanged", then the new baseline, so a later focus
        // loss does not fire "dataChanged" a second time.
        fireUpdatedEvent();
        fireDataChangedEvent();
        lastUnchangedValue = p.getEditor().getText();
    }
    
    /*************************** Base Functionality ****************************/

    /**
     * load, override to handle 'lookup'
     * @param name String
     * @param value String
     * @return Object
     */
    public Object convertPropertyValue(String name, String value)
    {
        // LookupDataSource and EditFormat values are parsed by their own classes from the stored
        // string. Every other type goes to the base conversion.
        Class type = getPropertyType(name);
        
        if (type == LookupDataSource.class)
        {
            return LookupDataSource.getLookupDataSourceFromString(value);
        }
        if (type == EditFormat.class)
        {
            return EditFormat.getEditFormatFromString(value);
        }
        return super.convertPropertyValue(name, value);
    }
    
    /*************************** Methods ****************************/

    /**
     * getSelected.  
     * @return LookupData
     */
    public LookupData getSelected()
    {
        return p.getSelected();
    }

    /**
     * setSelected.  
     * @param ld LookupData
     */
    public void setSelected(LookupData ld)
    {
        p.setSelected(ld);
    }

    /*************************** Property : Lookup Dialog Title *****************/

    /**
     * set the lookup dialog title
     * @param t String
     */
    public void setLookupDialogTitle(String t)
    {
        p.setLookupDialogTitle(t);
    }
    
    /**
     * get the lookup dialog title
     * @return String
     */
    public String getLookupDialogTitle()
    {
        return p.getLookupDialogTitle();
    }

}
