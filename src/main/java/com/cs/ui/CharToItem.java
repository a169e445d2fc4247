/*
 * Implements type-ahead search for combo boxes and lists. Each typed character is lowercased and
 * appended to one buffer shared by all components. The item whose text shares the longest prefix
 * with the buffer is then selected. A 400 ms Swing timer clears the buffer once typing pauses.
 */
package com.cs.ui;

import com.cs.ui.lookup.LookupData;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.Timer;

public class CharToItem
{
	static final int DELAY_TIME=400;
	static String data_text="";
	static Timer timer;

	/**
	 * Counts the leading characters where the lowercased text equals the buffer; for buffer "ab"
	 * and text "Abc" the result is 2.
	 */
	static int matching_char_count(String text)
	{
		char c1,c2;
		int i, len= data_text.length();

		if (text.length()<len) len= text.length();

		for(i= 0; i<len; ++i){
			c1=text.charAt(i);
			c1=Character.toLowerCase(c1);
			c2=data_text.charAt(i);
			if (c1!=c2) break;
		}
		return i;
	}
	/**
	 * For a lookup model inside a CSComboBox, an item's text is its display field; otherwise it is
	 * the element's toString.
	 */
	static String toString(JComponent c,ListModel l,int currIndex)
	{
		if (l instanceof LookupListComboBoxModel){
			LookupListComboBoxModel llcm=(LookupListComboBoxModel)l;
			LookupData ld=(LookupData)llcm.getElementAt(currIndex);
			if (c instanceof CSComboBox)
				return ld.get(((CSComboBox)c).getLookupDisplayFieldName());
		}
		return l.getElementAt(currIndex).toString();
	}
	static int find_closest_item_index(JComponent c,ListModel lm,int currIndex)
	{
		// The current item's score is the bar to beat, so only a strictly longer match moves the
		// selection. With Apple selected and buffer "ap", Apricot also scores 2, so -1 is returned
		// and Apple stays selected.
		int max_match_index= -1, max_match= 0, match_count;

		if(currIndex != -1)
			max_match = matching_char_count(toString(c,lm,currIndex));
		
		for(int i= 0; i < lm.getSize(); ++i){
			match_count= matching_char_count(toString(c,lm,i));
			if(match_count > max_match){
				max_match= match_count;
				max_match_index= i;
			}
		}
		return max_match_index;
	}

	/**
	 * Method select.
	 * @return int
	 */
	public static int select(JComponent c, char keyChar)
	{
		int index 			= -1;
		int selectedIndex	= -1;
		ListModel lm		= null;

		// Stopped while searching and restarted by setTimer, so the 400 ms pause counts from this
		// keystroke.
		killTimer();

		data_text += Character.toLowerCase(keyChar);

		if (c instanceof JComboBox){
			JComboBox cmb=(JComboBox)c;
			lm = cmb.getModel();
			selectedIndex=cmb.getSelectedIndex();
		} else if(c instanceof JList){
			JList lb=(JList)c;
			lm=lb.getModel();
			selectedIndex=lb.getSelectedIndex();
		}
		if(lm != null)
			index = find_closest_item_index(c,lm,selectedIndex);

		if (index != -1)
		{
			if (c instanceof JComboBox){
				JComboBox cmb=(JComboBox)c;
				cmb.setSelectedIndex(index);
			} else if(c instanceof JList){
				JList lb=(JList)c;
				lb.setSelectedIndex(index);
			}
		}
		setTimer();
		return index;
	}
	public static void killTimer()
	{
		if (timer == null)	return;
		timer.stop();
	}
	public static void setTimer()
	{
		if (timer == null)
			timer = new Timer(DELAY_TIME, new ActionListener(){
				public void actionPerformed(ActionEvent evt){
					data_text 	= "";
					timer.stop();
				}
		});
		timer.restart();
	}
}
