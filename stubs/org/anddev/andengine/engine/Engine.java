// Plain stand-in for AndEngine's Engine (draws nothing). It ticks on the main looper while started
// (about every 16 ms, elapsed time from SystemClock.uptimeMillis): first the runnables queued by
// runOnUpdateThread (and queued touches), then its update handlers, then the scene.
// Touches from the RenderSurfaceView are mapped from view pixels to scene coordinates:
// x * cameraWidth / viewWidth + camera.getMinX() (a view of size 0 counts as the camera's size).
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine implements View.OnTouchListener {
	private static final long TICK_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final MusicManager mMusicManager;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - Engine.this.mLastTickMillis) / 1000f;
			Engine.this.mLastTickMillis = now;
			Engine.this.mHandler.postDelayed(this, TICK_MILLISECONDS);
			Engine.this.onUpdate(secondsElapsed);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
		this.mCamera = pEngineOptions.getCamera();
		this.mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
		this.mMusicManager = pEngineOptions.needsMusic() ? new MusicManager() : null;
	}

	public EngineOptions getEngineOptions() { return this.mEngineOptions; }
	public Camera getCamera() { return this.mCamera; }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }

	public SoundManager getSoundManager() {
		if(this.mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		if(this.mMusicManager == null) {
			throw new IllegalStateException("To enable the MusicManager, check the EngineOptions!");
		}
		return this.mMusicManager;
	}

	/**
	 * Unlike AndEngine, whose Engine runs updates from its own update thread, this stub only posts
	 * ticks to the main looper. Nothing updates, and no queued touch is delivered, until a test
	 * idles that looper.
	 */
	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mTick);
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Runs the runnable at the start of the next tick. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized(this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> runnables;
		synchronized(this.mUpdateThreadRunnables) {
			runnables = new ArrayList<Runnable>(this.mUpdateThreadRunnables);
			this.mUpdateThreadRunnables.clear();
		}
		for(final Runnable runnable : runnables) {
			runnable.run();
		}
		for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** The RenderSurfaceView's touches: the first pointer only, delivered on the next tick when the touch options say so. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		if(action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
			return true;
		}
		final float scaleX = pView.getWidth() == 0 ? 1 : this.mCamera.getWidth() / pView.getWidth();
		final float scaleY = pView.getHeight() == 0 ? 1 : this.mCamera.getHeight() / pView.getHeight();
		final MotionEvent motionEvent = MotionEvent.obtain(pMotionEvent);
		final Runnable delivery = new Runnable() {
			@Override
			public void run() {
				final Scene scene = Engine.this.mScene;
				if(scene != null) {
					final float x = motionEvent.getX() * scaleX + Engine.this.mCamera.getMinX();
					final float y = motionEvent.getY() * scaleY + Engine.this.mCamera.getMinY();
					scene.onSceneTouchEvent(TouchEvent.obtain(x, y, action, motionEvent));
				}
			}
		};
		if(this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.runOnUpdateThread(delivery);
		} else {
			delivery.run();
		}
		return true;
	}
}
