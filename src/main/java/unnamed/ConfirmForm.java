/*
 * A countdown screen that runs for 15 units and, on expiry, sends code 5 through the shared config
 * and then flushes it.
 */
package unnamed;

import javax.microedition.lcdui.Display;

public final class ConfirmForm extends CountdownScreen {
	public ConfirmForm(String title, String message, Display display) {
		super(title, message, 15, display, null);
	}

	public final void onExpired() {
		try {
			SharedState.getInstance().config.send(5, null);
		} catch (Exception e) {
		}
		// Runs even when send throws, because that exception is swallowed.
		SharedState.getInstance().config.flush();
	}

	public final void onReset() {
	}
}
