/*
 * A plain list row: it paints the first line of its text with skin colours, in the bold font when
 * selected and the plain font otherwise, and reports a height that fits the bold font plus
 * margins.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A row showing the first line of its toString(), moved left by the x it is painted with.
 */
public class BaseItem implements PageSource {
	public Theme theme;

	public BaseItem(Theme theme) {
		this.theme = theme;
	}

	public void paintEntry(Graphics g, int x, boolean selected) {
		String text = toString();
		// Only the text before the first newline is drawn; Record's toString puts more lines after
		// it.
		if (text.indexOf('\n') >= 0) text = text.substring(0, text.indexOf('\n'));
		Font font = selected ? FontCache.getBoldFont() : FontCache.getPlainFont();
		g.setFont(font);
		g.setColor(SkinStore.colorAt(selected ? 6 : 1));
		g.drawString(text, theme.margin - x, theme.margin, Graphics.TOP | Graphics.LEFT);
	}

	/** Firing a plain row does nothing; rows with an action override this. */
	public void onActivate() {
	}

	public boolean isSelectable() {
		return true;
	}

	public int getRowHeight() {
		// The bold font sets the height, so a row keeps the same height whether it is selected or
		// not.
		return FontCache.getBoldFont().getHeight() + 2 * theme.margin;
	}

	public int getCellColor() {
		return SkinStore.colorAt(2);
	}

	public int getHighlightColor() {
		return SkinStore.colorAt(4);
	}
}
