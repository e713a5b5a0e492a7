/*
 * Builds a full-screen landscape credits screen on AndEngine and closes it when the back arrow is
 * touched. The engine and camera come first, then the font and textures are loaded into shared
 * atlases, then the scene draws the background, a title image and centred credit text over a
 * 480x320 camera. Music is switched on when loading finishes and on each resume, and stopped on
 * each pause. A custom content view holds the render surface.
 */
package com.cytavio.FruitWorm;

import android.graphics.Color;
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
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.HorizontalAlign;

public class MenuCredits extends BaseGameActivity {


	/**
	 * Logical scene size; all positions below are in this 480x320 space, which the fill policy
	 * stretches to the real screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 320;
	/**
	 * Read when the font is created in onLoadResources, so a changed value only affects fonts
	 * built afterwards.
	 */
	protected static int FONT_SIZE = 18;

	private Camera mCamera;

	private BitmapTextureAtlas mBackgroundTextureAtlas;
	private TextureRegion mBackgroundTextureRegion;
	/**
	 * Lives in the same atlas as the background, below it.
	 */
	private TextureRegion mCreditsTextureRegion;
	
	private BitmapTextureAtlas mButtonsTextureAtlas;
	private TextureRegion mBackButtonTextureRegion;
	private BitmapTextureAtlas mFontTexture;
	
	private Font mFont;
	private Scene mScene;
	private Sprite backButton;

	@Override
	public void onLoadResources() {
		
		FontFactory.setAssetBasePath("font/");
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The font is rendered black at FONT_SIZE into its own 256x256 atlas.
		this.mFont = FontFactory.createFromAsset(mFontTexture, this, "Artbrush.ttf", FONT_SIZE, true, Color.BLACK);
		
		
		mBackgroundTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackgroundTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "background0.png", 0, 0);
		// Placed at row 480 so it sits below the background image; this assumes the background is
		// at most 480 pixels tall and the credits image fits in the remaining 544 rows of the 1024
		// atlas.
		this.mCreditsTextureRegion= BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "credits.png", 0, 480);
		
		
		mButtonsTextureAtlas = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mBackButtonTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mButtonsTextureAtlas, this, "arrow_left_rl.png", 0, 0);
		
		
		// Textures and the font must be loaded into the engine's managers before onLoadScene
		// builds sprites and text from their regions.
		this.mEngine.getTextureManager().loadTextures(mFontTexture, mBackgroundTextureAtlas, mButtonsTextureAtlas);
		this.mEngine.getFontManager().loadFonts(this.mFont);
	}

	@Override
	public Engine onLoadEngine() {
		this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT); 
		// The first argument requests full screen; FillResolutionPolicy stretches the camera to
		// the whole display, ignoring the aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new FillResolutionPolicy(), this.mCamera);
		// Touch callbacks such as the back button's onAreaTouched run on the engine update thread,
		// not the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		this.mScene = new Scene();
		this.mScene.setBackground(new ColorBackground(0, 0, 0));
		
		final Sprite backgroundSprite = new Sprite(0, 0, this.mBackgroundTextureRegion);
		final SpriteBackground back = new SpriteBackground(backgroundSprite);
		this.mScene.setBackground(back);
		
		// Centred horizontally: a 300-pixel-wide title gets x = (480 - 300) / 2 = 90, top edge at
		// 0.
		final Sprite title = new Sprite((CAMERA_WIDTH - this.mCreditsTextureRegion.getWidth())/2, 0, this.mCreditsTextureRegion);
		title.setZIndex(5);
		this.mScene.attachChild(title);
		
		final Text creditsText = new Text(0, 0, this.mFont, "Programmed by Alex Sample\n\nLevel Design by Jordan Example\n\nGraphics by Casey Placeholder\n\nMusic by Robin Demo\n\nwww.studio.example" , HorizontalAlign.CENTER);
		// Position needs the text's measured size, so the text is built at 0,0 first; it is
		// centred in the camera and then pushed 10 pixels down, below the title.
		creditsText.setPosition((CAMERA_WIDTH-creditsText.getWidth())/2f, (CAMERA_HEIGHT-creditsText.getHeight())/2f+10);
		this.mScene.attachChild(creditsText);
		

		
		// Anchored to the bottom-left corner: a 64-pixel-high arrow gets y = 320 - 64 = 256.
		backButton = new Sprite(0, CAMERA_HEIGHT - this.mBackButtonTextureRegion.getHeight(), this.mBackButtonTextureRegion)  {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {			
				// Any touch event on the arrow ends the activity, not only a release.
				finish();
				return false;
			}
			
			
		};
		
		this.mScene.attachChild(backButton);
		this.mScene.registerTouchArea(backButton);
		// With binding on, move and up events of a touch that began on the arrow keep going to it.
		this.mScene.setTouchAreaBindingEnabled(true);

		return this.mScene;
	}
	
	@Override
	public void onLoadComplete(){
    	// Starts music on the first load only if the shared on flag is set.
    	if(MusicSoundManager.musicOn)
    	MusicSoundManager.enableMusic();
	}


	@Override
	protected void onPause() {
		super.onPause();
		MusicSoundManager.stopMusic();	
		// Music stops whenever the screen leaves the foreground, and the slide-left animation is
		// applied to the transition.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Restarts music after a pause, mirroring onPause.
		if(MusicSoundManager.musicOn)
			MusicSoundManager.enableMusic();
			
	}

	
	  /**
	   * Replaces the base layout with a full-size FrameLayout holding the render surface; the
	   * engine becomes its renderer and the surface keeps the base class's own layout parameters.
	   */
	  @Override protected void onSetContentView() { final FrameLayout
	  frameLayout = new FrameLayout(this); final
	  FrameLayout.LayoutParams frameLayoutLayoutParams = new
	  FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.
	  FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
	  
	  final FrameLayout.LayoutParams adViewLayoutParams = new
	  FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
	  FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	  
	  this.mRenderSurfaceView = new RenderSurfaceView(this);
	  this.mRenderSurfaceView.setRenderer(this.mEngine); final
	  FrameLayout.LayoutParams surfaceViewLayoutParams=super.createSurfaceViewLayoutParams();
	  frameLayout.addView(this.mRenderSurfaceView,new
	  FrameLayout.LayoutParams(surfaceViewLayoutParams));
	  
	  this.setContentView(frameLayout, frameLayoutLayoutParams);
	  
	  }
	 
	

}
