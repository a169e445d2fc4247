package az.com.cybernet.avis.ebyn.bdp;

// token types of the formula language (the parser and the evaluator use the literal values)
public interface ParserConstants
{
	int EOF = -1;
	int COMMA = 2;
	int PLUS = 3;
	int MINUS = 4;
	int MUL = 5;
	int DIV = 6;
	int LPAREN = 7;
	int RPAREN = 8;
	int OR = 9;
	int AND = 10;
	int EQ = 11;
	int NOT = 18;
	int NE = 19;
	int LT = 20;
	int LE = 21;
	int GT = 22;
	int GE = 23;
	int STRING = 25;
	int NUMBER = 26;
	int NAME = 28;
	int NULL = 30;
	int FALSE = 31;
	int TRUE = 32;
	int QUESTION = 33;
	int COLON = 34;
}
