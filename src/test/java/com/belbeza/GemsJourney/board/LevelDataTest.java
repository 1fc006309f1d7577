package com.belbeza.GemsJourney.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Every level of the 4 worlds loads on the game screen with what its round needs: a goal mode, a
 * limit, colours, rising star scores, and goals that its mode can reach.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class LevelDataTest
{
  /** The goal that each mode counts: 3 combo entries (mode 5), 4 collectibles (3), 5 shapes (4). */
  private static final int[] MODE_OF_GOAL = {0, 0, 0, 5, 3, 4};

  @Test
  public void everyLevelLoadsWithAModeALimitAndGoalsItCanReach()
  {
    Player player = new Player();
    player.toMenu();
    for (int world = 0; world < 4; world++)
      for (int level = 0; level < 40; level++) {
        String at = "world " + (world + 1) + " level " + (level + 1);
        player.startLevel(world, level);
        assertNotNull(at, Board.activeMode);
        assertTrue(at, Board.colorCount >= 3 && Board.colorCount <= 6);
        assertTrue(at, Board.gameMode == 1 ? HeatGauge.getValue() > 0 : CountdownClock.getRemaining() > 0);
        assertTrue(at, 0 < Board.targetValues[0] && Board.targetValues[0] < Board.targetValues[1]
            && Board.targetValues[1] < Board.targetValues[2]);
        assertTrue(at, Board.goalCount >= 1 && Board.goalCount <= 3);
        for (int i = 0; i < Board.goalCount; i++) {
          int goal = Board.goalTypes[i];
          assertTrue(at, goal >= 1 && goal <= 5);
          if (MODE_OF_GOAL[goal] != 0)
            assertEquals(at, MODE_OF_GOAL[goal], Board.mode);
          if (goal == 2)
            assertTrue(at + ": goal 2 without layered cells", hasLayers());
        }
      }
  }

  private static boolean hasLayers()
  {
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        if (BoardGrid.isPlayable(r, c) && !Board.viewport.game.grid.isSingle(r, c))
          return true;
    return false;
  }
}
