/*
 * Tests the symbol grid, menu entry 4, which shows 24 codes over three pages. Number keys step
 * between cells and pages, stepping stops on the short last page and pointer taps are checked too.
 * Fire copies the selected code to clipboard slot 0 and returns to a List.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class PagedGridScreenTest {
	/** 24 codes in cells of 17 on a 176 wide screen: pages of 10, 10 and 4. */
	@Test
	public void keysMoveAcrossPagesAndStayOnTheLastPagesCells() {
		PagedGridScreen grid = (PagedGridScreen) Emulator.open(4);
		// getItemCount gives the number of pages, three here.
		assertEquals(3, grid.getItemCount());
		// Key 52 (number 4) steps back and key 54 (number 6) steps forward; after one step back
		// the first code is selected.
		grid.keyPressed(52);
		assertEquals(":-)", grid.getSelectedItem());
		// Nine steps forward from element 0 reach element 9, the last cell of page one.
		for (int i = 0; i < 9; i++) grid.keyPressed(54);
		assertEquals(Store.get().rows.elementAt(9), grid.getSelectedItem());
		// Key 57 moves on a page and keeps the cell, but the last page has only four cells, so
		// position 9 lands on element 23.
		grid.keyPressed(57);
		grid.keyPressed(57);
		assertEquals(2, grid.cursor);
		assertEquals(Store.get().rows.elementAt(23), grid.getSelectedItem());
		// Stepping forward from the last element leaves the selection where it is.
		grid.keyPressed(54);
		assertEquals(Store.get().rows.elementAt(23), grid.getSelectedItem());
		// Four steps back from 23 pass 22, 21 and 20 and cross back to element 19 on page two.
		for (int i = 0; i < 4; i++) grid.keyPressed(52);
		assertEquals(Store.get().rows.elementAt(19), grid.getSelectedItem());
		grid.keyPressed(51);
		grid.keyPressed(51);
		assertEquals(Store.get().rows.elementAt(23), grid.getSelectedItem());
		// A tap at x=172, past the tenth 17-pixel cell that ends at 170, changes nothing; a tap at
		// x=19, y=1 selects element 1.
		grid.pointerPressed(17 * 10 + 2, grid.getHeight() - 1);
		assertEquals(Store.get().rows.elementAt(23), grid.getSelectedItem());
		grid.pointerPressed(17 + 2, 1);
		assertEquals(Store.get().rows.elementAt(1), grid.getSelectedItem());
		AppTest.painted(grid);
	}

	@Test
	public void fireCopiesTheSelectedCodeAndReturns() {
		PagedGridScreen grid = (PagedGridScreen) Emulator.open(4);
		grid.keyPressed(57);
		grid.keyPressed(54);
		// getKeyCode maps the FIRE game action to the emulator's key; page two, cell 1, is element
		// 11.
		grid.keyPressed(grid.getKeyCode(PagedGridScreen.FIRE));
		assertEquals(Store.get().rows.elementAt(11), SharedState.getInstance().config.clipboard.texts.get(new Integer(0)));
		assertTrue(Emulator.current() instanceof List);
	}
}
