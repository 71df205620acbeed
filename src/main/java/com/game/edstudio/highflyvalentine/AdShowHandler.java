/*
 * Sets the banner ad's visibility to the View constant carried in message.what, on the handler's
 * looper thread.
 */
package com.game.edstudio.highflyvalentine;

import android.os.Handler;
import android.os.Message;

final class AdShowHandler extends Handler {

	final GameRenderer owner;
	
	AdShowHandler(GameRenderer renderer) {
		owner = renderer;
	}
	
	@Override
    public void handleMessage(final Message message) {
		GameRenderer.activity.adView.setVisibility(message.what);
	}
}
