/*
 * Keeps named Entity objects in a map and wires them to UI components. Edit fields feed entity
 * values, entity changes write back into edit fields, and table data-change events recompute
 * column sums into entities. The bag also holds an ordered list of Control checks, which
 * control(WindowWrapper) runs until one fails. Static helpers validate tables for required cells
 * and for duplicate values across column groups; on the first failure they show a message box and
 * select the offending cell. Another helper compares the Vkn and PinNo of two beans. An entity
 * must already be in the bag under its name before getValue or e2f(name, cw) looks it up.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.ui.lookup.LookupData;
import com.cs.ui.table.tableColumnFormat.ComboTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.LookupEditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.uid.renderer.java.components.BeanWrapper;
import com.cs.uid.renderer.java.components.ComponentWrapper;
import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.EditWrapper;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;
import com.cs.uid.renderer.java.components.event.TableDataChangedEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.ScriptEnvironment;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTable;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeJavaObject;

/**
 * Raw HashMap from entity name to Entity. Putting an entity under a name already in use replaces
 * the earlier one in the map, but listeners the earlier one registered on components stay
 * attached.
 */
public class EntityBag extends HashMap
{
	/**
	 * Set only by the one-argument constructor or eb(String), and null otherwise.
	 */
	String name;
	
	public EntityBag()	{}
	public EntityBag(String name)	{
		this.name=name;
	}
    /**
	 * @return Returns the name.
	 */
	public final String getName() {
		return name;
	}
	Entity get(String name)
    {
        // The stored value is cast, so only Entity values may be put under String keys.
        return (Entity)super.get(name);
    }

    void put(String name, Entity e)
    {
        super.put(name,e);
    }


    public String getValue(String name)
    {
        // A name with no entity makes e null, so the next line throws NullPointerException instead
        // of returning null.
        Entity e=get(name);
        return e.getValue();
    }

    public void e(final String entityName, String formula)
    {
        // The entity starts with value "" and is stored before setFormula runs, so it can already
        // be found by name when the formula is set. A null formula leaves the value "".
        Entity e=new Entity(entityName,"",this);
        put(entityName, e);
        if(formula!=null)
            e.setFormula(formula);
    }

    public void f2e(final ComponentWrapper cw,final String entityName)
    {
        final Entity e=new Entity(entityName,"",this);
        // Only EditWrapper components get a listener: each dataChanged event copies the field text
        // into the entity. Other component types still get an entity registered, but nothing
        // updates it.
        if (cw instanceof EditWrapper)
        {
            cw.addUIEventListener("dataChanged", new IUIEventListener()
            {
                public void onEvent(UIRunTimeEvent ev)
                {
                    e.setValue(((EditWrapper) cw).getText());
                }
            }
            );
        }

        put(entityName, e);
    }

    public void e2f(final String entityName, String formula,final ComponentWrapper cw)
    {
        final Entity e=new Entity(entityName,"",this);
        // The listener writes the entity value into the EditWrapper text on every entity change
        // and ignores other component types. It is attached before the formula is set, so any
        // change raised while the formula is being set reaches the field.
        e.addEntityChangeListener(new EntityChangeListener()
            {
                public void valueChanged(EntityChangeEvent ev)
                {
                    if(cw instanceof EditWrapper)
                    {
                        ((EditWrapper)cw).setText(e.getValue());
                    }
                }
            }
        );
        put(entityName, e);
        if(formula!=null)
            e.setFormula(formula);
    }

    public void e2f(final String entityName, final ComponentWrapper cw)
    {
        // Binds an entity that is already in the bag rather than creating one. The put below
        // stores the same object again under the same name.
        final Entity e=get(entityName);
        if(e==null)
            throw new RuntimeException("can not find entity '"+entityName+'\'');

        e.addEntityChangeListener(new EntityChangeListener()
            {
                public void valueChanged(EntityChangeEvent ev)
                {
                    if(cw instanceof EditWrapper)
                    {
                        ((EditWrapper)cw).setText(e.getValue());
                     }
                }
            }
        );
        put(entityName, e);
    }

    public void tcs(final String entityName,final TableWrapper tw,final int column)
    {
        // The entity keeps the sum of one table column and stays "" until the first matching event
        // arrives.
        final Entity e=new Entity(entityName,"",this);
        tw.addUIEventListener("dataChanged", new IUIEventListener()
            {
                public void onEvent(UIRunTimeEvent ev)
                {
                    TableDataChangedEvent tce = (TableDataChangedEvent) ev;
                    // The sum is recalculated for event type -1 whatever the column, or for type 0
                    // only when the changed column is the summed one. Edits in other columns leave
                    // the sum unchanged.
                    if (tce.getType() == -1 ||
                            (tce.getType() == 0 && tce.getColumn() == column))
                    {
                        e.setValue(calculateTableColumnSum(tw, column));
                    }
                }
            }
        );

        put(entityName, e);
    }

    public void tcsf(final String entityName,final TableWrapper tw,final int column,final int columnToFilter,final String filterValue)
    {
        // Works like tcs, but sums only the rows whose filter column matches filterValue.
        final Entity e=new Entity(entityName,"",this);
        tw.addUIEventListener("dataChanged", new IUIEventListener()
            {
                public void onEvent(UIRunTimeEvent ev)
                {
                    TableDataChangedEvent tce = (TableDataChangedEvent) ev;
                    // A change in the filter column also triggers a recalculation, because it can
                    // move a row into or out of the sum.
                    if (tce.getType() == -1 ||
                            (tce.getType() == 0 && (tce.getColumn() == column||tce.getColumn()==columnToFilter)))
                    {
                        e.setValue(calculateFilteredTableColumnSum(tw, column,columnToFilter,filterValue));
                    }
                }
            }
        );

        put(entityName, e);
    }

    public static void tcc(TableWrapper tw,final int column,String formula)
    {
        // The TableCalculation is not kept by the bag; whatever init wires it into is what keeps
        // it in use.
        TableCalculation tc = new TableCalculation();
        tc.init(tw, column, formula);
    }

    public static String calculateTableColumnSum(TableWrapper tw, int column)
    {

        // Each non-null cell's toString is passed to Util.bd and added onto Util.BD_SIFIR, and
        // null cells are skipped. A table with no rows returns BD_SIFIR.toString().
        int rc = tw.getRowCount();
        BigDecimal bd = Util.BD_SIFIR;
        for (int i = 0; i < rc; i++)
        {
            final Object  v = tw.getData(i, column);
            if (v != null)
                bd = bd.add(Util.bd(v.toString()));

        }
        return bd.toString();
    }

    public static String calculateFilteredTableColumnSum(TableWrapper tw, int column, int columnToFilter, String filterValue)
    {
        int rc = tw.getRowCount();
        BigDecimal bd = Util.BD_SIFIR;
        Object fcv;
        String keyFieldName = null;
        // If the filter column is a lookup edit, or a combo with a lookup data source, its cells
        // may hold LookupData. In that case the value of the source's key field is compared
        // instead of the cell object.
        TableColumnWrapper tcw = tw.getColumn(columnToFilter);
        TableColumnFormat type=tcw.getType();
        if (type instanceof LookupEditTableColumnFormat)
        {
            LookupEditTableColumnFormat letcf = (LookupEditTableColumnFormat) tcw.getType();
            keyFieldName = letcf.getLookupDataSource().getKeyFieldName();
        }
        else if (type instanceof ComboTableColumnFormat)
        {
            ComboTableColumnFormat ctcf = (ComboTableColumnFormat) type;
            if (ctcf.getLookupDataSource() != null)
                keyFieldName = ctcf.getLookupDataSource().getKeyFieldName();
        }

        for (int i = 0; i < rc; i++)
        {
            fcv=tw.getData(i, columnToFilter);
            // Without a key field name, a LookupData cell is compared as it stands.
            if(fcv instanceof LookupData&&keyFieldName!=null)
                fcv=((LookupData)fcv).get(keyFieldName);

            // The cell's own equals decides the match against the String filterValue, and null
            // cells never match.
            if (fcv!=null&&fcv.equals(filterValue))
            {
                final Object  v = tw.getData(i, column);
                if (v != null)
                {
                    bd = bd.add(Util.bd(v.toString()));
                }//Else wrong data dont count
            }
        }
        return bd.toString();
    }

    /**
     * The checks run by control(WindowWrapper), kept in the order they were added.
     */
    ArrayList controls=new ArrayList();

    public boolean control(WindowWrapper w)
    {
        // Stops at the first Control that returns false, so later checks do not run. An empty list
        // returns true.
        for(int i=0;i<controls.size();i++)
        {
            Control k=(Control)controls.get(i);
            if(!k.control(w))
                return false;
        }
        return true;
    }
    
    public void ec(ControlWrapper cw,String msg)
    {
        // ec and ec_en add an EmptyControl or an EmptyControl_en for the same component and
        // message. bc, fc and cc add other Control kinds, and every one goes through add.
        Control k=new EmptyControl(cw,msg);
        add(k);
    }
    
    public void ec_en(ControlWrapper cw,String msg)
    {
        Control k=new EmptyControl_en(cw,msg);
        add(k);
    }

    public void bc(BeanWrapper bw)
    {
        Control k=new BeanControl(bw);
        add(k);
    }

    public void fc(ScriptEnvironment se,String functionName)
    {
        // FunctionControl and CalculationControl receive this bag; EmptyControl and BeanControl do
        // not.
        Control k=new FunctionControl(this,se,functionName);
        add(k);
    }
    public void cc(String expression, String msg, ControlWrapper focus)
    {
        Control k=new CalculationControl(this,expression,msg,focus);
        add(k);
    }

    public void add(Control k)
    {
        controls.add(k);
    }

    /**
     * @param columnsToNotControl nullbile
     */
    public static boolean terc(TableWrapper t,String tableName,int row,WindowWrapper parent,NativeArray columnsToNotControl)
    {
        // Checks one row. Every column not listed in columnsToNotControl must hold a non-null
        // value, and a String value must not be blank after trim; values of other types pass as
        // they are. On the first empty cell it shows a non-English message naming the table, the
        // 1-based row (row 0 shows as 1) and the header after Util.removeAmpersand, then returns
        // false.
        int cc=t.getColumnCount();
        for(int i=0;i<cc;i++)
        {
            if(columnsToNotControl!=null&&Util.arrayContainsIndex(columnsToNotControl,i))
                continue;
            boolean bErr=false;
            Object o=t.getData(row,i);
            if(o==null)
                bErr=true;
            else if(o instanceof String&& o.toString().trim().equals(""))
                bErr=true;
            if(bErr)
            {
                String colName=t.getColumn(i).getHeaderText();
                giveTableMessage(t,row,i,tableName+" c\u0259dv\u0259lind\u0259 "+(row+1)+"-ci s\u0259tird\u0259 "+Util.removeAmpersand(colName)+" m\u0259lumat\u0131 daxil edilm\u0259lidir.",parent);
                return false;
            }
        }
        return true;
    }

    public static boolean terc_en(TableWrapper t,String tableName,int row,WindowWrapper parent,NativeArray columnsToNotControl)
    {
        // The same check as terc, with the message in English.
        int cc=t.getColumnCount();
        for(int i=0;i<cc;i++)
        {
            if(columnsToNotControl!=null&&Util.arrayContainsIndex(columnsToNotControl,i))
                continue;
            boolean bErr=false;
            Object o=t.getData(row,i);
            if(o==null)
                bErr=true;
            else if(o instanceof String&& o.toString().trim().equals(""))
                bErr=true;
            if(bErr)
            {
                String colName=t.getColumn(i).getHeaderText();
                giveTableMessage(t,row,i,"In table "+tableName+" row number "+(row+1)+' '+Util.removeAmpersand(colName)+" information should be entered.",parent);
                return false;
            }
        }
        return true;
    }

    static void giveTableMessage(TableWrapper t,int row,int col,String message,WindowWrapper parent)
    {
        // Shows the message first, then selects exactly the given cell and focuses the table.
        // t.getComponent() is cast to JTable, so the wrapper must hold a JTable.
        parent.msgBox(message);
        JTable jt=(JTable) t.getComponent();
        jt.setRowSelectionInterval(row, row);
        jt.setColumnSelectionInterval(col,col);
        t.focus();
    }
    /**
     * @param columnsToNotControl nullbile
     * @param columnsToControlSameValue nullbile, "0,1,2" gibi
     */
    public static boolean tec(TableWrapper t,String tableName,boolean bAtLeastOneRowRequired,WindowWrapper parent,NativeArray columnsToNotControl,NativeArray columnsToControlSameValue)
    {
        // Validates the whole table and stops at the first failure. Zero rows pass unless
        // bAtLeastOneRowRequired is set, in which case a message is shown and the table gets
        // focus. Row 0 gets only the required-cell check, since no earlier row can duplicate it.
        // Each later row gets the required-cell check and, when columnsToControlSameValue is
        // given, the duplicate check against all earlier rows.
        int rc=t.getRowCount();
        if(rc==0)
        {
            System.out.println("bAtLeastOneRowRequired="+bAtLeastOneRowRequired);
            if(bAtLeastOneRowRequired)
            {
                parent.msgBox(tableName+" c\u0259dv\u0259lin\u0259 \u0259n az\u0131 1 s\u0259tir m\u0259lumat daxil edilm\u0259lidir!");
                t.focus();
                return false;
            } else
                return true;
        }
        if(!terc(t,tableName,0,parent,columnsToNotControl))
            return false;
        for(int i=1;i<rc;i++)
        {
            if(!terc(t,tableName,i,parent,columnsToNotControl))
                return false;
            if(columnsToControlSameValue!=null)
            if(!tsvc(t,tableName,i,columnsToControlSameValue,parent))
                return false;
        }
        return true;
    }

    /**
     * @param columnsToNotControl nullbile
     * @param columnsToControlSameValue nullbile, "0,1,2" gibi
     */
    public static boolean tec_en(TableWrapper t,String tableName,boolean bAtLeastOneRowRequired,WindowWrapper parent,NativeArray columnsToNotControl,NativeArray columnsToControlSameValue)
    {
        // The same flow as tec, with English messages and English-message helpers.
        int rc=t.getRowCount();
        if(rc==0)
        {
            if(bAtLeastOneRowRequired)
            {
                parent.msgBox(tableName+" table must have at least one row added.");
                t.focus();
                return false;
            } else
                return true;
        }
        if(!terc_en(t, tableName, 0, parent, columnsToNotControl))
            return false;
        for(int i=1;i<rc;i++)
        {
            if(!terc_en(t, tableName, i, parent, columnsToNotControl))
                return false;
            if(columnsToControlSameValue!=null)
                if(!tsvc_en(t,tableName,i,columnsToControlSameValue,parent))
                    return false;
        }
        return true;
    }

    public static boolean tsvc(TableWrapper t,String tableName,int row,NativeArray columnsToControlSameValue,WindowWrapper parent)
    {
        // Compares row with every earlier row, one column group at a time. A group matches an
        // earlier row j when every column of the group holds an equal non-null value in both rows.
        // The first match reports the duplicate at row, in the group's first column, and returns
        // false. For example, with group "0,2", if rows 1 and 3 hold equal values in columns 0 and
        // 2, checking row 3 fails at column 0.
        Object[] columnsArrays=prepareColumnIndexes(columnsToControlSameValue);
        for(int k=0;k<columnsArrays.length;k++)
        {
            int[] columns= (int[]) columnsArrays[k];
            rows:
            for(int j=0;j<row;j++)
            {
                for(int i=0;i<columns.length;i++)
                {
                    int svColIndex=columns[i];
                    // Columns are checked in order, so a null in this row is only reached for an
                    // earlier row that matched all the group columns before it. Reaching that null
                    // then ends the group for every remaining earlier row.
                    Object orginalValue=t.getData(row,svColIndex);
                    if(orginalValue==null)
                        break rows; //an empty value skips this column group
                    Object rowValue=t.getData(j,svColIndex);
                    if(rowValue==null||!orginalValue.equals(rowValue))
                        continue rows; //differs, check the next row
                }
                //all columns of the group hold the same values
                String colNames="";
                // Joins the headers of the group, each after Util.removeAmpersand, with commas and
                // no spaces.
                for (int c = 0; c < columns.length; c++){
				   	 String colName=t.getColumn(columns[c]).getHeaderText();
				   	 if(c!=0)
				   	     colNames=colNames+",";
				   	 colNames=colNames+Util.removeAmpersand(colName);
				}
                giveTableMessage(t,row,columns[0],tableName+" c\u0259dv\u0259lind\u0259 eyni"+colNames+" m\u0259lumat\u0131 bird\u0259n \u00e7ox daxil edil\u0259 bilm\u0259z.",parent);
                return false;
            }
        }
        return true;
    }

    public static boolean tsvc_en(TableWrapper t,String tableName,int row,NativeArray columnsToControlSameValue,WindowWrapper parent)
    {
        // The same duplicate check as tsvc, with the message in English.
        Object[] columnsArrays=prepareColumnIndexes(columnsToControlSameValue);
        for(int k=0;k<columnsArrays.length;k++)
        {
            int[] columns= (int[]) columnsArrays[k];
            rows:
            for(int j=0;j<row;j++)
            {
                for(int i=0;i<columns.length;i++)
                {
                    int svColIndex=columns[i];
                    Object orginalValue=t.getData(row,svColIndex);
                    if(orginalValue==null)
                        break rows; //an empty value skips this column group
                    Object rowValue=t.getData(j,svColIndex);
                    if(rowValue==null||!orginalValue.equals(rowValue))
                        continue rows; //differs, check the next row
                }
                //all columns of the group hold the same values
                String colNames="";
                for (int c = 0; c < columns.length; c++){
				   	 String colName=t.getColumn(columns[c]).getHeaderText();
				   	 if(c!=0)
				   	     colNames=colNames+",";
				   	 colNames=colNames+Util.removeAmpersand(colName);
				}
                giveTableMessage(t,row,columns[0],"Same "+colNames+" information cannot be entered in more than one row in table "+tableName+'.',parent);
                return false;
            }
        }
        return true;
    }

    private static Object[] prepareColumnIndexes(NativeArray columnsToControlSameValue)
    {
        //indentler lazim olan indexs array larini elementleri
        Object[] o=new Object[(int)columnsToControlSameValue.jsGet_length()];
        for(int i=0;i<o.length;i++)
        {
            String cols=Util.getStringArrayElement(columnsToControlSameValue,i);
            int indexCount=1;
            char[] chars=cols.toCharArray();
            int j;
            for(j=0;j<chars.length;j++)
            {
                if(chars[j]==',')
                    indexCount++;
            }
            int[] indexes=new int[indexCount];
            int charPos=0;
            int indexesIndex=0;
            for(j=0;j<chars.length;j++)
            {
                if(chars[j]==',')
                {
                    indexes[indexesIndex++]=Integer.parseInt(new String(chars,charPos,j-charPos));
                    charPos=j+1;
                }
            }
            // The loop parses only at commas, so the text after the last comma, or the whole
            // string when there is no comma, is parsed here.
            indexes[indexesIndex++]=Integer.parseInt(new String(chars,charPos,j-charPos));
            o[i]=indexes;
        }
        return o;
    }

    public static boolean tsvc(TableWrapper t,String tableName,NativeArray columnsToControlSameValue,WindowWrapper parent)
    {
        int rc=t.getRowCount();

        // Every row is checked, row 0 included; row 0 finds nothing because it has no earlier
        // rows.
        for(int i=0;i<rc;i++)
        {
            if(!tsvc(t,tableName,i,columnsToControlSameValue,parent))
                return false;
        }
        return true;
    }

    public static boolean tsvc_en(TableWrapper t,String tableName,NativeArray columnsToControlSameValue,WindowWrapper parent)
    {
        int rc=t.getRowCount();

        // The same loop over the English-message tsvc_en.
        for(int i=0;i<rc;i++)
        {
            if(!tsvc_en(t,tableName,i,columnsToControlSameValue,parent))
                return false;
        }
        return true;
    }

    public static boolean idc(BeanWrapper bw1,BeanWrapper bw2,boolean isEqual)
    {
        KimlikBilgileri mukellefKB=null;
        KimlikBilgileri hsvKB=null;
        try
        {
            // Each bean's script function "get" must return a KimlikBilgileri, possibly wrapped in
            // a Rhino NativeJavaObject. Any failure is printed and rethrown as a RuntimeException.
            Object o=bw1.executeScriptFunction("get",Util.EMPTY_OBJECT_ARRAY);
            if(o instanceof NativeJavaObject)
                o=((NativeJavaObject)o).unwrap();
            mukellefKB=(KimlikBilgileri)o;
        }catch(Exception ex)
        {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        try
        {
            Object o=bw2.executeScriptFunction("get",Util.EMPTY_OBJECT_ARRAY);
            if(o instanceof NativeJavaObject)
                o=((NativeJavaObject)o).unwrap();
            hsvKB=(KimlikBilgileri)o;
        }catch(Exception ex)
        {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }
        // When isEqual is true, both Vkn and PinNo must be equal. When it is false, Vkn must
        // differ and PinNo must differ too, except that two PinNo values that are both "" are
        // allowed. For example, different Vkn with both PinNo "" returns true.
        if(isEqual)
        {
            if(!mukellefKB.getVkn().equals(hsvKB.getVkn()))
                return false;
            if(!mukellefKB.getPinNo().equals(hsvKB.getPinNo()))
                return false;
        }
        else
        {
            if(mukellefKB.getVkn().equals(hsvKB.getVkn()))
                return false;
            if(mukellefKB.getPinNo().equals(hsvKB.getPinNo()))
            {
                if(!mukellefKB.getPinNo().equals(""))
                    return false;
            }
        }
        return true;
    }
   /**
    * Factory methods that return a new, empty bag, either unnamed or named.
    */
   public static EntityBag eb()
    {
        return new EntityBag();
    }

    public static EntityBag eb(String name)
    {
        return new EntityBag(name);
    }

}
