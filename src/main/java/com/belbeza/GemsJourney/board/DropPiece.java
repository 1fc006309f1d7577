/*
 * Runs the shape goal in mode 4: init reads a 3x4 shape and a target from the level data and picks
 * a free tile type. checkAll tests the shape at every board origin, and tryPlace marks any fit:
 * the tiles get phase 8 and an occupied countdown of 96. Each tick, animate counts those marks
 * down, draws an overlay on them and queues a record when a mark expires. advance turns elapsed
 * ticks into filled shapes, and isDone compares filled with target.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class DropPiece implements Mode
{
  public static int[][] shape;
  /**
   * Countdown per tile, indexed [row][col]; a nonzero value blocks new placements there and makes
   * isFree false in mode 4.
   */
  public static int[][] occupied;
  public static int type;
  public static int filled;
  public static int target;
  public static int sprite = 0;
  public static int overlaySprite = 0;
  public static int freezeTicks = 0;
  public static int cellCount = 0;
  public static int ticks = 0;
  public static int minRow = 0;
  public static int minCol = 0;
  public static int maxRow = 0;
  public static int maxCol = 0;
  private boolean cleared;
  private float phase;
  private float pulse;
  /**
   * Static and used as loop counters by tryPlace, the bounds finders, animate and init, so any of
   * these overwrites the values the others leave.
   */
  public static int row;
  public static int col;
  Board game;

  public DropPiece(Board board)
  {
    this.game = board;
    shape = new int[3][4];
    occupied = new int[10][8];
  }

  public static void drawShape(int x, int y, int size, float scale, int layer)
  {
    int spriteId;
    if (freezeTicks == 0)
      spriteId = sprite;
    else
    {
      // while frozen the overlay sprite is shown and the counter runs down
      spriteId = overlaySprite;
      // Each draw call while frozen takes one frame's worth of ticks off the counter, stopping at
      // 0.
      freezeTicks -= GameHelper.framesToTicks(1);
      if (freezeTicks < 0)
        freezeTicks = 0;
    }
    // Minus binds tighter than &, so this tests the parity of maxCol - minCol. For columns 0 to 2
    // the difference is 2, which is even, so the shape moves by size / 2. In the row test, rows 0
    // to 1 give -1, whose low bit is 1, so the shape also moves.
    int shiftX = (maxCol - minCol & 0x1) == 0 ? size / 2 : 0;
    int shiftY = (minRow - maxRow & 0x1) == 1 ? size / 2 : 0;
    for (int row = 0; row < 3; ++row)
      for (int col = 0; col < 4; ++col)
        if (shape[row][col] == 1)
          c_2.f.a(spriteId, x + shiftX + col * size, y + shiftY + row * size, layer, 1.0F, 1.0F, 1.0F, 1.0F, scale, scale, 0.0F, false, false);
  }

  /**
   * (originRow, originCol) is where the shape's bounding box starts. The first pass checks every
   * cell and the second marks them, so a partial fit never marks anything.
   */
  private void tryPlace(int originRow, int originCol)
  {
    // the whole shape must fit on matching, settled tiles before anything is marked
    for (row = minRow; row <= maxRow; ++row)
    {
      for (col = minCol; col <= maxCol; ++col)
      {
        if (shape[row][col] != 0)
        {
          // Maps shape cells relative to the bounding box. With minRow 0, minCol 1 and origin (3,
          // 2), cell (0, 1) lands on (3, 2) and cell (1, 2) on (4, 3).
          int tileRow = row + originRow - minRow;
          int tileCol = col + originCol - minCol;
          // Only upper bounds are tested, because tileRow and tileCol are never below originRow and
          // originCol. Bounds come first so the array reads stay in range.
          if ((tileRow >= Board.width) || (tileCol >= Board.height) || (occupied[tileRow][tileCol] != 0) || (BoardGrid.hasSpecialA(tileRow, tileCol)) || (Board.tiles[tileRow][tileCol] == null) || (Board.tiles[tileRow][tileCol].kind != type))
            return;
          // Only tiles in state 5 or 3 count as settled enough to take part.
          int tileState = Board.tiles[tileRow][tileCol].state;
          if ((tileState != 5) && (tileState != 3))
            return;
        }
      }
    }
    this.cleared = true;
    SoundManager.queueSound(13);
    row = minRow;
    while (true)
    {
      if (row > maxRow)
        return;
      col = minCol;
      while (col <= maxCol)
      {
        if (shape[row][col] != 0)
        {
          int tileRow = row + originRow - minRow;
          int tileCol = col + originCol - minCol;
          Board.tiles[tileRow][tileCol].phase = 8;
          Board.tiles[tileRow][tileCol].animType = 0;
          // Marked tiles can't be part of another fit during the same checkAll, because the first
          // pass rejects occupied cells.
          occupied[tileRow][tileCol] = 96;
        }
        ++col;
      }
      ++row;
    }
  }

  /**
   * filled is the number of completed shapes: with cellCount 4 and 10 ticks, filled is 2. It is
   * capped at target.
   */
  public static void advance()
  {
    ++ticks;
    filled = ticks / cellCount;
    if (filled <= target)
      return;
    filled = target;
  }

  public static void freeze()
  {
    freezeTicks = 4;
  }

  /**
   * With an empty shape the four bounds finders return 3, -1, 4 and -1, which are the loop end
   * values.
   */
  private int firstRow()
  {
    for (row = 0; row < 3; ++row)
      for (col = 0; col < 4; ++col)
        if (shape[row][col] == 1)
          return row;
    return row;
  }

  private int lastRow()
  {
    for (row = 2; row >= 0; --row)
      for (col = 0; col < 4; ++col)
        if (shape[row][col] == 1)
          return row;
    return row;
  }

  private int firstCol()
  {
    for (col = 0; col < 4; ++col)
      for (row = 0; row < 3; ++row)
        if (shape[row][col] == 1)
          return col;
    return col;
  }

  private int lastCol()
  {
    for (col = 3; col >= 0; --col)
      for (row = 0; row < 3; ++row)
        if (shape[row][col] == 1)
          return col;
    return col;
  }

  private void animate()
  {
    updatePhase();
    for (row = Board.offsetX; row < Board.width; ++row)
      for (col = Board.offsetY; col < Board.height; ++col)
        if (occupied[row][col] != 0)
        {
          // Each marked tile has clearWait called every tick while its mark lasts.
          Board.tiles[row][col].clearWait();
          // The mark counts down by one frame's ticks. On reaching 0 it resets and queues record
          // 32 at the tile's screen position, and the overlay is still drawn on that tick.
          occupied[row][col] -= GameHelper.framesToTicks(1);
          if (occupied[row][col] <= 0)
          {
            occupied[row][col] = 0;
            GameController.records.addFullRecord(32, 360, 20, 0, Board.colToX(col), Board.rowToY(row));
          }
          // The overlay is drawn on layer 6 with the current pulse passed in place of a fixed 1.0.
          c_2.f.a(overlaySprite, Board.colToX(col), Board.rowToY(row), 6, 1.0F, 1.0F, 1.0F, this.pulse, 1.0F, 1.0F, 0.0F, false, false);
        }
  }

  @Override
  public void init()
  {
    int[] data = BoardGrid.levelData[BoardGrid.levelIndex];
    filled = 0;
    freezeTicks = 0;
    cellCount = 0;
    ticks = 0;
    type = Board.findFreeType();
    target = data[20];
    sprite = Sprite.layout[0][type];
    overlaySprite = Sprite.layout[4][type];
    for (row = 0; row < 3; ++row)
      for (col = 0; col < 4; ++col)
      {
        // Cell (row, col) reads from index 21 + col + 4 * row, so the shape spans indices 21-32;
        // for example, (1, 2) reads 27.
        shape[row][col] = data[(21 + col + row * 4)];
        if (shape[row][col] == 1)
          ++cellCount;
      }
    for (row = Board.offsetX; row < Board.width; ++row)
      for (col = Board.offsetY; col < Board.height; ++col)
        occupied[row][col] = 0;
    // The bounds must be computed after the shape is loaded, because tryPlace and drawShape depend
    // on them.
    minRow = firstRow();
    maxRow = lastRow();
    minCol = firstCol();
    maxCol = lastCol();
  }

  /**
   * Changes only the type and both sprites; shape, bounds and marks stay as they are.
   */
  public void setType(int newType)
  {
    type = newType;
    sprite = Sprite.layout[0][newType];
    overlaySprite = Sprite.layout[4][newType];
  }

  @Override
  public void onPress(int x, int y, int pointer)
  {
  }

  public boolean isFree(int tileRow, int tileCol)
  {
    return (Board.mode != 4) || (occupied[tileRow][tileCol] == 0);
  }

  @Override
  public void tick()
  {
    animate();
  }

  @Override
  public void onRelease(int x, int y, int pointer)
  {
  }

  /**
   * A scan happens only in mode 4, and only when one of the two kinds equals the piece's type. The
   * result tells whether that scan placed at least one shape.
   */
  public boolean tryClearAt(int firstKind, int secondKind)
  {
    boolean placed = false;
    if ((Board.mode == 4) && ((firstKind == type) || (secondKind == type)))
    {
      checkAll();
      placed = this.cleared;
    }
    return placed;
  }

  public void checkAll()
  {
    // Reset before the scan, so the flag reflects only this call.
    this.cleared = false;
    // Nothing is tested until grid.isScrollAtLimit(1) holds.
    if ((Board.mode == 4) && (this.game.grid.isScrollAtLimit(1)))
    {
      for (int i = Board.offsetX; i < Board.width; ++i)
        for (int j = Board.offsetY; j < Board.height; ++j)
          tryPlace(i, j);
    }
  }

  @Override
  public void draw(int x, int y, int layer)
  {
    drawShape(x - 30, y - 14, 14, 0.25F, layer);
    GameHelper.drawNumberAligned(filled, x + 25, y, 13, 1, 5, Ids.sparkleFrames, layer);
    c_2.f.c(Ids.sparkleFrames[10], x + 40, y, layer);
    GameHelper.drawNumberAligned(target, x + 55, y, 13, 1, 5, Ids.sparkleFrames, layer);
  }

  public void updatePhase()
  {
    // pulse is a triangle wave over phase: phase 0 gives 1, 0.5 gives 0.5, 1 gives 0, and 2 gives
    // 1 again.
    this.phase = (this.phase + GameHelper.frameScaled(0.06F));
    this.pulse = Math.abs(this.phase % 2.0F - 1.0F);
  }

  @Override
  public boolean isDone()
  {
    return filled >= target;
  }
}
