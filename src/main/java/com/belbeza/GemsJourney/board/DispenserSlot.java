/*
 * Per-slot state for Dispenser: type and max come from level data, count is raised by addCharge,
 * and used is raised by pickSlot.
 */
package com.belbeza.GemsJourney.board;

public class DispenserSlot
{
  final Dispenser owner;
  int type;
  int max;
  int count;
  int used;

  public DispenserSlot(Dispenser dispenser)
  {
    this.owner = dispenser;
    this.type = -1;
    this.max = 0;
    this.count = 0;
    this.used = 0;
  }
}
