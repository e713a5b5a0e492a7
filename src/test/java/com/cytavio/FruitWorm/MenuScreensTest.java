/*
 * Robolectric tests that drive the options, credits and help activities by tapping their AndEngine
 * scene children, and that call MusicSoundManager directly against silent stub audio. Each test
 * first calls reset(), because the activities write static fields (the database, the audio flags
 * and the control flags) that would otherwise carry over from earlier tests. The options test
 * relies on the order in which the screen attaches its sprites, and on difficulty and control
 * starting at state 0.
 */
package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.entity.sprite.*;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	@Before
	public void setUp() throws Exception {
		// The reset is needed before every test, because MainMenu.gameDatabase, the
		// MusicSoundManager flags and the MenuOptions flags are static and survive from one
		// activity to the next.
		reset();
	}

	@Test
	public void optionsCycleDifficultyAndControlAndToggleSoundAndMusic() {
		MenuOptions o = Robolectric.buildActivity(MenuOptions.class).setup().get();
		// children() returns matches in attach order, so a TiledSprite attached ahead of these
		// four would shift every index used below.
		List<TiledSprite> rows = children(o, TiledSprite.class); // difficulty, control, sound, music
		// speeds[i] is the (trigger, snake) pair expected after tap i + 1, which is difficulty
		// state (i + 1) % 3: state 1 gives 0.0014/0.09, state 2 gives 0.001/0.05, and state 0
		// gives 0.002/0.12 again.
		float[][] speeds = {{0.0014f, 0.09f}, {0.001f, 0.05f}, {0.002f, 0.12f}};
		for (int i = 0; i < 3; i++) {
			tap(o, rows.get(0));
			assertEquals((i + 1) % 3, MainMenu.gameDatabase.getDifficultyState());
			assertEquals((i + 1) % 3, rows.get(0).getCurrentTileIndex());
			// A delta of 0 demands exact float equality, and Game and Training must both have been
			// updated.
			assertArrayEquals(speeds[i], new float[] {Game.TRIGGER_SPEED, Game.SNAKE_SPEED}, 0);
			assertArrayEquals(speeds[i], new float[] {Training.TRIGGER_SPEED, Training.SNAKE_SPEED}, 0);
		}
		String[] modes = {"Touch Mode", "Buttons Mode", "Tap Mode"};
		boolean[][] flags = {{false, false, true}, {false, true, false}, {true, false, false}};
		for (int i = 0; i < 3; i++) {
			tap(o, rows.get(1));
			// Control steps down through 0 → 2 → 1 → 0, so the third tap returns to state 0, where
			// only TouchEnabled is set, the same values reset() starts from.
			assertEquals(2 - i, MainMenu.gameDatabase.getControlState());
			assertArrayEquals(flags[i], new boolean[] {MenuOptions.TouchEnabled,
					MenuOptions.DigitalControlEnabled, MenuOptions.BaitEnabled});
			assertEquals(modes[i], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
			clickOk(ShadowAlertDialog.getLatestAlertDialog());
		}
		// After the three taps the control is back at state 0, so the question dialog describes
		// that mode and carries the last title in modes.
		tap(o, children(o, Sprite.class).get(1)); // question: explains the shown mode
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Tap Mode", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		tap(o, rows.get(2));
		tap(o, rows.get(3));
		// Both flags start on after reset(), so a single tap on each row is expected to switch it
		// off.
		assertFalse(MusicSoundManager.soundOn || MusicSoundManager.musicOn);
		assertEquals(0, MainMenu.gameDatabase.getSoundState() + MainMenu.gameDatabase.getMusicState());
		// Only the sum is checked, so tiles 1 + 1 and 2 + 0 both pass.
		assertEquals(2, rows.get(2).getCurrentTileIndex() + rows.get(3).getCurrentTileIndex());
		List<Sprite> sprites = children(o, Sprite.class);
		// The back arrow is expected to be the last Sprite attached.
		tap(o, sprites.get(sprites.size() - 1));
		assertTrue(o.isFinishing());
	}

	@Test
	public void creditsAndHelpShowTheirTextAndImagesAndTheBackArrowCloses() {
		// Index i also fixes the layout: credits has 2 sprites (title, back) and help has 3, so
		// the back arrow is at 1 + i, the last one.
		Class<?>[] screens = {MenuCredits.class, MenuHelp.class};
		String[] texts = {"Programmed by", "Guide worm"};
		for (int i = 0; i < 2; i++) {
			@SuppressWarnings("unchecked")
			BaseGameActivity a = Robolectric.buildActivity((Class<BaseGameActivity>) screens[i]).setup().get();
			// text() matches the first Text child whose string starts with the prefix, and throws
			// AssertionError when there is none.
			assertTrue(text(a, texts[i]).isVisible());
			List<Sprite> sprites = children(a, Sprite.class); // title (, help images), back arrow
			assertEquals(2 + i, sprites.size());
			assertFalse(a.isFinishing());
			tap(a, sprites.get(1 + i));
			assertTrue(a.isFinishing());
		}
	}

	@Test
	public void musicSoundManagerPlaysPausesResetsAndSwitchesTheLoadedTracks() throws Exception {
		SoundManager sounds = new SoundManager();
		// The master volume starts at 0.3, so reading 1.0 afterwards shows that loadMFX sets it
		// rather than leaving it as found.
		sounds.setMasterVolume(0.3f);
		MusicSoundManager.loadMFX(RuntimeEnvironment.getApplication(), sounds, new MusicManager());
		assertTrue(MusicSoundManager.loaded);
		assertEquals(1.0f, sounds.getMasterVolume(), 0);
		// pooled reads the private static map by reflection. A key that was never loaded gives
		// null, and the next line then fails with a NullPointerException.
		Music title = pooled("musicPool", "title_music");
		assertTrue(title.isLooping() && title.getVolume() == 0.8f && !title.isPlaying());
		MusicSoundManager.playMusic("title_music");
		title.seekTo(5000);
		MusicSoundManager.resetMusic();
		// Seeking to 5000 and then reading position 0 while the track still plays shows that
		// resetMusic rewinds the current track and keeps it playing.
		assertTrue(title.isPlaying() && title.getPosition() == 0);
		MusicSoundManager.stopMusic();
		assertFalse(title.isPlaying());
		MusicSoundManager.disableMusic();
		MusicSoundManager.playMusic("title_music");
		assertFalse(title.isPlaying());
		MusicSoundManager.enableMusic();
		// enableMusic starts title_music again, the track last requested, even though the
		// playMusic call while music was disabled did nothing.
		assertTrue(title.isPlaying());
		MusicSoundManager.playMusic("no_such_track"); // unknown keys: ignored
		MusicSoundManager.playSound("no_such_sound");
		// Unknown keys must neither throw nor stop the current track.
		assertTrue(title.isPlaying());
		Sound eat = pooled("soundPool", "eat");
		MusicSoundManager.playSound("eat");
		assertTrue(eat.isPlaying());
		MusicSoundManager.disableSound();
		MusicSoundManager.playSound("eat");
		// A stub Sound stays playing until stop or pause, so false here means disableSound stopped
		// "eat", not merely that the second playSound was skipped.
		assertFalse(eat.isPlaying());
	}
}
