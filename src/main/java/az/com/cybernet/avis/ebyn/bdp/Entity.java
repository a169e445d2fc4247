/*
 * A named string value whose formula, once set, is parsed into an expression tree and recalculated
 * whenever an entity it names changes. setFormula subscribes this entity to each referenced entity
 * in the bag. A change calls valueChanged here, which evaluates the tree against the bag and fires
 * this entity's own listeners through setValue, so changes ripple along chains of formulas. A new
 * formula computes nothing until some referenced entity changes.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.util.Vector;

public class Entity implements EntityChangeListener
{
	EntityBag eb;
	String name;
	String value;
	String formula;
	exp_node calculationNode;
	
	Entity(String name, String value, EntityBag eb)
	{
		this.eb = eb;
		this.name = name;
		this.value = value;
	}
	
	public final String getName()
	{
		return name;
	}
	
	public final void setName(String name)
	{
		this.name = name;
	}	

	public final String getValue()
	{
		return value;
	}	

	/**
	 * A null current value is treated as empty. An equal new value returns before firing, which
	 * stops propagation when a recalculation yields the same text.
	 */
	public void setValue(String value)
	{
		String v = this.value;
		
		if( v == null )
		{
			this.value = "";
			v = "";
		}
		
		if( v.equals(value) )
			return;
		
		this.value = value;
		
		fireValueChanged(new EntityChangeEvent(this));
	}
	
	public final String getFormula()
	{
		return formula;
	}
	
	public void setFormula(String formula)
	{
		this.formula = formula;
		
		initFormula();
	}

	
	void initFormula()
	{
		ExpressionParser p = new ExpressionParser();
		
		exp_node node = null;
		try
		{
			node = p.parse(formula);
		}
		catch (ParserException ex)
		{
			throw new RuntimeException(ex);
		}
		
		// References are resolved before calculationNode is replaced, so an unknown name throws
		// and the previous tree stays in use.
		traverseNodeTree(node);
		
		this.calculationNode = node;
	}

	private void traverseNodeTree(exp_node node)
	{
		if( node instanceof bin_exp_node )
		{
			bin_exp_node bn = (bin_exp_node) node;
			traverseNodeTree(bn.left);
			traverseNodeTree(bn.right);
		}
		else
		if( node instanceof unary_exp_node )
		{
			unary_exp_node un = (unary_exp_node) node;
			traverseNodeTree(un.operand);
		}
		else
		if( node instanceof cond_exp_node )
		{
			cond_exp_node cn = (cond_exp_node) node;
			traverseNodeTree(cn.cond);
			traverseNodeTree(cn.exprTrue);
			traverseNodeTree(cn.exprFalse);
		}
		else
		if( node instanceof func_exp_node )
		{
			func_exp_node fn = (func_exp_node) node;
			int pc = fn.params.length;
			for(int i=0; i < pc; ++i)
			{
				traverseNodeTree(fn.params[i]);
			}
		}
		else
		// node that refers to another entity by name
		if( node.type == 28 )
		{
			Entity e = eb.get(node.value);
			if( e == null )
				throw new RuntimeException(new Exception("Hesaplamada kullan\u0131lacak alan bulunamad\u0131 '" + node.value + '\''));
			
			e.addEntityChangeListener(this);
		}
	}
	
	void calculateValue()
	{
		ExpressionEvaluator ev = new EntityBagExpressionEvaluator(eb);
		String s = null;
		
		try
		{
			s = ev.evaluate(calculationNode).toString();
			
			setValue(s);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			
			// s is still null only when evaluation failed, so the value is cleared; if setValue
			// itself threw, the computed value is kept.
			if( s == null )
				setValue("");
		}
		
	}
	
	
    public synchronized void removeEntityChangeListener(EntityChangeListener l)
    {
        if( entityChangeListeners != null && entityChangeListeners.contains(l) )
        {
            Vector v = (Vector)entityChangeListeners.clone();
            v.removeElement(l);
            entityChangeListeners = v;
        }
    }

    public synchronized void addEntityChangeListener(EntityChangeListener l)
    {
        // The list is cloned before each change, so fireValueChanged walks a snapshot. Duplicates
        // are ignored, so a name used twice in one formula subscribes once.
        Vector v = entityChangeListeners == null ? new Vector(2) : (Vector) entityChangeListeners.clone();
        if( !v.contains(l) )
        {
            v.addElement(l);
            entityChangeListeners = v;
        }
    }

    protected void fireValueChanged(EntityChangeEvent e)
    {
        if( entityChangeListeners != null )
        {
            Vector listeners = entityChangeListeners;
            int count = listeners.size();
            for(int i = 0; i < count; i++ )
                ((EntityChangeListener)listeners.elementAt(i)).valueChanged(e);

        }
    }
    
    private transient Vector entityChangeListeners;

	@Override
	public void valueChanged(EntityChangeEvent e)
	{
		calculateValue();
	}
	
}
