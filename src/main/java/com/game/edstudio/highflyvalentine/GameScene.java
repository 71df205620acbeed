/*
 * Runs every screen of an egg-jumping game from one list of sprites, where each sprite's parent
 * SpriteId decides which screen draws it and how it moves. The renderer calls draw once per frame;
 * it switches on GameState.mode, and in MODE_GAME it also moves the steps, backgrounds and egg,
 * detects landings, scores points and ends the run. The handle...Touch methods set pressedType
 * while a finger is down, and on release they change GameState.mode or call resetLevel, which the
 * next draw follows. Animation frames are found as a base index plus an offset, so resetLevel must
 * cache those bases after all sprites are added and before the game screen draws.
 */
package com.game.edstudio.highflyvalentine;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

// This class stores the entities (actors) and moves them every frame

public final class GameScene extends Sprite {

	/**
	 * First actor index of the digit sprites; drawNumber reads digit d at zeroIndex+d, so the
	 * actors at zeroIndex..zeroIndex+9 must be the digits 0 to 9 in that order.
	 */
	int zeroIndex;
	/**
	 * Counts updated game frames; it only advances in MODE_GAME while not paused, and it drives
	 * fastTick, slowTick and the CIRCLE frame choice (frameCounter%10).
	 */
	int frameCounter;
	/**
	 * Incremented every 5th frame; fastTick%7 selects one of seven FLAY or FLAYFLIP frames.
	 */
	int fastTick;
	/**
	 * Incremented every 15th frame; picks JUMP and REST frames through slowTick%4 and alternates
	 * FLAYWING1/FLAYWING2 through slowTick%2. handleGameTouch resets it to 0 on each jump.
	 */
	int slowTick;
	/**
	 * First FLAY index; seven FLAY frames follow from it, and the seven FLAYFLIP frames are
	 * expected from flayIndex+7.
	 */
	int flayIndex;
	/**
	 * First of the JUMP frames: offsets 0..3 cycle while rising and offset 4 is held while
	 * falling.
	 */
	int jumpIndex;
	/**
	 * Index of the sprite drawn in place of any STEP whose flags equal STEP_FIRING.
	 */
	int wingIndex;
	/**
	 * First of the ten CIRCLE frames shown during a deadly flight.
	 */
	int circleIndex;
	/**
	 * Index of the sprite drawn at a deadly step's position just before the step itself.
	 */
	int starIndex;
	/**
	 * Chooses which of BG, BG2..BG5 is in use; resetLevel advances it 0→1→…→4→0, and because the
	 * first draw runs resetLevel, the first game uses 1 rather than the 0 set in the constructor.
	 */
	int backgroundIndex;
	/**
	 * First of the REST frames drawn while standing; three groups of four follow it, chosen by
	 * score.
	 */
	int restIndex;
	/**
	 * Set by the menu draw to the index of the last PLAY_SEL sprite found.
	 */
	int playIndex;

	/**
	 * Id of the button under the finger during the current touch. The menu, game-over, about and
	 * high-score draws paint any actor with this parent, which gives the pressed look. Every
	 * handler sets it back to NOTHING at the start of each event and again after a release.
	 */
	public SpriteId pressedType = SpriteId.NOTHING;

	// All the entities in the game
	private final Vector actors = new Vector();

	/**
	 * Picks step sides, drift speeds and flags whenever resetLevel places steps or the game loop
	 * recycles them.
	 */
	private Random random;

	boolean enabled;

	/**
	 * eggIndex is the egg's actor index and stepIndex the index of the step it stands on or last
	 * touched. stepFlags holds that step's flags.
	 */
	FrameState eggState;
	
	/**
	 * Gains 10 for each ground landing and 100 for each firing or deadly step touched or chained.
	 * resetLevel sets it back to 0.
	 */
	int score;
	/**
	 * Loaded in the constructor; raised and written to score.dat whenever a landing pushes score
	 * above it.
	 */
	int highScore;
	
	/**
	 * True from construction, so the first draw call runs resetLevel before anything is drawn;
	 * draw clears it after each reset.
	 */
	boolean needsReset;
		
	/**
	 * Y position of the second copy of the current background; together with that background's own
	 * translateY, it forms two tiles 2 world units apart that leapfrog each other while scrolling.
	 */
	float backgroundScroll;
	
	boolean showPauseIcon;
	
	/**
	 * Supplies the Android context used for sounds and for starting the policy intent.
	 */
	GameRenderer renderer=null;
	
	// Converts screen pixel coordinate into OpenGL X coordinate
	private static float toWorldX(float x) {
		// Maps a pixel x in 0..screenWidth to -1..1: x=0 gives -1, screenWidth/2 gives 0 and
		// screenWidth gives 1.
		return (((x / GameState.screenWidth) - 0.5f) * 2.0f);
	}

	// Converts screen pixel coordinate into OpenGL Y coordinate
	private static float toWorldY(float y) {
		// Maps a pixel y to world Y with the axis flipped, since screen y grows downward: y=0
		// (top) gives 1 and screenHeight (bottom) gives -1.
		return ((-((y / GameState.screenHeight) - 0.5f)) * 2.0f);
	}

	
	/**
	 * Only prepares state; sprites arrive later through addActor, and the level layout waits for
	 * the first draw because needsReset is set.
	 */
	public GameScene(GameRenderer renderer) {
		
		enabled = true;
		
		backgroundIndex=0;
		
		eggState = new FrameState();
		
		this.renderer=renderer;
		
		needsReset=true;
		
		// Create new random number generator
		random = new Random();

		
		
		flayIndex = 0;
		wingIndex = 0;
		circleIndex = 0;
		zeroIndex = 0;

		pressedType = SpriteId.NOTHING;

		backgroundScroll=2.0f;

		// The best score saved by an earlier game; none saved leaves it at 0.
		String best = GameState.readTextFile(GameState.activity, "score.dat");
		// An empty result leaves highScore at 0; text that Integer.parseInt cannot read throws
		// NumberFormatException out of the constructor.
		if (best.length() > 0)
			highScore = Integer.parseInt(best);

	}

	// Restart the game with the next background
	private void resetLevel() {

		// Moves to the next background, wrapping from index 4 back to 0.
		backgroundIndex++;
		
		if (backgroundIndex==5)
			backgroundIndex=0;
		
		int size = actors.size();
		
		// Starts the second background tile at y 1.9, above the first tile.
		backgroundScroll=1.9f;
		
		flayIndex = 0;
		zeroIndex = 0;
		circleIndex = 0;
		starIndex = 0;
		jumpIndex=0;
		restIndex=0;
		score=0;
		
		// Reset all entities in game...
		
		wingIndex = 0;
		
		// Counts STEP sprites in list order; step k is placed at y = 0.9k + 2.5, e.g. 2.5, 3.4,
		// 4.3, which leaves the same 0.9 gap that recycling later keeps.
		int stepCounter=0;
		
		for (int i = 0; i < size; i++) {
			
			// Stack the steps above each other at random horizontal positions
			if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) {
				((Sprite) (actors.get(i))).translateY = stepCounter*0.9f+2.5f;
				// A coin flip puts each step right or left of centre, offset by a random fraction
				// in [0,1) plus or minus the sprite's first vertex x.
				if (random.nextBoolean())
				{
					((Sprite) (actors.get(i))).translateX = random.nextFloat()+((Sprite) (actors.get(i))).vertexBuffer.get(0);
				}
				else
				{
					((Sprite) (actors.get(i))).translateX = -random.nextFloat()-((Sprite) (actors.get(i))).vertexBuffer.get(0);
				}
				
				// The first STEP in list order becomes the egg's current step: centred at x 0 and
				// forced to STEP_GROUND so the run starts on a plain step.
				if (stepCounter==0)
				{
				
					// Point the egg at first step
					eggState.setStep(i);
					((Sprite) (actors.get(i))).translateX =0.0f;
					((Sprite) (actors.get(i))).flags =eggState.STEP_GROUND;
					
				}
				
				stepCounter++;
			}	
			
			// Put the egg back at its start position
			if (((Sprite) (actors.get(i))).parent == SpriteId.EGG) {
				// The egg is placed at (0,1) and left standing; in MODE_GAME the standing branch
				// then glues it to the first step every frame.
				eggState.eggIndex=i;
				((Sprite) (actors.get(i))).translateX =0.0f;
				((Sprite) (actors.get(i))).translateY =1.0f;
				eggState.airborne=false;
			}

			// Remember where the FLAY is for the each animation frame
			if (((Sprite) (actors.get(i))).parent == SpriteId.FLAY) {
				// Each base keeps its first match in list order, because later frames of the same
				// group are reached by adding offsets to it; the draw code relies on those frames
				// having been added consecutively.
				if (flayIndex==0)
					flayIndex = i;
			}

			// Remember where the WING TOKRI is for the each animation frame
			if (((Sprite) (actors.get(i))).parent == SpriteId.WING_TOKRI) {
				if (wingIndex==0)
					wingIndex = i;
			}

			// Remember where the CIRCLE is for the each animation frame
			if (((Sprite) (actors.get(i))).parent == SpriteId.CIRCLE) {
				if (circleIndex==0)
					circleIndex = i;
			}

			// Remember where the STAR ENEMY is for the each animation frame
			if (((Sprite) (actors.get(i))).parent == SpriteId.STAR) {
				if (starIndex==0)
					starIndex = i;
			}

			// Remember where the ZERO is for the each animation frame
			if (((Sprite) (actors.get(i))).parent == SpriteId.ZERO) {
				if (zeroIndex==0)
					zeroIndex = i;
			}

			
			if (((Sprite) (actors.get(i))).parent == SpriteId.REST) {
				if (restIndex==0)
					restIndex = i;
			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.JUMP) {
				if (jumpIndex==0)
					jumpIndex = i;
			}


			// BIG2SMALL uses offsetY as its draw scale; 1.0 restarts it at full size for the entry
			// animation, which shrinks it.
			if (((Sprite) (actors.get(i))).parent == SpriteId.BIG2SMALL) {
					((Sprite) (actors.get(i))).offsetY = 1.0f;
			}
		}

	}


	// Draws a string of digits to the screen
	private void drawNumber(GL10 gl,int value,float startX,float yVal) {

		// Each digit advances by twice the absolute first vertex x of the zero sprite, so all
		// digit sprites are treated as sharing this width.
		float digitWidth=2*Math.abs(((Sprite) (actors.get(zeroIndex)))
				.vertexBuffer.get(0));

		// The value is turned into decimal text so that each character picks a sprite; e.g. 120
		// draws zeroIndex+1, zeroIndex+2 and zeroIndex+0 at startX, startX+w and startX+2w.
		String s=String.valueOf(value);
		
		for (int i = 0; i < s.length(); i++) 
		{
			// Subtracting '0' turns a digit character into 0..9.
			int number=s.charAt(i)-'0';
			
			((Sprite) (actors.get(number+zeroIndex)))
				.drawTranslated(
					gl,
					startX + i * digitWidth,(yVal));
		}		
		
	}

	// Determines if an entity is being hit/touched
	private static boolean hitTest(float ax, float ay, float aw, float ah,
			float bx, float by, float tolerance) {
		// The shifted terms cancel: ax - aw + (aw*2)/2 is ax, so this tests |bx-ax| <=
		// aw+tolerance and |by-ay| <= ah+tolerance, a box of half-extents aw and ah centred on
		// (ax, ay) and grown by tolerance. Example: ax=0, aw=0.2 and tolerance 0.01 accept bx from
		// -0.21 to 0.21.
		boolean b = Math.abs((bx) - (ax - (aw)+((aw*2f)/2f))) <= ((aw*2f)/2f) + tolerance
				&& Math.abs((by) - (ay - (ah)+((ah*2f)/2f))) <= ((ah*2f)/2f) + tolerance;
		return b;
	}

	/**
	 * Returns the highest STEP y but never less than 1.0, so a recycled step placed at
	 * maxStepY()+0.9 appears at 1.9 or higher, above the screen top at 1. Example: steps at 0.2,
	 * 1.1 and 2.0 give 2.0, and steps all below 1.0 give 1.0.
	 */
	private float maxStepY()
	{
		float max=1.0f;
		
		int size = actors.size();

		for (int i = 0; i < size; i++) 
		{
			if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) 
			{
				if (max<((Sprite) (actors.get(i))).translateY)
						max=((Sprite) (actors.get(i))).translateY;
			}
		}
		
		return max;
		
	}
	
	// Draws the entities of the game over screen
	private void drawGameOver(GL10 c) {
		
		// Only the background matching backgroundIndex is drawn, pinned at (0,0) whatever its
		// scrolled position.
		int size = actors.size();
		
		// Draw all entities on screen
		for (int i = 0; i < size; i++) {
			
			switch(backgroundIndex)
			{
			case 0:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
				break;
			case 1:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
				break;
			case 2:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
				break;

			case 3:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
				break;
				
			case 4:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
				break;
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.GAMEOVER) {
				((Sprite) (actors.get(i))).draw(c);
			}
			if (((Sprite) (actors.get(i))).parent == SpriteId.AGAIN) {
				((Sprite) (actors.get(i))).draw(c);
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.MENU) {
				((Sprite) (actors.get(i))).draw(c);
			}

			// The pressed sprite is drawn when the loop reaches its own index, so it covers its
			// plain button only if it was added after that button.
			if (((Sprite) (actors.get(i))).parent == pressedType) {
				((Sprite) (actors.get(i))).draw(c);
			}
			
		}

		// startX moves left by one half-digit width per digit so the number sits around x 0; e.g.
		// three digits of half width h start at -3h.
		String s=String.valueOf(score);

		// Center the number horizontally
		float startX = (-Math.abs(((Sprite) (actors.get(zeroIndex)))
				.vertexBuffer.get(0)))*(s.length());

		
		drawNumber(c,score,startX,-0.18f);

	}
	
	// Finds the first step below the middle of the screen, otherwise the last step
	private int findStepIndex()
	{
		// Scans in list order, not by height: it returns the first STEP below y 0.5; if no step is
		// below that, it returns the last STEP seen, and 0 if there are no steps.
		int size = actors.size();
		
		int lastStepIndex = 0;
		
		for (int i = 0; i < size; i++) {
			if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) {
				lastStepIndex=i;
				if (0.5f > ((Sprite) (actors.get(i))).translateY) {
					return i;
				}
			}
		}

		return lastStepIndex;
		
	}
	

	
	
	/**
	 * Draws the about screen: the Aboutus image, the BACK button and any pressed sprite, with no
	 * background tile.
	 */
	private void drawAbout(GL10 c) {

		
		
		int size = actors.size();

		for (int i = 0; i < size; i++) {

			// Draw all entities on screen
			if (((Sprite) (actors.get(i))).parent == SpriteId.Aboutus) {
				((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
			}

			
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.Aboutus) {
				android.util.Log.e("About erre "+i, "*********problem img  ");
				((Sprite) (actors.get(i))).draw(c);
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK) {
				((Sprite) (actors.get(i))).draw(c);
			}

			if (((Sprite) (actors.get(i))).parent == pressedType) {
				((Sprite) (actors.get(i))).draw(c);
			}

		}

		
	}

	
	
	/**
	 * Called once, when the egg falls off screen: it plays the game-over sound and places the
	 * game-over sprites, which drawGameOver then draws each frame.
	 */
	private void showGameOverScreen()
	{

		GameState.playGameOverSound(renderer.context);
		
		
		int size = actors.size();

		// Position the entities of the game over screen
		for (int i = 0; i < size; i++) {

			switch(backgroundIndex)
			{
			case 0:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
					((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				}
				break;
			case 1:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
					((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				}
				break;
			case 2:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
					((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				}
				break;

			case 3:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
					((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				}
				break;
				
			case 4:
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
					((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				}
				break;
			}
			
			
			// Reset all elements to same position
			if (((Sprite) (actors.get(i))).parent == SpriteId.GAMEOVER) {
				((Sprite) (actors.get(i))).setTranslation(0.0f,-0.0f);
			}

			// Each button and its _SEL twin share one position, because the touch handler
			// hit-tests the _SEL sprite while the plain one is what is seen.
			if (((Sprite) (actors.get(i))).parent == SpriteId.AGAIN) {
				((Sprite) (actors.get(i))).setTranslation(-0.6f,-0.6f);
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.MENU) {
				((Sprite) (actors.get(i))).setTranslation(0.6f,-0.6f);
			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.AGAIN_SEL) {
				((Sprite) (actors.get(i))).setTranslation(-0.6f,-0.6f);

			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.MENU_SEL) {
				((Sprite) (actors.get(i))).setTranslation(0.6f,-0.6f);

			}
			
		}
	}
	

	/**
	 * Draws help over the first background (BG) fixed at (0,0), whatever backgroundIndex is.
	 */
	private void drawHelp(GL10 c) {

		
		
		int size = actors.size();

		for (int i = 0; i < size; i++) {

	
			// Draw all entities on screen
			if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
				((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
			}
			
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.help) {
				((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
			}
			
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK) {
				((Sprite) (actors.get(i))).draw(c);
			}

		

		}

		

	
	}

	
	
	/**
	 * Draws the high-score screen; unlike drawGameOver it shows highScore, centred the same way at
	 * y -0.18.
	 */
	private void drawHighScore(GL10 c) {
		

		int size = actors.size();

		// Draw all entities on screen
		for (int i = 0; i < size; i++) {

			if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
				((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.HSCORE) {
				((Sprite) (actors.get(i))).draw(c);
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK) {
				((Sprite) (actors.get(i))).draw(c);
			}

			
			if (((Sprite) (actors.get(i))).parent == pressedType) {
				((Sprite) (actors.get(i))).draw(c);
			}

		}

		

		float startX = (-Math.abs(((Sprite) (actors.get(zeroIndex)))
				.vertexBuffer.get(0)))*(String.valueOf(highScore).length());

		
		drawNumber(c,highScore,startX,-0.18f);

		
	}
	
	// Check if a button was clicked on menus
	final void handleMenuTouch(MotionEvent event) {

		// Runs for every motion event, not just releases, so pressedType follows a held finger and
		// the menu draw shows the pressed sprite; actions happen only on ACTION_UP.
		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			// Start
			if (((Sprite) (actors.get(i))).parent == SpriteId.PLAY_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.PLAY_SEL;
				break;
			}

			if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.SOUND_SEL;
				break;
			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.Policy_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.Policy_SEL;
				break;
			}

			
			// ABOUTUS and HELP are hit-tested on their plain sprites but report their _SEL ids,
			// which the release checks below expect.
			if (((Sprite) (actors.get(i))).parent == SpriteId.ABOUTUS
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.ABOUTUS_SEL;
				break;
			}
			
			

			if (((Sprite) (actors.get(i))).parent == SpriteId.HELP
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.HELP_SEL;
				break;
			}
			
		
			if (((Sprite) (actors.get(i))).parent == SpriteId.HS_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.HS_SEL;
				break;
			}
			
			if (((Sprite) (actors.get(i))).parent == SpriteId.EXIT_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.EXIT_SEL;
				break;
			}
			
			// BENNAR sets pressedType for highlighting only; the release checks below have no case
			// for it.
			if (((Sprite) (actors.get(i))).parent == SpriteId.BENNAR
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.BENNAR;
				break;
			}
			
			
		}

		// Check what we just released
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Opens the privacy policy address with an ACTION_VIEW intent through the renderer's
			// context.
			if ((pressedType==SpriteId.Policy_SEL))
			{
				 Intent browserIntent = new Intent(Intent.ACTION_VIEW);
				 browserIntent.setData(Uri.parse("http://games.example/privacypolicy.html"));
				 renderer.context.startActivity(browserIntent);
			}

			if ((pressedType==SpriteId.PLAY_SEL))
			{
				// PLAY goes through the entry animation (MODE_GAME_ENTRY), and resetLevel switches
				// to the next background before that animation starts.
				GameState.mode = GameState.MODE_GAME_ENTRY;
				
				resetLevel();
			}
	
			// Toggles sound; the menu draw picks SOUND_ON or SOUND_OFF from this flag on the next
			// frame.
			if (pressedType==SpriteId.SOUND_SEL)
				GameState.soundEnabled=!GameState.soundEnabled;
			
			if (pressedType==SpriteId.ABOUTUS_SEL)
			{
				 GameState.mode=GameState.MODE_ABOUTUS;
			}

			if (pressedType==SpriteId.HELP_SEL)
			{
				GameState.mode=GameState.MODE_HELP;
			}

			
			if (pressedType==SpriteId.HS_SEL)
			{
				GameState.mode=GameState.MODE_HIGHSCORE;
			}

		
			if (pressedType==SpriteId.EXIT_SEL)
			{
				GameState.activity.confirmExit();
			}

			
			// Cleared after a release so that no pressed sprite stays drawn once the finger lifts.
			pressedType = SpriteId.NOTHING;
		}
	}
	
	
	// Displays the game level to the screen
	@Override
	public final void draw(GL10 c) {
		
		// Check if reset is necessary
		
		if (needsReset==true)
		{
			// Runs the pending reset before the mode switch, so the index bases and step layout
			// exist before any screen uses them.
			resetLevel();
			needsReset=false;
		}
		
		// Draw the elements of the map
		switch (GameState.mode) {
		
	
		// Splash screen: only SPLASH sprites are drawn, at (0,0).
		case GameState.MODE_SPLASH_SCREEN: {
			
			int size = actors.size();
			
			// Draw all entities on screen
			for (int i = 0; i < size; i++) {
				if (((Sprite) (actors.get(i))).parent == SpriteId.SPLASH) {
					((Sprite) (actors.get(i))).drawTranslated(c,0.0f,0.0f);
				}
			}
		}
			break;
		
		case GameState.MODE_HELP: {
			drawHelp(c);
			
		}
		
			break;
		
		case GameState.MODE_ABOUTUS: {
			drawAbout(c);
		}
			break;
		// Menu: draws the buttons at their stored positions; only the sound sprite that matches
		// soundEnabled is drawn.
		case GameState.MODE_MENU: {
			
			
			int size = actors.size();
			
			// Draw all entities on screen
			for (int i = 0; i < size; i++) {
				if (((Sprite) (actors.get(i))).parent == SpriteId.BG_MENU) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.PLAY) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				// `&` evaluates both sides, but both are plain reads, so the result is the same as
				// with `&&`.
				if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_ON & GameState.soundEnabled) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_OFF & !GameState.soundEnabled) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.HS) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.EXIT) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == pressedType) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.HELP) {
					((Sprite) (actors.get(i))).draw(c);
				}
				if (((Sprite) (actors.get(i))).parent == SpriteId.ABOUTUS) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.Policy) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.Policy_SEL) {
					((Sprite) (actors.get(i))).draw(c);
				}
				

				
				if (((Sprite) (actors.get(i))).parent == SpriteId.PLAY_SEL) {
					playIndex=i;
				}

				
				// BENNAR is pinned to (0, 0.92) every frame before drawing, replacing any stored
				// position.
				if (((Sprite) (actors.get(i))).parent == SpriteId.BENNAR) {
					((Sprite) (actors.get(i))).translateX=0.0f;
					((Sprite) (actors.get(i))).translateY=0.92f;
					((Sprite) (actors.get(i))).draw(c);
				}

				
			}
			
			
		}
	
			break;
		
		case GameState.MODE_HIGHSCORE: {
			drawHighScore(c);
		}
		
			break;
		
		case GameState.MODE_GAMEOVER:
			{
				// Keeps the egg standing while the game-over screen shows, so a restart begins
				// from the standing branch.
				eggState.airborne=false;
				drawGameOver(c);
			}
			
			break;
			
		// Entry animation: each frame, every actor except BIG2SMALL slides down 0.05 while
		// BIG2SMALL rises 0.03 and shrinks, until the current background reaches y 0 and MODE_GAME
		// takes over.
		case GameState.MODE_GAME_ENTRY:
		{
			
			int size = actors.size();
			
			
			// Every actor moves, steps and egg included, so the layout from resetLevel arrives
			// already shifted; a background starting at 2.0 reaches 0 after 40 frames, by which
			// time a first step that started at 2.5 sits at 0.5.
			for (int i=0;i<actors.size();i++)
			{
				if (((Sprite) (actors.get(i))).parent == SpriteId.BIG2SMALL) 
				{
					((Sprite) (actors.get(i))).translateY += 0.03f;
					
					// The scale drops 0.009 per frame while it is above 0.65: starting from 1.0
					// that takes 39 frames and ends near 0.649.
					if (((Sprite) (actors.get(i))).offsetY>0.65f)
						((Sprite) (actors.get(i))).offsetY -= 0.009f;
				}
				else
				{
					((Sprite) (actors.get(i))).translateY -= 0.05f;
				}
				
				switch(backgroundIndex)
				{
				case 0:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
						// Snaps the background to exactly 0 and switches mode; the loop still
						// finishes moving the remaining actors this frame.
						if (((Sprite) (actors.get(i))).translateY<=0.0f)
						{
							((Sprite) (actors.get(i))).translateY=0.0f;
							
							GameState.mode=GameState.MODE_GAME;
						}
					}
					break;
				case 1:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
						if (((Sprite) (actors.get(i))).translateY<=0.0f)
						{
							((Sprite) (actors.get(i))).translateY=0.0f;
							
							GameState.mode=GameState.MODE_GAME;
						}
					}
					break;
				case 2:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
						if (((Sprite) (actors.get(i))).translateY<=0.0f)
						{
							((Sprite) (actors.get(i))).translateY=0.0f;
							
							GameState.mode=GameState.MODE_GAME;
						}
					}
					break;
				case 3:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
						if (((Sprite) (actors.get(i))).translateY<=0.0f)
						{
							((Sprite) (actors.get(i))).translateY=0.0f;
							
							GameState.mode=GameState.MODE_GAME;
						}
					}
					break;
				case 4:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
						if (((Sprite) (actors.get(i))).translateY<=0.0f)
						{
							((Sprite) (actors.get(i))).translateY=0.0f;
							
							GameState.mode=GameState.MODE_GAME;
						}
					}
					break;
				}

				
				
			
			}
			
			// Draws the entry frame: current background, menu art, sound icon, MORE, HS, EXIT, the
			// steps and the shrinking BIG2SMALL.
			for (int i = 0; i < size; i++) {

				
				switch(backgroundIndex)
				{
				case 0:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
						((Sprite) (actors.get(i))).draw(c);
					}
					break;
				case 1:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
						((Sprite) (actors.get(i))).draw(c);
					}
					break;
				case 2:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
						((Sprite) (actors.get(i))).draw(c);
					}
					break;
				case 3:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
						((Sprite) (actors.get(i))).draw(c);
					}
					break;
				case 4:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
						((Sprite) (actors.get(i))).draw(c);
					}
					break;
				}
				
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG_MENU) {
					((Sprite) (actors.get(i))).draw(c);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_ON & GameState.soundEnabled) {
						((Sprite) (actors.get(i))).draw(c);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_OFF & !GameState.soundEnabled) {
						((Sprite) (actors.get(i))).draw(c);
					}


					if (((Sprite) (actors.get(i))).parent == SpriteId.MORE) {
					((Sprite) (actors.get(i))).draw(c);
					}

					
					if (((Sprite) (actors.get(i))).parent == SpriteId.HS) {
					((Sprite) (actors.get(i))).draw(c);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.EXIT) {
					((Sprite) (actors.get(i))).draw(c);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) {
						((Sprite) (actors.get(i))).draw(c);
					}

					// drawScaled takes offsetY as the scale factor for this sprite.
					if (((Sprite) (actors.get(i))).parent == SpriteId.BIG2SMALL) {
						((Sprite) (actors.get(i))).drawScaled(c,((Sprite) (actors.get(i))).offsetY);
					}

			}
			

		}
		
			break;
		
		// Game: when not paused, landings are resolved first, then everything scrolls and moves,
		// then the frame is drawn.
		case GameState.MODE_GAME: {

			// While the game is paused nothing moves or collides; the frame below is only redrawn.
			if (GameState.paused==false)
			{
				  // These sounds are requested on every frame of a firing or deadly flight, not
				  // once per flight.
				  if(eggState.airborne && eggState.stepFlags == eggState.STEP_FIRING)
					  GameState.playBirdSound(renderer.context);
				   
			
				  if(eggState.airborne && eggState.stepFlags == eggState.STEP_DEADLY)
					  GameState.playRotSound(renderer.context);
				 
				
				if (eggState.airborne) 
				{
					int size = actors.size();
					
					// Check if egg is supposed to stop on platform
					for (int i = 0; i < size; i++) 
					{
						if (((Sprite) (actors.get(i))).parent == SpriteId.EGG) 
						{
							
							
							// For the egg, each STEP is checked against the egg's centre until the
							// first overlap is found.
							for (int j = 0; j < size; j++) 
							{
							
								if (((Sprite) (actors.get(j))).parent == SpriteId.STEP) 
								{	
									
									// The egg lands when its centre lies within a third of the
									// step's half-extents, padded by a third of the egg's half
									// width. The step it took off from (eggState.stepIndex) is
									// skipped, so a jump cannot land back on its own take-off
									// step.
									if ((eggState.stepIndex != j) && hitTest(((Sprite) (actors.get(j))).translateX,((Sprite) (actors.get(j))).translateY,Math.abs(((Sprite) (actors.get(j))).vertexBuffer.get(0))/3.0f, Math.abs(((Sprite) (actors.get(j))).vertexBuffer.get(1))/3.0f,((Sprite) (actors.get(i))).translateX, ((Sprite) (actors.get(i))).translateY,Math.abs(((Sprite) (actors.get(i))).vertexBuffer.get(0))/3.0f))
									{
										// Only a falling egg (velocityY < 0) can land; an overlap
										// while rising changes nothing, but it still ends the
										// search at the break below.
										if (((Sprite) (actors.get(i))).velocityY<0.0f)
										{
											
											// stepFlags holds the flags of the step touched last;
											// the sounds and animations below branch on it.
											eggState.stepFlags = ((Sprite) (actors.get(j))).flags;
											
											// A ground step stops the egg and scores 10; a firing
											// or deadly step keeps the egg airborne at a fixed
											// 0.05 upward speed for 150 frames and scores 100.
											if (eggState.stepFlags==eggState.STEP_GROUND)
											{
												eggState.airborne=false;
												
												eggState.stepIndex=j;
												
												score+=10;
												
												GameState.playLandSound(renderer.context);
											}
											else
											{
												((Sprite) (actors.get(i))).velocityY=0.05f;
												// The movement loop counts flightFrames down; at
												// 0.05 per frame, 150 frames can scroll the world by
												// up to 7.5 units.
												eggState.flightFrames = 150;
												score+=100;
											}
											
											// The best score is saved as decimal text at once, on
											// every landing that beats it, so it is kept even if
											// the run never reaches game over.
											if (highScore<score)
											{
												highScore=score;
												GameState.writeTextFile(GameState.activity,"score.dat",""+score);
											}
											
											
											
											
										
											// A touched step becomes STEP_GROUND, so a firing or
											// deadly step acts only once and is then drawn as a
											// plain step.
											eggState.stepIndex=j;
											
											((Sprite) (actors.get(j))).flags=eggState.STEP_GROUND;

										}

										// Exits only the inner step loop.
										break;
									}
								}
							}
						}
					}
				}
		
			
				// Advance the animation counters
			
				frameCounter++;
				
				// With frames counted from 0, frame 30 has made slowTick 2 and fastTick 6.
				if (frameCounter%(15)==0)
					slowTick++;

				if (frameCounter%(5)==0)
					fastTick++;
				
				// Check if reset is necessary
				
				if (needsReset==true)
				{
					resetLevel();
					needsReset=false;
				}
				
				// Calculate new egg speed if necessary
				if (((Sprite) (actors.get(eggState.eggIndex))).translateY>0.0f)
				{
					// At the start of each update the egg is held at y 0: when it is above 0, it
					// is put back at 0 and the world scrolls down by its speed instead. Example: a
					// standing egg on a step at 0.3 has velocityY preset to 0.085, so steps move
					// down to 0.215, 0.13, 0.045 and then -0.04, after which speed is 0.
					eggState.speed=Math.abs(((Sprite) (actors.get(eggState.eggIndex))).velocityY);
					((Sprite) (actors.get(eggState.eggIndex))).translateY=0.0f;
				}
				else
					eggState.speed=0.0f;
					
				
				int size = actors.size();

				// Move the entities
				for (int i = 0; i < size; i++) {

					// Steps fall by the scroll speed and drift sideways by offsetY, which for
					// steps serves as a horizontal speed.
					if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) {
						
				
						((Sprite) (actors.get(i))).translateY -= eggState.speed;
						
						((Sprite) (actors.get(i))).translateX += ((Sprite) (actors.get(i))).offsetY;
					
						
						// When translateX minus the sprite's first vertex x passes 1.0, the drift
						// is made negative; the check below makes it positive past -1.0, so steps
						// bounce between the two sides.
						if ((((Sprite) (actors.get(i))).translateX - (((Sprite) (actors.get(i))).vertexBuffer.get(0)))>1.0f)
						{
							((Sprite) (actors.get(i))).offsetY = -Math.abs(((Sprite) (actors.get(i))).offsetY);
						}
					

						if ((((Sprite) (actors.get(i))).translateX + (((Sprite) (actors.get(i))).vertexBuffer.get(0)))<-1.0f)
						{
							((Sprite) (actors.get(i))).offsetY =Math.abs(((Sprite) (actors.get(i))).offsetY);
						}
							
				
				
						// Recycle a step that left the screen at the top
						if (((Sprite) (actors.get(i))).translateY < -1.1f) {
							
							// A step that falls below -1.1, past the bottom edge at -1, is reused:
							// it gets a new random side, a drift magnitude in [0, 0.02) and a
							// place 0.9 above the highest step.
							if (random.nextBoolean())
							{
								((Sprite) (actors.get(i))).translateX= random.nextFloat()+((Sprite) (actors.get(i))).vertexBuffer.get(0);
								((Sprite) (actors.get(i))).offsetY=random.nextFloat()/50.0f;
							}
							else
							{
								((Sprite) (actors.get(i))).translateX = -random.nextFloat()-((Sprite) (actors.get(i))).vertexBuffer.get(0);
								((Sprite) (actors.get(i))).offsetY=-random.nextFloat()/50.0f;
							}
							
							((Sprite) (actors.get(i))).translateY = maxStepY()+0.9f;
							((Sprite) (actors.get(i))).flags =Math.abs(((random.nextInt())%15));
							
							// The random value is 0..14; it is kept only if it equals STEP_FIRING
							// or STEP_DEADLY, and any other value becomes STEP_GROUND.
							if ((((Sprite) (actors.get(i))).flags!=eggState.STEP_FIRING) && (((Sprite) (actors.get(i))).flags!=eggState.STEP_DEADLY) )
							{	
							((Sprite) (actors.get(i))).flags=eggState.STEP_GROUND;
							}
						}
					}
					
					// The current background scrolls at half the world speed.
					switch(backgroundIndex)
					{
					case 0:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
							((Sprite) (actors.get(i))).translateY -= (eggState.speed/2.0f);
							backgroundScroll-= (eggState.speed/2.0f);
							// When either tile falls below -2, it is moved to 2 above the other,
							// so the pair keeps covering the 2-unit-high screen; e.g. if the copy
							// drops to -2.01 while the tile is at -0.01, the copy jumps to 1.99.
							if (backgroundScroll<-2.0f)
								backgroundScroll=((Sprite) (actors.get(i))).translateY+2.0f;
							if (((Sprite) (actors.get(i))).translateY < -2.0f) {
								((Sprite) (actors.get(i))).translateY=backgroundScroll+2.0f;
							}
						}
						break;
					case 1:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
							((Sprite) (actors.get(i))).translateY -= eggState.speed/2.0f;
							backgroundScroll-= (eggState.speed/2.f);
							if (backgroundScroll<-2.0f)
								backgroundScroll=((Sprite) (actors.get(i))).translateY+2.0f;
							if (((Sprite) (actors.get(i))).translateY < -2.0f) {
								((Sprite) (actors.get(i))).translateY=backgroundScroll+2.0f;
							}
						}
						break;
					case 2:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
							((Sprite) (actors.get(i))).translateY -= (eggState.speed/2.0f);
							backgroundScroll-= (eggState.speed/2.0f);
							if (backgroundScroll<-2.0f)
								backgroundScroll=((Sprite) (actors.get(i))).translateY+2.0f;
							if (((Sprite) (actors.get(i))).translateY < -2.0f) {
								((Sprite) (actors.get(i))).translateY=backgroundScroll+2.0f;
							}
						}
						break;

					case 3:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
							((Sprite) (actors.get(i))).translateY -= (eggState.speed/2.0f);
							backgroundScroll-= (eggState.speed/2.0f);
							if (backgroundScroll<-2.0f)
								backgroundScroll=((Sprite) (actors.get(i))).translateY+2.0f;
							if (((Sprite) (actors.get(i))).translateY < -2.0f) {
								((Sprite) (actors.get(i))).translateY=backgroundScroll+2.0f;
							}
						}
						break;
						
					case 4:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
							((Sprite) (actors.get(i))).translateY -= (eggState.speed/2.0f);
							backgroundScroll-= (eggState.speed/2.0f);
							if (backgroundScroll<-2.0f)
								backgroundScroll=((Sprite) (actors.get(i))).translateY+2.0f;
							if (((Sprite) (actors.get(i))).translateY < -2.0f) {
								((Sprite) (actors.get(i))).translateY=backgroundScroll+2.0f;
							}
						}
						break;
					}

					// STEP_EGG sits on the current step every frame; it is the sprite shown while
					// the egg stands.
					if (((Sprite) (actors.get(i))).parent == SpriteId.STEP_EGG) {
						((Sprite) (actors.get(i))).translateX=((Sprite) (actors.get(eggState.stepIndex))).translateX;
						((Sprite) (actors.get(i))).translateY=((Sprite) (actors.get(eggState.stepIndex))).translateY;
					}
					
					// Move the egg
					if (((Sprite) (actors.get(i))).parent == SpriteId.EGG) {
						
						// While airborne the egg moves by velocityY each frame.
						// When standing (else branch) it is glued to its step, and velocityY is
						// preset to 0.085 as the launch speed of the next jump.
						if (eggState.airborne)
						{
							
							((Sprite) (actors.get(i))).translateY+=((Sprite) (actors.get(i))).velocityY;
							
							// Normal jump under gravity of 0.003 per frame: from the 0.085 launch
							// speed, velocityY reaches 0.001 after 28 frames, and the 29 moves add
							// up to about 1.25 units of rise, more than the 0.9 gap between steps.
							if (eggState.stepFlags==eggState.STEP_GROUND)
							{
								((Sprite) (actors.get(i))).velocityY -= 0.003f;
							}
							else
							{
								// When a firing or deadly flight ends, the egg takes the step
								// chosen by findStepIndex. It stands on that step if it is ground;
								// if that step is also firing or deadly, it starts another
								// 150-frame flight worth another 100 points.
								if (eggState.flightFrames<=0)
								{
									eggState.stepIndex=findStepIndex();
									
									eggState.stepFlags = ((Sprite) (actors.get(eggState.stepIndex))).flags;
								
									if (eggState.stepFlags==eggState.STEP_GROUND)
									{
										eggState.airborne=false;
										GameState.playLandSound(renderer.context);
									}
									else
									{
										((Sprite) (actors.get(i))).velocityY=0.05f;
										eggState.flightFrames = 150;
										score+=100;
									}
								}
								else
								{
									eggState.flightFrames--;
								}
							}
					
							
							// Falling below -1.1, past the bottom edge at -1, ends the run.
							if (((Sprite) (actors.get(i))).translateY < -1.1) {
								
								GameState.mode = GameState.MODE_GAMEOVER;
								
								// After the mode change this update block is not reached again, so
								// the transition runs once per run; the rest of this frame's
								// movement loop still completes.
								GameRenderer.activity.loadInterstitial();
								
								android.util.Log.e("intertitial", "####start666666666");
	
								
								
								showGameOverScreen();
							}
								
						}
						else
						{
							
							((Sprite) (actors.get(i))).translateX=((Sprite) (actors.get(eggState.stepIndex))).translateX;
							((Sprite) (actors.get(i))).translateY=((Sprite) (actors.get(eggState.stepIndex))).translateY;
							((Sprite) (actors.get(i))).velocityY=0.085f;
							
						}

						
					}

					// These overlay sprites all take the egg's position; the draw loop below
					// chooses which of them is shown.
					if (((Sprite) (actors.get(i))).parent == SpriteId.JUMP 
							|| ((Sprite) (actors.get(i))).parent == SpriteId.FLAYWING1 
							|| ((Sprite) (actors.get(i))).parent == SpriteId.FLAYWING2
							|| ((Sprite) (actors.get(i))).parent == SpriteId.REST
							|| ((Sprite) (actors.get(i))).parent == SpriteId.CIRCLE
					
							) {
						
						((Sprite) (actors.get(i))).translateX=((Sprite) (actors.get(eggState.eggIndex))).translateX;
						((Sprite) (actors.get(i))).translateY=((Sprite) (actors.get(eggState.eggIndex))).translateY;
						
						
						
					}
					// FLAY is offset by the current step's first vertex x plus 0.04, and FLAYFLIP
					// below by that width in the other direction plus 0.03, so they sit on
					// opposite sides of the egg.
					if (((Sprite) (actors.get(i))).parent == SpriteId.FLAY) {
						
						((Sprite) (actors.get(i))).translateX=((Sprite) (actors.get(eggState.eggIndex))).translateX+((Sprite) (actors.get(eggState.stepIndex))).vertexBuffer.get(0)+0.04f;
						((Sprite) (actors.get(i))).translateY=((Sprite) (actors.get(eggState.eggIndex))).translateY;
					
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.FLAYFLIP) {
				
							((Sprite) (actors.get(i))).translateX=((Sprite) (actors.get(eggState.eggIndex))).translateX-((Sprite) (actors.get(eggState.stepIndex))).vertexBuffer.get(0)-0.03f;
							((Sprite) (actors.get(i))).translateY=((Sprite) (actors.get(eggState.eggIndex))).translateY;
					}
			
				}
			}
			
			
			// Drawing runs whether or not the game is paused.
			int size = actors.size();

			// Draw all entities on screen
			for (int i = 0; i < size; i++) {
	
				// CIRCLE frames circleIndex..circleIndex+9 cycle at one per frame, only during a
				// deadly flight.
				if (((Sprite) (actors.get(i))).parent == SpriteId.CIRCLE 
						&&circleIndex+(frameCounter%10)==i
						 && eggState.airborne && eggState.stepFlags == eggState.STEP_DEADLY)
						((Sprite) (actors.get(i))).draw(c);
			
				
				// Animate flay wings...
				
				if (eggState.airborne && eggState.stepFlags == eggState.STEP_FIRING) {
					
					
					  // Only the FLAY frame at flayIndex + fastTick%7 is drawn, and FLAYFLIP
					  // likewise from flayIndex+7, both at the egg's height.
					  if (((Sprite) (actors.get(i))).parent == SpriteId.FLAY
					  && fastTick%7== i - flayIndex) {
					  ((Sprite) (actors.get(i))).drawTranslated(c,((Sprite) (actors.get(i))).translateX,((Sprite) (actors.get(eggState.eggIndex))).translateY);
					  }
					  
					  
					  if (((Sprite) (actors.get(i))).parent == SpriteId.FLAYFLIP
					  && fastTick%7== i - (flayIndex+7))
					  {
					  ((Sprite) (actors.get(i))).drawTranslated(c,((Sprite) (actors.get(i))).translateX,((Sprite) (actors.get(eggState.eggIndex))).translateY);
					  }
					  
				}
				 
			
				// The background is drawn twice: once at its own position and once as the second
				// tile at backgroundScroll.
				switch(backgroundIndex)
				{
				case 0:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
						((Sprite) (actors.get(i))).draw(c);
						((Sprite) (actors.get(i))).drawTranslated(c,0.0f, backgroundScroll);
					}
					break;
				case 1:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
						((Sprite) (actors.get(i))).draw(c);
						((Sprite) (actors.get(i))).drawTranslated(c,0.0f, backgroundScroll);
					}
					break;
				case 2:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
						((Sprite) (actors.get(i))).draw(c);
						((Sprite) (actors.get(i))).drawTranslated(c,0.0f, backgroundScroll);
					}
					break;
				case 3:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
						((Sprite) (actors.get(i))).draw(c);
						((Sprite) (actors.get(i))).drawTranslated(c,0.0f, backgroundScroll);
					}
					break;
					
				case 4:
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
						((Sprite) (actors.get(i))).draw(c);
						((Sprite) (actors.get(i))).drawTranslated(c,0.0f, backgroundScroll);
					}
					break;
				}
				
	
				// Flags decide the look: a firing step shows the wingIndex sprite in place of the
				// step, and a deadly step draws the starIndex sprite first and then the step over
				// it.
				if (((Sprite) (actors.get(i))).parent == SpriteId.STEP) {

					// A firing step shows only the wing tokri instead of the step
					if (((Sprite) (actors.get(i))).flags == eggState.STEP_FIRING)
					{
						((Sprite) (actors.get(wingIndex))).drawTranslated(c,((Sprite) (actors.get(i))).translateX,((Sprite) (actors.get(i))).translateY);
					}
					else
					{
						if (((Sprite) (actors.get(i))).flags == eggState.STEP_DEADLY)
						{
							((Sprite) (actors.get(starIndex))).drawTranslated(c,((Sprite) (actors.get(i))).translateX,((Sprite) (actors.get(i))).translateY);
						}

						((Sprite) (actors.get(i))).draw(c);
					}
						
				}
				if (eggState.airborne && eggState.stepFlags == eggState.STEP_GROUND && ((Sprite) (actors.get(i))).parent == SpriteId.JUMP) {
					
					// Jump frames jumpIndex..jumpIndex+3 cycle while rising, and jumpIndex+4 is
					// held once the egg falls (velocityY <= 0).
					if (((Sprite) (actors.get(eggState.eggIndex))).velocityY<=0.0f)
					{
						if (i==jumpIndex+4)
							((Sprite) (actors.get(i))).draw(c);
							
					}
					else
					{
						// With slowTick 6 and the egg still rising, the frame drawn is
						// jumpIndex+2.
						if (i==jumpIndex+slowTick%4)
							((Sprite) (actors.get(i))).draw(c);
					}
				}

				// FLAYWING1 shows on even and FLAYWING2 on odd slowTick, so they swap every 15
				// frames.
				if ((eggState.airborne && 
						((eggState.stepFlags==eggState.STEP_FIRING) 
					||  (eggState.stepFlags==eggState.STEP_DEADLY))) &&
					((Sprite) (actors.get(i))).parent == SpriteId.FLAYWING1 && slowTick%2==0)
				{
					((Sprite) (actors.get(i))).draw(c);
				}

				
				if ((eggState.airborne && 
						((eggState.stepFlags==eggState.STEP_FIRING) 
					|| (eggState.stepFlags==eggState.STEP_DEADLY))) && 
					((Sprite) (actors.get(i))).parent == SpriteId.FLAYWING2 && slowTick%2==1)
				{
					((Sprite) (actors.get(i))).draw(c);
				}

				if (!eggState.airborne && (((Sprite) (actors.get(i))).parent == SpriteId.REST))
				{
					// Score picks one of three four-frame groups: below 400 offset 0, 400 to 799
					// offset 4, 800 and up offset 8. Example: score 450 with slowTick 6 draws
					// restIndex+6.
					if ((score<400) && i==restIndex+slowTick%4)
						((Sprite) (actors.get(i))).draw(c);
					else if ((score>=400) && (score<800) && i==restIndex+slowTick%4+4)
						((Sprite) (actors.get(i))).draw(c);
					else if ((score>=800) && i==restIndex+slowTick%4+8)
						((Sprite) (actors.get(i))).draw(c);
						
				}
				
				// STEP_EGG is drawn while standing and EGG while airborne, so one egg sprite shows
				// at a time.
				if (((Sprite) (actors.get(i))).parent == SpriteId.STEP_EGG && !eggState.airborne) {
					((Sprite) (actors.get(i))).draw(c);
				}
				
				if (((Sprite) (actors.get(i))).parent == SpriteId.EGG && eggState.airborne) {
					((Sprite) (actors.get(i))).draw(c);
				}

				// The icon is moved to (-0.835, -0.89) after each draw; handleGameTouch hit-tests
				// ICNPLAY at this spot, and ICNPLAY stays there while paused, so a tap on the
				// visible ICNPAUSE also resumes.
				if (((Sprite) (actors.get(i))).parent == SpriteId.ICNPLAY && GameState.paused==false) {
					((Sprite) (actors.get(i))).draw(c);
					
					((Sprite) (actors.get(i))).translateX = -0.835f;
					((Sprite) (actors.get(i))).translateY = -0.89f;
					
				}
				
				
				if (GameState.paused==true) {
					if (((Sprite) (actors.get(i))).parent == SpriteId.GAMEPAUSE) {
						((Sprite) (actors.get(i))).draw(c);
						showPauseIcon=false;
					}
					else
					{
						showPauseIcon=true;
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.ICNPAUSE) 
					{
						((Sprite) (actors.get(i))).draw(c);
						
						((Sprite) (actors.get(i))).translateX = -0.835f;
						((Sprite) (actors.get(i))).translateY = -0.89f;	
					}
					
				}
				
				
			}

			// The running score is drawn left-aligned from the top-left corner at (-0.9, 0.9).
			drawNumber(c,score,-0.9f,0.9f);
			
		}
			
			break;
		}
	}

	// Add an entity to the map
	public final boolean addActor(Sprite actor) {
		// Sprites must be added before the first draw: list order fixes the index bases that
		// resetLevel caches and the frame offsets the draw code adds to them. Returns the result
		// of Vector.add, which is true.
		return actors.add(actor);
	}
	

	
	 // Check the pause button, otherwise let the egg jump
	final void handleGameTouch(MotionEvent event) {

		// Same hit-test pattern as the menu, but ICNPLAY is the only button checked.
		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			if (((Sprite) (actors.get(i))).parent == SpriteId.ICNPLAY
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.ICNPLAY;
				break;
			}

			
			// GAMEPAUSE is recentred on every touch event.
			if (((Sprite) (actors.get(i))).parent == SpriteId.GAMEPAUSE) {
				((Sprite) (actors.get(i))).setTranslation(0.0f,-0.0f);
			}
	
		}

		

		if (event.getAction() == MotionEvent.ACTION_UP) {
		
			
			// The pause icon toggles the pause flag.
			if ((pressedType==SpriteId.ICNPLAY))
				{
					// Toggles in both directions, so the same tap spot pauses and resumes.
					GameState.paused=!GameState.paused;
				}
			else
			{
				if (GameState.paused==false)
				{
					 android.util.Log.e("Sound in pause", "*********Problem****");
					
					GameState.playJumpSound(renderer.context);
	
					// Resetting slowTick makes the rising JUMP frames start from jumpIndex.
					slowTick=0;
					
					// Any release outside the pause icon starts a jump unless the game is paused.
					// A release while already airborne changes nothing, since velocityY is only
					// reset to 0.085 while standing.
					eggState.airborne = true;
				}
			}
				
		}
		
		

	}
	

	// Check which button was clicked on the game over screen
	final void handleGameOverTouch(MotionEvent event) {

		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			// AGAIN
			if (((Sprite) (actors.get(i))).parent == SpriteId.AGAIN_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.AGAIN_SEL;
				break;
			}

			// MENU
			if (((Sprite) (actors.get(i))).parent == SpriteId.MENU_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.MENU_SEL;
				break;
			}
		}

		// Check for different GAME OVER outcomes
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Replay?
			if ((pressedType==SpriteId.AGAIN_SEL))
			{
				// AGAIN skips the entry animation and restarts in MODE_GAME on the next
				// background.
				GameState.mode = GameState.MODE_GAME;
				resetLevel();
			}

			// Exit to main menu?
			if ((pressedType==SpriteId.MENU_SEL))
			{
				// Returning to the menu re-lays out the menu: each button and its _SEL twin get
				// the same position, so hit tests on the _SEL sprites match what is drawn. The
				// current background is lifted to y 2.0 for the next entry animation.
				for (int i = 0; i < size; i++) {

					
					switch(backgroundIndex)
					{
					case 0:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG) {
							((Sprite) (actors.get(i))).setTranslation(0.0f,2.0f);
						}
						break;
					case 1:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG2) {
							((Sprite) (actors.get(i))).setTranslation(0.0f,2.0f);
						}
						break;
					case 2:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG3) {
							((Sprite) (actors.get(i))).setTranslation(0.0f,2.0f);
						}
						break;

					case 3:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG4) {
							((Sprite) (actors.get(i))).setTranslation(0.0f,2.0f);
						}
						break;
						
					case 4:
						if (((Sprite) (actors.get(i))).parent == SpriteId.BG5) {
							((Sprite) (actors.get(i))).setTranslation(0.0f,2.0f);
						}
						break;
					}
			
					if (((Sprite) (actors.get(i))).parent == SpriteId.BG_MENU) {
						((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
				
				
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.PLAY) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,0.0f);
				
					}
					if (((Sprite) (actors.get(i))).parent == SpriteId.PLAY_SEL) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,0.0f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.Policy_SEL) {
						((Sprite) (actors.get(i))).setTranslation(0.6f,0.9f);
					}

					if (((Sprite) (actors.get(i))).parent == SpriteId.Policy) {
						((Sprite) (actors.get(i))).setTranslation(0.6f,0.9f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_ON) {
						((Sprite) (actors.get(i))).setTranslation(0.8f,-0.87f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_OFF) {
						((Sprite) (actors.get(i))).setTranslation(0.8f,-0.87f);
					}
						

					if (((Sprite) (actors.get(i))).parent == SpriteId.SOUND_SEL) {
						((Sprite) (actors.get(i))).setTranslation(0.8f,-0.87f);
					}
					
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.MORE) {
						((Sprite) (actors.get(i))).setTranslation(-0.8f,-0.65f);
					}

					if (((Sprite) (actors.get(i))).parent == SpriteId.MORE_SEL) {
						((Sprite) (actors.get(i))).setTranslation(-0.8f,-0.65f);
					}

					
					if (((Sprite) (actors.get(i))).parent == SpriteId.HS) {
						((Sprite) (actors.get(i))).setTranslation(0.43f,-0.6f);
					}

					if (((Sprite) (actors.get(i))).parent == SpriteId.HS_SEL) {
						((Sprite) (actors.get(i))).setTranslation(0.43f,-0.6f);
					}
					
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.EXIT) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,-0.8f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.EXIT_SEL) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,-0.8f);
					}
					
					
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.HELP) {
						((Sprite) (actors.get(i))).setTranslation(0.43f,-0.2f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.HELP_SEL) {
						((Sprite) (actors.get(i))).setTranslation(0.43f,-0.2f);
					}

					

					if (((Sprite) (actors.get(i))).parent == SpriteId.ABOUTUS) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,-0.4f);
					}
					
					if (((Sprite) (actors.get(i))).parent == SpriteId.ABOUTUS_SEL) {
						((Sprite) (actors.get(i))).setTranslation(-0.4f,-0.4f);
					}
					
					

					if (((Sprite) (actors.get(i))).parent == SpriteId.HSCORE) {
						((Sprite) (actors.get(i))).setTranslation(0.0f,0.0f);
					}

					if (((Sprite) (actors.get(i))).parent == SpriteId.BACK) {
						((Sprite) (actors.get(i))).setTranslation(0.835f,-0.89f);
					}

					if (((Sprite) (actors.get(i))).parent == SpriteId.BACK_SEL) {
						((Sprite) (actors.get(i))).setTranslation(0.835f,-0.89f);
					}
					
					// BIG2SMALL starts low at y -0.8; the entry animation raises it 0.03 per
					// frame.
					if (((Sprite) (actors.get(i))).parent == SpriteId.BIG2SMALL) {
						((Sprite) (actors.get(i))).setTranslation(0.0f,-0.8f);
					}

				}

				// Set after the loop, so the menu draws with the new layout on the next frame.
				GameState.mode = GameState.MODE_MENU;

			}

			pressedType = SpriteId.NOTHING;
		}
	}

	// Check if the back button was clicked
	final void handleHelpTouch(MotionEvent event) {

		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			// BACK_SEL is hit-tested while BACK is what is drawn; the game-over menu path puts
			// both at (0.835, -0.89).
			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.BACK_SEL;
				break;
			}

		
		}

		// Check what we just released
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Exit to main menu?
			if ((pressedType==SpriteId.BACK_SEL))
			{
			
				GameState.mode = GameState.MODE_MENU;
			
			}

			pressedType = SpriteId.NOTHING;
		}
	}

	/**
	 * Handles BACK on the about screen the same way as help and high score: a release on BACK_SEL
	 * returns to MODE_MENU.
	 */
	final void handleAboutTouch(MotionEvent event) {

		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.BACK_SEL;
				break;
			}

		
		}

		// Check what we just released
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Exit to main menu?
			if ((pressedType==SpriteId.BACK_SEL))
			{
			
				GameState.mode = GameState.MODE_MENU;
			
			}

			pressedType = SpriteId.NOTHING;
		}
	}

	
	// Check if the back button was clicked
	final void handleHighScoreTouch(MotionEvent event) {

		int size = actors.size();

		pressedType = SpriteId.NOTHING;

		// Check if any sprite button is pressed!
		for (int i = 0; i < size; i++) {

			if (((Sprite) (actors.get(i))).parent == SpriteId.BACK_SEL
					&& hitTest(
							((Sprite) (actors.get(i))).translateX,
							((Sprite) (actors.get(i))).translateY,
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(0)),
							Math.abs(((Sprite) (actors.get(i)))
									.vertexBuffer.get(1)),
							toWorldX(event.getX()), toWorldY(event.getY()),
							0.01f)) {
				pressedType = SpriteId.BACK_SEL;
				break;
			}

		}

		// Check what we just released
		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Exit to main menu?
			if ((pressedType==SpriteId.BACK_SEL))
			{
			
				GameState.mode = GameState.MODE_MENU;
			
			}

			pressedType = SpriteId.NOTHING;
		}

		
	}

}
