package com.belbeza.GemsJourney.scene;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.board.Board;
import com.belbeza.GemsJourney.board.BoardPlay;
import com.belbeza.GemsJourney.board.CountdownClock;
import com.belbeza.GemsJourney.board.HeatGauge;
import com.belbeza.GemsJourney.board.Highlight;
import com.belbeza.GemsJourney.board.LevelScreen;
import com.belbeza.GemsJourney.board.Sprite;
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

/**
 * The game screen's jobs, played as a player does: a level starts, play, pause, win, fail and the
 * tutorials (the goals are GoalRulesTest's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.belbeza.GemsJourney"})
public class GameJobsTest extends BoardPlay
{
  /** Where LevelScreen and Panel draw the buttons (x, y). */
  private static final int[] PAUSE = {440, 700}, RESUME = {240, 270}, RESTART = {240, 360}, PAUSE_MAP = {240, 450};
  private static final int[] NEXT = {240, 567}, WIN_MAP = {340, 635};
  private static final int[] RETRY = {240, 567}, SKIP = {150, 635}, FAIL_MAP = {330, 635};

  @Test
  public void levelStartsFromItsDataWithTheIntroAndATapStartsPlay()
  {
    open(1, 5);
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
    player.until(() -> GameState.scene == 6);
  }

  @Test
  public void swapThatLinesUpClearsScoresRefillsAndCountsAMoveOtherSwapsBack()
  {
    open(1, 0);
    play();
    int[] move = findSwap(true);
    Sprite[][] before = tiles();
    swap(move);
    player.until(() -> HeatGauge.getValue() == 14);
    player.until(BoardPlay::still);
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
    player.until(BoardPlay::still);
    assertArrayEquals(kinds, kinds());
    assertEquals(14, HeatGauge.getValue());
    assertEquals(score, Board.score);
  }

  @Test
  public void fourInALineMakeALineGemThatFiresWhenCleared()
  {
    // Tutorial 1 lines up four 5s in row 4; the gems that then fall into row 4 line up the new
    // line gem with two more 5s.
    open(0, 1);
    play();
    List<Sprite> column = new ArrayList<>();
    for (int r = 0; r < 10; r++)
      column.add(Board.tiles[r][4]);
    swap(4, 4, 5, 4);
    player.until(() -> Board.tiles[4][4] != null && Board.tiles[4][4].kind == 5
        && (Board.tiles[4][4].animType == 3 || Board.tiles[4][4].animType == 4));
    player.frames(1000);
    player.until(BoardPlay::still);
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        assertFalse("column 4 was swept", column.contains(Board.tiles[r][c]));
  }

  @Test
  public void stuckBoardIsReshuffledAndAHintShowsAfterIdling()
  {
    open(1, 0);
    // A board with no move left, set while the intro shows.
    int[][] stuck = new int[10][8];
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++) {
        stuck[r][c] = (r + 2 * c) % 5 + 1;
        Board.tiles[r][c].setKind(stuck[r][c]);
      }
    play();
    player.until(() -> GameState.scene == 6 && still() && !Arrays.deepEquals(stuck, kinds()));
    assertArrayEquals(counts(stuck), counts(kinds()));
    assertEquals(15, HeatGauge.getValue());

    player.until(() -> rocking().isEmpty());
    player.frames(2500);
    assertTrue("no hint yet", rocking().isEmpty());
    player.until(() -> rocking().size() == 2);
    int[] hint = rocking().get(0);
    int[] other = rocking().get(1);
    assertEquals(1, Math.abs(hint[0] - other[0]) + Math.abs(hint[1] - other[1]));
    assertTrue(lines(kinds(), hint[0], hint[1], other[0], other[1]));
  }

  @Test
  public void pauseResumesRestartsOrLeavesForTheLevelMap()
  {
    open(1, 0);
    play();
    swap(findSwap(true));
    player.until(() -> HeatGauge.getValue() == 14);
    player.until(BoardPlay::still);
    pause();
    player.frames(1000);
    assertEquals(14, HeatGauge.getValue());
    tap(RESUME);
    player.until(() -> GameState.scene == 6);

    pause();
    tap(RESTART);
    player.until(() -> GameState.scene == 5);
    assertEquals(15, HeatGauge.getValue());
    assertEquals(0, Board.score);

    panelShown();
    play();
    pause();
    tap(PAUSE_MAP);
    player.until(() -> GameState.screenId == 5);
  }

  @Test
  public void winRecordsAndSavesTheStarsAndNextOpensTheNextLevel()
  {
    // World 2, level 1: 150 points for the first star, scored with runs of a kind the level never
    // deals. Level 5 is the fifth unplayed one and stays locked until the win.
    play(1, 0);
    assertFalse(SaveData.isUnlocked(1, 4));
    lay(0, "777.777", "", "777.777", "", "777.777");
    clear();
    win();
    player.frames(2500);
    int score = Board.score, stars = Board.stage;
    assertTrue(stars > 0);
    SaveData.load();
    assertEquals(score, SaveData.scores1[0]);
    assertEquals(stars, SaveData.bestStars1[0]);
    tap(NEXT);
    player.until(() -> GameState.scene == 5 && GameState.level == 1);

    // The level map now opens level 5.
    panelShown();
    play();
    pause();
    tap(PAUSE_MAP);
    player.until(() -> GameState.screenId == 5);
    player.tap(90, 280);
    player.until(() -> GameState.screenId == 6 && GameState.level == 4);

    // The last level of world 2: its layered cells in rows 4 and 5, columns 2 to 5, cleared by
    // play; the win leads to the world map.
    play(1, 39);
    for (int i = 0; i < 3; i++) {
      lay(4, "..777", "..777");
      clear();
      lay(4, "...777", "...777");
      clear();
    }
    win();
    tap(NEXT);
    player.until(() -> GameState.screenId == 4);
    assertEquals(2, GameState.world);
  }

  @Test
  public void failOffersRetrySkipWhenTheNextLevelIsOpenAndTheLevelMap()
  {
    open(1, 0);
    play();
    fail();
    assertEquals(0, SaveData.scores1[0]);
    tap(RETRY);
    player.until(() -> GameState.scene == 5 && GameState.level == 0);
    assertEquals(15, HeatGauge.getValue());

    panelShown();
    play();
    fail();
    tap(SKIP);
    player.until(() -> GameState.scene == 5 && GameState.level == 1);

    panelShown();
    play();
    fail();
    tap(FAIL_MAP);
    player.until(() -> GameState.screenId == 5);

    // Level 4's next level is locked: no skip.
    player.tap(390, 180);
    player.until(() -> GameState.scene == 5 && GameState.level == 3);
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
    open(0, 0);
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
    player.until(() -> HeatGauge.getValue() == 9);
    player.until(() -> Board.score > 0);
    assertFalse(Highlight.isActive());
  }

  @Test
  public void tutorialLeftUnplayedLeavesNoHighlightOnTheNextLevel()
  {
    open(0, 0);
    play();
    player.back();
    player.until(() -> GameState.scene == 9);
    panelShown();
    tap(PAUSE_MAP);
    player.until(() -> GameState.screenId == 5);
    open(1, 0);
    assertFalse(Highlight.isActive());
    assertTrue("a full board", still());
  }

  private void pause()
  {
    tap(PAUSE);
    player.until(() -> GameState.scene == 9);
    panelShown();
  }

  /** Ends the round by spending the moves left, with the goals met. */
  private void win()
  {
    HeatGauge.drain(HeatGauge.getValue());
    player.until(() -> GameState.scene == 7);
    panelShown();
  }

  /** Ends the round by spending the moves left, with the score goal not met. */
  private void fail()
  {
    HeatGauge.drain(HeatGauge.getValue());
    player.until(() -> GameState.scene == 8);
    panelShown();
  }

  private void tap(int[] button)
  {
    player.tap(button[0], button[1]);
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
}
