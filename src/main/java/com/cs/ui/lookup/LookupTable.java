/*
 * Turns a table into a single-selection lookup grid with type-ahead search: each typed character
 * is appended to a text buffer, the row whose first-column value shares the longest
 * case-insensitive prefix with that buffer is selected and scrolled into view, and a timer empties
 * the buffer after a pause. The buffer and timer are static, so all instances share one search
 * state.
 */
package com.cs.ui.lookup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.table.TableModel;

public class LookupTable extends JTable
{
  private static final long serialVersionUID = 1L;

  /**
   * Milliseconds of typing pause after which the search buffer is emptied.
   */
  static final int DELAY_TIME = 700;

  static String data_text = "";

  static Timer timer;

  public LookupTable()
  {
    this.setFont(new Font("Tahoma", Font.PLAIN, 11));
    this.getTableHeader().setReorderingAllowed(false);
    this.getTableHeader().setPreferredSize(new Dimension(100, 20));

    // Uses the focus manager's default traversal keys so these keys move focus out of the table.
    this.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
        KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));

    this.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
        KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(
            KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));

    this.setColumnSelectionAllowed(false);
    this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setAutoResizeMode(AUTO_RESIZE_OFF);

    // Copies the UI's ancestor bindings, removes Tab, Escape, Enter and Shift+Enter from them, and
    // binds Home and End to selecting the first and last row.
    InputMap uimap = SwingUtilities.getUIInputMap(this, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    KeyStroke[] keys = uimap.allKeys();
    InputMap map = new InputMap();
    for (int i = 0; i < keys.length; i++)
      map.put(keys[i], uimap.get(keys[i]));
    map.remove(KeyStroke.getKeyStroke("TAB"));
    map.remove(KeyStroke.getKeyStroke("ESCAPE"));
    map.remove(KeyStroke.getKeyStroke("ENTER"));
    map.remove(KeyStroke.getKeyStroke("shift ENTER"));
    map.put(KeyStroke.getKeyStroke("HOME"), "selectFirstRow");
    map.put(KeyStroke.getKeyStroke("END"), "selectLastRow");
    this.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, map);
  }

  /**
   * Returns the length of the common case-insensitive prefix of text and the buffer; for example
   * "Apple" against buffer "apx" gives 2.
   */
  static int matching_char_count(String text)
  {
    int i = 0;
    int len = data_text.length();

    if (text.length() < len)
      len = text.length();

    for (; i < len; ++i)
    {
      if (Character.toLowerCase(text.charAt(i)) != Character.toLowerCase(data_text.charAt(i)))
        break;
    }

    return i;
  }

  public static void killTimer()
  {
    if (timer == null)
      return;
    timer.stop();
  }

  public static void setTimer()
  {
    if (timer == null)
    {
      // Created once and reused; the restart below resets the delay, so the buffer is cleared 700
      // ms after the last key.
      timer = new Timer(DELAY_TIME, new ActionListener()
      {
        public void actionPerformed(ActionEvent evt)
        {
          data_text = "";
          timer.stop();
        }
      });
    }
    timer.restart();
  }

  protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent e, int condition,
      boolean pressed)
  {
    boolean bRet = super.processKeyBinding(keyStroke, e, condition, pressed);
    if (bRet)
      return true;
    // Only typed characters not consumed by a regular binding start a type-ahead search.
    if (condition == JComponent.WHEN_FOCUSED && e.getID() == KeyEvent.KEY_TYPED)
    {
      return selectWithKeyChar2(e.getKeyChar());
    }
    return false;
  }

  public boolean selectWithKeyChar2(char keyChar)
  {
    int code = (int)keyChar;
    // Control characters below 32 and undefined characters are rejected without touching the
    // buffer.
    if (code < 32)
      return false;
    if (code == KeyEvent.CHAR_UNDEFINED)
      return false;
    boolean bRet = select(keyChar) != -1;
    return bRet;
  }

  int find_closest_item_index(int currIndex)
  {
    int max_match_index = -1;
    int max_match = 0;
    TableModel model = getModel();

    // The current row's match is the bar to beat; a row must match strictly more, so with buffer
    // "ab", current row "abc" and another row "abd", the result is -1 and the selection stays.
    if (currIndex != -1)
      max_match = matching_char_count(model.getValueAt(currIndex, 0).toString());

    for (int i = 0; i < model.getRowCount(); i++)
    {
      int match_count = matching_char_count(model.getValueAt(i, 0).toString());
      if (match_count > max_match)
      {
        max_match = match_count;
        max_match_index = i;
      }
    }

    return max_match_index;
  }

  public int select(char keyChar)
  {
    int index = -1;

    int selectedIndex = -1;

    killTimer();

    data_text += keyChar;
    selectedIndex = getSelectedRow();
    index = find_closest_item_index(selectedIndex);

    if (index != -1)
    {
      clearSelection();
      setRowSelectionInterval(index, index);

      scrollRectToVisible(getCellRect(index, 0, true));
    }

    setTimer();

    return index;
  }

}
