package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.drag;
import static com.cytavio.FruitWorm.MenuTestSupport.idle;
import static com.cytavio.FruitWorm.MenuTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// Worlds are 200 px wide at x = 50 + 270 * (n - 1), y 80 to 280; the back arrow is at the bottom left.
@RunWith(RobolectricTestRunner.class)
public class MenuSelectWorldTest {

	@Before
	@After
	public void reset() {
		MenuTestSupport.resetSelection();
	}

	@Test
	public void scrolledWorldTapPlaysTheStarThenOpensItsLevels() {
		new Database(RuntimeEnvironment.getApplication()).updateUnlockedWorld(3);
		MenuSelectWorld screen = Robolectric.buildActivity(MenuSelectWorld.class).setup().get();

		drag(screen, 460, 50, 10, 50); // the camera moves 300 to 450 (surface pixels): world 3 (x 590) is under 300
		tap(screen, 300, 150);
		assertNull("the star plays first", shadowOf(screen).getNextStartedActivity());
		tap(screen, 20, 300); // back during the star changes nothing
		idle(1500);
		assertEquals(MenuSelectLevel.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(3, MenuSelectWorld.SELECTED_WORLD);

		tap(screen, 20, 300); // the back arrow follows the camera
		assertTrue(screen.isFinishing());
	}

	@Test
	public void lockedWorldIgnoresTapsUntilUnlockedOnResume() {
		ActivityController<MenuSelectWorld> controller = Robolectric.buildActivity(MenuSelectWorld.class).setup();
		MenuSelectWorld screen = controller.get();

		drag(screen, 150, 150, 240, 200); // on world 1, but no click
		tap(screen, 400, 150);
		idle(1500);
		assertNull(shadowOf(screen).getNextStartedActivity());

		MainMenu.gameDatabase.updateUnlockedWorld(2);
		controller.pause().resume();
		idle(20);
		tap(screen, 400, 150);
		idle(1500);
		assertEquals(MenuSelectLevel.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, MenuSelectWorld.SELECTED_WORLD);
	}
}
