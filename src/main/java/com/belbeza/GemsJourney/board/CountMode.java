/*
 * Counts the board cells in the scanned range for which grid.isSingle is false. init stores that
 * count as both totalCells and freeCells, and tick recounts freeCells each update. draw shows
 * totalCells - freeCells out of totalCells.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class CountMode
  implements Mode
{
  public static int totalCells;
  public static int freeCells;
  Board game;

  public CountMode(Board board)
  {
    this.game = board;
  }

  @Override
  public void init()
  {
    totalCells = 0;
    // The scan runs rows from Board.offsetX up to Board.width and columns from Board.offsetY up to
    // Board.height, matching tick.
    for (int i = Board.offsetX; i < Board.width; ++i)
      for (int j = Board.offsetY; j < Board.height; ++j)
        if (!this.game.grid.isSingle(i, j))
          ++totalCells;
    freeCells = totalCells;
  }

  @Override
  public void onPress(int x, int y, int pointer)
  {
  }

  @Override
  public void tick()
  {
    freeCells = 0;
    for (int i = Board.offsetX; i < Board.width; ++i)
      for (int j = Board.offsetY; j < Board.height; ++j)
        if (!this.game.grid.isSingle(i, j))
          ++freeCells;
  }

  @Override
  public void onRelease(int x, int y, int pointer)
  {
  }

  @Override
  public void draw(int x, int y, int layer)
  {
    c_2.f.c(160, x - 35, y, layer);
    // With 40 counted at init and 15 counted now, this shows 25 out of 40.
    GameHelper.drawNumberAligned(totalCells - freeCells, x + 5, y, 13, 1, 5, Ids.sparkleFrames, layer);
    c_2.f.c(Ids.sparkleFrames[10], x + 25, y, layer);
    GameHelper.drawNumberAligned(totalCells, x + 45, y, 13, 1, 5, Ids.sparkleFrames, layer);
  }

  @Override
  public boolean isDone()
  {
    // Done follows Board.allCleared, not the counts shown.
    return Board.allCleared;
  }
}
