/*
 * Checked exception that carries only a message text.
 */
package az.com.cybernet.avis.ebyn.bdp;

public class ParserException extends Exception
{
	public ParserException(String msg)
	{
		super(msg);
	}
}
