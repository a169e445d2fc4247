/*
 * Text area UI that paints line numbers into the left margin of the JTextArea it is installed on.
 * paintBackground draws the normal background and then calls drawLineNumbersHeader. That method
 * fills the margin, draws a thin raised divider and writes one right-aligned number for each
 * visible line, using font metrics cached by updateMetrics. Nothing is drawn when the left margin
 * is zero or unset.
 */
package com.cs.uid.designer.ide.codeEditor;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicTextAreaUI;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.View;

public class EditorTextUI extends BasicTextAreaUI {
  static Color lineNumbersRulerColor = new Color(230,230,235);
  static Color lightlightGray = new Color(210,210,210);
  static Color highColor = new Color(225,236,255);
  FontMetrics metrics;
  Font font;
  JTextArea myeditor = null;

  protected void modelChanged() {
    if (myeditor != null) {
      super.modelChanged();
      return;
    }
    Document doc = myeditor.getDocument();
    Element elem = doc.getDefaultRootElement();
    setView(new PlainView(elem) );
  }

  /**
   * myeditor has to be set before super.installUI, because BasicTextUI.installUI calls
   * modelChanged, which reads it.
   */
  public void installUI(JComponent c) {
    myeditor = (JTextArea)c;
    super.installUI(c);
  }

  void updateMetrics() {
    // Compares font references, so the metrics are recomputed only when a different Font object is
    // set.
    if (font == myeditor.getFont()) return;
    font = myeditor.getFont();
    metrics = myeditor.getFontMetrics(font);
  }

  private Rectangle lineToRect(Shape a, int line) {
    Rectangle r = null;
    updateMetrics();
    if (metrics != null) {
      Rectangle alloc = a.getBounds();
      r = new Rectangle(alloc.x, alloc.y + line * metrics.getHeight(), alloc.width, metrics.getHeight());
    }
    return r;
  }

  protected void drawLineNumbersHeader(Graphics g) {
    Insets margin = myeditor.getMargin();
    if (margin==null || margin.left==0) return;

    Color c = g.getColor();
    try {
      updateMetrics();

      Rectangle alloc = getVisibleEditorRect();
      g.setFont(font);
      Rectangle clip = g.getClipBounds();

      g.setColor(highColor);
      g.fillRect(0,clip.y,margin.left - 4,clip.height);

      g.setColor(lineNumbersRulerColor);
      g.fill3DRect(margin.left-5,clip.y,2,clip.height,true);

      g.setColor(Color.black);

      int fontHeight = metrics.getHeight();
      int heightBelow = (alloc.y + alloc.height) - (clip.y + clip.height);
      int linesBelow = Math.max(0, heightBelow / fontHeight);
      int heightAbove = clip.y - alloc.y;
      int linesAbove = Math.max(0, heightAbove / fontHeight);
      int linesTotal = (alloc.height / fontHeight);
      if (alloc.height % fontHeight != 0) {
          linesTotal++;
      }
      View rv = getRootView(myeditor);
      Document doc = rv.getDocument();
      Rectangle lineArea = lineToRect(alloc, linesAbove);
      int y = lineArea.y + metrics.getAscent();
      int x = lineArea.x;

      String s;
      Element map = rv.getElement();
      int lineCount = map.getElementCount();
      int endLine = Math.min(lineCount, linesTotal-linesBelow);
      lineCount--;
      for (int line = linesAbove; line < endLine; line++) {
        // Left-pads with spaces and keeps the last four characters, so index 11 is shown as "
        // 12".
        s = "    " + (line + 1);
        s = s.substring(s.length()-4, s.length());
        g.drawString(s, 0, y);
        y += fontHeight;
      }
    }
    catch (Exception ex) {}
    g.setColor(c);
  }

  protected void paintBackground(Graphics g) {
    super.paintBackground(g);
    drawLineNumbersHeader(g);
  }
}
