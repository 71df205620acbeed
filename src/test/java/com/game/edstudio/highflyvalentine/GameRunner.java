package com.game.edstudio.highflyvalentine;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game and plays it from a script of taps, one command a line: frames N, tap X Y
 * (screen pixels), back, yes, no. Not part of the default test run; start it with
 * mvn -B -q test -Dtest=GameRunner -Dscript=FILE. With no script it draws one frame.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		List<String> lines = script == null || script.isEmpty()
				? Collections.singletonList("frames 1") : Files.readAllLines(Paths.get(script));
		GameHost host = new GameHost();
		System.out.println("screen " + (int) GameState.screenWidth + "x" + (int) GameState.screenHeight);
		for (String line : lines) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "frames":
				host.frames(Integer.parseInt(word[1]));
				break;
			case "tap":
				host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "back":
				host.back();
				break;
			case "yes":
				GameHost.dialogButton(DialogInterface.BUTTON_POSITIVE);
				break;
			case "no":
				GameHost.dialogButton(DialogInterface.BUTTON_NEGATIVE);
				break;
			default:
				continue;
			}
			Intent opened = shadowOf(host.activity).getNextStartedActivity();
			System.out.println(line.trim() + " mode=" + GameState.mode + " score=" + host.scene().score
					+ " best=" + host.scene().highScore + " sound=" + (GameState.soundEnabled ? "on" : "off")
					+ " paused=" + GameState.paused + " banner="
					+ (host.activity.adView.getVisibility() == View.VISIBLE ? "visible" : "invisible")
					+ " finishing=" + host.activity.isFinishing()
					+ (opened == null ? "" : " opened=" + opened.getData()));
		}
	}
}
