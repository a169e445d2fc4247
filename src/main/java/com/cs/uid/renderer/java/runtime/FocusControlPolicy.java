/*
 * Sets the keyboard focus order for a window from a list of registered control wrappers, in the
 * order `add` received them. A forward or backward move first finds which registered control is,
 * or contains, the focused component. It then steps around the list, wrapping at either end, until
 * it reaches a control that can take focus. A focused component outside every control, or
 * `getFirstComponent` and `getLastComponent` on an empty list, fall back to a
 * `LayoutFocusTraversalPolicy`.
 */
package com.cs.uid.renderer.java.runtime;

import com.cs.uid.renderer.java.components.ComponentWrapper;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

import javax.swing.JScrollPane;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingUtilities;

/**
 * Moves the focus through the controls in their tab order (the order they were added in).
 * Without controls the layout order is used.
 */
public class FocusControlPolicy extends FocusTraversalPolicy {
  ArrayList controls = new ArrayList();
  FocusTraversalPolicy layoutPolicy = new LayoutFocusTraversalPolicy();

  public FocusControlPolicy() {
  }

  public void add(ComponentWrapper cw) {
    controls.add(cw);
  }

  Component getControl(int i) {
    // A scroll pane is replaced by its view when it has one, so focus lands on the scrolled
    // component rather than on the pane.
    Component c = (Component)((ComponentWrapper)controls.get(i)).getComponent();
    if (c instanceof JScrollPane && ((JScrollPane)c).getViewport().getView() != null)
      c = ((JScrollPane)c).getViewport().getView();
    return c;
  }

  boolean accept(Component c) {
    // A control that fails any of these checks, such as a hidden or disabled one, is skipped by
    // `next`.
    return c.isVisible() && c.isDisplayable() && c.isEnabled() && c.isFocusable() && c.isShowing();
  }

  int indexOf(Component c) {
    for (int i = 0; i < controls.size(); i++) {
      Component control = getControl(i);
      // Matching descendants lets a component nested inside a control count as that control's
      // position.
      if (control == c || SwingUtilities.isDescendingFrom(c, control))
        return i;
    }
    return -1;
  }

  Component next(int index, int step) {
    int count = controls.size();
    for (int i = 1; i <= count; i++) {
      // The double modulo keeps the index non-negative when stepping backwards: with count 3,
      // index 0 and step -1, (0 - 1) % 3 is -1, and adding 3 and taking % 3 again gives 2, the
      // last control. The start control itself is tried last, when i equals count, and null comes
      // back if none is accepted.
      Component c = getControl(((index + i * step) % count + count) % count);
      if (accept(c))
        return c;
    }
    return null;
  }

  public Component getComponentAfter(Container root, Component c) {
    int index = indexOf(c);
    if (index == -1)
      return layoutPolicy.getComponentAfter(root, c);
    return next(index, 1);
  }

  public Component getComponentBefore(Container root, Component c) {
    int index = indexOf(c);
    if (index == -1)
      return layoutPolicy.getComponentBefore(root, c);
    return next(index, -1);
  }

  public Component getFirstComponent(Container root) {
    if (controls.size() == 0)
      return layoutPolicy.getFirstComponent(root);
    // Starting at -1 with step 1 makes the first candidate index 0.
    return next(-1, 1);
  }

  public Component getLastComponent(Container root) {
    if (controls.size() == 0)
      return layoutPolicy.getLastComponent(root);
    // Starting at size with step -1 makes the first candidate the last control.
    return next(controls.size(), -1);
  }

  public Component getDefaultComponent(Container root) {
    return getFirstComponent(root);
  }
}
