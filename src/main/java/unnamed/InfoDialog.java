/*
 * Shows a text on a form as soon as it is built. The back command returns to listener, which
 * starts as the screen shown before and can be replaced by the caller.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Shows a text at once; its back command returns to listener, by default the screen shown before.
 */
public class InfoDialog extends Form implements CommandListener {
	public Displayable listener;
	private Display display;

	public InfoDialog(Display display, String text) {
		super(Texts.infoTitle);
		this.display = display;
		listener = display.getCurrent();
		append(text);
		addCommand(new Command(Texts.backLabel, Command.BACK, 1));
		setCommandListener(this);
		display.setCurrent(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		display.setCurrent(listener);
	}
}
