/*
 * Checks Database on Robolectric's application context: the defaults a first open fills, that each
 * setter and update is read back by a new Database after close, that star grades and the top score
 * keep only the better value, and what an unknown world returns.
 */
package com.cytavio.FruitWorm;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storedValuesSurviveANewDatabase() {
		Database db = new Database(context);
		// Read in dump's order: difficulty 0, control 0, music 1, sound 1, world 1 unlocked, score
		// 0, three levels in world 9, top level 1, grades 000.
		assertEquals("first open fills the defaults", "0 0 1 1 1 0 3 1 000", dump(db, 9));
		db.setDifficultyState(2);
		db.setControlState(1);
		db.setMusicState(0);
		db.setSoundState(0);
		db.updateUnlockedWorld(4);
		db.updateTopScore(1200);
		db.updateTopLevel(9, 3);
		db.updateStarGrade(9, 2, 3);
		db.close();
		assertEquals("2 1 0 0 4 1200 3 3 030", dump(new Database(context), 9));
	}

	@Test
	public void worseGradeOrLowerScoreDoesNotOverwrite() {
		Database db = new Database(context);
		// Level 3 keeps grade 2 over a later 1, and level 1 takes 3 over its earlier 1, so the
		// string reads 302.
		db.updateStarGrade(1, 3, 2);
		db.updateStarGrade(1, 3, 1);
		db.updateStarGrade(1, 1, 1);
		db.updateStarGrade(1, 1, 3);
		db.updateTopScore(900);
		db.updateTopScore(500);
		assertEquals("302", db.getStarGrades(1));
		assertEquals(900, db.getTopScore());
	}

	@Test
	public void unknownWorldHasNoLevels() {
		Database db = new Database(context);
		assertEquals(0, db.getNumberOfLevels(10));
		assertEquals(0, db.getNumberOfLevels(0));
		assertEquals("", db.getStarGrades(10));
	}

	private static String dump(Database db, int world) {
		return db.getDifficultyState() + " " + db.getControlState() + " " + db.getMusicState() + " " + db.getSoundState() + " "
				+ db.getUnlockedWorld() + " " + db.getTopScore() + " " + db.getNumberOfLevels(world) + " " + db.getTopLevel(world) + " " + db.getStarGrades(world);
	}
}
