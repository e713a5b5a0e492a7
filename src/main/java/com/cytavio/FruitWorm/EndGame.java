/*
 * Shows the world-completion screen: centred congratulation text over a background, fourteen fruit
 * bodies bouncing inside a walled 480x320 box, and a back arrow that returns to world selection.
 * The engine calls onLoadEngine, onLoadResources, onLoadScene and then onLoadComplete, so
 * resources are loaded before onLoadScene builds sprites from them. onLoadComplete unlocks the
 * next world and reveals the back arrow. While the game runs, accelerometer readings set the
 * physics gravity and are kept in two static fields that each fruit's repeating timer reads to
 * fling it against gravity. The back key and the arrow both set MenuSelectLevel.CHOOSE_WORLD and
 * finish the activity.
 */
package com.cytavio.FruitWorm;

import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.cytavio.utilities.analytics.Analytics;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

/**
 * Runs as an AndEngine activity and listens to the accelerometer, which only sends readings while
 * the sensor is enabled between onResumeGame and onPauseGame.
 */
public class EndGame extends BaseGameActivity implements IAccelerometerListener {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final int        CAMERA_WIDTH    = 480;
    private static final int        CAMERA_HEIGHT   = 320;
    /**
     * Passed to FontFactory in onLoadResources, so a change only affects fonts created afterwards.
     */
    protected static int            FONT_SIZE       = 28;

    // ===========================================================
    // Fields
    // ===========================================================
    private BitmapTextureAtlas  mBackgroundTextureAtlas;
    private TextureRegion       mBackgroundTextureRegion;

    private BitmapTextureAtlas  mFontTexture;
    private Font                mFont;

    private BitmapTextureAtlas  mGraphicTextureAtlas;
    private TiledTextureRegion  mFruitTextureRegion;
    private TextureRegion       mBackButtonTextureRegion;

    private Camera          mCamera;
    private Scene           mScene;
    private PhysicsWorld    mPhysicsWorld;
    
    /**
     * Static, so the latest tilt reading is shared by every fruit timer; both stay 0 until the
     * first accelerometer event, so a timer firing before then sets a zero velocity.
     */
    private static float mGravityX;
    private static float mGravityY;

    /**
     * Next fruit tile index; addFruit wraps it back to 0 once it reaches 14.
     */
    private int             mFruitCount = 0;

    /**
     * Kept as a field so onLoadComplete can reveal it and onKeyDown can check whether it is
     * visible.
     */
    private Sprite          backButton;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @SuppressWarnings("deprecation")
	@Override
    public void onLoadResources() {
        // Fonts
        FontFactory.setAssetBasePath("font/");

        // Graphics
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        // Background image
        mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The background image sits at the atlas origin and is shown through a SpriteBackground,
        // so it does not scroll with the scene.
        mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBackgroundTextureAtlas, this, "background0.png", 0, 0);

        // Completion text
        mFontTexture = new BitmapTextureAtlas(256, 256);
        mFont = FontFactory.createFromAsset(mFontTexture, this, "Artbrush.ttf", FONT_SIZE, true, Color.BLACK);

        // The fruit strip and the back arrow share this atlas: the strip starts at y 0 and the
        // arrow at y 33, so the strip must be at most 33 pixels tall or the two overlap.
        mGraphicTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        // The fruit strip is split into 14 columns by 1 row. addFruit cycles through the same 14
        // tile indices.
        mFruitTextureRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(mGraphicTextureAtlas, this, "fruit.png", 0, 0, 14, 1);
        mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mGraphicTextureAtlas, this, "arrow_left_rl.png", 0, 33);
        
        // Textures and fonts are loaded here, before onLoadScene creates sprites and text from
        // these regions.
        mEngine.getTextureManager().loadTextures(mFontTexture, mBackgroundTextureAtlas, mGraphicTextureAtlas);
        mEngine.getFontManager().loadFonts(mFont);

    }

    @Override
    public Engine onLoadEngine() {
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        // FillResolutionPolicy stretches the 480x320 camera over the whole screen without keeping
        // the aspect ratio.
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
        // Touch events run on the update thread, the same thread that steps the physics world, so
        // touch handlers and scene updates do not run at the same time.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);
        return new Engine(engineOptions);
    }

    @Override
    public Scene onLoadScene() {

        this.mEngine.registerUpdateHandler(new FPSLogger());
        // Starts with earth gravity straight down, (0, 9.81); accelerometer readings replace it
        // once the sensor is enabled in onResumeGame.
        this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);

        this.mScene = new Scene();
        this.mScene.setBackground(new ColorBackground(0, 0, 0));
        final Sprite backgroundSprite = new Sprite(0,0,mBackgroundTextureRegion);
        final SpriteBackground background = new SpriteBackground(backgroundSprite);
        this.mScene.setBackground(background);

        final Text text = new Text(0,0,mFont,"Congratulations!\nYou completed this world.\nPrepare yourself for the next world...",HorizontalAlign.CENTER);
        // Centres the text by its measured size; for example, a 300x120 block lands at (90, 100).
        text.setPosition((CAMERA_WIDTH-text.getWidth())/2, (CAMERA_HEIGHT-text.getHeight())/2);
        // Z index 2 keeps the text above the fruit, which have Z 1, once sortChildren runs at the
        // end of this method.
        text.setZIndex(2);
        this.mScene.attachChild(text);
        
        // Placed in the bottom-left corner; touching it sets the world-choice flag and closes the
        // activity.
        backButton = new Sprite(0, CAMERA_HEIGHT - mBackButtonTextureRegion.getHeight(), mBackButtonTextureRegion){
			@Override
		    public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				MenuSelectLevel.CHOOSE_WORLD = true;
				finish();
				return false;
		    }};
        // Hidden until onLoadComplete, and onKeyDown ignores the back key while it is hidden.
        backButton.setVisible(false);
        backButton.setZIndex(2); 
        mScene.attachChild(backButton);
        mScene.registerTouchArea(backButton);
        
        // A touch area that receives ACTION_DOWN keeps receiving the moves and the release, even
        // if the finger leaves it.
        mScene.setTouchAreaBindingEnabled(true);
        
        // Four 2-pixel walls along the camera edges keep the fruit on screen.
        final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 2, CAMERA_WIDTH, 2);
        final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 2);
        final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT);
        final Rectangle right = new Rectangle(CAMERA_WIDTH - 2, 0, 2, CAMERA_HEIGHT);

        // Density 0, elasticity 0.5, friction 0.5; static bodies do not use density.
        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);

        PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
        PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);

        this.mScene.attachChild(ground);
        this.mScene.attachChild(roof);
        this.mScene.attachChild(left);
        this.mScene.attachChild(right);

        // Registering the physics world makes the scene step it every frame; without it the bodies
        // would not move.
        this.mScene.registerUpdateHandler(this.mPhysicsWorld);
        
        // Fourteen fruit start stacked at the screen centre, one for each tile index 0 to 13, and
        // the physics pushes the overlapping bodies apart.
        for(int i = 0; i < 14; i ++) {
        	this.addFruit(CAMERA_WIDTH/2, CAMERA_HEIGHT/2);
        }
        
        // Applies the Z indices set above; otherwise children draw in the order they were
        // attached.
        mScene.sortChildren();
        
        return this.mScene;
    }

    @Override
    public void onLoadComplete() {
    	
    	// Unlock the next world if this is the currently selected world.
    	if (MenuSelectWorld.SELECTED_WORLD == MenuSelectWorld.UNLOCKED_WORLD
                && MenuSelectWorld.UNLOCKED_WORLD < MenuSelectWorld.NUMBER_OF_WORLDS) {
            // For example, with world 2 selected, world 2 unlocked and 5 worlds, SELECTED_WORLD
            // becomes 3 and 3 is saved as unlocked. Replaying an earlier world, or finishing the
            // last one, unlocks nothing.
            MenuSelectWorld.SELECTED_WORLD++;
            MainMenu.gameDatabase.updateUnlockedWorld(MenuSelectWorld.SELECTED_WORLD);
        }
    	
    	Analytics.logScreenEvent(this, "COMPLETE_WORLD");
        
        MusicSoundManager.playSound("bonus2");
        // Revealed last, so the player can only leave after any unlock has been saved.
        this.backButton.setVisible(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
         // The back key only leaves once the arrow is visible; before that it falls through to the
         // default handling.
         if (keyCode == KeyEvent.KEYCODE_BACK && backButton != null && backButton.isVisible()){
        	MenuSelectLevel.CHOOSE_WORLD = true;
 			this.finish();
 			return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		// Raw readings become gravity. They are also kept in static fields for the fruit timers in
		// addFruit.
		mGravityX = pAccelerometerData.getX();
		mGravityY = pAccelerometerData.getY();

		// A pooled vector avoids an allocation on every sensor event; it goes back to the pool
		// right after setGravity.
		final Vector2 gravity = Vector2Pool.obtain(mGravityX, mGravityY);
		this.mPhysicsWorld.setGravity(gravity);
		Vector2Pool.recycle(gravity);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The sensor is enabled on resume and disabled on pause, so gravity only follows tilt
		// while the game is in front.
		this.enableAccelerometerSensor(this);
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		this.disableAccelerometerSensor();
		// Sets the fade animations used for the transition as the activity pauses.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

    // ===========================================================
    // Methods
    // ===========================================================
    
    @SuppressWarnings("deprecation")
	private void addFruit(final float pX, final float pY) {
        // Density 1 gives the fruit bodies mass; elasticity and friction match the walls.
        final FixtureDef objectFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f);
        // Each fruit gets its own clone of the tiled region, so each sprite's tile index is set on
        // a region of its own.
        final TiledSprite fruit = new TiledSprite(pX, pY, 32.0f, 32.0f, mFruitTextureRegion.clone());

        // Cycle through the 14 fruit tiles
        this.mFruitCount = (this.mFruitCount >= 14) ? 0 : this.mFruitCount;
        // Post-increment: this sprite gets the old value, and mFruitCount is then 1 to 14.
        fruit.setCurrentTileIndex(this.mFruitCount++);
        fruit.setZIndex(1);
        // A circle body sized from the 32x32 sprite.
        final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, fruit, BodyDef.BodyType.DynamicBody, objectFixtureDef);

        // The connector copies the body's position and rotation to the sprite on each step.
        this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(fruit, body, true, true));

        // The body is stored on the sprite so the timer callback can reach it.
        fruit.setUserData(body);

        // Integer division: mFruitCount 1 gives 1.0s, 2 gives 2.0s, 14 gives 8.0s. The timer
        // repeats.
        fruit.registerUpdateHandler(new TimerHandler(1.0f + this.mFruitCount / 2, true, new ITimerCallback() {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler) {
                // Sets the velocity to -50 times the latest gravity, flinging the fruit against
                // the tilt; gravity (0, 9.8) gives (0, -490).
                final Body body = (Body) fruit.getUserData();
                final Vector2 vector = Vector2Pool.obtain(mGravityX * (-50), mGravityY * (-50));
                body.setLinearVelocity(vector);
                Vector2Pool.recycle(vector);
            }
        }));
        // Registered as a touch area and attached only after its body and timer are set up.
        this.mScene.registerTouchArea(fruit);
        this.mScene.attachChild(fruit);
    }
}
