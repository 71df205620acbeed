/*
 * Runnable that logs a message and then calls the no-argument method a on the activity's
 * interstitialAd.
 */
package com.game.edstudio.highflyvalentine;

import android.util.Log;

final class ShowAdRunnable implements Runnable {
   final Start activity;

   ShowAdRunnable(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      Log.e("intertitial", "start222222");
      this.activity.interstitialAd.a();
   }
}
