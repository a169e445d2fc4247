/*
 * Paints eight square resize handles of W pixels at the corners and edge midpoints of its bounds,
 * and maps a point to the handle under it. checkCursorType tests the four corners before the four
 * edge midpoints. On a hit it sets the parent's cursor to the matching resize cursor and returns
 * the handle constant, or 0 when the point is over no handle. It calls getParent(), so it needs a
 * parent container.
 */
package com.cs.uid.designer;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

public class DesignableObject extends JComponent {

  /**
   * Side length in pixels of each square handle.
   */
  static final int W = 6;
  static final Color c = new Color(0, 0, 128);

  static public final int    NW_HANDLE = 1, // define corners
                             N_HANDLE  = 2,
                             NE_HANDLE = 3,
                             E_HANDLE  = 4,
                             SE_HANDLE = 5,
                             S_HANDLE  = 6,
                             SW_HANDLE = 7,
                             W_HANDLE  = 8,
                             C_HANDLE  = 9;

  public boolean bOverResizeCorner = false;

  public DesignableObject( ) {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void draw(Graphics g, int x, int y) {
    g.fillRect(x, y, W, W);
  }

  /**
   * Example with size 100x40: handles at x 0, 47 and 94 and y 0, 17 and 34, since (100-6)/2 is 47
   * and (40-6)/2 is 17.
   */
  protected void paintComponent(Graphics g) {
    int w = getSize().width;
    int h = getSize().height;
    g.setColor(c);
    draw(g, 0, 0);
    draw(g, w - W, 0);
    draw(g, 0, h - W);
    draw(g, w - W, h - W);
    draw(g, (w - W) / 2, 0);
    draw(g, 0, (h - W) / 2);
    draw(g, (w - W) / 2, h - W);
    draw(g, w - W, (h - W) / 2);
  }

  /**
   * Hit test for a W by W square with top-left corner at x, y. A hit sets bOverResizeCorner, which
   * this method only ever sets to true.
   */
  boolean inCorner(int x, int y, Point p) {
    Rectangle r = new Rectangle(x, y, W, W);
    boolean contained = r.contains(p);
    if (contained) bOverResizeCorner=true;
    return contained;
  }

  public void setSize(Dimension d) {
    Dimension expanded = new Dimension(d);
    expanded.width +=  2 * W;
    expanded.height += 2 * W;
    super.setSize(d);
  }

  public void setLocation(int x, int y) {
      super.setLocation(x, y);
  }


 private void jbInit() throws Exception {
 }

  //
  // See if the mouse is inside of a resize corner, and if so, set the cursor type
  //
  public int checkCursorType( Point p )  {
    int w = getSize().width;
    int h = getSize().height;
    if (inCorner(0, 0, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
      return NW_HANDLE;
    }
    // Example with width 100: this box starts at x 93, so it covers x 93 through 98.
    if (inCorner(w - W - 1, 0, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
      return NE_HANDLE;
    }
    if (inCorner(0, h - W - 1, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
      return SW_HANDLE;
    }
    if (inCorner(w - W - 1, h - W - 1, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
      return SE_HANDLE;
    }
    if (inCorner((w - W) / 2, 0, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
      return N_HANDLE;
    }
    if (inCorner(0, (h - W) / 2, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
      return W_HANDLE;
    }
    if (inCorner((w - W) / 2, h - W - 1, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
      return S_HANDLE;
    }
    if (inCorner(w - W - 1, (h - W) / 2, p)) {
      getParent().setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
      return E_HANDLE;
    }
    // 0 means no handle; C_HANDLE is never returned here.
    return 0;
  }

}
