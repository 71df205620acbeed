package com.game.edstudio.highflyvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchShowsTheSplashWithTheBannerInItsLayout() {
		GameHost host = new GameHost();
		assertEquals(GameState.MODE_SPLASH_SCREEN, GameState.mode);
		assertSame(host.activity.renderer, host.renderer);
		assertSame(host.activity.findViewById(R.id.addgame), host.activity.adView.getParent());
		System.out.println("screen " + GameState.screenWidth + "x" + GameState.screenHeight);
	}
}
