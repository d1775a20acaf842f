/*
 * Holds a grid item's id and dimensions as public fields; format prefixes text with the id, so id
 * n1 and text x give "n1: x".
 */
package unnamed;

/**
 * A sized item of a grid layout, known by its id.
 */
public class Widget {
	public String id;
	public int width, height, type, rows, cols;

	public Widget(String id) {
		this.id = id;
	}

	/** The text as shown for this widget: its id, a colon and the text. */
	public String format(String text) {
		return id + ": " + text;
	}
}
