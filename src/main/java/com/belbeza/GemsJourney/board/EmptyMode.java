package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

/**
 * Mode without a goal: isDone is always false, and draw shows only the target score beside a
 * fixed sprite.
 */
public class EmptyMode
  implements Mode
{
  Board game;

  public EmptyMode(Board board)
  {
    this.game = board;
  }

  @Override
  public void init()
  {
  }

  @Override
  public void onPress(int x, int y, int pointer)
  {
  }

  @Override
  public void tick()
  {
  }

  @Override
  public void onRelease(int x, int y, int pointer)
  {
  }

  @Override
  public void draw(int x, int y, int layer)
  {
    c_2.f.c(206, x - 42, y, layer);
    GameHelper.drawNumberAligned(Board.targetValues[0], x + 30, y, 13, 1, 5, Ids.sparkleFrames, layer);
  }

  @Override
  public boolean isDone()
  {
    return false;
  }
}
