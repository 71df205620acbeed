package com.game.edstudio.highflyvalentine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric, which never calls the GL renderer and has no touch screen:
 * launches the real Start, draws frames through the renderer Start gave its VortexView, and
 * sends taps, the back key and dialog clicks as a user would. Used by GameRunner and the tests.
 */
final class GameHost {
	/** Stand-in for the GL device: a GL10 whose every call does nothing. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

	final Start activity;
	final VortexView view;
	final GameRenderer renderer;

	/** Launches the game as a new process would: sounds on, not paused. */
	GameHost() {
		GameState.soundEnabled = true;
		GameState.debugMode = false;
		// tells the host about media, so the sounds are created
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		activity = Robolectric.buildActivity(Start.class).setup().get();
		view = activity.findViewById(R.id.vortexview);
		renderer = view.renderer;
		renderer.onSurfaceCreated(GL, null);
		renderer.onSurfaceChanged(GL, (int) GameState.screenWidth, (int) GameState.screenHeight);
	}

	GameScene scene() {
		return renderer.sceneRenderer;
	}

	/** Draws n frames, running what each queues on the main looper. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(GL);
			idle();
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void press(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		idle();
	}

	/** Presses and releases at screen pixel x, y. */
	void tap(float x, float y) {
		press(MotionEvent.ACTION_DOWN, x, y);
		press(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps the point at x, y of the -1..1 space the sprites are placed in. */
	void tapAt(float x, float y) {
		tap((x / 2 + 0.5f) * GameState.screenWidth, (0.5f - y / 2) * GameState.screenHeight);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** Clicks a button (DialogInterface.BUTTON_*) of the dialog that is showing. */
	static void dialogButton(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}
}
