package com.cytavio.FruitWorm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cytavio.utilities.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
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
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class MenuSelectWorld extends BaseGameActivity implements ScrollDetector.IScrollDetectorListener, Scene.IOnSceneTouchListener, ClickDetector.IClickDetectorListener {
    // ===========================================================
    // Constants
    // ===========================================================

    public static final int CAMERA_WIDTH = 480;
    public static final int CAMERA_HEIGHT = 320;

    /**
     * One world<n>.png texture is loaded for each n from 1 to MENUITEMS.
     */
    protected static int MENUITEMS = 9;

    protected static int PADDING = 50;
    protected static int FONT_SIZE = 24;

    /**
     * World numbers start at 1; world i is selectable only when i <= UNLOCKED_WORLD. The value is
     * static and is refreshed from the database on load and on every resume.
     */
    protected static int UNLOCKED_WORLD = 1;

    protected static int NUMBER_OF_WORLDS = 9;

    /**
     * Set to the clicked world number just before MenuSelectLevel is started.
     */
    protected static int SELECTED_WORLD = 1;

    // ===========================================================
    // Fields
    // ===========================================================

    private Sprite backButton;

    private Camera mCamera;

    //Text creation and positioning
    private Font mFont;
    private Scene mScene;

    //Background
    private BitmapTextureAtlas mBackgroundTextureAtlas;
    private BitmapTextureAtlas mMenuTextureAtlas;

    private BitmapTextureAtlas mFontTexture;

    private ClickDetector mClickDetector;
    private SurfaceScrollDetector mScrollDetector;

    private TextureRegion mBackgroundTextureRegion;
    private TextureRegion mLockedTextureRegion;
    private TextureRegion mBackButtonTextureRegion;
    private TextureRegion mSelectWorldTextureRegion;
    private TextureRegion mStarTextureRegion;

    private Sprite selectWorldSprite;

    //Scrolling
    private float mMinX = 0;
    private float mMaxX = 0;

    private Toast toastMessage = null;

    private float currentSpriteX;
    private float currentSpriteY;

    private Rectangle scrollBar;

    private float mCurrentX = 0;
    /**
     * -1 means nothing chosen, -2 the back button, and 1 or more a world number. Touch-area
     * handlers write it and onClick reads it. It returns to -1 only after the star animation ends.
     */
    private int iItemClicked = -1;

    private List<TextureRegion> worldTextureRegions = new ArrayList<TextureRegion>();
    private List<Sprite> worlds = new ArrayList<Sprite>();

    /**
     * Set while the star animation runs; it blocks scrolling, new selections and onClick until the
     * animation's runnable clears it.
     */
    private boolean lockOnClick = false;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    public void onLoadResources() {

        FontFactory.setAssetBasePath("font/");
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        this.mBackgroundTextureAtlas = new BitmapTextureAtlas(1024,1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "background0.png", 0, 0);

        // Packed into the background atlas at row 480, so the background image must be no taller
        // than 480 px or the regions overlap.
        this.mSelectWorldTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "select_world.png", 0, 480);

        this.mFontTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mFont = FontFactory.createFromAsset(this.mFontTexture, this, "Artbrush.ttf", FONT_SIZE, true, Color.BLACK);

        this.mEngine.getTextureManager().loadTextures(this.mFontTexture, this.mBackgroundTextureAtlas);
        this.mEngine.getFontManager().loadFonts(MenuSelectWorld.this.mFont);


        // If we have a game database object. get our value from here.
        if (MainMenu.gameDatabase != null) {
            UNLOCKED_WORLD = MainMenu.gameDatabase.getUnlockedWorld();
        } else {
            MainMenu.gameDatabase = new Database(this);
            UNLOCKED_WORLD = MainMenu.gameDatabase.getUnlockedWorld();
        }

        for (int i = 0; i < MENUITEMS; i++) {
            // Each world image gets its own 256x256 atlas and must fit inside it.
            BitmapTextureAtlas tempTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
            TextureRegion tempTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(tempTextureAtlas, this, "world" + (i + 1) + ".png", 0, 0);

            mEngine.getTextureManager().loadTexture(tempTextureAtlas);
            worldTextureRegions.add(tempTextureRegion);
        }

        this.mMenuTextureAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Regions are stacked 50 px apart, so the arrow and star images must each be at most 50 px
        // tall.
        this.mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas, this, "arrow_left_rl.png", 0, 0);
        this.mStarTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas, this, "starGreen48.png", 0, 50);
        this.mLockedTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mMenuTextureAtlas, this, "worldLocked.png", 0, 100);

        // Load the texture atlas.
        this.mEngine.getTextureManager().loadTexture(this.mMenuTextureAtlas);

    }

    @SuppressLint("ShowToast")
    @Override
    public Engine onLoadEngine() {
        //Sets Camera Width And Camera Height
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
        // Touch callbacks run on the update thread, the same thread that runs entity updates and
        // the star's completion runnable, so the shared click fields are only touched from one
        // thread.
        engineOptions.getTouchOptions().setRunOnUpdateThread(true);

        //Load the engine options as normal.
        final Engine engine = new Engine(engineOptions);

        // Initialize next world Message
        toastMessage = Toast.makeText(this,
                "Next world will be available soon!", Toast.LENGTH_LONG);
        return engine;
    }

    /*
        Loads the main scene of the game
        Creates and initializes menu
        Loads and sets the background
        Creates all the boxes of the menu
     */
    @Override
    public Scene onLoadScene() {

        this.mEngine.registerUpdateHandler(new FPSLogger());
        this.mScene = new Scene();

        //Paints the scene background to Black.
        this.mScene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));

        //Load background
        final Sprite backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
        final SpriteBackground background = new SpriteBackground(backgroundSprite);

        this.mScene.setBackground(background);

        // Centred horizontally: a 300 px wide title gets x = 90.
        selectWorldSprite = new Sprite((CAMERA_WIDTH - mSelectWorldTextureRegion.getWidth()) / 2, 0, this.mSelectWorldTextureRegion);
        selectWorldSprite.setZIndex(5);
        this.mScene.attachChild(selectWorldSprite);

        this.backButton = new Sprite(0, CAMERA_HEIGHT - this.mBackButtonTextureRegion.getHeight() - 5, this.mBackButtonTextureRegion) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                iItemClicked = -2;
                // Returning false lets the event reach the scene touch listener, whose click
                // detector calls onClick, which acts on the -2 stored here.
                return false;
            }
        };
        this.mScene.attachChild(backButton);
        this.mScene.registerTouchArea(backButton);

        this.mScrollDetector = new SurfaceScrollDetector(this);
        this.mClickDetector = new ClickDetector(this);

        this.mScene.setOnSceneTouchListener(this);
        // Binding keeps delivering move and up events to whatever received the down event, even
        // after the finger leaves it.
        this.mScene.setTouchAreaBindingEnabled(true);
        this.mScene.setOnSceneTouchListenerBindingEnabled(true);

        //Creates all the boxes used for the menu
        CreateMenuBoxes();

        return this.mScene;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        // Both detectors see every event, so a drag scrolls and a tap clicks. Returning true
        // consumes the event.
        this.mClickDetector.onTouchEvent(pSceneTouchEvent);
        this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
        // A touch that ends without a click leaves no world chosen for the next one.
        if (pSceneTouchEvent.isActionUp()) {
            iItemClicked = -1;
        }
        return true;
    }

    @Override
    public void onScroll(ScrollDetector pScrollDetector, TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
        if (pTouchEvent.isActionMove() && !lockOnClick) {

            // Do not scroll further than the minimum x offset
            if (this.mCurrentX - pDistanceX < this.mMinX) {
                return;
            }

            // Do not scroll further than the maximum x offset
            if (this.mCurrentX - pDistanceX > this.mMaxX) {
                return;
            }

            this.mCamera.offsetCenter(-pDistanceX, 0);
            this.mCurrentX -= pDistanceX;

            // Bound scroll bar position
            float cameraLeftX = this.mCamera.getCenterX() - (CAMERA_WIDTH / 2);
            // The bar is a scene child, so cameraLeftX keeps it on screen and scrolledFraction, the
            // scrolled share of the total content width (mMaxX + CAMERA_WIDTH), places it within
            // the screen. With a total of 2480 and cameraLeftX 1000: scrolledFraction ≈ 0.403 and
            // the bar sits at 1000 + 193.5.
            float scrolledFraction = cameraLeftX / (this.mMaxX + CAMERA_WIDTH);

            float scrollBarX = cameraLeftX + (scrolledFraction * CAMERA_WIDTH);

            scrollBar.setPosition(scrollBarX, scrollBar.getY());

            // The title and back button are scene children, so they move with the camera to stay
            // fixed on screen.
            selectWorldSprite.setPosition((this.mCamera.getCenterX() - (CAMERA_WIDTH / 2) + ((CAMERA_WIDTH - mSelectWorldTextureRegion.getWidth()) / 2)), selectWorldSprite.getY());
            backButton.setPosition((this.mCamera.getCenterX() - (CAMERA_WIDTH / 2)), backButton.getY());

            // Reset when the camera has moved into negative coordinates
            if (this.mCamera.getMinX() < 0) {
                this.mCamera.offsetCenter(0, 0);
                mCurrentX = 0;

            }
        }
    }

    @Override
    public void onClick(ClickDetector pClickDetector, TouchEvent pTouchEvent) {
        if (!lockOnClick) {
            if (iItemClicked > 0) {
                lockOnClick = true;
                loadWorld(iItemClicked);
            } else if (iItemClicked == -2) {
                finish();
            }
        }


    }

    //************* METHODS ******************//

    /*
    Creates all the boxes to be used in the menu UI
     */
    private void CreateMenuBoxes() {
        // Add items to list.
        // Create and position sprites, also do camera calculations
        int x = PADDING;
        int y = PADDING + 30;
        int i = 1;

        for (int j = 0; j < worldTextureRegions.size(); j++) {
            final Sprite worldSprite;

            if (i <= UNLOCKED_WORLD) {
                final int iItemNumber = i; // Need this since iItemClicked is not final
                worldSprite = new Sprite(x, y, worldTextureRegions.get(j)) {

                    @Override
                    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                        if (!lockOnClick) {
                            iItemClicked = iItemNumber;
                            currentSpriteX = this.getX();
                            currentSpriteY = this.getY();
                        }
                        return false;
                    }
                };
            } else {
                worldSprite = new Sprite(x, y, mLockedTextureRegion);
            }

            i++;
            worlds.add(worldSprite);
            mScene.attachChild(worldSprite);
            mScene.registerTouchArea(worldSprite);
            // The step is PADDING + 20 plus the sprite width: a 200 px image advances x by 270.
            // The final x includes a trailing gap, and that gap counts toward mMaxX.
            x += PADDING + 20 + worldSprite.getWidth();
        }

        // Set maximum x position (subtract the camera width)
        mMaxX = x - CAMERA_WIDTH;

        // Calculate width of scroll bar
        // mMaxX -> max determined by the amount of boxes
        float width = CAMERA_WIDTH / ((mMaxX + CAMERA_WIDTH) / CAMERA_WIDTH);

        // Create scroll bar according to width
        scrollBar = new Rectangle(0, CAMERA_HEIGHT - 3, width, 3);
        scrollBar.setColor(0.6f, 0.6f, 0.6f);

        mScene.attachChild(scrollBar);
    }

    //OTHER

    @Override
    public void onLoadComplete() {
        if (MusicSoundManager.musicOn)
            MusicSoundManager.enableMusic();

        // Track current activity
        Analytics.logScreenEvent(this, "MENU_SELECT_WORLD");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MusicSoundManager.stopMusic();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }

    //onResume of the current acitivty
    @Override
    protected void onResume() {
        // Re-reads the unlock count and, on the engine's update thread, swaps every unlocked world's
        // sprite for a fresh clickable one at the same position, so worlds unlocked while away
        // become selectable. worlds is filled only by CreateMenuBoxes after the scene exists, so an
        // empty list skips all scene access.
        super.onResume();

        if (MusicSoundManager.musicOn)
            MusicSoundManager.enableMusic();

        if (MainMenu.gameDatabase != null) {
            UNLOCKED_WORLD = MainMenu.gameDatabase.getUnlockedWorld();
        } else {
            MainMenu.gameDatabase = new Database(this);
            UNLOCKED_WORLD = MainMenu.gameDatabase.getUnlockedWorld();
        }

        // Load all the enabled worlds.
        // Reattach those that have been unlocked.
        // Need to detach first because we are refering to the old object in our worlds list.
        // Cheap way but it works.
        mEngine.runOnUpdateThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < worlds.size(); i++) {
                    final Sprite oldSprite = worlds.get(i);
                    // The list index is 0-based, while world numbers are 1-based.
                    final int itemNumber = i + 1;

                    if (itemNumber <= UNLOCKED_WORLD) {
                        float x = oldSprite.getX();
                        float y = oldSprite.getY();

                        mScene.detachChild(oldSprite);
                        mScene.unregisterTouchArea(oldSprite);

                        final Sprite worldSprite = new Sprite(x, y, worldTextureRegions.get(i)) {

                            @Override
                            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

                                if (!lockOnClick) {
                                    iItemClicked = itemNumber;
                                    currentSpriteX = this.getX();
                                    currentSpriteY = this.getY();
                                }
                                return false;
                            }
                        };

                        worlds.set(i, worldSprite);
                        mScene.attachChild(worldSprite);
                        mScene.registerTouchArea(worldSprite);

                    }
                }
            }
        });

        // The title track is restarted only when another track is current, so returning from a
        // menu that plays it continues without a jump.
        if (!"title_music".equals(MusicSoundManager.currentMusic())) {
            MusicSoundManager.stopMusic();
            MusicSoundManager.playMusic("title_music");
            MusicSoundManager.resetMusic();
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /*
        The world that was clicked on is passed to this function.
        - plays an animation for a star
        - Creates a new intent to start the level selection activity.
     */
    private void loadWorld(final int iWorld) {
        // Pop a star onscreen
        // Scale it as it rotates
        // On finish, load next level

        final SequenceEntityModifier entityModifier = new SequenceEntityModifier(
                new ParallelEntityModifier(
                        new RotationModifier(1, 0, 360),
                        new SequenceEntityModifier(
                                new ScaleModifier(0.5f, 0, 1f), new ScaleModifier(0.5f, 1, 2)))
        );

        // Placed at a fixed offset from the top-left of the tapped world sprite, which its touch
        // handler recorded.
        final Sprite star = new Sprite(currentSpriteX + 65, currentSpriteY + 70, this.mStarTextureRegion);

        // This removes only the modifier; the star sprite itself is detached in the runnable
        // below.
        entityModifier.setRemoveWhenFinished(true);
        star.registerEntityModifier(entityModifier);
        mScene.attachChild(star);

        MusicSoundManager.playSound("collect3");

        star.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }

            @Override
            public void onUpdate(final float pSecondsElapsed) {
                if (star != null && entityModifier.isFinished()) {
                    // Unregisters itself so the transition runs once even though onUpdate keeps
                    // firing every frame.
                    star.unregisterUpdateHandler(this);

                    // The detach is deferred to the engine's update thread instead of happening
                    // inside the entity's own update pass.
                    mEngine.runOnUpdateThread(new Runnable() {

                        @Override
                        public void run() {
                            mScene.detachChild(star);
                            if (iWorld != -1) {
                                SELECTED_WORLD = iWorld;
                                iItemClicked = -1;

                                // Cleared before the next activity starts so the menu accepts
                                // input again on return.
                                lockOnClick = false;

                                // The toast branch is reached only for world numbers above
                                // NUMBER_OF_WORLDS, which needs MENUITEMS to exceed it.
                                if (SELECTED_WORLD <= NUMBER_OF_WORLDS) {
                                    final Intent myIntent = new Intent(MenuSelectWorld.this, MenuSelectLevel.class);
                                    startActivity(myIntent); // starts new activity
                                } else {
                                    nextWorldMessage();
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    // When a click is registers on the next world
    // Prompt a message saying more worlds coming soon.
    private void nextWorldMessage() {
        if (toastMessage != null)
            toastMessage.show();
    }

    /*
        Lays out the render surface view inside a frame layout.
    */
    @Override
    protected void onSetContentView() {

        final FrameLayout frameLayout = new FrameLayout(this);
        final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

        @SuppressWarnings("unused")
        final FrameLayout.LayoutParams adviewLayoutLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(mEngine);

        // The surface view uses the layout from the base class, which follows the engine's
        // resolution policy.
        final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);

        setContentView(frameLayout, frameLayoutLayoutParams);
    }

}
