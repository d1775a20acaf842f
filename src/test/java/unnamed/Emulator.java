/*
 * Boots the app once in a headless MicroEmulator and lets tests drive its screens as a user would.
 * display() starts the emulator on first call and waits for the first screen, which is kept as the
 * menu. current() waits for queued display events before reading the shown screen. fire and select
 * call the screen's own command listener directly. Commands and listeners are reached through
 * Displayable's non-public methods by reflection.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts unnamed.App once in MicroEmulator (headless, in-process, RMS in memory, JSR-75 files under
 * target/home) and works its screens as a user would.
 */
public final class Emulator {
	private static Display display;
	private static Displayable menu;

	public static synchronized Display display() {
		if (display == null) {
			// Set before booting, so the emulator's file store lands under target/home, where
			// tests look for exported files.
			System.setProperty("user.home", new java.io.File("target/home").getAbsolutePath());
			Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "--impl", "org.microemu.cldc.file.FileSystem", "unnamed.App" });
			// Polls every 50 ms for at most 200 tries, about ten seconds, until the midlet's first
			// screen is shown; that screen becomes the menu.
			for (int i = 0; i < 200 && (menu == null || !menu.isShown()); i++) {
				pause(50);
				if (MIDletBridge.getCurrentMIDlet() != null) menu = (display = Display.getDisplay(MIDletBridge.getCurrentMIDlet())).getCurrent();
			}
		}
		return display;
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** What the display shows once the events queued so far have run. */
	public static Displayable current() {
		// A runnable queued behind the pending events notifies this lock. The lock is taken before
		// queueing, so the notify cannot come before wait has started. The wait gives up after 5
		// seconds.
		final Object done = new Object();
		synchronized (done) {
			display().callSerially(new Runnable() {
				public void run() {
					synchronized (done) {
						done.notify();
					}
				}
			});
			try {
				done.wait(5000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return display().getCurrent();
	}

	public static List menu() {
		// Puts the kept menu back on the display, whatever screen earlier tests left there.
		display().setCurrent(menu);
		return (List) current();
	}

	/** Opens a menu entry and returns the screen it shows. */
	public static Displayable open(int entry) {
		menu();
		return select(entry);
	}

	/** Selects a row of the List on the display. */
	public static Displayable select(int index) {
		List list = (List) current();
		// Marks the row as selected and then calls the list's own listener with SELECT_COMMAND.
		list.setSelectedIndex(index, true);
		listener(list).commandAction(List.SELECT_COMMAND, list);
		return current();
	}

	public static Displayable select(String row) {
		List list = (List) current();
		for (int i = 0; i < list.size(); i++) {
			// Selects the first row whose text matches exactly; if none matches, an AssertionError
			// fails the test.
			if (list.getString(i).equals(row)) return select(i);
		}
		throw new AssertionError(row + " not listed");
	}

	/** The command with this label on the display, or null. */
	public static Command command(String label) {
		// Displayable offers no public getter for its commands, so the emulator's declared method
		// is called through reflection and returns a Vector.
		Vector commands = (Vector) call(current(), "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			if (((Command) commands.elementAt(i)).getLabel().equals(label)) return (Command) commands.elementAt(i);
		}
		return null;
	}

	/** Fires a command of the display's screen and returns what the display then shows. */
	public static Displayable fire(String label) {
		// The screen is read once, so the command and the listener come from the same screen.
		Displayable screen = current();
		Command command = command(label);
		if (command == null) throw new AssertionError(label + " not offered");
		listener(screen).commandAction(command, screen);
		return current();
	}

	private static CommandListener listener(Displayable screen) {
		return (CommandListener) call(screen, "getCommandListener");
	}

	private static Object call(Displayable target, String name) {
		try {
			// getDeclaredMethod finds non-public methods declared on Displayable, and
			// setAccessible lifts the access check. Any reflective failure is rethrown unchecked
			// so that the test fails at once.
			Method method = Displayable.class.getDeclaredMethod(name);
			method.setAccessible(true);
			return method.invoke(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
