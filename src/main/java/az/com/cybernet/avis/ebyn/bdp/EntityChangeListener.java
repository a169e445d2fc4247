/*
 * Listener interface with a single callback that receives an EntityChangeEvent holding only its
 * source.
 */
package az.com.cybernet.avis.ebyn.bdp;

import java.util.EventListener;

public interface EntityChangeListener extends EventListener
{
	void valueChanged(EntityChangeEvent e);
}
