package com.cytavio.FruitWorm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cytavio.utilities.analytics.Analytics;
import com.cytavio.utilities.common.Util;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MenuSelectLevel  extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener {
	protected static int	PADDING = 14; 				//padding for each level button
	public static final int	CAMERA_WIDTH = 480; 		//Width of the screen/scene; 
	public static final int	CAMERA_HEIGHT = 320;		//Height of the screen/scene;
	protected static int	FONT_SIZE = 20;				//Size of the numbers in the level buttons
	protected static int	SELECTED_LEVEL = 1;			//Selected Level
	protected static int	UNLOCKED_LEVEL = 1;			//Unlocked Level, generally all that was already unlocked.
	protected static boolean CHOOSE_WORLD;				//When set, returning to this screen closes it
	public static final int	ADVANCE_DIALOG = 104;		//Advance Dialog	
	public static String	STAR_GRADES = "";			//String listing all star grades of levels
	public static final int	EARN_COINS_DIALOG = 103;	//Dialog for starting a reward ad to earn coins
	public static final int	TRAINING_DIALOG = 105;		//Dialog offering training
	public final static int LEVEL_COINS = 3;			//Number of coins required to unlock next level...
	private BitmapTextureAtlas	mFontTexture;
	private BitmapTextureAtlas	mBackgroundTextureAtlas;
	private BitmapTextureAtlas	mButtonsTextureAtlas;
	
	private TextureRegion		mBackgroundTextureRegion;
	private TextureRegion		mSelectLevelTextureRegion;
	private TextureRegion		mLockedButtonTextureRegion;
	private TextureRegion		mUnlockedButtonTextureRegion;
	private TextureRegion		mBackButtonTextureRegion;
	private TextureRegion		mStarTextureRegion;
	private Sprite				backButton;
	private Sprite				selectLevelSprite;
	private TiledSprite			coinsButton;
	private TiledTextureRegion	mStarGradeTiledTextureRegion;
	private TiledTextureRegion	mCoinsTiledTextureRegion;
	private SurfaceScrollDetector	mScrollDetector;
	private ClickDetector			mClickDetector;
	private Camera				mCamera;
	private float 				mMinY = 0; 			//Camera Y coordinate when scrolling up has ended
	private float 				mMaxY = 0; 			//Camera Y coordinate when scrolling down has ended
	private float 				mCurrentY = 0;		//Camera Y coordinate when scrolling begins
	private int 				iItemClicked = -1; 	//Keep track of item clicked: -2 = back button clicked; -1 = none; > 0 = level item
	private Rectangle 			scrollBar;
	private Font 				mFont;
	private Scene				mScene;
	private int 				coinsEarned = 0;
	/** 
	 * levelTextureRegions: the regions containing the images used for the level buttons.
	 * buttons: the sprites that are created for each level for touch and display.
	 **/
	private List<TextureRegion> levelTextureRegions = new ArrayList<TextureRegion>();
	private List<SpriteButton> 	buttons = new ArrayList<SpriteButton>();
	private float 				currentSpriteX; 	//Position X of sprite clicked
	private float 				currentSpriteY; 	//Position Y of sprite clicked
	private Handler 				mHandler;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private boolean videoAdCompleted;
	private boolean rewardEarned;
	private RewardedAd rewardedAd;
	private boolean 					isRewardedAdLoading;
	private final AtomicBoolean 	isMobileAdsInitializeCalled = new AtomicBoolean(false);
	private boolean 					lockOnClick = false; //Prevent multiclicking on level selects

	@Override
	public void onLoadResources() {
		//Google Mobile Ads SDK
		Log.d("MenuSelectLevel", "Google Mobile Ads SDK Version: " + MobileAds.getVersion());
		initializeMobileAdsSdk();

		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);	

		// Set Background
		mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "background0.png", 0, 0);
		
		//Set Select Level Title
		mSelectLevelTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "select_level.png", 0, 480);

		mFontTexture = new BitmapTextureAtlas(256, 256);
		mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), FONT_SIZE, true, Color.WHITE);

		mEngine.getTextureManager().loadTextures(mFontTexture, mBackgroundTextureAtlas);
		mEngine.getFontManager().loadFonts(this.mFont);
		
		int numLevels = 0;
		if (MainMenu.gameDatabase != null)
			numLevels = MainMenu.gameDatabase.getNumberOfLevels(MenuSelectWorld.SELECTED_WORLD);
		else {
			// Created here when MainMenu has not set it. onLoadScene and the coin button use it
			// without a null check.
			MainMenu.gameDatabase = new Database(this);
			numLevels = MainMenu.gameDatabase.getNumberOfLevels(MenuSelectWorld.SELECTED_WORLD);
		}
		//For each level in the database of the selected world create a locked icon (for now)
		for (int i=0; i < numLevels; i++) {
			// Each level gets its own 256x256 atlas holding both button images. levelTextureRegions
			// keeps each level's region from "unlock.png". The two fields end up holding the last
			// level's regions, and locked buttons use the "lock.png" one. With zero levels both
			// stay null and no buttons are built.
			BitmapTextureAtlas tmpTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mUnlockedButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tmpTexture, this, "unlock.png", 0, 0);
			this.mLockedButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tmpTexture, this, "lock.png", 48, 0);
			mEngine.getTextureManager().loadTexture(tmpTexture);
			levelTextureRegions.add(mUnlockedButtonTextureRegion);
		}
		
		mButtonsTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "arrow_left_rl.png", 0, 0);
		mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mButtonsTextureAtlas, this, "starGreen48.png", 0, 48);
		mStarGradeTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mButtonsTextureAtlas, this, "smallStars.png", 0, 96, 4, 1);
        mCoinsTiledTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(this.mButtonsTextureAtlas, this, "coins_rl.png", 0, 112, 2, 1);
		mEngine.getTextureManager().loadTexture(mButtonsTextureAtlas);
		
		MusicSoundManager.loadMFX(this , this.mEngine.getSoundManager(), this.mEngine.getMusicManager());
	}
	
	@Override
	public Engine onLoadEngine() {
		mHandler = new Handler();
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// FillResolutionPolicy stretches the 480x320 camera over the whole screen, so all layout
		// here is in these fixed units.
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch callbacks (onAreaTouched, onClick, onScroll) run on the engine's update thread,
		// which is why dialogs and toasts below are posted with runOnUiThread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		
		//Set background image
		final Sprite backgroundMenuSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		final SpriteBackground menuBackground = new SpriteBackground(backgroundMenuSprite);
		this.mScene.setBackground(menuBackground);
		
		//Set select level heading/sprite
		this.selectLevelSprite = new Sprite((CAMERA_WIDTH - this.mSelectLevelTextureRegion.getWidth())/2,0,this.mSelectLevelTextureRegion);
		this.selectLevelSprite.setZIndex(5);
		this.mScene.attachChild(this.selectLevelSprite);		
		
		//Touch intercept objects
		mScrollDetector = new SurfaceScrollDetector(this);
		mClickDetector = new ClickDetector(this);
		this.mScene.setOnSceneTouchListener(this);
		// With binding on, move and up events stay with the area or listener that received the
		// down, so a drag that starts on a button keeps reporting to it.
		this.mScene.setTouchAreaBindingEnabled(true);
		this.mScene.setOnSceneTouchListenerBindingEnabled(true);
				
		//Get the Star Grades from the Database
		STAR_GRADES = MainMenu.gameDatabase.getStarGrades(MenuSelectWorld.SELECTED_WORLD);
		
		CreateMenuBoxes();
		
		this.mScene.sortChildren();
		return this.mScene;
	}

	//TouchEvent to launch ScrollDetector and ClickDetector
	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent sceneTouchEvent) {
		// Every event goes to both detectors. onClick acts on whatever iItemClicked the touched
		// button's onAreaTouched last stored.
		this.mClickDetector.onTouchEvent(sceneTouchEvent);
		this.mScrollDetector.onTouchEvent(sceneTouchEvent);
		// A touch that ends without a click leaves no item chosen for the next one.
		if (sceneTouchEvent.isActionUp()) {
			iItemClicked = -1;
		}
		return true;
	}
	
	//onScroll Handler for all menus
	@Override
	public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		// Vertical scrolling
		if (pTouchEvent.isActionMove() && !lockOnClick) {
			// A move that would take the camera past either limit is dropped whole rather than
			// clamped, so a fast drag can stop a little short of the end.
			if ((mCurrentY - pDistanceY) >= mMinY && (mCurrentY - pDistanceY) <= mMaxY) {
				// Move Camera as user scrolls.
				this.mCamera.offsetCenter(0, -pDistanceY);
				mCurrentY -= pDistanceY;
				//Scroll Bar update
				float cameraTopY = mCamera.getCenterY() - 160;
				// cameraTopY is the camera's top edge (center minus half of CAMERA_HEIGHT). The bar
				// moves down by the visible share of the content height. Example: with mMaxY = 320
				// the content is 640 high, so a top edge of 160 puts the bar at 160 + 160/640*320 =
				// 240.
				float newY = cameraTopY + (cameraTopY/(mMaxY+CAMERA_HEIGHT)) * CAMERA_HEIGHT;
				scrollBar.setPosition(scrollBar.getX(), newY);
				//Back Button, Select Level Icon and Coins Button update
				selectLevelSprite.setPosition(selectLevelSprite.getX(),mCamera.getCenterY() - 160);
				// The title, back and coins sprites are ordinary scene children, so they must
				// follow the camera by hand. The title tracks the top edge, and the buttons track
				// the bottom edge (center plus 160 minus their height).
				backButton.setPosition(backButton.getX(), mCamera.getCenterY() + 160 - backButton.getHeight());
				coinsButton.setPosition(coinsButton.getX(), mCamera.getCenterY() + 160 - coinsButton.getHeight());
				if (mCamera.getMinY() < 0) {
					mCamera.offsetCenter(0, 0);
					mCurrentY = 0;
				}
			}
		}
	}

    @Override
    public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
    	if (!lockOnClick) {
    		if (iItemClicked > 0) {
    			// Set before loadLevel so further taps and scrolling are ignored during the
    			// one-second star animation. loadLevel's final runnable clears it.
    			lockOnClick = true;
    			loadLevel(iItemClicked);
    		} else if (iItemClicked == -2) {
    			//Return to Select Worlds...
    			finish();
    		}
    	}
    }
    
    private void CreateMenuBoxes() {
		//Place holders for current X, Y positions of each icon...
		int iX = PADDING + 40; 
		int iY = PADDING + 55;
		
	    // Add all MENU ITEM SPRITE BUTTONS... 
		int iLevel = 1;
	    for(int i=0;i<levelTextureRegions.size(); i++) {	    	
	    	// The button label is the level number zero-padded to three digits, e.g. level 7
	    	// becomes "007".
	    	String strLevel = String.format("%03d", iLevel);
	    	
	    	// SPECIAL TREATMENT OF LOCKED LEVELS
	    	SpriteButton mItem;
	    	
	    	// Levels above UNLOCKED_LEVEL get a bare button with no label, star grade or touch
	    	// override, so they cannot be picked.
	    	if (iLevel > UNLOCKED_LEVEL) {
	    		
	    		mItem = new SpriteButton(iX, iY, mLockedButtonTextureRegion, 1.0f, 1.0f, 1.0f, 1.0f);

	    	} else {
	    		final int itemToLoad = iLevel;

	    		//CREATE ITEM BUTTON SPRITE
	    		mItem = new SpriteButton(iX, iY, levelTextureRegions.get(i), mFont, strLevel, 1.0f, 1.0f, 1.0f, 1.0f) {
	    			@Override
	    			public boolean onAreaTouched(TouchEvent evt, float pTouchAreaLocalX, float pTouchAreaLocalY) {
	    				if (!lockOnClick) {
	    					iItemClicked = itemToLoad;
	    					currentSpriteX = getX();
	    					currentSpriteY = getY();
	    				}
	    				// Returning false leaves the event unconsumed so it also reaches
	    				// onSceneTouchEvent. The ClickDetector there decides whether the touch was
	    				// a tap before onClick loads the level stored here.
	    				return false;
	    			}
	    		};
	    		
	    		// STAR_GRADES holds one digit per level, with index i for level i+1. Levels past
	    		// its end get no grade, and a non-digit character makes parseInt throw.
	    		if ((i+1) <= STAR_GRADES.length())
	    			mItem.setStarGrade(Integer.parseInt(STAR_GRADES.substring(i, (i+1))), mStarGradeTiledTextureRegion);
	    	}
	    	
	    	iLevel++;
	    	buttons.add(mItem);
	    	//Attach level buttons to mScene
			mScene.attachChild(mItem);
			mScene.registerTouchArea(mItem);
			
			//Get new x position
			iX = (int) (iX + (PADDING + 20 + mItem.getWidth()));
			//Keeping the image on a Rectangle Grid
			if(iX > 440) { //Scroll...
				// Once the next x passes 440 the row is full. The next button moves down by one
				// button height plus 34 px and restarts at x = 54.
				iY = (int) (iY + (PADDING + 20 + mItem.getHeight()));
				iX = PADDING + 40;
			}
		}

		//Get Maximum Y that we can scroll...
	    mMaxY = (iY + 15) - CAMERA_HEIGHT;
	    //Define Scroll bars		
	    float fScrollBarHeight = CAMERA_HEIGHT / ((CAMERA_HEIGHT+mMaxY)/CAMERA_HEIGHT);
		// mMaxY is how far the camera top may travel: the last row's y plus a 15 px margin, minus
		// the screen height. The bar height is the visible fraction of the content times the
		// screen height: with mMaxY = 320 it is 320 / (640/320) = 160. When all levels fit on
		// screen, mMaxY is negative. No move then passes the range check in onScroll, and the bar
		// is taller than the screen.
		scrollBar = new Rectangle(477, 0, 3, fScrollBarHeight);
		scrollBar.setColor(0.6f, 0.6f, 0.6f);
		scrollBar.setZIndex(6);
	    mScene.attachChild(scrollBar);
		
		//CREATE BACK BUTTON SPRITE
	    backButton = new Sprite(0,
				CAMERA_HEIGHT - this.mBackButtonTextureRegion.getHeight(), this.mBackButtonTextureRegion) {
					@Override
					public boolean onAreaTouched(TouchEvent evt,float pTouchAreaLocalX,float pTouchAreaLocalY) {    	           		
						iItemClicked = -2;
						return false;
					}
				};
		mScene.attachChild(backButton);
		mScene.registerTouchArea(backButton);

		//CREATE COINS BUTTON SPRITE
		coinsEarned = loadCoinButtonState();
		// A 48x48 tile at x = 432 sits flush with the right edge of the 480-wide view. Tile 0 is
		// shown at 3 or more coins, tile 1 below that.
		coinsButton = new TiledSprite(432, CAMERA_HEIGHT - this.mCoinsTiledTextureRegion.getHeight(), 48, 48, this.mCoinsTiledTextureRegion) {
			@Override
			public boolean onAreaTouched(TouchEvent evt,float pTouchAreaLocalX,float pTouchAreaLocalY) {
				// The count is reread from preferences, because the ad callback saves new counts
				// there.
				coinsEarned = loadCoinButtonState();
				runOnUiThread(new Runnable() {
					@Override
				public void run() {
					// Below LEVEL_COINS the ad offer opens. Otherwise the advance dialog opens
					// only when a level remains to unlock.
					if (coinsEarned < LEVEL_COINS) {
						showDialog(EARN_COINS_DIALOG);
					} else {
						int numLevels = MainMenu.gameDatabase.getNumberOfLevels(MenuSelectWorld.SELECTED_WORLD);
						if (UNLOCKED_LEVEL < numLevels) {
							MusicSoundManager.playSound("bonus2");
							showDialog(ADVANCE_DIALOG);
						} else {
							displayToast("Exceeded level advancement in current world!");
						}
					}
				}});
				return false;
			}
		};
		//If level is currently earned show other tile...
		if (coinsButton != null && coinsEarned < LEVEL_COINS)
			coinsButton.setCurrentTileIndex(1);
		else if (coinsButton != null && coinsEarned >= LEVEL_COINS)
			coinsButton.setCurrentTileIndex(0);
		
		// Apply an entity modifier over the button
		if (loadCoinButtonState() <= 0) {
			// The button pulses alpha 1 -> 0.5 -> 1 every 0.4 s, but only when no coins are
			// stored.
			coinsButton.registerEntityModifier(
					new LoopEntityModifier(
					new SequenceEntityModifier(
							new AlphaModifier(0.2f, 1f, 0.5f),
							new AlphaModifier(0.2f, 0.5f, 1f)
					)
			));
			// Source-alpha blending lets the changing alpha fade the texture on screen.
			coinsButton.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}

		mScene.attachChild(coinsButton);
		mScene.registerTouchArea(coinsButton);

	}

	
	@Override
	public void onLoadComplete() {
		MusicSoundManager.playMusic("title_music");
		Analytics.logScreenEvent(this, "MENU_SELECT_LEVEL");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MusicSoundManager.stopMusic();
		videoAdCompleted = false;
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	} 
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (MusicSoundManager.musicOn)
			MusicSoundManager.enableMusic();
			
		if (MenuSelectWorld.SELECTED_WORLD <= 0) {
			MenuSelectWorld.SELECTED_WORLD = 1;
		}

		// When CHOOSE_WORLD is set, this screen closes as soon as it is resumed. It is cleared
		// first so the next instance stays open.
		if (!CHOOSE_WORLD) {
			if (MainMenu.gameDatabase != null)
				UNLOCKED_LEVEL = MainMenu.gameDatabase.getTopLevel(MenuSelectWorld.SELECTED_WORLD);
			else {
				MainMenu.gameDatabase = new Database(this);
				UNLOCKED_LEVEL = MainMenu.gameDatabase.getTopLevel(MenuSelectWorld.SELECTED_WORLD);
			}
		} else {
			CHOOSE_WORLD = false;
			finish();
		}
		
		//Show Coins Icon if not earned...
		if (coinsButton != null && coinsEarned < LEVEL_COINS)
			coinsButton.setCurrentTileIndex(1);
		else if (coinsButton != null && coinsEarned >= LEVEL_COINS)
			coinsButton.setCurrentTileIndex(0);
		
		mEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				//Regenerate Star Grades and Level Buttons...
				for (int k=0; k < buttons.size(); k++) {
					SpriteButton sb = buttons.get(k);
					if (sb.isUnlocked()) {
						// STAR_GRADES needs a digit at index k for every unlocked button, or
						// substring/parseInt throws.
						sb.updateStarGrade(Integer.parseInt(STAR_GRADES.substring(k, (k+1))));
					} else if (!sb.isUnlocked() && (k+1) <= UNLOCKED_LEVEL) { //Then remove the locked version of the level and re-add...
						// A level unlocked since the buttons were built is swapped for a labelled,
						// touchable button at the same position and list index, so buttons.get(k) stays
						// level k+1.
						final float pItemX = sb.getX();
						final float pItemY = sb.getY();
						//Detach the locked version...
						mScene.detachChild(sb);
						mScene.unregisterTouchArea(sb);
						//Recreate it as an unlocked level button...
						final int iCurrentLevel = k + 1;
						String strLevel = String.format("%03d", iCurrentLevel);
						SpriteButton mItem = new SpriteButton(pItemX, pItemY, levelTextureRegions.get(k), mFont, strLevel, 1.0f, 1.0f, 1.0f, 1.0f) {
							@Override
							public boolean onAreaTouched(TouchEvent evt, float pTouchAreaLocalX, float pTouchAreaLocalY) {
								if (!lockOnClick) {
									iItemClicked = iCurrentLevel;
									currentSpriteX = getX();
									currentSpriteY = getY();
								}
								return false;
							}
						};
						mItem.setStarGrade(Integer.parseInt(STAR_GRADES.substring(k, (k+1))), mStarGradeTiledTextureRegion);
						mItem.setZIndex(2);
						buttons.set(k, mItem);
						mScene.attachChild(mItem);
						mScene.registerTouchArea(mItem);
					}
				}
	
				// mScene is null until onLoadScene has run. Sorting applies the new buttons' z-index.
				if (mScene != null)
					mScene.sortChildren();
			}
		});

		//Just do a check to ensure we are playing... the music
		if (!"title_music".equals(MusicSoundManager.currentMusic())) {
			MusicSoundManager.stopMusic();
			MusicSoundManager.playMusic("title_music");
			MusicSoundManager.resetMusic();
		}
	}

	private void loadLevel(final int iLevel) {
		// The animation lasts one second in all: a full turn while the star scales from 0 to 1 in
		// 0.5 s and then holds for 0.5 s.
		SequenceEntityModifier entityModifier = new SequenceEntityModifier(
			new ParallelEntityModifier(
				new RotationModifier(1, 0, 360),
				new SequenceEntityModifier(new ScaleModifier(0.5f, 0, 1), new ScaleModifier(0.5f, 1, 1))
			)
		);
		
		final Sprite star = new Sprite(currentSpriteX, currentSpriteY, mStarTextureRegion);
		star.setZIndex(4);
        entityModifier.setRemoveWhenFinished(true);
        star.registerEntityModifier(entityModifier);
        mScene.attachChild(star);
        mScene.sortChildren();
        MusicSoundManager.playSound("collect3");
        
        SELECTED_LEVEL = iLevel;
        
        //Show Training Dialog if world == 1 and level == 1
        if (SELECTED_LEVEL == 1 && MenuSelectWorld.SELECTED_WORLD == 1) {
        	// The training dialog shows while the star spins. The game activity still starts when
        	// the animation ends.
        	runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showDialog(TRAINING_DIALOG);
				}});
        }
        
		//Wait for entityModifier animation task to finish and then load the level
		star.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void onUpdate(final float pSecondsElapsed) {
				// Polled every frame until the modifier finishes. Unregistering first makes the
				// rest run only once.
				if ((star != null) && (entityModifier.isFinished())) {
					star.unregisterUpdateHandler(this);
                	// Detaching is posted to the update thread instead of being done inside the
                	// star's own update handler.
                	mEngine.runOnUpdateThread(new Runnable() {
						@Override
						public void run() {
		                	mScene.detachChild(star);
		                	if (iLevel != -1) {
		                		MusicSoundManager.stopMusic();
		                		//Set the selected level again to be sure we are all systems go
		                		SELECTED_LEVEL = iLevel;
		                		// Cleared before leaving so taps work again when the player comes
		                		// back to this screen.
		                		iItemClicked = -1;
		                		lockOnClick = false; //We are changing screens and so hence, if the player returns
		                						 //he/she should be able to interact with the level buttons.
		        				Intent goGame = new Intent(MenuSelectLevel.this, Game.class);
		        				startActivity(goGame);
		                	}
						}}
                	);
				}
			}
			@Override
			public void reset() { }
		});
	}

	//##############################################################
	//							DIALOGS
	//##############################################################
    @Override
    protected Dialog onCreateDialog(int id) {
    	switch(id) {
    		case EARN_COINS_DIALOG:
    			return new AlertDialog.Builder(new ContextThemeWrapper(MenuSelectLevel.this, R.style.CustomAlertDialog))
	    			.setTitle("Unlock Next Level By Earning Coins!")
	    			.setIcon(R.drawable.coins)
	    			.setCancelable(false)
	    			.setMessage("Earn " + LEVEL_COINS + " coins to advance to the next level! Just watch/click on the following advert to earn coins! Currently you have " + coinsEarned + " coins. \n")
	    			.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int whichButton) {
		    				// removeDialog drops the cached dialog, so its message, which embeds
		    				// coinsEarned, is rebuilt on the next showDialog.
		    				removeDialog(EARN_COINS_DIALOG);
		    			}
	    			})
	    			.setPositiveButton(R.string.continuer, new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int whichButton) {
		    				Analytics.logClickEvent(MenuSelectLevel.this, "MENU_LEVEL_COIN_AD");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// mHandler was created in onLoadEngine. The ad launches 200 ms
									// later.
									mHandler.postDelayed(mLaunchAdTask, 200);
								}});
		    				removeDialog(EARN_COINS_DIALOG);
		    			}
	    			})
	    			.create();
	    	case ADVANCE_DIALOG:
	    		return new AlertDialog.Builder(new ContextThemeWrapper(MenuSelectLevel.this, R.style.CustomAlertDialog))
	    			.setTitle("Congratulations!")
	    			.setIcon(R.drawable.coins)
	    			.setCancelable(false)
	    			.setMessage("You have earned enough coins to advance to the next level! If you wish, you can now click OK to unlock the next level.\n")
	    			.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int whichButton) {
		    				//Nothing really to do here for now.
		    			}
	    			})
	    			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		    			public void onClick(DialogInterface dialog, int whichButton) {
		    				int numLevels = MainMenu.gameDatabase.getNumberOfLevels(MenuSelectWorld.SELECTED_WORLD);
		    				if (UNLOCKED_LEVEL < numLevels) {
		    					// Order matters: coins reset to 0, the level is bumped and stored,
		    					// then the activity restarts with its own intent so all buttons
		    					// are rebuilt with the new unlock state.
		    					Analytics.logClickEvent(MenuSelectLevel.this,"UNLOCKED_LEVEL");
		    					//Reset coin state, unlock the next level and reload the activity
		    					saveCoinButtonState(0);
		    					UNLOCKED_LEVEL++;
		    					MainMenu.gameDatabase.updateTopLevel(MenuSelectWorld.SELECTED_WORLD, UNLOCKED_LEVEL);
		    					Intent intent = getIntent();
		    					finish();
		    					startActivity(intent);
		    				} else {
		    					displayToast("Exceeded level advancement in current world!");
		    				}
		    			}
	    			})
	    			.create();
	    	case TRAINING_DIALOG:
	    		//Offer training when level 1 of world 1 is selected...
	    		return new AlertDialog.Builder(new ContextThemeWrapper(MenuSelectLevel.this, R.style.CustomAlertDialog))
    			.setTitle("Do you need Training?!")
    			.setIcon(R.drawable.whistle)
    			.setCancelable(false)
    			.setMessage("You should do some training before playing the game. Click OK to do some training now or you can train LATER.")
    			.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int whichButton) {
	    				//Nothing really to do here for now.
	    			}
    			})
    			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int whichButton) {
	    				Intent goTraining = new Intent(MenuSelectLevel.this, Training.class);
	    				// Finishing first removes this screen from the back stack, so leaving
	    				// training does not return here.
	    				finish();
	    				startActivity(goTraining);
	    			}
    			})
    			.create();
    	    default:
    	        return super.onCreateDialog(id);
    	}
    }
	
	@Override
	protected void onSetContentView() {
		final FrameLayout frameLayout = new FrameLayout(this);
		
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		this.mRenderSurfaceView = new RenderSurfaceView(this);
		mRenderSurfaceView.setRenderer(mEngine);

		final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());

		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}

	private void displayToast(final String txtMessage) {
		runOnUiThread(new Runnable()  {
	           public void run() {
				Toast toast = Toast.makeText(MenuSelectLevel.this.getBaseContext(),txtMessage, Toast.LENGTH_SHORT);
         		// The toast sits at top center, shifted 15 px up.
         		toast.setGravity (Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, -15);
				toast.show();
	            }
	   });
	}	
	
	
	/**
	 * Kept in this activity's private preferences under "coinButtonState", returning 0 when never
	 * saved.
	 */
	public int loadCoinButtonState () {
		return getPreferences (MODE_PRIVATE).getInt("coinButtonState", 0);
	}
	
	public void saveCoinButtonState (int coinsEarned) {
		SharedPreferences sp = getPreferences (MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		e.putInt("coinButtonState", coinsEarned);
		// commit writes synchronously, so a load right after sees the new count.
		e.commit();
	}
	
	//################### Google AdMob play Code ##################
	
	/**
	 * Initialize the Mobile Ads SDK.
	 */
	private void initializeMobileAdsSdk() {
		// getAndSet makes SDK initialization and the first ad load run once per activity instance,
		// even if onLoadResources runs again.
		if (isMobileAdsInitializeCalled.getAndSet(true)) {
			return;
		}
		
		Log.d("MenuSelectLevel","initializeMobileAdsSdk...");
		
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}});
		
		// Preload the rewarded video...
		loadRewardedAd();
	}

    private void loadRewardedAd() {
        Log.d("MenuSelectLevel", "loadRewardedAd...");
        // Only one ad is held at a time, and a load is skipped while one is cached.
        if (rewardedAd == null) {
			isRewardedAdLoading = true;
			RewardedAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					Log.d("MenuSelectLevel", loadAdError.getMessage());
					// Cleared so a later loadRewardedAd call may try again.
					rewardedAd = null;
					isRewardedAdLoading = false;
					Toast.makeText(MenuSelectLevel.this, "Failed to load reward ad.", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onAdLoaded(@NonNull RewardedAd onRewardedAdLoad) {
					rewardedAd = onRewardedAdLoad;
					Log.d("MenuSelectLevel","onAdLoaded");
					isRewardedAdLoading = false;
				}
			});
        }
    }

	private Runnable mLaunchAdTask = new Runnable() {
		@Override
		public void run() {
			showGoogleRewardedVideo();
		}
	};

	private void showGoogleRewardedVideo() {
		// isRewardedAdLoading stays true between the load call and its callback, so a tap during a
		// load only gets the toast.
		if (rewardedAd == null || isRewardedAdLoading) {
			Log.d("MenuSelectLevel", "Rewarded ad not available yet!");
			Toast.makeText(getApplicationContext(), "Rewarded ad not available yet!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Check For Video Ad Completed
		if (videoAdCompleted) {
			Util.showAlert(this, "Play another round and try again later!", "You already watched a video to earn a coin... go and have some fun!");
			return;
		}
		
		MusicSoundManager.stopMusic();    	
		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdShowedFullScreenContent() {
				Log.d("MenuSelectLevel", "onAdShowedFullScreenContent");
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				Log.d("MenuSelectLevel", "onAdFailedToShowFullScreenContent");
				// Called when ad fails to show.
				rewardedAd = null;
			}

			// The coin is granted when the ad is closed, if the reward listener passed to show()
			// reported the reward.
			@Override
			public void onAdDismissedFullScreenContent() {
				// Don't forget to set the ad reference to null so you
				// don't show the ad a second time.
				rewardedAd = null;
				Log.d("MenuSelectLevel", "onAdDismissedFullScreenContent");
				// Preload the next video ad.
				loadRewardedAd();
				if (!rewardEarned) {
					return; // closed before the end: no coin
				}
				Log.d("MenuSelectLevel", "The gamer earned the reward.");
				if (!videoAdCompleted) {
					videoAdCompleted = true;
					MusicSoundManager.playSound("bonus2");
					// Adds one to the stored count, e.g. 2 becomes 3, which is enough for
					// ADVANCE_DIALOG. The count is not capped.
					coinsEarned = loadCoinButtonState() + 1;
					displayToast("You now have " + coinsEarned + " coins. You need " + LEVEL_COINS + " coins to advance to the next level!");
					saveCoinButtonState(coinsEarned);
					Analytics.logClickEvent(MenuSelectLevel.this,"VIDEO_COMPLETED");
				} else {
					Toast.makeText(getApplicationContext(), "Already granted the reward! Play again!", Toast.LENGTH_SHORT).show();
				}
			}
		});

		//rewardedAd can not be null at this time
		rewardEarned = false;
		rewardedAd.show(this, item -> {
			rewardEarned = true;
			MusicSoundManager.playSound("collect1");
		});
    }
	
}
