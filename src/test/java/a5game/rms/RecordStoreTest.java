/*
 * Checks that records written to a store opened by name can be read back through a second handle
 * without closing the first, including an overwritten record and a partial byte range, and that
 * another store name starts empty.
 */
package a5game.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import a5game.fruit.port10086.FruitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

	// FruitData saves without closing and loads through a new handle, as after a restart.
	@Test
	public void recordsLastAcrossReopeningWithoutClose() throws Exception {
		FruitActivity.rootPath = RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath();
		RecordStore rs = RecordStore.openRecordStore("FruitSet", true);
		assertEquals(0, rs.getNumRecords());
		assertEquals(0, rs.addRecord(new byte[] { 1, 2 }, 0, 2));
		rs.addRecord(new byte[] { 9, 3 }, 1, 1);
		rs.setRecord(0, new byte[] { 4, 5, 6 }, 0, 3);

		rs = RecordStore.openRecordStore("FruitSet", true);
		assertEquals(2, rs.getNumRecords());
		assertArrayEquals(new byte[] { 4, 5, 6 }, rs.getRecord(0));
		assertArrayEquals(new byte[] { 3 }, rs.getRecord(1));
		rs.closeRecordStore();
		// A different store name starts empty, so records are kept per name.
		assertEquals(0, RecordStore.openRecordStore("FruitDataSet", true).getNumRecords());
	}
}
