/*
 * Shows a completion list of Editor.Property entries in a lightweight Swing popup and lets the
 * user pick one by keyboard or double click. show builds the list and scroll pane lazily through
 * init, sizes the pane, clears the last choice, copies the entry names and shows the popup. Typed
 * characters jump to a matching entry, and a unique match is chosen at once. chooseSelected stores
 * the pick, notifies the action listener, which reads it through getSelectedProperty, and then
 * hides.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuListener;

class PopupList
{
    // Members
    MyList list;
    JScrollPane scrollPane;
    Popup popup;
    /**
     * Guards show and hide so each runs only on a real change, and the popup listener hears once
     * per change.
     */
    boolean bVisible=false;
    PopupMenuListener popupMenuListener;
    ActionListener actionListener;
    Editor.Property selectedProperty;

    /**
     * Cap in pixels on the list part of the popup height; longer lists scroll.
     */
    static final int STANDART_HEIGHT=200;
    int firstIndex=0;
    /**
     * Copy of the entry names taken at show time; if the model changes while the popup is shown,
     * searches use the old names.
     */
    String[] names=null;
    ListModel listModel;

    public PopupList()
    {
    }

    public void setModel(ListModel model)
    {
        this.listModel=model;
        // The list exists only after init, so before that the model is stored and init hands it to
        // the new list.
        if(list!=null)
            list.setModel(model);
    }

    public void setSelectedIndex(int index)
    {
        list.setSelectedIndex(index);
        list.ensureIndexIsVisible(index);
    }

    public void setPopupListener(PopupMenuListener listener)
    {
        this.popupMenuListener=listener;
    }

    public void setActionListener(ActionListener listener)
    {
        this.actionListener=listener;
    }

    public boolean isVisible()
    {
        return bVisible;
    }

    void init()
    {
        if(list==null)
        {
            if(listModel!=null)
                list=new MyList(this,listModel);	// Create list
            else
                list=new MyList(this);	

            // Add keys                
			KeyStroke escStroke=null;
			
            escStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
            // WHEN_IN_FOCUSED_WINDOW makes these keys work while any component in the window has
            // focus, not only the list.
            list.registerKeyboardAction(new CancelAction(this),escStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

            Action retAction=new ReturnAction(this);

            escStroke=KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0);
            list.registerKeyboardAction(retAction,escStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

            escStroke=KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0);
            list.registerKeyboardAction(new SelectNextItemAction(this),escStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

            escStroke=KeyStroke.getKeyStroke(KeyEvent.VK_UP,0);
            list.registerKeyboardAction(new SelectPreviousItemAction(this),escStroke,JComponent.WHEN_IN_FOCUSED_WINDOW);

            list.addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // Only a left double click picks an entry; single clicks just move the
                    // selection.
                    if(e.getClickCount()==2)
                        if(SwingUtilities.isLeftMouseButton(e))
                            chooseSelected();
                }
            });

            // Make scroll pane
            scrollPane=new JScrollPane(list);
            scrollPane.setBorder(BorderFactory.createLineBorder(Color.black));
        }
    }

    public void hide()
    {
        if(!isVisible())
            return;

        bVisible=false;
        popup.hide();
        if(popupMenuListener!=null)
            popupMenuListener.popupMenuWillBecomeInvisible(null);
    }

    public void show(Component c, Point pt)
    {
        if(isVisible())
            return;

    // Init list
        init();
        Dimension dim=list.getPreferredSize();
        Insets insets=scrollPane.getInsets();
        // The list height is capped before insets are added, and the width gets 16 extra pixels: a
        // 120 by 300 list becomes 136 by 200 plus insets.
        dim.height=Math.min(dim.height,STANDART_HEIGHT)+insets.left+insets.right;
        dim.width+=16+insets.top+insets.bottom;

        scrollPane.setPreferredSize(dim);

    // Fix selected
        setSelectedProperty(null);

    // Make names
        makeNames();

    // Make visible
        bVisible=true;
        popup=PopupFactory.getSharedInstance().getPopup(c,scrollPane,pt.x,pt.y);
        popup.show();
        if(popupMenuListener!=null)
            popupMenuListener.popupMenuWillBecomeVisible(null);

    }

    void makeNames()
    {
        names=new String[listModel.getSize()];

        for(int i=0;i<names.length;++i)
        {
            names[i]=((Editor.Property)listModel.getElementAt(i)).name;
        }
    }

    public void previousItem()
    {
        int selected=list.getSelectedIndex();
        if(selected>0)
            setSelectedIndex(selected-1);
    }

    public void nextItem()
    {
        int selected=list.getSelectedIndex();
        // With nothing selected (-1) this selects row 0.
        if(selected<list.getModel().getSize()-1)
            setSelectedIndex(selected+1);
    }

    void chooseSelected()
    {
        // With no selection the stored property is left unchanged (null after show), yet the
        // listener still fires.
        if(list.getSelectedIndex()!=-1)
            selectedProperty=(Editor.Property)listModel.getElementAt(list.getSelectedIndex());

        // The listener runs before hide, so it sees the popup still visible.
        if(actionListener!=null)
            actionListener.actionPerformed(new ActionEvent(this,0,""));

        hide();
    }

    Editor.Property getSelectedProperty()
    {
        return selectedProperty;
    }


    void setSelectedProperty(Editor.Property p)
    {
        selectedProperty=p;
    }

    /**
     * Returns the index to select; a negative result r means select -r-1 and choose it at once.
     * The first character of s and every index are passed to Editor.getMatchingIndexes.
     */
    int findNextMatchingItem(String s,int selected)
    {
        // Set indexs
        ArrayList indexs=new ArrayList(names.length);
        for(int i=0;i<names.length;++i) indexs.add(new Integer(i));

        // Get next match
        indexs=Editor.getMatchingIndexes(names,indexs,0,s.charAt(0));

        // Check for none item
        if(indexs.size()==0)
        {
            // Try find static position
            int ind=Arrays.binarySearch(names,s,Editor.noCaseComparator);
            if(ind>=0) return ind;
            else
            {
                return -(ind)-1;
            }
        }
        else if(indexs.size()==1)
        {
            // A single match is encoded as negative so keyTyped chooses it: index 5 returns -6.
            int ind=((Integer)indexs.get(0)).intValue();
            return -(ind)-1;
        }

        // Now get and return next bigger than the selected item
        int i=0,ind=selected;
        // Wraps to the first match once the selection is at or past the last one; for matches 2,
        // 5, 9, selection 5 gives 9 and selection 9 gives 2.
        if(selected>=((Integer)indexs.get(indexs.size()-1)).intValue())
        {
            return ((Integer)indexs.get(0)).intValue();
        }

        do
        {
            ind=((Integer)indexs.get(i)).intValue();
            if(ind>selected)
                return ind;
        } while(++i!=indexs.size());

        return ind; // Just select last
    }

    boolean keyTyped(KeyEvent e)
    {
        // MyList forwards only KEY_TYPED; KEY_PRESSED is handled for other callers, and any other
        // id returns false.
        if(e.getID()==KeyEvent.KEY_TYPED)
        {
            // Fill name
            boolean bClose=false;
            String name="";
            name+=e.getKeyChar();

        // Find matching value
            int index=findNextMatchingItem(name,list.getSelectedIndex());

        // Normalize index
            if(index<0)
            {
                // Decodes a unique match and marks the popup to close after choosing it.
                index=-index-1;

                bClose=true;
            }
            else if(index>=names.length)
            {
                // Moves an insertion point past the end onto the last row.
                index=names.length-1;
            }

        // Check new index
            if(index!=list.getSelectedIndex())
                setSelectedIndex(index);

            if(bClose)
                chooseSelected();

            return true;
        }
        else if(e.getID()==KeyEvent.KEY_PRESSED)
        {
            if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
            {
                hide();
            }
            else if(e.getKeyCode()==KeyEvent.VK_ENTER)
            {
                chooseSelected();
            }
            else
            {
                // Other keys go to the list's own WHEN_FOCUSED bindings.
                list.processListKey(e);
            }

            return true;
        }

        return false;
    }
}
