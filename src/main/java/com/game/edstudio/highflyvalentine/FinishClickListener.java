/*
 * Dialog button handler that closes the Start activity by calling finish on it, whichever button
 * was pressed.
 */
package com.game.edstudio.highflyvalentine;

import android.content.DialogInterface;

final class FinishClickListener implements android.content.DialogInterface.OnClickListener {
   final Start activity;

   FinishClickListener(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.activity.finish();
   }
}
