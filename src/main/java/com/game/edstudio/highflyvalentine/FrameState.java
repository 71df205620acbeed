package com.game.edstudio.highflyvalentine;

public final class FrameState {
   float speed;
   int stepIndex;
   int eggIndex;
   int stepFlags;
   boolean airborne = false;
   final int STEP_GROUND = 0;
   final int STEP_DEADLY = 1;
   final int STEP_FIRING = 2;
   int flightFrames = 0;

   public FrameState() {
   }

   /**
    * Stands on a new step, with stepFlags and flightFrames reset. eggIndex and speed keep their
    * values.
    */
   final void setStep(int stepIndex) {
      this.stepIndex = stepIndex;
      this.airborne = false;
      this.stepFlags = STEP_GROUND;
      this.flightFrames = 0;
   }
}
