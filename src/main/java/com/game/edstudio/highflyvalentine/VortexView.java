package com.game.edstudio.highflyvalentine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * GL view that sends each touch to the handler for the current GameState.mode.
 */
public class VortexView extends GLSurfaceView {
	public GameRenderer renderer;
	public Start activity = null;

	public VortexView(Context context) {
		super(context);
		// The context must be a Start, or the cast throws.
		activity = (Start) context;
	}

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Start) context;
	}

	/**
	 * The scene's enabled flag is true only while a key is held, and onKeyUp clears it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d("", "=== mLeft = " + renderer.sceneRenderer.enabled);
		renderer.sceneRenderer.enabled = true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		renderer.sceneRenderer.enabled = false;
		Log.d("", "==##= mLeft = " + renderer.sceneRenderer.enabled);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		GameScene gs = renderer.sceneRenderer;

		Log.d("", "    =================   " + GameState.mode);
		switch (GameState.mode) {
		case 0:
			gs.handleMenuTouch(e);
			break;
		case 1:
			gs.handlePauseTouch(e);
			break;
		case 2:
			gs.handleGameOverTouch(e);
			break;
		case 3:
			gs.handleHelpTouch(e);
			break;
		case 8:
			gs.handleHighScoreTouch(e);
			break;
		case 9:
			gs.handleBackTouch(e);
			break;
		case 10:
			// leave the splash screen on release
			if (e.getAction() == MotionEvent.ACTION_UP) {
				GameState.mode = 0;
			}
			break;
		}
		return true;
	}
}
