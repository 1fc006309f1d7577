package com.belbeza.GemsJourney.save;

/**
 * Level data: 4 worlds of 40 levels, entry level + world * 40. Each entry is 10 board rows of 8
 * cells and a settings row. Entries share their rows; nothing writes into them.
 */
public class Levels {

  /**
   * Cell values: 0 a hole, 1 a plain cell, 2 to 4 a cell with 1 to 3 layers. A flag goes with a
   * value of 1, one flag per cell.
   */
  private static final int B = 0x20000 | 1;     // stage B crate, broken by matches on or beside it
  private static final int A = 0x100000 | 1;    // stage A lock, freed by matching its own gem
  private static final int C = 0x800000 | 1;    // stage C stone, holds no gem
  private static final int F = 0x4000000 | 1;   // flagged goo, holds no gem
  private static final int T = 0x10000000 | 1;  // the gem here starts as a countdown gem

  private static final int[] O = {1, 1, 1, 1, 1, 1, 1, 1};
  private static final int[] X = {0, 0, 0, 0, 0, 0, 0, 0};
  private static final int[] EDGE = {0, 1, 1, 1, 1, 1, 1, 0};

  private static final int[][] PLAIN = {O, O, O, O, O, O, O, O, O, O};
  private static final int[][] CORNERS = {O, O, O, O, O, O, O, O, EDGE, EDGE};
  /** Seven rows; the collectible's exits are on row 6. */
  private static final int[][] SHORT = {O, O, O, O, O, O, O, X, X, X};
  private static final int[][] LAYERS = {O, O, O, O,
      {1, 1, 2, 2, 2, 2, 1, 1},
      {1, 1, 2, 2, 2, 2, 1, 1}, O, O, O, O};
  private static final int[][] LAYERS2 = {O, O, O, O,
      {1, 1, 2, 2, 2, 2, 1, 1},
      {1, 1, 3, 4, 4, 3, 1, 1}, O, O, O, O};
  private static final int[][] STONES = {O, O, O, O, O, O, O, O, O,
      {1, 1, C, C, C, C, 1, 1}};
  private static final int[][] CRATES = {O, O, O,
      {1, B, 1, 1, 1, 1, B, 1}, O,
      {1, 1, B, 1, 1, B, 1, 1}, O, O, O, O};
  private static final int[][] LOCKS = {O, O,
      {1, A, 1, 1, 1, 1, A, 1}, O,
      {1, 1, 1, 1, A, 1, 1, 1}, O, O,
      {1, 1, A, 1, 1, A, 1, 1}, O, O};
  private static final int[][] BOMBS = {O, O,
      {1, T, 1, 1, 1, 1, T, 1}, O, O, O, O,
      {1, T, 1, 1, 1, 1, T, 1}, O, O};
  private static final int[][] GOO = {
      {1, 1, 1, F, 1, 1, 1, 1}, O, O, O, O, O, O, O, O, O};

  /**
   * Settings rows. 0 mode (1 score, 2 layers, 3 collect, 4 shape, 5 combo), 1 colours, 2-3 unused,
   * 4 limit type (1 moves, 2 time), 5 moves or 0xAABBMMSS (bonus gem every AA to BB spawns, BCD
   * minutes and seconds), 6 goal count, 7-9 goals, 10-15 three (kind, min << 8 | max) spawn
   * events, 16-18 star scores, then the mode's own columns.
   */
  private static final int[] S_FIRST = {1, 4, 0, 0, 1, 10, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 100, 250, 400};
  private static final int[] S_SCORE = {1, 5, 0, 0, 1, 15, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 150, 400, 700};
  private static final int[] S_SCORE6 = {1, 6, 0, 0, 1, 20, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 150, 400, 700};
  private static final int[] S_TIMED = {1, 5, 0, 0, 2, 0x0A140100, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 200, 500, 900};
  private static final int[] S_TIMED6 = {1, 6, 0, 0, 2, 0x0A140130, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 200, 500, 900};
  private static final int[] S_BLOCK = {1, 5, 0, 0, 1, 18, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 150, 450, 800};
  /** Spawns a countdown gem (kind 14) every 10 to 20 new gems. */
  private static final int[] S_BOMB = {1, 5, 0, 0, 1, 18, 1, 1, 0, 0, 14, 0x0A14, 0, 0, 0, 0, 150, 450, 800};
  private static final int[] S_LAYER = {2, 5, 0, 0, 1, 20, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 200, 500, 900};
  private static final int[] S_LAYER2 = {2, 5, 0, 0, 1, 30, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 300, 700, 1200};
  private static final int[] S_LTIME = {2, 5, 0, 0, 2, 0x0A140200, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 300, 700, 1200};
  private static final int[] S_SLAYER = {1, 5, 0, 0, 1, 20, 2, 1, 2, 0, 0, 0, 0, 0, 0, 0, 200, 500, 900};
  /**
   * 19-24 (kind, count) of up to three collectibles, 25-26 min and max gap in new gems, 27-34 the
   * columns whose top gem starts as one, 35-42 the columns that may spawn them, 43-50 the exits.
   */
  private static final int[] S_DTUT = {3, 4, 0, 0, 1, 15, 1, 4, 0, 0, 0, 0, 0, 0, 0, 0, 100, 300, 600,
      9, 1, 0, 0, 0, 0, 6, 12,
      0, 0, 0, 1, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0,
      1, 1, 1, 1, 1, 1, 1, 1};
  private static final int[] S_DISP = {3, 5, 0, 0, 1, 35, 1, 4, 0, 0, 0, 0, 0, 0, 0, 0, 200, 600, 1000,
      9, 2, 10, 1, 0, 0, 6, 12,
      0, 0, 1, 0, 0, 1, 0, 0,
      1, 1, 1, 1, 1, 1, 1, 1,
      1, 1, 1, 1, 1, 1, 1, 1};
  /** 19 unused, 20 shapes to fill, 21-32 the 3x4 shape. Six colours, as the shape's kind may be any. */
  private static final int[] S_PTUT = {4, 6, 0, 0, 1, 20, 1, 5, 0, 0, 0, 0, 0, 0, 0, 0, 150, 400, 700,
      0, 3,
      1, 1, 1, 0,
      0, 0, 0, 0,
      0, 0, 0, 0};
  private static final int[] S_PIECE = {4, 6, 0, 0, 1, 25, 1, 5, 0, 0, 0, 0, 0, 0, 0, 0, 150, 400, 700,
      0, 3,
      1, 0, 0, 0,
      1, 0, 0, 0,
      1, 0, 0, 0};
  /** (kind, special type, count) entries from 19; the row length gives their number. */
  private static final int[] S_CTUT = {5, 5, 0, 0, 1, 20, 2, 1, 3, 0, 0, 0, 0, 0, 0, 0, 150, 400, 700,
      1, 3, 2,
      2, 0, 10};
  private static final int[] S_COMBO = {5, 5, 0, 0, 1, 25, 2, 1, 3, 0, 0, 0, 0, 0, 0, 0, 200, 500, 900,
      1, 0, 12,
      2, 0, 12,
      3, 0, 12};

  private static int[][] level(int[][] board, int[] settings) {
    int[][] entry = new int[11][];
    System.arraycopy(board, 0, entry, 0, 10);
    entry[10] = settings;
    return entry;
  }

  private static final int[][] FIRST = level(PLAIN, S_FIRST);
  private static final int[][] SCORE = level(PLAIN, S_SCORE);
  private static final int[][] SCORE6 = level(CORNERS, S_SCORE6);
  private static final int[][] TIMED = level(CORNERS, S_TIMED);
  private static final int[][] TIMED6 = level(PLAIN, S_TIMED6);
  private static final int[][] LAYER = level(LAYERS, S_LAYER);
  private static final int[][] LAYER2 = level(LAYERS2, S_LAYER2);
  private static final int[][] LTIME = level(LAYERS, S_LTIME);
  private static final int[][] SLAYER = level(LAYERS, S_SLAYER);
  private static final int[][] STONE = level(STONES, S_BLOCK);
  private static final int[][] CRATE = level(CRATES, S_BLOCK);
  private static final int[][] LOCK = level(LOCKS, S_BLOCK);
  private static final int[][] BOMB = level(BOMBS, S_BOMB);
  private static final int[][] GOOEY = level(GOO, S_BLOCK);
  private static final int[][] DTUT = level(SHORT, S_DTUT);
  private static final int[][] DISP = level(PLAIN, S_DISP);
  private static final int[][] PTUT = level(PLAIN, S_PTUT);
  private static final int[][] PIECE = level(PLAIN, S_PIECE);
  private static final int[][] CTUT = level(PLAIN, S_CTUT);
  private static final int[][] COMBO = level(CORNERS, S_COMBO);

  /**
   * Ten levels a line. The tutorial levels (flat 0, 1, 2, 3, 5, 7, 12, 20, 22, 25, 30, 50, 80)
   * use the mode and board their SpriteTable step shows.
   */
  public static int[][][] frameSets = {
      FIRST, SCORE, SCORE, SCORE, LAYER, SCORE, TIMED, STONE, LAYER2, SLAYER,
      TIMED, STONE, DTUT, LAYER, DISP, TIMED, LAYER2, STONE, DISP, LTIME,
      CRATE, LAYER, CTUT, CRATE, DISP, PTUT, COMBO, LAYER2, PIECE, TIMED,
      LOCK, COMBO, DISP, PIECE, LTIME, LOCK, CRATE, COMBO, DISP, LAYER2,

      SCORE, LAYER, DISP, COMBO, PIECE, TIMED, STONE, LAYER2, CRATE, SLAYER,
      BOMB, DISP, LOCK, COMBO, LTIME, PIECE, SCORE6, LAYER2, BOMB, DISP,
      TIMED6, CRATE, COMBO, LAYER, PIECE, STONE, DISP, LOCK, LTIME, BOMB,
      SCORE6, COMBO, LAYER2, DISP, PIECE, CRATE, SLAYER, TIMED6, LOCK, LAYER2,

      GOOEY, SCORE6, LAYER2, DISP, COMBO, PIECE, GOOEY, LTIME, CRATE, BOMB,
      TIMED6, LAYER2, DISP, GOOEY, COMBO, PIECE, LOCK, SLAYER, STONE, DISP,
      LAYER2, GOOEY, COMBO, TIMED6, PIECE, BOMB, LAYER, DISP, CRATE, LTIME,
      GOOEY, COMBO, LAYER2, PIECE, SCORE6, DISP, LOCK, BOMB, SLAYER, LAYER2,

      SCORE6, LAYER2, DISP, GOOEY, COMBO, PIECE, TIMED6, LTIME, BOMB, CRATE,
      LAYER2, DISP, COMBO, LOCK, PIECE, GOOEY, SLAYER, STONE, DISP, TIMED6,
      LAYER2, COMBO, BOMB, PIECE, DISP, GOOEY, LTIME, CRATE, LAYER2, COMBO,
      DISP, PIECE, SCORE6, LOCK, GOOEY, LAYER2, BOMB, DISP, COMBO, LAYER2};
}
