/*
 * Stand-in for the commercial Aspose.BarCode class of this name (not available): only what the project
 * calls, written for it. Finds the PDF417 codes (symbology 1024, the default) of an image with ZXing.
 */
package com.aspose.barcode;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.pdf417.PDF417Reader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.Collections;
import java.util.Map;

public class BarCodeReader {

	private final Image image;
	private long symbology = BarCodeBuilder.PDF417;

	public BarCodeReader(Image image) {
		this.image = image;
	}

	public void setSymbology(long symbology) {
		this.symbology = symbology;
	}

	public BarCodeInfo[] read() throws Exception {
		// Any symbology other than PDF417 throws in this stub, while Aspose.BarCode reads many
		// other kinds.
		if (symbology != BarCodeBuilder.PDF417)
			throw new IllegalArgumentException("unsupported symbology " + symbology);
		int w = image.getWidth(null), h = image.getHeight(null);
		if (w <= 0 || h <= 0)
			return new BarCodeInfo[0];
		// drawn three times larger on white: small modules read more surely
		BufferedImage bi = new BufferedImage(3 * w + 40, 3 * h + 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, bi.getWidth(), bi.getHeight());
		g.drawImage(image, 20, 20, 3 * w, 3 * h, null);
		g.dispose();
		Map<DecodeHintType, Object> hints = Collections.<DecodeHintType, Object>singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		Result[] results;
		try {
			results = new PDF417Reader().decodeMultiple(new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(bi))), hints);
		} catch (NotFoundException e) {
			results = new Result[0];
		}
		BarCodeInfo[] res = new BarCodeInfo[results.length];
		for (int i = 0; i < results.length; i++)
			res[i] = new BarCodeInfo(results[i].getText());
		return res;
	}
}
