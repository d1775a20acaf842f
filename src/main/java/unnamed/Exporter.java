/*
 * Shows a record's whole text in an info dialog, titled for the archive when kind is 1 and for
 * templates otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Display;

/**
 * Shows a record (from, date, subject, body) with a way back to the list.
 */
public final class Exporter extends InfoDialog {
	public Exporter(Display display, Record record, int kind) {
		super(display, record.toString());
		setTitle(kind == 1 ? Texts.archiveTitle : Texts.templatesTitle);
	}
}
