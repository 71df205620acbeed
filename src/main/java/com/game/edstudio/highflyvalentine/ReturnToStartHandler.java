package com.game.edstudio.highflyvalentine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class ReturnToStartHandler extends Handler {
	final Start owner;
	ReturnToStartHandler (Start x) {
		owner = x;
		
	}
    @Override
    public final void handleMessage(final Message message) {
        // Only code 4 is acted on: it opens a new Start and finishes this one so it is not left on
        // the back stack. Other codes go straight to the base handler.
        switch (message.what) {
            case 4:
                // go back to the start screen
                owner.startActivity(new Intent(owner, Start.class));
                owner.finish();
                break;
        }

        super.handleMessage(message);
    }
}
