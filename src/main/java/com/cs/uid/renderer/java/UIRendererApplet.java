/*
 * Loads a UI bean class for a URL and starts it by calling its static main; as a link listener, it
 * loads each pressed link the same way. It runs inside a browser page or standalone through main,
 * which sets the look and feel and the global font before building the applet. init applies the
 * look and feel, reads appURL, lays out the header through jbInit and fills the URL field. The
 * load button reaches showURL through the adapter and init2. currURL keeps the last URL that
 * started without error and is the base that pressed uses to resolve relative links.
 */
package com.cs.uid.renderer.java;

import com.cs.uid.IUIComponent;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.LinkComponent;
import com.cs.uid.renderer.java.components.LinkListener;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.uid.renderer.java.runtime.UIBeanClassCache;
import com.cs.uid.renderer.java.runtime.UIRunTime;
import com.incors.plaf.kunststoff.KunststoffLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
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
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

// to be used in Web pages as applet
public class UIRendererApplet extends JApplet implements LinkListener{
  boolean isStandalone = false;

  //Get a parameter value
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public UIRendererApplet() {
  }

  //Initialize the applet
  public void init() {

    System.out.println("policy="+System.getProperty("java.policy"));

    try {
      LookAndFeel laf = new KunststoffLookAndFeel();
      // Registers the look and feel's own class loader with UIManager so that Swing loads its UI
      // delegate classes through the loader that loaded it.
      UIManager.put("ClassLoader", laf.getClass().getClassLoader());
      UIManager.setLookAndFeel(laf);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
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
    // A non-empty appURL wins; otherwise the field gets a fixed local server URL.
    if (appURL.length() > 0) {
      ebURL.setText(appURL);
    } else {
      ebURL.setText("http://localhost:8080/new_uid/eThkBean.xml");
    }
  }
  /**
   * Applies the look and feel again before every load; a failure there is only printed and the
   * load still goes ahead.
   */
  void init2() {
    try {
      LookAndFeel laf = new KunststoffLookAndFeel();
      UIManager.put("ClassLoader", laf.getClass().getClassLoader());
      UIManager.setLookAndFeel(laf);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    showURL(ebURL.getText());
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setSize(new Dimension(800, 600));
    this.getContentPane().setLayout(borderLayout1);
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    // With a null layout, each child is placed only by its setBounds rectangle below.
    jPanel1.setLayout(null);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setMinimumSize(new Dimension(100, 50));
    jPanel1.setPreferredSize(new Dimension(100, 50));
    jLabel1.setText(" UI Renderer Applet.     Enter UI URL:");
    jLabel1.setBounds(new Rectangle(11, 7, 221, 19));
    jLabel2.setText(" Parsing time:");
    jLabel2.setBounds(new Rectangle(8, 26, 93, 20));
    jLabel3.setBounds(new Rectangle(199, 26, 117, 20));
    jLabel3.setText(" Source Read Time:");
    lblSrc.setBounds(new Rectangle(317, 26, 125, 20));
    lblParse.setBounds(new Rectangle(102, 26, 85, 20));
    pbGetUI.setToolTipText("click to load ui");
    pbGetUI.setMargin(new Insets(2, 2, 2, 2));
    pbGetUI.setText("load UI");
    pbGetUI.setBounds(new Rectangle(630, 5, 49, 24));
    // The adapter forwards clicks to pbGetUI_actionPerformed.
    pbGetUI.addActionListener(new com.cs.uid.renderer.java.UIRendererApplet_pbGetUI_actionAdapter(this));
    jLabel4.setText(" Swing UI Creation Time:");
    jLabel4.setBounds(new Rectangle(448, 26, 142, 20));
    lblSwing.setBounds(new Rectangle(591, 26, 131, 20));
    ebURL.setBounds(new Rectangle(239, 5, 391, 24));
    this.getContentPane().add(statusBar1, BorderLayout.SOUTH);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1,  BorderLayout.NORTH);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(lblParse, null);
    jPanel1.add(lblSwing, null);
    jPanel1.add(lblSrc, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(ebURL, null);
    jPanel1.add(pbGetUI, null);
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
    String[][] pinfo =
    {
      {"appURL", "String", ""},
    };
    return pinfo;
  }
  //Main method
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new KunststoffLookAndFeel());
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    Font f = new Font("Tahoma", Font.PLAIN, 11);
    // Set before the applet and any bean UI are built so that the font applies to them.
    UIRunTime.setGlobalFont(f);
    UIRendererApplet applet = new UIRendererApplet();
    // Must be set before init so that getParameter reads system properties.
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
    frame.setLocation((d.width - frame.getSize().width) / 2, (d.height - frame.getSize().height) / 2);
    frame.setVisible(true);
  }
  String appURL;
  /**
   * Empty until a load succeeds; pressed resolves links against it, and new URL("") throws, which
   * pressed only prints.
   */
  String currURL = "";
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
  JLabel lblSwing = new JLabel();
  JTextField ebURL = new JTextField();

  void showMessage(String msg){
    statusBar1.setText(msg);
  }
  void showURL(String ui_url) {
    // Cleared before the load, so a failed load leaves no tabs.
    jTabbedPane1.removeAll();
    try {
      showMessage("getting UI: "+ui_url+" ...");
      // A modal dialog, so the load waits until the user dismisses it.
      JOptionPane.showMessageDialog(getContentPane(), "getting ui");
      System.out.println("getting ui");
      // A URL with no colon has no scheme and is resolved against the applet's code base.
      if (ui_url.indexOf((int)':')==-1) {
        URL url = getCodeBase();
        URL urlNew = new URL(url, ui_url);
        ui_url = urlNew.toString();
      }

      // the UI bean class is started through its static main method
      Class c = UIBeanClassCache.getClass(ui_url);
      // Looks up a public main(String[]); the String[] class is taken from an empty array
      // instance.
      Method main = c.getMethod("main", new String[0].getClass());
      // Makes the global script scope writable before the bean's main runs.
      ScriptRunTime.getGlobal().setReadOnly(false);
      // A static call, so the target is null; the single string "dontQuit" is passed as args.
      main.invoke(null, new Object[]{new String[]{"dontQuit"}});

      showMessage("Done. UI: "+ui_url);
      // Updated only when main returns without throwing, so a failed load keeps the previous link
      // base.
      currURL = ui_url;
    } catch (MalformedURLException e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(getContentPane(), e.toString(), "Exception when getting UI", JOptionPane.ERROR_MESSAGE);
    } catch (Exception ex) {
      ex.printStackTrace();
      JOptionPane.showMessageDialog(getContentPane(), ex.toString(), "Exception when getting UI", JOptionPane.ERROR_MESSAGE);
    }
    // Shown after both success and failure, since it follows the try block.
    JOptionPane.showMessageDialog(getContentPane(), "quitting", "Exception when getting UI", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Unlike the HTML renderer's version, failures are printed and rethrown, and the stream is
   * closed in finally whatever the outcome.
   */
  String getSourceFromURL(String url) throws Exception {
    InputStream is = null;
    try {
      String text = "";
      is = new URL(url).openStream();
      DataInputStream dis = new DataInputStream(new BufferedInputStream(is, 4096));
      BufferedReader br = new BufferedReader(new InputStreamReader(is));
      String t = null;
      while ((t = br.readLine()) != null) {
        text += t+"\r\n";
      }
      return text;
    } catch (Exception ex) {
      ex.printStackTrace();
      throw ex;
    } finally {
      if (is!=null) {
        try { is.close(); } catch (Exception ex1) {}
      }
    }
  }

  void pbGetUI_actionPerformed(ActionEvent e) {
    init2();
  }

  /**
   * Resolves the link against currURL; for example link "b.xml" pressed under .../x/a.xml loads
   * .../x/b.xml, while an absolute link replaces the base.
   */
  public void pressed(LinkComponent source) {
    String link = source.getLink();
      try {
        URL url = new URL(currURL);
        URL url2 = new URL(url, link);
        String link_url = url2.toString();
        showURL(link_url);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
  }

  /**
   * Renders the component tree as nested tags named by ID, with two more spaces of indent per
   * level. A component with children always prints its tags, while a leaf prints only if its class
   * is Edit or Combo, and then as an empty element. For example, container "f" with one Edit child
   * "n" and indent "" gives "<f>\n  <n></n>\n</f>\n".
   */
  String printComp(IUIComponent c, String indent) {
    if (c.getChildCount()>0) {
      String ret = indent+"<"+c.getID()+">\n";
      for (int i=0; i<c.getChildCount(); i++) {
        ret += printComp( c.getChild(i), "  "+indent);
      }
      ret += indent+"</"+c.getID()+">\n";
      return ret;
    } else {
      if (!c.getClazz().equals("Edit") && !c.getClazz().equals("Combo"))
        return "";
      String data = "";
      ComponentWrapper cw = (ComponentWrapper)c.getUserData();
      return indent+"<"+c.getID()+">"+data+"</"+c.getID()+">\n";
    }
  }
}
