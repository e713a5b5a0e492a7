package com.cytavio.FruitWorm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.*;

import com.cytavio.utilities.common.Util;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/** Steps the screen tests share: fresh static state, engine time, taps and drags on a screen's render view. */
final class MenuTestSupport {

	/** Resets what outlives an activity; the internet check may reach only a closed local port. */
	static void reset() throws IOException {
		MainMenu.gameDatabase = null;
		MusicSoundManager.loaded = false;
		MusicSoundManager.musicOn = true;
		MusicSoundManager.soundOn = true;
		MusicSoundManager.currentMusic = null;
		MenuOptions.TouchEnabled = true;
		MenuOptions.DigitalControlEnabled = false;
		MenuOptions.BaitEnabled = false;
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		System.setProperty(Util.HOST_PROPERTY, "127.0.0.1");
		System.setProperty(Util.PORT_PROPERTY, String.valueOf(closedPort));
	}

	/** Resets the world and level selection statics the select screens share (before and after each test). */
	static void resetSelection() {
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

	/** Sends one touch to the screen's render view, camera coordinates scaled to its pixels (a view of size 0 counts 1:1). */
	static void touch(Activity a, int action, float x, float y) {
		View v = find(a.getWindow().getDecorView(), RenderSurfaceView.class);
		org.anddev.andengine.engine.camera.Camera c = ((BaseGameActivity) a).getEngine().getCamera();
		float sx = v.getWidth() == 0 ? 1 : v.getWidth() / c.getWidth();
		float sy = v.getHeight() == 0 ? 1 : v.getHeight() / c.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * sx, y * sy, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses and releases at (x, y), then lets the engine tick for ms. */
	static void tap(Activity a, float x, float y, long ms) {
		touch(a, MotionEvent.ACTION_DOWN, x, y);
		touch(a, MotionEvent.ACTION_UP, x, y);
		idle(ms);
	}

	static void tap(Activity a, float x, float y) {
		tap(a, x, y, 100);
	}

	/** Presses and releases over the shape's centre; the engine ticks after each. */
	static void tap(BaseGameActivity a, Shape s) {
		float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		touch(a, MotionEvent.ACTION_DOWN, c[0], c[1]);
		idle(40);
		touch(a, MotionEvent.ACTION_UP, c[0], c[1]);
		idle(40);
	}

	/** A slow drag (no click) from (x0, y0) to (x1, y1) in ten moves. */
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

	static void clickOk(android.app.AlertDialog dialog) {
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle(10);
	}

	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The scene's direct children of a type, in attach order. */
	static <T> List<T> children(BaseGameActivity a, Class<T> type) {
		List<T> list = new ArrayList<T>();
		IEntity scene = a.getEngine().getScene();
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (type.isInstance(scene.getChild(i))) {
				list.add(type.cast(scene.getChild(i)));
			}
		}
		return list;
	}

	static Text text(BaseGameActivity a, String start) {
		for (Text t : children(a, Text.class)) {
			if (t.getText().startsWith(start)) {
				return t;
			}
		}
		throw new AssertionError("no text " + start);
	}

	/** A loaded track (pool "musicPool") or sound ("soundPool") of MusicSoundManager. */
	@SuppressWarnings("unchecked")
	static <T> T pooled(String pool, String key) throws Exception {
		java.lang.reflect.Field f = MusicSoundManager.class.getDeclaredField(pool);
		f.setAccessible(true);
		return ((java.util.Map<String, T>) f.get(null)).get(key);
	}
}
