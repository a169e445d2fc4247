/*
 * Provides a label that acts as a hyperlink. Its text is blue, and it turns red with a hand cursor
 * while the pointer is over it. Releasing the left button over it hands the component to the
 * nearest ancestor that implements LinkListener. Mouse events reach it through a separate adapter
 * class, and the ancestor search runs once and its result is kept.
 */
package com.cs.uid.renderer.java.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class LinkComponent extends JLabel 
{
    private boolean bOver = false;
    private boolean bPressed = false;
  
    private String link = null;
    private LinkListener listener = null;
    /**
     * Set after the first ancestor search, so later clicks reuse that result, even a null one.
     */
    private boolean bSearhcedForListener = false;
    
    // constructor
    public LinkComponent() 
    { 
        try 
        { 
            jbInit(); 
        } 
        catch (Exception e) 
        {  
            e.printStackTrace(); 
        } 
        this.setForeground(Color.blue); 
    } 

    // initialize Component 
    private void jbInit() throws Exception 
    { 
        this.setForeground(Color.blue); 
        this.setHorizontalAlignment(SwingConstants.CENTER); 
        this.setHorizontalTextPosition(SwingConstants.CENTER); 
        // The adapter forwards enter, exit and release events to the package-private handlers
        // below.
        this.addMouseListener(new LinkComponent_this_mouseAdapter(this)); 
    }
    
    void this_mouseEntered(MouseEvent e) 
    { 
        bOver = true; 
        this.setForeground(Color.red); 
        this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); 
        this.repaint(); 
    } 

    void this_mouseExited(MouseEvent e) 
    { 
        bOver = false; 
        this.setForeground(Color.blue); 
        this.repaint();
    } 

    void this_mouseReleased(MouseEvent e) 
    { 
        // All three must hold: button 1, the pointer still over the label (so a press dragged off
        // it does nothing), and a link that is set.
        if ( (e.getModifiers()&e.BUTTON1_MASK) > 0 && bOver && link!=null) 
            navigate();
    }
    
    /**
     * get link.  
     * @return String the link
     */
    public String getLink()
    {
        return link;
    }
    
    /**
     * set link 
     * @param link the link value.  
     */
    public void setLink(String link)
    {
        this.link = link;
        // The tooltip shows the link target on hover.
        setToolTipText(link);
    }
    
    /**
     * navigate according to link
     */
    private void navigate()
    {
        if (!bSearhcedForListener)
        {
            listener = findParentListener(this.getParent());
            bSearhcedForListener = true;
        }
        if (listener == null)
            return;
            
        System.out.println("navigating to : " + link);
        
        listener.pressed(this);
        
        return;
    }

    LinkListener findParentListener(Component c)
    {
        // Reaching null means no ancestor implements LinkListener.
        if (c == null)
            return null;
            
        if (c instanceof LinkListener)
            return (LinkListener)c;
        return findParentListener(c.getParent()); 
    } 
}
