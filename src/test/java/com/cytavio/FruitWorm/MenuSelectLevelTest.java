/*
 * Robolectric tests that tap the level-select screen at fixed camera coordinates and check which
 * activity starts next. They cover the star delay before a game, re-reading unlocked levels on
 * resume, the training offer, and the coin path in which three rewarded ads raise the world's top
 * level. Statics are reset before and after each test. The Database is written before the screen
 * is built, so that the screen's setup reads the prepared state.
 */
package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.idle;
import static com.cytavio.FruitWorm.MenuTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.google.android.gms.ads.rewarded.RewardedAd;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Level n's button centre is at (78 + 82 * (n - 1), 93); back arrow bottom left, coins bottom right.
@RunWith(RobolectricTestRunner.class)
public class MenuSelectLevelTest {
	/**
	 * The test writes progress through this Database before building or resuming the screen, and
	 * reads it back after an advance.
	 */
	private Database db;

	@After
	public void tearDown() {
		// The reset also runs after each test, because MenuSelectWorldTest and other classes read
		// these same statics.
		MenuTestSupport.resetSelection();
	}

	@Before
	public void setUp() {
		MenuTestSupport.resetSelection();
		db = new Database(RuntimeEnvironment.getApplication());
	}

	/**
	 * getNextStartedActivity consumes the intent, so a second call gives the next start or null.
	 */
	private static String started(MenuSelectLevel screen) {
		Intent intent = shadowOf(screen).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	// The star grade tile on the given level button (its label is child 0, its stars child 1)
	private static int starTile(MenuSelectLevel screen, int button) {
		// Only SpriteButton children are counted. Because button-- compares before it decrements,
		// button 0 is the first SpriteButton. If there are fewer buttons the result is -1.
		IEntity scene = screen.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++)
			if (scene.getChild(i) instanceof SpriteButton && button-- == 0)
				return ((TiledSprite) scene.getChild(i).getChild(1)).getCurrentTileIndex();
		return -1;
	}

	/**
	 * This clicks the positive button of the latest dialog, then lets 300 ms of looper time run so
	 * the work the click posts can finish.
	 */
	private static void clickOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(300);
	}

	@Test
	public void unlockedLevelTapStartsTheGame() {
		MenuSelectWorld.SELECTED_WORLD = 2;
		db.updateTopLevel(2, 2);
		db.updateStarGrade(2, 1, 3);
		MenuSelectLevel screen = Robolectric.buildActivity(MenuSelectLevel.class).setup().get();
		assertEquals("300", MenuSelectLevel.STAR_GRADES);
		assertEquals("level 1 shows its three stars", 3, starTile(screen, 0));

		// (160, 93) is level 2's centre: 78 + 82 × (2 − 1).
		tap(screen, 160, 93);
		assertNull("the star plays first", started(screen));
		// The game intent appears only after the star plays, within these 1500 ms.
		idle(1500);
		assertEquals(Game.class.getName(), started(screen));
		assertEquals(2, MenuSelectLevel.SELECTED_LEVEL);

		tap(screen, 20, 300);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void firstLevelOfFirstWorldOffersTraining() {
		MenuSelectLevel screen = Robolectric.buildActivity(MenuSelectLevel.class).setup().get();
		// (78, 93) is level 1. In world 1, with default progress, tapping it opens a dialog whose
		// OK starts Training and finishes this screen.
		tap(screen, 78, 93);
		clickOk();
		assertEquals(Training.class.getName(), started(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lockedLevelIgnoresTapsUntilUnlockedOnResume() {
		// A stale static alone does not unlock level 2; the screen goes by the database, whose top
		// level is still 1.
		MenuSelectLevel.UNLOCKED_LEVEL = 3; // left from a world played before
		ActivityController<MenuSelectLevel> controller = Robolectric.buildActivity(MenuSelectLevel.class).setup();
		MenuSelectLevel screen = controller.get();
		MenuTestSupport.drag(screen, 78, 93, 120, 93); // on level 1, but no click
		// A tap on the background must start nothing.
		tap(screen, 300, 220); // the empty background
		tap(screen, 160, 93);
		idle(1500);
		assertNull(started(screen));

		db.updateTopLevel(1, 2);
		controller.pause().resume();
		// 20 ms covers at least one 16 ms stub engine tick after the resume.
		idle(20);
		tap(screen, 160, 93);
		idle(1500);
		assertEquals(Game.class.getName(), started(screen));
		assertEquals(2, MenuSelectLevel.SELECTED_LEVEL);
	}

	@Test
	public void threeWatchedAdsEarnTheNextLevel() {
		ActivityController<MenuSelectLevel> controller = Robolectric.buildActivity(MenuSelectLevel.class).setup();
		MenuSelectLevel screen = controller.get();
		// closedEarly is static in the stub ad, so the finally block restores it even if an
		// assertion fails.
		RewardedAd.closedEarly = true;
		try {
			tap(screen, 456, 296);
			clickOk();
			assertEquals("an ad closed early earns nothing", 0, screen.loadCoinButtonState());
		} finally {
			RewardedAd.closedEarly = false;
		}
		for (int coin = 1; coin <= 3; coin++) {
			tap(screen, 456, 296); // the coin offer, then the ad
			clickOk();
			// The coin count in the toast climbs 1, 2, 3, while 3 stays the number needed to
			// advance.
			assertEquals("You now have " + coin + " coins. You need 3 coins to advance to the next level!", ShadowToast.getTextOfLatestToast());
			assertEquals(coin, screen.loadCoinButtonState());
			controller.pause().resume(); // one ad a visit
		}
		// With 3 coins the coin button opens the advance dialog instead of an ad. OK raises world
		// 1's top level from 1 to 2, clears the coins to 0 and reopens MenuSelectLevel.
		tap(screen, 456, 296); // the advance dialog
		clickOk();
		assertEquals(2, db.getTopLevel(1));
		assertEquals(0, screen.loadCoinButtonState());
		assertTrue(screen.isFinishing());
		assertEquals(MenuSelectLevel.class.getName(), started(screen));
	}

	@Test
	public void noAdvanceWithNoLevelLeft() {
		// A top level of 3 with 3 coins takes the branch where no level is left: a toast appears,
		// no dialog opens and nothing changes.
		db.updateTopLevel(1, 3);
		MenuSelectLevel screen = Robolectric.buildActivity(MenuSelectLevel.class).setup().get();
		screen.saveCoinButtonState(3);
		tap(screen, 456, 296);
		// Robolectric clears dialogs between tests, so null means this test opened no dialog at
		// all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Exceeded level advancement in current world!", ShadowToast.getTextOfLatestToast());
		assertEquals(3, db.getTopLevel(1));
		assertFalse(screen.isFinishing());
	}
}
