/*
 * Posted by UiTimerTask to the UI thread, it prints a marker and then passes the activity's
 * adRequest to method a of adView.
 */
package com.game.edstudio.highflyvalentine;

final class ShowInterstitialRunnable implements Runnable {
   final UiTimerTask task;

   ShowInterstitialRunnable(UiTimerTask task) {
      this.task = task;
   }

   @Override
   public final void run() {
      System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
      this.task.activity.adView.a(this.task.activity.adRequest);
   }
}
