/*
 * Shows a single-selection, bold monospaced list of entries from a StructureListModel under a
 * "Structure View" title, and passes user actions on to the CF given through setCF. Selecting an
 * entry calls cf.selectFunction with the entry's text, while Enter or a double click calls
 * cf.editFunction. The three adapter classes route the list's events back into this panel. Both
 * paths use cf with no null check, so setCF has to be called before the user works with the list.
 */
package com.cs.uid.designer;

import com.cs.uid.designer.interfaces.UIModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

public class StructurePanel extends JPanel {
  static Font boldListFont = new Font("Courier New", Font.BOLD, 12);
  CF cf;
  StructureListModel model;

  public StructurePanel() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
    // The model is built after jbInit returns or fails, so the list still gets its model and font
    // even if jbInit throws and only prints the trace.
    model = new StructureListModel();
    list.setModel(model);
    list.setFont(boldListFont);
  }

  void setCF(CF cf){
    this.cf = cf;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane spList = new JScrollPane();
  JList list = new JList();
  Border border1;
  JLabel title = new JLabel();
  Border border2;
  private void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(4,4,4,4);
    border2 = BorderFactory.createCompoundBorder(
      new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140)),
      BorderFactory.createEmptyBorder(0,2,0,0));
    this.setLayout(borderLayout1);
    this.setDoubleBuffered(true);
    list.setBorder(border1);
    title.setBorder(border2);
    title.setText("Structure View");
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    list.addListSelectionListener(new StructurePanel_list_listSelectionAdapter(this));
    list.addMouseListener(new StructurePanel_list_mouseAdapter(this));
    list.addKeyListener(new StructurePanel_list_keyAdapter(this));
    this.add(spList,  BorderLayout.CENTER);
    this.add(title,   BorderLayout.NORTH);
    spList.getViewport().add(list, null);
  }

  /**
   * The panel keeps the same StructureListModel and only hands it the new UIModel, which supplies
   * the entries.
   */
  void setModel(UIModel model){
    this.model.setModel(model);
  }

  /**
   * Only Enter edits. Other keys fall through to the list's own navigation, which changes the
   * selection and so reaches selectFunction through list_valueChanged.
   */
  void list_keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER)
      editFunction();
  }

  /**
   * The first click of the pair has already selected the entry through list_valueChanged, so
   * editFunction finds a selection on the second.
   */
  void list_mouseClicked(MouseEvent e) {
    if(e.getClickCount() == 2)
      editFunction();
  }

  void selectFunction(){
    // Index -1 means nothing is selected, so the method stops before getSelectedValue is used.
    if(list.getSelectedIndex() == -1)
      return;
    // the selected entry is the function name
    String name = list.getSelectedValue().toString();
    cf.selectFunction(name);
  }

  void editFunction(){
    if(list.getSelectedIndex() == -1)
      return;
    // the selected entry is the function name
    String name = list.getSelectedValue().toString();
    cf.editFunction(name);
  }

  /**
   * Every selection change, by mouse or keyboard, reaches cf.selectFunction, and a cleared
   * selection stops at the -1 check.
   */
  void list_valueChanged(ListSelectionEvent e) {
    selectFunction();
  }
}
