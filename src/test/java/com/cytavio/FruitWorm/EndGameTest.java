/*
 * Opens EndGame under Robolectric with a fresh Database and the menu selection reset before and
 * after each test. The first test expects the stored unlocked world and the selected world both to
 * reach 2. It also expects fruit sprites that fall and follow a simulated tilt, and a way out that
 * sets MenuSelectLevel.CHOOSE_WORLD, which makes the next level screen finish at once and clear
 * the flag. The second test expects an unlocked world of 3 to stay 3 while the selection stays at
 * world 1.
 */
package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.idle;
import static com.cytavio.FruitWorm.MenuTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class EndGameTest {

	@After
	public void tearDown() {
		MenuTestSupport.resetSelection();
	}

	@Before
	public void setUp() {
		MenuTestSupport.resetSelection();
		MainMenu.gameDatabase = new Database(RuntimeEnvironment.getApplication());
	}

	// The fruits' mean x and y
	private static float[] fruitCentre(EndGame screen) {
		IEntity scene = screen.getEngine().getScene();
		float[] sum = new float[3];
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChild(i) instanceof TiledSprite) {
				sum[0] += scene.getChild(i).getX();
				sum[1] += scene.getChild(i).getY();
				sum[2]++;
			}
		}
		assertEquals(14, sum[2], 0);
		return new float[] { sum[0] / 14, sum[1] / 14 };
	}

	@Test
	public void fruitFallAndFollowTheTiltThenBackChoosesAWorld() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build();
		shadowSensors.addSensor(accelerometer);
		EndGame screen = Robolectric.buildActivity(EndGame.class).setup().get();
		assertEquals(2, MainMenu.gameDatabase.getUnlockedWorld());
		assertEquals(2, MenuSelectWorld.SELECTED_WORLD);

		float[] start = fruitCentre(screen);
		idle(400);
		float[] fallen = fruitCentre(screen);
		// Screen y grows downward, so a fall raises the mean y; 400 ms must move it more than 20
		// px.
		assertTrue("the fruit fall", fallen[1] > start[1] + 20);

		// An x reading of 9.8, about one g, sent to the accelerometer that was registered before
		// the activity was built.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 9.8f, 0, 0 }).build());
		idle(400);
		assertTrue("a tilt to the right pulls them right", fruitCentre(screen)[0] > fallen[0] + 10);

		tap(screen, 20, 300);
		assertTrue(MenuSelectLevel.CHOOSE_WORLD);
		assertTrue(screen.isFinishing());
		// Building the level screen while CHOOSE_WORLD is set shows that it closes straight away
		// and consumes the flag.
		MenuSelectLevel levels = Robolectric.buildActivity(MenuSelectLevel.class).setup().get();
		assertTrue("the level screen below closes too", levels.isFinishing());
		assertFalse(MenuSelectLevel.CHOOSE_WORLD);
	}

	@Test
	public void replayingALowerWorldUnlocksNothing() {
		// Both the stored value and the static copy read 3, so EndGame sees world 3 as already
		// unlocked.
		MainMenu.gameDatabase.updateUnlockedWorld(3);
		MenuSelectWorld.UNLOCKED_WORLD = 3;
		EndGame screen = Robolectric.buildActivity(EndGame.class).setup().get();
		assertEquals(3, MainMenu.gameDatabase.getUnlockedWorld());
		assertEquals(1, MenuSelectWorld.SELECTED_WORLD);

		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // Back, once the arrow shows
		assertTrue(MenuSelectLevel.CHOOSE_WORLD);
		assertTrue(screen.isFinishing());
	}
}
