/*
 * Keeps a Board reference and the Board.tiles array that exists at construction, plus a public
 * dirty flag.
 */
package com.belbeza.GemsJourney.board;

public class GridState
{
  Board game;
  Sprite[][] cells;
  private final int rows = 4;
  private final int cols = 2;
  public boolean dirty;

  public GridState(Board board)
  {
    this.game = board;
    // Holds the array reference, so later writes to its cells are seen here, but a new array
    // assigned to Board.tiles is not.
    this.cells = Board.tiles;
  }
}
