/*
 * Runs a short splash screen before the main menu as an AndEngine activity. onLoadEngine sets up a
 * fixed 800x480 landscape camera, onLoadResources loads the splash image into a texture, and
 * onLoadScene centres the image on a white scene and starts a fade-in. When the fade-in ends,
 * createFadeOutTimeHandler waits one second and then fades the image out. The end of that fade
 * opens MainMenu and finishes this activity, about two seconds in all (0.5 + 1 + 0.5). The back
 * key is swallowed throughout.
 */
package com.cytavio.FruitWorm;

import android.content.Intent;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseLinear;

/* Splash Screen
 */
public class SplashScreen extends BaseGameActivity{
	
    // ===========================================================
    // Constants
    // ===========================================================
	public static final int CAMERA_WIDTH = 800;
    public static final int CAMERA_HEIGHT = 480;
    protected static final int MENU_RESET = 0;
    protected static final int MENU_QUIT = MENU_RESET + 1;

    // ===========================================================
    // Fields
    // ===========================================================
    protected Camera mCamera;
    
    protected Scene mMainScene;
	
    protected MenuScene mMenuScene;
    
    private Sprite splash;

    private TextureRegion mSplashTextureRegion;
    protected TextureRegion mMenuResetTextureRegion;
    protected TextureRegion mMenuQuitTextureRegion;
    
    private BitmapTextureAtlas mTexture;


    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The fill resolution policy stretches the 800x480 camera over the whole screen. Sound and
		// music have to be requested here, when the engine is created.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera).setNeedsSound(true).setNeedsMusic(true));
	}

	@Override
	public void onLoadResources() {
		   // Set up bitmap textures
        mTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        // The atlas is 512x512 and the image is placed at its origin, so toxic.png has to fit
        // within 512x512 pixels.
        mSplashTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTexture, this, "toxic.png", 0,0);
        
        // Loading the atlas makes the region drawable, and the splash sprite built in onLoadScene
        // depends on it.
        mEngine.getTextureManager().loadTexture(this.mTexture);
        
		
	}

	@Override
	public Scene onLoadScene() {
        this.mEngine.registerUpdateHandler(new FPSLogger());
        
        // Sets shared static flags on MenuOptions, turning digital control off and touch on.
        MenuOptions.DigitalControlEnabled = false;
        MenuOptions.TouchEnabled = true;
        
        this.mMainScene = new Scene();
        this.mMainScene.setBackground(new ColorBackground(1, 1, 1));
        
        // Integer division centres the image: a 400x200 region gives x=(800-400)/2=200 and
        // y=(480-200)/2=140.
        int x = (CAMERA_WIDTH - this.mSplashTextureRegion.getWidth()) / 2;
        int y = (CAMERA_HEIGHT - this.mSplashTextureRegion.getHeight()) / 2;
        
        this.splash = new Sprite(x, y , this.mSplashTextureRegion);
        
        this.mMainScene.attachChild(splash);
        
        FadeInModifier fadeInModifier = new FadeInModifier(0.5f, new IEntityModifier.IEntityModifierListener(){
            @Override
    		public void onModifierStarted(
    				IModifier<IEntity> pModifier,
    				IEntity pItem) {
    			
    		}

    		// The one-second hold is chained from the end of the fade-in, so it starts only once
    		// the image is fully visible.
    		@Override
    		public void onModifierFinished(
    				IModifier<IEntity> pModifier,
    				IEntity pItem) {
    		   // dismiss
    		   createFadeOutTimeHandler();
    			
    		}

        }, EaseLinear.getInstance());
       
        // Standard alpha blending lets the fade modifiers' changes to the sprite's alpha show as
        // transparency.
        this.splash.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        this.splash.registerEntityModifier(fadeInModifier);
                
        return this.mMainScene;
	}

	@Override
	public void onLoadComplete() {
				
	}
	
	@Override
	public void runOnUpdateThread(Runnable pRunnable) {
		super.runOnUpdateThread(pRunnable);
	}
	
    /**
     * Registers a timer that fires after one second and attaches a 0.5-second fade-out to the
     * splash. The fade-out's finish listener starts MainMenu and calls finish, so this activity
     * does not stay behind the menu.
     */
    private void createFadeOutTimeHandler()
    {
        this.getEngine().registerUpdateHandler(new TimerHandler(1, new ITimerCallback()
                {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                // dismiss
                
                FadeOutModifier fadeOutModifier = new FadeOutModifier(0.5f, new IEntityModifier.IEntityModifierListener(){
    				@Override
    				public void onModifierStarted(
    						IModifier<IEntity> pModifier,
    						IEntity pItem) {
    					
    				}

    				@Override
    				public void onModifierFinished(
    						IModifier<IEntity> pModifier,
    						IEntity pItem) {
    				    Intent myIntent = new Intent(SplashScreen.this, MainMenu.class);
    		            SplashScreen.this.startActivity(myIntent);
    					finish();
    				}

                }, EaseLinear.getInstance());
               
                splash.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
                splash.registerEntityModifier(fadeOutModifier);    
               
            }
        }));
    }
    
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Returning true for the back key consumes it, so the splash cannot be left early that
		// way. Every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			return true; 
		} 
		return super.onKeyDown(keyCode, event); 
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Replaces the transition animation with the fadein and fadeout resources whenever the
		// activity pauses, such as when MainMenu is started.
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

}
