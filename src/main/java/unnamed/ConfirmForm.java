package unnamed;

import javax.microedition.lcdui.Display;

public final class ConfirmForm extends CountdownScreen {
	public ConfirmForm(String string1, String string2, Display display) {
		super(string1, string2, 15, display, null);
	}

	/**
	 * On expiry sends code 5; the flush runs even if the send throws.
	 */
	public final void onExpired() {
		try {
			SharedState.getInstance().config.send(5, null);
		} catch (Exception e) {
		}
		SharedState.getInstance().config.flush();
	}

	public final void onReset() {
	}
}
