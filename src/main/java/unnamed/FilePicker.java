package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Browses the JSR-75 roots and folders. Selecting a folder opens it and ".." goes up. In save mode
 * the select command picks the open folder (a URL ending in /), otherwise selecting a file picks
 * it. The picker then returns to the screen it came from and hands the URL to the provider.
 */
public final class FilePicker extends List implements CommandListener {
	private Display display;
	private Displayable back;
	private ItemProvider provider;
	private boolean save;
	private String folder;
	private Command pickCommand = new Command(Texts.selectLabel, Command.OK, 1);
	private Command cancelCommand = new Command(Texts.cancelLabel, Command.BACK, 99);

	/** folder is a path such as "c/docs/", or null for the roots. */
	public FilePicker(String folder, Display display, ItemProvider provider, boolean save) {
		super(Texts.pickTitle, IMPLICIT);
		this.display = display;
		this.provider = provider;
		this.save = save;
		back = display.getCurrent();
		if (save) addCommand(pickCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
		open(folder);
		display.setCurrent(this);
	}

	private void open(String path) {
		folder = path;
		deleteAll();
		try {
			Enumeration names;
			if (path == null) {
				names = FileSystemRegistry.listRoots();
			} else {
				append("..", null);
				FileConnection connection = (FileConnection) Connector.open("file:///" + path, Connector.READ);
				names = connection.list();
				connection.close();
			}
			while (names.hasMoreElements()) append((String) names.nextElement(), null);
		} catch (Exception e) {
			// A folder that cannot be listed shows the error as the title, and the list keeps only
			// the entries added before it.
			setTitle(e.toString());
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == cancelCommand) {
			display.setCurrent(back);
			return;
		}
		String path = folder;
		if (command == SELECT_COMMAND && getSelectedIndex() >= 0) {
			String name = getString(getSelectedIndex());
			if (name.equals("..")) {
				// Cuts after the slash that comes before the folder's own trailing slash:
				// "c/docs/" goes to "c/", while "c/" finds no slash and goes back to the roots.
				int end = folder.lastIndexOf('/', folder.length() - 2) + 1;
				open(end == 0 ? null : folder.substring(0, end));
				return;
			}
			path = (folder == null ? "" : folder) + name;
			// FileConnection lists folders with a trailing slash, so a name like that opens the
			// folder instead of being picked.
			if (name.endsWith("/")) {
				open(path);
				return;
			}
			if (save) return;
		}
		// The pick command at the roots has no folder to give, so nothing happens.
		if (path == null) return;
		// The earlier screen is set before the provider runs, so a screen the provider shows is
		// not replaced.
		display.setCurrent(back);
		provider.onFilePicked("file:///" + path);
	}
}
