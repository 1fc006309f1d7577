package com.belbeza.GemsJourney.save;

/**
 * Build and run switches.
 */
public class GameConfig {

  /**
   * While true, keys go to the activity's default handling instead of the game.
   */
  public static volatile boolean overlayOpen = false;
  /**
   * Forces a fixed 1/60 s frame step.
   */
  public static boolean capFrameRate = false;
  /**
   * The full version opens every level; the free one at most four unplayed levels per world.
   */
  public static boolean fullVersion = false;
}
