/*
 * Tags stored in each RectSprite's parent field by Start. One key can tag several sprites, such as
 * the seven FLAY frames or the eleven ZERO digits.
 */
package com.game.edstudio.highflyvalentine;

public enum SpriteId {
    BG_MENU, PLAY, Policy, SOUND_ON, SOUND_OFF, MORE, HS, EXIT, PLAY_SEL, SOUND_SEL, MORE_SEL, HS_SEL, EXIT_SEL, BG, BG2, BG3, BG4, BG5, STEP, SNOW, 
    BALL, STEP_EGG, EGG, JUMP, FLAYWING1, BIG2SMALL,FLAYWING2, REST, FLAY, FLAYFLIP, CIRCLE, STAR, WING_TOKRI, GAMEOVER, AGAIN, MENU, AGAIN_SEL, MENU_SEL, ZERO, GAMEPAUSE, HSCORE, BACK_SEL, BACK, ICNPLAY, ICNPAUSE,
    BENNAR, HELP, ABOUTUS, ABOUTUS_SEL, Aboutus, help, HELP_SEL, NOTHING, STEP2, SPLASH, Policy_SEL
}
