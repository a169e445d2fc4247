package com.cs.ui.mdi;

import az.com.cybernet.avis.ebyn.bdp.BeyannameBilgileri;
import az.com.cybernet.avis.ebyn.bdp.BeyannameGenel;
import az.com.cybernet.avis.ebyn.bdp.Donem;
import az.com.cybernet.avis.ebyn.bdp.IdariBilgiler;
import az.com.cybernet.avis.ebyn.bdp.KimlikBilgileri;
import az.com.cybernet.avis.ebyn.bdp.UcBilgi;
import az.com.cybernet.avis.ebyn.bdp.Util;

import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.LookupEditWrapper;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;
import com.cs.uid.renderer.java.runtime.ScriptRunTime;
import com.cs.util.Utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJavaObject;

/**
 * This panel houses all the necessary components for creating and handling
 * beyanname processing in ebyn.
 * <p>
 * Considerable surgery needs to be done to eliminate hardcoded component names
 * here.
 * </p>
 */
public class JBynInputPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	static String BASE_URL;
	static ScriptEnvironment baseSE = null;
	BorderLayout borderLayout1 = new BorderLayout();

	// Beyanname input servis beyname components
	BeanWrapper beyannameBean = null;
	String beyannameKodu = null;

	boolean bInited = false;

	// IdariBilgiler component
	BeanWrapper idariBean;

	public JBynInputPanel() {

		try {
			this.setLayout(borderLayout1);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public BeanWrapper getBeyannameBean() {
		return this.beyannameBean;
	}

	/* to print beyanname */
	public boolean print(final String beyannameXml) {
		try {
			final String[] params = new String[1];
			params[0] = beyannameXml;
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("print", params));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * Create new beyanname
	 *
	 * @param beyannameKodu
	 *            Beyanname type
	 * @return Beyanname initialised correctly
	 */
	public boolean init(final String beyannameKodu) {

		// These are JVM-wide system properties, so they apply to every formatted edit in the
		// process. They are set before the bean is created: '.' as the decimal mark and a space
		// for grouping.
		System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
		System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", " ");
		this.beyannameKodu = beyannameKodu;
		try {
			// The bean resource name comes from the code, e.g. "ABCD12" gives "bean:ABCD12.xml".
			// On failure the field keeps its previous value and bInited is not changed.
			this.beyannameBean = (BeanWrapper) ComponentWrapper.create("bean:" + beyannameKodu + ".xml");
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		Util.tablolaraToolbarEkle(this.beyannameBean);
		// May be null; setVDKodu and setIdariKimlikBilgileri then do nothing.
		this.idariBean = getIdariBilgilerBean(this.beyannameBean);

		// FIXME - hack - we use a bean that doesn't have positioning info.
		// we set the bounds here
		this.beyannameBean.setPropertyAsText("bounds", "0,0,700,650");
		Font f = this.getFont();
		f = f.deriveFont(Font.PLAIN);
		this.setFont(f);

		this.add((java.awt.Component) this.beyannameBean.getComponent());
		this.setSize(700, 650);
		this.bInited = true;
		return true;
	}

	/**
	 * Method to get the title for new + name
	 *
	 * @return title
	 */
	public String getNewBynTitle() {
		String res = "";
		// Drops the last two characters of the code, e.g. "ABCD12" gives "ABCD". Needs a code of
		// at least two characters, set by init or load.
		res = "Bəyannamə" + MDIApp.getApp().beyannameYeniSayi + " - " + this.beyannameKodu.substring(0, this.beyannameKodu.length() - 2);
		return res;
	}

	/**
	 * To set beyanname data for given tagname
	 *
	 * @param tagName
	 *            tagname
	 * @param value
	 *            value
	 * @return result
	 */
	public boolean setDataForGivenTagName(final String tagName, final String value) {
		try {
			final String[] params = new String[2];
			params[0] = tagName;
			params[1] = value;
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("setDataForGivenTagName", params));
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * To get beyanname header data
	 *
	 * @return UcBilgi
	 */
	public UcBilgi getUcBilgi() {
		UcBilgi ub = null;
		try {
			// Rhino may hand back the Java object wrapped in a NativeJavaObject, so it is
			// unwrapped before the cast. Any failure yields null.
			Object o = this.beyannameBean.executeScriptFunction("getUcBilgi", Utils.EMPTY_OBJECT_ARRAY);
			if (o instanceof NativeJavaObject) {
				o = ((NativeJavaObject) o).unwrap();
			}
			ub = (UcBilgi) o;
			return ub;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * To set activity code for given beyanname
	 *
	 * @param activityCode
	 *            given activitycode
	 * @return result
	 */
	public boolean setActivityCode(final String activityCode) {
		try {
			final String[] params = new String[1];
			params[0] = activityCode;
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("setActivityCode", params));
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Returns false before init or load has succeeded. Script failures are rethrown, not reported
	 * as false.
	 */
	public boolean control(final java.awt.Component parent) {
		if (!this.bInited) {
			return false;
		}
		final Object[] params = new Object[1];
		params[0] = new ParentWindowWrapper(parent);
		try {
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("kontrol", params));
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Load beyanname xml
	 *
	 * @param fileName
	 *            file name of beyanname xml
	 * @return true when load result true else false
	 */
	public boolean load(final String fileName) {
		org.w3c.dom.Document doc = null;

		System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
		System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", " ");
		try {
			doc = readDocument(fileName);
			this.beyannameKodu = doc.getDocumentElement().getAttribute("kodVer");

			this.beyannameBean = (BeanWrapper) ComponentWrapper.create("bean:" + this.beyannameKodu + ".xml");

			Util.tablolaraToolbarEkle(this.beyannameBean);
			this.idariBean = getIdariBilgilerBean(this.beyannameBean);

			// FIXME - hack - we use a bean that doesn't have positioning info.
			// we set the bounds here
			this.beyannameBean.setPropertyAsText("bounds", "0,0,700,650");
			Font f = this.getFont();
			f = f.deriveFont(Font.PLAIN);
			this.setFont(f);

			this.add((java.awt.Component) this.beyannameBean.getComponent());
			this.setSize(700, 650);
			// bInited is set before the script "load" runs, so the panel counts as initialised
			// even when that call returns false.
			this.bInited = true;

			final Object[] params = new Object[1];
			params[0] = doc.getDocumentElement();
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("load", params));
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Load beyanname directly from string data
	 *
	 * @param xmlStr
	 *            xml string data of beyanname
	 * @return true when load result true else false
	 */
	public boolean loadDirect(final String xmlStr) {
		org.w3c.dom.Document doc = null;

		System.setProperty("com.cs.ui.formattedEdit.decimalChar", ".");
		System.setProperty("com.cs.ui.formattedEdit.decimalGroupingChar", " ");
		try {
			doc = readDocumentXml(xmlStr);
			this.beyannameKodu = doc.getDocumentElement().getAttribute("kodVer");

			this.beyannameBean = (BeanWrapper) ComponentWrapper.create("bean:" + this.beyannameKodu + ".xml");

			Util.tablolaraToolbarEkle(this.beyannameBean);
			this.idariBean = getIdariBilgilerBean(this.beyannameBean);

			// FIXME - hack - we use a bean that doesn't have positioning info.
			// we set the bounds here
			this.beyannameBean.setPropertyAsText("bounds", "0,0,700,650");
			Font f = this.getFont();
			f = f.deriveFont(Font.PLAIN);
			this.setFont(f);

			this.add((java.awt.Component) this.beyannameBean.getComponent());
			this.setSize(700, 650);
			this.bInited = true;

			final Object[] params = new Object[1];
			params[0] = doc.getDocumentElement();
			return Context.toBoolean(this.beyannameBean.executeScriptFunction("load", params));
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Parse xml file
	 *
	 * @param fileName
	 *            file name
	 * @return org.w3c.dom.Document
	 * @throws Exception
	 */
	public static org.w3c.dom.Document readDocument(final String fileName) throws Exception {
		/*
		 * GET THE FACTORY
		 */
		final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// no external entities or DTDs are resolved
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// Entity references stay as reference nodes in the tree instead of being replaced by their
		// text.
		docBuilderFactory.setExpandEntityReferences(false);

		/*
		 * GET THE BUILDER FROM THE FACTORY
		 */
		final DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		/*
		 * BUILD THE DOCUMENT FROM A FILE
		 */
		final org.w3c.dom.Document doc = docBuilder.parse(new File(fileName));

		return doc;
	}

	/**
	 * Parse xml data string
	 *
	 * @param xmlStr
	 *            xml data string
	 * @return org.w3c.dom.Document
	 * @throws Exception
	 */
	public static org.w3c.dom.Document readDocumentXml(final String xmlStr) throws Exception {
		/*
		 * GET THE FACTORY
		 */
		final DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		// no external entities or DTDs are resolved
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		docBuilderFactory.setExpandEntityReferences(false);

		/*
		 * GET THE BUILDER FROM THE FACTORY
		 */
		final DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

		/*
		 * BUILD THE DOCUMENT FROM THE UTF-8 BYTES OF THE STRING
		 */
		final org.w3c.dom.Document doc = docBuilder.parse(new java.io.ByteArrayInputStream(xmlStr.getBytes("UTF-8")));

		// The string is encoded as UTF-8 before parsing, so a declaration naming another encoding
		// would make non-ASCII text read wrongly.
		return doc;
	}

	/**
	 * Set beyanname data only
	 *
	 * @param beyannameTipi
	 *            beyannam tipi
	 * @param takdimEdilenIlaveSayisi
	 *            takdim edilen ilave sayisi
	 * @param legvTarihi
	 *            legv tarihi
	 */
	public void setBeyannameBilgileriOnly(final String beyannameTipi, final String takdimEdilenIlaveSayisi, final String legvTarihi) {
		if (!this.bInited) {
			return;
		}
		final BeyannameBilgileri bb = new BeyannameBilgileri();
		// Parsed outside the try, so empty or non-numeric text throws NumberFormatException to the
		// caller.
		bb.setBeyannameTipi(Short.parseShort(beyannameTipi));
		bb.setIlaveSayisi(Integer.parseInt(takdimEdilenIlaveSayisi));
		bb.setLagvTarihi(legvTarihi);

		try {
			this.beyannameBean.executeScriptFunction("setBeyannameBilgileriOnly", new Object[] { bb });
			// Passes a single null argument.
			this.beyannameBean.executeScriptFunction("setReadOnly", new Object[1]);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Get the filename of the Beyanname being processed
	 *
	 * @return filename
	 */
	public String getBeyannameFileName() {
		String res = "";

		final UcBilgi ub = getUcBilgi();

		final String bynKodu = this.beyannameKodu;
		final String beyannameTipi = getBeyannameTipi();
		final String b_version = "v_" + Util.getProperty("btp.properties", "version");

		// An empty path resolves to the current working directory.
		final String baseDir = new java.io.File("").getAbsolutePath();
		final String bynDir = baseDir + java.io.File.separator + "beyannameler";
		final File bynFileDir = new java.io.File(bynDir);
		if (!bynFileDir.exists()) {
			// mkdir creates one level only, so the parent folder must exist before the per-vergiNo
			// folder below is made.
			bynFileDir.mkdir();
		}

		final String bynVergiNoDir = bynDir + java.io.File.separator + ub.getVergiNo();
		final File bynVergiNoFileDir = new java.io.File(bynVergiNoDir);
		if (!bynVergiNoFileDir.exists()) {
			bynVergiNoFileDir.mkdir();
		}

		// Relative path with '/' separators; save() prefixes the working directory. Example: tipi
		// 1, vdKodu 5, vergiNo 123, code ABCD12, donem X, version 3 give
		// "beyannameler/123/1_5_123_ABCD12_X_v_3.xml".
		res = "beyannameler" + "/" + ub.getVergiNo() + "/" + beyannameTipi + "_" + ub.getVdKodu() + "_" + ub.getVergiNo() + "_" + bynKodu + "_" + ub.getDonem() + "_" + b_version + ".xml";

		return res;
	}

	/**
	 * Get the application title of the Beyanname being processed
	 *
	 * @return app title
	 */
	public String getAppTitle() {
		String res = "";
		final UcBilgi ub = getUcBilgi();
		final String bynKodu = this.beyannameKodu;

		final String beyannameTipi = getBeyannameTipi();
		final String b_version = "v_" + Util.getProperty("btp.properties", "version");

		// Same name as getBeyannameFileName, without the directory part.
		res = beyannameTipi + "_" + ub.getVdKodu() + "_" + ub.getVergiNo() + "_" + bynKodu + "_" + ub.getDonem() + "_" + b_version + ".xml";
		return res;

	}

	String getBeyannameTipi() {
		try {
			return (String) this.beyannameBean.executeScriptFunction("getBeyannameTipi", Utils.EMPTY_OBJECT_ARRAY);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Starts at the parent, so c itself is never returned. Null when no ancestor is a Frame.
	 */
	static Frame getParentFrame(final Component c) {
		Component p = c.getParent();

		while (p != null) {
			if (p instanceof Frame) {
				return (Frame) p;
			}
			p = p.getParent();
		}

		return null;
	}

	/**
	 * To save beyanname data to xml
	 */
	public String save() {
		String fileName = "";
		try {
			// The script check must pass before anything is written. An empty return means nothing
			// was saved.
			if (!control(MDIApp.getMainWnd())) {
				return "";
			}
			final String xml = getXML();
			fileName = new java.io.File("").getAbsolutePath() + File.separator + getBeyannameFileName();
			final OutputStream os = new FileOutputStream(new File(fileName));
			// Written as UTF-8 to match the declaration that getXML emits.
			os.write(xml.getBytes("UTF-8"));
			os.flush();
			os.close();
			showMessage("Bəyannamə qeyd olundu!");
			MDIApp.getMainWnd().lastActiveFrame.setTitle(fileName);
			// Runs only after the file has been written and closed.
			this.beyannameBean.executeScriptFunction("setErrorTagValue", Utils.EMPTY_OBJECT_ARRAY);
			return fileName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * To save as beyanname data to xml
	 */
	public void saveAs(final String fileName) {
		try {
			if (!control(MDIApp.getMainWnd())) {
				return;
			}
			final String xml = getXML();
			final OutputStream os = new FileOutputStream(new File(fileName));
			os.write(xml.getBytes("UTF-8"));
			os.flush();
			os.close();
			showMessage("Bəyannamə qeyd olundu!");
			MDIApp.getMainWnd().lastActiveFrame.setTitle(fileName);
			this.beyannameBean.executeScriptFunction("setErrorTagValue", Utils.EMPTY_OBJECT_ARRAY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To show message dialog
	 *
	 * @param msg
	 *            message
	 */
	public void showMessage(final String msg) {
		MDIApp.getApp().showMessage(msg);
	}

	/**
	 * Return equivalent XML document for the beyanname that we have entered.
	 */
	public String getXML() {
		if (!this.bInited) {
			return "";
		}

		final StringBuffer sb = new StringBuffer();

		final String lang = "az";
		final String err_code = getBeyannameError();

		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		sb.append("<beyanname kodVer=\"" + this.beyannameKodu + "\"" + " lang=\"" + lang + "\"" + " error=\"" + err_code + "\"" + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"" + " xsi:noNamespaceSchemaLocation=\"" + this.beyannameKodu + ".xsd\" >\n");
		// The general part must come before the detail part inside the root element.
		sb.append(getBeyannameGenel());
		sb.append(getBeyannameDetay());
		sb.append("</beyanname>\n");

		return sb.toString();
	}

	/**
	 * Method to get beyanname content error status
	 *
	 * @return beyanname content error status
	 */
	String getBeyannameError() {
		try {
			return (String) this.beyannameBean.executeScriptFunction("getBeyannameError", Utils.EMPTY_OBJECT_ARRAY);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	String getBeyannameGenel() {
		BeyannameGenel bg = null;
		try {
			Object o = this.beyannameBean.executeScriptFunction("getBeyannameGenel", Utils.EMPTY_OBJECT_ARRAY);
			if (o instanceof NativeJavaObject) {
				o = ((NativeJavaObject) o).unwrap();
			}
			bg = (BeyannameGenel) o;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

		// The tab prefix indents the block one level under the root element.
		return bg.toXML("\t");
	}

	String getBeyannameDetay() {
		// When the bean's beyanimYok mark is set, an empty element replaces the script's detail
		// XML.
		if (Util.beyanimYokIsaretli(this.beyannameBean)) {
			return "\t<beyanimYok />\n";
		}

		try {
			return (String) this.beyannameBean.executeScriptFunction("getBeyannameOzel", Utils.EMPTY_OBJECT_ARRAY);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Example: JBynInputPanel.setBaseURL("http://server.example/ebyn2/btp/");
	 *
	 * @param url
	 *            base URL of the services
	 */
	public static void setBaseURL(final String url) {
		JBynInputPanel.BASE_URL = url;
		// Each call replaces BASE_URL and baseSE. On a malformed URL both are still replaced, but
		// the new environment is not pushed.
		JBynInputPanel.baseSE = new BeanWrapper();
		try {
			JBynInputPanel.baseSE.setURL(new URL(JBynInputPanel.BASE_URL));
			ScriptRunTime.pushSE(JBynInputPanel.baseSE);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Scans only the fields declared on the bean's own runtime class, not inherited ones, skipping
	 * statics. The first field whose value's class name ends in "idaribilgilerbean" is returned,
	 * and null comes back when none matches. Fields that cannot be read are logged and skipped.
	 */
	BeanWrapper getIdariBilgilerBean(final BeanWrapper bean) {
		final Class c = bean.getClass();
		final java.lang.reflect.Field[] fs = c.getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			final java.lang.reflect.Field f = fs[i];
			try {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					continue;
				}

				final ComponentWrapper cw = (ComponentWrapper) f.get(bean);
				if (!cw.getClass().getName().endsWith("idaribilgilerbean")) {
					continue;
				}

				return (BeanWrapper) cw;

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Unlike getIdariBilgilerBean, this keeps going after a match, so the last LookupEditWrapper
	 * field wins. The result is null when there is none. The vergi dairesi code defaults to ""
	 * when nothing is selected, and the donem is marked with tip -1.
	 */
	IdariBilgiler getIdariBilgiler(final BeanWrapper bean) {
		IdariBilgiler ib = null;
		final Class c = bean.getClass();
		final java.lang.reflect.Field[] fs = c.getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			final java.lang.reflect.Field f = fs[i];
			try {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					continue;
				}

				final ComponentWrapper cw = (ComponentWrapper) f.get(bean);
				System.out.println(cw.getClass().getName());
				if (cw instanceof LookupEditWrapper) {
					final LookupEditWrapper lew = (LookupEditWrapper) cw;
					ib = new IdariBilgiler();
					ib.setVdKodu("");
					if (lew.getSelected() != null) {
						ib.setVdKodu(lew.getSelected().get("vdkod"));
					}
					final Donem invalidDonem = new Donem();
					// Tip -1 is the marker for a donem that is not yet valid.
					invalidDonem.setTip(-1);
					ib.setDonem(invalidDonem);
				}

			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return ib;
	}

	/**
	 * To set the vergi dairesi code, with an invalid donem
	 *
	 * @param vdKodu
	 *            given vdc code
	 */
	public void setVDKodu(final String vdKodu) {
		if (this.idariBean == null) {
			return;
		}

		final IdariBilgiler ib = new IdariBilgiler();
		ib.setVdKodu(vdKodu);

		final Donem invalidDonem = new Donem();
		invalidDonem.setTip(-1);
		ib.setDonem(invalidDonem);

		try {
			this.idariBean.executeScriptFunction("load", new Object[] { ib });
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * To set mukellef/beyanname/idari information
	 *
	 * @param vkn
	 *            vkn
	 * @param ad
	 *            ad
	 * @param soyad
	 *            soyad
	 * @param donemBasAy
	 *            donem baslangic ayi
	 * @param donemBasYil
	 *            donem baslangic yil
	 * @param donemTip
	 *            donem tip
	 * @param odeyiciTipi
	 *            odeyici tipi
	 * @param fromEVDO
	 *            from evdo(0,1)
	 * @param beyannameTipi
	 *            beyaname tipi
	 * @param takdimEdilenIlaveSayisi
	 *            takdim edilen ilave sayisi
	 * @param legvTarihi
	 *            legv tarihi
	 * @param ataAdi
	 *            ata ati
	 * @param sazisKodu
	 *            sazis kodu
	 */
	public void setIdariKimlikBilgileri(final String vkn, final String ad, final String soyad, final String donemBasAy, final String donemBasYil, final String donemTip, final String odeyiciTipi, final String fromEVDO, final String beyannameTipi, final String takdimEdilenIlaveSayisi, final String legvTarihi, final String ataAdi, final String sazisKodu) {
		if (this.idariBean == null) {
			return;
		}

		try {
			// Null when the idari bean has no LookupEditWrapper field.
			final IdariBilgiler ib = getIdariBilgiler(this.idariBean);
			// The donem from getIdariBilgiler is replaced only when a type is given. Month and
			// year must then be numeric.
			if (!donemTip.equals("")) {
				final Donem d = new Donem();
				d.setAy(Integer.parseInt(donemBasAy));
				d.setTip(Integer.parseInt(donemTip));
				d.setYil(Integer.parseInt(donemBasYil));

				ib.setDonem(d);
			}

			final BeyannameGenel bg = new BeyannameGenel();
			bg.setIdari(ib);

			final KimlikBilgileri kb = new KimlikBilgileri();
			kb.setVkn(vkn);
			if (ad == null) {
				kb.setAdi("");
			} else {
				kb.setAdi(ad);
			}

			if (soyad == null) {
				kb.setSoyadi("");
			} else {
				kb.setSoyadi(soyad);
			}

			if (ataAdi == null) {
				kb.setAtaAdi("");
			} else {
				kb.setAtaAdi(ataAdi);
			}

			// Only "P" maps to "1"; any other value maps to "0".
			if (odeyiciTipi.equals("P")) {
				kb.setOdeyiciTuru("1");
			} else {
				kb.setOdeyiciTuru("0");
			}

			final BeyannameBilgileri bb = new BeyannameBilgileri();
			bb.setBeyannameTipi(Short.parseShort(beyannameTipi));
			bb.setIlaveSayisi(Integer.parseInt(takdimEdilenIlaveSayisi));
			bb.setLagvTarihi(legvTarihi);

			bg.setBeyanname(bb);
			bg.setMukellef(kb);

			// Only the exact text "1" sets the flag.
			if (fromEVDO.equals("1")) {
				bg.setFromEVDO(true);
			} else {
				bg.setFromEVDO(false);
			}

			this.beyannameBean.executeScriptFunction("loadBeyannameGenel", new Object[] { bg });

			// Sent only when non-empty, and always after the general data has been loaded.
			if ((sazisKodu != null) && !sazisKodu.equals("")) {
				this.beyannameBean.executeScriptFunction("loadSazisKodu", new Object[] { sazisKodu });
			}

		} catch (Exception ex) {
			// Parse and script failures are logged only. A failure before loadBeyannameGenel
			// leaves the bean unchanged.
			ex.printStackTrace();
		}
	}

}
