package com.cs.uid.renderer.java.components;

public class LinkWrapper extends LabelWrapper
{
    private int tabOrder = 0;
    
    //constructor    
    public LinkWrapper()
    { 
        // Replaces the JLabel built by LabelWrapper's constructor. The inherited JLabel casts
        // still work because LinkComponent extends JLabel.
        c = new LinkComponent(); 
        setLink("");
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

    /*************************** Property : Link ******************************/
    
    /**
     * set link 
     * @param link the link value.  
     */
    public void setLink(String link)
    {
        ((LinkComponent)c).setLink(link);
    }
    
    /**
     * get link.  
     * @return String the link
     */
    public String getLink()
    {
        return ((LinkComponent)c).getLink();
    }

}
