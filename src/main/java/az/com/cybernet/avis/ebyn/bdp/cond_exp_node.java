/*
 * Formula-tree node of a conditional expression holding three subtrees; its inherited leaf value
 * and type stay null and 0.
 */
package az.com.cybernet.avis.ebyn.bdp;

// cond ? exprTrue : exprFalse
public class cond_exp_node extends exp_node
{
	public exp_node cond;

	public exp_node exprTrue;

	public exp_node exprFalse;

	public cond_exp_node(exp_node cond, exp_node exprTrue, exp_node exprFalse)
	{
		super(null, 0);
		this.cond = cond;
		this.exprTrue = exprTrue;
		this.exprFalse = exprFalse;
	}
}
