/*
 * Stores a top score and settings through a fresh Database, starts MainMenu under Robolectric and
 * checks the result. The checks cover the score text, the statics set from the settings, the
 * screen each label opens, the cog bar's buttons, the dialogs Back brings, and the promo dialog.
 * MenuTestSupport.reset runs before each test. The privacy test gives Util's internet check a
 * local server's port through a system property.
 */
package com.cytavio.FruitWorm;

import static com.cytavio.FruitWorm.MenuTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.*;
import android.webkit.WebView;
import android.widget.ImageView;

import com.cytavio.utilities.common.*;
import com.cytavio.utilities.privacy.Privacy;
import com.cytavio.utilities.sprites.SpriteButton;

import java.io.ByteArrayOutputStream;
import java.net.*;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/**
	 * Writes through its own Database before the activity is built, so MainMenu reads these values
	 * on create.
	 */
	private MainMenu start(int topScore, int difficulty, int control, int music, int sound) {
		Database db = new Database(RuntimeEnvironment.getApplication());
		db.updateTopScore(topScore);
		db.setDifficultyState(difficulty);
		db.setControlState(control);
		db.setMusicState(music);
		db.setSoundState(sound);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		idle(100);
		return menu;
	}

	@Test
	public void mainMenuShowsTheScoreAppliesTheSettingsAndOpensEachScreen() {
		MainMenu menu = start(250, 1, 2, 0, 0);
		// The score is padded to eight digits, so 250 becomes 00000250.
		assertEquals("High Score: 00000250", text(menu, "High Score").getText());
		// Difficulty 1 is expected to set exactly these two speeds, control 2 bait mode, and music
		// and sound 0 both off.
		assertArrayEquals(new float[] {0.0014f, 0.09f}, new float[] {Game.TRIGGER_SPEED, Game.SNAKE_SPEED}, 0);
		assertTrue(MenuOptions.BaitEnabled && !MenuOptions.TouchEnabled && !MenuOptions.DigitalControlEnabled);
		assertFalse(MusicSoundManager.musicOn || MusicSoundManager.soundOn);
		Sprite bar = openBar(menu); // its sound and music tiles show the stored off
		assertEquals(0, ((TiledSprite) bar.getChild(2)).getCurrentTileIndex() + ((TiledSprite) bar.getChild(3)).getCurrentTileIndex());
		// A promo dialog shows at start with a score of 250; the next test expects none at 1000.
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromoDialog);
		String[] labels = {"Play", "Options", "Credits", "Help", "Training"};
		Class<?>[] screens = {MenuSelectWorld.class, MenuOptions.class, MenuCredits.class, MenuHelp.class, Training.class};
		// Each tap starts one activity, and getNextStartedActivity takes it off the list, so each
		// check sees only its own screen.
		for (int i = 0; i < labels.length; i++) {
			tap(menu, text(menu, labels[i]));
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void otherStoredSettingsAndNoPromoFromAScoreOf1000() throws Exception {
		start(1000, 2, 1, 1, 1);
		// Difficulty 2 and control 1 give the other speeds and buttons mode; with music 1, the
		// title music from the pool plays.
		assertArrayEquals(new float[] {0.0010f, 0.05f}, new float[] {Game.TRIGGER_SPEED, Game.SNAKE_SPEED}, 0);
		assertTrue(MenuOptions.DigitalControlEnabled && !MenuOptions.TouchEnabled && !MenuOptions.BaitEnabled);
		assertTrue(MusicSoundManager.soundOn && MenuTestSupport.<Music>pooled("musicPool", "title_music").isPlaying());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void cogBarSlidesAndItsButtonsAct() throws Exception {
		MainMenu menu = start(5000, 0, 0, 1, 1);
		Sprite bar = openBar(menu);
		assertEquals(135, bar.getY(), 0.01f);
		// Children 2 and 3 are the sound and music toggles. Each tap flips the tile, the stored
		// state and the live sound flag or music, first to off and then back on.
		for (int i = 2; i <= 3; i++) { // sound, then music: off, then on again
			TiledSprite toggle = (TiledSprite) bar.getChild(i);
			for (int on = 0; on <= 1; on++) {
				tap(menu, toggle);
				assertEquals(on, toggle.getCurrentTileIndex());
				assertEquals(on, i == 2 ? MainMenu.gameDatabase.getSoundState() : MainMenu.gameDatabase.getMusicState());
				assertEquals(on == 1, i == 2 ? MusicSoundManager.soundOn : MenuTestSupport.<Music>pooled("musicPool", "title_music").isPlaying());
			}
		}
		tap(menu, (Shape) bar.getChild(0)); // ringtone
		clickOk((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals(HyperLink.getRingtoneHyperLink(), shadowOf(menu).getNextStartedActivity().getDataString());
		// An empty cursor means no earlier image is found, so share inserts a new one, expected at
		// id 1, and its bytes land in image.
		RoboCursor none = new RoboCursor(); // the media store holds no earlier copy
		none.setResults(new Object[0][]);
		Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
		ByteArrayOutputStream image = new ByteArrayOutputStream();
		shadowOf(menu.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, none);
		shadowOf(menu.getContentResolver()).registerOutputStream(stored, image);
		tap(menu, (Shape) bar.getChild(1)); // share
		clickOk((AlertDialog) ShadowDialog.getLatestDialog());
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER + " image/png " + stored, chooser.getAction() + " " + send.getType() + " " + send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(image.size() > 0);
		// The second insert is expected at id 2. Its stream fails on close, so share starts
		// nothing and shows the write-error toast.
		shadowOf(menu.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2), new ByteArrayOutputStream() {
			@Override
			public void close() throws java.io.IOException {
				throw new java.io.IOException("no space left"); // the media store can't save the image
			}
		});
		tap(menu, (Shape) bar.getChild(1)); // share again
		clickOk((AlertDialog) ShadowDialog.getLatestDialog());
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertEquals("Unable to write to sdcard!", ShadowToast.getTextOfLatestToast());
		tap(menu, (Shape) bar.getChild(4)); // privacy, with the internet check failed
		assertEquals("Need to be connected to internet!", ShadowToast.getTextOfLatestToast());
		// Tapping the cog again closes the bar, which slides down to y 480 within 1200 ms.
		tap(menu, children(menu, SpriteButton.class).get(0));
		idle(1200);
		assertEquals(480, bar.getY(), 0.01f);
	}

	@Test
	public void privacyWindowOpensOnceTheInternetCheckPassedAndReportsItsEnd() throws Exception {
		// A server on a free loopback port. The port property gives the internet check this port,
		// accept waits up to 5 s for its connection, and the loop then polls the private
		// internetOn flag by reflection for up to 250 × 20 ms.
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
			System.setProperty(Util.PORT_PROPERTY, String.valueOf(server.getLocalPort()));
			MainMenu menu = start(5000, 0, 0, 1, 1);
			server.setSoTimeout(5000);
			server.accept().close();
			java.lang.reflect.Field on = MainMenu.class.getDeclaredField("internetOn");
			on.setAccessible(true);
			for (int i = 0; i < 250 && !on.getBoolean(menu); i++) {
				Thread.sleep(20); // the check's thread stores its answer
			}
			Sprite bar = openBar(menu);
			// Each round opens a new window on the privacy page and ends it one way: page finished
			// keeps it showing, a load error dismisses it, and a cancel closes it, each with its
			// own toast.
			String[] ends = {"Dialog On Complete", "Dialog Error failed: ", "Dialog Login cancelled"};
			for (int i = 0; i < 3; i++) {
				tap(menu, (Shape) bar.getChild(4));
				Dialog window = ShadowDialog.getLatestDialog();
				WebView web = find(window.getWindow().getDecorView(), WebView.class);
				assertEquals(Privacy.PRIVACY_URL, shadowOf(web).getLastLoadedUrl());
				if (i == 0) {
					shadowOf(web).getWebViewClient().onPageFinished(web, Privacy.PRIVACY_URL);
				} else if (i == 1) {
					shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", Privacy.PRIVACY_URL);
				} else {
					window.cancel(); // the user closes it
				}
				idle(10);
				assertTrue(ShadowToast.getTextOfLatestToast().startsWith(ends[i]));
				assertEquals(i == 0, window.isShowing());
				window.dismiss();
			}
		}
	}

	private static Sprite openBar(MainMenu menu) {
		// The bar is the last Sprite child with exactly five children. The first SpriteButton is
		// the cog, and 1000 ms lets the bar slide open.
		Sprite bar = null;
		for (Sprite s : children(menu, Sprite.class)) {
			bar = s.getChildCount() == 5 ? s : bar;
		}
		tap(menu, children(menu, SpriteButton.class).get(0)); // the cog
		idle(1000);
		return bar;
	}

	@Test
	public void backAsksToQuitAndAlternatesTheRateAndPromoDialogs() {
		MainMenu menu = start(5000, 0, 0, 1, 1);
		// One Back shows the quit dialog, with the rate dialog over it.
		back(menu);
		AlertDialog quit = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertEquals(menu.getString(R.string.quitTitle), shadowOf(quit).getTitle());
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate Fruit Worm", shadowOf(rate).getTitle());
		// OK on rate stores a rate state of 1 and opens the game's store page.
		clickOk(rate);
		assertEquals(1, menu.loadRateGameState());
		assertEquals("market://details?id=com.cytavio.FruitWorm", shadowOf(menu).getNextStartedActivity().getDataString());
		// The second Back brings the promo dialog instead. The third, once the game is rated,
		// brings only the quit dialog, whose OK finishes the activity and kills the process.
		back(menu);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PromoDialog);
		back(menu); // rated already: only the quit dialog
		quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(menu.getString(R.string.quitTitle), shadowOf(quit).getTitle());
		clickOk(quit);
		assertTrue(menu.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void promoStarDoesNothingCancelClosesAndImageOpensTheStore() {
		MainMenu menu = start(0, 0, 0, 1, 1);
		PromoDialog promo = (PromoDialog) ShadowDialog.getLatestDialog();
		CustomTextView title = find(promo.getWindow().getDecorView(), CustomTextView.class);
		// A tap at the title's left edge leaves the dialog open; one at its right edge closes it.
		touch(title, 1, title.getHeight() / 2f);
		assertTrue(promo.isShowing());
		touch(title, title.getWidth() - 1, title.getHeight() / 2f);
		assertFalse(promo.isShowing());
		// Once reopened, a tap on the image opens the store page and closes the dialog.
		PromoDialog.showDialog(menu);
		promo = (PromoDialog) ShadowDialog.getLatestDialog();
		touch(find(promo.getWindow().getDecorView(), ImageView.class), 5, 5);
		assertEquals("https://play.google.com/store/apps/details?id=com.cytavio.BustNut",
				shadowOf(menu).getNextStartedActivity().getDataString());
		assertFalse(promo.isShowing());
	}

	private static void back(MainMenu menu) {
		// Sends only a key-down, unlike GameTest's back, which also sends a key-up.
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle(10);
	}

	private static void touch(android.view.View v, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle(10);
	}
}
