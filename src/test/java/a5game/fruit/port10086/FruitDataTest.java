/*
 * Tests FruitData persistence and achievement awards under Robolectric. setUp starts
 * FruitActivity, fixes the path prefix and view size, and clears the static achievement flags. The
 * first test round-trips progress through saveGame and loadGame, then writes a version 100 record
 * by hand through saveRecord and loads it. The second test unlocks achievements one by one and
 * checks when the group award is handed out.
 */
package a5game.fruit.port10086;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a5game.common.Common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FruitDataTest {
	@Before
	public void setUp() {
		Robolectric.buildActivity(FruitActivity.class).setup();
		FruitData.PATH_PRE = "320480/";
		Common.viewWidth = 533;
		Common.viewHeight = 320;
		// These flags are static and outlive a test, so they are cleared here to keep each test
		// independent of the others.
		Arrays.fill(FruitData.isAchievementshown, false);
		Arrays.fill(FruitData.isAchAward, false);
	}

	// Version 100 records lack the tail: the guides are seeded from bBuyMust, the rest cleared
	@Test
	public void saveThenLoadRestoresProgress() throws Exception {
		FruitData.stageNextID = 5;
		FruitData.stageScore[27] = 1234;
		FruitData.giftTime = 99;
		FruitData.isAchievementshown[31] = true;
		FruitData.isAchAward[11] = true;
		FruitData.saveGame(0);
		// The values are zeroed before loading, so the asserts prove they came from the saved
		// record rather than from memory.
		FruitData.stageNextID = 0;
		FruitData.stageScore[27] = 0;
		FruitData.giftTime = 0;
		Arrays.fill(FruitData.isAchievementshown, false);
		Arrays.fill(FruitData.isAchAward, false);
		FruitData.loadGame(0);
		assertEquals(5, FruitData.stageNextID);
		assertEquals(1234, FruitData.stageScore[27]);
		assertEquals(99, FruitData.giftTime);
		assertTrue(FruitData.isAchievementshown[31] && FruitData.isAchAward[11]);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bos);
		d.writeInt(100);
		d.writeByte(7);
		// stageClass, stageScore, classicScore, swordID
		for (int i = 0; i < 2 * FruitData.STAGENUM + 2; i++) {
			// Each int is its own loop index, so a field's loaded value shows its position:
			// stageScore[27] reads 55, which gives STAGENUM 28, and swordID sits at 2 * 28 + 1 =
			// 57.
			d.writeInt(i);
		}
		// sword flags, bFirstCG, achievements 0 to 29, then enemyDieNum and the two guides
		d.write(new byte[39]);
		d.writeInt(42);
		d.write(new byte[2]);
		FruitData.bBuyMust = true;
		FruitData.saveRecord(0, bos.toByteArray());
		FruitData.loadGame(0);
		assertEquals(7, FruitData.stageNextID);
		assertEquals(55, FruitData.stageScore[27]);
		assertEquals(57, FruitData.swordID);
		assertEquals(42, FruitData.enemyDieNum);
		assertEquals(0, FruitData.giftTime);
		assertTrue(FruitData.bBombGuide);
		assertFalse(FruitData.isAchievementshown[31] || FruitData.isAchAward[11]);
	}

	// 24, 25 and 26 make award group 2; unlocking 26 again hands nothing
	@Test
	public void achievementUnlocksOnceAndAwardsItsGroup() {
		Utilities.init();
		FruitData.achievement(24);
		FruitData.achievement(25);
		assertTrue(FruitData.isAchievementshown[24]);
		assertFalse(Utilities.isHasAward());
		FruitData.achievement(26);
		assertTrue(FruitData.isAchAward[2]);
		assertTrue(Utilities.isHasAward());
		// The award is cleared by hand so the next call shows that a repeated unlock does not set
		// it again.
		FruitData.isAchAward[2] = false;
		FruitData.achievement(26);
		assertFalse(FruitData.isAchAward[2]);
	}
}
