/*
 * Dialog button handler that sets the static GameState.mode to MODE_MENU, whichever button was
 * pressed.
 */
package com.game.edstudio.highflyvalentine;

import android.content.DialogInterface;

final class ResetAdClickListener implements android.content.DialogInterface.OnClickListener {
   final Start activity;

   ResetAdClickListener(Start activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      GameState.mode = GameState.MODE_MENU;
   }
}
