package com.cytavio.FruitWorm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

/** Steps the menu tests share: fresh static state, engine time, taps on a screen's entities. */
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

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Presses and releases the screen's render view over the shape's centre; the engine ticks. */
	static void tap(BaseGameActivity a, Shape s) {
		float[] c = s.convertLocalToSceneCoordinates(s.getWidth() / 2, s.getHeight() / 2);
		View v = find(a.getWindow().getDecorView(), RenderSurfaceView.class);
		float sx = v.getWidth() == 0 ? 1 : v.getWidth() / a.getEngine().getCamera().getWidth();
		float sy = v.getHeight() == 0 ? 1 : v.getHeight() / a.getEngine().getCamera().getHeight();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c[0] * sx, c[1] * sy, 0));
			idle(40);
		}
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
