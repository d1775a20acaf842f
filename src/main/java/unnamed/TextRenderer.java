/*
 * Draws a text label as a filled, outlined box in the top-left corner, sized from the tiny font,
 * so lineHeight also gives callers each box's height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a one-line label box at the origin in the tiny font.
 */
public final class TextRenderer {
	public static int lineHeight() {
		return FontCache.getTinyFont().getHeight() + 2;
	}

	public static void draw(Graphics g, String text) {
		Font font = FontCache.getTinyFont();
		// The width is the text plus three pixels: the text starts at x=2, and drawRect's outline
		// sits one pixel past the fill.
		int width = font.stringWidth(text) + 3;
		g.setFont(font);
		g.setColor(SkinStore.colorAt(7));
		g.fillRect(0, 0, width, lineHeight());
		g.setColor(SkinStore.colorAt(1));
		g.drawRect(0, 0, width, lineHeight());
		g.drawString(text, 2, 1, Graphics.TOP | Graphics.LEFT);
	}
}
