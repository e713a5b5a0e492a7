// Plain stand-in for AndEngine's BaseGameActivity (draws nothing).
// onCreate: onLoadEngine, then onSetContentView. Right after each onResume (posted on the main looper,
// so that the subclass's onResume runs before the game loads, as on a device where the game loads once
// the window has focus): the first time onLoadResources, onLoadScene (its scene becomes the engine's) and
// onLoadComplete; every time onResumeGame, then the engine ticks on the main looper. onPause: the ticks
// stop and onPauseGame.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;

public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mGameLoaded;
	private boolean mGameResumed;
	private final Runnable mResumeGame = new Runnable() {
		@Override
		public void run() {
			if(!BaseGameActivity.this.mGameLoaded) {
				BaseGameActivity.this.mGameLoaded = true;
				BaseGameActivity.this.onLoadResources();
				BaseGameActivity.this.mEngine.setScene(BaseGameActivity.this.onLoadScene());
				BaseGameActivity.this.onLoadComplete();
			}
			BaseGameActivity.this.mGameResumed = true;
			BaseGameActivity.this.onResumeGame();
			BaseGameActivity.this.mEngine.start();
		}
	};
	private SensorEventListener mAccelerometerListener;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		this.setRequestedOrientation(this.mEngine.getEngineOptions().getScreenOrientation() == ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.onSetContentView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mHandler.post(this.mResumeGame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mHandler.removeCallbacks(this.mResumeGame);
		if(this.mGameResumed) {
			this.mGameResumed = false;
			this.mEngine.stop();
			this.onPauseGame();
		}
	}

	public void onResumeGame() {
	}

	public void onPauseGame() {
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}

	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine);
		this.setContentView(this.mRenderSurfaceView, this.createSurfaceViewLayoutParams());
	}

	protected FrameLayout.LayoutParams createSurfaceViewLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
	}

	/** Hands accelerometer readings to the listener; false when the device has no accelerometer. */
	protected boolean enableAccelerometerSensor(final IAccelerometerListener pAccelerometerListener) {
		final SensorManager sensorManager = (SensorManager) this.getSystemService(SENSOR_SERVICE);
		final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(sensor == null) {
			return false;
		}
		this.disableAccelerometerSensor();
		this.mAccelerometerListener = new SensorEventListener() {
			@Override
			public void onSensorChanged(final SensorEvent pEvent) {
				// The sensor's raw values[0] and values[1] are passed on unchanged. AndEngine's
				// AccelerometerData remaps x and y for the display rotation.
				pAccelerometerListener.onAccelerometerChanged(new AccelerometerData(pEvent.values[0], pEvent.values[1]));
			}

			@Override
			public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
			}
		};
		sensorManager.registerListener(this.mAccelerometerListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		return true;
	}

	protected boolean disableAccelerometerSensor() {
		if(this.mAccelerometerListener == null) {
			return false;
		}
		((SensorManager) this.getSystemService(SENSOR_SERVICE)).unregisterListener(this.mAccelerometerListener);
		this.mAccelerometerListener = null;
		return true;
	}
}
