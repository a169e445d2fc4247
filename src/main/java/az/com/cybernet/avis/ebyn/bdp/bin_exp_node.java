/*
 * Formula-tree node that joins two operand subtrees with an operator code; the inherited value and
 * type stay null and 0.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class bin_exp_node extends exp_node
{
	public exp_node left;

	public exp_node right;

	public int oper;

	public bin_exp_node(exp_node left, exp_node right, int oper)
	{
		super(null, 0);
		this.left = left;
		this.right = right;
		this.oper = oper;
	}
}
