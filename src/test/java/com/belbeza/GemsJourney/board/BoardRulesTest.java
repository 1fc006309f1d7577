package com.belbeza.GemsJourney.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.Player;
import com.belbeza.GemsJourney.save.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The board's rules in play: matching, specials, gravity, layers and blockers, scoring, stars and
 * the limits. Levels come from the level data; gems of a kind the level never deals (7, and 6 on
 * five-colour levels) are laid over the dealt board, so only they line up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class BoardRulesTest extends BoardPlay
{
  @Test
  public void runsOfThreeClearAndPairsDoNot()
  {
    // World 2, level 1: a plain board, 15 moves, stars at 150, 400 and 700 points.
    play(1, 0);
    lay(2, ".777");
    lay(5, "......7", "......7", "......7");
    lay(9, "77");
    Sprite[] runs = {at(2, 1), at(2, 2), at(2, 3), at(5, 6), at(6, 6), at(7, 6)};
    Sprite pairA = at(9, 0);
    Sprite pairB = at(9, 1);
    assertEquals("10 points a gem", 60, gain());
    assertTrue(cleared(runs));
    player.frames(1000);
    assertSame(pairA, at(9, 0));
    assertSame(pairB, at(9, 1));
    assertEquals(3, pairA.state);
  }

  @Test
  public void cratedGemsJoinNoRun()
  {
    // Level 24 has a crate at row 3, column 1.
    play(0, 23);
    lay(3, "777");
    Sprite crated = at(3, 1);
    player.frames(1000);
    assertEquals(0, Board.score);
    assertSame(crated, at(3, 1));
    assertEquals(3, crated.state);
  }

  @Test
  public void anLMakesABombThatClearsTheCellsAroundIt()
  {
    play(1, 0);
    lay(2, "..777", "..7", "..7");
    assertEquals("30 points a gem", 150, gain());
    player.until(BoardPlay::still);
    assertEquals(1, at(4, 2).animType);
    Sprite outside = at(4, 5);
    lay(4, "77");
    Sprite[] around = new Sprite[9];
    for (int i = 0; i < 9; i++)
      around[i] = at(3 + i / 3, 1 + i % 3);
    player.until(() -> cleared(around));
    assertEquals(3, outside.state);
  }

  @Test
  public void fiveInALineMakesAColourBombThatClearsTheColourItIsSwappedWith()
  {
    play(1, 0);
    lay(9, "77777");
    assertEquals("40 points a gem", 200, gain());
    player.until(BoardPlay::still);
    Sprite bomb = at(9, 0);
    assertEquals(8, bomb.kind);
    lay(0, "...6");
    lay(3, "......6");
    lay(6, "..6");
    lay(8, "6");
    Sprite[] sixes = {at(0, 3), at(3, 6), at(6, 2), at(8, 0)};
    Sprite other = at(9, 7);
    swap(9, 0, 8, 0);
    player.until(() -> cleared(sixes) && bomb.state == 6);
    assertEquals(3, other.state);
  }

  @Test
  public void starsFollowTheScoreThresholdsOfTheSettingsRow()
  {
    play(1, 0);
    assertArrayEquals(new int[] {150, 400, 700}, Board.targetValues);
    lay(0, "777.777.", "666.666.", "777.777.", "666.666.", "777.777.", "666.666.", "777.777.");
    gain();
    player.until(BoardPlay::still);
    player.frames(1500);
    int reached = 0;
    for (int t : Board.targetValues)
      if (Board.score >= t)
        reached++;
    assertTrue(reached >= 2);
    assertEquals(reached, Board.stage);
  }

  @Test
  public void gemsFallIntoClearedCellsWhileHolesStayEmptyAndLocksHoldTheirGem()
  {
    // World 2, level 17 has holes at rows 8 and 9 of column 0; level 36 a lock at row 4, column 4.
    play(1, 16);
    lay(5, "7", "7", "7");
    Sprite[] above = new Sprite[5];
    for (int r = 0; r < 5; r++)
      above[r] = at(r, 0);
    gain();
    player.until(() -> at(2, 0) != above[2] && resting(0, 0) && resting(1, 0) && resting(2, 0));
    for (int r = 0; r < 5; r++)
      assertSame(above[r], at(r + 3, 0));
    for (int r = 0; r < 3; r++)
      assertNotNull(at(r, 0));
    assertNull(at(8, 0));
    assertNull(at(9, 0));

    play(0, 35);
    lay(5, "....7", "....7", "....7");
    Sprite locked = at(4, 4);
    Sprite cleared = at(5, 4);
    gain();
    player.until(() -> at(5, 4) != cleared && resting(5, 4));
    assertSame(locked, at(4, 4));
    assertEquals(0x100000, BoardGrid.getHighBits(4, 4));
  }

  @Test
  public void layeredCellsAndBlockersStepDownWhenHit()
  {
    // Level 9's row 5 holds layered values 3, 4, 4, 3 in columns 2 to 5, row 4 values of 2.
    play(0, 8);
    lay(5, "..777");
    gain();
    assertEquals(2, BoardGrid.getCellValue(5, 2));
    assertEquals(3, BoardGrid.getCellValue(5, 3));
    assertEquals(3, BoardGrid.getCellValue(5, 4));
    assertEquals(3, BoardGrid.getCellValue(5, 5));
    assertEquals(2, BoardGrid.getCellValue(4, 3));

    // A crate steps when a gem beside it clears.
    play(0, 23);
    lay(4, "....7", "....7", "....7");
    gain();
    assertEquals(0x40000, BoardGrid.getHighBits(5, 5));

    // A stone steps when a gem beside it clears: level 12 has stones in row 9, columns 2 to 5.
    play(0, 11);
    lay(8, ".777");
    gain();
    assertEquals(0x1000000, BoardGrid.getHighBits(9, 2));
    assertEquals(0x800000, BoardGrid.getHighBits(9, 5));

    // A lock steps when its own gem clears.
    play(0, 35);
    lay(4, "...777");
    gain();
    assertEquals(0x200000, BoardGrid.getHighBits(4, 4));
  }

  @Test
  public void theClockRunsOnlyInPlayAndItsEndEndsTheRound()
  {
    // Level 7 has one minute on the clock; the back key pauses and resumes.
    play(0, 6);
    long start = CountdownClock.getRemaining();
    player.frames(1000);
    long played = start - CountdownClock.getRemaining();
    assertTrue(played > 900 && played < 1100);
    player.back();
    player.until(() -> GameState.scene == 9);
    long paused = CountdownClock.getRemaining();
    player.frames(2000);
    assertEquals(paused, CountdownClock.getRemaining());
    player.back();
    player.until(() -> GameState.scene == 6);
    CountdownClock.setRemaining(500);
    player.frames(600);
    assertEquals(0, CountdownClock.getRemaining());
    player.until(() -> !PhaseController.isRunning());
  }

  private static Sprite at(int row, int col)
  {
    return Board.tiles[row][col];
  }

  /** Points the next clear brings: from the first frame the score rises, a few frames on. */
  private int gain()
  {
    int before = Board.score;
    player.until(() -> Board.score != before);
    player.frames(5 * Player.FRAME_MS);
    return Board.score - before;
  }

  /** The gems have all been set off (state 6). */
  private static boolean cleared(Sprite... gems)
  {
    for (Sprite s : gems)
      if (s.state != 6)
        return false;
    return true;
  }

  private static boolean resting(int row, int col)
  {
    return at(row, col) != null && at(row, col).state == 3;
  }
}
