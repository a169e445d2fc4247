/*
 * Shows a fixed-size registration window that collects a VÖEN value, a licence code and a key
 * file, then checks them against a server. Choosing a key file deserializes it and saves its text
 * form under the user's home directory. The next button checks that each field is filled, sends
 * the values as a query string to the URL read from a bundled properties resource, and looks at
 * the reply text. A reply starting with "1#" causes two values to be serialized into the home
 * directory, an executable in the working directory to be launched and the window to be closed.
 * The other methods are helpers for HTTP, Java serialization, file choosing and message dialogs.
 */
package pkg.plugin.install;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InstallFrame extends JFrame {

    /**
     * Set only by main, after the constructor has returned, and used as the parent of every
     * message dialog; while it is null, JOptionPane falls back to a default frame.
     */
    static InstallFrame mainWnd = null;
    /**
     * Loaded during field initialization, before the constructor body runs; if the resource cannot
     * be read, this is still a non-null but empty Properties.
     */
    Properties props = getProperties(InstallFrame.class, "response.properties");

    /**
     * These three fields are read later by the button listeners, so they must stay assigned after
     * construction.
     */
    JTextField tfUserVoen=null;
    JTextField tfLisenceCode=null;
    JTextField tfPublicKey=null;

    JPanel panRegistration=null;

    public InstallFrame() {
        this.setTitle("Qeydiyyat səhifəsi");
        this.setSize(400, 310);
        this.setResizable(false);
        // Centres the window, for example a 1920x1080 screen gives x = 960 - 200 = 760 and y = 540
        // - 155 = 385; intValue truncates any fraction.
        BigDecimal x = new BigDecimal(Toolkit.getDefaultToolkit().getScreenSize().getWidth() / 2 - this.getWidth() / 2);
        BigDecimal y = new BigDecimal(Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 2 - this.getHeight() / 2);
        this.setLocation(x.intValue(), y.intValue());
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        panRegistration = new JPanel();
        panRegistration.setLayout(new BorderLayout());

        JPanel panMain = new JPanel();
        // A null layout means each child is placed only by its setBounds call.
        panMain.setLayout(null);

        JLabel lblUserVoen = new JLabel("VÖEN ");
        lblUserVoen.setBounds(20, 40, 150, 20);
        
        tfUserVoen = new JTextField();
        tfUserVoen.setBounds(150, 40, 220, 20);

        JLabel lblLisenceCode = new JLabel("Lisenziya Kodu ");
        lblLisenceCode.setBounds(20, 70, 150, 20);
        
        tfLisenceCode = new JTextField();
        tfLisenceCode.setBounds(150, 70, 220, 20);

        JLabel lblPublicKey = new JLabel("Açar Faylı");
        lblPublicKey.setBounds(20, 140, 150, 20);
        tfPublicKey = new JTextField();
        // The key path can only be filled by the "..." button, and only after a file deserializes
        // successfully.
        tfPublicKey.setEditable(false);
        tfPublicKey.setBounds(20, 160, 315, 20);
        JButton btnAddKeyFile = new JButton("...");
        btnAddKeyFile.setBounds(340, 160, 30, 20);
        btnAddKeyFile.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                String publicKeyPath = executeOpenDialog(".");
                // A cancelled dialog yields "", and readObject yields null on any error, so in
                // both cases the field keeps its old text.
                Object publicKey = publicKeyPath.equals("") ? null : readObject(publicKeyPath);
                if( publicKey!=null ){
                    tfPublicKey.setText(publicKeyPath);
                    String publicKeyStr = publicKey.toString();                    
                    
                    // The key's toString text is stored as a serialized String, replacing any
                    // earlier publickey file.
                    String writePath = System.getProperty("user.home")+File.separator+"publickey";
                    writeObject(writePath, publicKeyStr);
                }
            }
        });
        
        panMain.add(lblUserVoen);
        panMain.add(tfUserVoen);
        panMain.add(lblLisenceCode);
        panMain.add(tfLisenceCode);
        panMain.add(lblPublicKey);
        panMain.add(tfPublicKey);
        panMain.add(btnAddKeyFile);

        JPanel panelButton = new JPanel();
        panelButton.setLayout(new GridLayout(1, 2));
        JButton btnNext = new JButton("Növbəti >");
        btnNext.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // Fields are checked in the order key file, VÖEN, licence code, and only the first
                // empty one is reported.
                if(tfPublicKey.getText().trim().equals("")){
                    showMessage(lblPublicKey.getText() + " məlumatı daxil edilməyib.");
                }else if(tfUserVoen.getText().trim().equals("")){
                    showMessage( lblUserVoen.getText()+ " məlumatı daxil edilməyib.");
                } else if(tfLisenceCode.getText().trim().equals("")){
                    showMessage( lblLisenceCode.getText()+ " məlumatı daxil edilməyib.");
                } else {
                    // If the property is missing, the request URL starts with "null?" and
                    // getHttpResponse shows a malformed-URL message and returns "".
                    String url = props.getProperty("url");

                    // The Vector fixes the query order as p, l, v, while the map supplies the
                    // values.
                    Vector paramList = new Vector();
                    paramList.addElement("p");
                    paramList.addElement("l");
                    paramList.addElement("v");
    
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    paramMap.put("p", "YOUR_PRODUCT_KEY");
                    paramMap.put("l", tfLisenceCode.getText().trim());
                    paramMap.put("v", tfUserVoen.getText().trim());
    
                    // The result is "" after any connection or read failure, which then falls
                    // through to the error message below.
                    String response = getHttpResponse(url, paramList, paramMap);

                    System.out.println("response = " + response);                
                    // Drops the two-character status prefix, for example "1#4821" gives "4821"; a
                    // reply shorter than two characters gives "".
                    String oidStr = response.length() >= 2 ? response.substring(2) : "";

                    // A successful reply starts with "1#" followed by the oid
                    if(response.startsWith("1#")){

                        // Both values are written as serialized Strings, overwriting any existing
                        // files.
                        writeObject(System.getProperty("user.home")+File.separator+"voen", tfUserVoen.getText().trim());
                        writeObject(System.getProperty("user.home")+File.separator+"oid", oidStr);

                        Runtime runtime = Runtime.getRuntime();                                
                        try {
                            // new File("").getAbsolutePath() is the process working directory, so
                            // the executable is looked up there; the window is disposed only if
                            // exec does not throw.
                            runtime.exec(new File("").getAbsolutePath()+File.separator+"ehp.exe");
                            dispose();
                        } catch (IOException ie) {
                            ie.printStackTrace();
                        }

                    } else {
                        // The text after the first two characters of the reply is appended to the
                        // message.
                        showMessage("Daxil etdiyiniz məlumatlar düzgün deyil." + oidStr);
                    }
                }
            }
        });
        
        JButton btnClose = new JButton("Bağla");
        btnClose.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                dispose();
            }
        });
        panelButton.add(btnNext);
        panelButton.add(btnClose);

        panRegistration.add(panMain, "Center");
        panRegistration.add(panelButton, "South");

        this.getContentPane().add(panRegistration);
        this.setVisible(true);
    }


    /**
     * Sends a GET request and returns the body decoded as UTF-8, or "" after showing a dialog on
     * failure. Names p, l, v with values a, b, c produce "?p=a&l=b&v=c"; values are URL-encoded
     * but names are not, and a name missing from the map sends "null".
     */
    public String getHttpResponse(String url, Vector paramList, HashMap paramMap){
        String response = "";
        HttpURLConnection connection = null;
        try {
            String urlParams = "?";
            for (int i = 0; i < paramList.size(); i++) {
                Object param = paramList.elementAt(i);
                Object value = paramMap.get(param);
                urlParams += String.valueOf(param)+"="+URLEncoder.encode(String.valueOf(value), "UTF-8")+"&";
            }
            // Removes the trailing "&", or the lone "?" when the list is empty, which leaves the
            // URL unchanged.
            urlParams = urlParams.substring(0,urlParams.length()-1);
            String urlStr = url+urlParams;

            URL netUrl = new URL(urlStr);
            connection = (HttpURLConnection) netUrl.openConnection();
            InputStream is = null;
            try {
                is = new DataInputStream(connection.getInputStream());

                // Reads in chunks of up to 65536 chars until read returns -1 at end of stream.
                char[] buffer = new char[1024 * 64];
                StringBuffer out = new StringBuffer();
                Reader in = new InputStreamReader(is, "UTF-8");
                do {
                    int rsz = in.read(buffer, 0, buffer.length);
                    if (rsz > 0) {
                        out.append(buffer, 0, rsz);
                    }
                    if (rsz < 0)
                        break;
                } while (true);
                response = out.toString();
                
            } catch (IOException e){
                showMessage("Serverə qoşulma ilə əlaqədar problem var...\n"+e.getMessage());
                e.printStackTrace();
                return response;
            } finally {
                // An IOException from close is handled by the outer catch at the bottom.
                if (is != null)
                    is.close();
            }
            return response;
        } catch (MalformedURLException ex) {
            showMessage("İnternet bağlantısı ilə əlaqədar problem var\n"+ex.getMessage());
            ex.printStackTrace();
            return response;
        } catch (IOException ex) {
            showMessage("İnternet bağlantısı ilə əlaqədar problem var");
            ex.printStackTrace();
            return response;
        }finally {
            // Runs on every path, including the early returns inside the catch blocks.
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }


    /**
     * Returns the first object deserialized from the file, or null if opening or reading throws
     * anything.
     */
    public Object readObject( String fileName){
        Object obj = null;
        try{
                InputStream is = new FileInputStream(new File(fileName));
                ObjectInputStream ois = new ObjectInputStream(is);
                obj = ois.readObject();
        }catch(Exception e){
                e.printStackTrace();
        }
        return obj;
    }


    /**
     * Creates or truncates the file and writes one serialized object; failures are only printed.
     */
    public void writeObject(String fileName,Object data){
        try{
                OutputStream os = new FileOutputStream(new File(fileName));
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(data);
                oos.flush();
                oos.close();
        }catch(Exception e){
                e.printStackTrace();
        }
    }

    /**
     * The resource is resolved relative to the given class's package; the result is non-null
     * unless the Properties constructor itself fails.
     */
    public Properties getProperties( Class cls, String fileName){
        Properties props = null;
        try{
                props=new Properties();
                props.load(cls.getResourceAsStream(fileName));
        }catch(Exception e){
                e.printStackTrace();
        }
        return props;
    }


     /**
      * Returns the chosen path only when the user approves the dialog; cancel, no selection or an
      * exception gives "".
      */
     public String executeOpenDialog( String currentDir ){
        String res = "";
         try{
            JFileChooser fc = new JFileChooser();
            fc.setCurrentDirectory( new File(currentDir) );

            int r = fc.showOpenDialog( this );
            if( fc==null )
                return "";
            if( fc.getSelectedFile()==null )
                return "";
            String fileName = fc.getSelectedFile().getPath();
            // getSelectedFile can still return a file after a cancel, so the approve check is
            // needed as well.
            if(!fileName.equals("") && r == JFileChooser.APPROVE_OPTION)
                res = fileName;
         }catch(Exception e){
             e.printStackTrace();
         }
         return res;
    }


    public void showMessage(String msg){
        JOptionPane.showMessageDialog(mainWnd, msg, "Diqqət!", JOptionPane.INFORMATION_MESSAGE);
    }

    public void showMessage(String title,String msg){
        JOptionPane.showMessageDialog(mainWnd, msg, title, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The constructor makes the window visible itself, so mainWnd is set only after the window is
     * already showing.
     */
    public static void main(String[] args) {
        mainWnd = new InstallFrame();
    }

    public static InstallFrame getMainWnd() {
       return mainWnd;
    }
}
