package com.belbeza.GemsJourney.save;

/**
 * Tutorial tables read by Highlight, one row per step it lists (flat levels 0, 1, 2, 3, 5, 7, 12,
 * 20, 22, 25, 30, 50, 80). The set boards hold gem kinds, row by row, and have no line of three
 * before the highlighted swap. Cells are given as (row, column), row being the board's first index.
 */
public class SpriteTable {

  /** Flat level 0: the swap lines up three 3s in row 4. */
  public static int[][] framesAt0 = {
      {3, 1, 1, 4, 1, 4, 2, 2},
      {2, 1, 2, 4, 3, 4, 4, 1},
      {2, 4, 4, 2, 3, 2, 1, 2},
      {4, 2, 2, 4, 2, 1, 1, 4},
      {3, 1, 3, 2, 3, 2, 3, 2},
      {2, 4, 4, 3, 3, 2, 3, 4},
      {4, 4, 3, 2, 1, 3, 2, 3},
      {2, 3, 4, 4, 1, 1, 4, 4},
      {3, 3, 4, 4, 3, 4, 1, 2},
      {1, 4, 1, 1, 4, 3, 2, 4}};
  /** Flat level 1: the swap lines up four 5s in row 4 (a line gem). */
  public static int[][] framesAt1 = {
      {1, 4, 4, 2, 4, 5, 1, 2},
      {2, 3, 2, 2, 4, 2, 5, 2},
      {1, 4, 1, 4, 3, 2, 3, 5},
      {4, 4, 2, 5, 4, 5, 2, 2},
      {3, 3, 5, 5, 2, 5, 4, 5},
      {1, 1, 5, 2, 5, 4, 2, 4},
      {4, 2, 1, 4, 3, 1, 4, 2},
      {5, 5, 3, 4, 3, 4, 3, 3},
      {4, 1, 4, 1, 2, 2, 1, 5},
      {2, 5, 3, 4, 4, 2, 1, 5}};
  /** Flat level 2: the swap makes an L of 1s, row 3 and column 4 (a bomb). */
  public static int[][] framesAt2 = {
      {4, 1, 5, 2, 2, 4, 2, 1},
      {1, 3, 4, 5, 5, 4, 5, 3},
      {4, 2, 3, 4, 5, 1, 3, 4},
      {4, 4, 1, 1, 3, 1, 1, 2},
      {3, 2, 2, 5, 1, 2, 1, 4},
      {1, 3, 3, 5, 1, 4, 2, 4},
      {1, 4, 1, 4, 5, 2, 5, 3},
      {5, 5, 3, 4, 5, 4, 3, 1},
      {1, 4, 3, 5, 3, 3, 2, 5},
      {2, 1, 5, 1, 1, 4, 1, 2}};
  /** Flat level 3: the swap lines up five 3s in row 4 (a colour bomb). */
  public static int[][] framesAt3 = {
      {4, 1, 4, 4, 5, 2, 5, 4},
      {2, 4, 1, 5, 4, 3, 4, 5},
      {4, 1, 3, 1, 4, 1, 1, 3},
      {3, 3, 2, 4, 1, 5, 2, 4},
      {4, 3, 3, 1, 3, 3, 5, 5},
      {1, 1, 3, 3, 2, 3, 5, 1},
      {4, 3, 2, 3, 4, 5, 3, 2},
      {1, 5, 1, 1, 2, 1, 2, 1},
      {5, 4, 3, 2, 3, 5, 3, 1},
      {5, 4, 5, 4, 4, 3, 3, 2}};
  /** Flat level 5: a colour bomb at (4, 3) beside a line gem of kind 5. */
  public static int[][] framesAt5 = {
      {2, 5, 5, 4, 3, 2, 3, 2},
      {5, 1, 2, 3, 3, 5, 4, 1},
      {1, 5, 3, 1, 2, 2, 1, 5},
      {5, 1, 3, 4, 2, 4, 3, 5},
      {3, 3, 4, 2, 5, 4, 4, 1},
      {1, 4, 4, 3, 3, 2, 2, 3},
      {1, 1, 3, 4, 2, 1, 1, 5},
      {5, 2, 4, 5, 2, 3, 2, 3},
      {2, 5, 1, 3, 3, 1, 4, 5},
      {2, 5, 3, 3, 2, 5, 3, 3}};
  /** Flat level 7: the swap lines up three 3s in row 8, over the stones. */
  public static int[][] framesAt7 = {
      {1, 4, 5, 4, 4, 2, 5, 3},
      {1, 1, 2, 5, 2, 2, 3, 3},
      {5, 5, 1, 5, 2, 5, 3, 2},
      {3, 2, 5, 3, 1, 5, 4, 2},
      {2, 5, 5, 1, 4, 2, 3, 1},
      {1, 2, 3, 1, 3, 1, 5, 2},
      {3, 3, 4, 5, 4, 1, 2, 4},
      {4, 5, 2, 3, 2, 2, 3, 5},
      {1, 1, 3, 1, 3, 5, 1, 4},
      {5, 3, 2, 3, 4, 5, 3, 1}};
  /** Flat level 12: the swap clears row 1 under the collectible at (0, 3). */
  public static int[][] framesAt12 = {
      {2, 2, 1, 2, 1, 1, 4, 3},
      {3, 2, 1, 1, 4, 4, 3, 4},
      {1, 3, 4, 1, 2, 2, 3, 2},
      {1, 4, 2, 3, 4, 3, 1, 4},
      {4, 3, 2, 1, 1, 4, 3, 2},
      {2, 1, 4, 3, 3, 4, 1, 4},
      {3, 3, 1, 4, 2, 2, 3, 3},
      {4, 1, 2, 3, 4, 1, 2, 3},
      {1, 2, 3, 4, 1, 2, 3, 4},
      {2, 3, 4, 1, 2, 3, 4, 1}};
  /** Flat level 20: the swap lines up three 1s in column 3, beside the crate at (5, 2). */
  public static int[][] framesAt20 = {
      {4, 2, 1, 1, 3, 4, 5, 1},
      {2, 3, 5, 1, 2, 1, 4, 3},
      {1, 1, 4, 4, 5, 3, 1, 2},
      {3, 1, 3, 5, 5, 3, 5, 4},
      {3, 3, 2, 1, 2, 1, 2, 2},
      {1, 5, 2, 3, 1, 4, 1, 2},
      {4, 2, 5, 1, 3, 2, 1, 1},
      {2, 4, 2, 2, 4, 4, 5, 2},
      {3, 4, 5, 1, 2, 4, 4, 1},
      {3, 2, 1, 3, 5, 3, 5, 5}};
  /** Flat level 22: the swap lines up four 1s in column 4; (1, 6) holds a row line gem. */
  public static int[][] framesAt22 = {
      {1, 1, 5, 1, 2, 4, 1, 3},
      {5, 1, 2, 1, 4, 5, 1, 3},
      {2, 5, 2, 4, 5, 4, 3, 4},
      {4, 2, 4, 4, 1, 3, 5, 4},
      {5, 2, 5, 3, 1, 1, 5, 3},
      {5, 5, 2, 2, 3, 1, 4, 3},
      {1, 3, 3, 5, 1, 4, 2, 4},
      {2, 4, 1, 1, 3, 3, 5, 1},
      {4, 2, 4, 1, 5, 3, 3, 1},
      {1, 3, 5, 2, 4, 1, 2, 5}};
  /** Flat level 25: the swap lines up three 1s in row 5, the shape's kind. */
  public static int[][] framesAt25 = {
      {2, 3, 2, 2, 5, 4, 6, 1},
      {3, 4, 1, 2, 1, 4, 4, 5},
      {2, 2, 6, 6, 1, 5, 6, 4},
      {3, 5, 1, 2, 6, 5, 6, 5},
      {4, 1, 4, 1, 5, 3, 4, 6},
      {3, 2, 1, 3, 1, 5, 4, 4},
      {2, 5, 6, 6, 4, 4, 6, 1},
      {6, 4, 6, 2, 6, 2, 3, 5},
      {6, 3, 3, 6, 1, 3, 3, 4},
      {1, 2, 5, 1, 3, 5, 6, 5}};
  /** Flat level 30: the swap lines up three 3s in row 4 with the locked gem at (4, 4). */
  public static int[][] framesAt30 = {
      {4, 3, 5, 4, 1, 3, 4, 3},
      {2, 3, 3, 2, 5, 3, 4, 2},
      {2, 4, 5, 2, 2, 4, 5, 1},
      {1, 5, 5, 1, 5, 4, 4, 1},
      {3, 1, 3, 4, 3, 5, 3, 4},
      {3, 2, 1, 3, 3, 4, 3, 1},
      {2, 4, 5, 5, 1, 1, 2, 1},
      {5, 5, 4, 4, 2, 5, 1, 3},
      {2, 1, 1, 5, 4, 4, 5, 5},
      {2, 5, 2, 3, 3, 5, 5, 4}};
  /** Flat level 50: the swap lines up three 2s in column 3 with the timer gem. */
  public static int[][] framesAt50 = {
      {4, 1, 5, 1, 3, 4, 4, 2},
      {1, 4, 3, 4, 1, 3, 2, 5},
      {2, 4, 4, 5, 5, 3, 5, 4},
      {1, 3, 2, 2, 1, 5, 3, 1},
      {2, 4, 3, 1, 2, 3, 1, 2},
      {4, 4, 1, 2, 5, 1, 5, 3},
      {5, 5, 1, 4, 5, 1, 3, 1},
      {5, 2, 2, 5, 4, 5, 4, 2},
      {1, 4, 5, 3, 1, 4, 5, 4},
      {2, 5, 2, 3, 3, 1, 1, 3}};
  /** Flat level 80: the swap lines up three 1s in row 1, under the goo at (0, 3). */
  public static int[][] framesAt80 = {
      {5, 4, 5, 4, 3, 3, 1, 1},
      {1, 5, 1, 4, 1, 2, 2, 4},
      {1, 2, 5, 1, 5, 4, 5, 4},
      {4, 1, 4, 4, 1, 3, 1, 5},
      {1, 1, 2, 2, 4, 2, 1, 1},
      {4, 4, 5, 4, 5, 3, 5, 3},
      {3, 2, 4, 3, 3, 5, 4, 3},
      {4, 2, 2, 3, 2, 2, 4, 4},
      {3, 5, 3, 5, 5, 1, 5, 3},
      {2, 2, 1, 5, 1, 4, 2, 2}};

  private static final int[] Z = {0, 0, 0, 0, 0, 0, 0, 0};

  /** Per-cell special types for the set boards: 5 colour bomb, 4 column line, 3 row line, 2 timer. */
  public static int[][] extraFramesAt5 = {Z, Z, Z, Z, {0, 0, 0, 5, 4, 0, 0, 0}, Z, Z, Z, Z, Z};
  public static int[][] extraFramesAt22 = {Z, {0, 0, 0, 0, 0, 0, 3, 0}, Z, Z, Z, Z, Z, Z, Z, Z};
  public static int[][] extraFramesAt50 = {Z, Z, Z, Z, {0, 0, 0, 0, 2, 0, 0, 0}, Z, Z, Z, Z, Z};

  /**
   * The two neighbouring cells of each step's swap: {row, column, row, column}. Highlight names
   * them firstCol, firstRow, secondCol, secondRow, after the board's first and second index.
   */
  public static int[][] highlightCells = {
      {4, 3, 5, 3},
      {4, 4, 5, 4},
      {3, 4, 3, 5},
      {4, 3, 5, 3},
      {4, 3, 4, 4},
      {7, 3, 8, 3},
      {0, 4, 1, 4},
      {5, 3, 5, 4},
      {5, 4, 5, 5},
      {4, 3, 5, 3},
      {4, 3, 5, 3},
      {4, 3, 4, 4},
      {1, 3, 2, 3}};
  /**
   * {row, column} of the top left cell of the cells each step shows. Flat level 12 lights three
   * cells two rows below its anchor, so that anchor lies above the board and the lit cells are the
   * line its swap makes in row 1.
   */
  public static int[][] shapeCells = {
      {4, 2}, {4, 2}, {3, 2}, {4, 1}, {4, 3}, {7, 2}, {-1, 2}, {4, 2}, {3, 4}, {4, 2}, {4, 2}, {3, 3}, {0, 2}};
  /** {x, y} of the panel centre, below the board's top seven rows or, for step 5, above row 4. */
  public static int[][] panelPositions = {
      {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 170}, {240, 600},
      {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}, {240, 600}};
  public static String[] titles = {
      "Swap two gems to line up three",
      "Line up four for a line gem",
      "Make an L shape for a bomb",
      "Line up five for a colour bomb",
      "Swap the two special gems",
      "Matches by stones break them",
      "Drop the treasure to the bottom",
      "Match beside a crate to open it",
      "Four in a column: a line gem",
      "Line up the shape's colour",
      "Match a locked gem to free it",
      "Match the timer gem in time",
      "Match beside the goo to stop it"};
  /** Caption y offset from the panel centre. */
  public static int[] titleOffsets = {-30, -30, -30, -30, -30, -30, -30, -30, -30, -30, -30, -30, -30};
}
