/*
 * Handles interstitial ad callbacks from the Google Mobile Ads AdListener for the Start activity.
 * Each override first runs the base AdListener behaviour and then logs. Only closing the ad
 * changes any state: it sets the activity's adReady flag and asks the activity to load another
 * interstitial.
 */
package com.game.edstudio.highflyvalentine;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {
   final Start activity;

   InterstitialListener(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void onAdClosed() {
      super.onAdClosed();
      // The flag is set before loadInterstitial is called, so it already reads true while that
      // call runs.
      this.activity.adReady = true;
      this.activity.loadInterstitial();
      Log.e("SSSSSSSSSSSSSSSSSSSSSSSSSSSSS", "CCCCCCCCCCCCCCCCCCCC " + GameState.mode + this.activity.adReady);
   }

   @Override
   public final void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      Log.e("interstitial", "Failed");
   }

   @Override
   public final void onAdLeftApplication() {
      super.onAdLeftApplication();
      Log.e("interstitial", "onAdLeftApplication");
   }

   @Override
   public final void onAdLoaded() {
      super.onAdLoaded();
      Log.e("interstitial", "onAdLoaded");
   }

   @Override
   public final void onAdOpened() {
      super.onAdOpened();
      Log.e("interstitial", "onAdOpened");
   }
}
