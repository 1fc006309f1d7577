package com.belbeza.GemsJourney.save;

/**
 * The game's shared state, one static field per value.
 */
public class GameState {

  /**
   * World (0-3) and level within it (0-39); FrameSelector and SaveData pick their data by these.
   */
  public static int world, level;
  /**
   * Game scene set by GameHelper.setScene: 1 load, 2 reshuffle, 5 intro, 6 play, 7 win, 8 fail,
   * 9 pause, 13 prompt.
   */
  public static int scene;
  /**
   * Case number of the last ScreenManager.switchTo.
   */
  public static int screenId;
  /**
   * Screen requested by GameHelper.setNextScreen, and the request a screen last acknowledged. A
   * screen fades out and switches while the two differ.
   */
  public static int nextScreen, currentScreen;
  /**
   * 1 once a fade-in has started, 2 once a fade-out has started.
   */
  public static int transitionState;
  /**
   * Set by TransitionListener when a fade starts and ends.
   */
  public static boolean fading, fadeComplete;
  public static boolean introPlayed, skipFade, ready, paused, resumed, redrawPending;
  public static int pendingAction, sceneTicks, subState, frameCount;
  /**
   * Screen shake: GameHelper.updateWobble turns the level into the draw offsets wobbleX/Y.
   */
  public static int wobbleLevel, wobbleTick, wobbleX, wobbleY;
  /**
   * The engine's generator, which GameController seeds at start.
   */
  public static java.util.Random random = com.rabbit.gbd.math.MathUtils.random;
}
