/*
 * A validation rule built from an expression string and checked against an EntityBag. The
 * constructor parses the expression once and walks the tree, so a parse error or an unknown field
 * name fails at construction as a RuntimeException. Each control call evaluates the stored tree
 * against the bag's current contents. A false result shows the message and focuses the given
 * control.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.ControlWrapper;
import com.cs.uid.renderer.java.components.WindowWrapper;

import org.mozilla.javascript.Context;

public class CalculationControl extends Control
{
    private EntityBag eb;
    private exp_node calculationNode;
    private String msg;
    private ControlWrapper focus;

    public CalculationControl(EntityBag eb, String expression, String msg, ControlWrapper focus)
    {
        this.eb = eb;
        this.msg = msg;
        this.focus = focus;
        ExpressionParser p = new ExpressionParser();
        exp_node node = null;
        try
        {
            node = p.parse(expression);
        }
        catch(ParserException ex)
        {
            throw new RuntimeException(ex);
        }
        // Checking every field reference up front means evaluation never meets a name missing from
        // the bag at the time of construction.
        traverseNodeTree(node);
        calculationNode = node;
    }

    @Override
    public boolean control(WindowWrapper w)
    {
        boolean ret = false;
        // A fresh evaluator on each call reads the bag's values as they are now.
        ExpressionEvaluator ev = new EntityBagExpressionEvaluator(eb);
        try
        {
            // Context.toBoolean applies JavaScript truthiness from Rhino. An exception during
            // evaluation leaves ret false, so it is reported as a failed check.
            ret = Context.toBoolean(ev.evaluate(calculationNode));
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        if(ret)
            return true;
        w.msgBox(msg);
        if(focus != null)
            focus.focus();
        return false;
    }

    /**
     * Recurses through binary, unary, conditional and function nodes. Any other node of type 28
     * has its value looked up in the bag, and a miss throws.
     */
    private void traverseNodeTree(exp_node node)
    {
        if(node instanceof bin_exp_node)
        {
            bin_exp_node bn = (bin_exp_node)node;
            traverseNodeTree(bn.left);
            traverseNodeTree(bn.right);
        } else
        if(node instanceof unary_exp_node)
        {
            unary_exp_node un = (unary_exp_node)node;
            traverseNodeTree(un.operand);
        } else
        if(node instanceof cond_exp_node)
        {
            cond_exp_node cn = (cond_exp_node)node;
            traverseNodeTree(cn.cond);
            traverseNodeTree(cn.exprTrue);
            traverseNodeTree(cn.exprFalse);
        } else
        if(node instanceof func_exp_node)
        {
            func_exp_node fn = (func_exp_node)node;
            int pc = fn.params.length;
            for(int i = 0; i < pc; i++)
                traverseNodeTree(fn.params[i]);

        } else
        if(node.type == 28)
        {
            Entity e = eb.get(node.value);
            if(e == null)
                throw new RuntimeException(new Exception((new StringBuilder("Hesaplamada kullanılacak alan bulunamadı '")).append(node.value).append('\'').toString()));
        }
    }
}
