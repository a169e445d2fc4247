/*
 * Exercises the formula language. Entity formulas are recomputed from other entities, and table
 * column formulas are computed from cells in the same row. A failing formula empties its result.
 * The tests also cover operator precedence and three kinds of error: `ParserException` while
 * tokenizing, `RuntimeException` while parsing, and any exception while evaluating.
 */
package az.com.cybernet.avis.ebyn.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cs.uid.renderer.java.components.TableColumnWrapper;
import com.cs.uid.renderer.java.components.TableWrapper;

import java.util.HashMap;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class ExpressionTest {

	static Object eval(String formula) throws Exception {
		final HashMap<String, Object> names = new HashMap<String, Object>();
		names.put("x", null);
		names.put("s", "abc");
		return new ExpressionEvaluator() {
			public Object getAttributeValue(String name) {
				// `containsKey` separates a name present with a null value (x) from an unknown one
				// (y), which throws.
				if (!names.containsKey(name))
					throw new RuntimeException("no " + name);
				return names.get(name);
			}
		}.evaluate(new ExpressionParser().parse(formula));
	}

	@Test
	public void formulasComputeEntitiesAndTableColumns() throws Exception {
		EntityBag eb = EntityBag.eb();
		eb.e("a", null);
		eb.e("b", null);
		eb.e("bolme", "a / b");
		eb.e("secim", "max(a, b) > 5 && !(b == 0) || payda(\"1/2\") < 1 ? substring(\"beyanname\", 1, 3) : null");
		eb.e("bos", "makeNumeric(\"0\") + min()");
		eb.get("a").setValue("10");
		eb.get("b").setValue("4");
		// 10 / 4 is 2.5, and the result is shown with two decimals.
		assertEquals("2.50", eb.getValue("bolme"));
		// max(10, 4) > 5 and !(4 == 0) are both true, so the `||` part is not needed. The ternary
		// then yields "bey", the first three letters of the string.
		assertEquals("bey", eb.getValue("secim"));

		final TableWrapper[] tw = new TableWrapper[1];
		// The table is built and changed through `invokeAndWait`, so every Swing call runs on the
		// event thread and has finished before the assertions.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tw[0] = new TableWrapper();
				for (int i = 0; i < 3; i++)
					tw[0].addColumn(new TableColumnWrapper());
				EntityBag.tcc(tw[0], 2, "C0 * C1 + pay(\"3/4\")");
				tw[0].addRow();
				tw[0].setData(0, 0, "2");
				tw[0].setData(0, 1, "3");
			}
		});
		// 2 * 3 is 6, so the expected 9 means `pay("3/4")` contributes 3.
		assertEquals("9", tw[0].getData(0, 2));
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tw[0].setData(0, 1, "x");
			}
		});
		// A non-numeric operand leaves the computed cell empty instead of keeping 9.
		assertEquals("", tw[0].getData(0, 2));
	}

	// a formula that fails on a value that is not a number empties its entity instead of keeping the old total
	@Test
	public void failedFormulaClearsTheValue() throws Exception {
		EntityBag eb = EntityBag.eb();
		eb.e("a", null);
		eb.e("edv", "a * 18 / 100");
		eb.get("a").setValue("100");
		// 100 * 18 / 100 gives 18, shown as "18.00".
		assertEquals("18.00", eb.getValue("edv"));
		eb.get("a").setValue("abc");
		assertEquals("", eb.getValue("edv"));
	}

	@Test
	public void precedenceAndErrors() throws Exception {
		assertEquals("7", eval("1 + 2 * 3").toString());
		assertEquals("9", eval("(1 + 2) * 3").toString());
		assertEquals("3", eval("10 - 4 - 3").toString());
		// 2 / 3 is rounded to two decimals.
		assertEquals("0.67", eval("2 / 3").toString());
		// `&&` binds tighter: 1 && 0 is false, and 0 || false is false.
		assertEquals(Boolean.FALSE, eval("0 || 1 && 0"));
		assertEquals(Boolean.TRUE, eval("!0 && 1 < 2 == true"));
		// The ternary nests to the right, 0 ? 2 : (0 ? 3 : 4), giving 4.
		assertEquals("4", eval("0 ? 2 : 0 ? 3 : 4").toString());
		assertEquals(Boolean.TRUE, eval("1.9 != 1 && 1.5 < 1.9 && !(1 == null) && 1 != null"));
		assertEquals(Boolean.TRUE, eval("x == null && s != null && s == 'abc'"));
		// min(2, 3) is 2 and max('2', 3) is 3, so quoted number text takes part in numeric
		// comparison.
		assertEquals("5", eval("min(2, 3) + max('2', 3)").toString());

		// An unterminated string, an unknown character and a number run into letters are each
		// rejected as `ParserException`.
		String[] syntax = { "'abc", "1 # 2", "12a" };
		for (String f : syntax) {
			try {
				new ExpressionParser().parse(f);
				fail(f);
			} catch (ParserException expected) {
			}
		}
		// Structurally incomplete or juxtaposed expressions fail as `RuntimeException` during
		// parsing.
		String[] runtime = { "1 +", "(1 + 2", "1 2", "1 (2)" };
		for (String f : runtime) {
			try {
				new ExpressionParser().parse(f);
				fail(f);
			} catch (RuntimeException expected) {
			}
		}
		// These parse but fail when evaluated: division by zero, a number where text is needed, an
		// unknown name, arithmetic on null, and a fraction with nothing before its slash.
		String[] evaluation = { "1 / 0", "substring(1, 1, 1)", "y + 1", "x + 1", "pay('/2')" };
		for (String f : evaluation) {
			try {
				eval(f);
				fail(f);
			} catch (Exception expected) {
			}
		}
	}
}
