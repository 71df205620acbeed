/*
 * Checks what Start sets up at launch and what it undoes when it ends: layout, the sprite list,
 * the saved best score, the banner's visibility in each mode, interstitial reloads and the tilt
 * listener. A test that must prepare the activity before launch takes the controller from
 * freshProcess, writes files or adds sensors through controller.get(), and only then hands it to
 * GameHost, which runs setup.
 */
package com.game.edstudio.highflyvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import java.io.OutputStream;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchShowsTheSplashWithTheBannerInItsLayout() throws Exception {
		ActivityController<Start> controller = GameHost.freshProcess();
		GameHost host = new GameHost(controller);
		assertEquals(GameState.MODE_SPLASH_SCREEN, GameState.mode);
		assertSame(host.activity.renderer, host.renderer);
		// The banner is placed inside the addgame view of the layout.
		assertSame(host.activity.findViewById(R.id.addgame), host.activity.adView.getParent());

		// The banner's reload timer ends with the activity.
		Timer timer = (Timer) GameHost.field(Start.class, "timer").get(host.activity);
		controller.pause().stop().destroy();
		// java.util.Timer refuses new tasks with IllegalStateException only once it has been
		// cancelled, so this shows that destroying the activity cancels the timer.
		assertThrows(IllegalStateException.class, () -> timer.schedule(new UiTimerTask(host.activity), 0));
	}

	@Test
	public void everySpriteIsRegisteredWithTheDigitsLast() throws Exception {
		List<Sprite> actors = new GameHost().actors();
		// 107 sprites, of which indexes 96 to 106, the last 11, are ZERO digits.
		assertEquals(107, actors.size());
		for (int i = 96; i < 107; i++) {
			assertEquals(SpriteId.ZERO, actors.get(i).parent);
		}
	}

	@Test
	public void theSavedBestIsReadBackAtLaunch() throws Exception {
		// With no saved file the best score starts at 0.
		assertEquals(0, new GameHost().scene().highScore);

		ActivityController<Start> controller = GameHost.freshProcess();
		// "250" is written as text to score.dat in private storage before setup, so the launch
		// reads it back as 250.
		try (OutputStream out = controller.get().openFileOutput("score.dat", Context.MODE_PRIVATE)) {
			out.write("250".getBytes());
		}
		GameHost host = new GameHost(controller);
		assertEquals(250, host.scene().highScore);
		host.frames(1);
		host.tapAt(0, 0);
		// 0.43, -0.6 opens the high score screen, which draws the best with ZERO digits.
		host.tapAt(0.43f, -0.6f);
		host.frames(1);
		assertEquals(GameState.MODE_HIGHSCORE, GameState.mode);
		assertTrue(host.shown(SpriteId.ZERO));
	}

	@Test
	public void theBannerHidesOnTheSplashAndTheMenuOnly() {
		GameHost host = new GameHost();
		View banner = host.activity.adView;
		host.frames(1);
		// Each check follows a frame, whose queued work GameHost runs on the main looper. The
		// banner is hidden on the splash and the menu and shown on the Help screen.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		host.tapAt(0, 0);
		host.frames(1);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		host.tapAt(0.43f, -0.2f);
		host.frames(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void aClosedInterstitialIsMarkedReadyAndTheNextLoaded() {
		GameHost host = new GameHost();
		// The launch loads one interstitial. Showing it opens and closes it at once, and the close
		// marks adReady and loads the next, which is the second onAdLoaded.
		assertEquals(1, loadsLogged());
		assertFalse(host.activity.adReady);
		host.activity.showStartAd();
		GameHost.idle();
		assertTrue(host.activity.adReady);
		assertEquals(2, loadsLogged());
	}

	private static int loadsLogged() {
		int loads = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("interstitial")) {
			// Only entries under the "interstitial" tag whose message is exactly onAdLoaded count.
			loads += item.msg.equals("onAdLoaded") ? 1 : 0;
		}
		return loads;
	}

	@Test
	public void theTiltListenerIsRegisteredOnlyWithAnAccelerometer() {
		ActivityController<Start> controller = GameHost.freshProcess();
		SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		new GameHost(controller);
		// freshProcess resets TiltSensor's statics, so each launch looks for a sensor again. With
		// no accelerometer, no listener is registered.
		assertTrue(shadowOf(sensors).getListeners().isEmpty());

		controller = GameHost.freshProcess();
		sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		new GameHost(controller);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		// With an accelerometer, the listener is removed on pause and registered again on resume.
		controller.pause();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.resume();
		assertEquals(1, shadowOf(sensors).getListeners().size());
	}
}
