/*
 * Formula-tree node of a function call: a name and its argument subtrees, with leaf value null and
 * type 0.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class func_exp_node extends exp_node
{
	public String name;

	public exp_node[] params;

	public func_exp_node(String name, exp_node[] params)
	{
		super(null, 0);
		this.name = name;
		// f() : no parameters
		this.params = params == null ? new exp_node[0] : params;
	}
}
