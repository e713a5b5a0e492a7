package com.cytavio.FruitWorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

/** Taps and drags on a 480x320-camera screen's surface view, and the statics the screens share (reset before and after each test). */
final class SelectTouch {

	static void reset() {
		MainMenu.gameDatabase = null;
		MenuSelectWorld.SELECTED_WORLD = 1;
		MenuSelectWorld.UNLOCKED_WORLD = 1;
		MenuSelectLevel.SELECTED_LEVEL = 1;
		MenuSelectLevel.UNLOCKED_LEVEL = 1;
		MenuSelectLevel.CHOOSE_WORLD = false;
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void tap(Activity a, float x, float y) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_UP, x, y);
		idle(100);
	}

	// A slow drag (no click) from (x0, y0) to (x1, y1) in ten moves
	static void drag(Activity a, float x0, float y0, float x1, float y1) {
		touch(a, MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			idle(50);
			touch(a, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
		}
		idle(50);
		touch(a, MotionEvent.ACTION_UP, x1, y1);
		idle(100);
	}

	// Camera (480x320) coordinates to the surface view's pixels
	private static void touch(Activity a, int action, float x, float y) {
		View view = a.findViewById(android.R.id.content);
		while (!(view instanceof RenderSurfaceView))
			view = ((ViewGroup) view).getChildAt(0);
		float sx = view.getWidth() == 0 ? 1 : view.getWidth() / 480f;
		float sy = view.getHeight() == 0 ? 1 : view.getHeight() / 320f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
