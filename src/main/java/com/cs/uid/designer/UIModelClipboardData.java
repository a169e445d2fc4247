package com.cs.uid.designer;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.ArrayList;

/**
 * Copied parts: the UID XML of a "Panel" root holding the copies (data, byte[])
 * and the type of each copied part (typeNames). Kept in the designer's own clipboard.
 */
public class UIModelClipboardData implements Transferable {
	static DataFlavor uiModelDataFlavor = new DataFlavor(UIModelClipboardData.class, "UI Model Parts");

	ArrayList typeNames = new ArrayList();
	Object data = null;

	public UIModelClipboardData() {
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { uiModelDataFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return uiModelDataFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return this;
	}
}
