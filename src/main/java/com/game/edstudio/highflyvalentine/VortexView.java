/*
 * Hosts GameRenderer and passes input to its scene. A key press sets scene.enabled until the key
 * is released, and each touch goes to the GameScene handler for the current GameState.mode.
 */
package com.game.edstudio.highflyvalentine;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView {
	public GameRenderer renderer;
	public Start activity = null;

	public VortexView(Context context) {
		super(context);
		activity = (Start) context;
	}

	public VortexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		activity = (Start) context;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Requires renderer to be set, as Start does right after setRenderer, or the first key
		// event throws NullPointerException.
		Log.d("", "=== mLeft = " + renderer.scene.enabled);
		renderer.scene.enabled = true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		renderer.scene.enabled = false;
		Log.d("", "==##= mLeft = " + renderer.scene.enabled);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		GameScene gs = renderer.scene;

		Log.d("", "    =================   " + GameState.mode);
		// Mode 5 (game entry) has no case, so its touches are consumed without effect.
		switch (GameState.mode) {
		case GameState.MODE_MENU:
			gs.handleMenuTouch(e);
			break;
		case GameState.MODE_GAME:
			gs.handleGameTouch(e);
			break;
		case GameState.MODE_GAMEOVER:
			gs.handleGameOverTouch(e);
			break;
		case GameState.MODE_HIGHSCORE:
			gs.handleHighScoreTouch(e);
			break;
		case GameState.MODE_ABOUTUS:
			gs.handleAboutTouch(e);
			break;
		case GameState.MODE_HELP:
			gs.handleHelpTouch(e);
			break;
		case GameState.MODE_SPLASH_SCREEN:
			// leave the splash screen on release
			if (e.getAction() == MotionEvent.ACTION_UP) {
				GameState.mode = GameState.MODE_MENU;
			}
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}
}
