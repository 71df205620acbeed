/*
 * Draws the GameScene each frame on the GL thread and shows or hides the banner ad to match
 * GameState.mode. Ad visibility changes are posted to the two handlers, because views may only be
 * changed on the main thread. The constructor must receive a Start whose static appContext is
 * already set, since TiltSensor reads it.
 */
package com.game.edstudio.highflyvalentine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer,
		TiltCallback {
	final GameScene scene;
	Context context;
	static Start activity = null;

	/**
	 * Both handlers are created while Start.onCreate constructs the renderer, so they are bound to
	 * the main looper.
	 */
	private Handler adShowHandler = new AdShowHandler(this);
	private Handler adHideHandler = new AdHideHandler(this);

	public GameRenderer(Context context) {

		if (TiltSensor.isSensorAvailable()) {
			TiltSensor.register(this);
		}

		// Prepare the scene rendering class.
		this.scene = new GameScene(this);
		this.context = context;

		// The cast throws ClassCastException for any context that is not a Start.
		activity = (Start) context;
		GameState.loadSounds(this.context);
	}

	public final void addDrawable(final Sprite drawable) {
		scene.addActor(drawable);
	}

	public final void onDrawFrame(final GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glLoadIdentity();
		scene.draw(gl);

		if (activity.adView != null) {
			Log.e("##", "working");
			// banner is hidden on the splash screen (10) and the menu (0)
			if ((GameState.mode != GameState.MODE_SPLASH_SCREEN)
					&& (GameState.mode != GameState.MODE_MENU)) {
				// A message is posted only when the current visibility differs from the wanted
				// one, so steady frames post nothing.
				if (activity.adView.getVisibility() == View.INVISIBLE) {
					try {
						adShowHandler.sendEmptyMessage(View.VISIBLE);
					} catch (Exception d) {
					}
				}
			} else {
				if (activity.adView.getVisibility() == View.VISIBLE) {
					try {
						adHideHandler.sendEmptyMessage(View.INVISIBLE);
					} catch (Exception e) {
					}
				}
			}

		}
	}

	public final void onSurfaceChanged(final GL10 gl, final int width,
			final int height) {
		Log.d("", "x = 3333333333333333333333333");
		// The identity projection and modelview leave coordinates in the -1..1 range, which the
		// sprite positions set in Start rely on.
		gl.glViewport(0, 0, width, height);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// With LEQUAL, a fragment at the same depth as an earlier one still passes the depth test.
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}

}
