/*
 * Evaluates a parsed rule expression tree against values supplied by a subclass, producing
 * BigDecimal, Boolean, String or null results. evaluate hands the root to eval_node, which
 * dispatches on node class to the conditional, function, binary, unary or leaf handlers, and these
 * recurse into child nodes. Attribute leaves are resolved through the abstract getAttributeValue.
 * Function nodes are resolved by reflection to public methods of the runtime class that take only
 * Object parameters, such as substring, min, max, pay and payda. Operands are coerced with
 * makeNumeric and makeBoolean, and failures travel as RuntimeException until evaluate unwraps or
 * rewraps them.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;

public abstract class ExpressionEvaluator implements ParserConstants {

	/**
	 * Converts operands for arithmetic and ordering. Long and Integer go through double first, and
	 * Strings go through Util.bd; null or any other type throws.
	 */
	public BigDecimal makeNumeric(Object o) {
		if (o == null) {
			throw new RuntimeException("can not convert a null value to number");
		} else if (o instanceof BigDecimal) {
			return (BigDecimal) o;
		} else if (o instanceof Double) {
			return (new BigDecimal((Double) o));
		} else if (o instanceof Long) {
			return (new BigDecimal(((Long) o).doubleValue()));
		} else if (o instanceof Integer) {
			return (new BigDecimal(((Integer) o).doubleValue()));
		} else if (o instanceof String) {
			String s = o.toString();
			try {
				return Util.bd(s);
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new RuntimeException("can not convert string to a number : '" + s + '\'');
			}
		} else {
			throw new RuntimeException("can not convert object to a number : '" + o.toString() + '\'');
		}
	}

	/**
	 * Numbers count as true only when strictly greater than zero, so 0 and -1 are both false.
	 * Boolean passes through, and any other object is true only if its text is exactly "true".
	 */
	public static boolean makeBoolean(Object o) {
		if (o == null) {
			throw new RuntimeException("can not convert a null value to boolean");
		} else if (o instanceof BigDecimal) {
			if (((BigDecimal) o).compareTo(Util.BD_SIFIR) > 0) {
				return true;
			} else {
				return false;
			}
		} else if (o instanceof Boolean) {
			return (Boolean) o;
		} else if (o instanceof Long) {
			if (((Long) o).doubleValue() > 0)
				return true;
			else
				return false;
		} else if (o instanceof Integer) {
			if (((Integer) o).doubleValue() > 0)
				return true;
			else
				return false;
		} else if (o instanceof Double) {
			if (((Double) o) > 0)
				return true;
			else
				return false;
		} else {
			return o.toString().equals("true");
		}
	}

	/**
	 * Positions are 1-based and the length is clipped at the end of the string. A start outside
	 * 1..length, or a length below 1, yields an empty string instead of an error. Example:
	 * ("hello", 2, 10) clips ilen to 5 + 1 - 2 = 4 and returns "ello".
	 */
	public Object substring(Object s, Object i, Object len) {
		if (!(s instanceof String)) {
			throw new RuntimeException(
					"parameter 1 of substring function is not a string");
		}

		int ii = makeNumeric(i).intValue();
		String ss = s.toString();

		int slen = ss.length();
		if (ii < 1 || ii > slen) {
			return "";
		}

		int ilen = makeNumeric(len).intValue();

		if (ilen < 1) {
			return "";
		}

		if (ii + ilen > slen + 1) {
			ilen = slen + 1 - ii;
		}

		return s.toString().substring(ii - 1, (ii - 1) + ilen);

	}

	public Object min(Object o1, Object o2) {
		BigDecimal bd1 = makeNumeric(o1);
		BigDecimal bd2 = makeNumeric(o2);
		return bd1.min(bd2);
	}

	public Object max(Object o1, Object o2) {
		BigDecimal bd1 = makeNumeric(o1);
		BigDecimal bd2 = makeNumeric(o2);
		return bd1.max(bd2);
	}

	/**
	 * Returns the number before the first slash, or the whole string when there is no slash: "3/4"
	 * gives 3 and "5" gives 5. A slash in the first or last position throws.
	 */
	public Object pay(Object o) {
		if (o == null) {
			throw new RuntimeException(
					"parameter 1 of pay function can not be null");
		}
		if (!(o instanceof String)) {
			throw new RuntimeException(
					"parameter 1 of pay function is not a string");
		}
		String pay = o.toString();
		int index = pay.indexOf('/');
		if (index != -1) {
			if (index == 0 || index == pay.length() - 1) {
				throw new RuntimeException("illegal argument to pay function");
			}
			pay = pay.substring(0, index);
		}
		return makeNumeric(pay);
	}

	/**
	 * Returns the part after the first slash, or 1 when there is no slash: "3/4" gives 4 and "5"
	 * gives 1. The same slash-position rule as pay applies.
	 */
	public Object payda(Object o) {
		if (o == null) {
			throw new RuntimeException(
					"parameter 1 of payda function can not be null");
		}
		if (!(o instanceof String)) {
			throw new RuntimeException(
					"parameter 1 of payda function is not a string");
		}
		String payda = o.toString();
		int index = payda.indexOf('/');
		if (index != -1) {
			if (index == 0 || index == payda.length() - 1) {
				throw new RuntimeException("illegal argument to payda function");
			}
			payda = payda.substring(index + 1);
		} else {
			payda = "1";
		}
		return makeNumeric(payda);
	}

	/**
	 * The lookup uses the name and argument count only, since every parameter type is Object. Any
	 * public method of the runtime class with that shape is callable from an expression, including
	 * methods a subclass adds. Static methods are invoked without a receiver.
	 */
	private Object callFunction(String name, Object[] pars) {
		try {
			String methodName = name;
			Class cls = this.getClass();
			Class[] parClass = new Class[pars.length];
			for (int i = 0; i < pars.length; i++) {
				parClass[i] = Object.class;
			}

			Method method = cls.getMethod(methodName, parClass);
			if (Modifier.isStatic(method.getModifiers())) {
				return method.invoke(null, pars);
			} else {
				return method.invoke(this, pars);
			}

		} catch (InvocationTargetException ex) {
			// An exception thrown inside the called function is rewrapped with its cause kept, so
			// evaluate can rethrow that original exception. Lookup or access failures instead get
			// a wrapper that carries only a message.
			Throwable cause = ex.getCause();
			cause.printStackTrace();
			throw new RuntimeException(cause);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("exception when callin function :" + name + " : " + ex.toString());
		}
	}

	/**
	 * True when either side is a BigDecimal and the other is not null, which makes = and <>
	 * compare numerically. For example, BigDecimal 5 equals the string "5.00", because both go
	 * through makeNumeric and compareTo ignores scale. A partner that makeNumeric cannot convert
	 * makes it throw.
	 */
	public static boolean checkNumericEquality(Object o1, Object o2) {
		if ((o1 instanceof BigDecimal && o2 != null) || (o2 instanceof BigDecimal && o1 != null)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Supplies the value for an attribute leaf; the subclass decides where values come from.
	 */
	public abstract Object getAttributeValue(String name);

	Object eval_node(exp_node node) {
		if (node instanceof cond_exp_node) {
			return eval_cond((cond_exp_node) node);
		} else if (node instanceof func_exp_node) {
			return eval_func((func_exp_node) node);
		} else if (node instanceof bin_exp_node) {
			return eval_binary((bin_exp_node) node);
		} else if (node instanceof unary_exp_node) {
			return eval_unary((unary_exp_node) node);
		} else {
			return eval_leaf(node);
		}
	}

	/**
	 * Leaf types map as the code shows: 28 looks up an attribute, 26 parses the text as a number,
	 * 30 yields null, and 32 and 31 yield TRUE and FALSE. Every other type returns the raw text.
	 */
	Object eval_leaf(exp_node node) {
		if (node.type == 28) {
			return getAttributeValue(node.value);
		} else if (node.type == 26) {
			return Util.bd(node.value);
		} else if (node.type == 30) {
			return null;
		} else if (node.type == 32) {
			return Boolean.TRUE;
		} else if (node.type == 31) {
			return Boolean.FALSE;
		} else {
			return node.value;
		}

	}

	/**
	 * Only operator 18 is handled, and it returns the logical negation; any other operator leaves
	 * the result null.
	 */
	Object eval_unary(unary_exp_node node) {
		Object res = null;
		Object op = eval_node(node.operand);

		switch (node.oper) {
		case 18:
			res = makeBoolean(op) ? Boolean.FALSE : Boolean.TRUE;
			break;
		}

		return res;
	}

	/**
	 * Operators not listed in the switch return null.
	 */
	Object eval_binary(bin_exp_node node) {

		Object res = null;
		switch (node.oper) {
		case 3: {
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = d1.add(d2);
			break;
		}
		case 4: {
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = d1.subtract(d2);
			break;
		}
		case 5: {
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = d1.multiply(d2);
			break;
		}
		case 6: {
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			// Division keeps two decimal places with half-up rounding, so 2/3 gives 0.67 and 1/3
			// gives 0.33. A zero divisor raises ArithmeticException from BigDecimal.
			res = d1.divide(d2, 2, BigDecimal.ROUND_HALF_UP);
			break;
		}
		// The right operand is evaluated only when the left one is false, so a true left side
		// skips any errors or attribute lookups on the right.
		case 9: {
			Object op1 = eval_node(node.left);
			if (makeBoolean(op1)) {
				res = Boolean.TRUE;
			} else {
				Object op2 = eval_node(node.right);
				boolean b = makeBoolean(op2);
				res = b ? Boolean.TRUE : Boolean.FALSE;
			}
			break;
		}
		// The right side is evaluated only when the left side is true.
		case 10: {
			Object op1 = eval_node(node.left);
			if (makeBoolean(op1)) {
				Object op2 = eval_node(node.right);
				boolean b = makeBoolean(op2);
				res = b ? Boolean.TRUE : Boolean.FALSE;
			} else {
				res = Boolean.FALSE;
			}
			break;
		}
		case 11:// =
		{
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);

			// Pairs that are not numeric fall back to null checks and then equals, so two nulls
			// are equal and null never equals a value.
			if (checkNumericEquality(op1, op2)) {
				BigDecimal d1 = makeNumeric(op1);
				BigDecimal d2 = makeNumeric(op2);
				res = (d1.compareTo(d2) == 0) ? Boolean.TRUE : Boolean.FALSE;
			} else if (op1 == null && op2 == null) {
				res = Boolean.TRUE;
			} else if (op1 == null || op2 == null) {
				res = Boolean.FALSE;
			} else {
				res = op1.equals(op2) ? Boolean.TRUE : Boolean.FALSE;
			}
			break;
		}
		case 19:// <>
		{
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);

			// Uses the same rules as =, with every result inverted.
			if (checkNumericEquality(op1, op2)) {
				BigDecimal d1 = makeNumeric(op1);
				BigDecimal d2 = makeNumeric(op2);
				res = (d1.compareTo(d2) == 0) ? Boolean.FALSE : Boolean.TRUE;
			} else if (op1 == null && op2 != null) {
				res = Boolean.TRUE;
			} else if (op1 != null && op2 == null) {
				res = Boolean.TRUE;
			} else if (op1 == null && op2 == null) {
				res = Boolean.FALSE;
			} else {
				res = op1.equals(op2) ? Boolean.FALSE : Boolean.TRUE;
			}
			break;
		}
		case 20:// <
		{
			// Ordering comparisons always coerce both sides to numbers, so a null operand throws
			// instead of comparing.
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = (d1.compareTo(d2) < 0) ? Boolean.TRUE : Boolean.FALSE;
			break;
		}
		case 21:// <=
		{
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = (d1.compareTo(d2) <= 0) ? Boolean.TRUE : Boolean.FALSE;
			break;
		}
		case 22:// >
		{
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = (d1.compareTo(d2) > 0) ? Boolean.TRUE : Boolean.FALSE;
			break;
		}
		case 23: // >=
		{
			Object op1 = eval_node(node.left);
			Object op2 = eval_node(node.right);
			BigDecimal d1 = makeNumeric(op1);
			BigDecimal d2 = makeNumeric(op2);
			res = (d1.compareTo(d2) >= 0) ? Boolean.TRUE : Boolean.FALSE;
			break;
		}

		}
		return res;
	}

	/**
	 * Every argument is evaluated, left to right, before the call, unlike the logical operators. A
	 * null params array becomes a zero-argument call.
	 */
	Object eval_func(func_exp_node node) {
		int len = 0;
		exp_node[] paramNodes = node.params;
		if (paramNodes != null) {
			len = paramNodes.length;
		}

		Object[] pars = new Object[len];

		for (int i = 0; i < len; i++) {
			pars[i] = eval_node(paramNodes[i]);
		}

		return callFunction(node.name, pars);
	}

	/**
	 * Only the selected branch is evaluated.
	 */
	Object eval_cond(cond_exp_node node) {
		Object conditionalValue = eval_node(node.cond);
		if (makeBoolean(conditionalValue)) {
			return eval_node(node.exprTrue);
		} else {
			return eval_node(node.exprFalse);
		}
	}

	/**
	 * When the wrapped cause is an Exception, that cause is rethrown, so a function's own
	 * exception reaches the caller. Otherwise, as for a makeNumeric failure, a new Exception
	 * carries the text.
	 */
	public Object evaluate(exp_node expression) throws Exception {
		try {
			return eval_node(expression);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (ex.getCause() instanceof Exception) {
				throw (Exception) ex.getCause();
			} else {
				throw new Exception("exception when evaluating rule expression :" + ex.toString());
			}
		}

	}

	/**
	 * Shows half-up rounding at two places: 1.49/100 = 0.0149 prints 0.01, while 1.50/100 = 0.015
	 * prints 0.02.
	 */
	public static void main(String args[]) {
		BigDecimal d1 = new BigDecimal("1.49");
		BigDecimal d2 = new BigDecimal("100");
		System.out.println(d1.divide(d2, 2, BigDecimal.ROUND_HALF_UP));

		BigDecimal d11 = new BigDecimal("1.50");
		BigDecimal d21 = new BigDecimal("100");
		System.out.println(d11.divide(d21, 2, BigDecimal.ROUND_HALF_UP));
	}

	/**
	 * Truncates to at most two digits after the decimal point, without rounding: "3.14159" is cut
	 * at index 1 + 3 = 4 and becomes 3.14. With no point, indexOf gives -1, ind becomes 2 and the
	 * value is returned unchanged.
	 */
	public static BigDecimal CheckComma(BigDecimal d2) {
		String tmp = d2.toString();
		int ind = tmp.indexOf(".") + 3;
		if (ind > 2) {
			tmp = tmp.substring(0, Math.min(ind, tmp.length()));
			d2 = new BigDecimal(tmp);
		}
		return d2;
	}

}
