/*
 * Wraps a FormattedEdit text field as a UI control whose text, format, colours and flags are set
 * as bean properties. The wrapper listens to its own document and to focus. Each document change
 * recolours the text to reflect validity and, unless notifications are muted, raises an updated
 * event and may move focus on when the field is filled. A dataChanged event is raised when setText
 * changes the value, or when focus leaves with text different from what it held on focus gain.
 */
package com.cs.uid.renderer.java.components;

import com.cs.ui.formattedEdit.BaseDocument;
import com.cs.ui.formattedEdit.FormattedEdit;
import com.cs.ui.formattedEdit.editFormat.EditFormat;
import com.cs.uid.renderer.java.components.event.DataChangedEvent;
import com.cs.uid.renderer.java.components.event.UpdatedEvent;
import com.cs.uid.renderer.java.runtime.UIRunTime;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.text.Document;

public class EditWrapper extends ControlWrapper implements DocumentListener, FocusListener {
    /**
     * Both borders pair a one-pixel line with a margin border, and setRequired swaps between the
     * black and red versions.
     */
    static Border normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), new BasicBorders.MarginBorder());
    static Border requiredBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red), new BasicBorders.MarginBorder());
    static Insets margin = new Insets(1, 2, 1, 2);
    /**
     * Cleared on focus gain when the field is already filled, so focus does not jump away just
     * because the user entered a complete field.
     */
    boolean bJump = true;
    /**
     * Baseline text taken on focus gain and after a changing setText, which focusLost compares
     * against to decide whether to fire dataChanged.
     */
    String lastUnchangedValue = ""; //$NON-NLS-1$
    private int tabOrder = 0;
    private boolean valid;
    private boolean empty;
    private boolean filled;
    private boolean jumpWhenFilled;
    private boolean required;
    private Color oldForeground = null;
    UpdatedEvent updatedEvent = null;
    DataChangedEvent dataChangedEvent = null;

    public EditWrapper() {
        JTextField tf = new FormattedEdit();
        tf.setBorder(normalBorder);
        tf.setMargin(margin);
        c = tf;
        Document doc = tf.getDocument();
        doc.addDocumentListener(this);
        tf.addFocusListener(this);
    }

    public void setText(String text) {
        if (text == null)
            text = ""; //$NON-NLS-1$
        String oldText = getText();
        BaseDocument doc = ((FormattedEdit) c).getDoc();
        // Document notifications are muted while the text is replaced, so the listener still
        // recolours but stops before firing updated. The two events are then fired once below, and
        // only if the text really differs; for example, setting "12" over "12" fires nothing.
        doc.setFireChanged(false);
        ((FormattedEdit) c).setText(text);
        doc.setFireChanged(true);
        String newText = getText();
        if (!oldText.equals(newText)) {
            fireUpdatedEvent();
            fireDataChangedEvent();
            // Moving the baseline stops a later focusLost from reporting the same change a second
            // time.
            lastUnchangedValue = text;
        }
    }

    public String getText() {
        return ((FormattedEdit) c).getText();
    }

    public void setFont(Font font) {
        ((JTextField) c).setFont(font);
    }

    public Font getFont() {
        return ((JTextField) c).getFont();
    }

    public void setFormat(EditFormat format) {
        Document oldDoc = ((FormattedEdit) c).getDocument();
        ((FormattedEdit) c).setFormat(format);
        Document doc = ((FormattedEdit) c).getDocument();
        // Setting a format can replace the document, so the listener is moved to the new one;
        // otherwise edits would stop producing updated events.
        if (oldDoc != doc) {
            oldDoc.removeDocumentListener(this);
            doc.addDocumentListener(this);
        }
    }

    public EditFormat getFormat() {
        return ((FormattedEdit) c).getFormat();
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setBackground(Color color) {
        ((FormattedEdit) c).setBackground(color);
    }

    public Color getBackground() {
        return ((FormattedEdit) c).getBackground();
    }

    public void setForeground(Color color) {
        // Remembered as the normal colour that doUpdateState restores whenever the content is not
        // flagged.
        oldForeground = color;
        ((JComponent) c).setForeground(color);
    }

    public Color getForeground() {
        return ((FormattedEdit) c).getForeground();
    }

    public void setReadOnly(boolean newReadOnly) {
        ((FormattedEdit) c).setEditable(!newReadOnly);
        ((JComponent) c).setFocusable(!newReadOnly);
    }

    public boolean isReadOnly() {
        return !((FormattedEdit) c).isEditable();
    }

    public void insertUpdate(DocumentEvent e) {
        fireUpdatedEvent();
    }

    public void removeUpdate(DocumentEvent e) {
        fireUpdatedEvent();
    }

    public void changedUpdate(DocumentEvent e) {
        fireUpdatedEvent();
    }

    void fireUpdatedEvent() {
        // The colour is refreshed on every change, even while setText has event firing muted.
        doUpdateState();

        FormattedEdit fe = (FormattedEdit) c;
        if (!fe.getDoc().isFireChanged())
            return;

        if (updatedEvent == null)
            updatedEvent = new UpdatedEvent(this);
        fireUIEvent("updated", updatedEvent); //$NON-NLS-1$
        // Focus moves on only from the field that currently has focus, and only when the format
        // reports it filled and bJump was not cleared on focus gain.
        if (isJumpWhenFilled() && ((Component) c).hasFocus()) {
            if (isFilled()) {
                if (bJump)
                    FocusManager.getCurrentManager().focusNextComponent((Component) c);
            }
        }
    }

    void fireDataChangedEvent() {
        if (dataChangedEvent == null)
            dataChangedEvent = new DataChangedEvent(this);
        fireUIEvent("dataChanged", dataChangedEvent); //$NON-NLS-1$
    }

    public void focusGained(FocusEvent e) {
        if (isJumpWhenFilled()) {
            // If the field was already filled when focused, auto-jump stays off for this visit so
            // editing a complete value does not send focus elsewhere.
            bJump = !isFilled();
        }
        lastUnchangedValue = getText();
    }

    public void focusLost(FocusEvent e) {
        if (!getText().equals(lastUnchangedValue)) {
            fireDataChangedEvent();
        }
    }

    /**
     * Validity, emptiness and filled state all come from the current EditFormat, so these calls
     * need getFormat to return a format.
     */
    public boolean isValid() {
        return getFormat().isValid((FormattedEdit) c);
    }

    public boolean isEmpty() {
        return getFormat().isEmpty((FormattedEdit) c);
    }

    public boolean isFilled() {
        return getFormat().isFilled((FormattedEdit) c);
    }

    public void setJumpWhenFilled(boolean newJumpWhenFilled) {
        jumpWhenFilled = newJumpWhenFilled;
    }

    public boolean isJumpWhenFilled() {
        return jumpWhenFilled;
    }

    public void setRequired(boolean newRequired) {
        // A repeat call with the same value returns early, skipping the border swap and the
        // recolouring.
        if (required == newRequired)
            return;
        required = newRequired;
        JComponent jc = (JComponent) c;
        if (required)
            jc.setBorder(requiredBorder);
        else
            jc.setBorder(normalBorder);
        doUpdateState();
    }

    public boolean isRequired() {
        return required;
    }

    void doUpdateState() {
        // At design time the colours are left untouched.
        if (UIRunTime.isDesignTime())
            return;
        JComponent jc = (JComponent) c;
        // If no colour was ever set, the first call falls back to the component's current
        // foreground.
        if (oldForeground == null)
            oldForeground = jc.getForeground();
        Color color = oldForeground;
        // Red marks non-empty invalid text or an empty required field, and otherwise the
        // remembered colour is used. For example, an empty required field turns red, while an
        // empty optional one keeps its normal colour.
        if (!isEmpty()) {
            if (!isValid())
                color = Color.red;
        } else {
            if (isRequired())
                color = Color.red;
        }
        // This is a reference comparison, so a change and repaint happen only when the Color
        // object differs.
        if (jc.getForeground() != color) {
            jc.setForeground(color);
            jc.repaint();
        }
    }

    public Object convertPropertyValue(String name, String value) {
        // EditFormat values arrive as strings and are parsed by
        // EditFormat.getEditFormatFromString, and every other type goes to the inherited
        // conversion.
        Class type = getPropertyType(name);

        if (type == EditFormat.class) {
            return EditFormat.getEditFormatFromString(value);
        } else {
            return super.convertPropertyValue(name, value);
        }
    }
    public void setTooltip(String t) {
        ((JComponent) c).setToolTipText(t);
    }
    public String getTooltip() {
        return ((JComponent)c).getToolTipText();
    }    
}
