/*
 * Replaces the Metal title bar of an internal frame with a plain component that paints the frame's
 * title and holds a small "X" button, and gives the frame a raised bevel border. Clicking the
 * button asks the MDIChildWnd whether it may close and disposes it only when onClosing returns
 * true.
 */
package com.cs.ui.mdi;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.metal.MetalInternalFrameUI;

public class MDIInternalFrameUI extends MetalInternalFrameUI implements ActionListener{
    JInternalFrame  frame   = null;
    CloseButton     closeButton = new CloseButton();
    JComponent      tp = null;
    static Color titleColor = new Color(203,203,213);
    
    public MDIInternalFrameUI(JInternalFrame f){
        super(f);
        frame = f;
        f.setBorder(BorderFactory.createRaisedBevelBorder());
    }
    
    /**
     * Metal calls this to obtain the title pane; a new Title is built on each call, and the shared
     * close button is added to it.
     */
    protected JComponent createNorthPane(JInternalFrame internalFrame){
        createtp();
        return tp;
    }

    void createtp(){
        tp = new Title(frame);
        tp.add(closeButton);
        tp.setPreferredSize(new Dimension(300, 24));
        closeButton.setVisible(true);
        closeButton.setPreferredSize(new Dimension(16, 16));
        closeButton.setLocation(150,2);
        closeButton.addActionListener(this);
    }
    /**
     * Never takes keyboard focus, so clicking it leaves focus in the frame's content.
     */
    private class NoFocusButton extends JButton {
        
    private static final long serialVersionUID = 1L;
    
        public NoFocusButton() {
            super();
            setFocusPainted(false);
        }
        
        public boolean isFocusTraversable() {
            return false;
        }
        
        public void requestFocus() {
        }
        
        public boolean isOpaque() {
             return true;
        }
    }
    
    public class CloseButton extends NoFocusButton {
        
    private static final long serialVersionUID = 1L;
    
        public CloseButton() {
            super();
        }
        
        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            g.drawString("X", 4, 13);
        }
    }

    class Title extends JComponent {
    private static final long serialVersionUID = 1L;
    
        JInternalFrame f = null;
       
        Title(JInternalFrame f){
            this.f = f;
            // Right-aligned FlowLayout with 4-pixel gaps keeps the close button at the right end
            // of the bar.
            setLayout(new FlowLayout(FlowLayout.RIGHT,4,4));
        }
        
        /**
         * Paints the frame's current title at (4, 13), so a title change shows on the next
         * repaint.
         */
        public void paintComponent(Graphics g){
            g.setColor(Color.white);
            super.paintComponent(g);
            g.drawString(f.getTitle(),4,13);
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The frame given to the constructor must be an MDIChildWnd, or this cast throws.
        MDIChildWnd f = (MDIChildWnd)frame;
        if(f.onClosing()){
            f.dispose();
        }
    }
}
