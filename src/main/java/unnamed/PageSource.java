/*
 * The contract between BaseScreen and one row: its height, its fill colours for plain and cursor
 * rows, how it paints, and what fire does when the row is selectable.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One row of a BaseScreen: how tall it is, its colours, how it paints and what firing it does.
 */
public interface PageSource {
	public void paintEntry(Graphics g, int x, boolean selected);

	public void onActivate();

	public boolean isSelectable();

	public int getRowHeight();

	public int getCellColor();

	public int getHighlightColor();
}
