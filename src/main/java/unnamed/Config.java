/*
 * Holds the clipboard and the usage input, and turns a send into a new Record from "local" with no
 * subject, put at the front of the Library.
 */
package unnamed;

/**
 * What the program sends and saves. It has no connection: a send is kept in the Library.
 */
public final class Config {
	public Clipboard clipboard = new Clipboard();
	/** Bytes the program itself took in; null while it opens no connection. */
	public InputBuffer usage;

	public void send(int code, String text) {
		Library.getInstance().add(new Record(code, "local", null, text));
	}

	public void flush() {
		UsageCounter.getInstance().flush();
	}
}
