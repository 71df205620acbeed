package com.game.edstudio.highflyvalentine;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part under Robolectric, which never calls the GL renderer and has no touch screen:
 * launches the real Start, draws frames through the renderer Start gave its VortexView, and
 * sends taps, the back key and dialog clicks as a user would. Its gl is a stand-in for the GL
 * device. Used by GameRunner and the tests.
 */
final class GameHost {
	/** Vertex buffers of the sprites that the last frame drew. */
	final Set<Object> drawn = Collections.newSetFromMap(new IdentityHashMap<>());

	/** Stand-in for the GL device: a GL10 that draws nothing and only notes which sprites came. */
	final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				if (method.getName().equals("glVertexPointer")) {
					drawn.add(args[3]);
				}
				return null;
			});

	final Start activity;
	final VortexView view;
	final GameRenderer renderer;

	GameHost() {
		this(freshProcess());
	}

	/** Launches the game from a controller, which a test may prepare first. */
	GameHost(ActivityController<Start> controller) {
		activity = controller.setup().get();
		view = activity.findViewById(R.id.vortexview);
		renderer = view.renderer;
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, (int) GameState.screenWidth, (int) GameState.screenHeight);
	}

	/**
	 * Gives the statics the values a new process starts with, tells the host about media so the
	 * sounds are created, and builds Start.
	 */
	static ActivityController<Start> freshProcess() {
		GameState.soundEnabled = true;
		GameState.paused = false;
		for (String name : new String[] { "jumpSound", "birdSound", "rotSound", "landSound",
				"gameOverSound" }) {
			set(GameState.class, name, null);
		}
		set(TiltSensor.class, "sensorAvailable", null);
		set(TiltSensor.class, "sensor", null);
		set(TiltSensor.class, "registered", false);
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		return Robolectric.buildActivity(Start.class);
	}

	static Field field(Class<?> type, String name) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	private static void set(Class<?> type, String name, Object value) {
		try {
			field(type, name).set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** One of GameState's sound players, by field name. */
	static MediaPlayer player(String name) throws ReflectiveOperationException {
		return (MediaPlayer) field(GameState.class, name).get(null);
	}

	GameScene scene() {
		return renderer.scene;
	}

	/** The scene's sprites, in the order Start added them. */
	@SuppressWarnings("unchecked")
	List<Sprite> actors() throws ReflectiveOperationException {
		return (List<Sprite>) field(GameScene.class, "actors").get(scene());
	}

	/** Whether the last frame drew a sprite of this id. */
	boolean shown(SpriteId id) throws ReflectiveOperationException {
		for (Sprite sprite : actors()) {
			if (sprite.parent == id && drawn.contains(sprite.vertexBuffer)) {
				return true;
			}
		}
		return false;
	}

	/** Draws n frames, running what each queues on the main looper. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			drawn.clear();
			renderer.onDrawFrame(gl);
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

	/** Screen pixel x of a point of the -1..1 space the sprites are placed in. */
	static float pixelX(float x) {
		return (x / 2 + 0.5f) * GameState.screenWidth;
	}

	static float pixelY(float y) {
		return (0.5f - y / 2) * GameState.screenHeight;
	}

	/** Taps the point x, y of the -1..1 space. */
	void tapAt(float x, float y) {
		tap(pixelX(x), pixelY(y));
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
