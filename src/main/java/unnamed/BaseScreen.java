/*
 * Draws a scrolling list on a Canvas. Each paint fills the background, paints the title lines from
 * list, then paints rows from getStartRow on until the screen is full, highlighting the cursor row
 * and drawing an optional label box above it. Key and pointer input move cursor, then updateView
 * calls updateCommands and repaints. Rows come through row(), which subclasses may cache.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A Canvas-drawn list: a title bar from list, then one row per getItem(i), scrolled so the cursor
 * row shows. Up and left move to the previous row, down and right to the next, wrapping at the
 * ends; fire opens the cursor row, and a tap selects the row under it.
 */
public abstract class BaseScreen extends Canvas {
	public int cursor;
	public TextLines list;
	public Theme layout = Theme.get();
	public Display display;
	private Displayable back;
	/**
	 * top is the first row shown, kept between paints so the view only scrolls when the cursor
	 * leaves it; titleHeight is set by paint and read by taps.
	 */
	private int top, titleHeight;

	public BaseScreen() {
	}

	public BaseScreen(Display display) {
		this.display = display;
	}

	public abstract int getItemCount();

	public abstract PageSource getItem(int index);

	/** The row as painted and activated; ListScreen keeps the rows it has loaded. */
	protected PageSource row(int index) {
		return getItem(index);
	}

	/** Shows this screen and remembers the one it came from. */
	public void show(Display display) {
		this.display = display;
		// The current screen is read before this one is set, so refresh returns to the caller.
		back = display.getCurrent();
		display.setCurrent(this);
	}

	/** Sets the screen to return to. */
	public void show(Displayable back) {
		this.back = back;
	}

	/** Returns to the screen this one came from. */
	public void refresh() {
		display.setCurrent(back);
	}

	public final TextLines getList() {
		return list;
	}

	/** Writes the status pieces of the title before it is painted. */
	public void updateTitle() {
		// list must already hold at least two pieces, because piece 1 is replaced by the row
		// count, for example " (12)".
		list.setElementAt(" (" + getItemCount() + ")", 1);
	}

	/** Called whenever the cursor may have moved. */
	public void updateCommands(int index) {
	}

	/** The text of the label box shown by the cursor row; null shows none. */
	public String getSelectedItem() {
		return null;
	}

	public void movePrevious() {
		// At the first row the cursor wraps to the last; with no rows it becomes -1, and
		// clampColumn puts it back to 0.
		if (cursor > 0) previousPage();
		else selectLastColumn();
		clampColumn();
		updateView();
	}

	public void moveNext() {
		// At the last row the cursor wraps to the first.
		if (cursor < getItemCount() - 1) cursor++;
		else selectFirstColumn();
		clampColumn();
		updateView();
	}

	public void previousPage() {
		cursor--;
	}

	/** Keeps the cursor on a row. */
	public void clampColumn() {
		if (cursor >= getItemCount()) cursor = getItemCount() - 1;
		if (cursor < 0) cursor = 0;
	}

	public void selectFirstColumn() {
		cursor = 0;
	}

	public void selectLastColumn() {
		cursor = getItemCount() - 1;
	}

	public void updateView() {
		updateCommands(cursor);
		repaint();
	}

	protected void keyPressed(int keyCode) {
		handleKey(keyCode);
		updateView();
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public void handleKey(int keyCode) {
		switch (getGameAction(keyCode)) {
		case UP:
		case LEFT:
			movePrevious();
			break;
		case DOWN:
		case RIGHT:
			moveNext();
			break;
		case FIRE:
			openEditor();
			break;
		}
	}

	/** Opens the cursor row: a selectable row is activated. */
	public void openEditor() {
		// Fire does nothing on an empty list or on a row that is not selectable.
		if (getItemCount() > 0 && row(cursor).isSelectable()) row(cursor).onActivate();
	}

	public void pointerPressed(int x, int y) {
		int rowTop = titleHeight;
		// Starts below the title and adds row heights until passing the tap's y. The row whose
		// span holds y becomes the cursor if it is selectable; otherwise the cursor stays where it
		// was.
		for (int i = getStartRow(); i < getItemCount() && rowTop <= y; i++) {
			rowTop += rowHeight(i);
			if (y < rowTop && row(i).isSelectable()) cursor = i;
		}
		updateView();
	}

	/** The first row shown: by default scrolled just far enough for the cursor row to show. */
	public int getStartRow() {
		if (cursor < top) top = cursor;
		while (top < cursor && rowsHeight(top, cursor) > getHeight() - titleHeight) top++;
		return top;
	}

	/** Paints the cursor row's highlight, width by height, at the origin. */
	public void paintColumn(Graphics g, int width, int height) {
		g.setColor(row(cursor).getHighlightColor());
		g.fillRect(0, 0, width, height);
	}

	/** Paints the label box with its top at y. */
	public void paintLabel(Graphics g, int y, String text) {
		g.translate(0, y);
		TextRenderer.draw(g, text);
	}

	protected void paint(Graphics g) {
		int width = getWidth(), height = getHeight(), originX = g.getTranslateX(), originY = g.getTranslateY();
		g.setColor(SkinStore.colorAt(0));
		g.fillRect(0, 0, width, height);
		titleHeight = 0;
		if (list != null) {
			updateTitle();
			Font font = FontCache.getHeaderFont();
			titleHeight = list.lineCount() * font.getHeight() + layout.margin;
			g.setColor(SkinStore.colorAt(3));
			g.fillRect(0, 0, width, titleHeight);
			g.setColor(SkinStore.colorAt(5));
			g.setFont(font);
			for (int i = 0; i < list.lineCount(); i++) {
				g.drawString(list.line(i), layout.margin, i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
		int count = getItemCount();
		int y = titleHeight, cursorTop = -1;
		for (int i = getStartRow(); i < count && y < height; i++) {
			PageSource row = row(i);
			// Painting stops at a row that cannot be loaded; no rows after it are drawn.
			if (row == null) break;
			int rowHeight = row.getRowHeight();
			g.translate(0, y);
			g.setClip(0, 0, width, rowHeight);
			if (i == cursor) {
				cursorTop = y;
				paintColumn(g, width, rowHeight);
			} else {
				g.setColor(row.getCellColor());
				g.fillRect(0, 0, width, rowHeight);
			}
			row.paintEntry(g, 0, i == cursor);
			// Undoes the row offset and any translation the row's painting left behind, returning
			// to the saved origin.
			g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
			y += rowHeight;
		}
		// The clip is widened again so the label box may be drawn over the title or earlier rows.
		g.setClip(0, 0, width, height);
		String label = getSelectedItem();
		if (cursorTop >= 0 && label != null) {
			// The label box goes one text line above the cursor row, and it shows only when the
			// cursor row was painted.
			paintLabel(g, cursorTop - TextRenderer.lineHeight(), label);
			g.translate(originX - g.getTranslateX(), originY - g.getTranslateY());
		}
	}

	private int rowsHeight(int from, int to) {
		int sum = 0;
		for (int i = from; i <= to; i++) sum += rowHeight(i);
		return sum;
	}

	/** A row that cannot be loaded takes no room. */
	private int rowHeight(int index) {
		PageSource row = row(index);
		return row == null ? 0 : row.getRowHeight();
	}
}
