/*
 * Wraps a Swing scroll pane whose viewport shows a single child component; the child's wrapper
 * records this pane as its parent.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Component;

import javax.swing.JScrollPane;

public class ScrollPaneWrapper extends ControlWrapper {


    private int viewPortX;
    private int viewPortY;

    JScrollPane sp = new JScrollPane();


    public ScrollPaneWrapper() {
        c = sp;
        // Scroll bars are kept out of focus traversal so tabbing moves only between input
        // controls.
        sp.getHorizontalScrollBar().setFocusable(false);
        sp.getVerticalScrollBar().setFocusable(false);
    }

    public void addChild(ComponentWrapper child) throws Exception {
        child.setParent(this);
        // Setting the view replaces any earlier child, so the last call wins.
        sp.getViewport().setView((Component) (child.getComponent()));
    }
}
