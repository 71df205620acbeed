/*
 * Plays rounds of the game through GameHost after the setup has reached MODE_GAME, reaching into
 * the scene to put steps where a test needs them. steps and nextStepOverTheEgg freeze the steps
 * and line one up with the egg; jump taps and then calls land, which draws frames until the round
 * moves on. The tests then check score, best score, flight counters, sounds, pause and the paths
 * from game over. GameState is static, so play resets it through a new GameHost each time it is
 * called.
 */
package com.game.edstudio.highflyvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	/**
	 * All three fields are replaced each time play runs, and
	 * aSpecialStepScoresAHundredAndLaunchesTheLongFlight calls it once per step kind.
	 */
	private GameHost host;
	private GameScene scene;
	private Sprite egg;

	/** Launches the game, presses Play and waits out the entry slide and the camera. */
	@Before
	public void play() throws Exception {
		host = new GameHost();
		scene = host.scene();
		// 0, 0 leaves the splash and -0.4, 0 presses Play; 60 frames are more than the 45 after
		// which MenuTest sees MODE_GAME.
		host.frames(1);
		host.tapAt(0, 0);
		host.tapAt(-0.4f, 0);
		host.frames(60);
		assertEquals(GameState.MODE_GAME, GameState.mode);
		// The egg is the actor at eggState.eggIndex, so it can be read and moved directly.
		egg = host.actors().get(scene.eggState.eggIndex);
	}

	/** The steps, their drift stopped. */
	private List<Sprite> steps() throws Exception {
		List<Sprite> steps = new ArrayList<>();
		for (Sprite sprite : host.actors()) {
			if (sprite.parent == SpriteId.STEP) {
				// Every call zeroes offsetY on all steps, not only on those a caller goes on to
				// use.
				sprite.offsetY = 0;
				steps.add(sprite);
			}
		}
		return steps;
	}

	/** Stops every step's drift and puts the next step above the egg straight over it. */
	private Sprite nextStepOverTheEgg() throws Exception {
		Sprite standing = host.actors().get(scene.eggState.stepIndex);
		Sprite next = null;
		// Picks the lowest step above the one the egg stands on: with the egg's step at 0.1 and
		// others at 0.4 and 0.8, it picks 0.4. At least one step must lie above, or next stays
		// null and the assignment below throws.
		for (Sprite step : steps()) {
			if (step.translateY > standing.translateY
					&& (next == null || step.translateY < next.translateY)) {
				next = step;
			}
		}
		// Only x is lined up; the vertical gap stays as the game made it.
		next.translateX = standing.translateX;
		return next;
	}

	private void jump() {
		host.tapAt(0, 0.5f);
		land();
	}

	/** Draws frames until the airborne egg scores a landing or the game is over. */
	private void land() {
		// Stops on a landing, on a score change, on leaving MODE_GAME, or after 200 frames. A
		// special step scores while the egg is still in the air, so the score check is what ends
		// that jump.
		int score = scene.score;
		for (int i = 0; i < 200 && scene.eggState.airborne && scene.score == score
				&& GameState.mode == GameState.MODE_GAME; i++) {
			host.frames(1);
		}
	}

	@Test
	public void aJumpLandsOnTheNextStepForTenAndSavesTheBest() throws Exception {
		Sprite next = nextStepOverTheEgg();
		// The jump takes effect on the tap itself: the egg is airborne and jumpSound is playing
		// before any frame is drawn.
		host.tapAt(0, 0.5f);
		assertTrue(scene.eggState.airborne);
		assertTrue(GameHost.player("jumpSound").isPlaying());
		host.frames(5);
		assertTrue(host.shown(SpriteId.EGG));
		assertTrue(host.shown(SpriteId.JUMP));
		land();
		assertFalse(scene.eggState.airborne);
		// Landing records the index of the step it landed on and adds 10 to the score.
		assertEquals(host.actors().indexOf(next), scene.eggState.stepIndex);
		assertEquals(10, scene.score);
		assertTrue(GameHost.player("landSound").isPlaying());
		assertEquals(10, scene.highScore);
		// A new GameHost reads the best back from storage, since freshProcess resets statics but
		// leaves files alone.
		assertEquals(10, new GameHost().scene().highScore);
	}

	@Test
	public void aSpecialStepScoresAHundredAndLaunchesTheLongFlight() throws Exception {
		// STEP_FIRING pairs with FLAY and birdSound, and STEP_DEADLY with CIRCLE and rotSound, by
		// array index.
		int[] kinds = { scene.eggState.STEP_FIRING, scene.eggState.STEP_DEADLY };
		SpriteId[] flights = { SpriteId.FLAY, SpriteId.CIRCLE };
		String[] sounds = { "birdSound", "rotSound" };
		for (int k = 0; k < 2; k++) {
			play();
			Sprite next = nextStepOverTheEgg();
			next.flags = kinds[k];
			jump();
			assertEquals(100, scene.score);
			assertTrue(scene.eggState.airborne);
			// The flight starts at 149 and is 49 after 100 frames, so it counts down by one each
			// frame. The step is set back to STEP_GROUND and cannot launch the flight again.
			assertEquals(149, scene.eggState.flightFrames);
			assertEquals(kinds[k], scene.eggState.stepFlags);
			assertEquals(scene.eggState.STEP_GROUND, next.flags);
			host.frames(100);
			assertEquals(49, scene.eggState.flightFrames);
			assertTrue(host.shown(flights[k]));
			assertTrue(GameHost.player(sounds[k]).isPlaying());
		}
	}

	@Test
	public void aStepThatLeavesTheBottomComesBackOnTop() throws Exception {
		List<Sprite> steps = steps();
		// Moves a step that the egg does not stand on, so that the egg keeps its footing.
		Sprite low = steps.get(0) == host.actors().get(scene.eggState.stepIndex) ? steps.get(1) : steps.get(0);
		// -1.2 is below the bottom edge at -1 of the -1..1 space.
		low.translateY = -1.2f;
		host.frames(1);
		float top = 0;
		for (Sprite step : steps) {
			if (step != low) {
				top = Math.max(top, step.translateY);
			}
		}
		// After one frame the step is put 0.9 above the highest other step: with the top one at
		// 0.8, it goes to 1.7.
		assertEquals(top + 0.9f, low.translateY, 1e-4f);
		assertTrue(low.flags == 0 || low.flags == 1 || low.flags == 2);
	}

	@Test
	public void pauseFreezesTheGameUntilTappedAgain() throws Exception {
		// -0.835, -0.89 is the pause button. A jump tap while paused is dropped, not kept, because
		// the egg stays on the ground even after resuming and drawing a frame.
		host.tapAt(-0.835f, -0.89f);
		host.tapAt(0, 0.5f);
		assertFalse(scene.eggState.airborne);
		host.tapAt(-0.835f, -0.89f);
		host.frames(1);
		assertFalse(scene.eggState.airborne);

		host.tapAt(0, 0.5f);
		host.frames(3);
		host.tapAt(-0.835f, -0.89f);
		assertTrue(GameState.paused);
		// Pausing in mid-jump freezes both position and velocity exactly, with a tolerance of 0,
		// for 5 frames.
		float y = egg.translateY;
		float z = egg.velocityY;
		host.frames(5);
		assertTrue(host.shown(SpriteId.GAMEPAUSE));
		assertTrue(host.shown(SpriteId.ICNPAUSE));
		assertEquals(y, egg.translateY, 0);
		assertEquals(z, egg.velocityY, 0);
		host.tapAt(-0.835f, -0.89f);
		assertFalse(GameState.paused);
		host.frames(1);
		assertFalse(host.shown(SpriteId.GAMEPAUSE));
		// One frame after resuming, the velocity moves again.
		assertNotEquals(z, egg.velocityY, 0);
	}

	@Test
	public void fallingOffEndsTheGameThenAgainAndMenuRestart() throws Exception {
		nextStepOverTheEgg();
		jump();
		// Moving every step 0.6 to the right of the egg makes the second jump miss; land then
		// stops because the mode leaves MODE_GAME.
		for (Sprite step : steps()) {
			step.translateX = egg.translateX + 0.6f;
		}
		jump();
		assertEquals(GameState.MODE_GAMEOVER, GameState.mode);
		assertTrue(GameHost.player("gameOverSound").isPlaying());
		host.frames(1);
		assertTrue(host.shown(SpriteId.GAMEOVER));
		assertTrue(host.shown(SpriteId.ZERO));
		assertEquals(10, scene.score);

		int background = scene.backgroundIndex;
		// -0.6, -0.6 restarts straight into MODE_GAME with the score back at 0 and the next
		// background index.
		host.tapAt(-0.6f, -0.6f);
		assertEquals(GameState.MODE_GAME, GameState.mode);
		assertEquals(background + 1, scene.backgroundIndex);
		assertEquals(0, scene.score);

		host.frames(30);
		for (Sprite step : steps()) {
			step.translateX = egg.translateX + 0.6f;
		}
		jump();
		assertEquals(GameState.MODE_GAMEOVER, GameState.mode);
		// 0.6, -0.6 goes back to the menu instead, and Play from there starts the entry slide
		// again.
		host.tapAt(0.6f, -0.6f);
		assertEquals(GameState.MODE_MENU, GameState.mode);
		host.tapAt(-0.4f, 0);
		assertEquals(GameState.MODE_GAME_ENTRY, GameState.mode);
	}
}
