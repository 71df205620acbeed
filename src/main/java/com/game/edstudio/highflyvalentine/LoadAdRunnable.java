/*
 * Runnable that passes the activity's stored interstitialRequest to method a of its
 * interstitialAd.
 */
package com.game.edstudio.highflyvalentine;

final class LoadAdRunnable implements Runnable {
   final Start activity;

   LoadAdRunnable(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      this.activity.interstitialAd.a(this.activity.interstitialRequest);
   }
}
