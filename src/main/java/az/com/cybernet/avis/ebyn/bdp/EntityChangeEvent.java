/*
 * Event carrying only its source object, passed to EntityChangeListener.valueChanged; a null
 * source makes EventObject throw IllegalArgumentException.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.util.EventObject;

public class EntityChangeEvent extends EventObject
{
	public EntityChangeEvent(Object source)
	{
		super(source);
	}
}
