package com.cs.uid.renderer.java.components;

import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.cs.uid.renderer.java.runtime.Util;
import com.cs.util.Utils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Wraps a JLabel. Its text is held as the output of Utils.b2html and read back through
 * Utils.html2b, so the stored form depends on the current alignment.
 */
public class LabelWrapper extends ControlWrapper 
{ 
    String image = "";
    
    public LabelWrapper() 
    { 
        JLabel l = new JLabel(); 
        l.setForeground(Color.black);
        // Alignment is set before setText(""), because setText builds the label's text from the
        // current alignment.
        l.setHorizontalAlignment(SwingConstants.LEFT); 
        c = l;
        // Even the initial empty text goes through b2html, so getText always decodes a value made
        // by the same conversion.
        setText("");
    } 
    
    /*************************** Property : Alignment *************************/
    
    /**
     * gets the component alignment
     * @return int, supported values are:
     *      <I> SwingConstants.LEFT
     *      <I> SwingConstants.CENTER
     *      <I> SwingConstants.RIGHT
     */
    public int getAlignment()
    {
        return ((JLabel)c).getHorizontalAlignment();
    }
    
    /**
     * set the component alignment
     * @param alignment, supported values are:
     *      <I> SwingConstants.LEFT
     *      <I> SwingConstants.CENTER
     *      <I> SwingConstants.RIGHT
     */
    public void setAlignment(int alignment)
    {
        ((JLabel)c).setHorizontalAlignment(alignment); 
        setText(getText());  // rebuild the html with the new alignment
    }
    
    /*************************** Property : Text ******************************/
    
    /**
     * set the text
     * @param text text
     */
    public void setText(String text)
    {
        ((JLabel)c).setText(Utils.b2html(text, getAlignment()));
    } 
    
    /**
     * gets the text
     * @return String
     */
    public String getText() 
    { 
        return Utils.html2b(((JLabel)c).getText());
    } 
    
    /*************************** Property : Foreground ************************/
    
    /**
     * set the foreground color
     * @param color Color
     */
    public void setForeground(Color color)
    {
        ((JLabel)c).setForeground(color);
    }
    
    /**
     * gets the foreground color
     * @return Color
     */
    public Color getForeground()
    {
        return ((JLabel)c).getForeground();
    }
    
    /*************************** Property : Font ******************************/

    /**
     * set the font
     * @param font Font
     */
    public void setFont(Font font)
    {
        ((JLabel)c).setFont(font);
    }
    
    /**
     * gets the font
     * @return Font
     */
    public Font getFont()
    {
        return ((JLabel)c).getFont();
    }
    
    /*************************** Property : Image *****************************/

    /**
     * gets the image file name
     * @return String
     */
    public String getImage()
    {
        return image;
    }

    /**
     * set the image to be displayed in the label. usually this is the path to the file.
     * @param image Image
     */
    public void setImage(String image)
    {
        // null is stored as "", so getImage never returns null.
        if (image == null)
            image = "";
        this.image = image;

        if (UIRunTime.isDesignTime()) // in design time keep the original string in order to keep the source code clear
            return;
        
        // An empty name only updates the stored value. Any icon already on the label stays as it
        // is.
        if (!image.equals(""))
        {
            ((JLabel)c).setIcon(Util.adjustIcon(image));
        }
    }
}
