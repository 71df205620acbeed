package com.game.edstudio.highflyvalentine;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Global state shared by the activity, the view and the renderer. Modes used in the code: 0 menu,
 * 1 game, 2 game over, 3 high score, 5 game entry, 8 about us, 9 help, 10 splash.
 */
public final class GameState {
	public static float screenWidth = 0;
	public static float screenHeight = 0;
	// current screen: 0 menu, 10 splash
	public static int mode = 0;
	public static final int MODE_MENU = 0;
	public static final int MODE_GAME = 1;
	public static final int MODE_GAMEOVER = 2;
	public static final int MODE_HIGHSCORE = 3;
	public static final int MODE_GAME_ENTRY = 5;
	public static final int MODE_ABOUTUS = 8;
	public static final int MODE_HELP = 9;
	public static final int MODE_SPLASH_SCREEN = 10;

	public static int maxFallSpeed = 200;
	public static int jumpSpeed = 20;
	public static int gravityPull = -20;
	public static int flapLimit = 10;
	public static int flapCount = 2;

	public static boolean soundEnabled = true;

	
	private static MediaPlayer jumpSound = null;
	private static MediaPlayer birdSound = null;
	private static MediaPlayer rotSound = null;
	private static MediaPlayer landSound = null;
	private static MediaPlayer gameOverSound = null;
	static Start activity = null;

	public static boolean paused = false;

	/**
	 * Creates each player only once, so repeat calls keep the existing ones. MediaPlayer.create
	 * returns null on failure, and the play methods then try creating it again.
	 */
	static public void loadSounds(Context context) {

		if (jumpSound == null) {
			jumpSound = MediaPlayer.create(context, R.drawable.jumpsound);
		}

		if (birdSound == null) {
			birdSound = MediaPlayer.create(context, R.drawable.birdsound);
		}
		if (rotSound == null) {
			rotSound = MediaPlayer.create(context, R.drawable.rotsound);
		}
		if (landSound == null) {
			landSound = MediaPlayer.create(context, R.drawable.landsound);
		}
		if (gameOverSound == null) {
			gameOverSound = MediaPlayer.create(context, R.drawable.gameov);
		}

	}

	/**
	 * Writes data to the app's private file, replacing any existing content. Errors, including a
	 * context that is not an Activity, are logged and swallowed, and nothing is written.
	 */
	public static void writeTextFile(Context context, String filename,
			String data) {
		OutputStreamWriter osw = null;
		FileOutputStream fos = null;
		try {
			fos = ((Activity) context).openFileOutput(filename,
					Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fos);
			osw.write(data);
			osw.flush();
		} catch (Exception e) {
			Log.d(e.toString(), "EWEEEEEEEEEEEEEEEEEEEEEE");
		} finally {
			// Closing the writer also closes fos, so the second close has no further effect.
			try {
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the first line of the app's private file. Errors, including a missing file, are
	 * logged and swallowed, and an empty string is returned.
	 */
	public static String readTextFile(Context context, String filename) {
		BufferedReader reader = null;
		String data = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					((Activity) context).openFileInput(filename)));
			data = reader.readLine();
		} catch (Exception e) {
			Log.d(e.toString(), "EWEEEEEEEEEEEEEEEEEEEEEE");
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data == null ? "" : data;
	}

	/**
	 * Creates the player if it does not exist yet; if that fails again, nothing plays. A sound
	 * that is already playing is not restarted, and nothing plays while soundEnabled is false.
	 */
	public static void playJumpSound(Context context) {
		if (jumpSound == null) {
			jumpSound = MediaPlayer.create(context, R.drawable.jumpsound);
		}
		if (jumpSound != null && !jumpSound.isPlaying() && soundEnabled) {
			jumpSound.start();
		}
	}

	public static void playBirdSound(Context context) {
		if (birdSound == null) {
			birdSound = MediaPlayer.create(context, R.drawable.birdsound);
		}
		if (birdSound != null && !birdSound.isPlaying() && soundEnabled)
			birdSound.start();
	}

	public static void playRotSound(Context context) {
		if (rotSound == null) {
			rotSound = MediaPlayer.create(context, R.drawable.rotsound);
		}
		if (rotSound != null && !rotSound.isPlaying() && soundEnabled)
			rotSound.start();
	}

	public static void playLandSound(Context context) {
		if (landSound == null) {
			landSound = MediaPlayer.create(context, R.drawable.landsound);
		}
		if (landSound != null && !landSound.isPlaying() && soundEnabled)
			landSound.start();
	}

	public static void playGameOverSound(Context context) {
		if (gameOverSound == null) {
			gameOverSound = MediaPlayer.create(context, R.drawable.gameov);
		}
		if (gameOverSound != null && !gameOverSound.isPlaying() && soundEnabled)
			gameOverSound.start();
	}
}
