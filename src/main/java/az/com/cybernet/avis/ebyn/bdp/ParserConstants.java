package az.com.cybernet.avis.ebyn.bdp;

// token types of the formula language (the parser and the evaluator use the literal values)
public interface ParserConstants
{
}
