/*
 * Opens a form holding one skin's colour as six hex digits and shows it at once. Save parses the
 * field and writes the colour into the shared SkinEntry, so every screen paints with it on its
 * next repaint; any other command returns and leaves it unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Edits the colour of one skin as RRGGBB; save sets it in SkinStore, and both commands return.
 */
public final class Editor extends Form implements CommandListener {
	private Display display;
	private Displayable back;
	private SkinEntry skin;
	public TextField input;
	private Command saveCommand = new Command(Texts.saveLabel, Command.OK, 1);

	public Editor(Display display, int index) {
		super(SkinListScreen.skinNames[index]);
		this.display = display;
		back = display.getCurrent();
		skin = (SkinEntry) SkinStore.skins.elementAt(index);
		input = new TextInput(Texts.colorLabel, SkinStore.hex(skin.color), 6, TextField.ANY);
		append(input);
		addCommand(saveCommand);
		addCommand(new Command(Texts.cancelLabel, Command.BACK, 99));
		setCommandListener(this);
		display.setCurrent(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == saveCommand) {
			try {
				skin.color = Integer.parseInt(input.getString(), 16);
			} catch (NumberFormatException notHex) {
				// Text that is not hex keeps the form open so the entry can be corrected.
				return;
			}
		}
		display.setCurrent(back);
	}
}
