package com.cytavio.FruitWorm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/* The start: the launcher activity fades its logo in, waits, fades it out, then opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Before
	public void freshProcess() {
		// A new process has no asset base path; other screens' tests leave theirs set.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
	}

	@Test
	public void splashFadesThenOpensMainMenuAndFinishes() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		// 0.5 s fade in + 1 s wait + 0.5 s fade out: still showing at 1.5 s.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
