/*
 * Supplies variable values to the expression evaluator by reading cells from one fixed table row.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.uid.renderer.java.components.TableWrapper;

public class TableExpressionEvaluator extends ExpressionEvaluator
{
	TableWrapper tw;

	int row;

	public TableExpressionEvaluator(TableWrapper tw, int row) 
	{
		this.tw = tw;
		this.row = row;
	}

	/**
	 * The name is the column index string left by TableCalculation's rewrite; parse and read
	 * failures are rethrown unchecked.
	 */
	public Object getAttributeValue(String name)
	{
		try {
			int col = Integer.parseInt(name);
			Object val = tw.getData(row, col);
			return val;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException (e);
		}
	}

}
