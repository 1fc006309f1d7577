package com.belbeza.GemsJourney.board;

import static org.junit.Assert.assertTrue;

import com.belbeza.GemsJourney.GameController;
import com.belbeza.GemsJourney.Player;
import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.save.GameState;

import java.util.function.BooleanSupplier;

/**
 * Steps shared by the board's rule tests: a level started on the game screen, gems laid on the
 * board, and frames run until the board reaches a state.
 */
abstract class BoardPlay
{
  protected Player player;

  /** Starts the level as the level map does, then the intro panel's tap starts play. */
  protected void play(int world, int level)
  {
    GameState.world = world;
    GameState.level = level;
    GameState.random.setSeed(7);
    if (player == null) {
      player = new Player();
      GameController.gameState.switchTo(6);
    } else {
      GameHelper.setScene(1);
    }
    until(() -> GameState.scene == 5);
    GameHelper.setScene(6);
    until(PhaseController::isRunning);
    until(this::still);
  }

  /** Lays resting gems of the characters' kinds (base 36) from the given row down; '.' keeps the cell. */
  protected void lay(int row, String... rows)
  {
    for (int r = 0; r < rows.length; r++)
      for (int c = 0; c < rows[r].length(); c++) {
        int kind = Character.digit(rows[r].charAt(c), 36);
        if (kind < 0)
          continue;
        if (Board.tiles[row + r][c] != null)
          Board.tiles[row + r][c].release();
        Board.createTile(row + r, c, Board.colToX(c), Board.rowToY(row + r), kind, 3, true);
      }
  }

  /** Every cell that holds gems holds one at rest. */
  protected boolean still()
  {
    for (int r = 0; r < 10; r++)
      for (int c = 0; c < 8; c++)
        if (BoardGrid.isPlayable(r, c) && (Board.tiles[r][c] == null || Board.tiles[r][c].state != 3))
          return false;
    return true;
  }

  protected void until(BooleanSupplier done)
  {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++)
      player.frames(Player.FRAME_MS);
    assertTrue(done.getAsBoolean());
  }
}
