package az.com.cybernet.avis.ebyn.bdp;

// node of the formula tree: a leaf (name, number, string, null, true, false) keeps its token
public class exp_node
{
	public String value;

	public int type;

	public exp_node(String value, int type)
	{
		this.value = value;
		this.type = type;
	}
}
