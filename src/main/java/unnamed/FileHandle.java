/*
 * Reads and writes a whole file at a JSR-75 URL. Each call opens and closes its own connection, so
 * no connection stays open between calls.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * A file named by a JSR-75 URL such as file:///c/skin.txt.
 */
public final class FileHandle {
	private String url;

	public static FileHandle open(String url) {
		FileHandle file = new FileHandle();
		file.url = url;
		return file;
	}

	/** Replaces the file's content; a failure is ignored. */
	public void write(byte[] data) {
		try {
			FileConnection connection = (FileConnection) Connector.open(url, Connector.READ_WRITE);
			try {
				// An existing file is truncated first so a shorter write leaves no old bytes at
				// the end; a missing file is created.
				if (connection.exists()) connection.truncate(0);
				else connection.create();
				OutputStream out = connection.openOutputStream();
				out.write(data);
				out.close();
			} finally {
				// The finally closes the connection even when writing throws.
				connection.close();
			}
		} catch (Exception e) {
		}
	}

	/** The file's content, or null when it cannot be read. */
	public byte[] read() {
		try {
			FileConnection connection = (FileConnection) Connector.open(url, Connector.READ);
			try {
				InputStream in = connection.openInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[512];
				// Copies in 512-byte pieces until read returns a count of zero or less, which is
				// -1 at the end.
				for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
				in.close();
				return out.toByteArray();
			} finally {
				connection.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
