/*
 * Binds a formula to one table column so that the column is recomputed from the other cells of a
 * row whenever that row's data changes. init parses the formula and rewrites each name reference
 * such as C3 to the bare index 3, after checking it against the table. It also reads the target
 * column's money scale and registers a dataChanged listener. The listener evaluates the prepared
 * tree for the changed row with a TableExpressionEvaluator and writes the result back into the
 * target column, rounded to that scale when it is numeric.
 */
package az.com.cybernet.avis.ebyn.bdp;

import com.cs.ui.formattedEdit.editFormat.MoneyEditFormat;
import com.cs.ui.table.tableColumnFormat.EditTableColumnFormat;
import com.cs.ui.table.tableColumnFormat.TableColumnFormat;
import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;
import com.cs.uid.renderer.java.components.event.TableDataChangedEvent;
import com.cs.uid.renderer.java.runtime.IUIEventListener;
import com.cs.uid.renderer.java.runtime.UIRunTimeEvent;

import java.math.BigDecimal;

public class TableCalculation
{
	/**
	 * The table the formula reads from. It must be set before traverseNodeTree runs, because the
	 * range check asks it for the column count.
	 */
	TableWrapper tw;

	/**
	 * Number of decimal places for numeric results; it stays 0 unless the target column uses a
	 * MONEY edit format.
	 */
	int scale = 0;

	/**
	 * Walks operators, conditionals and function arguments recursively, so that every name
	 * reachable in the tree is validated and rewritten in place. For example, on a five-column
	 * table "C3" becomes "3", while "C7" fails the range check and "X3" fails the format check.
	 */
	void traverseNodeTree(exp_node node)
	{
		if (node instanceof bin_exp_node) {
			bin_exp_node bn = (bin_exp_node)node;
			traverseNodeTree(bn.left);
			traverseNodeTree(bn.right);
			return;
		}
		if (node instanceof unary_exp_node) {
			unary_exp_node un = (unary_exp_node)node;
			traverseNodeTree(un.operand);
			return;
		}
		if (node instanceof cond_exp_node) {
			cond_exp_node cn = (cond_exp_node)node;
			traverseNodeTree(cn.cond);
			traverseNodeTree(cn.exprTrue);
			traverseNodeTree(cn.exprFalse);
			return;
		}
		if (node instanceof func_exp_node) {
			func_exp_node fn = (func_exp_node)node;
			int pc = fn.params.length;
			for (int i = 0; i < pc; i++) {
				traverseNodeTree(fn.params[i]);
			}
			return;
		}
		// name node: "C<col>" is checked and replaced by the column number
		if (node.type == 28) 
		{
			String name = node.value;
			if (name.charAt(0) != 'C') {
				throw new RuntimeException("names must be in 'C<col_number>' format");
			}
			int col = -1;
			try {
				col = Integer.parseInt(name.substring(1));
			}
			catch (NumberFormatException ex) {
				throw new RuntimeException ("names must be in 'C<col_number>' format");
			}
			if (col < 0 || col >= tw.getColumnCount()) {
				throw new RuntimeException ("column index is not in valid range: " + name);
			}
			// Keeps only the text after C, so TableExpressionEvaluator can parse the name straight
			// into a column index.
			node.value = name.substring(1);
		}
	}

	public void init(final TableWrapper tw, int column, String formula)
	{
		this.tw = tw;

		TableColumnWrapper tcw = tw.getColumn(column);
		TableColumnFormat tcf = tcw.getType();
		if (tcf != null && tcf.getTableColumnFormatName() == "EDIT") {
			if (((EditTableColumnFormat)tcf).getEditFormat().getEditFormatName() == "MONEY") {
				scale = ((MoneyEditFormat)((EditTableColumnFormat)tcf).getEditFormat()).getScale();
			}
		}

		// Parse errors are rethrown unchecked, so a bad formula fails at init rather than at the
		// first edit.
		ExpressionParser p = new ExpressionParser();
		exp_node node = null;
		try {
			node = p.parse(formula);
		}
		catch (ParserException ex) {
			throw new RuntimeException (ex);
		}

		traverseNodeTree(node);
		final exp_node fnode = node;
		final int fcolumn = column;
		
		tw.addUIEventListener("dataChanged", new IUIEventListener()
		{
			public void onEvent(UIRunTimeEvent ev)
			{
				TableDataChangedEvent tce = (TableDataChangedEvent)ev;
				// Only change events of type 0 trigger a recompute.
				if (tce.getType() == 0) {
					TableExpressionEvaluator tee = new TableExpressionEvaluator(tw, tce.getRow());
					try {
						Object o = tee.evaluate(fnode);
						// A null result leaves the target cell unchanged.
						if (o != null) {
							if (o instanceof BigDecimal) {
								BigDecimal b = (BigDecimal)o;
								// Rounds half up to the column scale; with scale 2, the value
								// 2.345 is written as "2.35".
								b = b.setScale(scale, BigDecimal.ROUND_HALF_UP);
								String s = b.toString();
								tw.setData(tce.getRow(), fcolumn, s);
							}
							else {
								String s = o.toString();
								tw.setData(tce.getRow(), fcolumn, s);
							}
						}
					}
					catch (Exception ex) {
						// Any evaluation failure clears the target cell to an empty string.
						ex.printStackTrace();
						tw.setData(tce.getRow(), fcolumn, "");
					}
				}
			}
		});
	}
}
