package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.Player;
import com.belbeza.GemsJourney.save.GameState;

/**
 * Steps shared by the tests that play a level: a level started from the level map, its intro
 * tapped away, gems laid on the board and swapped, and what the board then holds.
 */
public abstract class BoardPlay
{
  protected Player player;

  /** Starts the app, or goes on in it, and starts the level as its level map does; the intro shows. */
  protected void open(int world, int level)
  {
    if (player == null) {
      player = new Player();
      player.toMenu();
    }
    GameState.random.setSeed(7);
    player.startLevel(world, level);
    panelShown();
  }

  /** Waits until the scene's panel has slid in and takes taps: it passes 0 once, overshoots and settles. */
  protected void panelShown()
  {
    player.until(() -> LevelScreen.getScrollX() == 0);
    player.frames(500);
  }

  /** The intro panel's tap starts play; waits for the board to rest. */
  protected void play()
  {
    player.tap(240, 400);
    player.until(() -> GameState.scene == 6 && PhaseController.isRunning());
    player.until(BoardPlay::still);
  }

  protected void play(int world, int level)
  {
    open(world, level);
    play();
  }

  /** Lays resting gems of the characters' kinds (base 36) from the given row down; '.' keeps the cell. */
  protected static void lay(int row, String... rows)
  {
    for (int r = 0; r < rows.length; r++)
      for (int c = 0; c < rows[r].length(); c++) {
        int kind = Character.digit(rows[r].charAt(c), 36);
        if (kind < 0)
          continue;
        if (Board.tiles[row + r][c] != null)
          Board.tiles[row + r][c].release();
        Board.createTile(row + r, c, Board.colToX(c), Board.rowToY(row + r), kind, 3, true);
      }
  }

  /** Runs the frames until the laid runs have cleared and the board rests again. */
  protected void clear()
  {
    int before = Board.score;
    player.until(() -> Board.score != before);
    player.until(BoardPlay::still);
  }

  /** Drags the gem at one cell (row, column) onto its neighbour's. */
  protected void swap(int... cells)
  {
    player.drag(Board.colToX(cells[1]), Board.rowToY(cells[0]), Board.colToX(cells[3]), Board.rowToY(cells[2]));
  }

  /** Every cell that holds gems holds one at rest. */
  protected static boolean still()
  {
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        if (BoardGrid.isPlayable(r, c) && (Board.tiles[r][c] == null || Board.tiles[r][c].state != 3))
          return false;
    return true;
  }

  /** The gem kind of each cell, -1 where there is none. */
  protected static int[][] kinds()
  {
    int[][] k = new int[10][8];
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        k[r][c] = Board.tiles[r][c] == null ? -1 : Board.tiles[r][c].kind;
    return k;
  }

  /**
   * The first pair of neighbouring plain gems, from the bottom row up, whose swap lines up three
   * (or, with lining false, lines up nothing).
   */
  protected static int[] findSwap(boolean lining)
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

  /** Whether swapping the gems of kinds k at the two cells lines up three. */
  protected static boolean lines(int[][] k, int r1, int c1, int r2, int c2)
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
