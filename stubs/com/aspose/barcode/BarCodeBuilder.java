/*
 * Stand-in for the commercial Aspose.BarCode class of this name (not available): only what the project
 * calls, written for it. Draws PDF417 codes (symbology 1024, the only one supported) with ZXing's encoder.
 * Sizes are in millimetres, drawn at 96 dpi; a PDF417 row is at least three modules high.
 */
package com.aspose.barcode;

import com.google.zxing.pdf417.encoder.PDF417;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

public class BarCodeBuilder {

	static final long PDF417 = 1024L;
	static final float DPI = 96f;

	private long symbology = PDF417;
	private String codeText = "";
	private float xDimension = 0.3f;
	private float yDimension = 0.9f;
	private Margins margins = new Margins(1, 1, 1, 1);
	private boolean borderVisible;
	private final Caption captionAbove = new Caption();

	public void setSymbology(long symbology) {
		this.symbology = symbology;
	}

	public void setAutoSize(boolean autoSize) {
		// the image always takes the size the code needs
	}

	public void setCodeTextVisible(boolean visible) {
		// the text of a PDF417 code is never printed under it
	}

	public void setMargins(Margins margins) {
		this.margins = margins;
	}

	public void setBorderVisible(boolean borderVisible) {
		this.borderVisible = borderVisible;
	}

	public Caption getCaptionAbove() {
		return captionAbove;
	}

	public void setXDimension(float xDimension) {
		this.xDimension = xDimension;
	}

	public void setYDimension(float yDimension) {
		this.yDimension = yDimension;
	}

	public void setCodeText(String codeText) {
		this.codeText = codeText;
	}

	static int px(float mm) {
		return Math.round(mm * DPI / 25.4f);
	}

	public Image generateBarCodeImage() {
		if (symbology != PDF417)
			throw new IllegalArgumentException("unsupported symbology " + symbology);
		byte[][] m;
		try {
			PDF417 encoder = new PDF417();
			encoder.generateBarcodeLogic(codeText, 2);
			int module = Math.max(1, px(xDimension));
			m = encoder.getBarcodeMatrix().getScaledMatrix(module, Math.max(3 * module, px(yDimension)));
		} catch (Exception e) {
			throw new IllegalArgumentException("can not encode the code text", e);
		}
		int left = px(margins.left) + 1, right = px(margins.right) + 1;
		int top = px(margins.top) + 1, bottom = px(margins.bottom) + 1;
		BufferedImage tmp = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		FontMetrics fm = tmp.createGraphics().getFontMetrics();
		int caption = captionAbove.text.length() > 0 ? fm.getHeight() : 0;
		int w = left + m[0].length + right;
		int h = top + caption + m.length + bottom;

		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.setColor(Color.BLACK);
		if (caption > 0)
			g.drawString(captionAbove.text, left, top + fm.getAscent());
		// ZXing's matrix lists the rows bottom up
		for (int y = 0; y < m.length; y++)
			for (int x = 0; x < m[y].length; x++)
				if (m[m.length - 1 - y][x] == 1)
					img.setRGB(left + x, top + caption + y, 0);
		if (borderVisible)
			g.drawRect(0, 0, w - 1, h - 1);
		g.dispose();
		return img;
	}

	public void save(String file, String fmt) throws Exception {
		String name = file.endsWith("." + fmt) ? file : file + "." + fmt;
		if (!ImageIO.write((BufferedImage) generateBarCodeImage(), fmt, new File(name)))
			throw new Exception("no writer for image format " + fmt);
	}
}
