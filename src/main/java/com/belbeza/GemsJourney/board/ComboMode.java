/*
 * Tracks up to three combo goals taken from the current level's data row, each counting tiles
 * whose kind and animType equal its type and level. init rebuilds the entries, onMatch adds
 * progress for a given board tile, draw lays out the entries across the panel, and isDone combines
 * them with the board's goal list. entries and entryCount are static, so every instance shares
 * them and each constructor or init call replaces what the last one set.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.Ids;
import com.rabbit.gbd.c_2;

public class ComboMode
  implements Mode
{
  private final int slots = 3;
  /**
   * X offsets per layout, chosen by entryCount - 1: one entry sits at 0, two at -30 and 30, three
   * at -52, 0 and 52.
   */
  private final int[][] offsets = { { 0 }, { -30, 30 }, { -52, 0, 52 } };
  public static ComboEntry[] entries;
  public static int entryCount;
  Board game;

  public ComboMode(Board board)
  {
    this.game = board;
    entries = new ComboEntry[slots];
  }

  @Override
  public void init()
  {
    entries[2] = null;
    entries[1] = null;
    entries[0] = null;
    int[] data = BoardGrid.levelData[BoardGrid.levelIndex];
    // Stays -1 when the data length matches no case, so draw shows nothing and the goal-3 check in
    // isDone loops zero times.
    entryCount = -1;
    // the level data length tells how many entries follow; the cases fall through
    switch (data.length)
    {
    // Length 28 enters here and falls through all three cases, filling entries 2, 1 and 0 from
    // data 25-27, 22-24 and 19-21. The first case reached sets entryCount, which is why each later
    // case checks for -1: length 25 gives 2 entries, and length 22 gives 1.
    case 28:
      if (entryCount == -1)
        entryCount = 3;
      entries[2] = new ComboEntry(this);
      entries[2].type = data[25];
      entries[2].level = data[26];
      entries[2].target = data[27];
    case 25:
      if (entryCount == -1)
        entryCount = 2;
      entries[1] = new ComboEntry(this);
      entries[1].type = data[22];
      entries[1].level = data[23];
      entries[1].target = data[24];
    case 22:
      if (entryCount == -1)
        entryCount = 1;
      entries[0] = new ComboEntry(this);
      entries[0].type = data[19];
      entries[0].level = data[20];
      entries[0].target = data[21];
      break;
    default:
      break;
    }
  }

  public void onMatch(int x, int y)
  {
    // Progress is counted only in mode 5 and only for an existing tile.
    if ((Board.mode != 5) || (Board.tiles[x][y] == null))
      return;
    for (int i = 0; i < slots; ++i)
    {
      // A tile can advance several entries at once if they share type and level. An entry that has
      // reached its target is skipped, so progress never exceeds target.
      if ((entries[i] == null) || (Board.tiles[x][y].kind != entries[i].type) || (Board.tiles[x][y].animType != entries[i].level) || (entries[i].progress >= entries[i].target))
        continue;
      ++entries[i].progress;
    }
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
    if (entryCount <= 0)
      return;
    for (int j = 0; j < entryCount; ++j)
    {
      if (entries[j] == null)
        continue;
      // With entryCount 2, entry 1 is drawn at x + 30.
      int entryX = x + this.offsets[(entryCount - 1)][j];
      c_2.f.a(Sprite.layout[entries[j].level][entries[j].type], entryX, y, layer, 1.0F, 1.0F, 1.0F, 1.0F, 0.8F, 0.8F, 0.0F, false, false);
      // Progress is drawn left of the separator frame and target right of it, both 12 pixels below
      // the icon.
      GameHelper.drawNumberFloat(entries[j].progress, entryX - 6, y + 12, 13, 1, 5, Ids.ringFrames, layer, 1.0F, 0.8F, 1.0F);
      GameHelper.drawNumberFloat(entries[j].target, entryX + 12, y + 12, 13, 1, 5, Ids.ringFrames, layer, 1.0F, 0.8F, 1.0F);
      c_2.f.c(Ids.ringFrames[10], entryX + 3, y + 12, layer);
    }
  }

  @Override
  public boolean isDone()
  {
    // Goal 2 needs allCleared and goal 3 needs every entry at target. Other goals are ignored,
    // and no goals means done.
    for (int i = 0; i < Board.goalCount; ++i)
    {
      switch (Board.goalTypes[i])
      {
      case 2:
        if (!Board.allCleared)
          return false;
        break;
      case 3:
        for (int j = 0; j < entryCount; ++j)
        {
          if ((entries[j] != null) && (entries[j].progress < entries[j].target))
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
