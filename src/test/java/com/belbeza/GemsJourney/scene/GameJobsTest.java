package com.belbeza.GemsJourney.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.Player;
import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.BoardGrid;
import com.belbeza.GemsJourney.board.ComboMode;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.Dispenser;
import com.belbeza.GemsJourney.board.DropPiece;
import com.belbeza.GemsJourney.board.HeatGauge;
import com.belbeza.GemsJourney.board.Highlight;
import com.belbeza.GemsJourney.board.LevelScreen;
import com.belbeza.GemsJourney.board.Sprite;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;
import com.belbeza.GemsJourney.save.Levels;
import com.belbeza.GemsJourney.save.SaveData;
import com.belbeza.GemsJourney.save.SpriteTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The game screen's jobs, played as a player does: a level starts, play, goals, pause, win, fail
 * and the tutorials.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class GameJobsTest
{
  /** Where LevelScreen and Panel draw the buttons (x, y). */
  private static final int[] PAUSE = {440, 700}, RESUME = {240, 270}, RESTART = {240, 360}, PAUSE_MAP = {240, 450};
  private static final int[] NEXT = {240, 567}, WIN_MAP = {340, 635};
  private static final int[] RETRY = {240, 567}, SKIP = {150, 635}, FAIL_MAP = {330, 635};

  private Player player;

  @Test
  public void levelStartsFromItsDataWithTheIntroAndATapStartsPlay()
  {
    start(1, 5);
    int[] settings = Levels.frameSets[45][10];
    assertEquals(6, GameState.screenId);
    assertEquals(5, GameState.scene);
    assertEquals(settings[4], Board.gameMode);
    assertEquals(60000, CountdownClock.getRemaining());
    assertEquals(settings[1], Board.colorCount);
    assertEquals(settings[7], Board.goalTypes[0]);
    assertEquals(settings[16], Board.targetValues[0]);
    // This entry's board has no cells in the bottom corners.
    assertEquals(null, Board.tiles[9][0]);
    assertNotNull(Board.tiles[9][1]);
    player.tap(240, 400);
    waitFor("play", 2000, () -> GameState.scene == 6);
  }

  @Test
  public void swapThatLinesUpClearsScoresRefillsAndCountsAMoveOtherSwapsBack()
  {
    start(1, 0);
    play();
    int[] move = findSwap(true);
    Sprite[][] before = tiles();
    swap(move);
    waitFor("a move counted", 2000, () -> HeatGauge.getValue() == 14);
    waitFor("the board settles", 5000, GameJobsTest::settled);
    assertTrue(Board.score > 0);
    boolean fell = false, added = false;
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++) {
        int old = rowOf(before, Board.tiles[r][c]);
        added |= old == -1;
        fell |= old != -1 && old < r && !Arrays.asList(move[0], move[2]).contains(old);
      }
    assertTrue("gems fell", fell);
    assertTrue("new gems came in", added);

    int[][] kinds = kinds();
    int score = Board.score;
    swap(findSwap(false));
    player.frames(1500);
    waitFor("the board settles", 3000, GameJobsTest::settled);
    assertArrayEquals(kinds, kinds());
    assertEquals(14, HeatGauge.getValue());
    assertEquals(score, Board.score);
  }

  @Test
  public void fourInALineMakeALineGemThatFiresWhenCleared()
  {
    // Tutorial 1 lines up four 5s in row 4; the gems that then fall into row 4 line up the new
    // line gem with two more 5s.
    start(0, 1);
    play();
    List<Sprite> column = new ArrayList<>();
    for (int r = 0; r < 10; r++)
      column.add(Board.tiles[r][4]);
    swap(4, 4, 5, 4);
    waitFor("a line gem", 2000, () -> Board.tiles[4][4] != null && Board.tiles[4][4].kind == 5
        && (Board.tiles[4][4].animType == 3 || Board.tiles[4][4].animType == 4));
    player.frames(1000);
    waitFor("the board settles", 6000, GameJobsTest::settled);
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        assertFalse("column 4 was swept", column.contains(Board.tiles[r][c]));
  }

  @Test
  public void stuckBoardIsReshuffledAndAHintShowsAfterIdling()
  {
    start(1, 0);
    // A board with no move left, set while the intro shows.
    int[][] stuck = new int[10][8];
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++) {
        stuck[r][c] = (r + 2 * c) % 5 + 1;
        Board.tiles[r][c].setKind(stuck[r][c]);
      }
    play();
    waitFor("a reshuffle", 8000, () -> GameState.scene == 6 && settled() && !Arrays.deepEquals(stuck, kinds()));
    assertArrayEquals(counts(stuck), counts(kinds()));
    assertEquals(15, HeatGauge.getValue());

    waitFor("the board stops turning", 3000, () -> rocking().isEmpty());
    player.frames(2500);
    assertTrue("no hint yet", rocking().isEmpty());
    waitFor("a hint", 4000, () -> rocking().size() == 2);
    int[] hint = rocking().get(0);
    int[] other = rocking().get(1);
    assertEquals(1, Math.abs(hint[0] - other[0]) + Math.abs(hint[1] - other[1]));
    assertTrue(lines(kinds(), hint[0], hint[1], other[0], other[1]));
  }

  @Test
  public void eachGoalModeInTheLevelDataCanBeWon()
  {
    launch();
    for (int goal = 1; goal <= 5; goal++) {
      int entry = levelWithGoal(goal);
      open(entry / 40, entry % 40);
      play();
      for (int i = 0; i < Board.goalCount; i++)
        meet(Board.goalTypes[i], Levels.frameSets[entry][10]);
      HeatGauge.drain(HeatGauge.getValue());
      waitFor("goal " + goal + " won", 15000, () -> GameState.scene == 7);
      panelShown();
      tap(WIN_MAP);
      waitFor("level map", 3000, () -> GameState.screenId == 5);
    }
  }

  @Test
  public void pauseResumesRestartsOrLeavesForTheLevelMap()
  {
    start(1, 0);
    play();
    swap(findSwap(true));
    waitFor("a move counted", 2000, () -> HeatGauge.getValue() == 14);
    waitFor("the board settles", 5000, GameJobsTest::settled);
    pause();
    player.frames(1000);
    assertEquals(14, HeatGauge.getValue());
    tap(RESUME);
    waitFor("resumed", 2000, () -> GameState.scene == 6);

    pause();
    tap(RESTART);
    waitFor("the level reloads", 3000, () -> GameState.scene == 5);
    assertEquals(15, HeatGauge.getValue());
    assertEquals(0, Board.score);

    panelShown();
    play();
    pause();
    tap(PAUSE_MAP);
    waitFor("level map", 3000, () -> GameState.screenId == 5);
  }

  @Test
  public void winRecordsAndSavesTheStarsAndNextOpensTheNextLevel()
  {
    // The last level of world 2: a win leads to the world map.
    start(1, 39);
    play();
    meet(2, null);
    Board.score += Board.targetValues[1];
    win();
    player.frames(2500);
    assertEquals(2, Board.stage);
    int score = Board.score;
    SaveData.load();
    assertEquals(score, SaveData.scores1[39]);
    assertEquals(2, SaveData.bestStars1[39]);
    tap(NEXT);
    waitFor("world map", 3000, () -> GameState.screenId == 4);
    assertEquals(2, GameState.world);

    // World 2, level 1 from the maps; next opens level 2.
    player.tap(240, 300);
    waitFor("level map", 3000, () -> GameState.screenId == 5);
    player.tap(90, 180);
    waitFor("intro", 3000, () -> GameState.scene == 5 && GameState.world == 1 && GameState.level == 0);
    panelShown();
    play();
    Board.score += Board.targetValues[0];
    win();
    tap(NEXT);
    waitFor("next level", 3000, () -> GameState.scene == 5 && GameState.level == 1);

    // The level map now opens level 5, locked before the win.
    panelShown();
    play();
    pause();
    tap(PAUSE_MAP);
    waitFor("level map", 3000, () -> GameState.screenId == 5);
    player.tap(90, 280);
    waitFor("level 5", 3000, () -> GameState.screenId == 6 && GameState.level == 4);
  }

  @Test
  public void failOffersRetrySkipWhenTheNextLevelIsOpenAndTheLevelMap()
  {
    start(1, 0);
    play();
    fail();
    assertEquals(0, SaveData.scores1[0]);
    tap(RETRY);
    waitFor("retry", 3000, () -> GameState.scene == 5 && GameState.level == 0);
    assertEquals(15, HeatGauge.getValue());

    panelShown();
    play();
    fail();
    tap(SKIP);
    waitFor("skip", 3000, () -> GameState.scene == 5 && GameState.level == 1);

    panelShown();
    play();
    fail();
    tap(FAIL_MAP);
    waitFor("level map", 3000, () -> GameState.screenId == 5);

    // Level 4's next level is locked: no skip.
    player.tap(390, 180);
    waitFor("level 4", 3000, () -> GameState.scene == 5 && GameState.level == 3);
    panelShown();
    play();
    fail();
    tap(SKIP);
    player.frames(1500);
    assertEquals(8, GameState.scene);
    assertEquals(3, GameState.level);
  }

  @Test
  public void tutorialShowsItsBoardAndTakesOnlyTheHighlightedSwap()
  {
    start(0, 0);
    assertArrayEquals(SpriteTable.framesAt0, kinds());
    play();
    assertTrue(Highlight.isActive());
    // This swap would line up three 1s in row 0.
    swap(0, 3, 0, 4);
    player.frames(1500);
    assertArrayEquals(SpriteTable.framesAt0, kinds());
    assertEquals(10, HeatGauge.getValue());

    int[] cells = SpriteTable.highlightCells[0];
    swap(cells[0], cells[1], cells[2], cells[3]);
    waitFor("a move counted", 2000, () -> HeatGauge.getValue() == 9);
    waitFor("points", 2000, () -> Board.score > 0);
    assertFalse(Highlight.isActive());
  }

  @Test
  public void tutorialLeftUnplayedLeavesNoHighlightOnTheNextLevel()
  {
    start(0, 0);
    play();
    player.back();
    waitFor("pause", 2000, () -> GameState.scene == 9);
    panelShown();
    tap(PAUSE_MAP);
    waitFor("level map", 3000, () -> GameState.screenId == 5);
    open(1, 0);
    assertFalse(Highlight.isActive());
    assertTrue("a full board", settled());
  }

  /** A fresh app: from the main menu, asks for a level the way the level map does. */
  private void start(int world, int level)
  {
    launch();
    GameState.random.setSeed(7);
    open(world, level);
  }

  private void launch()
  {
    player = new Player();
    waitFor("main menu", 5000, () -> GameState.screenId == 3);
  }

  private void open(int world, int level)
  {
    GameState.world = world;
    GameState.level = level;
    GameHelper.setTimerValue(6);
    waitFor("intro", 4000, () -> GameState.screenId == 6 && GameState.scene == 5);
    panelShown();
  }

  /** Waits until the scene's panel has slid in and takes taps: it passes 0 once, overshoots and settles. */
  private void panelShown()
  {
    waitFor("panel", 3000, () -> LevelScreen.getScrollX() == 0);
    player.frames(500);
  }

  private void play()
  {
    player.tap(240, 400);
    waitFor("play", 2000, () -> GameState.scene == 6);
    player.frames(1000);
  }

  private void pause()
  {
    tap(PAUSE);
    waitFor("pause", 2000, () -> GameState.scene == 9);
    panelShown();
  }

  /** Ends the round by spending the moves left, with the goals met. */
  private void win()
  {
    HeatGauge.drain(HeatGauge.getValue());
    waitFor("win", 15000, () -> GameState.scene == 7);
    panelShown();
  }

  /** Ends the round by spending the moves left, with the score goal not met. */
  private void fail()
  {
    HeatGauge.drain(HeatGauge.getValue());
    waitFor("fail", 15000, () -> GameState.scene == 8);
    panelShown();
  }

  private void tap(int[] button)
  {
    player.tap(button[0], button[1]);
  }

  private void swap(int[] cells)
  {
    swap(cells[0], cells[1], cells[2], cells[3]);
  }

  private void swap(int r1, int c1, int r2, int c2)
  {
    player.drag(Board.colToX(c1), Board.rowToY(r1), Board.colToX(c2), Board.rowToY(r2));
  }

  private void waitFor(String what, long ms, BooleanSupplier done)
  {
    for (long t = 0; t < ms && !done.getAsBoolean(); t += Player.FRAME_MS)
      player.frames(Player.FRAME_MS);
    assertTrue(what, done.getAsBoolean());
  }

  /**
   * The first entry from world 2 on with the given goal and a move limit. Meeting a goal does what
   * play does at the step that counts it: points paid, layers cleared, combo entries matched,
   * collectibles arrived, shape cells placed.
   */
  private static int levelWithGoal(int goal)
  {
    for (int i = 40; i < Levels.frameSets.length; i++) {
      int[] s = Levels.frameSets[i][10];
      if (s[4] == 1 && (s[7] == goal || s[8] == goal || s[9] == goal))
        return i;
    }
    throw new AssertionError("no level with goal " + goal);
  }

  private static void meet(int goal, int[] settings)
  {
    switch (goal) {
      case 1:
        Board.score += Board.targetValues[0];
        break;
      case 2:
        for (int r = 0; r < 10; r++)
          for (int c = 0; c < 8; c++)
            for (int i = 0; i < 3; i++)
              BoardGrid.consumeCell(r, c);
        break;
      case 3:
        Sprite tile = Board.tiles[0][0];
        for (int e = 19; e + 2 < settings.length; e += 3) {
          tile.setKind(settings[e]);
          tile.animType = settings[e + 1];
          for (int i = 0; i < settings[e + 2]; i++)
            ((ComboMode) Board.activeMode).onMatch(0, 0);
        }
        break;
      case 4:
        for (int e = 19; e < 25; e += 2)
          for (int i = 0; i < settings[e + 1]; i++)
            Dispenser.onKeyCode(52 + settings[e] - 9);
        break;
      case 5:
        for (int i = 0; i < DropPiece.cellCount * DropPiece.target; i++)
          DropPiece.advance();
        break;
    }
  }

  /** Every playable cell holds a resting gem. */
  private static boolean settled()
  {
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        if (BoardGrid.isPlayable(r, c) && (Board.tiles[r][c] == null || Board.tiles[r][c].state != 3))
          return false;
    return true;
  }

  private static Sprite[][] tiles()
  {
    Sprite[][] t = new Sprite[10][];
    for (int r = 0; r < 10; r++)
      t[r] = Arrays.copyOf(Board.tiles[r], 8);
    return t;
  }

  private static int rowOf(Sprite[][] t, Sprite s)
  {
    for (int r = 0; r < 10; r++)
      if (Arrays.asList(t[r]).contains(s))
        return r;
    return -1;
  }

  private static int[][] kinds()
  {
    int[][] k = new int[10][8];
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        k[r][c] = Board.tiles[r][c] == null ? -1 : Board.tiles[r][c].kind;
    return k;
  }

  private static int[] counts(int[][] k)
  {
    int[] n = new int[16];
    for (int[] row : k)
      for (int v : row)
        n[v + 1]++;
    return n;
  }

  /** Cells of the tiles the hint rocks; the reshuffle leaves whole turns. */
  private static List<int[]> rocking()
  {
    List<int[]> cells = new ArrayList<>();
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        if (Board.tiles[r][c] != null && Board.tiles[r][c].rotation % 360 != 0)
          cells.add(new int[] {r, c});
    return cells;
  }

  /**
   * The first pair of neighbouring plain gems, from the bottom row up, whose swap lines up three
   * (or, with lining false, lines up nothing).
   */
  private static int[] findSwap(boolean lining)
  {
    int[][] k = kinds();
    for (int r = 9; r >= 0; r--)
      for (int c = 0; c < 8; c++)
        for (int d = 0; d < 2; d++) {
          int r2 = r - d, c2 = c + 1 - d;
          if (r2 >= 0 && c2 < 8 && plain(r, c) && plain(r2, c2) && k[r][c] != k[r2][c2]
              && lines(k, r, c, r2, c2) == lining)
            return new int[] {r, c, r2, c2};
        }
    throw new AssertionError("no such swap");
  }

  private static boolean plain(int r, int c)
  {
    Sprite t = Board.tiles[r][c];
    return t != null && t.state == 3 && t.animType == 0 && Sprite.isBasicGem(t.kind);
  }

  private static boolean lines(int[][] k, int r1, int c1, int r2, int c2)
  {
    int[][] s = new int[10][];
    for (int r = 0; r < 10; r++)
      s[r] = k[r].clone();
    s[r1][c1] = k[r2][c2];
    s[r2][c2] = k[r1][c1];
    return lineAt(s, r1, c1) || lineAt(s, r2, c2);
  }

  private static boolean lineAt(int[][] k, int r, int c)
  {
    int v = k[r][c], across = 1, down = 1;
    for (int i = c - 1; i >= 0 && k[r][i] == v; i--) across++;
    for (int i = c + 1; i < 8 && k[r][i] == v; i++) across++;
    for (int i = r - 1; i >= 0 && k[i][c] == v; i--) down++;
    for (int i = r + 1; i < 10 && k[i][c] == v; i++) down++;
    return Sprite.isBasicGem(v) && (across >= 3 || down >= 3);
  }
}
