package com.game.edstudio.highflyvalentine;

public final class FrameState {
   float speed;
   int state;
   int frame;
   int elapsed;
   boolean paused = false;
   final int STEP_GROUND = 0;
   final int STEP_DEADLY = 1;
   final int STEP_FIRING = 2;
   int counter = 0;

   public FrameState() {
   }

   /**
    * Starts a new state unpaused, with elapsed and counter reset. frame and speed keep their
    * values.
    */
   final void setState(int state) {
      this.state = state;
      this.paused = false;
      this.elapsed = 0;
      this.counter = 0;
   }
}
