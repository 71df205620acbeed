/*
 * Timer task that, each time it fires, moves work to the UI thread by posting a
 * ShowInterstitialRunnable.
 */
package com.game.edstudio.highflyvalentine;

import java.util.TimerTask;

final class UiTimerTask extends TimerTask {
   final Start activity;

   UiTimerTask(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.runOnUiThread(new ShowInterstitialRunnable(this));
   }
}
