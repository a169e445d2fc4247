/*
 * Holds the node tree of one edited form and carries out the edits a user chooses from a
 * right-click popup menu on it. newNode picks a unique name, builds a ComponentWrapper through
 * createComponent and caches that type's default property values. Clipboard copy and paste,
 * delete, alignment, sizing, centering and distribution act on the current selection and on the
 * lead node passed to getContextMenuForSelectedNodes. Deletes, pastes and the layout commands
 * record undoable actions in the model's UndoRedoManager. Registered UIModelListeners hear of root
 * changes and behavior-script changes. The behavior script collects generated event-handler
 * function stubs.
 */
package com.cs.uid.designer;

import com.cs.uid.IUIComponent;
import com.cs.uid.IUIDefinition;
import com.cs.uid.IUIInterface;
import com.cs.uid.UIDefinition;
import com.cs.uid.designer.ide.bean.BeanInfo;
import com.cs.uid.designer.ide.undo.DeleteComponentAction;
import com.cs.uid.designer.ide.undo.NewComponentAction;
import com.cs.uid.designer.ide.undo.PropertyChangeInfo;
import com.cs.uid.designer.ide.undo.PropertySetAction;
import com.cs.uid.designer.ide.undo.nodePack;
import com.cs.uid.designer.interfaces.UIModel;
import com.cs.uid.designer.interfaces.UIModelNode;
import com.cs.uid.designer.interfaces.UIModelSelection;
import com.cs.uid.designer.interfaces.event.UIModelListener;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.undo.IUndoableRedoableAction;
import com.cs.undo.UndoRedoManager;
import com.cs.util.SortedArrayList;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;

/**
 * Each instance is tied to one DesignerDoc and owns its own selection, undo manager, listener list
 * and popup menu; only defaultPropertyValues and tni are static and therefore shared by every
 * instance.
 */
public class UIModel_Impl implements UIModel
{
    // Flags for the make-same, center and distribute commands.
    static final int   WIDTH                             = 0X2;
    static final int   HEIGHT                            = 0X4;
    static final int   SIZE                             = (WIDTH | HEIGHT);

    /**
     * HORIZONTALLY and VERTICALLY reuse the bit values 2 and 4 of WIDTH and HEIGHT but form a
     * separate set read only by center and distributeControlsEvenly; BOTH equals 6 and shifts
     * along both axes.
     */
    static final int   HORIZONTALLY                      = 0X2;
    static final int   VERTICALLY                        = 0X4;
    static final int   BOTH                              = (HORIZONTALLY | VERTICALLY);

    /**
     * Lower bounds in pixels that createComponent applies after the preferred size, so a new AWT
     * component is never smaller than 24 by 24 even when its preferred size is.
     */
    static final int   MIN_COMP_WIDTH                    = 24;
    static final int   MIN_COMP_HEIGHT                   = 24;

    /**
     * Maps a component type string to a map from property name to the value a freshly created
     * wrapper of that type reported; filled once per type by cacheDefaultPropertyValues and read
     * by isDefault.
     */
    static HashMap       defaultPropertyValues           = new HashMap( );

    /**
     * Single scratch result reused by every call to findTemplateInfoFromTemplateName, so its
     * fields are overwritten on the next call and must be read before that.
     */
    static TemplateNameInfo tni = new TemplateNameInfo( );

    /**
     * Top-left point for pasted components; getContextMenuForSelectedNodes resets it to null, and
     * paste then falls back to (0,0) unless it is set again after the menu is requested.
     */
    Point lastPopupPoint = null;

    UIModelNode        root;
    UIModelSelection_Impl   selection                      ;
    /**
     * Node the popup menu was opened for; align and makeSame use its bounds as the reference, and
     * the insert-menu commands add their new node under it.
     */
    UIModelNode        leadSelectionNode;
    int                 ncomp = 0;
    /**
     * Supplies type-based names when newNode gets no name; generateCompName keeps asking it until
     * a name not yet in the tree comes back.
     */
    Comp_Indexes       comp_indexes  ;

    /**
     * Set by the Cut command just before it deletes, so removeSelectedNodes labels the undo action
     * Cut instead of Delete.
     */
    boolean             bCut = false;

    DesignerDoc                             doc = null           ;
    BeanInfo                        beanInfo          = new BeanInfo();
    /**
     * Script text holding the event-handler functions; addEventHandler appends stubs and
     * removeEventHandlerIfEmpty cuts untouched stubs out, and both go through setBehaviorScript so
     * listeners hear of each change.
     */
    String                                  behaviorScript                          ;
    ArrayList                              imports = new ArrayList( );
    /**
     * Highest tab order seen so far; setLastTabOrder only raises it and nextTabOrder moves it
     * upward until no node in the tree uses it.
     */
    private int LastTabOrder = 0;
    /**
     * Receives the undoable actions this model creates for deletes, pastes and the layout
     * commands.
     */
    UndoRedoManager                         undoManager           = new UndoRedoManager( );
    /**
     * Stays null until the first listener is added; each fire method checks for null before
     * iterating.
     */
    private transient ArrayList             UIModelListeners                        ;
    /**
     * Popup returned by getContextMenuForSelectedNodes; the items are created here, then labelled,
     * given action adapters and arranged by jbInit.
     */
    JPopupMenu contextMenu     = new JPopupMenu();
    JMenuItem              cmiDelete      = new JMenuItem();
    JMenuItem              cmiCopy        = new JMenuItem();
    JMenuItem              cmiPaste       = new JMenuItem();
    JMenuItem              cmiCancel      = new JMenuItem();
    JMenu         cmiAlignSubMenu          = new JMenu();
    JMenuItem              cmiAlignLeftEdges                                                                             = new JMenuItem();
    JMenuItem              cmiAlignHorizontalCenters                                                                     = new JMenuItem();
    JMenuItem              cmiAlignRightEdges                                                                            = new JMenuItem();
    JMenuItem              cmiAlignTopEdges                                                                              = new JMenuItem();
    JMenuItem              cmiAlignBottomEdges                                                                           = new JMenuItem();
    JMenu          cmiMakeSameSubMenu                                                                                    = new JMenu();
    JMenuItem              cmiMakeSameWidth  = new JMenuItem();
    JMenuItem              cmiMakeSameHeight                                                                             = new JMenuItem();
    JMenuItem              cmiMakeSameSize                                                                               = new JMenuItem();
    JMenu          cmiCenterSubMenu                                                                                      = new JMenu();
    JMenuItem              cmiCenterVertically                                                                           = new JMenuItem();
    JMenuItem              cmiCenterHorizontally                                                                         = new JMenuItem();
    JMenuItem              cmiAlignVerticalCenters                                                                       = new JMenuItem();
    JMenuItem              cmiCenterBoth                                                                                 = new JMenuItem();
    JMenuItem              cmiCut                                                                                        = new JMenuItem();
    JMenu          cmiDistributeControlsEvenlySubMenu                                                                    = new JMenu();
    JMenuItem              cmiDistributeControlsEvenlyAsHorizontally                                                     = new JMenuItem();
    JMenuItem              cmiDistributeControlsEvenlyAsVertical                                                         = new JMenuItem();
    JMenu          cmiMenuSubMenu                                                                                        = new JMenu();
    JMenuItem              cmiInsertMainMenu                                                                             = new JMenuItem();
    JMenuItem              cmiInsertMenu  = new JMenuItem();
    JMenuItem              cmiInsertMenuItem                                                                             = new JMenuItem();

    /**
     * Result of splitting a name into a leading part and a trailing number; number is -1 when the
     * name has no trailing digits.
     */
    static class TemplateNameInfo
    {
        String templatePart;
        int    number;
    }

    /**
     * Becomes true once registerWrapperListeners has run, after which newNode registers the
     * listeners on each wrapper it creates instead of leaving that to a later tree walk.
     */
    boolean bCallRegisterWrapperListenersWhenComponentCreated = false;

    /**
     * Stores the document, creates the selection bound to this model and the name generator, then
     * builds the popup menu.
     */
    public UIModel_Impl(DesignerDoc doc )
    {
         this.doc = doc;
        selection = new UIModelSelection_Impl( this );
        comp_indexes = new Comp_Indexes( );
        try
        {
            // A failure in jbInit is printed and swallowed rather than stopping construction.
            jbInit( );
        }
        catch (Exception e)
        {
            e.printStackTrace( );
        }
    }

    //  ------------------------------------------------------
    public void addUndoableAction(IUndoableRedoableAction action)
    {
        // Hands the action to the undo manager; align, makeSame, center and
        // distributeControlsEvenly record their bounds changes through here.
        undoManager.addAction( action );
    }
    // ---------------
    public int nextTabOrder( )
    {
        // Walks the whole tree for each candidate, starting from LastTabOrder; with LastTabOrder 0
        // and nodes holding tab orders 0, 1 and 3 it tries 0 and 1, then returns 2. LastTabOrder
        // is left at the returned value, so two calls in a row without assigning it return the
        // same number.
        UIModelNode root = getRoot( );
        
      while ( !isTabOrderUnique( root , LastTabOrder ) )
        LastTabOrder ++;
        
      return LastTabOrder;
    }
    // --------------
    public boolean isTabOrderUnique( UIModelNode n , int tabOrder )
    {
        // Depth-first check that returns false as soon as this node or any descendant with a
        // tabOrder property holds the given value; nodes without the property are skipped but
        // their children are still searched.
        ComponentWrapper cw = n.getComponent().getWrapper();
      if ( cw.hasProperty( "tabOrder" ) )
      {
        Integer tOrder = ( Integer ) cw.getProperty( "tabOrder" );
        
        if ( tabOrder == tOrder.intValue ( ) ) 
          return false;
      }
      
      for ( int i = 0 ; i < n.getChildCount( ) ; i++ )
        if ( !isTabOrderUnique( n.getChild( i ) , tabOrder ) )
          return false;
        
      return true;
    }
    // ---------------
    
    // -------------------------
    // implementing UIModel interface
    // -------------------------
    
    public String getBehaviorScript()
    {return behaviorScript;}

    /**
     * Fires modelPropertyChanged with the name behaviorScript after the assignment, so listeners
     * read the new text.
     */
    public void setBehaviorScript( String s )
    {
        behaviorScript = s;
        fireModelPropertyChanged ( "behaviorScript" );
    }
    //--------------
    public ArrayList getImports()
    {return imports;}
    //--------------
    public void setImports( ArrayList imports )
    {this.imports = imports;}
    //--------------
    public static Transferable getClipboardData()
    {return UIBrowserHelper.getBrowser().getClipboardData();}
    // --------------------------------------------
    public static UIModelClipboardData getUIModelClipboardData()
    {
        // Returns null when the clipboard is empty, does not offer the designer's data flavor, or
        // throws while extracting it; the exception is printed, not propagated.
        Transferable data = getClipboardData( );
        
      try
      {
          if ( ( data == null ) || !data.isDataFlavorSupported ( UIModelClipboardData.uiModelDataFlavor ) )
            return null;
          else
            return (UIModelClipboardData) data.getTransferData ( UIModelClipboardData.uiModelDataFlavor );
      }
      catch ( Exception ex )
      {
        ex.printStackTrace( );
        return null;
      }
    }
    //------------------------------------------------
    public static void setClipboardData( Transferable data )
    {
        // The clipboard belongs to the browser from UIBrowserHelper rather than to this model, and
        // these methods are static, so copy and paste go through whatever browser that helper
        // returns.
        UIBrowserHelper.getBrowser().setClipboardData( data );
    }
    //------------------------------------------------
    public static void setUIModelClipboardData( UIModelClipboardData data )
    {
        setClipboardData( data );
    }
    //----------------------------------------------
    public static String generateHandlerFunction( String handlerName )
    {
      // Builds an empty stub; for onClick it returns a newline, function onClick(event), an
      // opening brace, a blank line and a closing brace, each on its own line.
      // removeEventHandlerIfEmpty searches for exactly this text.
      return "\nfunction " + handlerName + "(event)\n{\n\n}\n";
    }
    //----------------
    static void cacheDefaultPropertyValues( String clazz , ComponentWrapper cw )
        // defVal may be null.
    {
        HashMap        map;
      PropertyDescriptor[] property_arr;
      Object defVal;
        
        // Runs at most once per type: a type that already has a map returns at once, otherwise
        // every property the wrapper lists is recorded; createComponent calls this before it sets
        // the name, so the recorded name is the wrapper's initial one.
        map = ( HashMap ) defaultPropertyValues.get( clazz );
      if ( map != null )
      return;

      map = new HashMap( );
      defaultPropertyValues.put( clazz , map );

      property_arr = cw.getProperties( );
      for ( int i = 0 ; i < property_arr.length ; i++ )
      {
        String name = property_arr[ i ].getName( );
        defVal = cw.getProperty( name );//value of the freshly created component is the default
        map.put( name , defVal );
      }
    }
    //-------------------------------------------
    /**isDefault(..) : Compare Component's Property value with the cached default value 
     * @param clazz component type
     * @param name property name
     * @param value property value
     * @return true if the value equals the default value of the property
     */
    static boolean isDefault( String clazz , String name , Object value )
        // defVal may be null.
    {
        HashMap        map;
      Object defVal;
      
      // Bounds are never treated as default, so callers comparing against defaults always see them
      // as set.
      if ( name.equals( "bounds" ) )
        return false;
        
        // A type never cached, or a property that type's wrapper did not list, counts as
        // non-default.
        if ( !defaultPropertyValues.containsKey( clazz ) )
            return false;

        map = ( HashMap ) defaultPropertyValues.get( clazz );
        if ( !map.containsKey( name ) )
            return false;

        defVal = map.get( name );
      // Null-aware comparison: a null default matches only a null value, otherwise equals on the
      // cached default decides.
      if ( defVal == null )
      {
        if ( value == null )
          return true;
        else
          return false;
      }
      else if ( value == null )
        return false;
      else
        return defVal.equals( value );
    }
    //-------------
    static JTable createTable( )
    {
      //** Creates a JTable object with empty table model
        UIDTableModel tmodel = new UIDTableModel( );//Model
        // The table starts with an empty UIDTableModel; columns are not created from the model
        // automatically, automatic resizing is off, header columns cannot be dragged into another
        // order and the table does not update while a column is dragged.
        JTable table = new JTable( tmodel );
        table.setAutoCreateColumnsFromModel( false );
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        table.getTableHeader( ).setReorderingAllowed( false );
        table.getTableHeader( ).setUpdateTableInRealTime( false );
        return table;
    }
    //---------------------------------------------
    // type-string
    static ComponentWrapper createComponent( String type , String name , Rectangle r )
            throws Exception
    {
        String clazz = type;
        Dimension d;
        ComponentWrapper cw = null;
      try
      {

        // Window-like types and Bean are created through their design-time wrapper classes, so
        // Frame becomes DesignTimeFrame; every other type is used as given.
        if ( type.equals( "Frame" ) || type.equals( "Dialog" ) ||
          type.equals( "MDIChildFrame" ) || type.equals( "MDIMainFrame" ) ||
          type.equals( "Bean" ) )
          clazz = "DesignTime" + type;
          // Runs for every type; only the clazz assignment above depends on the if.
          cw = ComponentWrapper.create( clazz );

        // Attaching comes before caching, so the defaults recorded for Table are read from a
        // wrapper that already holds the JTable from createTable.
        if ( clazz.equals( "Table" ) )
            ( ( TableWrapper )cw ).attachTable ( createTable( ) );
        // The cache key is the requested type, not clazz, so isDefault must be given Frame rather
        // than DesignTimeFrame.
        cacheDefaultPropertyValues ( type , cw );//the properties of this component's type will be cached in defaultPropertyValues
          cw.setName ( name );
      }
      catch ( Exception ex )
      {
          ex.printStackTrace();
        // The exception is printed and then rethrown, so newNode and its callers still see the
        // failure.
        throw ex;
      }

      if ( cw == null )
        return null;

        // When the wrapper's component is not an AWT Component, the border, name and geometry
        // steps are skipped and r is not used.
        if ( ( cw.getComponent( ) != null ) && ( cw.getComponent( ) instanceof Component ) )
      {
          Component c = ( Component )cw.getComponent( );

            // Only these four component classes receive a border here; check boxes and radio
            // buttons also get setBorderPainted(true) because an AbstractButton draws its border
            // only when that flag is on.
            if ( c instanceof JPanel )
          {
            ( ( JPanel )c ).setBorder( BorderFactory.createEtchedBorder( ) );
          }
            else if ( c instanceof JLabel )
          {
            ( ( JLabel )c ).setBorder( BorderFactory.createLineBorder( Color.black ) );
          }
            else if ( c instanceof JCheckBox )
          {
            ( ( JCheckBox )c ).setBorder( BorderFactory.createLineBorder( Color.black ) );
            ( ( AbstractButton )c ).setBorderPainted( true );
          }
            else if ( c instanceof JRadioButton )
          {
            ( ( JRadioButton )c ).setBorder( BorderFactory.createLineBorder( Color.black ) );
            ( ( AbstractButton )c ).setBorderPainted( true );
          }
          
          c.setName( name );
          
            // The requested rectangle may only grow: width and height are raised to the preferred
            // size when smaller, so a preferred size of 80 by 20 and r of (10,10,50,30) give
            // (10,10,80,30). With no rectangle the component is placed at (0,0) with its preferred
            // size.
            d = c.getPreferredSize( );
          if ( r == null )
          {
              r = new Rectangle( 0 , 0 , d.width , d.height );
          }
          else
          {
              if ( d.getHeight( ) > r.getHeight( ) )
              r.height = (int) d.getHeight( );
              if ( d.getWidth( ) > r.getWidth( ) )
              r.width = (int) d.getWidth( );
          }
          
          // The 24-pixel minimum comes last, so a null r with a preferred size of 15 by 18 ends as
          // 24 by 24 at (0,0). A rectangle passed by the caller is modified in place.
          if ( UIModel_Impl.MIN_COMP_HEIGHT > r.getHeight( ) )
              r.height = UIModel_Impl.MIN_COMP_HEIGHT;
          if ( UIModel_Impl.MIN_COMP_WIDTH > r.getWidth( ) )
              r.width = UIModel_Impl.MIN_COMP_WIDTH;
          
              c.setSize( r.getSize( ) );
              c.setLocation( r.getLocation( ) );
      }
        
      return cw;
    }
    // --------------------------------------------------
    public boolean addEventHandler( String handlerName )
    // returns true if this handler name doesn't exist already, false otherwise.
    {
      // Returns false without changing the script when a function with this exact name followed by
      // an opening parenthesis is already present; otherwise the stub is appended, or becomes the
      // whole script when none exists yet, and listeners are notified through setBehaviorScript.
      if ( behaviorScript == null ) 
          setBehaviorScript( generateHandlerFunction( handlerName ) );    
     else
     {
        String fname = "function " + handlerName + "(";
        int index = behaviorScript.indexOf( fname );
      
        if ( index != -1 )  // already exists.
          return false;
          
          setBehaviorScript( behaviorScript + generateHandlerFunction( handlerName ) );
     }
      
      return true;
    }
    // --------------------------------------------------
    public boolean removeEventHandlerIfEmpty( String handlerName )
    // returns true if the handler removed. false otherwise.
    {
      if ( handlerName == null ) return false;
        
      // Only a stub still identical to what generateHandlerFunction produces is removed, so a
      // handler whose body was edited stays in the script and the method returns false; only the
      // first exact occurrence is cut out.
      String handlerCode = generateHandlerFunction( handlerName );
      int index = behaviorScript.indexOf( handlerCode );

      if ( index != -1 )
      {
          setBehaviorScript( behaviorScript.substring( 0 , index ) +
                             behaviorScript.substring( index + handlerCode.length( ) ) );
          return true;
      }
      
      return false;
    }
    // ---------------------------------------------------
    public void setRoot ( UIModelNode root )
    {
      // Detaching the old root clears the selection, unlinks the node from this model and fires
      // nodeRemoved with a null parent before the new root is installed.
      if( this.root != null )
            {
                getSelection().clear();
                UIModelNode r = this.root;
                ( (UIModelNode_Impl) r).setModel ( null );
            fireNodeRemoved ( null , r );
            }
        this.root = root;
      // The new root is linked to this model, announced with nodeAdded and then selected; passing
      // null leaves the model empty with nothing selected.
      if( root != null )
        {
            ( (UIModelNode_Impl) root).setModel ( this );
            fireNodeAdded( root );
            getSelection().add( root );
        }
    }
   // ---------------------------------------------------
    TemplateNameInfo findTemplateInfoFromTemplateName( String templateName )
    {
        // Scans backwards over trailing digits but never tests index 0, so a leading character
        // always stays in the template part: button12 splits into button and 12, label gives label
        // with number -1, and 123 gives 1 and 23.
        char[]   chars = templateName.toCharArray( );
        int len = chars.length;
        int i;
        for ( i = len - 1 ; i > 0 && Character.isDigit( chars[ i ] ) ; i-- )
      ;
        if ( i == len - 1 )
        {
            tni.templatePart = templateName;
            tni.number = -1; // invalid number.
        }
        else
        {
            tni.templatePart = templateName.substring( 0 , i + 1 );
            // Integer.valueOf throws NumberFormatException when the digit run is beyond the int
            // range, and that propagates to generateCompName.
            tni.number = Integer.valueOf( templateName.substring( i + 1 ) ).intValue( );
        }
        
        return tni;
    }
    // ------------------------------------------------------
    public String generateCompName( String templateName , String componentType )
    {
        String compName;
        
      // With a template name the counter starts at its trailing number, or at 1 when it has none,
      // and rises until the name is free: template button3 with button3 and button4 in the tree
      // yields button5, and label yields label1 when that is free.
      if ( templateName != null ) // build name as the template and handle clashes.
      {
        TemplateNameInfo tni = findTemplateInfoFromTemplateName( templateName );
        int number = tni.number;
        if ( number == -1 )
          number = 1;
        do
        {
            compName = tni.templatePart + number;
          if ( !isCompNameExists( root , compName ) )
            break;
          number++;
        } while ( true );

          return compName;
      }
        
      // Without a template the name comes from comp_indexes for the component type, drawn
      // repeatedly until it does not clash with any node in the tree.
      do
      {
          compName = comp_indexes.generateCompName( componentType );
      } while ( isCompNameExists( root , compName ) );
        
      return compName;
    }
    // ------------------------------------------------------
    boolean isCompNameExists( UIModelNode n , String name )
    {
      // Depth-first search over names from n downwards; a null n, as with an empty model, means no
      // clash.
      if ( n == null )
        return false;
      
      if ( n.getComponent( ).getName( ).equals( name ) )
        return true;
      
      for ( int i = 0 ; i < n.getChildCount( ) ; i++ )
      {
        UIModelNode child = n.getChild( i );
        if ( isCompNameExists( child , name ) )
          return true;
      }
      
      return false;
    }
    // ------------------------------------------------------
    public void checkDuplicateID( UIModelNode n , String id )
    {
      // Same search as isCompNameExists but reports a clash by throwing IllegalArgumentException
      // with the id in the message; isNameUnique turns that into a boolean.
      if ( n == null )
        return;
      
      if ( n.getComponent( ).getName( ).equals( id ) )
        throw new IllegalArgumentException( id + " already exists!" );
      
      for ( int i = 0 ; i < n.getChildCount( ) ; i++ )
      {
        UIModelNode child = n.getChild( i );
        checkDuplicateID( child , id );
      }
    }
    // ------------------------------------------------------
    public BeanInfo getBeanInfo()    {return beanInfo;}
    //----------------------------------------------------------
    public UIModelNode getRoot()     {return root;}
    //----------------------------------------------------------
    public UIModelNode newNode( String compName , String compType , Rectangle r )
            throws Exception
    {//** creates a new Model Node (new component) with a unique name and, if enabled, registers its wrapper listeners
        UIModelNode_Impl n = null;
        ComponentWrapper cw;
        String ct = compType;
        
        // A bean: prefix is reduced to bean for name generation only; the full compType still goes
        // to the node and to createComponent.
        if ( ct.startsWith( "bean:" ) )
          ct = "bean";
        
        // A null or taken name serves as a template: a taken name myButton becomes myButton1 or
        // the next free number, and null asks comp_indexes for a type-based name.
        if ( ( compName == null ) || !isNameUnique( compName ) )
          compName = generateCompName( compName , ct );
        
        // newNode does not add the node to the tree; callers such as the insert-menu commands add
        // it themselves.
        n = new UIModelNode_Impl( compName , compType );
        cw = createComponent( compType , compName , r );
        ( (UIComponent_Impl) n.getComponent( ) ).setWrapper( cw );
      // Before registerWrapperListeners has run, listeners stay unregistered here and are attached
      // later by the tree walk in that method.
      if ( bCallRegisterWrapperListenersWhenComponentCreated )
        ( (UIComponent_Impl) n.getComponent( ) ).registerWrapperListeners( );
        
      return n;
    }
    //---------------------
    public void setLastTabOrder( ComponentWrapper comp )
    {
      // Raises LastTabOrder to this component's tabOrder when larger, so nextTabOrder later starts
      // its search at or above values already in use; wrappers without the property change
      // nothing.
      if ( comp.hasProperty( "tabOrder" ) )
      {
        Integer tabOrder = ( Integer ) comp.getProperty( "tabOrder" );
        LastTabOrder = ( LastTabOrder < tabOrder.intValue ( ) ) ? 
            tabOrder.intValue ( ) : LastTabOrder;
      }
    }
    //---------
    public boolean isNameUnique( String name )
    {
      // Any exception from the tree walk, not only the duplicate-id one, is read as not unique.
      try
      {
        checkDuplicateID( getRoot( ) , name );
        return true;
      }
      catch ( Exception ex )
      {
        return false;
      }
    }
    // ---------------------------------------------------------------
    public void clear( )
    {
        // Going through setRoot also clears the selection and unlinks the old root from this
        // model.
        setRoot( null );    // this fires the nodeRemoved(..) event.
    }
    // -----------------------------------------------------------------
    synchronized public void removeUIModelListener( UIModelListener l )
    {
        // Removing a listener that was never added, or before any list exists, does nothing.
        if ( ( UIModelListeners != null ) && UIModelListeners.contains( l ) )
        {
            UIModelListeners.remove( l );
            return;
        }
    }
    // -----------------------------------------------------------------
    synchronized public void addUIModelListener( UIModelListener l )
    {
    // The list is created on first use with room for two; a listener already present is not added
    // twice.
    if ( UIModelListeners == null )
        UIModelListeners = new ArrayList( 2 );
    else
      if ( UIModelListeners.contains( l ) )
        return;

        UIModelListeners.add( l );
    }
    // -----------------------------------------------------------------
    public UIModelSelection getSelection()
    {return selection;}
    // -----------------------------------------------------------------
    public void removeSelectedNodes()
    {//** remove all selected nodes from the model
      // Collect nodes in a list to remove them
        ArrayList nodesToRemove = new ArrayList( getSelection( ).getSelectedItemCount( ) );// obtains number of selected nodes
        // Only the topmost selected nodes are collected, because findSelectedNodesToRemove does
        // not descend into a selected node, so selected descendants leave with their ancestor. The
        // root is never a candidate since only children are examined.
        findSelectedNodesToRemove( nodesToRemove , getRoot( ) );
      
      if ( nodesToRemove.size( ) > 0 )
      {
        // Remove the selected nodes.
        selection.setFireSelectionChanged( false );
        // Selection events stay off until the undo action is recorded; afterwards events are
        // switched back on and the root is selected.
        doRemoveSelectedNodes( nodesToRemove );
        // Now support Undo
        String shortDesc = bCut ? "Cut" : "Delete";
        bCut = false;
        DeleteComponentAction action = new DeleteComponentAction( nodesToRemove , shortDesc );
              undoManager.addAction( action );
        //modifications completed; now inform the model selection listeners (select "this")
          selection.setFireSelectionChanged( true );
                    getSelection().add( getRoot( ) );   // Select "this"
            }
          }
      
    public void doRemoveSelectedNodes( ArrayList nodesToRemove )
    {
      // Each nodePack names the parent to remove from and the node itself; the stored index is not
      // used here. removeSelectedNodes passes the list it collected and then hands the same list
      // to DeleteComponentAction.
      for ( int i = 0 ; i < nodesToRemove.size( ) ; i++ )
      {
        nodePack np = ( nodePack ) nodesToRemove.get( i );
        np.parent.remove( np.node );
      }
    }
    // --------------------
    public boolean isenableDelete()
    {
      // Delete is unavailable with nothing selected or with the root as the only selection; a
      // multi-selection that includes the root still passes, and removal then leaves the root in
      // place because only children are collected.
      if ( getSelection( ).getSelectedItemCount( ) == 0 )
        return false;
      
      if ( (  getSelection( ).getSelectedItemCount( ) == 1 ) &&
            getSelection( ).getSelectedNode( 0 ).equals( getRoot( ) ) )
        return false;
      
      return true;
    }
    
    public boolean isenableCopy()
    {
      if ( getSelection( ).getSelectedItemCount( ) == 0 )
        return false;

      // Copy and Cut also need every selected node to share one parent.
      if ( ( getSelection( ).getSelectedItemCount( ) == 1 ) && getSelection( ).getSelectedNode( 0 ).equals( getRoot( ) ) )
        return false;

      if ( !isSelectionFlat( ) )
        return false;
      
      return true;
    }

    public boolean isSelectionFlat()
    {
      // Compares each selected node's parent with the previous one's and stops at the first
      // difference; zero or one selected nodes count as flat.
      UIModelNode pparent = null;
      for ( int i = 0 ; i < getSelection( ).getSelectedItemCount( ) ; i++ )
      {
        UIModelNode parent = getSelection( ).getSelectedNode( i ).getParent( );
        if ( pparent != null && parent != pparent )
          return false;
          pparent = parent;
      }
      
      return true;
    }

    public boolean isenablePaste()
    {
      // Paste needs clipboard data from this designer and exactly one selected node whose type is
      // a container.
      if ( getUIModelClipboardData( ) == null )
        return false;
      
      if ( getSelection( ).getSelectedItemCount( ) > 1 )
        return false;
      
      if ( getSelection( ).getSelectedItemCount( ) == 0 )
        return false;
      
      if ( !ComponentWrapper.isContainer( getSelection( ).getSelectedNode( 0 ).getComponent( ).getType( ) ) )
        return false;
      
      //
      // ScrollPane containing one child and you want to paste on it--->DISABLE PASTE.
      // -----------------------------------------------------------------------------------------------
      // Also, if the clipboard data contains more than one component -> DISABLE PASTE.
      //
      if ( getSelection( ).getSelectedNode( 0 ).getComponent( ).getType( ).equals( "ScrollPane" ) )
      {
        // A ScrollPane that already holds a child refuses more, and an empty one accepts only a
        // single pasted component.
        if ( getSelection( ).getSelectedNode( 0 ).getChildCount( ) == 1 )
          return false;
        if ( getComponentCountAtClipboard( ) > 1 )
          return false;
      }
      // Table contains only TableColumns.
      if ( getSelection( ).getSelectedNode( 0 ).getComponent( ).getType( ).equals( "Table" ) )
      {
        // Column and page containers are strict both ways: a Table accepts only TableColumn
        // entries and a TabPanel only TabPage entries, while any other container rejects a
        // clipboard holding either type.
        if ( !isAllComponentsAtClipboardAreInstanceOf( "TableColumn" ) )
          return false;
      }
      // TabPanel contains only TabPage.
      else if ( getSelection( ).getSelectedNode( 0 ).getComponent( ).getType( ).equals( "TabPanel" ) )
      {
        if ( !isAllComponentsAtClipboardAreInstanceOf( "TabPage" ) )
          return false;
      }
      // Other containers may not be pasted TableColumn's or TabPage's.
      else if ( isAnyComponentAtClipboardOfType( "TableColumn" ) || isAnyComponentAtClipboardOfType( "TabPage" ) )
        return false;
        
      return true;
    }
    
    int getComponentCountAtClipboard()
    {
      UIModelClipboardData cdi = getUIModelClipboardData( );
      // Counts the recorded type names, one per copied node; it expects clipboard data to be
      // present, which isenablePaste checks before calling it.
      return cdi.typeNames.size( );
    }
    
    boolean isAllComponentsAtClipboardAreInstanceOf( String type )
    {
      // Returns false when there is no clipboard data; with data but an empty type list it returns
      // true.
      UIModelClipboardData cdi = getUIModelClipboardData( );
      
      if ( cdi == null ) 
        return false;
        
      for ( int i = 0 ; i < cdi.typeNames.size( ) ; i++ )
        if ( !type.equals( cdi.typeNames.get( i ) ) )
          return false;
        
      return true;
    }
    // ---
    boolean isAnyComponentAtClipboardOfType( String type )
    {
      // Returns false with no clipboard data or no entry of the given type.
      UIModelClipboardData cdi = getUIModelClipboardData( );
      
      if ( cdi == null ) 
        return false;
        
      for ( int i = 0 ; i < cdi.typeNames.size( ) ; i++ )
        if ( type.equals( cdi.typeNames.get( i ) ) )
          return true;
        
      return false;
    }
    // ------------------------------------------------------------------------
    public JPopupMenu getContextMenuForSelectedNodes( UIModelNode leadSelectionNode )
    {
        // Returns null with nothing selected, after storing the lead node. Resetting the popup
        // point means a paste chosen from this menu lands at (0,0) unless the caller sets the
        // point again after this call.
        setLastPopupPoint( null );
        this.leadSelectionNode = leadSelectionNode;//the selected Node
        
      if ( getSelection( ).getSelectedItemCount( ) == 0 )
        return null;
      
      // When the root is among the selected nodes the single-selection layout applies whatever the
      // count and Center is off; otherwise Center needs a flat selection and the count picks the
      // multi- or single-selection layout.
      if ( getSelection( ).isSelected( getRoot( ) ) )
      {
        enableSingleSelectionMenus( );
        cmiCenterSubMenu.setEnabled( false );
      }
      else
      {
        cmiCenterSubMenu.setEnabled( isSelectionFlat( ) );
      
          if ( getSelection( ).getSelectedItemCount( ) > 1 )
            enableMultiSelectionMenus( );
          else
            enableSingleSelectionMenus( );
      }
      
      // Cut reuses the Copy test, since Cut copies first and then deletes.
      enablePaste( isenablePaste( ) );
      enableCopy( isenableCopy( ) );
      enableCut( isenableCopy( ) );
      enableDelete( isenableDelete( ) );
      
      return contextMenu;
    }
    // ------
    void enableDelete( boolean b ) { cmiDelete.setEnabled( b ); }
    // ------
    void enableCut( boolean b ) { cmiCut.setEnabled( b ); }
    // ------
    void enableCopy( boolean b ) { cmiCopy.setEnabled( b ); }
    // ------
    void enablePaste( boolean b ) { cmiPaste.setEnabled( b ); }
    // ------
    void enableMultiSelectionMenus()
    {
      // With several nodes the Menu submenu is off, Align needs a shared parent, Make Same is
      // always on, and Distribute needs at least three nodes sharing a parent, matching the early
      // return in distributeControlsEvenly.
      cmiMenuSubMenu.setEnabled( false );
      cmiAlignSubMenu.setEnabled( isSelectionFlat( ) );
      cmiMakeSameSubMenu.setEnabled( true );
      cmiDistributeControlsEvenlySubMenu.setEnabled( 
        ( getSelection( ).getSelectedItemCount( ) >= 3 ) && isSelectionFlat( ) );
    }
      // ----
    void enableSingleSelectionMenus()
    {
        // Reads the lead node stored by getContextMenuForSelectedNodes, so that method must have
        // set it before this runs.
        String rootNodeType =  getRoot( ).getComponent( ).getType( );
        String selectedNodeType = leadSelectionNode.getComponent( ).getType( );

      boolean bMenuSubMenuAvaliableForRoot = rootNodeType.equals( "Frame" ) || rootNodeType.equals( "MDIMainFrame" );
      boolean bEnableInsertMainMenu = leadSelectionNode == getRoot( );
      boolean bEnableInsertMenu    = selectedNodeType.equals( "MainMenu" ) || selectedNodeType.equals( "Menu" );
      boolean bEnableInsertMenuItem   = selectedNodeType.equals( "Menu" );
      // The Menu submenu opens only when the root is a Frame or MDIMainFrame and the lead node is
      // the root, a MainMenu or a Menu. With a Frame root and a Menu selected, Insert Menu, Insert
      // Menu Item and Insert Seperator are enabled and Insert Main Menu is not; with the root
      // selected only Insert Main Menu is.
      boolean bEnableMenuSubMenu = bMenuSubMenuAvaliableForRoot && ( bEnableInsertMainMenu || bEnableInsertMenu || bEnableInsertMenuItem );

      if ( bEnableMenuSubMenu )
      {
        cmiMenuSubMenu.setEnabled( true );
        cmiInsertMainMenu.setEnabled( bEnableInsertMainMenu );
        cmiInsertMenu.setEnabled( bEnableInsertMenu );
        cmiInsertMenuItem.setEnabled( bEnableInsertMenuItem );
        cmiInsertSeperator.setEnabled( bEnableInsertMenuItem );
      }
      else
        cmiMenuSubMenu.setEnabled( false );

        // The layout commands need several nodes to compare, so all three are off for a single
        // selection.
        cmiAlignSubMenu.setEnabled( false );
        cmiMakeSameSubMenu.setEnabled( false );
        cmiDistributeControlsEvenlySubMenu.setEnabled( false );
    }
    // -----------------------------------------------------------------------------------
    void findSelectedNodesToRemove( ArrayList nodesToRemove , UIModelNode parent )
    {
        // Walks the children of parent: a selected child is recorded with its parent and its index
        // at that moment and its subtree is not entered; an unselected child is searched
        // recursively.
        UIModelSelection s = getSelection();

        for ( int i = 0 ; i < parent.getChildCount( ) ; i++ )
        {
            UIModelNode child = parent.getChild( i );

            if ( s.isSelected( child ) )
            {
              nodesToRemove.add( new nodePack( parent , child , i ) );
            }
            else
              findSelectedNodesToRemove( nodesToRemove , child );
        }
    }
    // ------------------------------------------------------------------------
    void fireNodeAdded( UIModelNode e )
    {
    if ( UIModelListeners != null )
    {
        // The size is read once before the loop, so a listener added during delivery is not called
        // for this event; the other three fire methods follow the same pattern.
        ArrayList listeners = UIModelListeners;
      int count = listeners.size( );

      for ( int i = 0 ; i < count ; i += 1 )
        ( (UIModelListener) listeners.get( i ) ).nodeAdded( e );

      return;
    }
    }
    // ------
    void fireNodeRemoved( UIModelNode oldParent , UIModelNode e )
    {
    if ( UIModelListeners != null )
    {
      ArrayList listeners = UIModelListeners;
      int count = listeners.size( );

      for ( int i = 0 ; i < count ; i += 1 )
        ( (UIModelListener) listeners.get( i ) ).nodeRemoved( oldParent , e );

      return;
    }
      
    }
    // ------
    void fireNodeChanged( UIModelNode e )
    {
    if ( UIModelListeners != null )
    {
      ArrayList listeners = UIModelListeners;
      int count = listeners.size( );

      for ( int i = 0 ; i < count ; i += 1 )
        ( (UIModelListener) listeners.get( i ) ).nodeChanged( e );

      return;
    }

    }
    // ------
    void fireModelPropertyChanged( String name )
    {
    if ( UIModelListeners != null )
    {
      ArrayList listeners = UIModelListeners;
      int count = listeners.size( );

      for ( int i = 0 ; i < count ; i += 1 )
        ( (UIModelListener) listeners.get( i ) ).modelPropertyChanged( name );

      return;
    }

    }
    // -------------------------- Persistence ----------------------------------------
    public void write( OutputStream os ) throws Exception
    {
    }
    // -------------------------- Persistence ----------------------------------------
    public void read( InputStream is ) throws Exception
    {
    }
    // ---------------------------------------------------------------------------------
    private void jbInit() throws Exception
    {
        // Gives each item its label and attaches an action adapter built with this model; Cancel
        // receives only a label.
        cmiDelete.setText("Delete");
        cmiDelete.addActionListener(new UIModel_Impl_cmiDelete_actionAdapter(this));
        cmiCopy.setText("Copy");
        cmiCopy.addActionListener(new UIModel_Impl_cmiCopy_actionAdapter(this));
        cmiPaste.setText("Paste");
        cmiPaste.addActionListener(new UIModel_Impl_cmiPaste_actionAdapter(this));
        cmiCancel.setText("Cancel");
        cmiAlignSubMenu.setText("Align");
        cmiAlignLeftEdges.setText("Left Edges");
        cmiAlignLeftEdges.addActionListener(new UIModel_Impl_cmiAlignLeftEdges_actionAdapter(this));
        cmiAlignRightEdges.setText("Right Edges");
        cmiAlignRightEdges.addActionListener(new UIModel_Impl_cmiAlignRightEdges_actionAdapter(this));
        cmiAlignBottomEdges.setText("Bottom Edges");
        cmiAlignBottomEdges.addActionListener(new UIModel_Impl_cmiAlignBottomEdges_actionAdapter(this));
        cmiAlignTopEdges.setText("Top Edges");
        cmiAlignTopEdges.addActionListener(new UIModel_Impl_cmiAlignTopEdges_actionAdapter(this));
        cmiMakeSameSubMenu.setText("Make Same");
        cmiMakeSameWidth.setText("Width");
        cmiMakeSameWidth.addActionListener(new UIModel_Impl_cmiMakeSameWidth_actionAdapter(this));
        cmiMakeSameHeight.setText("Height");
        cmiMakeSameHeight.addActionListener(new UIModel_Impl_cmiMakeSameHeight_actionAdapter(this));
        cmiMakeSameSize.setText("Size");
        cmiMakeSameSize.addActionListener(new UIModel_Impl_cmiMakeSameSize_actionAdapter(this));
        cmiCenterSubMenu.setText("Center");
        cmiCenterVertically.setText("Vertically");
        cmiCenterVertically.addActionListener(new UIModel_Impl_cmiCenterVertically_actionAdapter(this));
        cmiCenterHorizontally.setText("Horizantally");
        cmiCenterHorizontally.addActionListener(new UIModel_Impl_cmiCenterHorizontally_actionAdapter(this));
        cmiAlignHorizontalCenters.setText("Horizontal Centers");
        cmiAlignHorizontalCenters.addActionListener(new UIModel_Impl_cmiAlignHorizontalCenters_actionAdapter(this));
        cmiAlignVerticalCenters.setText("Vertical Centers");
        cmiAlignVerticalCenters.addActionListener(new UIModel_Impl_cmiAlignVerticalCenters_actionAdapter(this));
        cmiCenterBoth.setText("Both");
        cmiCenterBoth.addActionListener(new UIModel_Impl_cmiCenterBoth_actionAdapter(this));
        cmiCut.setText("Cut");
        cmiCut.addActionListener(new UIModel_Impl_cmiCut_actionAdapter(this));
        cmiDistributeControlsEvenlySubMenu.setText("Distribute Controls Evenly");
        cmiDistributeControlsEvenlyAsHorizontally.setText("As Horizontally");
        cmiDistributeControlsEvenlyAsHorizontally.addActionListener(new UIModel_Impl_cmiDistributeControlsEvenlyAsHorizontally_actionAdapter(this));
        cmiDistributeControlsEvenlyAsVertical.setText("As Vertically");
        cmiDistributeControlsEvenlyAsVertical.addActionListener(new UIModel_Impl_cmiDistributeControlsEvenlyAsVertical_actionAdapter(this));
        cmiMenuSubMenu.setText("Menu");
        cmiInsertMainMenu.setText("Insert Main Menu");
        cmiInsertMainMenu.addActionListener(new UIModel_Impl_cmiInsertMainMenu_actionAdapter(this));
        cmiInsertMenu.setText("Insert Menu");
        cmiInsertMenu.addActionListener(new UIModel_Impl_cmiInsertMenu_actionAdapter(this));
        cmiInsertMenuItem.setText("Insert Menu Item");
        cmiInsertMenuItem.addActionListener(new UIModel_Impl_cmiInsertMenuItem_actionAdapter(this));
        cmiInsertSeperator.setText("Insert Seperator");
        // cmiInsertSeperator is declared near the end of the class, but all field initializers run
        // before the constructor body, so the item already exists when jbInit uses it.
        cmiInsertSeperator.addActionListener(new UIModel_Impl_cmiInsertSeperator_actionAdapter(this));
        // The order of these calls is the order in the popup, with separators grouping Delete, the
        // Menu submenu, the clipboard commands, Align and Make Same, Center, Distribute and
        // Cancel.
        contextMenu.add(cmiDelete);
        contextMenu.addSeparator();
        contextMenu.add(cmiMenuSubMenu);
        contextMenu.addSeparator();
        contextMenu.add(cmiCut);
        contextMenu.add(cmiCopy);
        contextMenu.add(cmiPaste);
        contextMenu.addSeparator();
        contextMenu.add(cmiAlignSubMenu);
        contextMenu.add(cmiMakeSameSubMenu);
        contextMenu.addSeparator();
        contextMenu.add(cmiCenterSubMenu);
        contextMenu.addSeparator();
        contextMenu.add(cmiDistributeControlsEvenlySubMenu);
        contextMenu.addSeparator();
        contextMenu.add(cmiCancel);
        cmiAlignSubMenu.add(cmiAlignLeftEdges);
        cmiAlignSubMenu.add(cmiAlignHorizontalCenters);
        cmiAlignSubMenu.add(cmiAlignRightEdges);
        cmiAlignSubMenu.addSeparator();
        cmiAlignSubMenu.add(cmiAlignTopEdges);
        cmiAlignSubMenu.add(cmiAlignVerticalCenters);
        cmiAlignSubMenu.add(cmiAlignBottomEdges);
        cmiMakeSameSubMenu.add(cmiMakeSameWidth);
        cmiMakeSameSubMenu.add(cmiMakeSameHeight);
        cmiMakeSameSubMenu.add(cmiMakeSameSize);
        cmiCenterSubMenu.add(cmiCenterHorizontally);
        cmiCenterSubMenu.add(cmiCenterBoth);
        cmiCenterSubMenu.add(cmiCenterVertically);
        cmiDistributeControlsEvenlySubMenu.add(cmiDistributeControlsEvenlyAsHorizontally);
        cmiDistributeControlsEvenlySubMenu.add(cmiDistributeControlsEvenlyAsVertical);
        cmiMenuSubMenu.add(cmiInsertMainMenu);
        cmiMenuSubMenu.add(cmiInsertMenu);
        cmiMenuSubMenu.add(cmiInsertMenuItem);
        cmiMenuSubMenu.add(cmiInsertSeperator);
    }

    void cmiDelete_actionPerformed( ActionEvent e )
    {
      // Deletion acts on the whole current selection, not only on the node under the popup.
      removeSelectedNodes( );
    }

    void cmiCut_actionPerformed( ActionEvent e )
    {
      // Cut is Copy followed by Delete; bCut is set first so the delete records its undo action
      // under the name Cut.
      bCut = true;
      cmiCopy_actionPerformed( e );
      cmiDelete_actionPerformed( e );
    }

    void cmiCopy_actionPerformed( ActionEvent e )
    {
      // Serialises the selection as a new UI definition whose root is a Panel with ID copyPanelID
      // holding one child per selected node, in selection order; the node types go into typeNames
      // in the same order so the paste checks can read them without parsing the bytes.
      int nSelected = this.getSelection( ).getSelectedItemCount( );
      UIModelClipboardData cdi;
        
      try
      {
        cdi = new UIModelClipboardData( );
        ByteArrayOutputStream copiedNodeStream = new ByteArrayOutputStream( );
          IUIDefinition uid = UIDefinition.newUID( );
        IUIInterface    intf = uid.getInterface( );
            IUIComponent   uidroot = intf.newComponent( );

        uidroot.setClazz( "Panel" );
        uidroot.setID( "copyPanelID" );
        
        for ( int i = 0 ; i < nSelected ; i++ )
        {
          IUIComponent copiedNode = DesignerDoc.writeComponent( intf , getSelection( ).getSelectedNode( i ) );
          
          cdi.typeNames.add( getSelection( ).getSelectedNode( i ).getComponent( ).getType( ) );
          uidroot.add( copiedNode );
        }

          intf.setRoot( uidroot );
          uid.write( copiedNodeStream );
        copiedNodeStream.close( );
        
        // The clipboard receives the bytes of the written definition; a failure before this point
        // is printed and leaves the clipboard as it was.
        byte[] buffer = copiedNodeStream.toByteArray( );
        cdi.data = buffer;
        setUIModelClipboardData( cdi );
      }
      catch ( Exception ex )
      {
        ex.printStackTrace( );
      }
    }

    void cmiPaste_actionPerformed( ActionEvent e )
    {
      // Nothing happens without designer clipboard data. The target is the first selected node,
      // which isenablePaste has checked to be the only selection and a container.
      UIModelClipboardData cdi = getUIModelClipboardData( );
      
      if ( cdi == null ) 
        return;
      
      ArrayList addedNodes = new ArrayList( );
      UIModelNode containerNode = getSelection( ).getSelectedNode( 0 );
      byte[] buffer = ( byte[] ) cdi.data;
      ByteArrayInputStream inputStream = new ByteArrayInputStream( buffer );
      
        try
        {
            int minx = 0;
            int miny = 0;
            ComponentWrapper cw = null;
            UIModelNode n = null;
            IUIDefinition uid = UIDefinition.newUID();
            uid.read ( inputStream );
            int count = uid.getInterface( ).getRoot( ).getChildCount( );
            UIModelNode[] nodes = new UIModelNode[ count ];
            
            // Selection events are off and the selection is emptied before the nodes are read and
            // added, so the one selection event comes at the end when the pasted nodes are
            // selected.
            selection.setFireSelectionChanged ( false );            // defer selection changes until paste is complete
            selection.clear ( );    // clear current selection before paste involves selection too
            
            for ( int i = 0 ; i < count ; i++ )
            {
              nodes[ i ] = DesignerDoc.readComponent( uid.getInterface( ).
                                              getRoot( ).getChild( i ) , this );
              n = nodes[ i ];
              cw = n.getComponent( ).getWrapper( );
              // Tracks the smallest x and y over the pasted nodes that have bounds, seeded from
              // the first node; together they give the top-left corner of the pasted group.
              if ( cw.hasProperty( "bounds" ) )
              {
                  Rectangle r = ( Rectangle ) cw.getProperty( "bounds" );
                if ( i==0 )
                {
                    minx = r.x;
                    miny = r.y;
                }
                minx = ( r.x < minx ) ? r.x : minx;
                miny = ( r.y < miny ) ? r.y : miny;
              }
                
              // The child count before adding is the new node's index, kept in its nodePack for
              // the undo record.
              int index = containerNode.getChildCount( );
              containerNode.add( n );

              addedNodes.add( new nodePack( containerNode , n , index ) );
            }

            Point p = null;
            
            // The group goes to the last popup point, or to (0,0) when none is set.
            if ( getLastPopupPoint( ) != null )
              p = getLastPopupPoint( );
            else
              p = new Point();
            
            for ( int i = 0 ; i < count ; i++ )
            {
              n = nodes[ i ];
              cw = nodes[ i ].getComponent( ).getWrapper( );
              if ( cw.hasProperty( "bounds" ) )
              {
                  Rectangle r = ( Rectangle ) cw.getProperty( "bounds" );
                // Each node keeps its offset within the group while the group's corner moves to p:
                // nodes at (40,60) and (100,80) pasted at p = (10,10) end at (10,10) and (70,30).
                cw.setProperty ( "bounds" , new Rectangle( r.x - minx + p.x , r.y - miny + p.y , 
                      r.width , r.height ) );
              }
              
            }
            // Support Undo for Edit::Paste
            NewComponentAction action = new NewComponentAction( addedNodes , "Paste" );
            undoManager.addAction( action );
            
            // The pasted nodes become the selection, and a single selection change is fired
            // explicitly after events are re-enabled.
            selection.clear();
            for ( int i = 0 ; i < count ; i++ )
              getSelection( ).add( nodes[ i ] );
            
            selection.setFireSelectionChanged(true);
            selection.fireSelectionChanged();

        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
      finally
      {
        // If reading or adding failed, events are switched back on here so the selection does not
        // stay muted; no undo action is recorded in that case.
        if ( !selection.isFireSelectionChanged( ) )
        selection.setFireSelectionChanged( true );
      }
    }

    void cmiAlignLeftEdges_actionPerformed( ActionEvent e )
    {
        // The four edge commands pass compass names: West is the left edge, East the right, North
        // the top and South the bottom.
        align("West");
    }

    void cmiAlignHorizontalCenters_actionPerformed( ActionEvent e )
    {
      align( "HorizontalCenters" );
    }

    void cmiAlignRightEdges_actionPerformed( ActionEvent e )
    {
        align("East");
    }

    void cmiAlignTopEdges_actionPerformed( ActionEvent e )
    {
        align("North");
    }

    void cmiAlignVerticalCenters_actionPerformed( ActionEvent e )
    {
      align( "VerticalCenters" );
    }

    void cmiAlignBottomEdges_actionPerformed( ActionEvent e )
    {
        align("South");
    }

    void cmiMakeSameWidth_actionPerformed( ActionEvent e )
    {
        // makeSame copies the lead node's width, height or both onto the other selected nodes.
        makeSame ( WIDTH );
    }

    void cmiMakeSameHeight_actionPerformed( ActionEvent e )
    {
        makeSame ( HEIGHT );
    }

    void cmiMakeSameSize_actionPerformed( ActionEvent e )
    {
        makeSame ( SIZE );
    }

    void cmiCenterHorizontally_actionPerformed( ActionEvent e )
    {
        // center moves the selected group as one block inside its parent along the chosen axes.
        center(HORIZONTALLY);
    }

    void cmiCenterBoth_actionPerformed( ActionEvent e )
    {
        center(BOTH);
    }

    void cmiCenterVertically_actionPerformed( ActionEvent e )
    {
        center(VERTICALLY);
    }

    // ----------------------------------------------------------------------------------------------
    void align( String border)
    {
      // Every selected node other than the lead is moved relative to the lead node's bounds;
      // nothing happens without a lead node or when the lead has no bounds property.
      if ( leadSelectionNode == null ) 
        return;
      
      if ( !leadSelectionNode.getComponent( ).getWrapper( ).hasProperty( "bounds" ) ) 
        return;
      
      Rectangle rl = ( Rectangle ) leadSelectionNode.getComponent( ).getWrapper( ).getProperty( "bounds" );
      int selectedCount = selection.getSelectedItemCount( );
      ArrayList list = new ArrayList( selectedCount );
      
      for ( int i = 0 ; i < selectedCount ; i++ )
      {
        UIModelNode selected = selection.getSelectedNode( i );
        
        if ( ( selected != leadSelectionNode ) && selected.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
        {
            Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty( "bounds" );
            // The copy taken before the change is the old value stored for undo.
            Rectangle oldrs = new Rectangle( rs );
          // For a lead at (10,20) sized 100 by 40 and a node 30 wide, East gives x = 10 + 100 - 30
          // = 80 and HorizontalCenters gives x = 10 + (50 - 15) = 45; South and VerticalCenters
          // work the same way with y and heights. Only one coordinate changes and the size stays.
          if ( border == "North" )
            rs.y = rl.y;
          else if ( border == "South" )
            rs.y = rl.y + rl.height - rs.height;
          else if ( border == "West")
            rs.x = rl.x;
          else if ( border == "East" )
            rs.x = rl.x + rl.width - rs.width;
          else if ( border.equals( "HorizontalCenters" ) )
            rs.x = rl.x + ( ( rl.width / 2 ) - ( rs.width / 2 ) );
          else if ( border.equals( "VerticalCenters" ) )
            rs.y = rl.y + ( ( rl.height / 2 ) - ( rs.height / 2 ) );
            
          // The new bounds are applied at once and the change recorded; nodes without bounds are
          // skipped and produce no record.
          selected.getComponent( ).getWrapper( ).setProperty( "bounds" , rs );
          PropertyChangeInfo pci = new PropertyChangeInfo( selected.getComponent() , "bounds" , oldrs , rs );
          
            list.add( pci );
        }
      }
      
      // Only a non-empty list becomes an undo action, so an align with nothing to move adds
      // nothing to the undo history.
      if ( list.size( ) > 0 )
      {
        PropertySetAction psa = new PropertySetAction( list );
        addUndoableAction( psa );
      }
    }
    // --------------------------------------------------------------------------------------------------
    void makeSame( int type )
    {
        // As in align, the lead node is the reference and stays unchanged itself.
        if ( leadSelectionNode == null ) 
          return;
      
      if ( !leadSelectionNode.getComponent( ).getWrapper( ).hasProperty( "bounds" ) ) 
        return;
      
      Rectangle rl = ( Rectangle ) leadSelectionNode.getComponent( ).getWrapper( ).getProperty( "bounds" );
      int selectedCount = selection.getSelectedItemCount( );
      ArrayList list = new ArrayList( selectedCount );
      
      for ( int i = 0 ; i < selectedCount ; i++ )
      {
        UIModelNode selected = selection.getSelectedNode( i );

        if ( ( selected != leadSelectionNode ) && selected.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
        {
            Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty( "bounds" );
            Rectangle oldrs = new Rectangle( rs );
          // Width and height are copied independently per flag; the position stays, so nodes grow
          // or shrink from their top-left corner.
          if ( (type & WIDTH) == WIDTH )
            rs.width = rl.width;
          if ( (type & HEIGHT) == HEIGHT )
            rs.height = rl.height;
            
          selected.getComponent( ).getWrapper( ).setProperty( "bounds" , rs );
          PropertyChangeInfo pci = new PropertyChangeInfo( selected.getComponent() , "bounds" , oldrs , rs );
          
          list.add( pci );
        }
      }
      
      if ( list.size( ) > 0 )
      {
        PropertySetAction psa = new PropertySetAction( list );
        addUndoableAction( psa );
      }
    }
    
    void center( int axis )
    // Center controls horizontally, vertically or on both axes within their parents.
    // This works by computing the union of selected controls and centering this rect within their parent.
    // After computing the horizontal and vertical shift amounts, we foreach control and use the shift amounts to complete.
    {
      UIModelNode selected = null;
      // p1 starts at Integer.MAX_VALUE and p2 at 0 so the first bounded node sets both; together
      // they become the union rectangle of all selected bounds.
      Point p1 = new Point( Integer.MAX_VALUE , Integer.MAX_VALUE );
      Point p2 = new Point( 0 , 0 );
      int selectedCount = selection.getSelectedItemCount( );
      for ( int i = 0 ; i < selectedCount ; i++ )
      {
        selected = selection.getSelectedNode( i );
        if ( selected.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
        {
            Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty( "bounds" );
          if ( p1.x > rs.x ) p1.x = rs.x;
          if ( p1.y > rs.y ) p1.y = rs.y;
          if ( rs.x + rs.width > p2.x ) p2.x = ( rs.x + rs.width );
          if ( rs.y + rs.height > p2.y ) p2.y = ( rs.y + rs.height );
        }
      }
      
      // The union of the selected bounds; for nodes at (50,10,40,20) and (110,40,40,20) it is
      // (50,10,100,50).
      Rectangle rold = new Rectangle( p1.x , p1.y , p2.x - p1.x , p2.y - p1.y );
      // The parent comes from the last selected node, which is the parent of all of them because
      // Center is enabled only for a flat selection; its bounds come from the wrapper property or,
      // when that is null, from the AWT component.
      Rectangle root = (Rectangle) selected.getParent().
                        getComponent().getWrapper().getProperty( "bounds" );
      if ( root == null && selected.getParent( ).getComponent( ).getWrapper( ).getComponent( ) instanceof Component )
      {
        Component c = ( Component ) selected.getParent( ).getComponent( ).getWrapper( ).getComponent( );
        root = c.getBounds( );
      }
      
      int dx = 0;
      int dy = 0;
      
      // Only the parent's width and height are used, so the target centre is in the parent's own
      // coordinates: for a parent 400 wide and the union above, dx = 200 - (50 + 50) = 100, moving
      // the group to span 150 to 250. Integer division can leave it one pixel off centre.
      if ( (axis & HORIZONTALLY) == HORIZONTALLY )
        dx  = ( root.width / 2 ) - ( rold.x + rold.width  / 2 );
      if ( (axis & VERTICALLY) == VERTICALLY )
        dy  = ( root.height / 2 ) - ( rold.y + rold.height  / 2 );
      
      ArrayList list = new ArrayList( selectedCount );
      
      // Every bounded node shifts by the same dx and dy, so spacing inside the group is kept.
      for ( int i = 0 ; i < selectedCount ; i++ )
      {
        selected = selection.getSelectedNode( i );
        
        if ( selected.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
        {
            Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty( "bounds" );
            Rectangle oldrs = new Rectangle( rs );
            rs.x += dx;
            rs.y += dy;
            
          selected.getComponent( ).getWrapper( ).setProperty( "bounds" , rs );
          PropertyChangeInfo pci = new PropertyChangeInfo( selected.getComponent() , "bounds" , oldrs , rs );
          
            list.add( pci );
        }
      }
      
      if ( list.size( ) > 0 )
      {
        PropertySetAction psa = new PropertySetAction( list );
        addUndoableAction( psa );
      }
    }

    void cmiDistributeControlsEvenlyAsHorizontally_actionPerformed(ActionEvent e)
    {
      distributeControlsEvenly( HORIZONTALLY );
    }

    void cmiDistributeControlsEvenlyAsVertical_actionPerformed(ActionEvent e)
    {
      distributeControlsEvenly( VERTICALLY );
    }

    /**
     * Distributes the selected components evenly between the first and the last one.<br>
     * It uses the width or height of each component and the edges of the first and last components
     * to find the free space that is to be shared out.
     * @param axis
     * <ul> 
     * <li>HORIZONTALLY --> 2
     * <li>VERTICALLY  --> 4
     * </ul>
     * 
     */
    void distributeControlsEvenly( int axis )
    // Computes the sum of control widths/heights. Gets first and last component from list and subtract their widths/heights.
    // get the startPoint for gap then distribute this space between the other components
    {
      // Needs at least three nodes, because the first and last stay fixed and only the ones
      // between move.
      if ( getSelection( ).getSelectedItemCount( ) < 3 ) 
        return;
      
      Point p1 = new Point( );
      UIModelNode n1 = null;
      UIModelNode n2 = null;
      // Compute control up/down/left/right
      int totalSpaceOfItems = 0;
        boolean bHorz = ( axis & HORIZONTALLY ) == HORIZONTALLY; 
      // nodes keeps the selection ordered by NodeLocationComparator for the given axis; the first
      // and last entries are treated as the fixed ends.
      SortedArrayList nodes = new SortedArrayList( new NodeLocationComparator( axis ) );
      int selectedCount = selection.getSelectedItemCount( );
      // * Add the all selected component in sorted manner to 'Nodes' list
      // * Calculates total space of items; stops on duplicate nodes.
      for ( int i = 0 ; i < selectedCount ; i++ )
      {
        UIModelNode selected = selection.getSelectedNode( i );
        // A false return from the sorted list ends the whole command with nothing moved.
        if ( !nodes.add( selected ) )// this will occur if the selected node is a duplicate of any node in the sorted list (returns false)
          return;
          
        // Sums widths or heights of every selected node with bounds, the two ends included; the
        // ends are subtracted below.
        if ( selected.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
        {
            Rectangle rs = (Rectangle) selected.getComponent().getWrapper().getProperty( "bounds" );
          if ( bHorz )  //wrt Width
            totalSpaceOfItems += rs.width;
          else
            totalSpaceOfItems += rs.height;
        }
      }
      
      // The ends are read without a hasProperty check; null bounds on either end stop the command.
      n1 = (UIModelNode) nodes.get ( 0 );         // starting node 
      n2 = (UIModelNode) nodes.get ( nodes.size ( ) - 1 ); // ending node
      Rectangle r1 = ( Rectangle ) n1.getComponent( ).getWrapper( ).getProperty( "bounds" ); // Rect of starting node
      Rectangle r2 = ( Rectangle ) n2.getComponent( ).getWrapper( ).getProperty( "bounds" ); // Rect of ending node
      
      if ( ( r1 ==  null ) || ( r2 == null ) )  // Terminate if the first or last component has no bounds
        return;
      
      int nodeCount = nodes.size( );
      ArrayList list = new ArrayList( nodeCount );
      
      // HORIZONTALLY is tested first, so a value with both bits set distributes horizontally only.
      if ( (axis & HORIZONTALLY) == HORIZONTALLY )// to enter the measure of Horizontal
      {
        // Example: A at x 0 width 20, B width 30, C width 10, D at x 200 width 20. The inner
        // widths sum to 40 and the free run starts at 20, so spaceLeft = 200 - 20 - 40 = 140.
        totalSpaceOfItems -= r1.width;// only the widths of the inner components remain
        totalSpaceOfItems -= r2.width;
        p1.x = r1.x + r1.width; // starting point (rightEdge of starting component)
        int spaceLeft = r2.x - p1.x - totalSpaceOfItems; //from p1.x to endingComponent.x
        // A negative spaceLeft means the inner nodes cannot fit between the ends, and nothing
        // moves.
        if ( spaceLeft < 0 )
          return;
          
        // There are nodeCount - 1 gaps; with four nodes dx = 140 / 3 = 46, and the 2 pixels lost
        // to integer division end up in the last gap.
        int dx = spaceLeft / ( nodeCount - 1 );// distribute the empty spaces by number of components
        
        // Each inner node is placed one gap after the previous right edge: B at 66, then C at 96 +
        // 46 = 142, leaving a 48-pixel gap to D. An inner node without bounds is skipped but its
        // gap is still added.
        for ( int i = 1 ; i < nodeCount - 1 ; i++ ) // start from second component,, till be one before last
        {
          p1.x += dx;//next position after the gap
          UIModelNode n = (UIModelNode) nodes.get ( i );
          if ( n.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
          {
            Rectangle rs = (Rectangle) n.getComponent( ).getWrapper( ).getProperty( "bounds" );
            Rectangle oldrs = new Rectangle( rs );
            rs.x = p1.x;
              n.getComponent().getWrapper().setProperty ( "bounds", rs );
            p1.x += rs.width;
            PropertyChangeInfo pci = new PropertyChangeInfo( n.getComponent( ) , "bounds" , oldrs , rs );
            list.add( pci );
          }
        }
      }
      else if ( ( axis & VERTICALLY ) == VERTICALLY )// to enter the measure of Vertical
      {
        // Same steps along y, using heights and top edges.
        totalSpaceOfItems -= r1.height;
        totalSpaceOfItems -= r2.height;
        p1.y = r1.y + r1.height;
        
        int spaceLeft = r2.y - p1.y - totalSpaceOfItems;
        if ( spaceLeft < 0 )
          return;
          
        int dy = spaceLeft / ( nodeCount - 1 );
        for ( int i = 1 ; i < nodeCount - 1 ; i++ )
        {
          p1.y += dy;
          UIModelNode n = (UIModelNode) nodes.get ( i );
          if ( n.getComponent( ).getWrapper( ).hasProperty( "bounds" ) )
          {
            Rectangle rs = (Rectangle) n.getComponent( ).getWrapper( ).getProperty( "bounds" );
            Rectangle oldrs = new Rectangle( rs );
            rs.y = p1.y;
              n.getComponent().getWrapper().setProperty ( "bounds", rs );
            p1.y += rs.height;
            PropertyChangeInfo pci = new PropertyChangeInfo( n.getComponent( ) , "bounds" , oldrs , rs );
            list.add( pci );
          }
        }
      }

      if ( list.size( ) > 0 )
      {
        PropertySetAction psa = new PropertySetAction( list );
        addUndoableAction( psa );
      }
    }
    
    // ---------------------------------------------------
    public void setLastPopupPoint(Point p)
    { lastPopupPoint = p;}

    public Point getLastPopupPoint( ) { return lastPopupPoint; }
    
    
    // ---------------------------------------------------
    // set WrapperListeners to all components the UIModelTree.
    // ------------------------------------------------------
    void doRegisterWrapperListeners( UIModelNode root )
    {
      // Pre-order walk that registers listeners on every node's component, this node first, then
      // each child subtree.
      int count = root.getChildCount( );
      UIComponent_Impl c = ( UIComponent_Impl ) root.getComponent( );
      
      c.registerWrapperListeners( );
      
      for ( int i = 0 ; i < count ; i++ )
        doRegisterWrapperListeners( root.getChild( i ) );
    }
    // ---
    public void registerWrapperListeners( )
    {
      if ( root != null )
        doRegisterWrapperListeners( root );
      
     // The flag is set even when the model has no root, so every node created afterwards by
     // newNode is registered immediately.
     bCallRegisterWrapperListenersWhenComponentCreated = true;
    }
    
    void cmiInsertMainMenu_actionPerformed(ActionEvent e)
    {
      try
      {
          // The name mainMenu acts as a template: if taken, generateCompName picks mainMenu1 or
          // the next free number. The new node goes directly under the root.
          UIModelNode mainMenuNode = newNode( "mainMenu" , "MainMenu" , null );
        getRoot( ).add( mainMenuNode );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }

    void cmiInsertMenu_actionPerformed(ActionEvent e)
    {
      try
      {
          // A null name makes newNode ask comp_indexes for a Menu name; the node is added under
          // the lead node, which enableSingleSelectionMenus allows only when it is a MainMenu or a
          // Menu.
          UIModelNode menuNode = newNode( null, "Menu", null );
        leadSelectionNode.add( menuNode );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }

    void cmiInsertMenuItem_actionPerformed(ActionEvent e)
    {
      try
      {
          // Menu items go under the lead node, which the menu enabling limits to a Menu.
          UIModelNode menuItemNode = newNode( null, "MenuItem", null );
        leadSelectionNode.add( menuItemNode );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }

    JMenuItem cmiInsertSeperator = new JMenuItem();

    void cmiInsertSeperator_actionPerformed(ActionEvent e)
    {
      try
      {
          // Separators follow the same rule as menu items, since the same flag enables both insert
          // items.
          UIModelNode menuSeperatorNode = newNode( null, "MenuSeperator", null );
        leadSelectionNode.add( menuSeperatorNode );
      }
      catch( Exception ex )
      {
        ex.printStackTrace( );
      }
    }
}
