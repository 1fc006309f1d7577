/*
 * The contract each board mode implements. Every init shown resets per-level state, onPress and
 * onRelease take pointer input, tick runs each update, draw renders at a position and layer, and
 * isDone reports whether the goal is met.
 */
package com.belbeza.GemsJourney.board;

public abstract interface Mode
{
  public abstract void init();

  public abstract void onPress(int x, int y, int pointer);

  public abstract void tick();

  public abstract void onRelease(int x, int y, int pointer);

  public abstract void draw(int x, int y, int layer);

  public abstract boolean isDone();
}
