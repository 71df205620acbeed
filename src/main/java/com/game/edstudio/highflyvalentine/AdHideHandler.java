/*
 * Sets the banner ad's visibility to the View constant carried in message.what.
 */
package com.game.edstudio.highflyvalentine;

import android.os.Handler;
import android.os.Message;

final class AdHideHandler extends Handler {

	final GameRenderer owner;
	
	AdHideHandler(GameRenderer renderer) {
		owner = renderer;
	}
	
	@Override
    public void handleMessage(final Message message) {
		GameRenderer.activity.adView.setVisibility(message.what);
	}
}
