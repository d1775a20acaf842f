/*
 * Tests UsageCounter's byte count and its saved figures. relaunch clears the counter's static
 * state by reflection, as a new launch would. The count comes from the MPJCGPRS property, measured
 * from its first reading, or, without the property, from the config's usage buffer. Config.flush
 * saves the figures to the stats store, where the next launch reads them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class UsageCounterTest {
	/** Forgets the counter and the figures read so far, as a new launch of the program would. */
	private static UsageCounter relaunch(boolean usingProperty) throws Exception {
		set("instance", null);
		set("baseline", new Long(-1));
		set("usingProperty", Boolean.valueOf(usingProperty));
		UsageCounter.currentBytes = 0;
		return UsageCounter.getInstance();
	}

	/**
	 * The fields are static, so they are written with a null target once access checks are lifted.
	 */
	private static void set(String name, Object value) throws Exception {
		Field field = UsageCounter.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void thePropertyCountsFromItsFirstReadingAndItsAbsenceFallsBackOnUsage() throws Exception {
		Emulator.display();
		System.setProperty("MPJCGPRS", "5000");
		// The first reading, 5000, becomes the baseline, so a later 5600 counts 600.
		relaunch(true);
		System.setProperty("MPJCGPRS", "5600");
		assertEquals(600, UsageCounter.queryCounter());
		System.clearProperty("MPJCGPRS");
		relaunch(true);
		// Without the property, and with no usage buffer, the count is 0.
		assertEquals(0, UsageCounter.queryCounter());
		Config config = SharedState.getInstance().config;
		config.usage = new InputBuffer(null, 0, 0);
		// Once usage is set, its total of 700 is what gets counted.
		config.usage.total = 700;
		long bytes = UsageCounter.queryCounter();
		// usage is cleared before the assertion, so a failure does not leave it set for other
		// tests.
		config.usage = null;
		assertEquals(700, bytes);
	}

	@Test
	public void flushSavesTheFiguresThatTheNextLaunchLoads() throws Exception {
		Emulator.display();
		try {
			// Deleting stats makes the figures start at zero; the exception for a missing store is
			// ignored.
			RecordStore.deleteRecordStore("stats");
		} catch (Exception none) {
		}
		UsageCounter counter = relaunch(false);
		assertEquals(0, counter.launchCount);
		assertEquals(0, counter.totalBytes);
		System.setProperty("MPJCGPRS", "100");
		// Baseline 100 and a reading of 350 at flush save 250 bytes and one launch, which the next
		// relaunch loads.
		counter = relaunch(true);
		System.setProperty("MPJCGPRS", "350");
		SharedState.getInstance().config.flush();
		counter = relaunch(false);
		assertEquals(1, counter.launchCount);
		assertEquals(250, counter.totalBytes);
		assertEquals(250, counter.getTotal());
		System.clearProperty("MPJCGPRS");
	}
}
