/*
 * Forwards key presses and key releases to the Editor's this_keyPressed and this_keyReleased;
 * typed-key events keep KeyAdapter's empty default.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Editor_this_keyAdapter extends KeyAdapter {
  Editor adaptee;

  Editor_this_keyAdapter(Editor adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.this_keyReleased(e);
  }

  public void keyPressed(KeyEvent e) {
    adaptee.this_keyPressed(e);
  }
}
