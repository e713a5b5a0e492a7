/*
 * Builds an AndEngine options screen where the player cycles difficulty and control mode and
 * toggles sound and music. onLoadEngine sets up a 480x320 landscape camera, onLoadResources fills
 * three texture atlases and a font, and onLoadScene lays out four rows through the row builders,
 * which share the scene field and layout constants. Each button writes its choice to
 * MainMenu.gameDatabase and to static flags or speeds on other classes. Control changes open
 * explanation dialogs, which are passed from the engine thread to the UI thread by displayDialog
 * and built in onCreateDialog. Music stops on pause and restarts on resume or load completion when
 * musicOn is set.
 */
package com.cytavio.FruitWorm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MenuOptions extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	private static final int FONT_SIZE = 28;
	/**
	 * LABEL_COLUMN and BUTTON_COLUMN are multipliers applied to the columnWidth argument of the
	 * row builders, not pixel positions.
	 */
	private static final int LABEL_COLUMN = 5;
	private static final int BUTTON_COLUMN = 10;
	/**
	 * Moves each label down 10 px from its row's top so the text lines up beside a 48 px button.
	 */
	private static final int YCENTER = 10;
	/**
	 * Vertical distance between rows, 4 px more than the 48 px button height.
	 */
	private static final int PADDING = 52;
	// ===========================================================
	// Fields
	// ===========================================================
	public static boolean TouchEnabled = true;
	public static boolean DigitalControlEnabled;
	public static boolean BaitEnabled;

	private BitmapTextureAtlas mFontTexture;
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private BitmapTextureAtlas mButtonsTextureAtlas;

	private Font mFont;

	private TextureRegion mBackgroundTextureRegion;
	private TextureRegion mOptionsTextureRegion;
	private TextureRegion mBackButtonTextureRegion;
	private TiledTextureRegion mControlButtonTextureRegion;
	private TiledTextureRegion mSoundButtonTextureRegion;
	private TiledTextureRegion mMusicButtonTextureRegion;
	private TiledTextureRegion mDifficultyButtonTextureRegion;
	private TextureRegion mQuestionButtonTextureRegion;

	private Sprite backButton;
	private Sprite questionButton;

	private Camera mCamera;
	private Scene scene;
	
	/**
	 * Dialog ids that displayDialog passes to showDialog and that onCreateDialog switches on.
	 */
	public static final int CONTROL_A_DIALOG = 200;
	public static final int CONTROL_B_DIALOG = 201;
	public static final int CONTROL_C_DIALOG = 202;

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(),
				this.mCamera);
		// Touch callbacks run on the engine's update thread rather than the UI thread, so
		// displayDialog must post showDialog back to the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Both base paths are prefixed to every asset name loaded below, so "Artbrush.ttf" is read
		// from font/ and the images from gfx/.
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		this.mFontTexture = new BitmapTextureAtlas(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Glyphs are rendered into mFontTexture at 28 px, antialiased and in black.
		this.mFont = FontFactory.createFromAsset(mFontTexture, MenuOptions.this,
				"Artbrush.ttf", FONT_SIZE, true, Color.BLACK);

		// Background image at (0,0) and the title at y = 480 share one 1024x1024 atlas. Regions
		// placed in an atlas must not overlap.
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, this,
						"background0.png", 0, 0);
		mOptionsTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mBackgroundTextureAtlas, this, "options.png",
						0, 480);

		// Button atlas layout: back arrow at (0,0), tiled strips at y = 48, 96 and 144, difficulty
		// strip at x = 48, and the question mark at y = 192. The tile counts give three frames for
		// control and difficulty and two for sound and music.
		mButtonsTextureAtlas = new BitmapTextureAtlas(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonsTextureAtlas, this,
						"arrow_left_rl.png", 0, 0);
		mControlButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonsTextureAtlas, this,
						"control_rl.png", 0, 48, 3, 1);
		mSoundButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonsTextureAtlas, this,
						"sound_rl.png", 0, 96, 2, 1);
		mMusicButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonsTextureAtlas, this,
						"music_rl.png", 0, 144, 2, 1);
		mDifficultyButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(mButtonsTextureAtlas, this,
						"difficulty_rl.png", 48, 0, 3, 1);
		mQuestionButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(mButtonsTextureAtlas, this,
						"question_rl.png", 0, 192);
		// Atlases and the font must be loaded into the managers before any sprite or text using
		// them can render.
		mEngine.getTextureManager().loadTextures(mFontTexture,
				mBackgroundTextureAtlas, mButtonsTextureAtlas);
		mEngine.getFontManager().loadFont(mFont);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// The row builders read the database as soon as they run, so it must exist before they are
		// called. It is created here if MainMenu has not already made it.
		if(MainMenu.gameDatabase==null)
			MainMenu.gameDatabase = new Database(this);

		scene = new Scene();

		// Replaced two lines later by the sprite background, so the black colour is never seen.
		scene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));

		Sprite backgroundSprite = new Sprite(0, 0, mBackgroundTextureRegion);
		SpriteBackground background = new SpriteBackground(backgroundSprite);
		scene.setBackground(background);
		
		// Centres the title horizontally: with a 200 px wide image, x = (480 - 200) / 2 = 140.
		Sprite optionsTitle = new Sprite((CAMERA_WIDTH - mOptionsTextureRegion.getWidth()) / 2, 0,
				mOptionsTextureRegion);
		optionsTitle.setZIndex(5);
		scene.attachChild(optionsTitle);
		
		// All rows use column width 30 and first row y = 64, and rowID alone decides the vertical
		// slot. Each builder does nothing while scene is null, so the scene must be assigned
		// first.
		DifficultyOption(30, 64, 0);
		ControlOption(30, 64, 1);
		SoundOption(30, 64, 2);
		MusicOption(30, 64, 3);

		// Sits in the bottom-left corner at y = 320 minus the arrow height. Any touch action on
		// it, not only a press, finishes the activity.
		backButton = new Sprite(0, CAMERA_HEIGHT
				- this.mBackButtonTextureRegion.getHeight(),
				mBackButtonTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				finish();
				return false;
			}
		};
		scene.attachChild(backButton);
		scene.registerTouchArea(backButton);
		// With binding on, move and up events keep going to the area where the touch began, even
		// after the finger leaves it.
		scene.setTouchAreaBindingEnabled(true);
		return this.scene;
	}
	
	public void onLoadComplete(){
		if(MusicSoundManager.musicOn){
			MusicSoundManager.enableMusic();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Music stops whenever the activity loses focus. onResume and onLoadComplete restart it
		// only when the musicOn flag is still set.
		MusicSoundManager.stopMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Same lazy creation as in onLoadScene, for a resume after the shared database reference
		// has been cleared.
		if(MainMenu.gameDatabase==null)
			MainMenu.gameDatabase = new Database(this);
		if(MusicSoundManager.musicOn){
			MusicSoundManager.enableMusic();
		}
	}
	
	/**
	 * Difficulty cycles 0 → 1 → 2 → 0 on each press. Every state writes the same trigger and snake
	 * speed pair to both Game and Training, stores the new state, and shows the tile with the same
	 * index.
	 */
	private void DifficultyOption(int columnWidth, int firstRowY, int rowID) {
		if (scene != null) {
			// With a column width of 30 the label sits at x = 30 * 5 = 150 and the button at
			// x = 30 * 10 = 300. Rows are 52 px apart, so row 3 starts at y = 64 + 3 * 52 = 220.
			int rowY = firstRowY + rowID * PADDING;
			Text t = new Text(columnWidth * LABEL_COLUMN, rowY + YCENTER,
					mFont, "Difficulty:");
			scene.attachChild(t);
			final TiledSprite difficultyButton = new TiledSprite(columnWidth
					* BUTTON_COLUMN, rowY, 48, 48,
					mDifficultyButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// Only ACTION_DOWN changes state, so one tap advances exactly one step. For
					// example, pressing in state 2 gives state 0, with trigger speed 0.002 and
					// snake speed 0.12. Returning true consumes every event on the button.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (MainMenu.gameDatabase.getDifficultyState() == 2) {
							Game.TRIGGER_SPEED = 0.002f;
							Game.SNAKE_SPEED = 0.12f;
							Training.TRIGGER_SPEED = 0.002f;
							Training.SNAKE_SPEED = 0.12f;
							MainMenu.gameDatabase.setDifficultyState(0);
							this.setCurrentTileIndex(0);
						} else if (MainMenu.gameDatabase.getDifficultyState() == 0) {
							Game.TRIGGER_SPEED = 0.0014f;
							Game.SNAKE_SPEED = 0.09f;
							Training.TRIGGER_SPEED = 0.0014f;
							Training.SNAKE_SPEED = 0.09f;
							MainMenu.gameDatabase.setDifficultyState(1);
							this.setCurrentTileIndex(1);
						} else if (MainMenu.gameDatabase.getDifficultyState() == 1) {
							Game.TRIGGER_SPEED = 0.001f;
							Game.SNAKE_SPEED = 0.05f;
							Training.TRIGGER_SPEED = 0.001f;
							Training.SNAKE_SPEED = 0.05f;
							MainMenu.gameDatabase.setDifficultyState(2);
							this.setCurrentTileIndex(2);
						}

					}
					return true;
				}
			};
			// The starting tile comes from the stored state. A stored value outside 0 to 2 leaves
			// the sprite's default tile. Speeds change here only when the button is pressed.
			if (MainMenu.gameDatabase.getDifficultyState() == 0)
				difficultyButton.setCurrentTileIndex(0);
			else if (MainMenu.gameDatabase.getDifficultyState() == 1)
				difficultyButton.setCurrentTileIndex(1);
			else if (MainMenu.gameDatabase.getDifficultyState() == 2)
				difficultyButton.setCurrentTileIndex(2);

			scene.attachChild(difficultyButton);
			scene.registerTouchArea(difficultyButton);
		}
	}

	/**
	 * Control mode is chosen from the button's current tile, not from the database. Tile 0 leads
	 * to 2, 2 leads to 1, and 1 leads to 0. Tile 0 sets TouchEnabled, tile 1 sets
	 * DigitalControlEnabled and tile 2 sets BaitEnabled. The new tile index is saved as the
	 * control state, and the dialog A, B or C for that tile is shown.
	 */
	private void ControlOption(int columnWidth, int firstRowY, int rowID) {
		if (scene != null) {
			int rowY = firstRowY + rowID * PADDING;
			Text t = new Text(columnWidth * LABEL_COLUMN, rowY + YCENTER,
					mFont, "Control:");
			scene.attachChild(t);
			final TiledSprite controlButton = new TiledSprite(columnWidth
					* BUTTON_COLUMN, rowY, 48, 48, mControlButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (this.getCurrentTileIndex() == 2) {
							DigitalControlEnabled = true;
							TouchEnabled = false;
							BaitEnabled = false;
							MainMenu.gameDatabase.setControlState(1);
							this.setCurrentTileIndex(1);
							displayDialog(CONTROL_B_DIALOG);
						} else if (this.getCurrentTileIndex() == 1) {
							DigitalControlEnabled = false;
							TouchEnabled = true;
							BaitEnabled = false;
							MainMenu.gameDatabase.setControlState(0);
							this.setCurrentTileIndex(0);
							displayDialog(CONTROL_A_DIALOG);
						} else if (this.getCurrentTileIndex() == 0) {
							DigitalControlEnabled = false;
							TouchEnabled = false;
							BaitEnabled = true;
							MainMenu.gameDatabase.setControlState(2);
							this.setCurrentTileIndex(2);
							displayDialog(CONTROL_C_DIALOG);
						}
					}
					return true;
				}
			};
			// Puts the tile in line with the stored control state, which later presses then cycle
			// from.
			if (MainMenu.gameDatabase.getControlState() == 1)
				controlButton.setCurrentTileIndex(1);
			else if (MainMenu.gameDatabase.getControlState() == 0)
				controlButton.setCurrentTileIndex(0);
			else if (MainMenu.gameDatabase.getControlState() == 2)
				controlButton.setCurrentTileIndex(2);

			scene.attachChild(controlButton);
			scene.registerTouchArea(controlButton);
			// Placed 55 px right of the control button (300 + 55 = 355). It shows the dialog for
			// the current mode without changing it. It reacts to any touch action and returns
			// false.
			questionButton = new Sprite(columnWidth * BUTTON_COLUMN + 55,
					rowY, mQuestionButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (controlButton.getCurrentTileIndex() == 0) {
						displayDialog(CONTROL_A_DIALOG);
					}
					else if (controlButton.getCurrentTileIndex() == 1) {
						displayDialog(CONTROL_B_DIALOG);
					}
					else if (controlButton.getCurrentTileIndex() == 2) {
						displayDialog(CONTROL_C_DIALOG);
					}					
					return false;
				}
			};
			scene.attachChild(questionButton);
			scene.registerTouchArea(questionButton);

		}
	}

	/**
	 * Sound toggles on the live MusicSoundManager.soundOn flag. Tile 0 means on and is stored as
	 * 1, tile 1 means off and is stored as 0.
	 */
	private void SoundOption(int columnWidth, int firstRowY, int rowID) {
		if (scene != null) {
			int rowY = firstRowY + rowID * PADDING;
			Text t = new Text(columnWidth * LABEL_COLUMN, rowY + YCENTER,
					mFont, "Sound:");
			scene.attachChild(t);
			final TiledSprite soundButton = new TiledSprite(columnWidth
					* BUTTON_COLUMN, rowY, 48, 48, mSoundButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (MusicSoundManager.soundOn) {
							MusicSoundManager.disableSound();
							MainMenu.gameDatabase.setSoundState(0);
							this.setCurrentTileIndex(1);
						} else if (MusicSoundManager.soundOn == false) {
							MusicSoundManager.enableSound();
							MainMenu.gameDatabase.setSoundState(1);
							this.setCurrentTileIndex(0);
						}
					}
					return true;
				}
			};
			// The starting tile follows the in-memory sound flag rather than the database value.
			if (MusicSoundManager.soundOn == false)
				soundButton.setCurrentTileIndex(1);
			else if (MusicSoundManager.soundOn == true)
				soundButton.setCurrentTileIndex(0);

			scene.attachChild(soundButton);
			scene.registerTouchArea(soundButton);
		}
	}

	/**
	 * Works like SoundOption, using musicOn and the music state. Turning music on here starts
	 * playback at once through enableMusic.
	 */
	private void MusicOption(int columnWidth, int firstRowY, int rowID) {
		if (scene != null) {
			int rowY = firstRowY + rowID * PADDING;
			Text t = new Text(columnWidth * LABEL_COLUMN, rowY + YCENTER,
					mFont, "Music:");
			scene.attachChild(t);
			final TiledSprite musicButton = new TiledSprite(columnWidth
					* BUTTON_COLUMN, rowY, 48, 48, mMusicButtonTextureRegion) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (MusicSoundManager.musicOn) {
							MusicSoundManager.disableMusic();
							MainMenu.gameDatabase.setMusicState(0);
							this.setCurrentTileIndex(1);
						} else if (MusicSoundManager.musicOn == false) {
							MusicSoundManager.enableMusic();
							MainMenu.gameDatabase.setMusicState(1);
							this.setCurrentTileIndex(0);
						}
					}

					return true;
				}
			};
			if (MusicSoundManager.musicOn == false)
				musicButton.setCurrentTileIndex(1);
			else if (MusicSoundManager.musicOn == true)
				musicButton.setCurrentTileIndex(0);

			scene.attachChild(musicButton);
			scene.registerTouchArea(musicButton);
		}
	}

	
	/**
	 * showDialog has to run on the UI thread, but the touch handlers that call this run on the
	 * engine update thread, so the call is posted with runOnUiThread.
	 */
	private void displayDialog(final int id) {
		  MenuOptions.this.runOnUiThread(new Runnable() {
		      public void run() {
		    	  showDialog(id);
		      }
		  });
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case CONTROL_A_DIALOG:
				return new AlertDialog.Builder(
						new ContextThemeWrapper(this, R.style.CustomAlertDialog))
						.setTitle("Tap Mode")
						.setIcon(R.drawable.controla)
						.setCancelable(false)
						.setMessage(
								"Tap the left or right side of the screen to steer worm left or right.\n")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {

									}
								}).create();
			case CONTROL_B_DIALOG:
				return new AlertDialog.Builder(
						new ContextThemeWrapper(this, R.style.CustomAlertDialog))
						.setTitle("Buttons Mode")
						.setIcon(R.drawable.controlb)
						.setCancelable(false)
						.setMessage(
								"Press the left or right side buttons to steer worm left or right.\n")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {

									}
								}).create();
			case CONTROL_C_DIALOG:
				return new AlertDialog.Builder(
						new ContextThemeWrapper(this, R.style.CustomAlertDialog))
						.setTitle("Touch Mode")
						.setIcon(R.drawable.controlc)
						.setCancelable(false)
						.setMessage(
								"Touch screen to make the worm head towards your finger.\n")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
														int which) {

									}
								}).create();
			default:
				return super.onCreateDialog(id);
		}

	}



	/**
	 * Puts the render surface inside a FrameLayout that fills the window, instead of using the
	 * base class's content view. The surface keeps the layout parameters from
	 * createSurfaceViewLayoutParams.
	 */
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);
		final FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// The engine is set as renderer before the view is attached, so the surface draws through
		// the engine once it is shown.
		mRenderSurfaceView.setRenderer(mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(
				super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
}
