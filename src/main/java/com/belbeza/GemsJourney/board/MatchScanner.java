/*
 * Finds straight runs of three or more settled tiles of one kind. Pass 7 walks along columns
 * within each row, and pass 8 walks along rows within each column. The outer loops resume after
 * the last tile a scan reached, so each run is scanned once from its first tile. Every tile in a
 * run gets a direction bit (2 or 4) and, unless the run crosses one from the other pass, a score
 * mark. The run registers one combo hit, and phase bits are set for runs of four, five or more, or
 * crossings. Scan state lives in fields shared by the recursive scanCell calls.
 */
package com.belbeza.GemsJourney.board;

/** Scans the board for runs of connected gems and detects match patterns. */
public class MatchScanner
{
	Board game;

	private int row;
	private int col;
	private int matchColor;
	private int runLength;
	private int pass;
	private int flags;
	private int multiplier;

	public MatchScanner(Board game)
	{
		this.game = game;
	}
	private void scanBoard()
	{
		// Pass 7 = horizontal scan, Pass 8 = vertical scan
		// Both use the same cell scanning logic, only direction differs
		pass = 7;
		row = Board.offsetX;
		while (row < Board.width)
		{
			col = Board.offsetY;
			while (col < Board.height)
			{
				flags = 0;
				runLength = 0;
				matchColor = -1;
				scanCell();
				col++;
			}
			row++;
		}
		pass = 8;
		col = Board.offsetY;
		while (col < Board.height)
		{
			row = Board.offsetX;
			while (row < Board.width)
			{
				flags = 0;
				runLength = 0;
				matchColor = -1;
				scanCell();
				row++;
			}
			col++;
		}
	}

	private void scanCell()
	{
		int startRow;
		int startCol;
		int prevLen;
		int color;

		startRow = row;
		startCol = col;
		// prevLen is the run length before this tile, so it is 0 at the run's first tile.
		prevLen = runLength;
		color = colorAt(row, col);
		if (Sprite.isSpecialGem(color))
			return;
		if (matchColor == -1)
			matchColor = color;
		// matchColor is taken from the first tile, and an empty cell (-1) ends the run.
		if (color == -1)
			return;
		if (matchColor != color)
		{
			// A different kind ends the run. Stepping back means the outer loop's increment lands
			// on this tile, so the next run starts here.
			retreatScan();
			return;
		}
		if (Board.tileState(row, col) != 3)
			return;
		runLength++;

		accumulateFlags(row, col);

		// Recursing before scoring means runLength holds the whole run's length at every level. In
		// a run of 4, each tile sees 4.
		if (advanceScan())
			scanCell();
		if (runLength >= 3)
		{
			// Runs shorter than three leave no marks on any of their tiles.
			markVisited(startRow, startCol);

			// runs that cross a run of the other direction are not scored here
			if ((flags & 6) != 6)
			{
				// count a new hit for the combo tracker
				if (runLength == prevLen + 1)
					game.comboTracker.registerHit();

				// check for multiplier bonus
				multiplier = ComboTracker.getMultiplier();

				// Example: each tile of a run of 3 is marked with 10, a run of 4 with 20, and five
				// or more with 40.
				switch (runLength)
				{
				case 3:
					ScoreBar.markTile(startRow, startCol, 10, multiplier);
					break;

				case 4:
					ScoreBar.markTile(startRow, startCol, 20, multiplier);
					break;

				default:
					ScoreBar.markTile(startRow, startCol, 40, multiplier);
					break;
				}
			}

			// Tiles whose animType is 1, 3, 4 or 5 receive no new phase bits.
			int specialType = Board.tiles[startRow][startCol].animType;
			if (specialType != 1 && specialType != 3
					&& specialType != 4 && specialType != 5)
			{
				if (runLength >= 5)
				{
					// If any tile in the run has bit 0x100, only tiles that have it get the new
					// bit. Otherwise only the run's first tile (prevLen 0) gets it.
					if ((flags & 0x100) == 256)
					{
						if ((Board.tiles[startRow][startCol].phase & 0x100) == 256)
							Board.tiles[startRow][startCol].phase |= 0x80;
					}
					else if (prevLen == 0)
						Board.tiles[startRow][startCol].phase |= 0x80;
				}
				else if (runLength == 4)
				{
					if ((flags & 0x100) == 256)
					{
						if ((Board.tiles[startRow][startCol].phase & 0x100) == 256)
						{
							// Pass 8 sets 0x10 and pass 7 sets 0x20, so the bit records the run's
							// direction.
							if (pass == 8)
								Board.tiles[startRow][startCol].phase |= 0x10;
							else
								Board.tiles[startRow][startCol].phase |= 0x20;
						}
					}
					else if (prevLen == 0)
					{
						if (pass == 8)
							Board.tiles[startRow][startCol].phase |= 0x10;
						else
							Board.tiles[startRow][startCol].phase |= 0x20;
					}
				}
				// a tile shared by crossing runs gets its own flag
				else if ((flags & 6) == 6 && (
						Board.tiles[startRow][startCol].phase & 6) == 6)
					Board.tiles[startRow][startCol].phase |= 0x40;
			}
		}
	}

	private void markVisited(int scanRow, int scanCol)
	{
		// mark in current run
		if (pass == 7)
			Board.tiles[scanRow][scanCol].phase |= 2;
		if (pass == 8)
			Board.tiles[scanRow][scanCol].phase |= 4;
	}

	private boolean advanceScan()
	{
		boolean result = true;
		// At the last column or row this returns false, so the run ends at the board edge.
		if (pass == 7 && col < Board.height - 1) col++;
		else if (pass == 8 && row < Board.width - 1) row++;
		else result = false;
		return result;
	}

	private boolean retreatScan()
	{
		boolean result = true;
		if (pass == 7 && col >= 1) col--;
		else if (pass == 8 && row >= 1) row--;
		else result = false;
		return result;
	}

	public int colorAt(int rowToCheck, int colToCheck)
	{
		// Returns -1 for cells that tileTypeAt rejects or that are not in state 3; otherwise
		// returns the tile's kind.
		if (Board.tileTypeAt(rowToCheck, colToCheck, true, false) != -1)
			if (Board.tiles[rowToCheck][colToCheck].state == 3)
				return Board.tiles[rowToCheck][colToCheck].kind;
		return -1;
	}

	public void scan()
	{
		scanBoard();
	}

	private void accumulateFlags(int r, int c)
	{
		// A tile already marked by the other pass sets both crossing bits, so the (flags & 6) == 6
		// test sees a crossing anywhere in the run.
		if (pass == 7 && (Board.tiles[r][c].phase & 4) == 4)
			flags |= (2 | 4);
		if (pass == 8 && (Board.tiles[r][c].phase & 2) == 2)
			flags |= (2 | 4);
		if ((Board.tiles[r][c].phase & 0x100) == 256)
			flags |= 0x100;
	}
}
