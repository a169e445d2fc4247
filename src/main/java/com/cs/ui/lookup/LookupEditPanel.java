package com.cs.ui.lookup;

import com.cs.ui.NoFocusButton;
import com.cs.ui.formattedEdit.BaseDocument;
import com.cs.ui.formattedEdit.FormattedEdit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * LookupEditPanel is an editor widget which lines lookup table for values and allows users to
 * select values from it (lookup table) to update the editor value.
 */
public class LookupEditPanel extends JPanel implements FocusListener
{

  private static final long serialVersionUID = 1L;

  static final String DEFAULT_LOOKUP_BTN_TITLE = System.getProperty("com.cs.ui.lookup.btn.title", "...");

  /**
   * Read only by the constructor, so setLookupButtonIcon affects panels created after the call;
   * existing panels keep their current button.
   */
  static Icon DEFAULT_LOOKUP_BTN_ICON = null;

  static final Border etchedBorder = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);

  /**
   * Shared by every panel; holds the event most recently built by setSelected on any of them.
   */
  static LookupEvent lookupEvent = null;

  FormattedEdit editor;

  NoFocusButton pbLookup = new NoFocusButton();

  LookupDataSource lookupDataSource;

  LookupData selected = null;

  String lookupDisplayFieldName;

  String lookupDialogTitle = "Seçimlər...";

  LookupList ll;

  /**
   * True only while showLookupDlg is waiting on the dialog; focusLost checks it so focus moves
   * caused by the dialog are not passed on.
   */
  private boolean lookupDlgShowing;

  private transient ArrayList lookupListeners;

  /**
   * Creates a LookupEditPanel instance.
   */
  public LookupEditPanel()
  {
    editor = new FormattedEdit();
    // One listener serves both the F9 key on the editor and the button click.
    ActionListener al = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        showLookupDlg();
      }
    };
    // WHEN_FOCUSED means F9 opens the dialog only while the editor itself holds focus.
    editor.registerKeyboardAction(al, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0),
        JComponent.WHEN_FOCUSED);
    pbLookup.addActionListener(al);
    // The panel relays its editor's focus events to the panel's own focus listeners, so code
    // listening on the panel sees the editor gaining and losing focus.
    editor.addFocusListener(this);
    setBorder(etchedBorder);
    setLayout(new BorderLayout());
    // 16x20 matches the largest icon size recommended in setLookupButtonIcon.
    Dimension d = new Dimension(16, 20);
    pbLookup.setMinimumSize(d);
    pbLookup.setPreferredSize(d);
    pbLookup.setMargin(new Insets(0, 0, 0, 0));
    if (DEFAULT_LOOKUP_BTN_ICON != null)
    {
      pbLookup.setIcon(DEFAULT_LOOKUP_BTN_ICON);
      // Clears the text so the icon is the button's only content.
      pbLookup.setText(null);
    }
    else
    {
      pbLookup.setText(DEFAULT_LOOKUP_BTN_TITLE);
    }
    setPreferredSize(new Dimension(60, 20));
    add(pbLookup, BorderLayout.EAST);
    // Added without a constraint, so BorderLayout places the editor in the center, beside the
    // button on the east.
    add(editor);
  }

  /**
   * Sets the default lookup button icon for all LookupEditPanel controls. The recommended size of
   * the icon must not be greater than 16x20.
   * 
   * @param icon
   *          The lookup button icon.
   */
  public static void setLookupButtonIcon(Icon icon)
  {
    DEFAULT_LOOKUP_BTN_ICON = icon;
  }

  /**
   * See
   * {@link javax.swing.JComponent#processKeyBinding(javax.swing.KeyStroke, java.awt.event.KeyEvent,
   * int, boolean) processKeyBinding}.
   */
  protected boolean processKeyBinding(KeyStroke keyStroke, KeyEvent e, int condition,
      boolean pressed)
  {
    boolean bRet = super.processKeyBinding(keyStroke, e, condition, pressed);
    if (bRet)
      return true;
    // Key strokes the panel's own bindings do not consume are handed to the editor.
    return editor.processKeyBinding2(keyStroke, e, condition, pressed);
  }

  /**
   * Returns the underlying editor used for editing with this panel.
   * 
   * @return The underlying editor used for editing with this panel.
   */
  public FormattedEdit getEditor()
  {
    return editor;
  }

  /**
   * Calls the requestFocus() method of this panel's underlying editor. See
   * {@link javax.swing.JComponent#requestFocus() requestFocus}.
   */
  public void requestFocus()
  {
    editor.requestFocus();
  }

  /**
   * Returns the text contained in this lookup edit control.
   * 
   * @return the text contained in this lookup edit control.
   */
  public String getText()
  {
    return editor.getText();
  }

  /**
   * Sets the text contained in this lookup edit control.
   * 
   * @param text
   *          The text displayed in the panel's underlying edit box.
   */
  public void setText(String text)
  {
    editor.setText(text);
  }

  /**
   * Implementation of method focusGained in {@link java.awt.event.FocusListener FocusListener}.
   */
  public void focusGained(FocusEvent e)
  {
    // Passes the editor's focus event on to every focus listener registered on the panel.
    FocusListener[] listeners = this.getFocusListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].focusGained(e);
  }

  /**
   * Implementation of method focusLost in {@link java.awt.event.FocusListener FocusListener}. The
   * method returns without taking any actions if the panel's selection dialog is shown. Otherwise,
   * calls each focus listener's method with the same name.
   */
  public void focusLost(FocusEvent e)
  {
    // Opening the dialog moves focus away from the editor; this return keeps listeners from
    // reacting to that move.
    if (isLookupDlgShowing())
    {
      return;
    }
    FocusListener[] listeners = this.getFocusListeners();
    for (int i = 0; i < listeners.length; i++)
      listeners[i].focusLost(e);
  }

  /**
   * Sets the lookup data source for this panel.
   * 
   * @param lds
   *          A valid {@link com.cs.ui.lookup.LookupDataSource LookupDataSource} instance.
   */
  public void setLookupDataSource(LookupDataSource lds)
  {
    lookupDataSource = lds;
    // With no data source the display field and list are cleared, so F9 and the button do nothing;
    // the current selection is kept.
    if (lds == null)
    {
      setLookupDisplayFieldName(null);
      setLookupList(null);
      return;
    }

    // Lists are cached per file, path and key field, so panels with the same source share one
    // LookupList. A read failure throws a RuntimeException after lookupDataSource has already been
    // assigned.
    LookupList ll = LookupList.getLookupList(lds);
    setLookupList(ll);
    setLookupDisplayFieldName(lds.getColumnName());
  }

  /**
   * Returns the panel's lookup data source.
   * 
   * @return The panel's lookup data source.
   */
  public LookupDataSource getLookupDataSource()
  {
    return lookupDataSource;
  }

  /**
   * Initializes this panel with a lookup list. Once the list is set, a selection dialog with this
   * list as source is shown whenever the user hits F9 keyboard key on the panel's underlying or
   * clicks the button on the panel. You may also provide this panel with a custom class which
   * extends {@link com.cs.ui.lookup.LookupList LookupList}.
   * 
   * @param ll
   *          The lookup list to be used as items for selection.
   */
  public void setLookupList(LookupList ll)
  {
    this.ll = ll;
  }

  /**
   * Returns the lookup list currently set.
   * 
   * @return The lookup list currently set.
   */
  public LookupList getLookupList()
  {
    return ll;
  }

  /**
   * This method returns the lookup data which currently selected by the user.
   * 
   * See {@link com.cs.ui.lookup.LookupData LookupData}.
   * 
   * @return The lookup data which currently selected by the user.
   */
  public LookupData getSelected()
  {
    return selected;
  }

  /**
   * Selects the provided lookup data. The text representation of the lookup data is set as the
   * text of the panel's editbox. The lookup data's
   * {@link com.cs.ui.lookup.LookupData#get(java.lang.String) property name} passed as parameter to
   * {@link #setLookupDisplayFieldName(java.lang.String) setLookupDisplayFieldName} is used for
   * acquiring the editbox text.
   * 
   * @param s
   *          The lookup data to be set as current lookup selection.
   */
  public void setSelected(LookupData s)
  {
    // Identity comparison: selecting the same object again does nothing and fires no event.
    if (s == selected)
      return;

    selected = s;
    // Without a display field name, the selection is stored but the editor text and the listeners
    // are left untouched.
    if (lookupDisplayFieldName == null)
      return;

    String text = "";
    if (s != null)
      text = s.get(this.lookupDisplayFieldName);
    // A missing property shows as empty text.
    if (text == null)
      text = "";
    // If the editor already shows this text, no event fires even though the selection changed.
    if (getText().equals(text))
      return;
    BaseDocument doc = getEditor().getDoc();
    // Document change notification is turned off while the text is set from code, then turned back
    // on.
    doc.setFireChanged(false);
    setText(text);
    doc.setFireChanged(true);

    lookupEvent = new LookupEvent(this);

    // Listeners are called only after the editor text has been updated.
    fireValueSelectedFromLookup(lookupEvent);
  }

  /**
   * Sets the lookup data display field name. This is the lookup data property name used when
   * acquiring the editbox text.
   * 
   * See {@link #setSelected(com.cs.ui.lookup.LookupData) setSelected}.
   * 
   * @param name
   *          The lookup data property name used when acquiring the editbox text.
   */
  public void setLookupDisplayFieldName(String name)
  {
    this.lookupDisplayFieldName = name;
  }

  /**
   * Returns the lookup data display field name. This is the lookup data property name used when
   * acquiring the editbox text.
   * 
   * See {@link #setSelected(com.cs.ui.lookup.LookupData) setSelected}.
   * 
   * @return The lookup data property name used when acquiring the editbox text.
   */
  public String getLookupDisplayFieldName()
  {
    return this.lookupDisplayFieldName;
  }

  /**
   * Shows the selection dialog for the current lookup list and selects the chosen item, if any.
   */
  void showLookupDlg()
  {
    if (ll == null)
      return;

    // Set before requestFocus and the dialog call so that any focus loss during this window is
    // swallowed by focusLost.
    this.lookupDlgShowing = true;

    this.requestFocus();
    // A null result leaves the current selection unchanged.
    LookupData s = LookupDialog.lookup(this.lookupDialogTitle, this.ll, this.selected);
    // Cleared before setSelected, so focus events from then on reach the listeners again.
    this.lookupDlgShowing = false;
    if (s == null)
      return;
    this.setSelected(s);
  }

  /**
   * See {@link #showLookupDlg() showLookupDlg}.
   * 
   * @return True if the lookup dialog is currently shown, false otherwise.
   */
  public boolean isLookupDlgShowing()
  {
    return lookupDlgShowing;
  }

  /**
   * Removes the specified listener object from this object's listener list. If this listener list
   * does not contain such a listener, this method does not do anything.
   * 
   * See {@link #addLookupListener(com.cs.ui.lookup.LookupListener) addLookupListener}.
   * 
   * @param l
   *          The object to be removed from this object's listener list.
   */
  public synchronized void removeLookupListener(LookupListener l)
  {
    if (lookupListeners != null && lookupListeners.contains(l))
    {
      // ArrayList.remove(Object) removes the first element equal to l.
      lookupListeners.remove(l);
    }
  }

  /**
   * Adds the specified listener object to the end of this object's listener list. If this listener
   * is already in this object's listener list, this method does not do anything.
   * 
   * See {@link #removeLookupListener(com.cs.ui.lookup.LookupListener) removeLookupListener}.
   * 
   * @param l
   *          The object to be added to this object's listener list.
   */
  public synchronized void addLookupListener(LookupListener l)
  {
    if (lookupListeners == null)
      lookupListeners = new ArrayList();

    // Duplicates are detected with equals, so one listener is called at most once per event.
    if (!lookupListeners.contains(l))
      lookupListeners.add(l);
  }

  /**
   * Calls the
   * {@link com.cs.ui.lookup.LookupListener#valueSelectedFromLookup(com.cs.ui.lookup.LookupEvent) valueSelectedFromLookup}
   * method for each of the LookupListener objects in the listener list.
   * 
   * Useful for performing actions on LookupEditPanel value selection.
   * 
   * @param e
   *          The lookup event dispatched to each listener in the listener list.
   */
  protected void fireValueSelectedFromLookup(LookupEvent e)
  {
    if (lookupListeners == null)
      return;
    int count = lookupListeners.size();
    // Listeners are called in the order they were added.
    for (int i = 0; i < count; i++)
    {
      ((LookupListener)lookupListeners.get(i)).valueSelectedFromLookup(e);
    }
  }

  /**
   * Sets the title to be used on value selection dialog. The default title is "Seçimlər...".
   * 
   * See {@link #getLookupDialogTitle()}.
   * 
   * @param title
   *          The title of the value selection dialog.
   */
  public void setLookupDialogTitle(String title)
  {
    this.lookupDialogTitle = title;
  }

  /**
   * Returns the title to be used on value selection dialog.
   * 
   * See {@link #setLookupDialogTitle(java.lang.String) setLookupDialogTitle}.
   * 
   * @return The title to be used on value selection dialog.
   */
  public String getLookupDialogTitle()
  {
    return lookupDialogTitle;
  }

}
