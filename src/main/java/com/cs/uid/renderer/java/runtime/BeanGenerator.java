/*
 * Builds a bean class from a UI definition by writing Java source through a template and then
 * compiling that source. The static generateClass fills a TPEngine with this generator (as "bi")
 * and the UI root (as "root"). It runs the makeBeanSource.jsp.properties resource into a .java
 * file under TEMP_SRC_PATH, then compiles that file into TEMP_CLASSES_PATH. The template calls
 * back into the public instance accessors for names, bean properties, events, script code and tab
 * order, all read from the IUIDefinition. The static paths come from a system property at class
 * load, or from main, and must be set before generateClass runs.
 */
package com.cs.uid.renderer.java.runtime;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIProperty;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.util.SortedArrayList;
import com.cs.util.Utils;
import com.cs.util.javaCompiler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import jstp.TPEngine;

public class BeanGenerator
{
    /**
     * Default location under java.io.tmpdir, used until setWorkDir replaces both paths with
     * folders under a chosen directory.
     */
    static String TEMP_SRC_PATH = System.getProperty("java.io.tmpdir")
            + File.separator + "csuid_renderer_temp" + File.separator + "src";

    static String TEMP_CLASSES_PATH = System.getProperty("java.io.tmpdir")
            + File.separator + "csuid_renderer_temp" + File.separator + "classes";

    /**
     * When the system property is absent, setWorkDir gets null and the tmpdir defaults stay.
     * Exceptions here are only printed, so loading the class still succeeds.
     */
    static
    {
        try
        {
            String workDir = System
                    .getProperty("com.cs.uid.renderer.java.runtime.BeanGenerator.workDir");
            setWorkDir(workDir);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    String packageName;

    String className;

    IUIDefinition uid;

    String ui_url;

    /**
     * Holds only components with a positive tabOrder property, ordered by TabOrderComparator, and
     * is filled once by the constructor.
     */
    SortedArrayList tabOrderSortedComponents = new SortedArrayList(
            new TabOrderComparator());

    public BeanGenerator(String packageName, String className,
            IUIDefinition uid, String ui_url)
    {
        this.packageName = packageName;
        this.className = className;
        this.uid = uid;
        this.ui_url = ui_url;
        // Must come after uid is assigned, because the walk starts at uid's root component.
        makeSortedTabOrderArray();
    }

    static void printUsage()
    {
        System.out.println("usage: BeanGenerator <ui xml file name> <outputDir>");
        System.out
                .println("BeanGenerator compiles Java Classes from UI XML files.");
    }

    /**
     * A null argument changes nothing. A later call replaces the paths set by an earlier one,
     * which lets main's output directory override the system property. The process exits only when
     * mkdirs throws; mkdirs returning false still goes on to switch the paths.
     */
    static void setWorkDir(String workDir)
    {
        if (workDir != null)
        {
            try
            {
                File f = new File(workDir);
                f.mkdirs();
            }
            catch (Exception ex)
            {
                System.out.println("exception when making workDir");
                ex.printStackTrace();
                System.exit(1);
            }
            System.out.println("using work dir : " + workDir);
            TEMP_SRC_PATH = workDir + File.separator + "src";
            TEMP_CLASSES_PATH = workDir + File.separator + "classes";
        }

    }

    /**
     * Dots become directory separators, so "a.b" becomes TEMP_SRC_PATH/a/b. An empty package gives
     * the src folder itself. The folders are created if absent, and the absolute path is returned.
     */
    static String makeSrcPackagePath(String packageName) throws Exception
    {
        packageName = packageName.replace('.', File.separatorChar);
        File f = new File(TEMP_SRC_PATH, packageName);
        f.mkdirs();
        return f.getAbsolutePath();

    }

    static void makeClassesPath() throws Exception
    {
        File f = new File(TEMP_CLASSES_PATH);
        f.mkdirs();

    }

    /**
     * Worked example: a file part of "/x/uis/MyForm.xml" is lowercased to "/x/uis/myform.xml" and
     * cut at the last dot to "/x/uis/myform". Characters are then gathered backwards until a slash
     * or backslash, giving "myform". getFile keeps any query string, so that text passes through
     * the same steps.
     */
    static String getClassNameFromURL(String ui_url) throws Exception
    {

        StringBuffer sb = new StringBuffer();
        URL url = new URL(ui_url);
        String name = url.getFile();
        name = name.toLowerCase(Locale.ENGLISH);
        int lastIndex = Utils.lastIndexOf(name, '.');
        if (lastIndex != -1)
            name = name.substring(0, lastIndex);
        for (int i = name.length() - 1; i >= 0; i--)
        {
            if (name.charAt(i) == '/' || name.charAt(i) == '\\')
                break;
            sb.insert(0, name.charAt(i));

        }
        return sb.toString();

    }

    public static String generateClass(String packageName, String ui_url,
            UIDChangeInfo1 ci) throws Exception
    {
        IUIDefinition uid = null;
        TPEngine engine = new TPEngine();
        Hashtable h = new Hashtable();

        // A null change info makes the definition come from UIDCache.load for this URL.
        if (ci == null)
        { //may fetch it from the cache
            ci = UIDCache.load(ui_url);
        }
        uid = ci.uid;

        String name = getClassNameFromURL(ui_url);
        String filePath = makeSrcPackagePath(packageName);

        BeanGenerator bg = new BeanGenerator(packageName, name, uid, ui_url);

        // The template reads the URI and base name from the generator, so both are set before the
        // transform runs.
        bg.setURI(ui_url);

        bg.setBaseName(uid.getInterface().getRoot().getClazz());
        h.put("bi", bg);
        h.put("root", uid.getInterface().getRoot());

        String fileName = filePath + File.separator + name + ".java";
        OutputStream os = null;
        InputStream is = null;

        try
        {
            is = BeanGenerator.class
                    .getResourceAsStream("makeBeanSource.jsp.properties");
            os = new BufferedOutputStream(new FileOutputStream(fileName), 16384);
            engine.initObjects(h);
            engine.transform(is, os);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            // The failure is printed and rethrown, so the caller gets no class name. The finally
            // block still closes both streams.
            throw ex;
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            if (os != null)
            {
                try
                {
                    // Closing the buffered stream flushes the generated source to disk, which must
                    // finish before the compiler reads the file below.
                    os.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }

        String generatedClassName = name;
        // With an empty package the bare name is returned, for example "myform" rather than
        // ".myform".
        if (!packageName.equals(""))
            generatedClassName = packageName + "." + generatedClassName;
        makeClassesPath();
        // Compiles against the running JVM's class path and writes classes under
        // TEMP_CLASSES_PATH. A false result from the compiler becomes an exception.
        String classpath = System.getProperty("java.class.path");

        if (javaCompiler.compileClass(classpath, fileName,
                TEMP_CLASSES_PATH) == true)
            return generatedClassName;
        else
        {
            throw new Exception("error when UI compiling Bean class");
        }

    }

    public String getClassName()
    {
        return className;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public int getPropertyCount()
    {
        return uid.getBeanInfo().getPropertyCount();
    }

    public boolean hasMapping(int i)
    {
        if (uid.getBeanInfo().getProperty(i).getMapsTo() != null)
            return true;
        return false;
    }

    public String getName(int i)
    {
        return uid.getBeanInfo().getProperty(i).getName();
    }

    /**
     * Only the first character is uppercased: "count" gives "Count". An empty name throws from
     * charAt(0).
     */
    public String getUpperName(int i)
    {
        String r = "";
        String n = getName(i);
        r += Character.toUpperCase(n.charAt(0));
        r += n.substring(1);
        return r;
    }

    public String getType(int i)
    {
        String t = uid.getBeanInfo().getProperty(i).getType();
        return BeanWrapper.mapPropertyType(t);
    }

    /**
     * For a mapsTo of "nameField.text" this returns "nameField" and getMappedPropertyName returns
     * "text". Without a dot, both return the whole string. A null mapsTo throws, so callers check
     * hasMapping(i) first.
     */
    public String getMappedControlName(int i)
    {
        String mapsTo = uid.getBeanInfo().getProperty(i).getMapsTo();
        if (mapsTo.indexOf('.') != -1)
            return mapsTo.substring(0, mapsTo.indexOf('.'));
        return mapsTo;
    }

    public String getMappedPropertyName(int i)
    {
        String mapsTo = uid.getBeanInfo().getProperty(i).getMapsTo();
        if (mapsTo.indexOf('.') != -1)
            return mapsTo.substring(mapsTo.indexOf('.') + 1);
        return mapsTo;
    }

    /**
     * @param newUi_url The ui_url to set.
     */
    public void setUi_url(String newUi_url)
    {
        ui_url = newUi_url;
    }

    /**
     * @return Returns the ui_url.
     */
    public String getUi_url()
    {
        return ui_url;
    }

    private String baseName;

    /**
     * @param newBaseName The baseName to set.
     */
    public void setBaseName(String newBaseName)
    {
        baseName = newBaseName;
    }

    /**
     * @return Returns the baseName.
     */
    public String getBaseName()
    {
        return baseName;
    }

    private String URI;

    /**
     * @param newURI The uRI to set.
     */
    public void setURI(String newURI)
    {
        URI = newURI;
    }

    /**
     * @return Returns the uRI.
     */
    public String getURI()
    {
        return URI;
    }

    /**
     * Calls getScriptCode, which fetches every imported script again. The result is true whenever
     * the encoded script is non-null.
     */
    public boolean hasScript()
    {
        if (getScriptCode() != null)
            return true;
        return false;
    }

    public String getScriptCode()
    {
        String scriptCode = uid.getInterface().getBehaviorScript();
        String completeScriptCode = includeScriptImports(scriptCode);
        return ScriptRunTime.encodeScript(completeScriptCode);
    }

    /**
     * Prepends the sources of the imported script files to the given script code.
     */
    String includeScriptImports(String scriptCode)
    {
        ArrayList imports = uid.getInterface().getImports();
        if (imports == null || imports.size() == 0)
            return scriptCode;
        StringBuffer completeScriptCode = new StringBuffer();
        try
        {
            URL uiUrl = new URL(ui_url);
            for (int i = 0; i < imports.size(); i++)
            {
                URL scriptUrl = new URL(uiUrl, (String) imports.get(i));//the URL for the included script file.
                String code = Utils.getSourceFromURL(scriptUrl.toString());
                completeScriptCode.append(code);
            }
            completeScriptCode.append(scriptCode);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

        return completeScriptCode.toString();
    }

    public int getFiredEventCount()
    {
        return uid.getBeanInfo().getFiredEventCount();
    }

    public String getFiredEvent(int i)
    {
        return uid.getBeanInfo().getFiredEvent(i).getName();
    }

    public int getHandledEventCount()
    {
        return uid.getBeanInfo().getHandledEventCount();
    }

    public String getHandledEventName(int i)
    {
        return uid.getBeanInfo().getHandledEvent(i).getEventName();
    }

    public String getHandledEventHandlerName(int i)
    {
        return uid.getBeanInfo().getHandledEvent(i).getHandlerName();
    }

    void makeSortedTabOrderArray()
    {
        doTabOrder(uid.getInterface().getRoot());
    }

    /**
     * Pre-order, depth-first walk: a component is offered before its children. The final order
     * comes from the list's comparator, not from the walk.
     */
    void doTabOrder(IUIComponent c)
    {
        if (isTabOrderPropertyValid(c))
            tabOrderSortedComponents.add(c);
        for (int i = 0; i < c.getChildCount(); i++)
        {
            doTabOrder(c.getChild(i));
        }
    }

    /**
     * A missing property, a null value or a non-numeric value all yield false. A non-numeric value
     * is false because the swallowed NumberFormatException leaves tabOrder at 0. Only values above
     * zero count, so "0" and "-3" are excluded.
     */
    boolean isTabOrderPropertyValid(IUIComponent c)
    {
        IUIProperty p = c.getProperties().getProperty("tabOrder");
        if (p == null)
            return false;

        int tabOrder = 0;
        String val = p.getValue();
        if (val == null)
            return false; //no valid value

        try
        {
            tabOrder = Integer.valueOf(val).intValue();
        }
        catch (NumberFormatException ex)
        {
        }

        if (tabOrder > 0)
            return true;

        return false;
    }

    public int getTabOrderedComponentCount()
    {
        return tabOrderSortedComponents.size();
    }

    /**
     * The index is a position in tab order, and the component's ID is returned.
     */
    public String getTabOrderedComponentName(int i)
    {
        return ((IUIComponent) tabOrderSortedComponents.get(i)).getID();
    }

    /**
     * Expects a UI XML file path and an output directory. An existing file is turned into a file
     * URL, and the output directory becomes the work dir for both src and classes. Generation uses
     * UIBeanClassCache.beanPackage, and the null change info means the definition is loaded
     * through UIDCache. Any error is only printed.
     */
    public static final void main(String[] args) throws Exception
    {
        if (args.length != 2)
        {
            printUsage();
            return;
        }
        String url = args[0];
        try
        {
            File f = new File(url);
            if (!f.exists())
            {
                System.out.println(f.getAbsolutePath() + " does not exist.");
                return;
            }
            url = f.toURI().toURL().toString();
        }
        catch (Exception ex)
        {
            System.out.println("invalid xml url.");
            ex.printStackTrace();
            return;
        }
        String outDir = args[1];
        setWorkDir(outDir);

        try
        {

            System.out.println("compiling " + url + " ...");
            String className = BeanGenerator.generateClass(
                    UIBeanClassCache.beanPackage, url, null);
            System.out
                    .println(url + " compiled successfully to " + className);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

}
