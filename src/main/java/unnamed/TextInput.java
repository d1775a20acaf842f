/*
 * A plain TextField, made with a label, text, maximum size and constraints.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * The text field of the forms.
 */
public class TextInput extends TextField {
	public TextInput(String label, String text, int maxSize, int constraints) {
		super(label, text, maxSize, constraints);
	}
}
