package com.belbeza.GemsJourney.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each goal mode of the level data, unmet and then met through play, as the round end's goal check
 * (PhaseController.goalsMet) sees it; the win and the fail it gives at the round end are
 * GameJobsTest's. Gems of a kind the level never deals are laid over the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class GoalRulesTest extends BoardPlay
{
  @Test
  public void scoreGoalNeedsTheFirstStar()
  {
    // World 2, level 1: the first star at 150 points.
    play(1, 0);
    lay(0, "777", "", "777");
    clear();
    player.frames(500);
    assertFalse(goalsMet());
    lay(3, "777", "", "777", "", "777.777", "", "777");
    player.until(() -> Board.stage > 0);
    assertTrue(goalsMet());
  }

  @Test
  public void layersGoalNeedsEveryLayeredCellCleared()
  {
    // Level 5: rows 4 and 5, columns 2 to 5, have two layers.
    play(0, 4);
    lay(4, "..777");
    clear();
    assertFalse(goalsMet());
    lay(3, ".....6", "..7776", "..7776");
    clear();
    assertTrue(goalsMet());
  }

  @Test
  public void comboGoalNeedsEachEntryBesidesTheScore()
  {
    // Level 27: 200 points and twelve plain gems each of kinds 1, 2 and 3.
    play(0, 26);
    lay(0, "777.666.", "666.777.", "777.666.", "666.777.");
    player.until(() -> Board.stage > 0);
    player.until(BoardPlay::still);
    assertFalse(goalsMet());
    lay(0, "11122245", "22233354", "33311145", "11122254", "22233345", "33311154",
        "45454545", "54545454", ".545454.", ".454545.");
    player.until(this::goalsMet);
  }

  @Test
  public void collectGoalNeedsTheCollectiblesBroughtToTheExits()
  {
    // Level 15: two of kind 9 and one of kind 10 through the exits on row 9.
    play(0, 14);
    assertFalse(goalsMet());
    lay(6, "99.a", "77.7", "77.7", "77.7");
    player.until(this::goalsMet);
  }

  @Test
  public void shapeGoalNeedsTheShapeFilledAsOftenAsTheLevelAsks()
  {
    // Level 29: three times a vertical line of three of the piece's kind, set as the tutorial does.
    play(0, 28);
    Board.viewport.game.dropPiece.setType(7);
    assertFalse(goalsMet());
    lay(7, "7..7..7", "7..7..7", "7..7..7");
    player.until(this::goalsMet);
    assertEquals(3, DropPiece.filled);
  }

  private boolean goalsMet()
  {
    return Board.viewport.game.phaseController.goalsMet();
  }
}
