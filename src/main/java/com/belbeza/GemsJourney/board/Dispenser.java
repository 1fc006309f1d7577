/*
 * Runs a dispenser goal: the level data defines up to three slots (a tile type and a max), two
 * timer bounds, and three per-column arrays for eight columns. Each tick calls refill, which runs
 * once per level and stamps slot types onto one tile per enabled column, then fireAll, which in
 * mode 3 clears flash-gem tiles at the armed columns' rows and queues a record toward the slot's
 * icon. timedFire, called from outside, retypes a tile when the timer runs out. addCharge raises
 * slot counts, and isDone needs every slot's count at its max when goal 4 is set.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class Dispenser implements Mode
{
  private final int maxSlots = 3;
  private final int baseX = 368;
  /**
   * Icon x positions per layout, chosen by slotCount - 1.
   */
  private final int[][] xPositions = { { 368 }, { 338, 398 }, { 316, 368, 420 } };
  /**
   * The static fields are shared by every instance and reset by init.
   */
  public static DispenserSlot[] slots;
  public static int slotCount = 0;
  private int interval;
  private int maxInterval;
  public static int[] enabled;
  public static int[] rates;
  public static int[] armed;
  public static int[] rowOf;
  private int timer;
  public static int flashGemCount;
  private boolean refilled;
  Board game;

  public Dispenser(Board board)
  {
    this.game = board;
    enabled = new int[8];
    rates = new int[8];
    armed = new int[8];
    rowOf = new int[8];
    slots = new DispenserSlot[maxSlots];
  }

  /**
   * Returns the index of the first non-null slot whose type equals the tile's kind. If no slot
   * matches, the loop stops and returns slotCount.
   */
  private int slotIndexOf(int row, int col)
  {
    int kind = Board.tiles[row][col].kind;
    int j;
    for (j = 0; (j < slotCount) && ((slots[j] == null) || (slots[j].type != kind)); ++j);
    return j;
  }

  /**
   * Codes 52, 53 and 54 charge types 9, 10 and 11. Code 54 leaves the empty case and reaches the
   * call after the switch, while every other code returns.
   */
  public static void onKeyCode(int code)
  {
    switch (code)
    {
    default:
      return;
    case 52:
      addCharge(9);
      return;
    case 53:
      addCharge(10);
      return;
    case 54:
    }
    addCharge(11);
  }

  /**
   * Every slot of the given type gets one charge, and the count is clamped at that slot's max.
   */
  private static void addCharge(int type)
  {
    for (int i = 0; i < slotCount; ++i)
    {
      if ((slots[i] == null) || (slots[i].type != type))
        continue;
      ++slots[i].count;
      if (slots[i].count <= slots[i].max)
        continue;
      slots[i].count = slots[i].max;
    }
  }

  private void refill()
  {
    // Runs once after each init, which clears refilled.
    if (this.refilled)
      return;
    this.refilled = true;
    // once per level, the first tile of each enabled column gets a slot type
    for (int i = 0; i < 8; ++i)
    {
      if (enabled[i] != 1)
        continue;
      // The scan goes down rows 0 to 9 of column i, and only the first non-null tile is retyped.
      // pickSlot(9) returns type 9 once no slot has uses left.
      for (int j = 0; j < 10; ++j)
      {
        if (Board.tiles[j][i] == null)
          continue;
        Board.tiles[j][i].setKind(pickSlot(9));
        this.timer = this.interval;
        break;
      }
    }
  }

  /**
   * Counts flash gems across the board. With none, the timer drops to 0 so the next timedFire can
   * fire at once. With two or more, the timer restarts at interval. With exactly one, the timer is
   * left as it is.
   */
  private void countTargets()
  {
    flashGemCount = 0;
    for (int i = Board.offsetX; i < Board.width; ++i)
    {
      for (int j = Board.offsetY; j < Board.height; ++j)
      {
        if ((Board.tiles[i][j] == null) || (!Sprite.isFlashGem(Board.tiles[i][j].kind)))
          continue;
        ++flashGemCount;
      }
    }
    if (flashGemCount == 0)
      this.timer = 0;
    if (flashGemCount >= 2)
      this.timer = this.interval;
  }

  /**
   * Tries the slots in round-robin order from a random start: with 3 slots and start 2 it tries 2,
   * 0, then 1. It takes the first non-null slot whose used is below max, bumps used, and returns
   * its type; otherwise it returns defaultType.
   */
  public int pickSlot(int defaultType)
  {
    int start = GameHelper.randomBelow(slotCount);
    for (int j = 0; j < slotCount; ++j)
    {
      int slot = (start + j) % slotCount;
      if ((slots[slot] == null) || (slots[slot].used >= slots[slot].max))
        continue;
      defaultType = slots[slot].type;
      ++slots[slot].used;
      break;
    }
    return defaultType;
  }

  @Override
  public void init()
  {
    this.timer = 0;
    slotCount = 0;
    this.refilled = false;
    slots[0] = null;
    slots[1] = null;
    slots[2] = null;
    int[] data = BoardGrid.levelData[BoardGrid.levelIndex];
    for (int i = 0; i < maxSlots; ++i)
    {
      // Slot i reads its type from 19 + 2i and its max from the next index: slot 0 uses 19 and 20,
      // slot 2 uses 23 and 24. A zero type leaves slots[i] null and does not count toward
      // slotCount.
      int base = 19 + i * 2;
      if (data[(base + 0)] == 0)
        continue;
      slots[i] = new DispenserSlot(this);
      slots[i].type = data[(base + 0)];
      ++base;
      slots[i].max = data[base];
      slots[i].count = 0;
      slots[i].used = 0;
      ++slotCount;
    }
    this.interval = data[25];
    this.maxInterval = data[26];
    // Columns 0-7 read enabled from 27-34, rates from 35-42 and armed from 43-50. The row for each
    // column comes from grid.findLastOpenRow.
    for (int j = 0; j < 8; ++j)
    {
      enabled[j] = data[(j + 27)];
      rates[j] = data[(j + 35)];
      armed[j] = data[(j + 43)];
      rowOf[j] = this.game.grid.findLastOpenRow(j);
    }
  }

  @Override
  public void onPress(int x, int y, int pointer)
  {
  }

  @Override
  public void tick()
  {
    refill();
    fireAll();
  }

  @Override
  public void onRelease(int x, int y, int pointer)
  {
  }

  public void fireAll()
  {
    if (Board.mode != 3)
      return;
    for (int i = 0; i < 8; ++i)
    {
      int row = rowOf[i];
      // A column fires only when it is armed and its tile at rowOf is a flash gem in state 3 with
      // no stage bits set.
      if ((armed[i] == 0) || (Board.tiles[row][i] == null) || (!Sprite.isFlashGem(Board.tiles[row][i].kind)) || (Board.tiles[row][i].state != 3) || (BoardGrid.hasStageBits(row, i)))
        continue;
      int targetX = xPositions[(slotCount - 1)][slotIndexOf(row, i)];
      int spriteId = Sprite.layout[0][Board.tiles[row][i].kind];
      // Queues record 31 with the slot's icon x and 30, plus the tile's screen position, before
      // the tile is cleared.
      GameController.records.addFullRecord(31, spriteId, targetX, 30, Board.colToX(i), Board.rowToY(row));
      this.game.clearTile(row, i);
    }
  }

  @Override
  public void draw(int x, int y, int layer)
  {
    if (slotCount <= 0)
      return;
    for (int j = 0; j < slotCount; ++j)
    {
      if (slots[j] == null)
        continue;
      int iconX = xPositions[(slotCount - 1)][j];
      c_2.f.a(Sprite.layout[0][slots[j].type], iconX, y, layer, 1.0F, 1.0F, 1.0F, 1.0F, 0.8F, 0.8F, 0.0F, false, false);
      GameHelper.drawNumberFloat(slots[j].count, iconX - 6, y + 12, 13, 1, 5, Ids.ringFrames, layer, 1.0F, 0.8F, 1.0F);
      GameHelper.drawNumberFloat(slots[j].max, iconX + 12, y + 12, 13, 1, 5, Ids.ringFrames, layer, 1.0F, 0.8F, 1.0F);
      c_2.f.c(Ids.ringFrames[10], iconX + 3, y + 12, layer);
    }
  }

  public void timedFire(int type, int row, int col)
  {
    if (Board.mode != 3)
      return;
    countTargets();
    // The timer is post-decremented, so the check sees its old value: a timer of 0 fires and ends
    // at -1 until it is reset. The new wait is interval plus GameHelper.randomBelow(maxInterval -
    // interval). For example, with 5 and 9 the call is randomBelow(4).
    if ((this.timer-- <= 0) && (rates[col] != 0))
    {
      this.timer = (this.interval + GameHelper.randomBelow(this.maxInterval - this.interval));
      Board.tiles[row][col].setKind(pickSlot(type));
    }
  }

  @Override
  public boolean isDone()
  {
    // Only goal type 4 is checked: every non-null slot below slotCount must have count at max.
    // With no goal 4 the result is true.
    for (int i = 0; i < Board.goalCount; ++i)
    {
      switch (Board.goalTypes[i])
      {
      case 4:
        for (int j = 0; j < slotCount; ++j)
        {
          if ((slots[j] != null) && (slots[j].count < slots[j].max))
            return false;
        }
        break;
      default:
        break;
      }
    }
    return true;
  }
}
