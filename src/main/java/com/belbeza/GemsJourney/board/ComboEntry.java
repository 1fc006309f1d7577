/*
 * Holds one combo goal: a tile kind and level to match, a target count, and progress toward it.
 */
package com.belbeza.GemsJourney.board;

public class ComboEntry
{
  final ComboMode owner;
  int type;
  int level;
  int target;
  int progress;

  public ComboEntry(ComboMode comboMode)
  {
    this.owner = comboMode;
    this.type = -1;
    this.level = -1;
    this.target = 0;
    this.progress = 0;
  }
}
