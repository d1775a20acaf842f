package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a colour swatch whose side is two less than the clip height, restores the previous colour,
 * then paints the label shifted by that height. toString shows the label, falling back to the
 * path.
 */
public final class SkinEntry extends BaseItem { public String path, label = ""; public int color; public SkinEntry(String path, int color) { super(Theme.get()); this.path = path; this.color = color; } public final int getIndex() { return -1; } public final String toString() { return label == null ? path : label; } public final void paintEntry(Graphics g, int newX, boolean rowBlock) { g.getClipWidth(); final int dy = g.getClipHeight(); final int color_ = g.getColor(); g.setColor(color); g.fillRect(1, 1, dy-2, dy-2); g.setColor(color_); super.paintEntry(g, -dy, rowBlock); } public final void onActivate() { } public final boolean isSelectable() { return true; } }
