/*
 * A message or template with a type, sender, subject, body and a time stamp taken when it is made,
 * painted as a list row through toString. write and the stream constructor use the same order of
 * fields, so changing one means changing both.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A stored message or template, and a row of the lists that show it. An empty subject counts as
 * none.
 */
public class Record extends BaseItem {
	public int type;
	public String from, subject, body;
	public boolean stored;
	private String date = Clock.format(Clock.now());

	public Record(int type, String from, String subject, String body) {
		super(Theme.get());
		this.type = type;
		this.from = from;
		// An empty subject is stored as null, so a subject written as "" reads back as null.
		this.subject = subject == null || subject.length() == 0 ? null : subject;
		this.body = body;
	}

	/** Reads what write() wrote. */
	public Record(DataInputStream in) throws IOException {
		this(in.readInt(), in.readUTF(), in.readUTF(), in.readUTF());
		// The stored stamp replaces the one the constructor just took.
		date = in.readUTF();
	}

	public void write(DataOutputStream out) throws IOException {
		out.writeInt(type);
		out.writeUTF(from == null ? "" : from);
		out.writeUTF(subject == null ? "" : subject);
		out.writeUTF(body == null ? "" : body);
		out.writeUTF(date);
	}

	public String date() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String displayName() {
		return from;
	}

	/** The row shows the first line; the info dialog shows all of it. */
	public String toString() {
		return displayName() + " " + date + "\n#" + type + "\n" + (subject == null ? "" : subject) + "\n" + (body == null ? "" : body);
	}
}
