/*
 * Asks a yes/no question on its own Canvas and makes itself current in the constructor, so
 * creating one shows it. While running is true, paint adds a line with total minus elapsed
 * seconds. An answer clears running, calls onReset, then onConfirm or onCancel, and only after
 * that returns to the earlier screen, so subclasses act before the switch.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A yes/no question, shown at once. While running it also shows the seconds left of total.
 * Either answer stops the countdown, calls onConfirm or onCancel, then returns.
 */
public class ConfirmDialog extends Canvas implements CommandListener {
	public boolean running;
	public int total, elapsed;
	private String title, message;
	private Display display;
	private Displayable back;
	private Command yesCommand = new Command(Texts.yesLabel, Command.OK, 1);
	private Command noCommand = new Command(Texts.noLabel, Command.BACK, 2);

	public ConfirmDialog(String title, String message, Display display, Displayable back) {
		this.title = title;
		this.message = message;
		this.display = display;
		// A null back means returning to whatever was showing when the dialog opened.
		this.back = back == null ? display.getCurrent() : back;
		addCommand(yesCommand);
		addCommand(noCommand);
		setCommandListener(this);
		display.setCurrent(this);
	}

	public void onConfirm() {
	}

	public void onCancel() {
	}

	/** Called when an answer stops the countdown. */
	public void onReset() {
		elapsed = 0;
	}

	public final void finish() {
		display.setCurrent(back);
	}

	public void commandAction(Command command, Displayable displayable) {
		running = false;
		onReset();
		if (command == yesCommand) onConfirm();
		else onCancel();
		finish();
	}

	protected void paint(Graphics g) {
		Font font = FontCache.getHeaderFont();
		int y = font.getHeight() + 2;
		g.setColor(SkinStore.colorAt(0));
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(SkinStore.colorAt(3));
		g.fillRect(0, 0, getWidth(), y);
		g.setColor(SkinStore.colorAt(5));
		g.setFont(font);
		g.drawString(title, 2, 1, Graphics.TOP | Graphics.LEFT);
		g.setColor(SkinStore.colorAt(1));
		g.setFont(font = FontCache.getMainFont());
		// Example: total 10 and elapsed 3 add a line "7" followed by the seconds label.
		String text = running ? message + "\n" + (total - elapsed) + Texts.secondsLabel : message;
		// Each newline-separated part is drawn on its own line; a trailing newline gives one empty
		// last line.
		for (int start = 0, end; start <= text.length(); start = end + 1, y += font.getHeight()) {
			end = text.indexOf('\n', start);
			if (end < 0) end = text.length();
			g.drawString(text.substring(start, end), 2, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
