package com.cytavio.FruitWorm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.cytavio.utilities.analytics.Analytics;
import com.cytavio.utilities.common.DialogError;
import com.cytavio.utilities.common.DialogListener;
import com.cytavio.utilities.common.HyperLink;
import com.cytavio.utilities.common.Util;
import com.cytavio.utilities.privacy.Privacy;
import com.cytavio.utilities.sprites.SpriteButton;
import com.cytavio.utilities.sprites.TiledSpriteButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseElasticInOut;

/*
 * Model:
 * 
 * MainMenu inherits BaseGameActivity. Overriding onLoadEngine(),
 * onLoadResources(), onLoadScene(), onLoadComplete(), callback methods. The
 * engine is instantiated. All of the resources such as sounds, music and
 * Textures need to be loaded. The scene is created and various sprite entities
 * are added as per the desired screen layout. Lastly, any additional code that
 * needs to be run can be added to onLoadComplete() callback.
 * 
 * Activity lifecycle callback methods can be overriden to implement desired
 * functional code based on the activity lifecycle methods
 * 
 * Model is used internally by the game engine. Handles the overall functional
 * operations of the menu screen.
 */

public class MainMenu extends BaseGameActivity {
	// ===========================================================
	// Constants
	// ===========================================================

	/*
	 * Default settings for the camera width and height
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	
	/**
	 * Dialog ids for showDialog and onCreateDialog. They must stay distinct.
	 */
	public static final int RINGTONE_DIALOG = 100;
	public static final int TAG_GAME_DIALOG = 101;
	public static final int RATE_GAME_OPTIONS_DIALOG = 102; 
	public static final int PROMO_DIALOG = 103;
	
	// ===========================================================
	// Fields
	// ===========================================================

	/*
	 * Main camera object that is declared for the game
	 */
	protected Camera mCamera;
	/*
	 * Main scene that acts as a layer only for entities (sprites)
	 */
	protected Scene mMainScene;
	/*
	 * Members allow different geometries, textures, styles and params
	 * associated with them.
	 */
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private Font mHighScoreFont;
	private BitmapTextureAtlas mHighScoreFontTexture;
	/*
	 * Texture and texture region declarations are used in conjunction with each
	 * other
	 */
	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mLogoTextureRegion;
	private TextureRegion mBackgroundTitleTextureRegion;
	private BitmapTextureAtlas mButtonsTextureAtlas;
	private TextureRegion mShareButtonTextureRegion;
	private TextureRegion mRingToneButtonTextureRegion;
	private TextureRegion mCogButtonTextureRegion;
	private TiledTextureRegion mSoundButtonTextureRegion;
	private TiledTextureRegion mMusicButtonTextureRegion;

	private TextureRegion mPrivacyButtonTextureRegion;
	
	private BitmapTextureAtlas mFadeTextureAtlas;
	private TextureRegion mFadeBarTextureRegion;
	/*
	 * Gets access into the main database
	 */
    public static Database gameDatabase;
    /*
     * Initial load of the high score amount
     */
    private HighScore highScore;        
    /*
     * Contains instance that corresponds to the options cog button
     */
    private Sprite cogFadeBar;
	/*
	 * If true will indicate that the internet is on for the game device
	 */
    private boolean internetOn;
	/*
	 * Task for processes that delay the user such as showing interstitial ads
	 */
    private Runnable mLaunchAdTask = new Runnable() {
    	@Override
        public void run() {
        	showInterstitialsAd();
        }
    };

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	/*
	 * First call made by the android OS. Creates the camera instance and sets
	 * options.
	 * 
	 * @return - returns camera settings to the engine
	 */
	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// setNeedsSound and setNeedsMusic must stay on, because onLoadResources asks the engine
		// for its sound and music managers. FillResolutionPolicy stretches the 800x480 camera to
		// the whole screen without keeping its aspect ratio.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.mCamera).setNeedsSound(true).setNeedsMusic(true));
	}
	/*
	 * Loading the resources for the screen instance. Refer to greater detail
	 * for usage for each instance.
	 */
	@Override
	public void onLoadResources() {
		/* Load Resources from other classes */
		MusicSoundManager.loadMFX(MainMenu.this, this.mEngine.getSoundManager(), this.mEngine.getMusicManager()); // udpate sound manager
		
		/* Textures. */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Both asset base paths must be set before any createFromAsset call, because the paths
		// given below are relative to them.
		FontFactory.setAssetBasePath("font/");
		this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Artbrush.ttf", 42, true, Color.RED);
		
		this.mHighScoreFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mHighScoreFont = FontFactory.createFromAsset(this.mHighScoreFontTexture, this, "Artbrush.ttf", 24, true, Color.YELLOW);
		
		// The 1024x1024 atlas holds the logo at y 0 and the background at y 480. So the logo must
		// be at most 480 pixels tall and the background at most 544, or the two regions overlap.
		this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mLogoTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "title_screen_logo.png", 0, 0);
		this.mBackgroundTitleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "title_background.png", 0, 480);
		
		this.mFadeTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mFadeBarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mFadeTextureAtlas, this, "FadeBar.png", 0, 0);
		
		this.mButtonsTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		// Share sits at (0,0) and ringtone at (0,48), so share must be at most 48 pixels tall.
		// Both must be at most 144 wide, where the cog starts.
		this.mShareButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "share_rl.png", 0,  0);	
		this.mRingToneButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "ringtone_bt.png", 0,  48);	
		this.mCogButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "cog_bt.png", 144,  0);	
		// Each sound and music sheet is split into 2 columns and 1 row. Tile 0 is used for off and
		// tile 1 for on. Sheets start 100 pixels apart (210, 310), so each must be at most 100
		// wide. Privacy at 410 can be at most 102 wide within 512.
		this.mSoundButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mButtonsTextureAtlas, this, "sound_bt.png", 210,  0, 2, 1);	
		this.mMusicButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mButtonsTextureAtlas, this, "music_bt.png", 310,  0, 2, 1);	
		this.mPrivacyButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "tag_rl.png", 410,  0);	

		
		// Atlases and fonts must be loaded into the managers before the scene builds sprites and
		// text from their regions.
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture, this.mHighScoreFontTexture, this.mBackgroundTextureAtlas, this.mButtonsTextureAtlas, this.mFadeTextureAtlas);
		this.mEngine.getFontManager().loadFont(this.mFont); // load font into font manager
		this.mEngine.getFontManager().loadFont(this.mHighScoreFont); // load font into font manager
		
		// Open the database
        gameDatabase = new Database(this);
	}
	/*
	 * Creates the main Scene instance. Declares and instantiates Sprite
	 * entities based on the desired screen layout.
	 */
	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mMainScene = new Scene();
		
		// Set scene background method 1
		this.mMainScene.setBackground(new ColorBackground(1, 1, 1));

		// Set scene background method 2
		Sprite backgroundTitleSprite = new Sprite(0, 0, this.mBackgroundTitleTextureRegion);

		SpriteBackground spriteBackgroundTitle = new SpriteBackground(backgroundTitleSprite);
		// This replaces the white ColorBackground set just above, so only the sprite background is
		// drawn.
		this.mMainScene.setBackground(spriteBackgroundTitle);

		// Load logo onto screen
		// Centres the logo horizontally. For example, a 600-pixel-wide logo gives x = (800 - 600)
		// * 0.5 = 100.
		Sprite logo = new Sprite((CAMERA_WIDTH - this.mLogoTextureRegion
				.getWidth()) * 0.5f, 0, this.mLogoTextureRegion);
		this.mMainScene.attachChild(logo);

		// Set the high score display
		this.highScore = new HighScore();
        this.highScore.setupDisplay(0, 0, this.mHighScoreFont, this.mMainScene);
        this.highScore.updateHighScore(); // load the high score
        // Setup the cog button
        this.setupCogButtonMenu();
        
		LabelMenuItem play = new LabelMenuItem(this.mFont, "Play") {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "PLAY");
                startActivity(new Intent(MainMenu.this, MenuSelectWorld.class));
            }
        };
        play.setPos(1, 5, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mMainScene.attachChild(play);
		// Attaching a sprite only draws it. Without registerTouchArea the item gets no touches.
		this.mMainScene.registerTouchArea(play);
		
		LabelMenuItem options = new LabelMenuItem(this.mFont, "Options") {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "OPTIONS");
				startActivity(new Intent(MainMenu.this, MenuOptions.class));
            }
        };
        options.setPos(2, 5, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mMainScene.attachChild(options);
		this.mMainScene.registerTouchArea(options);
		
		LabelMenuItem credits = new LabelMenuItem(this.mFont, "Credits") {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "CREDITS");
				startActivity(new Intent(MainMenu.this, MenuCredits.class));
            }
        };
        credits.setPos(3, 5, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mMainScene.attachChild(credits);
		this.mMainScene.registerTouchArea(credits);
		
		LabelMenuItem help = new LabelMenuItem(this.mFont, "Help") {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "HELP");
				startActivity(new Intent(MainMenu.this, MenuHelp.class));
            }
        };
        help.setPos(4, 5, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mMainScene.attachChild(help);
		this.mMainScene.registerTouchArea(help);
		
		LabelMenuItem training = new LabelMenuItem(this.mFont, "Training") {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "TRAINING");
				startActivity(new Intent(MainMenu.this, Training.class));
            }
        };
        training.setPos(5, 5, CAMERA_WIDTH, CAMERA_HEIGHT);
		this.mMainScene.attachChild(training);
		this.mMainScene.registerTouchArea(training);
		
		// Applies the z-indexes set in setupCogButtonMenu, keeping the cog (7) drawn above the
		// fade bar (6). This has to come after every child is attached.
		this.mMainScene.sortChildren();

		return this.mMainScene;
	}
	/*
	 * Method is called after the resources are loaded and scene is instantiated.
	 */
	@Override
	public void onLoadComplete() {
		this.checkInternet();
        // log start of screen
        Analytics.logScreenEvent(this, "MAIN_MENU");
        
        // Based on the retreieved results for the difficulty, set the proper speeds
        if(gameDatabase.getDifficultyState() == 0) { // easy
			// Only stored values 0, 1 and 2 are mapped. Any other value leaves the current Game
			// speeds unchanged. Lower values are used for the harder levels.
			Game.TRIGGER_SPEED = 0.0020f; 
			Game.SNAKE_SPEED = 0.12f;
        } else if(gameDatabase.getDifficultyState() == 1) { // medium	
			Game.TRIGGER_SPEED = 0.0014f; 
			Game.SNAKE_SPEED = 0.09f;
        } else if(gameDatabase.getDifficultyState() == 2) { // hard
			Game.TRIGGER_SPEED =  0.0010f; 
			Game.SNAKE_SPEED = 0.05f;
        }
        // Update control settings from database call
        if(gameDatabase.getControlState() == 1) { // digital = 1
        	// Exactly one of the three control flags ends up true. A stored value outside 0 to 2
        	// leaves all three flags as they were.
        	MenuOptions.DigitalControlEnabled = true;
			MenuOptions.TouchEnabled = false;
			MenuOptions.BaitEnabled = false;
        } else if(gameDatabase.getControlState() == 0) { // touch = 0
        	MenuOptions.DigitalControlEnabled = false;
			MenuOptions.TouchEnabled = true;
			MenuOptions.BaitEnabled = false;
        } else if(gameDatabase.getControlState() == 2) { // bait = 2
        	MenuOptions.DigitalControlEnabled = false;
			MenuOptions.TouchEnabled = false;
			MenuOptions.BaitEnabled = true;
        }
        
        // If the saved state of the music is being played
        if(gameDatabase.getMusicState() == 1) {
        	MusicSoundManager.enableMusic();
        	// Load the default and main theme song
    		MusicSoundManager.playMusic("title_music");
        	MusicSoundManager.resetMusic();
        } else {
        	MusicSoundManager.disableMusic();
        }
        // If the saved state of the sound is saved as ON
        if(gameDatabase.getSoundState() == 1) {
    		MusicSoundManager.enableSound();
        } else {
        	MusicSoundManager.disableSound();
        }

		// Show promo while the high score is still low
        if(gameDatabase != null && gameDatabase.getTopScore() < 1000) { // score has not been obtained
        	// The promo dialog is built through runOnUiThread, because dialogs have to be created
        	// on the UI thread.
        	runOnUiThread(new Runnable() {
        		public void run() {
        			Analytics.logClickEvent(MainMenu.this, "PROMO_NUT_1");
        			PromoDialog.showDialog(MainMenu.this);
        		}
        	});
        }
	}
	
	/* checks for internet connection in a new thread */
	private void checkInternet() {
		// The check runs off the UI thread so a slow network call doesn't block it. internetOn
		// keeps its last value, false at first, until the thread finishes.
		new Thread(new Runnable() {
	        public void run() {
				MainMenu.this.internetOn = Util.isInternetAvailable();
	        }
	    }).start();
	}
	
	// Lifecycle methods for the activity
	/*
	 * onPause(): stops the music.
	 */
	@Override
    protected void onPause()
    {
        super.onPause();
        MusicSoundManager.stopMusic();
        // activity transition when another activity is called.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
	
	/*
	 * onResume(): checks the music flag and handles it accordingly.
	 * Also refreshes the high score display.
	 */
	@Override
    protected void onResume()
    {
        super.onResume();
        checkInternet();
        // Resumes the title music only if it is enabled, since onPause always stops it.
        if(MusicSoundManager.musicOn){
        	MusicSoundManager.playMusic("title_music");
        }
        // update high score
        if(gameDatabase != null && this.highScore != null) {
        	this.highScore.updateHighScore();
        }
    }
	
	/*
	 * Method implemtented that is called when a key is down. Switch statement to separate
	 * different key options for a specific output.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With mMainScene still null, none of the three cases returns, so each falls through to
		// the next and ends at super.onKeyDown. Once the scene exists, Back, Menu and Search are
		// all consumed here.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: 
			if(this.mMainScene != null) {
				// Back does not finish the activity directly; it opens a non-cancelable quit
				// dialog, so the player has to pick Later or Quit.
				new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog))
	            .setTitle(R.string.quitTitle)
	            .setIcon(R.drawable.sad_star)
	            .setCancelable(false)
				.setMessage(R.string.quitText)
				.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {	
						// do nothing...				
					}
				})
				.setPositiveButton(R.string.quitButton, new DialogInterface.OnClickListener() {	
					public void onClick(DialogInterface dialog, int which) {
		            	// killProcess follows finish, so the whole app process ends, including any
		            	// other activities and static state such as gameDatabase and the
		            	// MusicSoundManager flags.
		            	finish();
	            		android.os.Process.killProcess(android.os.Process.myPid());
					}
				})
				.create().show();
				
				// determine if we should show promo
				this.showPromo();
				// showPromo runs right after the quit dialog is shown, so a promo or rate dialog
				// can open on top of it on the same key press.
				return true;
			}
		case KeyEvent.KEYCODE_MENU:
			if(this.mMainScene != null) {
				Analytics.logClickEvent(this, "MENU_KEYS");
				return true;
			}
		case KeyEvent.KEYCODE_SEARCH:
			if(this.mMainScene != null) {
				Analytics.logClickEvent(this, "MENU_KEYS");
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
    protected Dialog onCreateDialog(int id) {
	    switch(id) {
	    case RINGTONE_DIALOG:
	        AlertDialog.Builder builderTone = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog));
            builderTone.setTitle("RingTone Fruit Worm")
            .setIcon(R.drawable.musicnote)
            .setCancelable(false)
            .setMessage("Like the Fruit Worm music theme? You can now add it as a ringtone to your phone!\n")
            .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {					
				}
			})
			.setPositiveButton(R.string.tone, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					String hyper = HyperLink.getRingtoneHyperLink();
	            	startActivity(new Intent(Intent.ACTION_VIEW,  
		                    Uri.parse(hyper)));
				}
			});
			return builderTone.create();
	    case TAG_GAME_DIALOG:
	        AlertDialog.Builder builderTag = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog));
            builderTag.setTitle("Fruit Worm 2D Tag")
            .setIcon(R.drawable.tag)
            .setCancelable(false)
            .setMessage("Scan 2D tag to obtain Fruit Worm URL!\n")
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					showPromo();
				}
			});
			return builderTag.create();
	    case RATE_GAME_OPTIONS_DIALOG:
	    	AlertDialog.Builder builderRate = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog));
	    	builderRate.setTitle("Rate Fruit Worm")
            .setIcon(R.drawable.star)
            .setCancelable(false)
            .setMessage("If you like our app, please rate it 5 stars in the Android Market. We would appreciate your support... Thank you!\n")
            .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {					
				}
			})
			.setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					// The rated flag is stored before either store link is tried, so the rate
					// prompt stops even if no activity opens.
					saveRateGameState(1); // set to rated..
                	try{
                	    startActivity(new Intent(
                	                Intent.ACTION_VIEW,
                	                Uri.parse("market://details?id=" + "com.cytavio.FruitWorm")
                	        ));
                	}catch(ActivityNotFoundException anfe){
                	    // This runs only when nothing handles the market: scheme. It tries the
                	    // same app id as a web store page instead.
                	    startActivity(new Intent(
                	                Intent.ACTION_VIEW,
                	                Uri.parse("http://play.google.com/store/apps/details?id=" + "com.cytavio.FruitWorm")
                	        ));
                	}

				}
			});			
	    	return builderRate.create();
	    case PROMO_DIALOG:
	        AlertDialog.Builder builderPromo = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.CustomAlertDialog));
	        builderPromo.setTitle("Bonus Game Promo!")
            .setIcon(R.drawable.candy)
            .setCancelable(true)
            .setMessage("Check out the latest game from Pixelgrove!")
            .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {				
				}
			})
			.setPositiveButton(R.string.promo, new DialogInterface.OnClickListener() {	
				public void onClick(DialogInterface dialog, int which) {
					
					startActivity(new Intent(Intent.ACTION_VIEW,  
		                    Uri.parse("http://www.pixelgrove.example/promo.html")));	

				}
			});
			return builderPromo.create();
	    }
	    return super.onCreateDialog(id);
	}	
	
	// =============================================================================================================
    // Application Rate & Analytics
    // =============================================================================================================
	public void saveRateGameState(int state) {
         // We need an Editor object to make preference changes.
         // All objects are from android.context.Context
         SharedPreferences settings = getPreferences(MODE_PRIVATE);
         // getPreferences keeps a file private to this activity, so these keys can only be read
         // through MainMenu. commit writes synchronously.
         SharedPreferences.Editor editor = settings.edit();
         editor.putInt("rateGameState", state);
         
         // Commit the edits!
         editor.commit();
	}
	
	public int loadRateGameState() {
        // Restore preferences
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        // Default 0 means not yet rated; showPromo treats any value below 1 as unrated.
        int state = prefs.getInt("rateGameState", 0); // if not found return 0
        return state;
	}
	
	public void savePromoState(int state) {
         // We need an Editor object to make preference changes.
         // All objects are from android.context.Context
         SharedPreferences settings = getPreferences(MODE_PRIVATE);
         SharedPreferences.Editor editor = settings.edit();
         editor.putInt("promoState", state);
         
         // Commit the edits!
         editor.commit();
	}
	
	public int loadPromoState() {
        // Restore preferences
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);
        int state = prefs.getInt("promoState", 0); // if not found return 0
        return state;
	}
	
	// =============================================================================================================
	// Ringtone Creation
	// =============================================================================================================
    /** Create the directory in the external storage */
	private File createRingtoneDir() {
		// Builds <external>/media/audio/ringtone one level at a time, because mkdir creates only
		// the last directory. It returns null if the storage root is missing or not writable.
		// mkdir results are not checked here.
		File RingtoneDir = new File(Environment.getExternalStorageDirectory().getPath());
		if (RingtoneDir.exists() && RingtoneDir.canWrite()) {
			RingtoneDir = new File(RingtoneDir.getAbsolutePath() + "/media");
			if (!RingtoneDir.exists()) {
				RingtoneDir.mkdir();
			}
			RingtoneDir = new File(RingtoneDir.getAbsolutePath() + "/audio");
			if (!RingtoneDir.exists()) {
				RingtoneDir.mkdir();
			}
			RingtoneDir = new File(RingtoneDir.getAbsolutePath() + "/ringtone");
			if (!RingtoneDir.exists()) {
				RingtoneDir.mkdir();
			}
		}
		else
		{
			RingtoneDir = null;
		}
		return RingtoneDir;
	}

	/** Save the ringtone to the designated folder on sdcard */
	private void saveRingtone() { 
		File newdir = createRingtoneDir();
		// The directory is checked again because any of the mkdir calls above may have failed
		// silently.
		if(newdir != null && newdir.exists() && newdir.canWrite()) {
			File out = new File(newdir, "FruitWorm.ogg");
			try {
				// An existing file is kept as it is and not copied again.
				if(!out.exists()) { // save the file
					out.createNewFile();
					InputStream in = MainMenu.this.getAssets().open("mfx/fruitworm.ogg");
					FileOutputStream fout = new FileOutputStream(out);

					byte[] buff = new byte[1024];
					int read = 0;

					// read returns -1 at end of stream. Copying stops there, 1024 bytes at a time.
					while ((read = in.read(buff)) > 0) {
						fout.write(buff, 0, read);
					}
					fout.close(); // write bytes
					in.close(); // close stream
				}
			} catch (IOException e) {
				displayToast("Error writing to sdcard!");
				return;
			}

			ContentValues toneContentValues = new ContentValues();
			
			toneContentValues.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());   
			toneContentValues.put(MediaStore.MediaColumns.TITLE, "Pixelgrove - FruitWorm");
			toneContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
			toneContentValues.put(MediaStore.MediaColumns.SIZE, out.length()); 
			toneContentValues.put(MediaStore.Audio.Media.ARTIST, "Pixelgrove - FruitWorm");

			// Marked as ringtone, notification and alarm but not music, so it is listed in the
			// tone pickers and kept out of the music library.
			toneContentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
			toneContentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
			toneContentValues.put(MediaStore.Audio.Media.IS_ALARM, true);
			toneContentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);
	
			Uri uri = MediaStore.Audio.Media.getContentUriForPath(out.getAbsolutePath()); //Get ringtone's URI

			//delete ringtone if it exists
			ContentResolver mediaResolver = MainMenu.this.getContentResolver();
			mediaResolver.delete(uri, null, null);
			uri = mediaResolver.insert(uri, toneContentValues); //Insert the new ringtone into the media content provider
			
			try {
				// Any exception here, for example a missing permission to change system settings,
				// ends with a toast and no analytics event.
				RingtoneManager.setActualDefaultRingtoneUri(MainMenu.this,
						RingtoneManager.TYPE_RINGTONE, uri);
			} catch (Exception t) {
				displayToast("Can not assign ringtone!");
				return;
			}
			
			Analytics.logClickEvent(MainMenu.this, "RINGTONE_INSTALLED");
			displayToast("Added FruitWorm ringtone!");
		} else {
			displayToast("Unable to write to sdcard!");
		}
	}
	
	// =============================================================================================================
	// Display and Send Functions
	// =============================================================================================================	
	private void displayToast(final String msg) {
		// Posting the toast to the UI thread lets displayToast be called from any thread,
		// including the privacy callbacks.
		runOnUiThread(new Runnable() {
	        public void run() {
	            Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
	        }
	    });
	}
	
	/**
	 * promoState counts Back presses and tag-dialog closes between promos. From 0 the first call
	 * stores 1 and may open the rate dialog. The next call sees 1, resets to 0 and shows the
	 * promo. So the two alternate while the top score is below 30000.
	 */
	public void showPromo() {
		// determine if we can show promo:
		int curPromoState = this.loadPromoState();
		// Once the top score reaches 30000 this branch never runs again. The counter then grows on
		// every call, and the rate dialog keeps opening until rateGameState is at least 1.
		if(curPromoState >= 1 && gameDatabase != null && gameDatabase.getTopScore() < 30000) {
			// reset showing promo
			this.savePromoState(0);
			// show promo!
			runOnUiThread(new Runnable() {
        		public void run() {
        			Analytics.logClickEvent(MainMenu.this, "PROMO_NUT_2");
        			PromoDialog.showDialog(MainMenu.this);
        		}
        	});
		} else { // update promo state and return
			this.savePromoState(curPromoState + 1);
			// try to show rating dialog
			if(this.loadRateGameState() < 1) {
				// showDialog builds each id only once through onCreateDialog and reuses that
				// dialog afterwards.
				this.showDialog(RATE_GAME_OPTIONS_DIALOG);
			}
		}
	}
	
	// =============================================================================================================
	// Create the TileSpriteButton for options menu
	// =============================================================================================================
	private void showInterstitialsAd() {
		Analytics.logClickEvent(MainMenu.this, "MENU_INTERSTITIAL");
	}
	
	private void setupCogButtonMenu() {
		// cog button
		SpriteButton cogButton = new SpriteButton(100, 2, 415, this.mCogButtonTextureRegion) {
        	// The open state belongs to this button instance and starts closed, to match the bar
        	// starting off-screen.
        	boolean openMenu = false;
        	@Override
            public void doAction() {
                super.doAction();
                // slide the fade bar in or out
                if(!openMenu) { // open it
                	openMenu = true;
                	// Clearing first stops a tap during a slide from running two opposite moves at
                	// once.
                	cogFadeBar.clearEntityModifiers();
                	// Moves the bar from y CAMERA_HEIGHT, just below the camera, up to 135 in 0.8
                	// s, and back down in 1 s on close. x is held at 8, so the bar's starting x of
                	// 5 snaps to 8 on the first open.
                	cogFadeBar.registerEntityModifier(new MoveModifier(0.8f, 8, 8, CAMERA_HEIGHT, 135, EaseElasticInOut.getInstance()));
                } else { // close it
                	openMenu = false;
                	cogFadeBar.clearEntityModifiers();
                	cogFadeBar.registerEntityModifier(new MoveModifier(1f, 8, 8, 135, CAMERA_HEIGHT, EaseElasticInOut.getInstance()));
                }
            }
        };
        cogButton.setZIndex(7);
        this.mMainScene.attachChild(cogButton);
        this.mMainScene.registerTouchArea(cogButton);
		// fade bar
        cogFadeBar = new Sprite(5, CAMERA_HEIGHT, this.mFadeBarTextureRegion);
        cogFadeBar.setZIndex(6);
        this.mMainScene.attachChild(cogFadeBar);
        this.mMainScene.registerTouchArea(cogFadeBar);
        // RingTone button
		SpriteButton ringTone = new SpriteButton(101, 0, 5, this.mRingToneButtonTextureRegion) {
        	@Override
            public void doAction() {
                super.doAction();
                showDialog(RINGTONE_DIALOG);	
            }
        };
        // Child buttons use coordinates relative to the bar and ride along with it, 55 pixels
        // apart (5 to 225). Each one still needs its own touch area on the scene.
        cogFadeBar.attachChild(ringTone);
        this.mMainScene.registerTouchArea(ringTone);
        // Share button
        SpriteButton share = new SpriteButton(102, 0, 60, this.mShareButtonTextureRegion) {
        	@Override
            public void doAction() {
                super.doAction();
                Analytics.logClickEvent(MainMenu.this, "SHARE");
                // Setup and show alert dialog
    			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainMenu.this, R.style.CustomAlertDialog));
    			builder.setTitle("Share Fruit Worm!");
    			builder.setIcon(getDrawable(R.drawable.share));
    			builder.setMessage("Please share with your friends on social media... get everyone to play Fruit Worm!!!");
    			builder.setCancelable(false);
    			builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {	
    				public void onClick(DialogInterface dialog, int which) {					
    				}
    			});
    			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {	
    				public void onClick(DialogInterface dialog, int which) {
    					// Goto share dialog!
    					share();
    				}
    			});
    			builder.create().show(); // show dialog
            }
        };
        cogFadeBar.attachChild(share);
        this.mMainScene.registerTouchArea(share);
		// Sound button
        TiledSpriteButton soundButton = new TiledSpriteButton(103, 0, 115, 
        		gameDatabase.getSoundState() == 1? 1 :0, this.mSoundButtonTextureRegion) {
			// The starting tile comes from the stored state, which onLoadComplete (run after this
			// scene is built) applies to soundOn, so the two match.
			@Override
			public void doAction() {
				super.doAction();
				if (MusicSoundManager.soundOn) {
					this.setCurrentTileIndex(0);
					gameDatabase.setSoundState(0); // set settings in DB
					MusicSoundManager.disableSound();
				} else if (!MusicSoundManager.soundOn) {
					this.setCurrentTileIndex(1);
					MusicSoundManager.enableSound();
					gameDatabase.setSoundState(1); // set settings in DB
				}
			}
		};
		cogFadeBar.attachChild(soundButton);
		this.mMainScene.registerTouchArea(soundButton);
		// Music button
        TiledSpriteButton musicButton = new TiledSpriteButton(104, 0, 170, 
        		gameDatabase.getMusicState() == 1? 1 :0, this.mMusicButtonTextureRegion) {
			@Override
			public void doAction() {
				super.doAction();
				// The tile, the MusicSoundManager state and the stored setting change together, so
				// the next launch restores the same choice.
				if (MusicSoundManager.musicOn) {
					this.setCurrentTileIndex(0);
					MusicSoundManager.disableMusic();
					gameDatabase.setMusicState(0); // set settings in DB
				} else if (!MusicSoundManager.musicOn) {
					this.setCurrentTileIndex(1);
					MusicSoundManager.enableMusic();
					gameDatabase.setMusicState(1); // set settings in DB
				}
			}
		};
		cogFadeBar.attachChild(musicButton);
		this.mMainScene.registerTouchArea(musicButton);
		// Privacy button
        SpriteButton privacy = new SpriteButton(105, 0, 225, this.mPrivacyButtonTextureRegion) {
        	@Override
            public void doAction() {
                super.doAction();
                // open privacy window
                if(internetOn) {
                   // Gated on the last completed internet check, which runs in onLoadComplete and
                   // onResume. A connection that drops afterwards is not seen here.
                   Privacy.getInstance().openWindow(MainMenu.this, new DialogListener() {
           				@Override
           				public void onComplete(Bundle values) {
           					displayToast("Dialog On Complete");
           				}

           				@Override
           				public void onError(DialogError e) {
           					displayToast("Dialog Error failed: " + e);
           				}
           				
           				@Override
           				public void onCancel() {
           					displayToast("Dialog Login cancelled");
           				}
        		   });
                } else {
                	displayToast("Need to be connected to internet!");
                }
            }
        };
        cogFadeBar.attachChild(privacy);
        this.mMainScene.registerTouchArea(privacy);
	}
	
	void share() {
	    // The decoded resource is copied into a mutable ARGB_8888 bitmap before it is passed to
	    // the media store.
	    Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.myshare).copy(Bitmap.Config.ARGB_8888, true);
	    String[] projection = new String[]{MediaStore.Images.ImageColumns._ID};
	    // match on image title
	    Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.ImageColumns.TITLE + "=?", new String[]{"share_fruit_worm"}, null);
	    // Only the first image titled share_fruit_worm is removed, so repeated shares don't pile
	    // up copies. Any error while deleting is ignored, and the cursor is always closed.
	    try { // if image already exists
	        if(imageCursor.getCount() != 0) {
	            // delete it from the media store
	            imageCursor.moveToFirst();
	            int imageID = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
	            Uri uri= ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageID);
	            getContentResolver().delete(uri, null, null);
	        }
	    } catch (Exception e) {
	    } finally {
	    	imageCursor.close();
	    }
	    
	    // The title must match the one queried above, or the previous copy won't be found and
	    // removed next time.
	    String url = MediaStore.Images.Media.insertImage(getContentResolver(), icon, "share_fruit_worm", null);
	    if (url == null) { // the media store could not save the image
	    	displayToast("Unable to write to sdcard!");
	    	return;
	    }

	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("image/png");
	    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
	    startActivity(Intent.createChooser(intent, "Share"));
	}
}
