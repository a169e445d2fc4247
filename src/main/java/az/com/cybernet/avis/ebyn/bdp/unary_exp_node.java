/*
 * Formula-tree node that applies an operator code to a single operand subtree.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class unary_exp_node extends exp_node
{
	public int oper;

	public exp_node operand;

	public unary_exp_node(int oper, exp_node operand)
	{
		super(null, 0);
		this.oper = oper;
		this.operand = operand;
	}
}
