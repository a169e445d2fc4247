/*
 * Defines an AWT event whose source is an MDIFrameWnd and whose event id is fixed at 2499.
 */
package com.cs.ui.mdi;

import java.awt.AWTEvent;

class UpdateUIEvent extends AWTEvent {
	private static final long serialVersionUID = 1L;

	UpdateUIEvent(MDIFrameWnd source) {
		super(source,2499);
	}
}
