/*
 * Runs the floater that EffectManager creates, as a per-frame state machine stepped by
 * updateAndDraw. State 1 follows the tap, 60 pixels above it. On release, it takes the tile under
 * it as the target and either rotates (state 2 to 20, state 3 to -40, then applies its effect and
 * lingers 20 ticks in state 4) or, with no valid target, flies toward (0, 740) while shrinking
 * (state 5). The floater removes itself by setting EffectManager.activeFloater to null. applyKind
 * and trackTarget read the floater through that static field.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.game.GameHelper;
import com.belbeza.GemsJourney.game.SoundManager;
import com.belbeza.GemsJourney.game.TouchInput;
import com.rabbit.gbd.c_2;

public class Projectile
{
	final EffectManager owner;
	int kind;
	int posX;
	int posY;
	private int tileRow;
	private int tileCol;
	private int state;
	private int timer;
	float rotation;
	float scale;

	public Projectile(EffectManager manager)
	{
		owner = manager;
		kind = 0;
		posX = 0;
		posY = 0;
		tileRow = 0;
		tileCol = 0;
		state = 1;
		timer = 0;
		rotation = 0.0f;
		scale = 1.0f;
	}

	final void updateAndDraw()
	{
		updateState();
		draw();
	}

	private void applyKind(int targetRow, int targetCol)
	{
		// A badge of the same kind loses one first; a kind outside 1–6 still consumes from it and
		// plays the sound but changes no tile.
		owner.decrementEffect(EffectManager.activeFloater.kind, 1);
		SoundManager.queueSound(17);

		switch (EffectManager.activeFloater.kind)
		{
		case 1:
			// Kind 1 also changes the tile's kind to 8; kinds 2–4 only set animType.
			Board.tiles[targetRow][targetCol].setKind(8);
			Board.tiles[targetRow][targetCol].animType = 5;
			break;

		case 2:
			Board.tiles[targetRow][targetCol].animType = 1;
			break;

		case 3:
			Board.tiles[targetRow][targetCol].animType = 3;
			break;

		case 4:
			Board.tiles[targetRow][targetCol].animType = 4;
			break;

		case 5:
			applyBomb(targetRow, targetCol);
			break;

		case 6:
			Countdown.armCountdown(targetRow, targetCol);
			break;
		}
	}

	private void updateState()
	{
		switch (state)
		{
		case 1:
			trackTarget();
			break;

		case 2:
			double target = 20.0f;
			rotation += GameHelper.moveTowardLimited(
					rotation, target, GameHelper.frameScaled(1.0f));
			// The state changes only when rotation equals the target exactly.
			if (rotation == target)
				state = 3;
			break;

		case 3:
			target = -40.0f;
			rotation += GameHelper.moveTowardLimited(
					rotation, target, GameHelper.frameScaled(8.0f));
			if (rotation == target)
			{
				// The effect lands at the end of the rotation, on the tile chosen at release.
				applyKind(tileRow, tileCol);
				state = 4;
			}
			break;

		case 4:
			// After more than 20 ticks in state 4, the floater removes itself.
			timer += GameHelper.framesToTicks(1);
			if (timer > 20)
				EffectManager.activeFloater = null;
			break;

		case 5:
			// The direction toward (0, 740) is recomputed every frame, with each step truncated to
			// whole pixels. The floater shrinks toward 0.4 once posY passes 500 and is removed
			// once posY passes 730.
			double angle = Math.atan2(740 - posY, 0 - posX);
			posX += (int) (Math.cos(angle) * 20.0);
			posY += (int) (Math.sin(angle) * 20.0);
			if (posY > 730)
				EffectManager.activeFloater = null;
			if (posY > 500)
			{
				target = 0.4f;
				scale += GameHelper.moveTowardLimited(
						scale, target, GameHelper.frameScaled(0.02f));
			}
			break;
		}
	}

	// bomb: acts on the target cell according to what it holds
	private void applyBomb(int row, int col)
	{
		// The checks run in order, and only the first one that matches acts. A settled tile that
		// tileTypeAt accepts is cleared at once.
		if (BoardGrid.isFlagged(row, col))
		{
			BoardGrid.applyFlagEffect(row, col);
			return;
		}

		if (BoardGrid.hasSpecialA(row, col))
		{
			BoardGrid.advanceStageB(row, col);
			return;
		}

		if (BoardGrid.isStunned(row, col))
		{
			BoardGrid.advanceStageC(row, col);
			return;
		}

		if (Board.tiles[row][col] == null)
		{
			BoardGrid.consumeCell(row, col);
			return;
		}

		if (Board.tileTypeAt(row, col, false, false) != -1)
			if (Board.tileState(row, col) == 3)
				Board.scheduleClear(row, col, 0);
	}

	private void trackTarget()
	{
		if (TouchInput.isTapped())
		{
			posX = TouchInput.getTapX() + 0;
			posY = TouchInput.getTapY() - 60;
		}

		if (TouchInput.isReleased())
		{
			// The target comes from the floater's own position, 60 pixels above the finger, not
			// from the raw tap.
			tileCol = Board.xToCol(EffectManager.activeFloater.posX);
			tileRow = Board.yToRow(EffectManager.activeFloater.posY);

			if (canMoveToTarget())
				state = 2;
			else
				state = 5;
		}
	}

	private boolean canMoveToTarget()
	{
		// A valid target lies on the board where the grid is not empty, and either holds a tile or
		// has a grid cell other than 1.
		return tileCol != -1
				&& tileRow != -1
				&& !BoardGrid.isEmpty(tileRow, tileCol)
				&& (Board.tiles[tileRow][tileCol] != null
				|| BoardGrid.cells[tileRow][tileCol] != 1);
	}

	private void draw()
	{
		// The sprite is drawn 90 pixels right of posX, while the highlight below uses posX
		// unshifted.
		int x = posX + 90;
		int y = posY + 0;
		c_2.f.a(774, x, y, 6, 1.0f, 1.0f, 1.0f, 1.0f
				, scale, scale, rotation, false, false);
		if (state != 5)
		{
			// This overwrites tileRow and tileCol every frame. The position does not change in
			// states 2–4, so the target chosen at release stays the same.
			tileCol = Board.xToCol(posX);
			tileRow = Board.yToRow(posY);
			if (tileCol != -1 && tileRow != -1)
				if (!BoardGrid.isEmpty(tileRow, tileCol))
					c_2.f.c(523
							, Board.colToX(tileCol)
							, Board.rowToY(tileRow), 5);
		}
	}
}
