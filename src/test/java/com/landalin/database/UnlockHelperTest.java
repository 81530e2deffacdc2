/*
 * Checks the helper's two boolean tables under Robolectric: which rows start true, and that row
 * and whole-table updates persist. It also checks that clearing empties a table until it is
 * refilled, and that a second table of zero rows cannot be read.
 */
package com.landalin.database;

import static com.landalin.database.UnlockHelper.TABLE_1;
import static com.landalin.database.UnlockHelper.TABLE_2;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// the unlock tables
@RunWith(RobolectricTestRunner.class)
public class UnlockHelperTest {
	/**
	 * JUnit builds this field again for each test, so every test starts from 6 rows in TABLE_1 and
	 * 5 in TABLE_2.
	 */
	UnlockHelper db = new UnlockHelper(RuntimeEnvironment.getApplication(), 6, 5);

	@Test
	public void firstRowsStartUnlockedAndAnUpdateSticks() {
		assertArrayEquals(new boolean[] {true, true, true, true, false, false}, db.getAll(TABLE_1));
		assertArrayEquals(new boolean[] {true, true, true, false, false}, db.getAll(TABLE_2));
		assertFalse(db.get(TABLE_1, 4));
		assertEquals(1, db.update(TABLE_1, 4, "true"));
		assertTrue(db.get(TABLE_1, 4));
		// getSelected lists the true rows counted from 1: rows 0 to 4 are now true, giving 1 to 5.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5}, db.getSelected(TABLE_1));
	}

	@Test
	public void updateTableRewritesAllRowsAndClearEmptiesATable() {
		db.updateTable(TABLE_2, new boolean[] {false, true, false, false, true});
		assertArrayEquals(new int[] {2, 5}, db.getSelected(TABLE_2));
		db.updateTable(TABLE_2, new boolean[5]);
		// All false gives null, not an empty array; a cleared table does the same for getAll.
		assertNull(db.getSelected(TABLE_2));
		db.clear(TABLE_1);
		assertNull(db.getAll(TABLE_1));
		assertFalse(db.get(TABLE_1, 0));
		// 0 rows changed: the cleared table has no row 0 left to update.
		assertEquals(0, db.update(TABLE_1, 0, "true"));
		db.open();
		db.initTable(TABLE_1, 1, 2); // refilled: its rows are 0 and 1 again
		assertTrue(db.get(TABLE_1, 0));
		assertEquals(1, db.update(TABLE_1, 1, "true"));
	}

	@Test(expected = SQLiteException.class)
	public void noSecondTableWhenItHasNoRows() {
		new UnlockHelper(RuntimeEnvironment.getApplication(), 3, 0).getAll(TABLE_2);
	}
}
