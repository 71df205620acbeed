package com.game.edstudio.highflyvalentine;

/**
 * Receiver registered with {@link TiltSensor}.
 */
public interface TiltCallback {
}
