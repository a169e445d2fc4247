/*
 * Wraps a Swing password field for the UI renderer, giving it a black line border with side
 * margins and exposing colours, tab order and the typed password as bean properties. The three
 * document callbacks all lead to fireChangedEvent, so insertions, removals and attribute changes
 * are treated alike.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicBorders;

public class PasswordWrapper extends ControlWrapper implements DocumentListener {

    /**
     * Shared by every instance; the inner margin border draws the field's own margin, set below,
     * inside the black line.
     */
    static Border border = BorderFactory.createCompoundBorder(BorderFactory
            .createLineBorder(Color.black), new BasicBorders.MarginBorder());

    /**
     * Three pixels left and right and none top or bottom; because this object is shared, changing
     * it affects every password field.
     */
    static Insets margin = new Insets(0, 3, 0, 3);

    private int tabOrder = 0;

    public PasswordWrapper() {
        JPasswordField pf = new JPasswordField();

        pf.setBorder(border);
        pf.setMargin(margin);

        c = pf;
    }

    public void setTabOrder(int tabOrder) {
        this.tabOrder = tabOrder;
    }

    public int getTabOrder() {
        return tabOrder;
    }

    public void setBackground(Color color) {
        ((JComponent) c).setBackground(color);
    }

    public Color getBackground() {
        return ((JComponent) c).getBackground();
    }

    public void setForeground(Color color) {
        ((JComponent) c).setForeground(color);
    }

    public Color getForeground() {
        return ((JComponent) c).getForeground();
    }

    /**
     * Returns characters rather than a String, so the caller can clear the array after use.
     */
    public char[] getPassword() {
        return ((JPasswordField) c).getPassword();
    }

    public void insertUpdate(DocumentEvent dde) {
        fireChangedEvent();
    }

    public void removeUpdate(DocumentEvent dde) {
        fireChangedEvent();
    }

    public void changedUpdate(DocumentEvent dde) {
        fireChangedEvent();
    }

    void fireChangedEvent() {
    }
}
