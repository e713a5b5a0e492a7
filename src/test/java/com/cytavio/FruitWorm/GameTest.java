/*
 * Starts Game or Training with Robolectric, drives it with MenuTestSupport's idle, tap and touch,
 * and reads the worm, fruit list, score, clock, after-level menu and MainMenu.gameDatabase. setUp
 * fixes world 1, level 1 and tap steering. It sets TRIGGER_SPEED 0 and SNAKE_SPEED 0.5, so no
 * fruit comes after the first and the worm steps every 0.5 s. tearDown runs setUp again and then
 * sets 0.0020 and 0.12, because these statics outlive a test. Positions are checked in 32-pixel
 * cells; the head starts at (12,7), moving right.
 */
package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.idle;
import static com.cytavio.FruitWorm.MenuTestSupport.tap;
import static com.cytavio.FruitWorm.MenuTestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Locale;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The game screen: play, fail, quit and training as the level screen starts them, then the rules. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Before
	public void setUp() {
		// Left null: the tests read MainMenu.gameDatabase after play, so they rely on the game
		// screen to open one.
		MainMenu.gameDatabase = null;
		MenuSelectWorld.SELECTED_WORLD = 1;
		MenuSelectLevel.SELECTED_LEVEL = 1;
		MenuSelectLevel.STAR_GRADES = "";
		MenuOptions.TouchEnabled = true;
		MenuOptions.DigitalControlEnabled = false;
		MenuOptions.BaitEnabled = false;
		// No fruit but the first one, and a slow worm that steps every 0.5 s
		Game.TRIGGER_SPEED = 0;
		Game.SNAKE_SPEED = 0.5f;
	}

	@After
	public void tearDown() {
		setUp();
		Game.TRIGGER_SPEED = 0.0020f;
		Game.SNAKE_SPEED = 0.12f;
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void playLevelToItsEnd() {
		// At 0.12 s a step, 180 ms covers one step, onto the fruit at (13,7): length 3+1, score
		// 100. The other nine fruits end the level at (22,7) with 1000 points and 13 segments.
		Game.SNAKE_SPEED = 0.12f;
		Game game = start(Game.class);
		assertEquals(1, game.mFruits.size());
		assertEquals(3, game.mWorm.size());
		assertHead(game, 12, 7);
		clearFruit(game);
		for (int c = 13; c <= 22; c++) game.placeFruit(c, 7);

		idle(180);
		assertHead(game, 13, 7);
		assertEquals(4, game.mWorm.size());
		assertEquals(100, Score.getInstance().getScore());

		idle(1300);
		assertHead(game, 22, 7);
		assertEquals(10, game.mFruitEaten);
		assertEquals(1000, Score.getInstance().getScore());
		assertEquals(13, game.mWorm.size());
		assertFalse(game.mPlaying);
		// Three items means the after-level menu; the level is stored with three stars, and level
		// 2 becomes the top level.
		assertEquals(3, menuItemCount(game));
		assertEquals("300", MainMenu.gameDatabase.getStarGrades(1));
		assertEquals("300", MenuSelectLevel.STAR_GRADES);
		assertEquals(2, MainMenu.gameDatabase.getTopLevel(1));
		assertEquals(1000, MainMenu.gameDatabase.getTopScore());

		idle(1000);
		assertHead(game, 22, 7); // play stopped
		// Next moves the selection to level 2 and starts a fresh Game while this one finishes.
		tapItem(game, Game.MENU_NEXT);
		assertEquals(2, MenuSelectLevel.SELECTED_LEVEL);
		assertStarted(game, Game.class);
		assertTrue(game.isFinishing());
	}

	@Test
	public void failLevelOnWall() {
		Game game = start(Game.class);
		clearFruit(game);
		idle(250);
		tap(game, 100, 240, 20); // left half: turn left, heading up
		// Four step times fit in 2000 ms: rows 6, 5 and 4, and then the fourth step meets the
		// wall.
		idle(2000);
		assertHead(game, 12, 4); // the next cell up, (12,3), is a wall
		assertFalse(game.mPlaying);
		assertEquals(1, nextItem(game).getCurrentTileIndex()); // Next dimmed
		// After a failed level, Next starts nothing and keeps the screen open, and nothing is
		// stored for the level.
		tapItem(game, Game.MENU_NEXT);
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());
		assertEquals(1, MainMenu.gameDatabase.getTopLevel(1));
		assertEquals("000", MainMenu.gameDatabase.getStarGrades(1));

		tapItem(game, Game.MENU_RETRY);
		assertStarted(game, Game.class);
		assertEquals(1, MenuSelectLevel.SELECTED_LEVEL);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backDuringPlayOpensQuitMenu() {
		Game game = start(Game.class);
		clearFruit(game);
		back(game);
		// Two items means the quit menu; while it shows, 2000 ms moves neither the worm nor the 60
		// s clock.
		assertEquals(2, menuItemCount(game));
		idle(2000);
		assertHead(game, 12, 7); // no play while the menu shows
		assertEquals(60, clock(game));

		tapItem(game, Game.MENU_NO);
		assertFalse(game.mScene.hasChildScene());
		// After No, 750 ms holds one 0.5 s step, so the worm resumes from (12,7) to (13,7).
		idle(750);
		assertHead(game, 13, 7);

		back(game);
		tapItem(game, Game.MENU_YES);
		assertTrue(game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void trainingPlaysLevel101AndStoresNothing() {
		Game.SNAKE_SPEED = 0.12f;
		Training training = start(Training.class);
		assertEquals(0, MenuSelectWorld.SELECTED_WORLD);
		assertNotEquals(0, Game.mBaseLayer.getTMXTile(5, 3).getGlobalTileID()); // level101's wall
		clearFruit(training);
		for (int c = 13; c <= 22; c++) training.placeFruit(c, 7);
		idle(1500);
		assertEquals(1000, Score.getInstance().getScore());
		assertFalse(training.mPlaying);
		// Ten fruits end the level as in Game, yet Next stays dimmed and the database keeps grade
		// 000, top level 1 and top score 0.
		assertEquals(1, nextItem(training).getCurrentTileIndex());
		assertEquals("000", MainMenu.gameDatabase.getStarGrades(1));
		assertEquals(1, MainMenu.gameDatabase.getTopLevel(1));
		assertEquals(0, MainMenu.gameDatabase.getTopScore());

		tapItem(training, Game.MENU_MAIN);
		Intent intent = shadowOf(training).getNextStartedActivity();
		// Main returns to MainMenu with FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above
		// it.
		assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(training.isFinishing());
	}

	// ---------------------------------------------------------------- rules

	@Test
	public void steeringInEachModeNeverTurnsBack() {
		// Tap mode: the right half turns right; two left taps in one step make one left turn
		Game game = start(Game.class);
		clearFruit(game);
		idle(250);
		// From heading right, the right half turns down, so after the 0.5 s step the head is at
		// (12,8).
		tap(game, 700, 100, 20);
		idle(500);
		assertHead(game, 12, 8);
		// Heading down, one left turn points right; a second would point up, the reverse of down,
		// and (13,8) shows that only one turn was taken.
		tap(game, 100, 100, 20);
		tap(game, 100, 100, 20);
		idle(500);
		assertHead(game, 13, 8);

		// Buttons mode: only the buttons steer
		MenuOptions.TouchEnabled = false;
		MenuOptions.DigitalControlEnabled = true;
		game = start(Game.class);
		clearFruit(game);
		idle(250);
		// In buttons mode a tap at (400,100), away from the buttons, has no effect, so the worm
		// goes on right to (13,7).
		tap(game, 400, 100, 20);
		idle(500);
		assertHead(game, 13, 7);
		tap(game, 40, 440, 20); // left button: heading up
		idle(500);
		assertHead(game, 13, 6);

		// Touch mode: towards the finger while it is down; a finger behind turns, never back
		MenuOptions.DigitalControlEnabled = false;
		MenuOptions.BaitEnabled = true;
		game = start(Game.class);
		clearFruit(game);
		idle(250);
		// Cell centres are column*32+16 and row*32+16; the finger is at cell (13,5), above and
		// right of the head.
		touch(game, MotionEvent.ACTION_DOWN, 13 * 32 + 16, 5 * 32 + 16);
		idle(1000);
		assertHead(game, 13, 6); // up, then right
		touch(game, MotionEvent.ACTION_MOVE, 2 * 32 + 16, 6 * 32 + 16); // behind, same row: up
		idle(500);
		assertHead(game, 13, 5);
		touch(game, MotionEvent.ACTION_UP, 2 * 32 + 16, 6 * 32 + 16); // no finger: straight on
		idle(500);
		assertHead(game, 13, 4);
	}

	@Test
	public void fruitAppearsByTriggerUpToThree() {
		// Fruit now comes by trigger, and SNAKE_SPEED 100 holds the worm still. The test expects a
		// second fruit within 750 ms and a third within 2750 ms, each on a cell whose base tile ID
		// is 0.
		Game.TRIGGER_SPEED = 0.0020f;
		Game.SNAKE_SPEED = 100;
		Game game = start(Game.class);
		assertEquals(1, game.mFruits.size());
		idle(750);
		assertEquals(2, game.mFruits.size());
		idle(2000);
		assertEquals(3, game.mFruits.size());
		for (int i = 0; i < 3; i++) {
			int c = (int) (game.mFruits.get(i).getX() / 32), r = (int) (game.mFruits.get(i).getY() / 32);
			assertEquals(0, Game.mBaseLayer.getTMXTile(c, r).getGlobalTileID());
		}
	}

	@Test
	public void edgeOwnBodyAndClockFailTheLevel() {
		// The edge; the top score is stored on failing too
		Game game = start(Game.class);
		clearFruit(game);
		game.placeFruit(13, 7);
		// 7000 ms gives 14 step times: twelve steps take the head from column 12 to 24, the next
		// ends play, and the one fruit's 100 points are stored as the top score.
		idle(7000);
		assertHead(game, 24, 7);
		assertFalse(game.mPlaying);
		assertEquals(100, MainMenu.gameDatabase.getTopScore());

		// Its own body: five long, then right, right, right
		game = start(Game.class);
		clearFruit(game);
		game.placeFruit(13, 7);
		game.placeFruit(14, 7);
		// Two steps eat both fruits: five long, head at (14,7). Three right turns then lead to
		// (14,8), then (13,8), then into (13,7), which is still body.
		idle(1250);
		for (int i = 0; i < 3; i++) {
			tap(game, 700, 100, 20);
			idle(500);
		}
		assertHead(game, 13, 8); // (13,7) is its body
		assertFalse(game.mPlaying);

		// The clock at 0
		Game.SNAKE_SPEED = 100;
		game = start(Game.class);
		idle(59500);
		assertTrue(game.mPlaying);
		idle(1000);
		assertEquals(0, clock(game));
		assertFalse(game.mPlaying);
		assertEquals(3, menuItemCount(game));
	}

	@Test
	public void starGradeByTimeLeftAndLastLevelOpensEndGame() {
		// Level 2 in 35 s: 25 s left, two stars
		MenuSelectLevel.SELECTED_LEVEL = 2;
		// At 3.5 s a step, ten steps take 35 s and leave 25 s: two stars, stored as 020 for level
		// 2, and level 3 unlocks.
		Game.SNAKE_SPEED = 3.5f;
		Game game = start(Game.class);
		clearFruit(game);
		for (int c = 13; c <= 22; c++) game.placeFruit(c, 7);
		idle(35500);
		assertEquals(10, game.mFruitEaten);
		assertEquals("020", MainMenu.gameDatabase.getStarGrades(1));
		assertEquals(3, MainMenu.gameDatabase.getTopLevel(1));

		// Level 3, the world's last, in 55 s: one star, and on to EndGame
		MenuSelectLevel.SELECTED_LEVEL = 3;
		// At 5.5 s a step, the level takes 55 s and leaves 5 s, for one star; STAR_GRADES becomes
		// 021, and since level 3 is the world's last, EndGame starts.
		Game.SNAKE_SPEED = 5.5f;
		game = start(Game.class);
		clearFruit(game);
		for (int c = 13; c <= 22; c++) game.placeFruit(c, 7);
		idle(55500);
		assertEquals("021", MenuSelectLevel.STAR_GRADES);
		assertStarted(game, EndGame.class);
		assertTrue(game.isFinishing());
	}

	@Test
	public void levelMapLoadsUnderALocaleWithOtherDigits() {
		Locale locale = Locale.getDefault();
		// A locale whose digits differ from ASCII. Clearing mTMXTiledMap makes start load the map
		// again instead of keeping the shared one, and finally puts the default locale back.
		Locale.setDefault(Locale.forLanguageTag("ar-EG"));
		try {
			Game.mTMXTiledMap = null;
			start(Game.class);
			assertNotNull(Game.mTMXTiledMap);
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void afterLevelMenuAnimatorLaysOutRowsShorterThanFour() {
		Game game = start(Game.class);
		// Back opens the quit menu, so the Yes and No items and their textures exist.
		back(game);
		MenuScene menu = new MenuScene(game.getEngine().getCamera());
		menu.addMenuItem(new TiledSpriteMenuItem(1, 0, 0, menuItem(game, Game.MENU_YES).getTextureRegion()));
		menu.addMenuItem(new TiledSpriteMenuItem(2, 0, 0, menuItem(game, Game.MENU_NO).getTextureRegion()));
		menu.setMenuAnimator(new HorizontalMenuAnimator());
		menu.buildAnimations();
		// The animator must place the second of two items to the right of the first.
		assertTrue(menu.getChild(1).getX() > menu.getChild(0).getX());
	}

	// ---------------------------------------------------------------- helpers

	private static <T extends Game> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	// The first fruit lies on a random cell: move it to the top left corner, off the worm's way
	private static void clearFruit(Game game) {
		game.mFruits.get(0).setPosition(0, 0);
	}

	private static void assertHead(Game game, int column, int row) {
		AnimatedSprite head = game.mWorm.get(0);
		// Floors the pixel position to a 32-pixel cell and compares column and row as one string,
		// so a failure shows both.
		assertEquals(column + "," + row, (int) (head.getX() / 32) + "," + (int) (head.getY() / 32));
	}

	private static void assertStarted(Activity activity, Class<?> type) {
		assertEquals(type.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static long clock(Game game) {
		for (int i = 0; i < game.mScene.getChildCount(); i++) {
			// Returns the first SpriteTimer child's value; the tests expect 60 at the start.
			if (game.mScene.getChild(i) instanceof SpriteTimer) return ((SpriteTimer) game.mScene.getChild(i)).getTimer();
		}
		throw new AssertionError("no clock");
	}

	private static int menuItemCount(Game game) {
		// Tells the menus apart by id rather than by counting children: MENU_MAIN means the
		// three-item after-level menu, MENU_NO the two-item quit menu, and neither gives 0.
		return menuItem(game, Game.MENU_MAIN) != null ? 3 : menuItem(game, Game.MENU_NO) != null ? 2 : 0;
	}

	private static TiledSpriteMenuItem nextItem(Game game) {
		return menuItem(game, Game.MENU_NEXT);
	}

	private static TiledSpriteMenuItem menuItem(Game game, int id) {
		Scene menu = game.mScene.getChildScene();
		// With no child scene the loop does not run, and the method returns null.
		for (int i = 0; menu != null && i < menu.getChildCount(); i++) {
			IEntity child = menu.getChild(i);
			if (child instanceof TiledSpriteMenuItem && ((TiledSpriteMenuItem) child).getID() == id) return (TiledSpriteMenuItem) child;
		}
		return null;
	}

	private static void tapItem(Game game, int id) {
		TiledSpriteMenuItem item = menuItem(game, id);
		tap(game, item.getX() + item.getWidth() / 2, item.getY() + item.getHeight() / 2, 20);
	}

	private static void back(Activity activity) {
		// Sends Back down and then up, then idles 20 ms so the press is handled before the next
		// check.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(20);
	}
}
