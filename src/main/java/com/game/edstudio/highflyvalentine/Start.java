/*
 * Builds the game screen: a full-screen layout holding the GL view and a banner ad, a repeating
 * timer task, interstitial loading, and a renderer whose scene is filled in onCreate with sprites
 * decoded from assets. Each sprite is tagged with a SpriteId, placed in the -1..1 space that
 * GameRenderer's identity matrices give, and sized as a fraction of a 320x480 design screen. The
 * screen mode lives in GameState, and onBackPressed changes it. The lifecycle methods pause the
 * tilt sensor and cancel the timer. The static appContext must be set before GameRenderer is
 * built.
 */
package com.game.edstudio.highflyvalentine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class Start extends Activity {
	/**
	 * Set in onCreate and read by TiltSensor through getAppContext. Before the first onCreate it
	 * is null, and isSensorAvailable then caches false.
	 */
	private static Context appContext;
	/**
	 * Divisor for every sprite size, so it must be set before any sprite helper runs. onCreate
	 * does this first.
	 */
	float designWidth;
	float designHeight;
	GameRenderer renderer = null;

	private Timer timer;

	/**
	 * Also read from the GL thread through GameRenderer.activity, which skips ad handling while
	 * this is null.
	 */
	AdView adView;
	InterstitialAd interstitialAd;
	boolean adReady;
	AdRequest adRequest, interstitialRequest;
	/**
	 * Gates both loadInterstitial and showStartAd.
	 */
	private boolean adsEnabled = true;
	
	/**
	 * Returns null after logging if the asset cannot be opened or decoded. A null result makes the
	 * sized helpers throw on getWidth(), and onCreate's catch then skips every later sprite.
	 */
	private Bitmap loadBitmap(String res) {
		Bitmap bm = null;
		try (InputStream in = getAssets().open(res)) {
			bm = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.d(String.valueOf(res), "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
					+ e.getMessage());
		}
		return bm;
	}

	/**
	 * Makes a 1x1 sprite with no position set. The five background keys start at translateY 2,
	 * beyond the +1 top edge.
	 */
	private static void addSprite(GameRenderer renderer, Bitmap bitmap,
			SpriteId id) {
		RectSprite sprite = new RectSprite(1.0f, 1.0f);
		sprite.parent = id;
		if (id == SpriteId.BG || id == SpriteId.BG2 || id == SpriteId.BG3
				|| id == SpriteId.BG4 || id == SpriteId.BG5) {
			sprite.translateY = 2;
		}
		sprite.setBitmap(bitmap);
		renderer.addDrawable(sprite);
	}

	/**
	 * Size is the bitmap's share of the design screen: a 160x48 image gives 160/320 = 0.5 by
	 * 48/480 = 0.1.
	 */
	private void addSpriteAt(GameRenderer renderer, Bitmap bitmap,
			SpriteId id, float x, float y) {
		RectSprite sprite = new RectSprite(bitmap.getWidth() / designWidth,
				bitmap.getHeight() / designHeight);
		sprite.parent = id;
		sprite.translateX = x;
		sprite.translateY = y;
		sprite.setBitmap(bitmap);
		renderer.addDrawable(sprite);
	}

	/**
	 * Works like loadBitmap but returns a horizontally mirrored copy. It returns null on a failed
	 * load before the matrix step runs.
	 */
	private Bitmap loadFlippedBitmap(String res) {
		Bitmap bm = null;
		try (InputStream in = getAssets().open(res)) {
			bm = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.d(String.valueOf(res), "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
					+ e.getMessage());
			return null;
		}
		Matrix matrix = new Matrix();
		// Scaling x by -1 mirrors left to right; the zero rotation leaves the image unchanged.
		matrix.postScale(-1, 1); // horizontal flip
		matrix.postRotate(0);
		bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
				matrix, true);
		return bm;
	}

	/**
	 * Sized like addSpriteAt, but translateX and translateY keep whatever values RectSprite starts
	 * with.
	 */
	private void addSpriteUnscaled(GameRenderer renderer, Bitmap bitmap,
			SpriteId id) {
		RectSprite sprite = new RectSprite(bitmap.getWidth() / designWidth,
				bitmap.getHeight() / designHeight);
		sprite.parent = id;
		sprite.setBitmap(bitmap);
		renderer.addDrawable(sprite);
	}

	/**
	 * Adds six copies of the same bitmap at translateY 4.0, 3.5, 3.0, 2.5, 2.0 and 1.5, all above
	 * the visible top edge.
	 */
	private void addSpriteSequence(GameRenderer renderer, Bitmap bitmap,
			SpriteId id) {
		for (int i = 0; i < 6; i++) {
			RectSprite sprite = new RectSprite(bitmap.getWidth() / designWidth,
					bitmap.getHeight() / designHeight);
			sprite.parent = id;
			sprite.translateY = -i * 0.5f + 4.0f;
			sprite.offsetY = 0.01f;
			sprite.setBitmap(bitmap);
			renderer.addDrawable(sprite);
		}
	}

	/**
	 * The design size, appContext and splash mode are set before anything else, because the
	 * renderer and TiltSensor read them and GameRenderer hides the banner while in splash mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		designWidth = 320;
		designHeight = 480;
		GameState.activity = this;
		appContext = this;
		// start on the splash screen
		GameState.mode = GameState.MODE_SPLASH_SCREEN;

		super.onCreate(savedInstanceState);
		// A window feature request must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);
        
        // The banner is created in code and placed into the addgame LinearLayout from the game
        // layout.
        adView = new AdView(this);
		adView.setAdSize(AdSize.a);
		adView.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

		LinearLayout adLayout = findViewById(R.id.addgame);
		adLayout.addView(adView);

		adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Runs at once and then every 10 seconds until onDestroy cancels the timer.
		TimerTask bannerTask = new UiTimerTask(this);
		timer = new Timer();
		timer.scheduleAtFixedRate(bannerTask, 0, 10000);

		loadInterstitial();

		// Stores the display's full pixel size as floats for other classes to read.
		WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		GameState.screenWidth = w.getDefaultDisplay().getWidth();
		GameState.screenHeight = w.getDefaultDisplay().getHeight();
        
        // Built only after appContext is set and adView exists, because the constructor checks
        // TiltSensor and onDrawFrame reads adView.
        renderer = new GameRenderer(this);
		VortexView glView = findViewById(R.id.vortexview);
		glView.setRenderer(renderer);
		// VortexView forwards touches and keys through this field, so it must be set before the
		// first input event.
		glView.renderer = renderer;

		// Any exception here silently ends loading, and later sprites are never added. Plain and
		// selected images of the same button share one position, so either one can stand in that
		// spot.
		try {

			// Menu UI
			addSprite(renderer, loadBitmap("splash.png"), SpriteId.BG_MENU);
			addSpriteAt(renderer, loadBitmap("play_select.png"), SpriteId.PLAY, -0.4f, 0.0f);
			addSpriteAt(renderer, loadBitmap("sound_select.png"), SpriteId.SOUND_ON, 0.8f, -0.87f);
			addSpriteAt(renderer, loadBitmap("soundoff.png"), SpriteId.SOUND_OFF, 0.8f, -0.87f);
			
			addSpriteAt(renderer, loadBitmap("more_select.png"), SpriteId.MORE, -0.8f, -0.65f);
			addSpriteAt(renderer, loadBitmap("highscore_select.png"), SpriteId.HS, 0.43f, -0.6f);
			addSpriteAt(renderer, loadBitmap("exit_select.png"), SpriteId.EXIT, -0.4f, -0.8f);
			
			addSpriteAt(renderer, loadBitmap("help.png"), SpriteId.HELP, 0.43f, -0.2f);
			addSpriteAt(renderer, loadBitmap("help_sel.png"), SpriteId.HELP_SEL, 0.43f, -0.2f);
			
			addSpriteAt(renderer, loadBitmap("aboutus.png"), SpriteId.ABOUTUS, -0.4f, -0.4f);
			addSpriteAt(renderer, loadBitmap("aboutus_sel.png"), SpriteId.ABOUTUS_SEL, -0.4f, -0.4f);
			addSpriteAt(renderer, loadBitmap("play.png"), SpriteId.PLAY_SEL, -0.4f, 0.0f);
			addSpriteAt(renderer, loadBitmap("PrivacyPolicy0.png"), SpriteId.Policy_SEL, 0.6f, 0.9f);
			addSpriteAt(renderer, loadBitmap("sound_on.png"), SpriteId.SOUND_SEL, 0.8f, -0.87f);
			addSpriteAt(renderer, loadBitmap("more.png"), SpriteId.MORE_SEL, -0.8f, -0.65f);
			addSpriteAt(renderer, loadBitmap("high_sore.png"), SpriteId.HS_SEL, 0.43f, -0.6f);
			addSpriteAt(renderer, loadBitmap("exit.png"), SpriteId.EXIT_SEL, -0.4f, -0.8f);
			
			// BG
			
			addSprite(renderer, loadBitmap("0.png"), SpriteId.BG);
			addSprite(renderer, loadBitmap("1.png"), SpriteId.BG2);
			addSprite(renderer, loadBitmap("2.png"), SpriteId.BG3);
			addSprite(renderer, loadBitmap("3.png"), SpriteId.BG4);
			addSprite(renderer, loadBitmap("4.png"), SpriteId.BG5);
			
			addSprite(renderer, loadBitmap("about.png"), SpriteId.Aboutus);
			addSprite(renderer, loadBitmap("help screen.png"), SpriteId.help);
			
			// Steps
			addSpriteSequence(renderer, loadBitmap("nest.png"), SpriteId.STEP);
			addSpriteSequence(renderer, loadBitmap("nest2.png"), SpriteId.STEP2);
			// Egg nest
			addSpriteUnscaled(renderer, loadBitmap("egg_nest.png"), SpriteId.STEP_EGG);

			// Players
			for (int i = 0; i < 7; i++) {
				addSpriteUnscaled(renderer, loadBitmap("power/fly" + (i + 1)
						+ ".png"), SpriteId.FLAY);
			}
			// Players flipped
			for (int i = 0; i < 7; i++) {
				// The same seven files, mirrored and tagged FLAYFLIP, so each FLAY frame has a
				// flipped twin at the same index.
				addSpriteUnscaled(renderer,
						loadFlippedBitmap("power/fly" + (i + 1) + ".png"),
						SpriteId.FLAYFLIP);
			}
			// Egg
			addSpriteUnscaled(renderer, loadBitmap("egg.png"), SpriteId.EGG);
			// egg change
            addSpriteAt(renderer, loadBitmap("egg01.png"), SpriteId.BIG2SMALL, 0, -0.8f);
             
			// up effect
			for (int i = 0; i < 5; i++) {
				// Files exp/up0.png to up4.png give five JUMP frames.
				addSpriteUnscaled(renderer,
						loadBitmap("exp/up" + i + ".png"), SpriteId.JUMP);
			}

			// rest
			for (int i = 0; i < 12; i++) {
				// Files exp/0.png to exp/11.png give twelve REST frames.
				addSpriteUnscaled(renderer, loadBitmap("exp/" + i + ".png"),
						SpriteId.REST);
			}

			// wings
			addSpriteUnscaled(renderer, loadBitmap("exp/wings.png"),
					SpriteId.FLAYWING1);
			addSpriteUnscaled(renderer, loadBitmap("exp/wings01.png"),
					SpriteId.FLAYWING2);
			
			for (int i = 0; i < 10; i++) {
                // Files power/circal1.png to circal10.png give ten CIRCLE frames.
                addSpriteUnscaled(renderer, loadBitmap("power/circal"
                                + (i + 1) + ".png"), SpriteId.CIRCLE);
             }
			addSpriteUnscaled(renderer, loadBitmap("star.png"), SpriteId.STAR);
			addSpriteUnscaled(renderer,
					loadBitmap("wings_nest.png"), SpriteId.WING_TOKRI);
			
			addSpriteAt(renderer, loadBitmap("over.jpg"), SpriteId.GAMEOVER, 0, -0.0f);
			addSpriteAt(renderer, loadBitmap("again.png"), SpriteId.AGAIN, -0.6f, -0.8f);
			addSpriteAt(renderer, loadBitmap("menu.png"), SpriteId.MENU, 0.6f, -0.8f);
			addSpriteAt(renderer, loadBitmap("again_select.png"), SpriteId.AGAIN_SEL, -0.6f, -0.8f);
			addSpriteAt(renderer, loadBitmap("menu_select.png"), SpriteId.MENU_SEL, 0.6f, -0.8f);
			addSpriteAt(renderer, loadBitmap("pause.jpg"), SpriteId.GAMEPAUSE, 0, -0.0f);
			addSpriteAt(renderer, loadBitmap("hs.png"), SpriteId.HSCORE, 0, -0.0f);
			addSpriteAt(renderer, loadBitmap("back.png"), SpriteId.BACK, 0.835f, -0.89f);
			addSpriteAt(renderer, loadBitmap("back_select.png"), SpriteId.BACK_SEL, 0.835f, -0.89f);
			// Both pause/play icons sit at the bottom-left, mirroring BACK at the bottom-right.
			addSpriteAt(renderer, loadBitmap("icnplay.png"), SpriteId.ICNPAUSE, -0.835f, -0.89F);
			addSpriteAt(renderer, loadBitmap("icnpause.png"), SpriteId.ICNPLAY, -0.835f, -0.89F);
			addSpriteAt(renderer, loadBitmap("-splash.png"), SpriteId.SPLASH, 0, 0);
			// Score chars
			loadFontStrip();
		} catch (Exception e) {
		}
	}

	

	public static Context getAppContext() {
		return appContext;
	}
	
	/**
	 * Cuts the strip into 11 equal columns, tagged ZERO in left-to-right order. For a 330-pixel
	 * strip, column i starts at 30*i and is 30 pixels wide. The start offset multiplies before
	 * dividing, so uneven widths round down per column.
	 */
	private void loadFontStrip() {
		Bitmap strip = loadBitmap("font_strip.png");
		for (int i = 0; i < 11; i++) {
			Bitmap subBitmap = Bitmap.createBitmap(strip, strip.getWidth() * i
					/ 11, 0, strip.getWidth() / 11, strip.getHeight(),
					null, true);
			addSpriteUnscaled(renderer, subBitmap, SpriteId.ZERO);
		}
	}
	
	/**
	 * Creates the interstitial ad and its request only once. Each later call reuses them and only
	 * posts LoadAdRunnable to the UI thread again.
	 */
	final void loadInterstitial() {
		Log.e("intertitial", "show");
		if (adsEnabled) {
			Log.e("intertitial", "show1111111");
			if (interstitialAd == null) {
				interstitialAd = new InterstitialAd(this);
				interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/2222222222");
				interstitialAd.a(new InterstitialListener(this));
			}

			if (interstitialRequest == null) {
				interstitialRequest = new AdRequest.Builder().build();
			}
			runOnUiThread(new LoadAdRunnable(this));
		}
	}

	/**
	 * Posts ShowAdRunnable to the UI thread, so it can be called from the GL thread.
	 */
	final void showStartAd() {
		Log.e("intertitial", "start");
		if (adsEnabled) {
			Log.e("intertitial", "start11111111");
			runOnUiThread(new ShowAdRunnable(this));
		}
	}

	/**
	 * Called by onBackPressed on the menu. Yes goes to FinishClickListener, and No goes to
	 * ResetAdClickListener.
	 */
	final void confirmExit() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("Do you want to Exit?")
				.setPositiveButton("Yes", new FinishClickListener(this))
				.setNegativeButton("No", new ResetAdClickListener(this)).show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers the listener again only if a sensor was found and it is not already
		// registered.
		TiltSensor.resume();
	}

	@Override
	protected void onPause() {
		// Unregistering before super.onPause stops readings while the activity is not visible.
		TiltSensor.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Stops the repeating banner task. The timer always exists here, because onCreate creates
		// it.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Back from high score, about or help returns to the menu, and on the menu it asks
	 * before exiting. Every other mode ignores back, and the default Activity behaviour never
	 * runs.
	 */
	@Override
	public void onBackPressed() {
		switch (GameState.mode) {
		case GameState.MODE_MENU:
			confirmExit();
			break;
		case GameState.MODE_HIGHSCORE:
			GameState.mode = GameState.MODE_MENU;
			break;
		case GameState.MODE_ABOUTUS:
			GameState.mode = GameState.MODE_MENU;
			break;
		case GameState.MODE_HELP:
			GameState.mode = GameState.MODE_MENU;
			break;

		}
	}

}
