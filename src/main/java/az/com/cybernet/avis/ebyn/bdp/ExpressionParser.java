/*
 * Turns an expression string into a tree of exp_node objects in two passes. First, initTokens
 * calls nextToken repeatedly and stores every token, ending with a type -1 end marker, in the
 * tokens array. Then the grammar methods descend from expression() down to name_or_literal(),
 * reading the current token with getNextToken and consuming it with match; curT is the cursor they
 * share. parse runs reset, initTokens and expression in that order, so the grammar methods are
 * valid only after tokens exist, and one instance must not parse two strings at once.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.util.ArrayList;

public class ExpressionParser implements ParserConstants {

	String exp;
	char[] inarray;
	int expLength;
	/**
	 * Index of the last character the tokenizer consumed; it starts at -1 because nextToken
	 * increments before reading.
	 */
	int pos = -1;

	csToken[] tokens = null;
	/**
	 * Index into tokens of the token not yet consumed; match() is the only method that moves it
	 * forward.
	 */
	int curT = -1;

	/**
	 * Clears all per-parse state; parse calls it with null in its finally block, so tokens and the
	 * char array are dropped even after a failed parse.
	 */
	void reset(String expression){
		pos = -1;
		curT = -1;
		inarray = null;
		tokens = null;
		exp = expression;
	}
	
	private static class csToken {
		String tValue;
		int type;
		csToken(String v, int t){
			tValue = v;
			type = t;
		}
	}

	// tokenize
	public csToken nextToken() throws ParserException{
		int closeIndex = 0;
		int tmpPos = 0;

		String currString = null;
		StringBuffer currStringBuff = new StringBuffer();
		// 99 means no token has started, so whitespace before a token is skipped rather than
		// ending it.
		int currType = 99; // nothing read yet
		while(true){
			++pos;
			boolean stopParsing = false;
			if(pos >= inarray.length){
				if (currType == 99)
					return new csToken("", -1);
				break;
			}
			char currChar = inarray[pos];
			switch(currChar){
				case 32: // space
				case 9: // tab
					if (currType != 99){
						stopParsing = true;
						--pos;
					}
					break;
					// other symbols

				case 44: // ,
					if(currType != 99){
						--pos;
					}else{
						currType = 2;
						currString = ",";
					}
					stopParsing = true;
					break;

				case 58: // :
					if(currType != 99){
						--pos;
					}else{
						currType = 34;
						currString = ":";
					}
					stopParsing = true;
					break;

				case 63: // ?
					if(currType != 99){
						--pos;
					}else{
						currType = 33;
						currString = "?";
					}
					stopParsing = true;
					break;

				case 40: // (
					if(currType != 99){
						--pos;
					}else{
						currType = 7;
						currString = "(";
					}
					stopParsing = true;
					break;

				case 41: // )
					if(currType != 99){
						--pos;
					}else{
						currType = 8;
						currString = ")";
					}
					stopParsing = true;
					break;

					// ONLY OPERATORS
				case 43: // +
					if(currType != 99){
						--pos;
					}else{
						currType = 3;
						currString = "+";
					}
					stopParsing = true;
					break;

				case 45: // -
					if(currType != 99){
						--pos;
					}else{
						currType = 4;
						currString = "-";
					}
					stopParsing = true;
					break;

				case 42: // *
					if(currType != 99){
						--pos;
					}else{
						currType = 5;
						currString = "*";
					}
					stopParsing = true;
					break;

				case 47: // /
					if(currType != 99){
						--pos;
					}else{
						currType = 6;
						currString = "/";
					}
					stopParsing = true;
					break;

				// A single '|' or '&' only sets a pending type without text. If the next character
				// is not the same symbol, or input ends, currString stays null and the check at
				// the end throws a syntax error. The same happens for a lone '='.
				case 124: // |
					if(currType == 99){
						currType = 14;
					}else if ( currType == 14){
						currType = 9;
						currString = "||";
						stopParsing = true;
					}else{
						--pos;
						stopParsing = true;
					}
					break;

				case 38: // &
					if(currType == 99){
						currType = 17;
					}else if ( currType == 17){
						currType = 10;
						currString = "&&";
						stopParsing = true;
					}else{
						--pos;
						stopParsing = true;
					}
					break;

				// '!' keeps its text so it can stand alone as type 18, but a following '=' turns
				// it into "!=" (type 19).
				case 33: // !
					if(currType == 99){
						currType = 18;
						currString = "!";
					}else{
						--pos;
						stopParsing = true;
					}
					break;

				// '<' is held as 15 so that '=' can make "<=" (21). If it stays alone, it is
				// renumbered to 20 at the end; '>' works the same way with 16, 22 and 23.
				case 60: // <
					if(currType == 99){
						currType = 15;
						currString = "<";
					}else{
						--pos;
						stopParsing = true;
					}
					break;

				case 62: // >
					if(currType == 99){
						currType = 16;
						currString = ">";
					}else{
						--pos;
						stopParsing = true;
					}
					break;

				case 61: // =
					if(currType == 99){
						currType = 12;
					}else if(currType == 12){
						currType = 11; // ==
						currString = "==";
						stopParsing = true;
					}else if(currType == 18){
						currType = 19; // !=
						currString = "!=";
						stopParsing = true;
					}else if(currType == 15){
						currType = 21; // <=
						currString = "<=";
						stopParsing = true;
					}else if(currType == 16){
						currType = 23; // >=
						currString = ">=";
						stopParsing = true;
					}else{
						--pos;
						stopParsing = true;
					}
					break;
				case 39: 	// "'"
				case 34: 	// '"'
					if(currType != 99){
						--pos;
					}else{
						// The literal runs to the next identical quote character with no escape
						// handling. For 'ab' at pos 0, closeIndex is 3, pos jumps to 3 and the
						// token text is "ab" with type 25.
						int quoteChar = currChar;

						if(pos + 1 > expLength) {
							throw new ParserException("quote not matched at pos " + (pos + 1));
						}

						closeIndex = exp.indexOf(quoteChar, pos + 1);

						if(closeIndex == -1) {
							throw new ParserException("quote not matched at pos " + (pos + 1));
						}

						tmpPos = pos;

						pos = closeIndex;

						currType = 25;

						currString = exp.substring(tmpPos  + 1, closeIndex );
					}
					stopParsing = true;
					break;

					// other
				default: {
					// Digits start a number (26), and after that only digits and '.' may follow,
					// so "1.2.3" is one token and "12a" throws. Letters start a name (28), which
					// then takes any character that no case above handles, such as digits or '_'.
					if(currType == 99 || currType == 26 || currType == 28){
						if(currType == 99){
							if(Character.isDigit(inarray[pos]))
								currType = 26;
							else if(Character.isLetter(inarray[pos]))
								currType = 28;
							else throw new ParserException("invalid identifier at " + (pos+1));
							currStringBuff.append(inarray[pos]);
						}else{
							if(currType == 28 || currType == 26){
								if(currType == 26){
									if(inarray[pos] == '.' || Character.isDigit(inarray[pos]))
										currStringBuff.append(inarray[pos]);
									else throw new ParserException("invalid numeric value at " + (pos+1));
								}else{
									currStringBuff.append(inarray[pos]);
								}
							}else{
								throw new ParserException("syntax error at " + (pos+1));
							}
						}
					}else{
						--pos;
						stopParsing = true;
					}
					break;
				}
			}

			if(stopParsing) break;
		}

		// Names are checked case-insensitively against null, true and false and given types 30, 32
		// and 31.
		if(currType == 28 || currType == 26){
			if(currStringBuff.length() == -1)
				throw new ParserException("syntax error at pos " + (pos+1));
			currString = currStringBuff.toString();
			if(currString.equalsIgnoreCase("null"))
				currType = 30;
			else if(currString.equalsIgnoreCase("true"))
				currType = 32;
			else if(currString.equalsIgnoreCase("false"))
				currType = 31;
			return new csToken(currStringBuff.toString(), currType);
		}else{
			if(currString == null)
				throw new ParserException("syntax error at pos " + (pos+1));
			if(currType == 15)
				currType = 20; // <
			else if(currType == 16)
				currType = 22; // >
			return new csToken(currString, currType);
		}
	
	}

	/**
	 * Returns the current token without consuming it. Because the token array always ends with the
	 * -1 marker and nothing matches that marker, lookahead past the last real token still finds a
	 * token.
	 */
	csToken getNextToken(){
		if(curT >= tokens.length)
			return null;
		return tokens[curT];
	}

	void match(){
		++curT;
	}


	// i_name_or_literal 



	exp_node name_or_literal()
	{
		csToken token = getNextToken();
		if(token.type == 25 ||token.type == 26 || token.type == 28 || token.type == 30 || token.type == 32 || token.type == 31){
			exp_node texp = new exp_node(token.tValue, token.type);
			match();
			return texp;
		}else{
			throw new RuntimeException("syntax error");
		}
	}

	// primary_exp
	// :
	//     i_name_or_literal
	//     '(' expression ')'

	exp_node primary_exp()
	{
		csToken token = getNextToken();
		if(token.type == 7){
			match();
			exp_node texp = expression();
			token = getNextToken();
			if(token.type != 8){
				throw new RuntimeException("Unmatched paranthesis");
			}else{
				match();
			}
			return texp;
		}
		return name_or_literal();
	}

	// expression_list
	// :
	//     additive_exp
	//     expression_list ',' additive_exp

	exp_node[] expression_list()
	{
		exp_node left = additive_exp();
		ArrayList list = new ArrayList();
		if(left != null) list.add(left);
		while(true){
			csToken token = getNextToken();
			if(token.type != 2) break;
			match();
			left = additive_exp();
			list.add(left);
		}
		exp_node[] params = new exp_node[list.size()];
		list.toArray(params);
		return params;
	}

	// postfix_exp
	// :
	//     primary_exp
	//     primary_exp '(' expression_list ')'

	exp_node postfix_exp()
	{
		exp_node left = primary_exp();
		csToken token = getNextToken();
		if(token.type == 7){ /* function */
			if(left.type == 28){
				match();
				token = getNextToken();
				if(token.type == 8){
					match();
					return left = new func_exp_node(left.value, null);
				}
				exp_node[] params = expression_list();
				token = getNextToken();
				if(token.type != 8){
					throw new RuntimeException("Unmatched paranthesis");
				}else{
					match();
				}
				left = new func_exp_node(left.value, params);
			}else{
				throw new RuntimeException("syntax error");
			}
		}
		return left;
	}

	// unary_exp
	// : 
	//     postfix_exp
	//     '!' postfix_exp
	exp_node unary_exp()
	{
		csToken token = getNextToken();
		if(token.type == 18){
			match();
			exp_node exp = postfix_exp();
			return new  unary_exp_node(18, exp);
		}
		return postfix_exp();
	}

	// multiplative_exp
	// :
	//     unary_exp
	//     multiplative_exp '*' postfix_exp
	//     multiplative_exp '/' postfix_exp
	exp_node multiplative_exp()
	{
		exp_node left = unary_exp();
		exp_node curNode = left;
		while (true){
			csToken oper = getNextToken();
			if(oper.type == 5 || oper.type == 6){
				match();
				exp_node right = postfix_exp();
				curNode = new bin_exp_node(curNode, right, oper.type);
				continue;
			}
			break;
		}
		return curNode;
	}


	/**
	 * Same left-associative loop for '+' (3) and '-' (4): "a-b-c" becomes ((a-b)-c).
	 */
	exp_node additive_exp()
	{
		exp_node left = multiplative_exp();
		exp_node curNode = left;
		while (true){
			csToken oper = getNextToken();
			if(oper.type == 3 || oper.type == 4){
				match();
				exp_node right = multiplative_exp();
				curNode = new bin_exp_node(curNode, right, oper.type);
				continue;
			}
			break;
		}
		return curNode;
	}

	/**
	 * Uses the renumbered operator types 20–23, never the 15/16 held during tokenizing.
	 * Comparisons chain left to right, as in "a<b<c".
	 */
	exp_node relational_exp()
	{
		exp_node left = additive_exp();
		exp_node curNode = left;
		while (true){
			csToken oper = getNextToken();
			if(oper.type == 20 || oper.type == 21 || oper.type == 22 || oper.type == 23){
				match();
				exp_node right = additive_exp();
				curNode = new bin_exp_node(curNode, right, oper.type);
				continue;
			}
			break;
		}
		return curNode;
	}


	// equality_exp 
	// ： 
	//    relational_exp
	//  | equality_exp  '==' relational_exp
	//  | equality_exp  '!='  relational_exp
	exp_node equality_exp()
	{
		exp_node left = relational_exp();

		exp_node curNode = left;

		while (true){
			csToken oper = getNextToken();

			if(oper.type == 11 || oper.type == 19){

				match();

				exp_node right = relational_exp();

				curNode = new bin_exp_node(curNode, right, oper.type);

				continue;
			}

			break;
		}
		return curNode;
	}
	exp_node logical_and_exp()
	{
		exp_node left = equality_exp();

		exp_node curNode = left;

		while (true){
			csToken oper = getNextToken();

			// '&&'
			if(oper.type == 10){

				match();

				exp_node right = equality_exp();

				curNode = new bin_exp_node(curNode, right, oper.type);

				continue;
			}

			break;
		}
		return curNode;
	}


	exp_node logical_or_exp()
		{
			exp_node left = logical_and_exp();

			exp_node curNode = left;

			while (true){
				csToken oper = getNextToken();

				// '||'
				if(oper.type == 9){

					match();

					exp_node right = logical_and_exp();

					curNode = new bin_exp_node(curNode, right, oper.type);

					continue;
				}

				break;
			}
			return curNode;
		}

	
	// conditional_expression
	// ：
	//    logical_or_exp '?' expression ':' conditional_expression
	//    logical_or_exp
	//
	exp_node conditional_expression()
	{
		exp_node expr = logical_or_exp();
		
		csToken token = getNextToken();

		if(token.type == 33)
		{
			match();

			exp_node exprTrue = expression();

			token = getNextToken();

			if(token.type == 34){
				match();
			}else{
				throw new RuntimeException(" missing ':' of conditinal expression (?:)");
			}

			exp_node exprFalse = conditional_expression();

			expr = new cond_exp_node(expr, exprTrue, exprFalse);
		}

		return expr;
	}


	//  expression
	//	  : conditional_expression 
	//	  ;
	exp_node expression()
	{
		exp_node value = conditional_expression();

		return value;
	}



	/**
	 * Tokenizes the whole string before any parsing. The -1 token is stored too, as the end
	 * marker, so empty input gives a one-element array.
	 */
	void initTokens() throws	ParserException	{
		inarray = exp.toCharArray();

		expLength = inarray.length;

		pos = -1;

		csToken tToken = null;

		ArrayList x = new ArrayList();

		do
		{
			
			tToken = nextToken();

			x.add(tToken);

		} while(tToken.type != -1);

		tokens = new csToken[x.size()];

		x.toArray(tokens);

		curT = 0;
	}

	/**
	 * Errors from the tokenizer surface as ParserException, while grammar errors are plain
	 * RuntimeExceptions.
	 */
	public exp_node parse(String expression) throws ParserException {
		try{
			reset(expression);

			initTokens();

			exp_node n = expression();

			csToken token = getNextToken();
			// Input left over after a complete expression, such as the second name in "a b", is
			// rejected here.
			if(token.type != -1){
				throw new RuntimeException("syntax error");
			}
			return n;
		}finally{
			reset(null);
		}
	}
}
