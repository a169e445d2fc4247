/*
 * Wraps a top-level JFrame as a window component. Children passed to addChild either go into the
 * content pane as controls or become the frame's one menu bar. Title, size, location and
 * background read and write the frame directly through the inherited c, which holds the frame and
 * is cast back to JFrame.
 */
package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.components.event.BeforeShowEvent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class FrameWrapper extends WindowWrapper
{
    JFrame f = new JFrame("Untitled");
    BeforeShowEvent beforeShowEvent;

    public FrameWrapper()
    {
        // With a null layout, controls are placed only by their own bounds.
        f.getContentPane().setLayout(null);
        f.setFocusTraversalPolicy(fcp);
        // Closing the window disposes the frame rather than only hiding it.
        f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Inherited code and the casts below reach the frame through c.
        c = f;
    }
    
    public void addControl(ControlWrapper cw)
    {
        cw.setParent(this);
        f.getContentPane().add((JComponent)cw.c);
    }
    
    public void setMenuWrapper(MainMenuWrapper mw)
    throws Exception
    {
        // A frame takes one menu bar, so a second MainMenuWrapper makes this throw.
        if (f.getJMenuBar() != null)
            throw new Exception("already have a menu bar!");
        mw.setParent(this);
        f.setJMenuBar(mw.getMenuBar());
    }
    
    public void addChild(ComponentWrapper child) 
    throws Exception
    {
        // Anything that is neither a control nor a main menu is rejected with an exception.
        if (child instanceof ControlWrapper)
        {
            addControl((ControlWrapper)child);
        }
        else
            if (child instanceof MainMenuWrapper)
            {
                setMenuWrapper((MainMenuWrapper)child);
            }
            else
                throw new Exception("Only a 'Control' can be added to a 'Frame'");
    }
    
    public void setTitle(String title)
    {
        ((JFrame)c).setTitle(title);
    }
    
    public String getTitle()
    {
        return ((JFrame)c).getTitle();
    }
    
    public void setSize(Dimension size)
    {
        ((JFrame)c).setSize(size);
    }
    
    public Dimension getSize()
    {
        return ((JFrame)c).getSize();
    }

    public void setLocation(Point p)
    {
        ((JFrame)c).setLocation(p);
    }
    
    public Point getLocation()
    {
        return ((JFrame)c).getLocation();
    }

    public void setDefaultText(String newText)
    {
        setTitle(newText);
    }
    
    /**
     * The color goes to the content pane, which covers the area the controls sit on.
     */
    public void setBackground(Color color)
    {
        ((JFrame)c).getContentPane().setBackground(color);
    }
    
    public Color getBackground()
    {
        return ((JFrame)c).getContentPane().getBackground();
    }
    
    public void fireBeforeShow()
    {
        // The event object is created on the first call and reused for every later beforeShow.
        if (beforeShowEvent == null)
            beforeShowEvent = new BeforeShowEvent(this);
        fireUIEvent("beforeShow", beforeShowEvent);
    }

}
