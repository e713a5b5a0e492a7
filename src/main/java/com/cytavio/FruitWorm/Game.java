package com.cytavio.FruitWorm;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;

import com.cytavio.utilities.analytics.Analytics;

import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game screen: the worm crawls over the selected level's map, eats fruit against the clock
 * and avoids walls, the map's edge and itself. Ten fruit complete the level.
 */
public class Game extends BaseGameActivity implements Scene.IOnSceneTouchListener, MenuScene.IOnMenuItemClickListener {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	protected static final int TILE_SIZE = 32;
	protected static final int MAP_COLUMNS = 25;
	protected static final int MAP_ROWS = 15;
	protected static final int FRUIT_TO_COMPLETE = 10;
	protected static final int MAX_FRUIT = 3;
	protected static final int FRUIT_POINTS = 100;

	/*
	 * Menu item ids of the after-level menu and of the quit menu
	 */
	protected static final int MENU_RETRY = 0;
	protected static final int MENU_NEXT = 1;
	protected static final int MENU_LEVELS = 2;
	protected static final int MENU_MAIN = 3;
	protected static final int MENU_QUIT_PANEL = 4;
	protected static final int MENU_YES = 5;
	protected static final int MENU_NO = 6;

	/*
	 * Headings: 0 right, 1 down, 2 left, 3 up. A right turn adds 1, a left turn adds 3, and the
	 * heading plus 2 is the way back.
	 */
	private static final int[] HEADING_X = { 1, 0, -1, 0 };
	private static final int[] HEADING_Y = { 0, 1, 0, -1 };

	// ===========================================================
	// Fields
	// ===========================================================

	/*
	 * Speeds set by MainMenu and MenuOptions from the difficulty: the fruit trigger grows by
	 * TRIGGER_SPEED a millisecond, and the worm moves one cell every SNAKE_SPEED seconds.
	 */
	public static float TRIGGER_SPEED = 0.0020f;
	public static float SNAKE_SPEED = 0.12f;

	/*
	 * Filled by LevelMapLoader. The static mEngine hides the activity's own field, so that the
	 * loader's static method reaches the engine that onLoadEngine made.
	 */
	protected static Engine mEngine;
	protected static TMXTiledMap mTMXTiledMap;
	protected static TMXLayer mBaseLayer;
	protected static TMXLayer mUnderLayer;

	protected Camera mCamera;
	protected Scene mScene;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont;
	private BitmapTextureAtlas mGameTextureAtlas;
	private TiledTextureRegion mWormTextureRegion;
	private TiledTextureRegion mFruitTextureRegion;
	private TextureRegion mClockTextureRegion;
	private TextureRegion mLeftButtonTextureRegion;
	private TextureRegion mRightButtonTextureRegion;
	private BitmapTextureAtlas mMenuTextureAtlas;
	private TiledTextureRegion mRetryTextureRegion;
	private TiledTextureRegion mNextTextureRegion;
	private TiledTextureRegion mLevelsTextureRegion;
	private TiledTextureRegion mMainMenuTextureRegion;
	private TiledTextureRegion mQuitPanelTextureRegion;
	private TiledTextureRegion mYesTextureRegion;
	private TiledTextureRegion mNoTextureRegion;

	private GenericAnimatedSpritePool mWormPool;
	private FruitSpritePool mFruitPool;
	private SpriteTimer mSpriteTimer;
	private final Random mRandom = new Random();

	/*
	 * Worm segments, head first, and the fruit on the map. Read by the tests.
	 */
	final ArrayList<AnimatedSprite> mWorm = new ArrayList<AnimatedSprite>();
	final ArrayList<TiledSprite> mFruits = new ArrayList<TiledSprite>();
	private final ArrayList<ScoreTip> mScoreTips = new ArrayList<ScoreTip>();

	int mFruitEaten = 0;
	private int mHeading = 0;			//Heading of the last move
	private int mNextHeading = 0;		//Heading of the next move
	private float mTrigger = 0;			//Grows to 1, then a fruit appears
	private int mColorSteps = 0;		//Steps left in the score's colour cycle
	private boolean mBaitDown = false;	//Touch mode: a finger is down at mBaitX, mBaitY
	private float mBaitX;
	private float mBaitY;
	boolean mPlaying = false;			//False while a menu shows
	private boolean mNextOffered = false;
	private boolean mQuitMenuShown = false;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touches reach the scene on the update thread, the same thread that moves the worm.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		mEngine = new Engine(engineOptions);
		return mEngine;
	}

	@Override
	public void onLoadResources() {
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Artbrush.ttf", 28, true, Color.WHITE);

		// Worm at (0,0), fruit strip at (0,32), clock at (0,64), the buttons beside it: the worm
		// sheet at most 32 high, the fruit strip at most 32 high, the clock at most 64 wide.
		this.mGameTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mWormTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mGameTextureAtlas, this, "worm.png", 0, 0, 2, 1);
		this.mFruitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mGameTextureAtlas, this, "fruit.png", 0, 32, 14, 1);
		this.mClockTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameTextureAtlas, this, "clock.png", 0, 64);
		this.mLeftButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameTextureAtlas, this, "button_left.png", 64, 64);
		this.mRightButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mGameTextureAtlas, this, "button_right.png", 160, 64);

		// Menu items are 96x48 in a row at y 0 (Next has a second, dimmed tile), the quit panel
		// 320x96 at y 48, Yes and No at y 144.
		this.mMenuTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mRetryTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "menu_retry.png", 0, 0, 1, 1);
		this.mNextTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "menu_next.png", 96, 0, 2, 1);
		this.mLevelsTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "menu_levels.png", 288, 0, 1, 1);
		this.mMainMenuTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "menu_main.png", 384, 0, 1, 1);
		this.mQuitPanelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "quit_panel.png", 0, 48, 1, 1);
		this.mYesTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "quit_yes.png", 0, 144, 1, 1);
		this.mNoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mMenuTextureAtlas, this, "quit_no.png", 96, 144, 1, 1);

		this.mEngine.getTextureManager().loadTextures(this.mFontTexture, this.mGameTextureAtlas, this.mMenuTextureAtlas);
		this.mEngine.getFontManager().loadFont(this.mFont);

		if (MainMenu.gameDatabase == null)
			MainMenu.gameDatabase = new Database(this);

		MusicSoundManager.loadMFX(this, this.mEngine.getSoundManager(), this.mEngine.getMusicManager());

		// The selected world and level's map (level101 for training)
		LevelMapLoader.loadLevelMap(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));

		// The ground under everything, the walls above it
		mUnderLayer.setZIndex(0);
		this.mScene.attachChild(mUnderLayer);
		mBaseLayer.setZIndex(1);
		this.mScene.attachChild(mBaseLayer);

		this.mWormPool = new GenericAnimatedSpritePool(this.mWormTextureRegion, 3, this.mScene);
		this.mFruitPool = new FruitSpritePool(this.mFruitTextureRegion, 2, this.mScene);

		// Score, reset for the level, centred at the top
		Score.getInstance().resetScore();
		Score.getInstance().setupDisplay(CAMERA_WIDTH, this.mFont, this.mScene);

		// The clock in the top right corner
		this.mSpriteTimer = new SpriteTimer(CAMERA_WIDTH - this.mClockTextureRegion.getWidth(), 0, this.mClockTextureRegion, this.mFont, 1, 1, 1, 1);
		this.mSpriteTimer.setZIndex(5);
		this.mScene.attachChild(this.mSpriteTimer);

		// Buttons mode: two buttons in the bottom corners turn the worm left and right
		if (MenuOptions.DigitalControlEnabled) {
			this.createSteeringButton(0, this.mLeftButtonTextureRegion, 3);
			this.createSteeringButton(CAMERA_WIDTH - this.mRightButtonTextureRegion.getWidth(), this.mRightButtonTextureRegion, 1);
		}

		// The worm: three cells in the middle of the map, heading right
		for (int i = 0; i < 3; i++) {
			final AnimatedSprite segment = this.mWormPool.obtainPoolItem();
			segment.setPosition((MAP_COLUMNS / 2 - i) * TILE_SIZE, (MAP_ROWS / 2) * TILE_SIZE);
			segment.animate(200);
			this.mWorm.add(segment);
		}

		// The worm moves one cell every SNAKE_SPEED seconds
		this.mScene.registerUpdateHandler(new TimerHandler(SNAKE_SPEED, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (Game.this.mPlaying) {
					Game.this.moveWorm();
				}
			}
		}));

		// The clock counts down once a second. At 0 the fruit is spoilt.
		this.mScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				if (Game.this.mPlaying) {
					Game.this.mSpriteTimer.decrease();
					if (Game.this.mSpriteTimer.getTimer() == 0) {
						Game.this.failLevel();
					}
				}
			}
		}));

		// The fruit trigger grows by TRIGGER_SPEED a millisecond. At 1 a fruit appears, up to
		// MAX_FRUIT at a time.
		this.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				if (Game.this.mPlaying) {
					Game.this.mTrigger += TRIGGER_SPEED * pSecondsElapsed * 1000;
					if (Game.this.mTrigger >= 1) {
						Game.this.mTrigger = 0;
						if (Game.this.mFruits.size() < MAX_FRUIT) {
							Game.this.addFruit();
						}
					}
				}
			}

			@Override
			public void reset() { }
		});

		// One fruit at once
		this.addFruit();

		this.mScene.setOnSceneTouchListener(this);
		this.mScene.sortChildren();
		this.mPlaying = true;
		return this.mScene;
	}

	@Override
	public void onLoadComplete() {
		Analytics.logScreenEvent(this, "GAME");
		MusicSoundManager.stopMusic();
		MusicSoundManager.playMusic("game_music");
		MusicSoundManager.resetMusic();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MusicSoundManager.stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (MusicSoundManager.musicOn)
			MusicSoundManager.playMusic("game_music");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during play opens the quit menu, on the quit menu it plays on, on the after-level
		// menu it returns to level selection.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.mScene != null) {
			if (this.mPlaying) {
				this.showQuitMenu();
			} else if (this.mQuitMenuShown) {
				this.closeMenu();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Tap mode: a tap on the left or right half turns the worm left or right of its heading.
	 * Touch mode: while a finger is down the worm heads towards it.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (!this.mPlaying) {
			return false;
		}
		if (MenuOptions.TouchEnabled && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (pSceneTouchEvent.getX() < CAMERA_WIDTH / 2) {
				this.steer((this.mNextHeading + 3) % 4);
			} else {
				this.steer((this.mNextHeading + 1) % 4);
			}
		} else if (MenuOptions.BaitEnabled) {
			this.mBaitDown = pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN || pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE;
			this.mBaitX = pSceneTouchEvent.getX();
			this.mBaitY = pSceneTouchEvent.getY();
		}
		return true;
	}

	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch (pMenuItem.getID()) {
			case MENU_NEXT:
				if (!this.mNextOffered) {
					return true;
				}
				MenuSelectLevel.SELECTED_LEVEL++;
				// The next level starts like a retry, on its own map
			case MENU_RETRY:
				final Intent intent = this.getIntent();
				this.finish();
				this.startActivity(intent);
				return true;
			case MENU_LEVELS:
			case MENU_YES:
				this.finish();
				return true;
			case MENU_MAIN:
				final Intent mainMenu = new Intent(this, MainMenu.class);
				mainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				this.startActivity(mainMenu);
				this.finish();
				return true;
			case MENU_NO:
				this.closeMenu();
				return true;
			default:
				return false;
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/*
	 * Training plays without storing anything
	 */
	protected boolean isTraining() {
		return false;
	}

	private void createSteeringButton(final float pX, final TextureRegion pTextureRegion, final int pTurn) {
		final Sprite button = new Sprite(pX, CAMERA_HEIGHT - pTextureRegion.getHeight(), pTextureRegion) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (Game.this.mPlaying && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					Game.this.steer((Game.this.mNextHeading + pTurn) % 4);
				}
				return true;
			}
		};
		button.setZIndex(6);
		this.mScene.attachChild(button);
		this.mScene.registerTouchArea(button);
	}

	/*
	 * Takes the heading for the next move, unless it leads back onto the worm itself
	 */
	private void steer(final int pHeading) {
		if (pHeading != (this.mHeading + 2) % 4) {
			this.mNextHeading = pHeading;
		}
	}

	/*
	 * Touch mode: head along the axis on which the finger is farther away; if that is the way
	 * back, turn along the other axis.
	 */
	private void steerTowardsBait() {
		final AnimatedSprite head = this.mWorm.get(0);
		final float distanceX = this.mBaitX - (head.getX() + TILE_SIZE / 2);
		final float distanceY = this.mBaitY - (head.getY() + TILE_SIZE / 2);
		final int headingX = (distanceX > 0) ? 0 : 2;
		final int headingY = (distanceY > 0) ? 1 : 3;

		if (Math.abs(distanceX) < TILE_SIZE / 2 && Math.abs(distanceY) < TILE_SIZE / 2) {
			return;
		}
		final int heading = (Math.abs(distanceX) >= Math.abs(distanceY)) ? headingX : headingY;
		if (heading != (this.mHeading + 2) % 4) {
			this.steer(heading);
		} else {
			this.steer((heading == headingX) ? headingY : headingX);
		}
	}

	private void moveWorm() {
		if (MenuOptions.BaitEnabled && this.mBaitDown) {
			this.steerTowardsBait();
		}
		this.mHeading = this.mNextHeading;

		final AnimatedSprite head = this.mWorm.get(0);
		final int column = (int) (head.getX() / TILE_SIZE) + HEADING_X[this.mHeading];
		final int row = (int) (head.getY() / TILE_SIZE) + HEADING_Y[this.mHeading];

		// The map's edge, a wall or the worm's own body (the tail moves on) ends the level
		if (column < 0 || row < 0 || column >= MAP_COLUMNS || row >= MAP_ROWS
				|| this.isWall(column, row) || this.isWorm(column, row, this.mWorm.size() - 1)) {
			this.failLevel();
			return;
		}

		final TiledSprite fruit = this.getFruit(column, row);
		final AnimatedSprite segment;
		if (fruit != null) {
			// Eating: the worm grows by one, a new head in front
			segment = this.mWormPool.obtainPoolItem();
			segment.animate(200);
		} else {
			// Otherwise the tail becomes the new head
			segment = this.mWorm.remove(this.mWorm.size() - 1);
		}
		segment.setPosition(column * TILE_SIZE, row * TILE_SIZE);
		this.mWorm.add(0, segment);

		this.fadeScore();
		if (fruit != null) {
			this.eatFruit(fruit);
		}
	}

	private boolean isWall(final int pColumn, final int pRow) {
		return mBaseLayer.getTMXTile(pColumn, pRow).getGlobalTileID() != 0;
	}

	private boolean isWorm(final int pColumn, final int pRow, final int pSegments) {
		for (int i = 0; i < pSegments; i++) {
			final AnimatedSprite segment = this.mWorm.get(i);
			if ((int) (segment.getX() / TILE_SIZE) == pColumn && (int) (segment.getY() / TILE_SIZE) == pRow) {
				return true;
			}
		}
		return false;
	}

	private TiledSprite getFruit(final int pColumn, final int pRow) {
		for (final TiledSprite fruit : this.mFruits) {
			if ((int) (fruit.getX() / TILE_SIZE) == pColumn && (int) (fruit.getY() / TILE_SIZE) == pRow) {
				return fruit;
			}
		}
		return null;
	}

	/*
	 * A fruit on a random free cell: no wall, no worm, no fruit
	 */
	private void addFruit() {
		final ArrayList<int[]> freeCells = new ArrayList<int[]>();
		for (int column = 0; column < MAP_COLUMNS; column++) {
			for (int row = 0; row < MAP_ROWS; row++) {
				if (!this.isWall(column, row) && !this.isWorm(column, row, this.mWorm.size()) && this.getFruit(column, row) == null) {
					freeCells.add(new int[] { column, row });
				}
			}
		}
		if (!freeCells.isEmpty()) {
			final int[] cell = freeCells.get(this.mRandom.nextInt(freeCells.size()));
			this.placeFruit(cell[0], cell[1]);
		}
	}

	void placeFruit(final int pColumn, final int pRow) {
		final TiledSprite fruit = this.mFruitPool.obtainPoolItem();
		fruit.setCurrentTileIndex(this.mRandom.nextInt(this.mFruitTextureRegion.getTileCount()));
		fruit.setPosition(pColumn * TILE_SIZE, pRow * TILE_SIZE);
		this.mFruits.add(fruit);
		this.mScene.sortChildren();
	}

	/*
	 * +100, a fading "+100" tip where the fruit was and the score's colour cycle
	 */
	private void eatFruit(final TiledSprite pFruit) {
		MusicSoundManager.playSound("eat");
		this.mFruits.remove(pFruit);
		this.mFruitPool.recyclePoolItem(pFruit);

		Score.getInstance().increase(FRUIT_POINTS);
		this.mColorSteps = 11;

		final Text tip = new Text(pFruit.getX(), pFruit.getY(), this.mFont, "+" + FRUIT_POINTS);
		tip.setZIndex(4);
		this.mScene.attachChild(tip);
		this.mScoreTips.add(new ScoreTip(tip));
		this.mScene.sortChildren();

		this.mFruitEaten++;
		if (this.mFruitEaten >= FRUIT_TO_COMPLETE) {
			this.completeLevel();
		}
	}

	/*
	 * One step of the score's colour cycle and of the tips' fading on each move
	 */
	private void fadeScore() {
		if (this.mColorSteps > 0) {
			this.mColorSteps--;
			Score.getInstance().updateColor();
		}
		for (int i = this.mScoreTips.size() - 1; i >= 0; i--) {
			final ScoreTip scoreTip = this.mScoreTips.get(i);
			if (scoreTip.fadeScoreTip()) {
				this.mScene.detachChild(scoreTip.getText());
				this.mScoreTips.remove(i);
			}
		}
	}

	private void completeLevel() {
		this.mPlaying = false;
		MusicSoundManager.playSound("complete");
		if (this.isTraining()) {
			this.showAfterLevelMenu(false);
			return;
		}

		final int world = MenuSelectWorld.SELECTED_WORLD;
		final int level = MenuSelectLevel.SELECTED_LEVEL;
		final long timeLeft = this.mSpriteTimer.getTimer();
		final int numberOfLevels = MainMenu.gameDatabase.getNumberOfLevels(world);

		// Star grade 3 with 40 s or more left, 2 with 20 s or more, else 1
		MainMenu.gameDatabase.updateStarGrade(world, level, (timeLeft >= 40) ? 3 : ((timeLeft >= 20) ? 2 : 1));
		if (level < numberOfLevels && MainMenu.gameDatabase.getTopLevel(world) <= level) {
			MainMenu.gameDatabase.updateTopLevel(world, level + 1);
		}
		MenuSelectLevel.STAR_GRADES = MainMenu.gameDatabase.getStarGrades(world);
		this.storeTopScore();

		if (level >= numberOfLevels) {
			// The world's last level: on to the end of the world
			this.startActivity(new Intent(this, EndGame.class));
			this.finish();
		} else {
			this.showAfterLevelMenu(true);
		}
	}

	private void failLevel() {
		this.mPlaying = false;
		MusicSoundManager.playSound("fail");
		if (!this.isTraining()) {
			this.storeTopScore();
		}
		this.showAfterLevelMenu(false);
	}

	private void storeTopScore() {
		final int score = (int) Score.getInstance().getScore();
		if (score > MainMenu.gameDatabase.getTopScore()) {
			MainMenu.gameDatabase.updateTopScore(score);
		}
	}

	/*
	 * Retry, Next, Levels and Menu in a row. Next is always there: dimmed and doing nothing when
	 * not offered.
	 */
	private void showAfterLevelMenu(final boolean pNext) {
		this.mNextOffered = pNext;
		final TiledSpriteMenuItem nextItem = new TiledSpriteMenuItem(MENU_NEXT, 0, 0, this.mNextTextureRegion);
		nextItem.setCurrentTileIndex(pNext ? 0 : 1);

		final MenuScene menuScene = new MenuScene(this.mCamera);
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_RETRY, 0, 0, this.mRetryTextureRegion));
		menuScene.addMenuItem(nextItem);
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_LEVELS, 0, 0, this.mLevelsTextureRegion));
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_MAIN, 0, 0, this.mMainMenuTextureRegion));
		menuScene.setMenuAnimator(new HorizontalMenuAnimator());
		this.showMenu(menuScene);
	}

	/*
	 * The "Quit level?" panel with Yes and No below it
	 */
	private void showQuitMenu() {
		final MenuScene menuScene = new MenuScene(this.mCamera);
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_QUIT_PANEL, 0, 0, this.mQuitPanelTextureRegion));
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_YES, 0, 0, this.mYesTextureRegion));
		menuScene.addMenuItem(new TiledSpriteMenuItem(MENU_NO, 0, 0, this.mNoTextureRegion));
		menuScene.setMenuAnimator(new QuitDialogAnimator());
		this.mQuitMenuShown = true;
		this.showMenu(menuScene);
	}

	/*
	 * Play stops while a menu shows
	 */
	private void showMenu(final MenuScene pMenuScene) {
		this.mPlaying = false;
		this.mBaitDown = false;
		pMenuScene.buildAnimations();
		pMenuScene.setBackgroundEnabled(false);
		pMenuScene.setOnMenuItemClickListener(this);
		this.mScene.setChildScene(pMenuScene, false, true, true);
	}

	private void closeMenu() {
		this.mScene.clearChildScene();
		this.mQuitMenuShown = false;
		this.mPlaying = true;
	}
}
