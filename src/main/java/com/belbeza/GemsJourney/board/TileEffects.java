/*
 * Applies special tile effects on the board: a 3x3 explosion, two-cell sweeps along either index,
 * re-rolling a tile's kind, an area reveal and clearing of neighbouring type 13 tiles. Points go
 * through ScoreBar.markTile at 50. Tiles in state 3 or 5, as isBlocked reports, are queued with
 * Board.scheduleClear or marked, while other cells are advanced through BoardGrid. Each effect
 * also adds a record through GameController.records, positioned with Board.colToX and
 * Board.rowToY.
 */
package com.belbeza.GemsJourney.board;

import com.belbeza.GemsJourney.GameController;

public class TileEffects {

    Board board;
    public TileEffects(Board owner){
        board = owner;
    }

    /**
     * Blocked tiles (state 3 or 5) are marked and queued to clear; other in-range tiles advance
     * instead.
     */
    private void clearOrAdvance(int row, int col, int source) {
        // isBlocked does its own checks through Board.tileTypeAt. The else branch checks bounds
        // itself before calling BoardGrid.
        if (isBlocked(row, col)) {
            ScoreBar.markTile(row, col, 50, source);
            Board.scheduleClear(row, col, 0);
        } else {
            if (row >= 0 && row < Board.width && col >= 0 && col < Board.height) {
            	BoardGrid.advanceStageC(row, col);
            	BoardGrid.applyFlagEffect(row, col);
            }
        }

    }

    /**
     * Only a type 13 tile in state 3 is queued; off-board or null cells are ignored.
     */
    private void clearSpecial(int row, int col) {
        if (row >= 0 && row < Board.width && col >= 0 && col < Board.height) {
            if (Board.tiles[row][col] != null && Board.tiles[row][col].kind == 13) {
                if (Board.tiles[row][col].state == 3) {
                    Board.scheduleClear(row, col, 0);
                }
            }
        }

    }

    /**
     * Covers only the four orthogonal neighbours, not the diagonals or the tile itself.
     */
    public void clearSpecialNeighbors(int row, int col) {
        clearSpecial(row + 1, col);
        clearSpecial(row - 1, col);
        clearSpecial(row, col + 1);
        clearSpecial(row, col - 1);
    }

    // Blasts the 3x3 area around the tile
    public void explodeArea(int row, int col) {
        // The centre tile must be non-null and in range, since it is read directly.
        GameController.records.addFullRecord(24, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
        // Hold and flag 512 are set on the centre before its neighbours are handled; the centre
        // itself also goes through clearOrAdvance below.
        Board.tiles[row][col].hold = 0;
        Board.tiles[row][col].phase |= 512;
        int source = Board.tiles[row][col].source;
        ScoreBar.markTile(row, col, 50, source);
        clearOrAdvance(row - 1, col - 1, source);
        clearOrAdvance(row - 1, col + 0, source);
        clearOrAdvance(row - 1, col + 1, source);
        clearOrAdvance(row + 0, col - 1, source);
        // The centre goes through clearOrAdvance as well, after its hold is zeroed and flag 512 is
        // set.
        clearOrAdvance(row + 0, col + 0, source);
        clearOrAdvance(row + 0, col + 1, source);
        clearOrAdvance(row + 1, col - 1, source);
        clearOrAdvance(row + 1, col + 0, source);
        clearOrAdvance(row + 1, col + 1, source);
    }

    public void triggerEffect(int row, int col) {
    	// Reveals first, then adds a type 35 record at the tile's screen position.
    	BoardGrid.revealArea(row, col);
        GameController.records.addFullRecord(35, 0, 0, 0, Board.colToX(col), Board.rowToY(row));
    }

    // Marks the tile and eligible tiles up to two rows away on either side
    public void sweepHorizontal(int row, int col) {
    	Board.tiles[row][col].hold = 0;
    	int source = Board.tiles[row][col].source;
		ScoreBar.markTile(row, col, 50, source);
        // Offsets of ±1 and ±2 along the first index are checked independently, unlike ignite. An
        // unblocked cell at row-1 does not stop row-2 from being marked.
        if (isBlocked(row - 2, col)) {
            ScoreBar.markTile(row - 2, col, 50, source);
        }
        if (isBlocked(row - 1, col)) {
            ScoreBar.markTile(row - 1, col, 50, source);
        }
        if (isBlocked(row + 1, col)) {
            ScoreBar.markTile(row + 1, col, 50, source);
        }
        if (isBlocked(row + 2, col)) {
            ScoreBar.markTile(row + 2, col, 50, source);
        }
        // One type 22 record, then two type 23 records with subtypes 3 and 4 that carry the row.
        GameController.records.addFullRecord(22, 0, 0, source, Board.colToX(col), Board.rowToY(row));
        GameController.records.addFullRecord(23, 3, row, source, Board.colToX(col), Board.rowToY(row));
        GameController.records.addFullRecord(23, 4, row, source, Board.colToX(col), Board.rowToY(row));
    }

    public void sweepVertical(int row, int col) {
    	Board.tiles[row][col].hold = 0;
        int source = Board.tiles[row][col].source;
		ScoreBar.markTile(row, col, 50, source);
        // Same as sweepHorizontal but along the second index. Its type 23 records use subtypes 1
        // and 2 and carry col.
        if (isBlocked(row, col - 2)) {
            ScoreBar.markTile(row, col - 2, 50, source);
        }
        if (isBlocked(row, col - 1)) {
            ScoreBar.markTile(row, col - 1, 50, source);
        }
        if (isBlocked(row, col + 1)) {
            ScoreBar.markTile(row, col + 1, 50, source);
        }
        if (isBlocked(row, col + 2)) {
            ScoreBar.markTile(row, col + 2, 50, source);
        }
        GameController.records.addFullRecord(22, 0, 0, source, Board.colToX(col), Board.rowToY(row));
        GameController.records.addFullRecord(23, 1, col, source, Board.colToX(col), Board.rowToY(row));
        GameController.records.addFullRecord(23, 2, col, source, Board.colToX(col), Board.rowToY(row));
    }

    public void randomizeTile(int row, int col) {
    	Board.tiles[row][col].hold = 0;
        // Points are marked with the old source before activate gives the tile the kind from
        // SlotPool.findFreeSlot.
        ScoreBar.markTile(row, col, 50, Board.tiles[row][col].source);
        int type = SlotPool.findFreeSlot();
        Board.tiles[row][col].activate(type, 0, 0);
    }

    public boolean isBlocked(int row, int col) {
        boolean blocked = false;
        // A cell for which tileTypeAt returns -1 is never blocked, and otherwise only states 3 and
        // 5 count.
        if(Board.tileTypeAt(row, col, false, false) != -1){
	        switch(Board.tileState(row, col)){
	        case 3:
	        	blocked = true;
	        	break;
	        case 5:
	        	blocked = true;
	        	break;
	        }
        };
        return blocked;
    }

}
