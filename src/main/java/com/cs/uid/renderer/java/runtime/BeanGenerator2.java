/*
 * Builds a bean class straight as bytecode with ClassFileWriter, without any Java source. The
 * static generateClass loads the UI definition, derives the class name from the URL and calls the
 * instance generateClass. That method declares a subclass of the components package's
 * "<baseName>Wrapper" class. It adds static fields for script and events, a public field per
 * component, getBeanEvents, main, a constructor and a static initializer, then writes the .class
 * bytes under TEMP_CLASSES_PATH. baseName and generatedClassName must be set before the add
 * methods run, because they use them as superclass and field owner. The remaining public accessors
 * read bean properties and events from the IUIDefinition.
 */
package com.cs.uid.renderer.java.runtime;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.renderer.java.components.BeanWrapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import org.mozilla.classfile.ByteCode;
import org.mozilla.classfile.ClassFileWriter;

public class BeanGenerator2
{

    String packageName;

    String className;

    IUIDefinition uid;

    String ui_url;

    final static String TEMP_SRC_PATH = "c:\\temp\\csuid_renderer_temp\\src";
    

    
    /**
     * generateClass writes class files beneath this folder, joining the package folders with
     * backslashes.
     */
    final static String TEMP_CLASSES_PATH = "c:\\temp\\csuid_renderer_temp\\classes";


    public BeanGenerator2(String packageName, String className,
            IUIDefinition uid, String ui_url)
    {
        this.packageName = packageName;
        this.className = className;
        this.uid = uid;
        this.ui_url = ui_url;
    }

    static String makeSrcPackagePath(String packageName) throws Exception
    {
        // Dots become backslashes whatever the platform, so "a.b" becomes TEMP_SRC_PATH then a,
        // then b.
        packageName = packageName.replace('.', '\\');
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
     * getPath leaves out any query string, and the case is kept. The path is cut at its first dot
     * anywhere, directory names included. Example: "/uis/Form.xml" becomes "/uis/Form", and
     * scanning back to the last slash gives "Form".
     */
    static String getClassNameFromURL(String ui_url) throws Exception
    {
        URL url = new URL(ui_url);
        String name = url.getPath();

        if (name.indexOf('.') != -1)
        {
            name = name.substring(0, name.indexOf('.'));
        }

        StringBuffer sb = new StringBuffer();
        for (int i = name.length() - 1; i >= 0; i--)
        {
            if (name.charAt(i) == '/' || name.charAt(i) == '\\')
                break;
            sb.insert(0, name.charAt(i));

        }
        return sb.toString();

    }

    
    /**
     * The name is returned only when the instance generateClass reports success. A false result
     * becomes an exception.
     */
    public static String generateClass(String packageName, String ui_url,
            UIDChangeInfo1 ci) throws Exception
    {
        IUIDefinition uid = null;

        if (ci == null)
        { //may fetch it from the cache
            ci = UIDCache.load(ui_url);
        }
        uid = ci.uid;

        String name = getClassNameFromURL(ui_url);

        BeanGenerator2 bg = new BeanGenerator2(packageName, name, uid, ui_url);

        bg.setURI(ui_url);
        bg.setBaseName(uid.getInterface().getRoot().getClazz() );
        String generatedClassName = packageName + "." + name;
        makeClassesPath();
        if (bg.generateClass(generatedClassName, TEMP_CLASSES_PATH))
                return generatedClassName;
         else
            {
                throw new Exception("error when UI compiling Bean class");
            }

    }

    /**
     * Declares a public ComponentWrapper field named by each component's ID, recursing through the
     * whole subtree. The instance generateClass starts it at the root's children, so the root gets
     * no field.
     */
    void addFields(ClassFileWriter cfw, IUIComponent root)
    {
        cfw.addField(root.getID(),
                "Lcom/cs/uid/renderer/java/ComponentWrapper;",
                ClassFileWriter.ACC_PUBLIC);
        for (int i = 0; i < root.getChildCount(); i++)
        {
            addFields(cfw, root.getChild(i));
        }

    }

    /**
     * Appends a JVM type descriptor. It writes one '[' per array dimension. Then boolean gives 'Z'
     * and long gives 'J', and other primitives use their uppercased first letter: int gives 'I',
     * byte 'B', char 'C', double 'D', float 'F', short 'S', void 'V'. A reference type gives 'L'
     * plus the slashed name and ';'. Example: int[][] gives "[[I", and String gives
     * "Ljava/lang/String;".
     */
    private static StringBuffer appendTypeString(StringBuffer sb, Class type)
    {
        for (; type.isArray(); type = type.getComponentType())
        {
            sb.append('[');
        }

        if (type.isPrimitive())
        {
            if (type.equals(Boolean.TYPE))
            {
                sb.append('Z');
            }
            else if (type.equals(Long.TYPE))
            {
                sb.append('J');
            }
            else
            {
                String typeName = type.getName();
                sb.append(Character.toUpperCase(typeName.charAt(0)));
            }
        }
        else
        {
            sb.append('L');
            sb.append(type.getName().replace('.', '/'));
            sb.append(';');
        }
        return sb;

    }

    /**
     * Same descriptor rules as appendTypeString, returned as a new string. void.class yields "V".
     */
    private static String getTypeString(Class type)
    {
        StringBuffer sb = new StringBuffer();
        for (; type.isArray(); type = type.getComponentType())
        {
            sb.append('[');
        }

        if (type.isPrimitive())
        {
            if (type.equals(Boolean.TYPE))
            {
                sb.append('Z');
            }
            else if (type.equals(Long.TYPE))
            {
                sb.append('J');
            }
            else
            {
                String typeName = type.getName();
                sb.append(Character.toUpperCase(typeName.charAt(0)));
            }
        }
        else
        {
            sb.append('L');
            sb.append(type.getName().replace('.', '/'));
            sb.append(';');
        }
        return sb.toString();

    }

    /**
     * Builds the method descriptor "(" + parameter descriptors + ")" + return descriptor. For
     * example, main(String[]) returning void gives "([Ljava/lang/String;)V".
     */
    void startMethod(ClassFileWriter cfw, String methodName, Class[] parms,
            Class returnType, short access)
    {

        StringBuffer sb = new StringBuffer();
        sb.append('(');
        short arrayLocal = 1;

        for (int i = 0; i < parms.length; i++)
        {
            Class type = parms[i];
            appendTypeString(sb, type);
            if (type.equals(Long.TYPE) || type.equals(Double.TYPE))
                arrayLocal += 2;
            else
                arrayLocal++;
        }
        sb.append(')');

        appendTypeString(sb, returnType);
        String methodSignature = sb.toString();

        cfw.startMethod(methodName, methodSignature, access);

    }

    /**
     * The local slot count is narrowed to short for ClassFileWriter.
     */
    static void stopMethod(ClassFileWriter cfw, int maxLocals)
    {
        cfw.stopMethod((short) maxLocals, null);
    }

    /**
     * Turns the Object on top of the stack into the return type. boolean goes through
     * Context.toBoolean. char takes the first character of Context.toString. Other primitives go
     * through Context.toNumber as a double, then are narrowed by the first letter of the type
     * name. Objects go through JavaAdapter.convertResult plus a cast.
     */
    private static void generateReturnResult(ClassFileWriter cfw, Class retType)
    {
        if (retType.equals(Boolean.TYPE))
        {
            cfw.add(ByteCode.INVOKESTATIC,
                    "org/mozilla/javascript/Context", "toBoolean",
                    "(Ljava/lang/Object;)", "Z");
            cfw.add(ByteCode.IRETURN);
        }
        else if (retType.equals(Character.TYPE))
        {
            cfw.add(ByteCode.INVOKESTATIC, "org/mozilla/javascript/Context",
                    "toString", "(Ljava/lang/Object;)",
                    "Ljava/lang/String;");
            cfw.add(ByteCode.ICONST_0);
            cfw.add(ByteCode.INVOKEVIRTUAL, "java/lang/String",
                    "charAt", "(I)", "C");
            cfw.add(ByteCode.IRETURN);
        }
        else if (retType.isPrimitive())
        {
            cfw.add(ByteCode.INVOKESTATIC, "org/mozilla/javascript/Context",
                    "toNumber", "(Ljava/lang/Object;)", "D");
            String typeName = retType.getName();
            // boolean and char are handled above, so 'b' here can only mean byte. void ("v") falls
            // to the default and throws.
            switch (typeName.charAt(0))
            {
            case 'l':
                cfw.add(ByteCode.D2L);
                cfw.add(ByteCode.LRETURN);
                break;
            case 'i':
            case 's':
            case 'b':
                cfw.add(ByteCode.D2I);
                cfw.add(ByteCode.IRETURN);
                break;
            case 'f':
                cfw.add(ByteCode.D2F);
                cfw.add(ByteCode.FRETURN);
                break;
            case 'd':
                cfw.add(ByteCode.DRETURN);
                break;

            default:
                throw new RuntimeException("Unexpected return type "
                        + retType.toString());
            }
        }
        else
        {
            String retTypeStr = retType.getName();
            cfw.addLoadConstant(retTypeStr);
            cfw.add(ByteCode.INVOKESTATIC,
                    "org/mozilla/javascript/JavaAdapter",
                    "convertResult", "(Ljava/lang/Object;Ljava/lang/String;)",
                    "Ljava/lang/Object;");
            cfw.add(ByteCode.CHECKCAST, retTypeStr
                    .replace('.', '/'));
            cfw.add(ByteCode.ARETURN);
        }

    }

    /**
     * Shared empty parameter list for methods that take no arguments.
     */
    static Class[] zeroParams = new Class[0];

    private String generatedClassName;

    /**
     * The emitted method returns the generated class's static firedBeanEvents array. One local
     * slot is kept, for this.
     */
    void addGetBeanEventsMethod(ClassFileWriter cfw)
    {
        startMethod(cfw, "getBeanEvents", zeroParams, String[].class,
                ClassFileWriter.ACC_PUBLIC);
        cfw.add(ByteCode.GETSTATIC, getGeneratedClassName(),
                "firedBeanEvents", "[Ljava/lang/String;");
        cfw.add(ByteCode.ARETURN);
        stopMethod(cfw, 1);
    }

   /**
    * The emitted static main pushes the generated class name and the args array, then calls
    * UIRunTime.runAsStandAlone(String, String[]). Its one local slot holds args.
    */
   void addMainMethod(ClassFileWriter cfw)
    {
        startMethod(cfw, "main", new Class[] {String[].class}, void.class,
        		(short)(ClassFileWriter.ACC_PUBLIC | ClassFileWriter.ACC_STATIC));
        cfw.addLoadConstant(getGeneratedClassName());

        cfw.add(ByteCode.ALOAD_0);
                cfw.add(ByteCode.INVOKESTATIC,
                        "com.cs.uid.renderer.java.runtime.UIRunTime",
                        "runAsStandAlone", "(Ljava/lang/String;[Ljava/lang/String;)",
                        getTypeString(void.class));
        cfw.add(ByteCode.RETURN);
        stopMethod(cfw, 1);
    }
    

    /**
     * Calls the no-argument constructor of the same "<baseName>Wrapper" class passed as superclass
     * to ClassFileWriter in generateClass. The two must match for the constructor chain to be
     * valid.
     */
    void addConstructor(ClassFileWriter cfw)
    {

        cfw.startMethod("<init>", "()V", ClassFileWriter.ACC_PUBLIC);
        /*
         * push this
         */
        cfw.add(ByteCode.ALOAD_0); /* this */

        cfw.add(ByteCode.INVOKESPECIAL, "com.cs.uid.renderer.java.components."+ getBaseName() +"Wrapper", "<init>", "()", "V");

        cfw.add(ByteCode.RETURN);
        cfw.stopMethod((short) 1, null);

    }

   void addStaticConstructor(ClassFileWriter cfw)
    {

        cfw.startMethod("<clinit>", "()V", ClassFileWriter.ACC_STATIC);

        // Stores null into staticUIScript and the encoded script string into scriptCode.
        // generateClass declares these fields under the same hasScript condition.
        if (hasScript())
        {
        	cfw.add(ByteCode.ACONST_NULL);
        	cfw.add(ByteCode.PUTSTATIC, getGeneratedClassName(), "staticUIScript", "Lorg/mozilla/javascript/Script;");

            cfw.addLoadConstant(getScriptCode());
            cfw.add(ByteCode.PUTSTATIC, getGeneratedClassName(), "scriptCode", "Ljava/lang/String;");
        }
        if (getFiredEventCount() > 0)
        {
            cfw.add(ByteCode.ICONST_1);
            cfw.add(ByteCode.ANEWARRAY, "java/lang/String");
            cfw.add(ByteCode.DUP);

            cfw.add(ByteCode.ICONST_0);
        }

        cfw.add(ByteCode.RETURN);
        cfw.stopMethod((short) 1, null);

    }

    /**
     * Sets generatedClassName first, because the field and method emitters use it as the owner
     * class. Any exception is printed and turned into false; the output stream is closed in
     * finally.
     */
    boolean generateClass(String className, String outputPath)
    {
        setGeneratedClassName(className);
        FileOutputStream fos = null;
        try
        {
            ClassFileWriter cfw = new ClassFileWriter(className,
                    "com.cs.uid.renderer.java.components."+ getBaseName() +"Wrapper", null);

            // hasScript is evaluated here and again in addStaticConstructor. Both must agree so
            // that the fields written by PUTSTATIC exist.
            if (hasScript())
            {
                cfw.addField("staticUIScript", "Lorg/mozilla/javascript/Script;",
                        ClassFileWriter.ACC_STATIC);
                cfw.addField("scriptCode", "Ljava/lang/String;",
                        (short)(ClassFileWriter.ACC_PUBLIC | ClassFileWriter.ACC_STATIC));
            }

            // The same count decides whether getBeanEvents is added below, so that method always
            // finds its field.
            if (getFiredEventCount() > 0)
            {
                cfw.addField("firedBeanEvents", "[Ljava/lang/String;",
                        ClassFileWriter.ACC_STATIC);
            }

            IUIComponent root = uid.getInterface().getRoot();
            for (int i = 0; i < root.getChildCount(); i++)
            {
                addFields(cfw, root.getChild(i));
            }

            if (getFiredEventCount() > 0)
            {
                addGetBeanEventsMethod(cfw);
            }


               addMainMethod(cfw);
            
            addConstructor(cfw);
            addStaticConstructor(cfw);
            
            // The whole class is assembled in memory, so the output file is opened only once every
            // method has been emitted.
            ByteArrayOutputStream out = new ByteArrayOutputStream(512);
            try
            {
                cfw.write(out);
            }
            catch (IOException ioe)
            {
                // Should never happen with ByteArrayOutputStream
                throw new RuntimeException("unexpected IOException");
            }
            byte[] bytes = out.toByteArray();
            String fileName = className.replace('.', '\\');
            fileName = outputPath + "\\" + fileName + ".class";
            new File(fileName).getAbsoluteFile().getParentFile().mkdirs();
            fos = new FileOutputStream(fileName);
            fos.write(bytes);
            fos.flush();
            
            
            return true;

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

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
        String n = getName(i);
        String r = "";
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
     * For "nameField.text" this returns "nameField" and getMappedPropertyName returns "text".
     * Without a dot, both return the whole string. A null mapsTo throws, so check hasMapping(i)
     * first.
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
     * Generates a single fixed definition into a fixed package. The null change info makes the
     * definition load through UIDCache.
     */
    public static void main(String[] args) throws Exception
    {
        generateClass("com.cs.ui.compiledBeans",
                "file:///c:/temp/uis/labelednumericeditwithcalc2.xml",
                null);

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
     * The result is true whenever the encoded script is non-null.
     */
    public boolean hasScript()
    {
        if (getScriptCode() != null)
            return true;
        return false;
    }

    /**
     * Encodes the definition's behavior script as is.
     */
    public String getScriptCode()
    {
        return ScriptRunTime.encodeScript(uid.getInterface()
                .getBehaviorScript());
    }

    public int getFiredEventCount()
    {
        return uid.getBeanInfo().getFiredEventCount();
    }

    public String getFiredEvent(int i)
    {
        return uid.getBeanInfo().getFiredEvent(i).getName();
    }

    /**
     * @param newGeneratedClassName The generatedClassName to set.
     */
    public void setGeneratedClassName(String newGeneratedClassName)
    {
        generatedClassName = newGeneratedClassName;
    }

    /**
     * @return Returns the generatedClassName.
     */
    public String getGeneratedClassName()
    {
        return generatedClassName;
    }

}
