/*
 * Keeps a singleton byte-usage tally that is persisted in the "stats" record as the saved total,
 * last counter and launch count. The live counter comes from a system property, measured against
 * the first reading, or else from the config's usage object.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// utility class to store usage stats
public final class UsageCounter {
	public long totalBytes = 0;
	private long savedBytes = 0;
	public int launchCount = 0;
	public static long currentBytes = 0;
	private static long baseline = -1;
	private static boolean usingProperty = true;

	private static UsageCounter instance;

	public static UsageCounter getInstance() {
		if (instance == null) {
			instance = new UsageCounter();
			instance.load();
			queryCounter();
		}
		return instance;
	}

	public final void flush() {
		// Reloads before saving so the new total builds on what is stored now. Each call also adds
		// one to launchCount.
		load();
		save();
	}

	public final long getTotal() {
		return savedBytes + readCounter();
	}

	private static long readCounter() {
		// A cached value of 0 triggers a fresh query, and any other value is reused as it stands.
		return currentBytes == 0 ? queryCounter() : currentBytes;
	}

	private void load() {
		DataInputStream in = RecordStreams.openInput("stats", 0);
		try {
			// The first stored long is the previous total, so the counter gets added onto it again
			// when the next save runs.
			savedBytes = in.readLong();
			totalBytes = in.readLong();
			launchCount = in.readInt();
			in.close();
		} catch (Exception e) {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e1) {
			}
		}
	}

	private void save() {
		long counter = readCounter();
		long total = savedBytes + counter;
		launchCount++;
		try {
			DataOutputStream out = RecordStreams.openOutput();
			out.writeLong(total);
			out.writeLong(counter);
			out.writeInt(launchCount);
			RecordStreams.commitOutput(out, "stats", 0, true);
		} catch (IOException e) {
		}
	}

	// get value of byte counter
	public static long queryCounter() {
		if (usingProperty) {
			try {
				String valueStr = System.getProperty("MPJCGPRS");
				// A missing property gives parseInt null, which throws. That switches this path
				// off for good.
				int value = Integer.parseInt(valueStr);
				if (value > -1) {
					long bytes;
					// The first non-negative reading becomes the baseline: 5000 returns 0, and a
					// later 7200 returns 2200.
					if (baseline < 0) {
						baseline = value;
						bytes = 0;
					} else {
						bytes = value - baseline;
					}
					currentBytes = bytes;
					return currentBytes;
				}
			} catch (Exception e) {
				usingProperty = false;
			}
		}
		try {
			// A negative property value also falls through to this fallback, but the property is
			// still tried on the next call.
			if (SharedState.getInstance().config.usage == null)
				return 0;
			currentBytes = SharedState.getInstance().config.usage.getTotal();
		} catch (Exception e) {
		}
		return currentBytes;
	}

}
