/*
 * Drives the menu as a user would, through GameHost, from the menu state that openTheMenu reaches
 * before each test. Taps are given in the -1..1 sprite space and turned into pixels by GameHost.
 * GameState.mode and soundEnabled are static and change as soon as a touch is handled, so they can
 * be checked right after a tap. Checks of which sprites are on screen need a frame first, because
 * shown reads only what the last drawn frame recorded.
 */
package com.game.edstudio.highflyvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/** Help, About and High score, in the -1..1 space. */
	private static final float[][] SCREEN_BUTTONS = { { 0.43f, -0.2f }, { -0.4f, -0.4f }, { 0.43f, -0.6f } };

	private GameHost host;

	/** Launches the game and leaves the splash for the menu. */
	@Before
	public void openTheMenu() {
		host = new GameHost();
		host.frames(1);
		// Leaving the splash takes a full press: the down alone keeps MODE_SPLASH_SCREEN, and only
		// the up switches to MODE_MENU.
		host.press(MotionEvent.ACTION_DOWN, 160, 235);
		assertEquals(GameState.MODE_SPLASH_SCREEN, GameState.mode);
		host.press(MotionEvent.ACTION_UP, 160, 235);
		assertEquals(GameState.MODE_MENU, GameState.mode);
		// One menu frame, so shown can be checked on the menu before a test's first tap.
		host.frames(1);
	}

	@Test
	public void playShowsItsPressedCopyThenSlidesIntoTheGame() throws Exception {
		assertFalse(host.shown(SpriteId.PLAY_SEL));
		// A down on Play at -0.4, 0 alone is enough for the next frame to draw the pressed copy.
		host.press(MotionEvent.ACTION_DOWN, GameHost.pixelX(-0.4f), GameHost.pixelY(0));
		host.frames(1);
		assertTrue(host.shown(SpriteId.PLAY_SEL));
		// Releasing away from Play, here at 0, 0.5, keeps the menu and drops the pressed copy, so
		// only a release on the button starts the game.
		host.press(MotionEvent.ACTION_UP, GameHost.pixelX(0), GameHost.pixelY(0.5f));
		host.frames(1);
		assertEquals(GameState.MODE_MENU, GameState.mode);
		assertFalse(host.shown(SpriteId.PLAY_SEL));
		host.press(MotionEvent.ACTION_DOWN, GameHost.pixelX(-0.4f), GameHost.pixelY(0));
		host.press(MotionEvent.ACTION_UP, GameHost.pixelX(-0.4f), GameHost.pixelY(0));
		assertEquals(GameState.MODE_GAME_ENTRY, GameState.mode);
		// The entry slide is still running after 30 frames and over by 45, so the switch to
		// MODE_GAME falls on one of frames 31 to 45.
		host.frames(30);
		assertEquals(GameState.MODE_GAME_ENTRY, GameState.mode);
		host.frames(15);
		assertEquals(GameState.MODE_GAME, GameState.mode);
	}

	@Test
	public void soundTurnsOffAndOnAndNothingPlaysWhileOff() throws Exception {
		// 0.8, -0.87 is the sound toggle; each tap flips GameState.soundEnabled, and the next
		// frame draws SOUND_OFF or SOUND_ON to match.
		host.tapAt(0.8f, -0.87f);
		host.frames(1);
		assertFalse(GameState.soundEnabled);
		assertTrue(host.shown(SpriteId.SOUND_OFF));
		assertFalse(host.shown(SpriteId.SOUND_ON));
		host.tapAt(0.8f, -0.87f);
		host.frames(1);
		assertTrue(GameState.soundEnabled);
		assertTrue(host.shown(SpriteId.SOUND_ON));

		// Sound off again, then Play, 45 frames to reach MODE_GAME, and a tap on the upper half to
		// jump: the egg leaves the ground but jumpSound does not play.
		host.tapAt(0.8f, -0.87f);
		host.tapAt(-0.4f, 0);
		host.frames(45);
		host.tapAt(0, 0.5f);
		assertTrue(host.scene().eggState.airborne);
		assertFalse(GameHost.player("jumpSound").isPlaying());

		// No player can be made: the egg still jumps, in silence.
		ActivityController<Start> controller = GameHost.freshProcess();
		// Clearing Robolectric's media state after freshProcess removes the media info provider
		// that freshProcess set, so the next launch makes no jumpSound player and the field stays
		// null.
		ShadowMediaPlayer.resetStaticState();
		host = new GameHost(controller);
		host.frames(1);
		// 0, 0 leaves the splash, as the pixel press in openTheMenu does.
		host.tapAt(0, 0);
		host.tapAt(-0.4f, 0);
		host.frames(45);
		host.tapAt(0, 0.5f);
		assertNull(GameHost.player("jumpSound"));
		assertTrue(host.scene().eggState.airborne);
	}

	@Test
	public void helpAboutAndHighScoreOpenTheirScreensAndBackReturns() throws Exception {
		int[] modes = { GameState.MODE_HELP, GameState.MODE_ABOUTUS, GameState.MODE_HIGHSCORE };
		SpriteId[] screens = { SpriteId.help, SpriteId.Aboutus, SpriteId.HSCORE };
		// The loop depends on SCREEN_BUTTONS, modes and screens listing Help, About and High score
		// in the same order.
		for (int i = 0; i < 3; i++) {
			host.tapAt(SCREEN_BUTTONS[i][0], SCREEN_BUTTONS[i][1]);
			assertEquals(modes[i], GameState.mode);
			host.frames(1);
			assertTrue(host.shown(screens[i]));
			assertTrue(host.shown(SpriteId.BACK));
			// A tap at the centre of a screen changes nothing; only the BACK sprite at 0.835,
			// -0.89 returns to the menu.
			host.tapAt(0, 0);
			assertEquals(modes[i], GameState.mode);
			host.tapAt(0.835f, -0.89f);
			assertEquals(GameState.MODE_MENU, GameState.mode);
		}
	}

	@Test
	public void privacyOpensThePolicyPageInABrowser() {
		// 0.6, 0.9 is the privacy button: it opens no screen, and Start only asks for an
		// ACTION_VIEW activity, which the shadow records.
		host.tapAt(0.6f, 0.9f);
		Intent opened = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://games.example/privacypolicy.html", opened.getDataString());
		assertEquals(GameState.MODE_MENU, GameState.mode);
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() {
		// -0.4, -0.8 is Exit; only the positive button finishes the activity, and the negative one
		// leaves it on the menu.
		host.tapAt(-0.4f, -0.8f);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Do you want to Exit?", dialog.getTitle().toString());
		GameHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(GameState.MODE_MENU, GameState.mode);
		assertFalse(host.activity.isFinishing());

		host.tapAt(-0.4f, -0.8f);
		GameHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void theBackKeyAsksOnTheMenuReturnsFromScreensAndIsIgnoredInPlay() {
		// On the menu the back key raises the exit dialog; it is dismissed here so that the screen
		// taps below reach the menu.
		host.back();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		GameHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);

		for (float[] button : SCREEN_BUTTONS) {
			host.tapAt(button[0], button[1]);
			host.back();
			assertEquals(GameState.MODE_MENU, GameState.mode);
		}
		// Forgetting the dialogs raised so far lets the check below show that the back key raised
		// none during play.
		ShadowAlertDialog.reset();

		// Play, then 45 frames reach MODE_GAME; there the back key keeps the mode, raises no
		// dialog and does not finish.
		host.tapAt(-0.4f, 0);
		host.frames(45);
		host.back();
		assertEquals(GameState.MODE_GAME, GameState.mode);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(host.activity.isFinishing());
	}
}
