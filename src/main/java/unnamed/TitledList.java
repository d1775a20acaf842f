/*
 * The title is element 0, and element 1 holds null until filled.
 */
package unnamed;

/**
 * A title followed by element 1, which the screen fills with its status, such as " (3)".
 */
public class TitledList extends TextLines {
	public TitledList(String title) {
		addElement(title);
		addElement(null);
	}
}
