/*
 * Pairs a path with a color as a selectable list entry that does nothing when activated and paints
 * a color swatch before its base painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The swatch is a square with sides of clip height minus two, drawn at (1,1). The earlier color is
 * restored before the base painting runs. toString falls back to path only when label is null, not
 * when it is empty.
 */
public final class SkinEntry extends BaseItem { public String path, label = ""; public int color; public SkinEntry(String path, int color) { super(Theme.get()); this.path = path; this.color = color; } public final int getIndex() { return -1; } public final String toString() { return label == null ? path : label; } public final void paintEntry(Graphics g, int x, boolean selected) { final int height = g.getClipHeight(); final int previousColor = g.getColor(); g.setColor(color); g.fillRect(1, 1, height-2, height-2); g.setColor(previousColor); super.paintEntry(g, -height, selected); } public final void onActivate() { } public final boolean isSelectable() { return true; } }
