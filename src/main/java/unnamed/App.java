/*
 * Starts the program once: fills the shared state with config, store and resources, loads the
 * usage counter and skins, then shows a menu whose entries each open one screen. Every later
 * command returns to commandAction, which either exits or opens the screen for the selected entry.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The start: sets up the shared state and shows the menu that opens every screen.
 */
public final class App extends MIDlet implements CommandListener {
	private List menu;
	private Command exitCommand = new Command(Texts.exitLabel, Command.EXIT, 99);

	protected void startApp() {
		// startApp runs again when the MIDlet resumes from pause, so an existing menu means setup
		// is done and the screen already showing stays.
		if (menu != null) return;
		SharedState state = SharedState.getInstance();
		state.config = new Config();
		state.store = Store.get();
		state.resources = new Resources();
		UsageCounter.getInstance();
		SkinStore.get();
		menu = new List(Texts.menuTitle, List.IMPLICIT, new String[] { Texts.archiveTitle, Texts.templatesTitle, Texts.logTitle,
				Texts.skinTitle, Texts.smileysTitle, Texts.countdownTitle }, null);
		menu.addCommand(exitCommand);
		menu.setCommandListener(this);
		Display.getDisplay(this).setCurrent(menu);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	public void commandAction(Command command, Displayable displayable) {
		Display display = Display.getDisplay(this);
		if (command == exitCommand) {
			notifyDestroyed();
			return;
		}
		// The cases follow the order of the menu strings, so adding or moving an entry needs both
		// changed together.
		switch (menu.getSelectedIndex()) {
		case 0:
			new ItemListScreen(display, 0, 1);
			break;
		case 1:
			new ItemListScreen(display, 0, 2);
			break;
		case 2:
			new DataListScreen(display);
			break;
		case 3:
			new SkinListScreen(display);
			break;
		case 4:
			new PagedGridScreen(display, 0).show(display);
			break;
		case 5:
			new ConfirmForm(Texts.countdownTitle, Texts.countdownText, display);
			break;
		}
	}
}
