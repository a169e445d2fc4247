/*
 * Loads a UI definition from a URL and shows two tabs: the HTML generated from it and the raw
 * source text, with the time of each step shown in the header labels. It runs either inside a
 * browser page or standalone through main, and in the standalone case parameters come from system
 * properties instead of applet parameters. init lays out the header through jbInit and fills the
 * URL field. Each press of the load button goes through the adapter to pbGetUI_actionPerformed and
 * then init2, which clears the tabs and calls showURL. showURL reads the source text, builds the
 * definition from the same URL with UIDefinition.fromURL, and converts it with UID2HTML.
 */
package com.cs.uid.renderer.html;

import com.cs.uid.IUIDefinition;
import com.cs.uid.UIDefinition;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

// to be used in Web pages as applet
public class UIRendererApplet extends JApplet {
  /**
   * Set only by main; it switches getParameter to system properties because a standalone run has
   * no applet context to ask.
   */
  boolean isStandalone = false;

  //Get a parameter value
  public String getParameter(String key, String def) {
    // Falls back to def when the property or parameter is absent; for example
    // getParameter("appURL", "") with no appURL given yields "", which init treats as no URL.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public UIRendererApplet() {
  }

  //Initialize the applet
  public void init() {
    try {
      appURL = getParameter("appURL", "");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // A non-empty appURL wins; otherwise the field is seeded with a fixed local file URL.
    if (appURL.length() > 0) {
      ebURL.setText(appURL);
    } else {
      ebURL.setText("file:///c:/temp/muh1.xml");
    }
  }
  /**
   * Runs on each button press; removing all tabs first keeps a load from adding its two tabs after
   * those of the previous load.
   */
  void init2() {
    jTabbedPane1.removeAll();
    showURL(ebURL.getText());
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setSize(new Dimension(800, 600));
    this.getContentPane().setLayout(borderLayout1);
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    // With a null layout, every child below is placed only by its own setBounds rectangle, so a
    // component added without bounds keeps a zero size and stays invisible.
    jPanel1.setLayout(null);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setMinimumSize(new Dimension(100, 50));
    // BorderLayout.NORTH uses this preferred height of 50, which fits both rows, at y 5 to 7 and y
    // 26 to 28.
    jPanel1.setPreferredSize(new Dimension(100, 50));
    jLabel1.setText(" UI Renderer Applet.     Enter UI URL:");
    jLabel1.setBounds(new Rectangle(11, 7, 221, 19));
    jLabel2.setText(" Parsing time:");
    jLabel2.setBounds(new Rectangle(8, 26, 93, 20));
    jLabel3.setBounds(new Rectangle(199, 26, 117, 20));
    jLabel3.setText(" Source Read Time:");
    lblSrc.setBounds(new Rectangle(317, 26, 125, 20));
    lblParse.setBounds(new Rectangle(102, 26, 85, 20));
    pbGetUI.setToolTipText("");
    pbGetUI.setText("load UI");
    pbGetUI.setBounds(new Rectangle(681, 6, 106, 21));
    pbGetUI.addActionListener(new com.cs.uid.renderer.html.UIRendererApplet_pbGetUI_actionAdapter(this));
    jLabel4.setText(" HTML Code Creation Time:");
    jLabel4.setBounds(new Rectangle(448, 26, 157, 20));
    lblHTML.setBounds(new Rectangle(615, 28, 131, 20));
    ebURL.setBounds(new Rectangle(239, 5, 437, 24));
    // The status bar goes south and the tabs fill the center, so loaded content gets all the space
    // left by the header.
    this.getContentPane().add(statusBar1, BorderLayout.SOUTH);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(lblParse, null);
    jPanel1.add(lblSrc, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(ebURL, null);
    jPanel1.add(pbGetUI, null);
    jPanel1.add(lblHTML, null);
  }
  //Start the applet
  public void start() {
  }
  //Stop the applet
  public void stop() {
  }
  //Destroy the applet
  public void destroy() {
  }
  //Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }
  //Get parameter info
  public String[][] getParameterInfo() {
    // Describes the single appURL parameter as name, type and description rows.
    String[][] pinfo =
    {
      {"appURL", "String", ""},
    };
    return pinfo;
  }
  //Main method
  public static void main(String[] args) {
    UIRendererApplet applet = new UIRendererApplet();
    // Must be set before init so that getParameter reads system properties, such as -DappURL=...,
    // rather than applet parameters.
    applet.isStandalone = true;
    JFrame frame = new JFrame();
    //EXIT_ON_CLOSE == 3
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setTitle("Applet Frame");
    frame.getContentPane().add(applet, BorderLayout.CENTER);
    applet.init();
    applet.start();
    frame.setSize(800,650);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the frame; for example an 800x650 frame on a 1280x1024 screen lands at (240, 187).
    frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
    frame.setVisible(true);
  }
  String appURL;
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel statusBar1 = new JLabel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel lblSrc = new JLabel();
  JLabel lblParse = new JLabel();
  JButton pbGetUI = new JButton();
  JLabel jLabel4 = new JLabel();
  JLabel lblHTML = new JLabel();
  /**
   * Holds the URL loaded on each button press; init seeds it and the user may edit it.
   */
  JTextField ebURL = new JTextField();

  void showMessage(String msg){
    statusBar1.setText(msg);
  }
  /**
   * The durations shown in lblSrc, lblParse and lblHTML are in milliseconds, each measured around
   * one step.
   */
  void showURL(String ui_url) {
    try {
      showMessage("getting UI: "+ui_url+" ...");
        IUIDefinition uid = null;
        // A URL with no colon has no scheme, so it is resolved against the applet's code base; for
        // example "ui/a.xml" under a code base ending in /app/ becomes .../app/ui/a.xml.
        if (ui_url.indexOf((int)':')==-1) {
          URL url = getCodeBase();
          URL urlNew = new URL(url, ui_url);
          ui_url = urlNew.toString();
        }
        String source = null;
        long lStart=System.currentTimeMillis();
        // getSourceFromURL returns null on any read failure, and that only leaves the source tab
        // empty.
        source = getSourceFromURL(ui_url);
        long lEnd = System.currentTimeMillis();
        lblSrc.setText(String.valueOf(lEnd-lStart));
        lStart=System.currentTimeMillis();
        // The definition is built from the URL itself rather than from source, so a failed source
        // read does not stop parsing.
        uid = UIDefinition.fromURL(ui_url);
        lEnd = System.currentTimeMillis();
        lblParse.setText(String.valueOf(lEnd-lStart));
        String html = null;
        lStart = System.currentTimeMillis();
        html = getHTMLFromUID(uid);
        lEnd = System.currentTimeMillis();
        lblHTML.setText(String.valueOf(lEnd - lStart));

        JScrollPane p1 = new JScrollPane();
        JTextArea ta1 = new JTextArea();
        ta1.setTabSize(2);
        // A null result leaves the text area empty instead of failing.
        if (html!=null)
          ta1.setText(html);
        p1.getViewport().add(ta1);
        JScrollPane p2 = new JScrollPane();
        JTextArea ta2 = new JTextArea();
        ta2.setTabSize(2);
        if (source != null)
          ta2.setText(source);
        p2.getViewport().add(ta2);
        // Tabs are added only after all three steps have finished, so an exception leaves the pane
        // empty, because init2 already cleared it.
        jTabbedPane1.add(p1, "UI");
        jTabbedPane1.add(p2, "UI Source Code");
      showMessage("Done. UI: "+ui_url);
    } catch (MalformedURLException e) {

    } catch (Exception ex) {
      ex.printStackTrace();
      // Any other failure is printed and reported in a modal error dialog over the content pane.
      JOptionPane.showMessageDialog(getContentPane(), ex.toString(), "Exception when getting UI", JOptionPane.ERROR_MESSAGE);
    }
  }
  String getHTMLFromUID(IUIDefinition uid) throws Exception {
    return UID2HTML.getHTMLFromUID(uid);
  }
  /**
   * Reads the whole resource line by line in the platform default charset and joins the lines with
   * CRLF, so every line, including the last, ends in CRLF; for example "a\nb" becomes
   * "a\r\nb\r\n".
   */
  String getSourceFromURL(String url) {
    try {
      String text = "";
      InputStream is = new URL(url).openStream();
      DataInputStream dis = new DataInputStream(new BufferedInputStream(is, 4096));
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String t = null;
      while ((t = br.readLine()) != null) {
        text += t+"\r\n";
      }
      return text;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Each press reloads whatever URL the field currently holds.
   */
  void pbGetUI_actionPerformed(ActionEvent e) {
    init2();
  }
}
