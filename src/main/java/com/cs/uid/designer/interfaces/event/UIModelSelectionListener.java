/*
 * Argument-free callback for a selection change; the listener must query the selection itself.
 */
package com.cs.uid.designer.interfaces.event;

import java.util.EventListener;

public interface UIModelSelectionListener extends EventListener {
	public void changed();
}
