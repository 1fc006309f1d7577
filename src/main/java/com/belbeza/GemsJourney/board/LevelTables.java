/*
 * Holds a static table of ten rows of eight ints each, along with a ready flag that the static
 * initializer sets to false.
 */
package com.belbeza.GemsJourney.board;

public class LevelTables
{
  public static boolean ready;
  public static final int[][] patterns = { { 1, 5, 1, 5, 1, 5, 1, 5 }, { 1, 5, 1, 5, 1, 5, 1, 5 }, { 2, 4, 2, 4, 2, 4, 2, 4 }, { 2, 4, 2, 4, 2, 4, 2, 4 }, { 3, 6, 3, 6, 3, 6, 3, 6 }, { 3, 6, 3, 6, 3, 2, 3, 6 }, { 4, 2, 4, 2, 4, 2, 4, 2 }, { 4, 2, 4, 2, 2, 4, 4, 2 }, { 5, 1, 5, 1, 5, 2, 5, 1 }, { 5, 1, 5, 1, 5, 1, 5, 1 } };

  static
  {
    ready = false;
  }
}
